/*
 * Gives apps three ways to scan barcodes. They can launch the service's capture activity, decode
 * one frame directly, or run live camera scanning tied to a SurfaceHolder. Before each operation,
 * checkPerssion runs against the context stored by libInit. If no context was stored, the
 * operation is allowed only when the device's project ID is in projectList. Direct decoding keeps
 * the first width*height bytes of a frame in the static yData, which all instances share. Live
 * scanning creates the scan library and inactivity timer when the surface appears and tears them
 * down when it is destroyed.
 */
package com.dralero.smartzbar.aidl.qrscan;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;
import android.view.SurfaceHolder;

import com.dralero.smartzbar.qrscan.base.QuickScanLibraryCallbackZbar;
import com.dralero.smartzbar.qrscan.base.QuickScanLibraryZbar;
import com.dralero.smartzbar.qrscan.base.decode.InactivityTimerZbar;
import com.dralero.smartzbar.util.PermissionCheckUtilities;
import com.zbar.lib.ZbarManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuickScannerZbar {

    /**
     * Value sent under the libChoose extra key by startScan.
     */
    public static final int useZbar = 1;

    public static final String libChoose = "com.dralero.smartzbar";

    //smartposservice内微信/支付宝场景选择使用哪个扫描库(com.google.zxing、com.dralero.smartzbar、com.dralero.smartbar)
    public static final String CameraBeanFlag = "com.dralero.cameraBean";
    //		CameraBeanZbar 作为CameraBeanZbar的bundle 的key值
    public static final String ScanUiBeanFlag = "com.centem.scanUiBean";
    //		ScanUiBeanZbar作为bundle的 key值

    static byte[] yData = new byte[1024];
    /**
     * Recomputed on each check made without a context.
     */
    public static boolean isOldProject = false;
    public static String[] projectArray = {"0000C960E_WHYX", "0000C960F_SZDK", "0000C960F_SDNJT", "CMBC_CPOS", "0000C960F_CBCXXTCSI", "0000C960E_EBICAPK_HBCOOP",
            "0000V8_NKSMK", "0000C960ESystemApk", "0000C960ETestApk", "0000C960EJiaYiTongApk", "0000C960EPublicApk", "0000C960EFujianGuoTongApk",
            "0000C960E_CRCBAPK", "0000C960E_RYXAPK", "0000C960E_EBICAPK", "0000C960EShanghailakalaApk", "0000C960E_EBICAPK_HBCOOP"
            , "0000C960E_YEEPAY", "0000C960E_DUIDUIFU", "0000C960E_BOCD", "0000C960E_HSWJ", "0000C960E_ZJRC", "0000C960E_EASYBILL", "0000C960E_LNTOBACCO"
            , "0000C960E_CHINAUMS", "0000C960E_ETI", "0000C960E_JSNX", "0000C960E_FJNX", "0000C960E_HEBNX", "0000C960E_EXPRESSBOX", "0000C960E_AGILEDATA"
            , "0000C960E_ETCSD", "0000C960E_MAILI", "0000C960E_MGT", "0000C960E_CMBWH", "0000C960E_XAXZX", "0000C960E_HLEYY", "0000C960E_DDBYKT"
            , "0000C960E_SDGS", "0000C960E_ZLXT", "0000C960E_LZZF", "0000C960E_ALLINPAYAPK", "0000C960E_AHZX", "0000C960E_SDLSWL", "0000V8_LKLPOS+"
            , "0000C960E_QGDC", "0000C960F_SCNX", "0000K9_JSJBS", "0000V8_JYT", "0000V8_HXBAPK", "0000EPOSQBAO", "0000V8_EPOSZHONGHUI", "0000K9_EPOSQBAO"};//无需libInit即可使用扫码的项目
    /**
     * Built once from projectArray when the class loads; checkPerssion tests membership against
     * it.
     */
    public static List<String> projectList = new ArrayList<String>(Arrays
            .asList(projectArray));

    /**
     * Exists only while a surface from quickScan is alive.
     */
    public InactivityTimerZbar inactivityTimer;
    public QuickScanLibraryZbar mQuickScanLibrary;

    /**
     * Set only by libInit. While it is null, each operation falls back to the project ID check.
     */
    public Context contexts = null;


    /**
     * 启动扫码界面（用于代理扫码）
     *
     * @param context    启动Activity上下文
     * @param cameraBean 相机参数
     * @param scanUiBean ui效果参数
     */
    public void startScan(Activity context, CameraBeanZbar cameraBean, ScanUiBeanZbar scanUiBean) throws RemoteException {
        // The check uses the context stored by libInit, not the Activity passed in.
        checkPerssion(contexts);
        Intent intent = new Intent();
        intent.setAction("com.dralero.quickscan.start");
        ComponentName cn = new ComponentName("com.dralero.smartposservice", "com.dralero.zbar.CaptureActivity");
        intent.putExtra(CameraBeanFlag, cameraBean);
        intent.putExtra(ScanUiBeanFlag, scanUiBean);
        intent.putExtra(libChoose, useZbar);
        intent.setComponent(cn);
        // The result comes back to the caller's onActivityResult with request code 8.
        context.startActivityForResult(intent, 8);
    }

    /**
     * 对数据进行解码
     *
     * @param data        要解码的数据
     * @param width       data宽度
     * @param height      data高度
     * @param config_name 配置文件路径
     * @param aScan       扫描参数
     * @return 解码结果
     */
    public String quickDecode(byte[] data, int width, int height, String config_name, byte[] aScan) {
        checkPerssion(contexts);
        String result = null;
        // With null data, the yData left by an earlier call is decoded again.
        if (data != null)
            yData = getYdata(data, width, height);
        // A new ZbarManager is created and loaded on every call. If the configuration fails to
        // load, decoding is skipped and null is returned.
        ZbarManager zbarManager = new ZbarManager();
        boolean isLoad = zbarManager.load(config_name);//加载配置文件
        if (isLoad) {
            result = zbarManager.decodeNew(yData, width, height);
        }
        return result;
    }

    /**
     * 对数据进行解码
     *
     * @param data   要解码的数据
     * @param width  data宽度
     * @param height data高度
     * @param aScan  扫描参数
     * @return 解码结果
     */
    public String quickDecode(byte[] data, int width, int height, byte[] aScan) {
        checkPerssion(contexts);
        String result = null;
        if (data != null)
            yData = getYdata(data, width, height);
        ZbarManager zbarManager = new ZbarManager();
        // Loads the default configuration instead of a named file; otherwise behaves like the
        // other overload.
        boolean isLoad = zbarManager.load();//加载配置文件
        if (isLoad) {
            result = zbarManager.decodeNew(yData, width, height);
        }
        return result;
    }

    public void quickScan(final Activity activity, final CameraBeanZbar cameraBeans, final
    QuickScanLibraryCallbackZbar quickScancallback, SurfaceHolder surfaceHolder,
                                SurfaceHolder.Callback callBack) {
        checkPerssion(contexts);
        // Camera work follows the surface lifecycle. Creation builds the library, sets the
        // callback, starts preview on this holder and then starts decoding.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {//Surface首次被创建时调用这个方法
                mQuickScanLibrary = QuickScanLibraryZbar.Init(activity, cameraBeans);
                mQuickScanLibrary.setCallback(quickScancallback);
                inactivityTimer = new InactivityTimerZbar(activity, cameraBeans);
                mQuickScanLibrary.startCameraPreview(holder, cameraBeans);
                mQuickScanLibrary.startDecoding(activity, cameraBeans);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The callback removes itself first, then stops decoding, preview and the camera
                // in that order. It nulls the fields so a repeated destroy does nothing.
                holder.removeCallback(this);
                if (mQuickScanLibrary != null) {
                    mQuickScanLibrary.stopDecoding();
                    mQuickScanLibrary.stopCameraPreview();
                    mQuickScanLibrary.closeCamera();
                    mQuickScanLibrary = null;
                }
                if (inactivityTimer != null) {
                    inactivityTimer.shutdown();
                    inactivityTimer = null;
                }
            }
        });
        // The caller's optional callback is added after the internal one.
        if (callBack != null) {
            surfaceHolder.addCallback(callBack);
        }
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

    }

    /**
     * Copies the first width*height bytes, which in camera preview formats such as NV21 is the Y
     * plane. For example, 640x480 gives 307200 bytes. datas must be at least that long, or the
     * copy throws an index exception.
     */
    public byte[] getYdata(byte[] datas, int width, int height) {
        byte[] yDate = new byte[width * height];
        for (int i = 0; i < yDate.length; i++) {
            yDate[i] = datas[i];
        }
        return yDate;
    }


    /**
     * Stores the context for later permission checks and always returns 1.
     */
    public int libInit(Context context) {
        this.contexts = context;
        return 1;
    }

    private void checkPerssion(Context mContext) {

        // With a context, the app must hold the quick-scan permission or a SecurityException is
        // thrown.
        if (mContext != null) {
            boolean checkPermission = PermissionCheckUtilities.checkPermission(mContext, "android.permission.CPAYSDK_QUICK_SCAN");
            if (!checkPermission) {
                Log.i("SmartZbarLib", "应用没有权限访问该设备");
                throw new SecurityException("应用没有权限访问该设备");
            }
        } else {

            // Without a context, only devices whose project ID is in projectList may go on; all
            // others get a SecurityException.
            if (projectList.contains(PermissionCheckUtilities.getProjectID())) {
                isOldProject = true;
            } else {
                isOldProject = false;
            }

            if (!isOldProject) {
                Log.i("SmartZbarLib", "no permission to operate the device due to lack context " +
                        "did't you do libInit?");
                throw new SecurityException("应用没有权限访问该设备");
            }
        }
    }
}
