/*
 * Shows red packet records as rows of nickname, money and creation time. It keeps the list object
 * the caller passes in rather than a copy, so addall and the caller share the same rows. addall
 * only appends and then refreshes.
 */
package com.rallevel.duduhelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.Util;
import com.rallevel.duduhelper.javabean.CashBagSendlistBean;

import java.util.List;

/**
 * 现金红包领取记录：昵称、金额、时间
 */
public class CashBagSendListAdapter extends BaseAdapter {
    private Context context;
    private List<CashBagSendlistBean.ListBean> list;

    public CashBagSendListAdapter(Context context, List<CashBagSendlistBean.ListBean> list) {
        this.context = context;
        // Stored as given, not copied, so changes made through the caller's reference show here
        // after the next refresh.
        this.list = list;
    }

    /**
     * Appends without clearing, so calling it twice with the same page shows those rows twice.
     */
    public void addall(List<CashBagSendlistBean.ListBean> more) {
        list.addAll(more);
        notifyDataSetChanged();
    }

    /**
     * 第position条记录的id，加载下一页用
     */
    public String getId(int position) {
        return list.get(position).getId();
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_cashbag_send, null);
        }
        CashBagSendlistBean.ListBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getNickname());
        ((TextView) convertView.findViewById(R.id.tv_money)).setText(Util.removeZero(item.getMoney()) + "元");
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(item.getCreated_at());
        return convertView;
    }
}
