/*
 * 替身(stand-in): 指示器库的 ClipPagerTitleView(net.lucode.hackware.magicindicator，没有仓库提供)。
 * 居中的标题文字：平时 textColor，选中时 clipColor。
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ClipPagerTitleView extends TextView implements IPagerTitleView {
    private int textColor;
    private int clipColor;

    public ClipPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        super.setTextColor(textColor);
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
    }

    /** 字号，单位像素 */
    public void setTextSize(int textSize) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The whole title changes color at once on selection; the library reveals clipColor
        // gradually across the text as the page scrolls.
        super.setTextColor(clipColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.setTextColor(textColor);
    }
}
