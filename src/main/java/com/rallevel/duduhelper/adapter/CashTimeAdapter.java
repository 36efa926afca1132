/*
 * Shows a fixed list of labels as toggle-style buttons with one highlighted position, and lets
 * positions 3 and 4 display a chosen start time and end time in place of their labels. Rows reuse
 * the item layout and ViewHolder of CashShopAdapter. The checked position starts at 0.
 * setCheckedpos toggles it, clear sets it to -1 and setAll returns it to 0. Each of these, like
 * the two time setters, triggers a redraw.
 */
package com.rallevel.duduhelper.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.duduhelper.R;

import java.util.ArrayList;
import java.util.List;

public class CashTimeAdapter extends BaseAdapter {
    Context mContext;
    List<String> list = new ArrayList<>();
    /**
     * Held as a double but only ever assigned whole numbers, so the comparison with int positions
     * in getView is exact.
     */
    private double checkedpos = 0;
    String startTime, endTime;

    public CashTimeAdapter(Context context, List<String> list) {
        mContext = context;
        // Keeps the caller's list as is; its size fixes the row count.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CashShopAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_shop, null);
            holder = new CashShopAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CashShopAdapter.ViewHolder) convertView.getTag();
        }
        if(position==checkedpos){
            holder.btn.setBackgroundColor(mContext.getResources().getColor(R.color.btn_color));
            holder.btn.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            holder.btn.setBackgroundResource(R.drawable.btn_normal1);
            holder.btn.setTextColor(mContext.getResources().getColor(R.color.text_new_gray));
        }

        // A null or empty time falls back to the stored label, e.g. before any start time is set,
        // position 3 shows list item 3.
        if (position==3 && !TextUtils.isEmpty(startTime))
            holder.btn.setText(startTime);
        else if (position==4 && !TextUtils.isEmpty(endTime))
            holder.btn.setText(endTime);
        else
            holder.btn.setText(list.get(position));
        return convertView;
    }

    public static class ViewHolder {

        public TextView btn;
        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.btn = ((TextView) rootView.findViewById(R.id.btn));
        }

    }
    public void setCheckedpos(int pos){
        if (checkedpos==pos){
            checkedpos=-1;
        }else {
            checkedpos=pos;
        }
        notifyDataSetChanged();
    }
    public void clear(){
        checkedpos=-1;
        notifyDataSetChanged();
    }
    /**
     * Unlike setCheckedpos this never toggles: position 0 ends up highlighted whatever was checked
     * before.
     */
    public void setAll(){
        checkedpos = 0;
        notifyDataSetChanged();
    }

    public void setStartTime(String time) {
        this.startTime = time;
        notifyDataSetChanged();
    }

    public void setEndTime(String end) {
        this.endTime = end;
        notifyDataSetChanged();
    }
}
