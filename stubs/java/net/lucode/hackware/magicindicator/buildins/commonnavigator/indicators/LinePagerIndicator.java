/*
 * 替身(stand-in): net.lucode.hackware.magicindicator(ViewPager 的标签指示器库，没有仓库提供)，
 * 只有项目调用的成员：标题一行排开，选中页的标题换色，下面画一条线。
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lineHeight;
    private float roundRadius;
    private float yOffset;
    private int position;
    private int totalCount;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setColors(Integer... colors) {
        paint.setColor(colors[0]);
    }

    @Override
    public void onPageSelected(int position, int totalCount) {
        this.position = position;
        this.totalCount = totalCount;
        invalidate();
    }

    /** 选中标题下方的一条线(标题等宽) */
    @Override
    protected void onDraw(Canvas canvas) {
        if (totalCount > 0) {
            float w = getWidth() / (float) totalCount;
            float bottom = getHeight() - yOffset;
            canvas.drawRoundRect(new RectF(w * position, bottom - lineHeight, w * (position + 1), bottom), roundRadius, roundRadius, paint);
        }
    }
}
