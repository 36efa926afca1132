/*
 * Presents sale-check history as an expandable list. Each group is one DataBean showing its date
 * and a count of its orders, and each child is one OrderBean showing subject, code, use time, shop
 * and a thumbnail. Data only grows through addAll, which appends, until clear empties it. Group
 * and child ids come from parsing the date and order id strings as longs, with 0 as the fallback,
 * and hasStableIds reports them as stable. getChildCode gives callers an order's code by the same
 * group and child indexes.
 */
package com.rallevel.duduhelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.Util;
import com.rallevel.duduhelper.javabean.CheckSaleHistoryBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CheckExpandeableListAdapter extends BaseExpandableListAdapter {
    Context mContext;
    List<CheckSaleHistoryBean.DataBean> list = new ArrayList<>();


    public CheckExpandeableListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends to the existing groups instead of replacing them, so successive loads accumulate;
     * null or empty input changes nothing and skips the redraw.
     */
    public void addAll(List<CheckSaleHistoryBean.DataBean> list) {
        if (list==null || list.size()<=0){
            return;
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the order list directly, so every group must carry a non-null order list.
        return list.get(groupPosition).getOrder().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list!=null && list.size()!=0 ? list.get(groupPosition) : null;
    }

    @Override
    public CheckSaleHistoryBean.DataBean.OrderBean getChild(int groupPosition, int childPosition) {
        return list!=null && list.size()!=0 ? list.get(groupPosition).getOrder().get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        long id=0;
        // A date string holding any non-digit character fails to parse and the group id stays 0;
        // the exception is swallowed.
        try {
            id=Long.parseLong(list.get(groupPosition).getDate());
        }catch (Exception e){
        }
        return id;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        long id=0;
        // On a non-numeric or missing id the user sees a long toast and the child id falls back to
        // 0; every call for that order shows the toast again.
        try {
            id=Long.parseLong(list.get(groupPosition).getOrder().get(childPosition).getId());
        }catch (Exception e){
            Toast.makeText(mContext,"数据异常",Toast.LENGTH_LONG).show();
        }
        return id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates a fresh view on each call and ignores convertView, so group rows are never
        // recycled.
        View view = View.inflate(mContext, R.layout.item_expandeable_group, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView order_num = (TextView) view.findViewById(R.id.order_number);
        if (list !=null && list.size()>0) {
            title.setText(list.get(groupPosition).getDate());
        }
        // The count is the size of the group's order list, e.g. 3 orders show a total of 3.
        order_num.setText("共核销"+list.get(groupPosition).getOrder().size()+"条");

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_expandeable_child, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        if (list!=null && list.size()>0) {
            List<CheckSaleHistoryBean.DataBean.OrderBean> orders = list.get(groupPosition).getOrder();
            if(orders!=null) {
                holder.checkhistory_name.setText(orders.get(childPosition).getSubject());
                holder.checkhistory_id.setText(orders.get(childPosition).getCode());
                // Keeps the formatted time from character index 12 onward, so the string from
                // Util.Unix2Time must be at least 12 characters long.
                holder.checkhistory_date.setText(Util.Unix2Time(orders.get(childPosition).getUsed_time()).substring(12));
                holder.shop.setText(orders.get(childPosition).getUsed_shop());
                // The ImageView's tag remembers the URL last requested for it, so a recycled row
                // only starts a new ImageLoader request when the URL differs; showing the same
                // order again reuses the request already made.
                String tagImg = (String) holder.checkhistory_img.getTag();
                String imgUrl = orders.get(childPosition).getThumb();
                if (tagImg == null) {
                    holder.checkhistory_img.setTag(imgUrl);
                    ImageLoader.getInstance().displayImage(imgUrl, holder.checkhistory_img);
                } else {//比较
                    if (!imgUrl.equals(tagImg)) {
                        holder.checkhistory_img.setTag(imgUrl);
                        ImageLoader.getInstance().displayImage(imgUrl, holder.checkhistory_img);
                    }
                }
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static  class ChildViewHolder{

        public ImageView checkhistory_img;
        public TextView checkhistory_name;
        public TextView checkhistory_id;
        public TextView checkhistory_date;
        public TextView shop;
        public View rootView;

        public ChildViewHolder(View rootView) {
            this.rootView = rootView;
            checkhistory_img = ((ImageView) rootView.findViewById(R.id.checkhistory_img));
            checkhistory_name = ((TextView) rootView.findViewById(R.id.checkhistory_name));
            checkhistory_id = ((TextView) rootView.findViewById(R.id.checkhistory_id));
            checkhistory_date = ((TextView) rootView.findViewById(R.id.checkhistory_date));
            shop = ((TextView) rootView.findViewById(R.id.shop));
        }

    }
    /**
     * Empties the list in place; a later addAll then starts a fresh set of groups.
     */
    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * No bounds or null checks: the indexes must be valid for the current data, as an expandable
     * list callback supplies them.
     */
    public String getChildCode(int groupPos, int childPos) {
        return list.get(groupPos).getOrder().get(childPos).getCode();
    }
}
