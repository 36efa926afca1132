/*
 * GridView that measures its full height, so every row is laid out instead of scrolling inside a
 * parent. Integer.MAX_VALUE >> 2 is the largest size that fits beside MeasureSpec's mode bits.
 */
package com.rallevel.duduhelper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在ScrollView/ListView里时显示全部内容的GridView
 */
public class MyGridview extends GridView {
    public MyGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
