/*
 * 替身(stand-in): 指示器库的标题接口(net.lucode.hackware.magicindicator，没有仓库提供)。
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * The library's title interface also has onEnter and onLeave, which report scroll progress.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
