/*
 * Scroll listener for paged lists. When scrolling stops with the last row visible and the previous
 * page was full, it asks the subclass to load the next page. The subclass reports each page back
 * through loaded, which re-arms it.
 */
package com.rallevel.duduhelper.widget;

import android.widget.AbsListView;

/**
 * 分页列表：滑到最后一项停下时加载下一页
 */
public abstract class LoadMoreListener implements AbsListView.OnScrollListener {
    private final int per;
    private int page = 1;
    private boolean hasMore;

    /**
     * @param per 每页条数
     */
    public LoadMoreListener(int per) {
        this.per = per;
    }

    /**
     * 请求第page页
     */
    public abstract void load(int page);

    /**
     * 第page页来了size条，满一页时还有下一页
     */
    public void loaded(int page, int size) {
        this.page = page;
        // A page is full only when size equals per: with per 20, size 20 allows another page and
        // size 13 ends paging.
        hasMore = size == per;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && hasMore && view.getLastVisiblePosition() == view.getCount() - 1) {
            // Cleared before load so further idle events cannot request the same page again; until
            // loaded is called, nothing more is requested.
            hasMore = false;
            load(page + 1);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
