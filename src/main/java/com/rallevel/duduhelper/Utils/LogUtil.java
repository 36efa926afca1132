/*
 * Wraps Android Log debug and warning calls behind the public isDebug switch, which any caller can
 * change at run time.
 */
package com.rallevel.duduhelper.Utils;

import android.util.Log;

/**
 * 日志工具，isDebug为false时不打印
 */
public class LogUtil {
    public static boolean isDebug = true;

    public static void d(String tag, String msg) {
        if (isDebug) {
            // String.valueOf turns a null message into the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }
}
