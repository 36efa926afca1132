/*
 * 替身(stand-in): 指示器库的指示器接口(net.lucode.hackware.magicindicator，没有仓库提供)。
 * 指示器从标题容器里各标题的位置算出自己画在哪里。
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.widget.LinearLayout;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * The library passes a list of precomputed title positions here instead of the container.
     */
    void onPositionDataProvide(LinearLayout titleContainer);
}
