/*
 * Holds the day-income rows the activity loads, as a list that grows by appended pages. Each row
 * shows a date and an amount prefixed with "￥ ". The activity drives it through addData for each
 * page, clear on refresh or filter change, and setEnd once an empty page arrives. Each of these
 * calls redraws the whole list. A row's footer shows only on the last row, only once more than 10
 * rows are loaded, and only while the end flag is off.
 */
package com.rallevel.duduhelper.Activity.zhongxinbank;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.adapter.CashHisAdapter;
import com.rallevel.duduhelper.bean.DayIncomeBean;

import java.util.ArrayList;
import java.util.List;

public class DayIncomeAdapter extends RecyclerView.Adapter {
    private List<DayIncomeBean.DataBean> list = new ArrayList<>();
    private final Context mContext;
    /**
     * True after the last page has arrived; hides the footer on the last row.
     */
    private boolean isEnd;

    public DayIncomeAdapter(Context context) {
        mContext = context;
    }

    public List<DayIncomeBean.DataBean> getList() {
        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_day_income, null);
        return new MyHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row's date string parsed as a long as the item id; a negative position maps to
        // 0.
        return position < 0 ? 0 : Long.parseLong(list.get(position).getDate());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        DayIncomeBean.DataBean dataBean = list.get(position);
        if (dataBean != null) {
            myHolder.tv_date.setText("" + dataBean.getDate());
            myHolder.tv_pay_type.setText("￥ " + dataBean.getIncome());
        }
        // Example: with 20 rows loaded, row 19 shows the footer unless isEnd is set; with 10 or
        // fewer rows, no row shows it.
        if (position == list.size() - 1 && list.size() > 10) {
            myHolder.foot.setVisibility(View.VISIBLE);
            if (isEnd) {
                TextView view = (TextView) myHolder.foot.findViewById(R.id.loading_text);
                myHolder.foot.setVisibility(View.GONE);
            }
        } else {
            myHolder.foot.setVisibility(View.GONE);
        }
    }
    CashHisAdapter.OnItemClickListner listner;
    public void setOnItemClickListner(CashHisAdapter.OnItemClickListner listner) {
        this.listner = listner;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void clear() {
        list.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Appends a page and sets isEnd from b; the activity always passes false here and uses setEnd
     * to mark the end.
     */
    public void addData(List<DayIncomeBean.DataBean> data, boolean b) {
        list.addAll(data);
        isEnd = b;
        notifyDataSetChanged();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView tv_date;
        private TextView tv_pay_type;
        private final LinearLayout foot;

        public MyHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.date_time_tv);
            tv_pay_type = (TextView) itemView.findViewById(R.id.money_pay);
            foot = (LinearLayout) itemView.findViewById(R.id.foot);
        }
    }

    /**
     * Redraws the list so the last row's footer is hidden once isEnd is true.
     */
    public void setEnd(boolean b) {
        isEnd = b;
        notifyDataSetChanged();
    }

    public interface OnItemClickListner {
        void onClick(int position);
    }
}
