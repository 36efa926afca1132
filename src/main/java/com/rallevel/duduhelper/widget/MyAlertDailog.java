/*
 * Builds a list-picking AlertDialog from a custom layout. show creates and shows the dialog, then
 * fills its window with the title, the caller's adapter and two button handlers. One button
 * forwards to the listener set by setOnSureClickListener, and the other closes the dialog.
 */
package com.rallevel.duduhelper.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rallevel.duduhelper.R;

/**
 * 列表选择对话框：选好后点确定
 */
public class MyAlertDailog {
    public AlertDialog dailog = null;
    private OnClickListentner listentner;

    public void show(Context context, String title, BaseAdapter adapter) {
        dailog = new AlertDialog.Builder(context).create();
        // The window content is replaced only after show, because AlertDialog installs its own
        // content when it is first shown and would overwrite an earlier setContentView.
        dailog.show();
        Window window = dailog.getWindow();
        window.setContentView(R.layout.alertdailog_multi_choose);
        ((TextView) window.findViewById(R.id.tv_title_alertdailog)).setText(title);
        ((ListView) window.findViewById(R.id.lv_alertdailog)).setAdapter(adapter);
        window.findViewById(R.id.iv_canle_alertdailog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener only receives the clicked view. The dialog stays open unless the
                // listener calls dailogdismiss. With no listener set, the click does nothing.
                if (listentner != null) {
                    listentner.onClick(v);
                }
            }
        });
        window.findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailogdismiss();
            }
        });
    }

    /**
     * Does nothing before show has created the dialog. The field keeps its reference after
     * dismiss.
     */
    public void dailogdismiss() {
        if (dailog != null) {
            dailog.dismiss();
        }
    }

    public interface OnClickListentner {
        void onClick(View view);
    }

    public void setOnSureClickListener(OnClickListentner listentner) {
        this.listentner = listentner;
    }
}
