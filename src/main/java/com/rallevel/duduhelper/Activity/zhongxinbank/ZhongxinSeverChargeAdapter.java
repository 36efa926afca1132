/*
 * Binds service-fee entries (a date and two fee amounts) to RecyclerView rows in one of two modes
 * chosen by the constructor's type. The mode decides how the date is split and labelled and
 * whether the right-arrow view is shown. Rows are appended through addData, emptied through clear,
 * and a tap inside the row's rl_100 layout is passed to the listener by position.
 */
package com.rallevel.duduhelper.Activity.zhongxinbank;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtilHong;
import com.rallevel.duduhelper.bean.ZhongXinSeverChargeBean;

import java.util.ArrayList;
import java.util.List;

public class ZhongxinSeverChargeAdapter extends RecyclerView.Adapter {
    private final Context mContext;
    private List<ZhongXinSeverChargeBean.DataBean> list = new ArrayList<>();
    private boolean isEnd;
    OnItemClickListner listner;
    /**
     * 1 is the month list used by the monthly screen and 2 is the day list; the checks below test
     * these two values separately.
     */
    private int mType;
    /**
     * This is scratch space overwritten on every bind; it is read only within the same bind.
     */
    String alldate;
    public interface OnItemClickListner {
        void onClick(int position);
    }

    public ZhongxinSeverChargeAdapter(Context context, int type) {
        mContext = context;
        mType = type;
    }

    public List<ZhongXinSeverChargeBean.DataBean> getList(){
        return list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_zhongxin_sever_chargerecycleview, parent, false);
        return new MyHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position < 0 ? 0 : Long.parseLong(list.get(position).getDate());
    }

    /**
     * The list is created with the adapter and never assigned null here, so this returns
     * list.get(position), which throws if the position is out of range.
     */
    public ZhongXinSeverChargeBean.DataBean getAdapterItem(int position){
        return list==null
                ?null
                :list.get(position);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private final LinearLayout foot;
        private TextView tv_date_month;
        private TextView tv_date_type;
        private TextView tv_zhifubao;
        private TextView tv_wexin_pay;
        private RelativeLayout relativeLayout;
        private LinearLayout ll_to_right;

        public MyHolder(View itemView) {
            super(itemView);
            tv_date_month = itemView.findViewById(R.id.over_month_tv);
            tv_zhifubao = itemView.findViewById(R.id.zfb_pay_serve_charge_tv);
            tv_wexin_pay = itemView.findViewById(R.id.wx_pay_serve_charge_tv);
            tv_date_type = itemView.findViewById(R.id.tv_date_type);
            relativeLayout = itemView.findViewById(R.id.rl_100);
            ll_to_right = itemView.findViewById(R.id.ll_to_right);
           foot= (LinearLayout) itemView.findViewById(R.id.foot);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        ZhongXinSeverChargeBean.DataBean dataBean = list.get(position);
        if (dataBean!=null){
            // The date must be at least 6 characters for the month split and 6 or more for the day
            // split, or substring throws StringIndexOutOfBoundsException.
            String date = dataBean.getDate();
            LogUtilHong.d("长度 ---- "+date.length());
            if (mType==2){
                // Day mode turns YYYYMMDD into YYYY-MM-DD, and everything after the sixth
                // character is treated as the day.
                String yeardate = date.substring(0, 4);
                String monthdate = date.substring(4, 6);
                String daydate = date.substring(6);
                alldate=yeardate+"-"+monthdate+"-"+daydate;
            }else {
                // Month mode turns YYYYMM into "YYYY - MM" with spaces, and everything after the
                // fourth character is treated as the month.
                String yeardate = date.substring(0, 4);
                String monthdate = date.substring(4);
                alldate=yeardate+" - "+monthdate;
            }
            myHolder.tv_date_month.setText(alldate);
            myHolder.tv_zhifubao.setText("￥ "+dataBean.getAlipay_fee());
            myHolder.tv_wexin_pay.setText("￥ "+dataBean.getWechat_fee());
            // Only type 1 gets the month label and the arrow; because the split above tests only
            // for 2, any other type is formatted as a month but labelled as a date.
            if (mType==1){
                myHolder.tv_date_type.setText("统计月份");
                myHolder.ll_to_right.setVisibility(View.VISIBLE);
            }else {
                myHolder.tv_date_type.setText("统计日期");
                myHolder.ll_to_right.setVisibility(View.GONE);
            }
           // The click is attached to the inner layout, not to itemView, and only when the entry
           // is non-null, so taps outside that layout or on null entries do nothing.
           myHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if (listner!=null){
                       listner.onClick(position);
                   }
               }
           });
        }
    }


    public void setOnItemClickListner(OnItemClickListner listner) {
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
     * The data is appended to the existing rows and then every row is rebound, so callers must
     * clear first to replace the rows.
     */
    public void addData(List<ZhongXinSeverChargeBean.DataBean> data, boolean end) {
        list.addAll(data);
        isEnd=end;
        notifyDataSetChanged();
    }

    public void setEnd(boolean end) {
        isEnd=end;
        notifyDataSetChanged();
    }
}
