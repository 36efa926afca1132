/*
 * Shows one row per day of cash-register totals in a RecyclerView and grows page by page. The
 * caller appends each page with addData, passing whether it was the last, and reads getItemId of
 * the final row as the cursor for the next request. The end flag sits beside the list and decides
 * whether the footer appears under the last row. clear resets both for a fresh load, and row taps
 * go to the listener set with setOnItemClickListner as adapter positions.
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
import com.rallevel.duduhelper.javabean.CashHisBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银记录：按日汇总的列表
 */
public class CashHisAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private List<CashHisBean.DataBean> list = new ArrayList<>();
    /**
     * True once the last page has loaded; onBindViewHolder reads it only to decide the footer.
     */
    private boolean isEnd;
    OnItemClickListner listner;

    public interface OnItemClickListner {
        void onClick(int position);
    }

    public CashHisAdapter(Context context) {
        mContext = context;
    }

    /**
     * Hands back the backing list itself, so edits made through it are not followed by any notify
     * call from this adapter.
     */
    public List<CashHisBean.DataBean> getList() {
        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cash_his, parent, false);
        return new MyHolder(view);
    }

    /**
     * 日期(yyyyMMdd)，加载更多时作为 last_date
     */
    @Override
    public long getItemId(int position) {
        // The negative guard covers a lookup on an empty list: getItemId(getItemCount() - 1) with
        // no rows asks for position -1 and gets 0. Any other row has its date string parsed as a
        // number, so a non-numeric date throws NumberFormatException.
        return position < 0 ? 0 : Long.parseLong(list.get(position).getDate());
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final LinearLayout foot;
        private TextView tv_date, tv_fee, tv_count, tv_shop_fee;

        public MyHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_fee = (TextView) itemView.findViewById(R.id.tv_fee);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            tv_shop_fee = (TextView) itemView.findViewById(R.id.tv_shop_fee);
            foot = (LinearLayout) itemView.findViewById(R.id.foot);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        CashHisBean.DataBean dataBean = list.get(position);
        myHolder.tv_date.setText(dataBean.getDate());
        myHolder.tv_fee.setText("￥ " + dataBean.getFee());
        myHolder.tv_count.setText(dataBean.getCount() + "笔");
        myHolder.tv_shop_fee.setText("实收 ￥ " + dataBean.getShop_fee());
        // The footer shows only under the last row and only after the end flag is set; other rows
        // set it to GONE so recycled views don't keep it.
        myHolder.foot.setVisibility(position == list.size() - 1 && isEnd ? View.VISIBLE : View.GONE);
        // The listener captures position at bind time; every data change in this adapter calls
        // notifyDataSetChanged, which rebinds the rows and refreshes the captured value.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Appends rather than replaces, so a refresh needs clear first.
     */
    public void addData(List<CashHisBean.DataBean> data, boolean end) {
        list.addAll(data);
        isEnd = end;
        notifyDataSetChanged();
    }

    /**
     * Changes only the flag, but the full notify is still needed so the current last row rebinds
     * and shows or hides its footer.
     */
    public void setEnd(boolean end) {
        isEnd = end;
        notifyDataSetChanged();
    }
}
