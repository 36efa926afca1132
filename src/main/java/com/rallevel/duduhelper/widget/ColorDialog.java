/*
 * Keeps at most one progress dialog in a static field: showing a new one first dismisses the
 * previous one, and dismissing always clears the field, so repeated dismiss calls do nothing.
 */
package com.rallevel.duduhelper.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class ColorDialog {
    private static Dialog dialog;

    public static void showRoundProcessDialog(Context context, int layoutId) {
        dissmissProcessDialog();
        dialog = new Dialog(context);
        dialog.setContentView(layoutId);
        dialog.show();
    }

    public static void dissmissProcessDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
