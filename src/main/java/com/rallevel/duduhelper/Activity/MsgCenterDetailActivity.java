/*
 * Renders the "detail" extra as rich text into a TextView with RichText and sets the header from
 * the "title" extra.
 */
package com.rallevel.duduhelper.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.rallevel.duduhelper.R;
import com.zzhoujay.richtext.RichText;

public class MsgCenterDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center_detail);
        TextView body = (TextView) findViewById(R.id.body);
        String detail = getIntent().getStringExtra("detail");
        // The cache folder is set before the first RichText.from call in this screen.
        RichText.initCacheDir(this);
        // Rich text goes into the plain TextView; scale type 3 is passed as is.
        RichText.from(detail, 0)
                .scaleType(3)
                .into(body);
        String title = getIntent().getStringExtra("title");
        initHeadView(title, true, false, 0);
    }

    @Override
    protected void onDestroy() {
        // Freed before super.onDestroy so RichText releases its resources while the activity is
        // still around.
        RichText.recycle();
        super.onDestroy();
    }
}
