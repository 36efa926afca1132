/*
 * Lists red-packet campaigns, one item_redbag_newlist row per DataBean. Each row shows the amount,
 * threshold, type, title, campaign period, validity, counts and applicable shops. addAll swaps in
 * the caller's list and refreshes, delItem removes one position, and getView recycles rows through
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
import com.rallevel.duduhelper.javabean.NewRedBagListBean;

import java.util.ArrayList;
import java.util.List;

public class NewDiscountlAdapter extends BaseAdapter{

    private List<NewRedBagListBean.DataBean> list = new ArrayList<>();
    private Context context;

    public NewDiscountlAdapter(Context context) {
        this.context = context;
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
        // The id string must be a plain decimal number, or Long.parseLong throws a
        // NumberFormatException.
        return Long.parseLong(list.get(position).getId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_redbag_newlist, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewRedBagListBean.DataBean dataBean = list.get(position);
        if (dataBean != null) {
            holder.rule1.setText("￥"+dataBean.getMoney());
            holder.rule2.setText("满"+dataBean.getMin_use_money()+"立减");
            // A type of "1" shows "满减" (spend-and-save). Any other value, null included, shows
            // "随机" (random).
            if("1".equals(dataBean.getType())){
                holder.type.setText("满减");
            }else {
                holder.type.setText("随机");
            }

            holder.title.setText(dataBean.getTitle());
            // Only the first ten characters of the start and end times are shown. Each time must
            // be at least ten characters long, or substring throws
            // StringIndexOutOfBoundsException.
            holder.time.setText("活动时间:" +dataBean.getStart_time().substring(0, 10)+" 到 "+dataBean.getEnd_time().substring(0, 10) );
            holder.validtime.setText("有效期:" +dataBean.getLife());
            holder.num_total.setText("发送数量:"+dataBean.getTotal_num());
            holder.num_send.setText("已领数量:"+dataBean.getSend_num());
            holder.num_use.setText("已用数量:"+dataBean.getUsed_num());

            StringBuffer shops = new StringBuffer();
            // Every name is followed by a comma, so shops A and B give "A,B," and an empty list
            // gives only the label.
            for (NewRedBagListBean.DataBean.ApplyShopsBean item:dataBean.getApply_shops()) {
                shops.append(item.getName()+",");
            }
            holder.apply_shops.setText("适用门店:"+shops);
        }

        return convertView;
    }

    public void addAll(List<NewRedBagListBean.DataBean> list) {
        if(list!=null){
            LogUtil.d("income",""+list.size());
            // The list is replaced rather than appended to, and the caller's own list object is
            // kept. delItem therefore removes from that same object, and later changes the caller
            // makes to it show up after the next refresh.
            this.list=list;
            notifyDataSetChanged();
        }

    }
    /**
     * pos must index the current list, or remove throws IndexOutOfBoundsException.
     */
    public void delItem(int pos){
        this.list.remove(pos);
        notifyDataSetChanged();
    }
    public static class ViewHolder {
        public View rootView;
        public TextView title;
        public TextView rule1;
        public TextView rule2;
        public TextView type;
        public TextView time;
        public TextView validtime;
        public TextView num_total;
        public TextView num_send;
        public TextView num_use;
        public TextView apply_shops;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.title = (TextView) rootView.findViewById(R.id.title);
            this.rule1 = (TextView) rootView.findViewById(R.id.rule1);
            this.rule2 = (TextView) rootView.findViewById(R.id.rule2);
            this.type = (TextView) rootView.findViewById(R.id.type);
            this.time = (TextView) rootView.findViewById(R.id.time);
            this.validtime = (TextView) rootView.findViewById(R.id.validtime);
            this.num_total = (TextView) rootView.findViewById(R.id.num_total);
            this.num_send = (TextView) rootView.findViewById(R.id.num_send);
            this.num_use = (TextView) rootView.findViewById(R.id.num_use);
            this.apply_shops = (TextView) rootView.findViewById(R.id.apply_shops);
        }


    }
}
