/*
 * 替身(stand-in): 指示器库的 LinePagerIndicator(net.lucode.hackware.magicindicator，没有仓库提供)。
 * 在当前标题下面画一条圆角线(和标题一样宽)，滑动时移向下一个标题。
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Line height starts at zero, so nothing shows until setLineHeight is called; the library
     * defaults to 3 dp.
     */
    private float lineHeight;
    private float roundRadius;
    private float yOffset;
    private List<Integer> colors;
    private LinearLayout titles;
    private int position;
    private float positionOffset;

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
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(LinearLayout titleContainer) {
        titles = titleContainer;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles == null || titles.getChildCount() == 0 || colors == null) {
            return;
        }
        int last = titles.getChildCount() - 1;
        View current = titles.getChildAt(Math.min(position, last));
        View next = titles.getChildAt(Math.min(position + 1, last));
        rect.left = current.getLeft() + (next.getLeft() - current.getLeft()) * positionOffset;
        rect.right = current.getRight() + (next.getRight() - current.getRight()) * positionOffset;
        rect.bottom = getHeight() - yOffset;
        rect.top = rect.bottom - lineHeight;
        // The color switches with the page; the library blends toward the next page's color while
        // scrolling.
        paint.setColor(colors.get(position % colors.size()));
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }
}
