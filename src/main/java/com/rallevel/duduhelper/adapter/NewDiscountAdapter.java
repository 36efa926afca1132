/*
 * Lists coupons, turning each DataBean into a row with its face value, condition, type, counts,
 * VIP label, category and applicable shops. addAll appends and refreshes, delItem removes one
 * position and clear empties the list. getView reuses inflated item_new_dis rows through
 * ViewHolder tags.
 */
package com.rallevel.duduhelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtil;
import com.rallevel.duduhelper.Utils.Util;
import com.rallevel.duduhelper.javabean.NewDiscountListBean;

import java.util.ArrayList;
import java.util.List;

public class NewDiscountAdapter extends BaseAdapter{

    private List<NewDiscountListBean.DataBean> list = new ArrayList<>();
    private Context context;

    public NewDiscountAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NewDiscountListBean.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the bean's id string parsed with Long.parseLong, so it must be a plain
        // decimal number or a NumberFormatException is thrown.
        return Long.parseLong(list.get(position).getId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_new_dis, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewDiscountListBean.DataBean dataBean = list.get(position);
        if (dataBean != null) {
            String value= dataBean.getValue();
            value= Util.removeZero(value);
            // Only the type "折扣优惠券" (discount coupon) shows the value as a rate: a value of "8"
            // becomes "8折". Every other type shows a price, so "8" becomes "￥8".
            if("折扣优惠券".equals(dataBean.getType())){
                holder.rule1.setText(value+"折");
            }else{
                holder.rule1.setText("￥"+value);
            }
            holder.rule2.setText(dataBean.getCondition());
            holder.type.setText(dataBean.getType());
            holder.title.setText(dataBean.getName());
            holder.time.setText("领取时间:"+dataBean.getReceive_time());
            holder.used_time.setText("使用时间:"+dataBean.getUse_time());
            holder.num_total.setText("发放数量:"+dataBean.getSend_num());
            holder.num_send.setText("已领数量:"+dataBean.getReceive_num());
            // A null use count is shown as "已用数量:0" rather than the text "null" that string
            // concatenation would produce.
            holder.num_use.setText(dataBean.getUse_num()==null? "已用数量:"+"0":"已用数量:"+dataBean.getUse_num());


           // Only an is_vip value of exactly "0" hides the VIP label; any other value, null
           // included, shows it. Both branches set visibility so that recycled rows are reset.
           if("0".equals(dataBean.getIs_vip())){
               holder.is_vip_use.setVisibility(View.GONE);
           }else {
               holder.is_vip_use.setVisibility(View.VISIBLE);
           }

            StringBuffer shops = new StringBuffer();
            // Shop names are joined with a comma between them but not after the last, so shops A,
            // B and C give "A,B,C" and an empty list gives "".
            for (int i=0;i<dataBean.getApply_shops().size();i++) {
                NewDiscountListBean.DataBean.ApplyShopsBean item=dataBean.getApply_shops().get(i);
                if(i==dataBean.getApply_shops().size()-1){
                    shops.append(item.getName());
                }else{
                    shops.append(item.getName()+",");
                }

            }
            holder.apply_type.setText("适用分类:"+dataBean.getCategory());
            holder.apply_shops.setText("适用店铺:"+shops.toString());
        }

        return convertView;
    }

    /**
     * New items are appended after the existing ones, which suits page-by-page loading; a null
     * list is ignored and triggers no refresh.
     */
    public void addAll(List<NewDiscountListBean.DataBean> list) {
        if(list!=null){
            LogUtil.d("income",""+list.size());
            this.list.addAll(list);
            notifyDataSetChanged();
        }

    }
    /**
     * pos must be a valid index in the current list, or remove throws IndexOutOfBoundsException.
     */
    public void delItem(int pos){
        this.list.remove(pos);
        notifyDataSetChanged();
    }
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }
    public static class ViewHolder {
        public View rootView;
        public TextView title;
        public TextView rule1;
        public TextView rule2;
        public TextView type;
        public TextView time;
        public TextView used_time;
        public TextView num_total;
        public TextView num_send;
        public TextView num_use;
        public TextView apply_shops;
        public TextView apply_type;
        public TextView is_vip_use;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.title = (TextView) rootView.findViewById(R.id.title);
            this.rule1 = (TextView) rootView.findViewById(R.id.rule1);
            this.rule2 = (TextView) rootView.findViewById(R.id.rule2);
            this.type = (TextView) rootView.findViewById(R.id.type);
            this.time = (TextView) rootView.findViewById(R.id.time);
            this.used_time = (TextView) rootView.findViewById(R.id.used_time);
            this.num_total = (TextView) rootView.findViewById(R.id.num_total);
            this.num_send = (TextView) rootView.findViewById(R.id.num_send);
            this.num_use = (TextView) rootView.findViewById(R.id.num_use);
            this.apply_shops = (TextView) rootView.findViewById(R.id.apply_shops);
            this.apply_type = (TextView) rootView.findViewById(R.id.apply_type);
            this.is_vip_use = (TextView) rootView.findViewById(R.id.is_vip_use);
        }


    }
}
