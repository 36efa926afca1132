package com.rallevel.duduhelper.adapter.recycleadapter;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView的adapter基类，点击回调IAdapterClickBack用它
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
