/*
 * Writes debug-level messages to the Android log under one fixed tag, gated by a constant flag
 * that is set to true.
 */
package com.dralero.smartpos.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "SMARTPOSSDK";
    private static final boolean isDebug = true;

    public static void print(String log){
        if(isDebug){
            Log.d(TAG,log);
        }
    }
}
