/*
 * Package-private list adapter for a coupon's use log. Each row shows the member's avatar and
 * nickname, the from field and the use time. The list is fixed at construction, and the adapter
 * offers no add or clear methods.
 */
package com.rallevel.duduhelper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.javabean.NewDiscountDetailJaveBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券使用记录：会员头像、昵称、使用门店和时间
 */
class NewDisUseListAdapter extends BaseAdapter {
    private List<NewDiscountDetailJaveBean.DataBean.LogsBean> list = new ArrayList<>();
    private Context context;

    /**
     * A null usedList leaves the empty default. Otherwise the caller's list is used directly, so
     * later changes to it show only after the caller notifies this adapter.
     */
    public NewDisUseListAdapter(Context context, List<NewDiscountDetailJaveBean.DataBean.LogsBean> usedList) {
        this.context = context;
        if (usedList != null) {
            this.list = usedList;
        }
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
        // The row id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dis_send1, null);
        }
        NewDiscountDetailJaveBean.DataBean.LogsBean data = list.get(position);
        // getMember must be non-null for every log entry, since both the avatar and the nickname
        // are read from it.
        ImageLoader.getInstance().displayImage(data.getMember().getAvatar(), (ImageView) convertView.findViewById(R.id.iv_pic));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.getMember().getNickname());
        ((TextView) convertView.findViewById(R.id.tv_shop)).setText(data.getFrom());
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(data.getUse_time());
        return convertView;
    }
}
