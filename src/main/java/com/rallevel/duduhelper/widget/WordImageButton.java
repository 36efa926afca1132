/*
 * ImageButton that draws its contentDescription as centred white text over the image. The text is
 * drawn after the normal drawing so it sits on top, and a null description leaves the button
 * plain.
 */
package com.rallevel.duduhelper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.rallevel.duduhelper.Utils.Util;

/**
 * 只有图标的按钮：在图标上写出它的 contentDescription(返回、新建…)，看得出是做什么的
 */
public class WordImageButton extends ImageButton {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Util.dip2px(context, 12));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() != null) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            // The baseline (height - ascent - descent) / 2 centres the text vertically, since
            // ascent is negative. With height 48, ascent -11 and descent 3, the baseline is 28.
            canvas.drawText(getContentDescription().toString(), getWidth() / 2f, (getHeight() - fm.ascent - fm.descent) / 2f, paint);
        }
    }
}
