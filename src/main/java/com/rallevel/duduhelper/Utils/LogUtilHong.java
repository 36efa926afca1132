/*
 * Writes debug logs under one fixed tag when its own isDebug switch is on, separate from LogUtil's
 * switch.
 */
package com.rallevel.duduhelper.Utils;

import android.util.Log;

/**
 * 日志工具(hong)，tag固定为"hong"便于过滤
 */
public class LogUtilHong {
    public static boolean isDebug = true;

    public static void d(String msg) {
        if (isDebug) {
            Log.d("hong", String.valueOf(msg));
        }
    }
}
