package com.rallevel.duduhelper.Utils;

import android.util.Log;

/**
 * 日志工具(hong)，tag前加"hong_"便于过滤
 */
public class LogUtilHong {
    public static boolean isDebug = true;

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d("hong_" + tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d("", msg);
    }
}
