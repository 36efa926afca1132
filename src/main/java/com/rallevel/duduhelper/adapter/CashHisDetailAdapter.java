/*
 * Lists one day's transactions in a RecyclerView, paging by record id. Each page is appended with
 * addData together with whether it was the last, and the caller reads getItemId of the final row
 * as lastid for the next request. The end flag and the list are kept together, and clear resets
 * both. The flag only decides whether the footer shows under the last row, and taps reach the
 * listener as adapter positions.
 */
package com.rallevel.duduhelper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.javabean.CashHisDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一天的交易记录
 */
public class CashHisDetailAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private List<CashHisDetailBean.DataBean> list = new ArrayList<>();
    private boolean isEnd;
    OnItemClickListner listner;

    public interface OnItemClickListner {
        void onClick(int position);
    }

    public CashHisDetailAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cash_his_detail, parent, false);
        return new MyHolder(view);
    }

    /**
     * 记录id，加载更多时作为 lastid
     */
    @Override
    public long getItemId(int position) {
        // Position -1, as asked for the last row of an empty list, yields 0. Any other row parses
        // its id, so ids must be numeric strings or this throws.
        return position < 0 ? 0 : Long.parseLong(list.get(position).getId());
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final LinearLayout foot;
        private TextView tv_fee, tv_type, tv_shop, tv_time;

        public MyHolder(View itemView) {
            super(itemView);
            tv_fee = (TextView) itemView.findViewById(R.id.tv_fee);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_shop = (TextView) itemView.findViewById(R.id.tv_shop);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            foot = (LinearLayout) itemView.findViewById(R.id.foot);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        CashHisDetailBean.DataBean dataBean = list.get(position);
        myHolder.tv_fee.setText("￥ " + dataBean.getFee());
        // The type line joins the module name and the pay name with one space.
        myHolder.tv_type.setText(dataBean.getModuleName() + " " + dataBean.getPayName());
        myHolder.tv_shop.setText(dataBean.getShop_name());
        myHolder.tv_time.setText(dataBean.getCreated_at());
        // Only the final row can show the footer, and only once the end flag is true; GONE
        // elsewhere clears it on recycled views.
        myHolder.foot.setVisibility(position == list.size() - 1 && isEnd ? View.VISIBLE : View.GONE);
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null-checked because the listener is optional; taps before setOnItemClickListner
                // do nothing.
                if (listner != null) {
                    listner.onClick(position);
                }
            }
        });
    }

    public void setOnItemClickListner(OnItemClickListner listner) {
        this.listner = listner;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void clear() {
        list.clear();
        isEnd = false;
        notifyDataSetChanged();
    }

    public void addData(List<CashHisDetailBean.DataBean> data, boolean end) {
        // Adds after the existing rows; call clear first to start over.
        list.addAll(data);
        isEnd = end;
        notifyDataSetChanged();
    }

    public void setEnd(boolean end) {
        // Rebinds everything so that the last row's footer matches the new flag.
        isEnd = end;
        notifyDataSetChanged();
    }
}
