/*
 * Shows a month-by-month list of service fees with totals for the WeChat and Alipay channels,
 * loaded from one GET request. onCreate builds the adapter in month mode, wires the views, shows
 * the refresh spinner and starts the load. A pull-to-refresh empties the adapter and loads again.
 * On a "SUCCESS" response the JSON is mapped to a bean, the totals are written and the rows
 * appended, and tapping a row opens the day-level screen for that row's date.
 */
package com.rallevel.duduhelper.Activity.zhongxinbank;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtil;
import com.rallevel.duduhelper.Utils.LogUtilHong;
import com.rallevel.duduhelper.Utils.Util;
import com.rallevel.duduhelper.bean.ZhongXinSeverChargeBean;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhongXinMonthSeverChargeActivity extends BaseActivity implements View.OnClickListener {
    private boolean isEnd;
    private boolean isLoading;
    private ZhongxinSeverChargeAdapter adapter;
    private RecyclerView recycler_view;
    private LinearLayoutManager lm;
    private SwipeRefreshLayout swiperefresh;
    private boolean loading;
    TextView tv_nodata;
    TextView tv_total_service_charge;
    TextView tv_weixin_pay_total;
    TextView tv_zhifubao_pay_total;
    ImageButton backBtn;
    private ZhongXinSeverChargeBean data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhong_xin_month_sever_charge);
        // The adapter must exist before initview, which attaches it to the RecyclerView and
        // registers its click listener; type 1 makes it format dates as months.
        adapter=new ZhongxinSeverChargeAdapter(context,1);
        initview();
        // The spinner is set to come to rest 24dp down, and it is turned on before the first load
        // so it shows at once.
        swiperefresh.setProgressViewOffset(false, 0, Util.dip2px(context, 24));
        swiperefresh.setRefreshing(true);
        initData();
    }



    private void initview() {
        tv_total_service_charge = findViewById(R.id.tv_total_service_charge);
        tv_weixin_pay_total = findViewById(R.id.tv_weixin_pay_total);
        tv_zhifubao_pay_total = findViewById(R.id.tv_zhifubao_pay_total);
        backBtn = (ImageButton) findViewById(R.id.backButton);
        backBtn.setOnClickListener(this);
        tv_nodata = findViewById(R.id.tv_nodata);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // addData appends, so the list is emptied first; without this every refresh would
                // duplicate the rows.
                adapter.clear();
                initData();
            }
        });
        lm=new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        recycler_view.setLayoutManager(lm);
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListner(new ZhongxinSeverChargeAdapter.OnItemClickListner() {
            @Override
            public void onClick(int position) {

                // If the tapped position is no longer in the adapter's list, for example after a
                // refresh has cleared it, a toast asking for a refresh is shown instead.
                try {
                    Intent intent=new Intent(context, ZhongXinDaySeverChargeActivity.class);
                    // The row's raw date string is passed on unchanged under the key "date".
                    intent.putExtra("date",adapter.getList().get(position).getDate());
                    context.startActivity(intent);
                }catch (IndexOutOfBoundsException e){
                    Toast.makeText(context, "数据获取失败，请重新刷新页面！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

   
    private void initData() {
        swiperefresh.setRefreshing(true);
        RequestParams params=new RequestParams();
        params.add("date","");
        HttpUtils.getConnection(context, params, "/api/app/shop/citic/fees", "get", new BaseHandler(context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    // getString throws JSONException when "code" is absent, which the catch below
                    // turns into a toast.
                    String code = object.getString("code");
                    LogUtilHong.d("------------------------" + responseString);
                    if ("SUCCESS".equalsIgnoreCase(code)) {
                        data = new Gson().fromJson(responseString, ZhongXinSeverChargeBean.class);
                             Float wexin = Float.valueOf(data.getWechat_fee());
                             Float zhifubao = Float.valueOf(data.getAlipay_fee());
                             Float total_all = wexin + zhifubao;
                             // The sum is rounded to two decimals: 3.10 + 2.257 = 5.357, times 100
                             // gives 535.7, which rounds to 536, then divided by 100 gives 5.36.
                             float b = Math.round(total_all * 100) / 100F;
                             String total = String.valueOf(b);
                             LogUtilHong.d("总结 ------ " + total);
                                tv_total_service_charge.setText(total);
                                // The per-channel totals are shown as the server's strings,
                                // without the rounding applied to the sum.
                                tv_weixin_pay_total.setText(data.getWechat_fee());
                                tv_zhifubao_pay_total.setText(data.getAlipay_fee());
                                if (data.getData() != null && data.getData().size() > 0) {
                                    adapter.addData(data.getData(), false);
                                    tv_nodata.setVisibility(View.GONE);
                                } else {
                                    LogUtilHong.d("==========数据为空=========");
                                    LogUtil.w("erro", "show");
                                    // The no-data label appears only if the adapter also holds no
                                    // rows; since a refresh clears the adapter first, an empty
                                    // reply after a refresh shows it.
                                    if (adapter.getItemCount() <= 0) {
                                        tv_nodata.setVisibility(View.VISIBLE);
                                                }
                                            }
                    } else {
                        // On any code other than SUCCESS, the server's "msg" text is shown to the
                        // user.
                        String msg = object.getString("msg");
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                    }
                        } catch (JSONException e) {
                    Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                    }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                // onFinish runs after either success or failure, so the spinner is stopped in both
                // cases.
                swiperefresh.setRefreshing(false);
                super.onFinish();
            }
        });

    }



    @Override
    public void onClick(View v) {
        // Only the back button is routed here; it closes the screen.
        switch (v.getId()){
            case R.id.backButton:
                finish();
                break;
        }
    }
}
