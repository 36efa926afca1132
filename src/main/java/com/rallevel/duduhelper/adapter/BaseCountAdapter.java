/*
 * Shows Guest rows with name, mobile and one value column. addAll either replaces or appends,
 * depending on the flag set earlier through setLoadMore, and chooses which value the whole list
 * shows. getView reuses recycled row views and fills them from the list.
 */
package com.rallevel.duduhelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.javabean.HighValueBean.Guest;

import java.util.ArrayList;
import java.util.List;

/**
 * 好生意各统计页的客户列表
 */
public class BaseCountAdapter extends BaseAdapter {
    private final Context context;
    private List<Guest> list = new ArrayList<>();
    private boolean isLoadMore;// 上拉加载时追加，否则替换
    private boolean showCount;// 显示次数，否则显示最近消费日期

    public BaseCountAdapter(Context context) {
        this.context = context;
    }

    public void setLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    /**
     * Call setLoadMore first: with false, addAll(page 1) replaces the rows; with true, addAll(page
     * 2) appends. The showCount from the latest call applies to every row. Null data still clears
     * the list when not loading more.
     */
    public void addAll(List<Guest> data, boolean showCount) {
        this.showCount = showCount;
        if (!isLoadMore) {
            list.clear();
        }
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Guest getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is given. Every field is set below, so values left
        // from a reused row are overwritten.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_base_count, null);
        }
        Guest guest = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(guest.getNickname());
        ((TextView) convertView.findViewById(R.id.tv_mobile)).setText(guest.getMobile());
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(showCount
                ? guest.getCount() : guest.getLast_time());
        return convertView;
    }
}
