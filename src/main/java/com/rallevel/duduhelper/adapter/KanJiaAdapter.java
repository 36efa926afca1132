/*
 * Lists bargain or group-buy goods from KanJiaBean rows; the type given at construction fixes the
 * price label. Rows are appended with addAll and removed with clear, and each is followed by a
 * notify call. getView reuses the inflated layout and looks up its four text views by id on every
 * bind.
 */
package com.rallevel.duduhelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.javabean.KanJiaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 砍价("1")和拼团("2")商品列表
 */
public class KanJiaAdapter extends BaseAdapter {
    private static final String[] STATUS = {"进行中", "已结束", "已下架"};
    private List<KanJiaBean.DataBean> list = new ArrayList<>();
    private Context context;
    private String type;

    public KanJiaAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    /**
     * The status string is a zero-based index into STATUS: "0" gives 进行中, "1" gives 已结束 and "2"
     * gives 已下架. Any other value throws, from parseInt or from the array index.
     */
    public static String statusName(String status) {
        return STATUS[Integer.parseInt(status)];
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Parses the row's id, so ids must be numeric strings.
        return Long.parseLong(list.get(position).getId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_kanjia, null);
        }
        KanJiaBean.DataBean dataBean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(dataBean.getName());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(("1".equals(type) ? "砍价底价￥" : "拼团价￥") + dataBean.getPrice());
        ((TextView) convertView.findViewById(R.id.tv_sale_num)).setText("已售" + dataBean.getSale_num());
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(statusName(dataBean.getStatus()));
        return convertView;
    }

    public void addAll(List<KanJiaBean.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }
}
