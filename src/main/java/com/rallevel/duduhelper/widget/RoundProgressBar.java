/*
 * Ring progress view. onDraw sizes a stroke at one tenth of the shorter side, draws a full circle
 * in the base colour, then draws a clockwise arc from twelve o'clock in the progress colour. Each
 * setter stores its value and calls invalidate so the ring is redrawn.
 */
package com.rallevel.duduhelper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：底色一圈，进度按 progress/max 画一段弧
 */
public class RoundProgressBar extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int cricleColor = 0xFFE5E5E5;
    private int cricleProgressColor = 0xFF3DD6BC;
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
        invalidate();
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        // Capped at the current max only. A larger value draws a full ring.
        this.progress = Math.min(progress, max);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(width);
        // Inset by half the stroke so the whole stroke stays inside the square. A 200 by 300 view
        // gives a stroke of 20 and an oval from 10 to 190.
        RectF oval = new RectF(width / 2, width / 2, Math.min(getWidth(), getHeight()) - width / 2,
                Math.min(getWidth(), getHeight()) - width / 2);
        paint.setColor(cricleColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(cricleProgressColor);
        // A start of -90 is twelve o'clock. Progress 25 of max 100 sweeps 90 degrees. A max of 0
        // draws no arc instead of dividing by zero.
        canvas.drawArc(oval, -90, max == 0 ? 0 : 360f * progress / max, false, paint);
    }
}
