/*
 * Generic BaseAdapter over a list of T that inflates one layout and leaves view lookup, listener
 * wiring and data filling to subclasses. getView builds a ViewHolder and attaches listeners only
 * when it inflates a fresh view, then stores the holder as the view's tag so recycled views reuse
 * it. On each bind the holder's position is updated before setViewData runs.
 */
package com.rallevel.duduhelper.adapter.mybaseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用adapter：子类给出ViewHolder、设置监听和填充数据
 */
public abstract class SelectPicCommonAdapter<T> extends BaseAdapter {
    protected Context context;
    private int layoutId;
    private List<T> dataList;

    public SelectPicCommonAdapter(Context context, int layoutId, List<T> dataList) {
        this.context = context;
        this.layoutId = layoutId;
        // A null list becomes an empty one, so getCount never meets null; a non-null list is held
        // by reference.
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    protected abstract ViewHolder getViewHolder(View convertView);

    public abstract void setListener(ViewHolder holder, View convertView);

    public abstract void setViewData(ViewHolder holder, T item, int position);

    public void update(List<T> list) {
        dataList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = getViewHolder(convertView);
            // Listeners are attached once per inflated view, not once per bind; they learn their
            // row from the holder's position.
            setListener(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Must run on every bind and before setViewData, because a recycled view's holder still
        // carries the position of its previous row.
        holder.setPosition(position);
        setViewData(holder, getItem(position), position);
        return convertView;
    }
}
