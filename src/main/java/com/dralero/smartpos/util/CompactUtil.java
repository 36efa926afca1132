/*
 * Keeps one shared instance holding a Context, reads the terminal service's version name through
 * the package manager, and compares it segment by segment to choose how PinInfo is written.
 */
package com.dralero.smartpos.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 与终端服务(com.dralero.smartposservice)版本兼容的工具类
 */
public class CompactUtil {
    private static final String SERVICE_PACKAGE = "com.dralero.smartposservice";
    private static CompactUtil compactUtil;
    private Context context;

    private CompactUtil(Context context) {
        this.context = context;
    }

    /**
     * 传入的context会被保留，之后传null时沿用之前的context
     */
    public static synchronized CompactUtil instance(Context context) {
        // A null context on the first call leaves the instance without one, and getVerionName then
        // returns "".
        if (compactUtil == null) {
            compactUtil = new CompactUtil(context);
        } else if (context != null) {
            compactUtil.context = context;
        }
        return compactUtil;
    }

    /**
     * 终端服务的版本名，取不到时返回""
     */
    public String getVerionName() {
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * PinInfo写入哪些可选字段：3.1.0及以后的服务为2(三个都写，之后跟拓展参数)，之前的服务为0(不写)
     */
    public int chonsePinInfo() {
        return versionAtLeast("3.1.0") ? 2 : 0;
    }

    /**
     * 终端服务的版本是否不低于version，逐段按数字比较(10.0.0 比 3.1.0 新)
     */
    public boolean versionAtLeast(String version) {
        // The version name is split on runs of non-digits and the wanted version on dots; missing
        // or empty segments count as 0, so an empty name fails any wanted version above 0.
        // Example: service 3.0.9 against 3.1.0 ties on 3, then 0 < 1 gives false; 10.0.0 gives
        // true at the first segment.
        String[] have = getVerionName().split("\\D+"), want = version.split("\\.");
        for (int i = 0; i < want.length; i++) {
            int n = i < have.length && !have[i].isEmpty() ? Integer.parseInt(have[i]) : 0;
            if (n != Integer.parseInt(want[i])) {
                return n > Integer.parseInt(want[i]);
            }
        }
        // All segments equal means the service is at least that version.
        return true;
    }
}
