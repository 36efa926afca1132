/*
 * Base for the app's pages. onCreate sets the context field and opens the shared preferences file
 * every page reads. initHeadView wires the included title bar: back finishes the page, and the
 * right icon calls RightButtonClick, which subclasses override.
 */
package com.rallevel.duduhelper.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.duduhelper.R;

/**
 * 所有页面的基类：context、用户配置sp、标题栏
 */
public class BaseActivity extends FragmentActivity {
    protected Context context;
    protected SharedPreferences sp;
    protected RelativeLayout relayout_mytitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // All subclasses share this one private preferences file, under the name as written.
        sp = getSharedPreferences("userconig", MODE_PRIVATE);
    }

    /**
     * 初始化标题栏(布局里include的head_title)
     *
     * @param title        标题
     * @param showBack     是否显示返回
     * @param showRight    是否显示右边按钮
     * @param rightIconRes 右边按钮图标，不为0时显示
     */
    public void initHeadView(String title, boolean showBack, boolean showRight, int rightIconRes) {
        // Must be called after setContentView with a layout that includes the title bar, or these
        // lookups return null and the calls on them fail.
        relayout_mytitle = (RelativeLayout) findViewById(R.id.relayout_mytitle);
        ((TextView) findViewById(R.id.tv_head_title)).setText(title);
        ImageView back = (ImageView) findViewById(R.id.iv_head_back);
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView right = (ImageView) findViewById(R.id.iv_head_right);
        if (rightIconRes != 0) {
            right.setImageResource(rightIconRes);
            right.setContentDescription(iconWord(rightIconRes));
        }
        // Either flag shows the right button: a non-zero icon shows it even when showRight is
        // false.
        right.setVisibility(showRight || rightIconRes != 0 ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is hidden, so showing it later needs no extra
        // wiring.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RightButtonClick();
            }
        });
    }

    /**
     * 右边按钮只有图标，按图标写上它做什么
     */
    private static String iconWord(int iconRes) {
        // Icons without a match fall back to the help word, so a new icon needs its own case here.
        if (iconRes == R.drawable.ic_add) {
            return "新建";
        }
        if (iconRes == R.drawable.ic_more) {
            return "更多";
        }
        if (iconRes == R.drawable.icon_historical) {
            return "历史";
        }
        return "帮助";
    }

    /**
     * 标题栏右边按钮点击，子类重写
     */
    public void RightButtonClick() {
    }
}
