/*
 * Lists check-history log entries, each row showing code, shop, time and operator, with every row
 * titled by the single name passed to the constructor. addAll either appends a further page or
 * replaces the whole list, and clear empties it; each change triggers a redraw. Rows are recycled
 * through a ViewHolder kept in the view tag.
 */
package com.rallevel.duduhelper.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.javabean.CheckedHisBean;

import java.util.ArrayList;
import java.util.List;

public class CheckedHistAdapter extends BaseAdapter {
    List<CheckedHisBean.LogsBean> list = new ArrayList<>();
    private final Context context;
    private String mName;

    public CheckedHistAdapter(Context context, String name){
        this.context = context;
        mName = name;
    }
    /**
     * isloadMore true appends the page, e.g. 20 rows plus a page of 20 gives 40; false swaps in
     * the caller's list. Null or empty input is ignored in both modes, so an empty first page
     * leaves the old rows showing.
     */
    public void addAll(List<CheckedHisBean.LogsBean> list,boolean isloadMore){
        if (list==null || list.size()<=0){
            return;
        }
        if (isloadMore)
            this.list.addAll(list);
        else
            this.list = list;
        notifyDataSetChanged();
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
        ViewHolder holder;
        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_checkedhis,null);
            holder  = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry leaves the recycled row with whatever text it showed before.
        CheckedHisBean.LogsBean logsBean = list.get(position);
        if(logsBean!=null){
            holder.tv_no.setText(logsBean.getCode());
            holder.tv_shop.setText("核销店铺："+logsBean.getUsed_shop());
            holder.tv_time.setText(logsBean.getUsed_at());
            holder.tv_user.setText("操作员："+logsBean.getUsed_user());

            SharedPreferences settings = context.getSharedPreferences("userconig", Context.MODE_PRIVATE);
            String shopName = settings.getString("shopName", "");
            // The title is always the constructor name, the same for every row.
            holder.tv_title.setText(mName);
        }
        return convertView;
    }
    public static class ViewHolder{

        public TextView tv_title;
        public TextView tv_no;
        public TextView tv_shop;
        public TextView tv_time;
        public TextView tv_user;
        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_no = (TextView)rootView.findViewById(R.id.tv_no);
            this.tv_shop = (TextView)rootView.findViewById(R.id.tv_shop);
            this.tv_time = (TextView)rootView.findViewById(R.id.tv_time);
            this.tv_title = (TextView)rootView.findViewById(R.id.tv_title);
            this.tv_user = (TextView)rootView.findViewById(R.id.tv_user);
        }

    }
    /**
     * Empties the held list in place and redraws; the next addAll, in either mode, refills it.
     */
    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }
}
