/*
 * Shows shop entries as toggle-style buttons, with an optional leading entry in main mode that
 * carries a fixed label instead of a shop name. In main mode adapter position 0 is that extra
 * entry and position p reads list index p-1; otherwise positions map straight to list indexes. One
 * checked position decides which single button is drawn highlighted; getView reads it, and
 * setCheckedpos and clear change it. It starts at 0 in main mode, so the leading entry is
 * highlighted first, and at -1, meaning none, otherwise.
 */
package com.rallevel.duduhelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.javabean.CashShopbean;

import java.util.ArrayList;
import java.util.List;

public class CashShopAdapter extends BaseAdapter {
    Context mContext;
    List<CashShopbean.ShopsBean> list = new ArrayList<>();
    int checkedpos=0;
    private final boolean isMain;

    /**
     * isMain is unboxed into the final field, so a null Boolean throws NullPointerException here.
     */
    public CashShopAdapter(Context context, Boolean isMain){
        mContext = context;
        this.isMain = isMain;
        if (!this.isMain){
            checkedpos=-1;
        }

    }
    /**
     * Keeps the caller's list reference rather than copying its elements; a null or empty argument
     * is ignored, so the previous entries stay on screen.
     */
    public void addAll(List<CashShopbean.ShopsBean> list){
        if (list==null || list.size()<=0){
            return;
        }
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Main mode adds one row for the leading entry, e.g. 4 shops give 5 rows.
        return isMain ? list.size()+1 : list.size();
    }

    @Override
    public CashShopbean.ShopsBean getItem(int position) {
        // Same one-row shift as getView, e.g. position 3 in main mode returns list index 2.
        return isMain ? list.get(position-1) : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_shop, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (isMain) {
            if (position == 0) {
                holder.btn.setText("全部");
            }else {
                holder.btn.setText(list.get(position - 1).getName());
            }
        }else {
            holder.btn.setText(list.get(position).getName());
        }
        // Comparing against checkedpos on every bind resets recycled views, so a highlight never
        // lingers on a reused row.
        if(position==checkedpos){
            holder.btn.setBackgroundColor(mContext.getResources().getColor(R.color.btn_color));
            holder.btn.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            holder.btn.setBackgroundResource(R.drawable.btn_normal1);
            holder.btn.setTextColor(mContext.getResources().getColor(R.color.text_new_gray));
        }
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
    /**
     * Picking the already checked position unchecks it, e.g. checkedpos 2 then setCheckedpos(2)
     * gives -1.
     */
    public void setCheckedpos(int pos){
        if (checkedpos==pos){
            checkedpos=-1;
        }else {
            checkedpos=pos;
        }
        notifyDataSetChanged();
    }
    /**
     * Sets -1 even in main mode, leaving the leading entry unhighlighted too.
     */
    public void clear(){
        checkedpos=-1;
        notifyDataSetChanged();
    }
}
