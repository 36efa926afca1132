/*
 * ExpandableListView that acts as its own scroll listener. When scrolling stops on the last row,
 * it shows a footer and asks the listener for more. The isLoading flag blocks further requests
 * until the owner calls onLoadMoreComplete, which clears it and hides the footer again.
 */
package com.rallevel.duduhelper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.rallevel.duduhelper.R;

/**
 * 滑到底部停下时加载更多的ExpandableListView，加载时显示底部的"加载中"
 */
public class MyExpandableListview extends ExpandableListView implements AbsListView.OnScrollListener {
    private final View footView;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public MyExpandableListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        footView = View.inflate(context, R.layout.activity_listview_foot, null);
        footView.setVisibility(View.GONE);
        addFooterView(footView, null, false);
        // A later setOnScrollListener call from outside replaces this listener, which turns off
        // load-more.
        setOnScrollListener(this);
    }

    public void setonLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * 加载完成，隐藏底部
     */
    public void onLoadMoreComplete() {
        isLoading = false;
        footView.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Without a listener nothing is marked loading, so the footer never appears.
        if (scrollState == SCROLL_STATE_IDLE && !isLoading && onLoadMoreListener != null
                && getLastVisiblePosition() == getCount() - 1) {
            // Set before onLoadMore so repeated idle events cannot start a second load. Only
            // onLoadMoreComplete resets it.
            isLoading = true;
            footView.setVisibility(View.VISIBLE);
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
