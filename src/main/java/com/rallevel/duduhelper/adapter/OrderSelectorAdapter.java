/*
 * Lists selector options as text rows; the option whose name equals select is green and the rest
 * are grey. addAll appends options and sets select in one step, while clear empties the options
 * but leaves select as it was.
 */
package com.rallevel.duduhelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.javabean.SelectorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序和状态选择，当前选中的一项为绿色
 */
public class OrderSelectorAdapter extends BaseAdapter {
    public String select;//选中项的名字
    private List<SelectorBean> list = new ArrayList<>();
    private Context context;

    public OrderSelectorAdapter(Context context) {
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view must be the inflated TextView itself, since it is cast directly.
        TextView textView = (TextView) (convertView == null ? View.inflate(context, R.layout.item_order_selector, null) : convertView);
        textView.setText(list.get(position).name);
        // Compared with equals on the name, so a null select leaves every row grey.
        textView.setTextColor(context.getResources().getColor(list.get(position).name.equals(select) ? R.color.text_green_color : R.color.text_color_gray));
        return textView;
    }

    public void addAll(List<SelectorBean> list, String select) {
        // Appends, so call clear first to replace the options.
        this.list.addAll(list);
        this.select = select;
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }
}
