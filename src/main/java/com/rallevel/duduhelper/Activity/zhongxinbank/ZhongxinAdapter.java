/*
 * Binds a list of daily income entries (a date and two income amounts) to RecyclerView rows and
 * shows a footer only on the last row when the list holds more than ten entries. Rows are appended
 * through addData and removed through clear, and each of these triggers a full rebind. Taps on a
 * row are forwarded by position to a listener of CashHisAdapter's listener type.
 */
package com.rallevel.duduhelper.Activity.zhongxinbank;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.adapter.CashHisAdapter;
import com.rallevel.duduhelper.bean.ZhongXinListBean;

import java.util.ArrayList;
import java.util.List;

public class ZhongxinAdapter extends RecyclerView.Adapter {
    private final Context mContext;

    /**
     * The adapter owns this list; getList returns the same object, so changes made by callers
     * reach the adapter without a notify call.
     */
    private List<ZhongXinListBean.DataBean> list = new ArrayList<>();
    private boolean isEnd;
    CashHisAdapter.OnItemClickListner listner;
    public interface OnItemClickListner {
        void onClick(int position);
    }

    public ZhongxinAdapter(Context context) {
        mContext = context;
    }

    public List<ZhongXinListBean.DataBean> getList(){
        return list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_zhongxinrecycleview, parent, false);
        return new MyHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its date parsed as a long, and Long.parseLong throws
        // NumberFormatException if the date contains non-digits; a negative position yields 0.
        return position < 0 ? 0 : Long.parseLong(list.get(position).getDate());
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final LinearLayout foot;
        private TextView tv_date;
        private TextView tv_zhifubao;
        private TextView tv_wexin_pay;

        public MyHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.over_date_tv);
            tv_zhifubao = itemView.findViewById(R.id.zfb_pay_tv);
            tv_wexin_pay = itemView.findViewById(R.id.wx_pay_tv);
            foot= (LinearLayout) itemView.findViewById(R.id.foot);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        ZhongXinListBean.DataBean dataBean = list.get(position);
        if (dataBean!=null){
            myHolder.tv_date.setText(dataBean.getDate());
            myHolder.tv_zhifubao.setText("￥ "+dataBean.getAlipay_income());
            myHolder.tv_wexin_pay.setText("￥ "+dataBean.getWechat_income());
        }
        // Footer rule: with 11 rows, position 10 shows the footer unless isEnd is set; with 10 or
        // fewer rows no footer is ever shown.
        if (position ==list.size()-1&&list.size()>10){
            myHolder.foot.setVisibility(View.VISIBLE);
            if (isEnd){
                TextView tv= (TextView) myHolder.foot.findViewById(R.id.loading_text);
                myHolder.foot.setVisibility(View.GONE);
            }
        }else {
            myHolder.foot.setVisibility(View.GONE);
        }
        // The listener is read at click time, so one set after binding still works, but the
        // position is fixed when the row is bound.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listner != null) {
                    listner.onClick(position);
                }
            }
        });

    }


    /**
     * The parameter is CashHisAdapter's listener interface, not the interface declared in this
     * class.
     */
    public void setOnItemClickListner(CashHisAdapter.OnItemClickListner listner) {
        this.listner=listner;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * The data is appended to the existing rows, and end sets whether the last row's footer is
     * hidden.
     */
    public void addData(List<ZhongXinListBean.DataBean> data, boolean end) {
        list.addAll(data);
        isEnd=end;
        notifyDataSetChanged();
    }

    public void setEnd(boolean end) {
        isEnd=end;
        notifyDataSetChanged();
    }
}
