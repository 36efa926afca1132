/*
 * 替身(stand-in): com.example.xlhratingbar_lib.XLHRatingBar(星级评分控件，没有仓库提供)。
 * 只有项目调用的成员：一排5颗星，前 countSelected 颗点亮(选中)。
 */
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class XLHRatingBar extends LinearLayout {
    private static final int COUNT_NUM = 5;

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always five stars; library XML attributes are ignored.
        for (int i = 0; i < COUNT_NUM; i++) {
            addView(new ImageView(context));
        }
        setCountSelected(0);
    }

    public void setCountSelected(int countSelected) {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView star = (ImageView) getChildAt(i);
            star.setSelected(i < countSelected);
            star.setImageResource(i < countSelected ? android.R.drawable.star_on : android.R.drawable.star_off);
        }
    }
}
