/*
 * Decides whether the calling process holds a permission, with two bypasses. A caller whose uid
 * matches the named system-flagged package is allowed at once. Otherwise a product id is read from
 * a file and, if it appears in QuickScannerZbar.projectArray, the check is skipped; only then does
 * the normal Android permission test run.
 */
package com.dralero.smartzbar.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.dralero.smartzbar.aidl.qrscan.QuickScannerZbar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionCheckUtilities {
		/**
		 * 项目识别id所在文件路径
		 */
		private static final String IDPath = "/data/ct/ct_product_info";
		/**
		 * 项目名称集合
		 */
		private static List<String> projectList = new ArrayList<String>();
		/**
		 * 是否是需要检查权限集合中的其中一个项目，true代表无需检查权限，false代表需要检查权限
		 */
		private static boolean isOldProject;
		
		/**
		 * Meant for binder calls: Binder.getCallingUid is compared with the package's uid.
		 */
		public static boolean checkPermission(Context context,String permission){

			// 系统里的服务进程调用时直接放行
			PackageManager mPackageManager = context.getPackageManager();
			try {
				ApplicationInfo aInfo = mPackageManager.getApplicationInfo("com.dralero.smartposservice", 0);
				// Both the uid match and the FLAG_SYSTEM bit are needed; an installed app with the
				// same uid alone is not enough.
				if (Binder.getCallingUid() == aInfo.uid && (aInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					return true;
				}
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			boolean granted = true;
			
			// Rebuilt on every call, and isOldProject is overwritten below, so both static fields
			// reflect only the latest check.
			projectList = Arrays.asList(QuickScannerZbar.projectArray);
			
			String projectName = getProjectID();
			// A null id from a missing or unreadable file is never in the list, so the normal
			// permission test applies.
			if (projectList.contains(projectName)) {
				isOldProject = true;
			} else {
				isOldProject = false;
			}
			if (isOldProject) {
				return granted;
			} else {
				// checkCallingOrSelfPermission also grants when this process itself holds the
				// permission.
				granted = context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
				return granted;
			}
		}
		
		/**
		 * Returns the file's lines joined with no separator, so "A" and "B" become "AB"; returns
		 * null when the file is absent, not a plain file, unreadable, or reading throws.
		 */
		public static String getProjectID() {
			String result = null;
			try {
				// Starts empty and is turned into "UTF8" below, so the file is always read as
				// UTF-8.
				String encoding = "";
				File file = new File(IDPath);

				if (file != null) {
					if (file.exists()) {
						if (file.isFile()) {
							if (file.canRead()) {
								if (encoding == null || "".equals(encoding)) {
									// 当默认编码参数为空时，读文件时的原码给字节数组赋值
									encoding = "UTF8";
								}
								if ("GB-2312".equals(encoding)) {
									// 修正一些国家制定的原码
									encoding = "GBK";
								}
								if ("OTHER".equals(encoding)) {
									// 修正一些国家制定的原码
									encoding = "GBK";
								}
								InputStreamReader fileReader = new InputStreamReader(new FileInputStream(file.getPath()), encoding);
								BufferedReader bufferedReader = new BufferedReader(fileReader);
								StringBuilder fileBuffer = new StringBuilder();
								String lineText = null;
								try {
									while ((lineText = bufferedReader.readLine()) != null) {
										fileBuffer.append(lineText);
									}
								} catch (IOException e) {
									e.printStackTrace();
								}
								// An IOException during reading is printed and the lines read so
								// far are still returned.
								bufferedReader.close();
								result = fileBuffer.toString();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;

		}
}
