/*
 * 替身(stand-in): net.lucode.hackware.magicindicator(ViewPager 的标签指示器库，没有仓库提供)，
 * 只有项目调用的成员：标题一行排开，选中页的标题换色，下面画一条线。
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onPageSelected(int position, int totalCount);
}
