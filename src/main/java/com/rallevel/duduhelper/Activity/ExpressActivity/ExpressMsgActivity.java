/*
 * Shows delivery progress for one order, whose id comes from the "order_num_id" intent extra. A
 * GET to /api/app/order/express/{id}/query runs on start and again on each pull-to-refresh. When
 * the response code is SUCCESS, the full body is parsed into an ExpressContent. For courier
 * delivery, the screen shows the company, the tracking number and a list of tracking entries. For
 * any other type, it shows the delivery person's name, mobile and status.
 */
package com.rallevel.duduhelper.Activity.ExpressActivity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtil;
import com.rallevel.duduhelper.Utils.LogUtilHong;
import com.rallevel.duduhelper.Utils.Util;
import com.rallevel.duduhelper.adapter.ExpressMsgAdapter;
import com.rallevel.duduhelper.bean.ExpressContent;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.widget.ColorDialog_2;
import com.rallevel.duduhelper.widget.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpressMsgActivity extends BaseActivity {

    ImageButton backButton;
    ExpressMsgAdapter msgAdapter;
    MyListView list_view;
    /**
     * Replaced by each successful response, and only read inside the same callback.
     */
    ExpressContent orderData;
    TextView express_text_1;
    TextView express_text_2;
    SwipeRefreshLayout swiperefresh;
    TextView logistics_name;
    TextView get_award;
    TextView tv_nodata;
    String  order_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_msg);
        order_id = getIntent().getStringExtra("order_num_id");
        msgAdapter = new ExpressMsgAdapter(context);
        initView();
        // The refresh spinner's end position is 24 dp, converted to pixels for this screen.
        swiperefresh.setProgressViewOffset(false, 0, Util.dip2px(context, 24.0F));
        // The spinner is shown before the first request, and onFinish hides it.
        swiperefresh.setRefreshing(true);
        initData();
    }

    // 获取物流信息
    private void initData() {
        ColorDialog_2.showRoundProcessDialog(context, R.layout.loading_process_dialog_color);
        RequestParams  params = new RequestParams();
        // Sends no parameters. The order id is part of the path.
        HttpUtils.getConnection(context, params, "/api/app/order/express/"+order_id+"/query" , "GET", new BaseHandler(context) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(context, "网络不给力呀", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.d("res", responseString);
                LogUtilHong.d("物流信息=======“”“”“”" + responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    String code = object.getString("code");
                    if ("SUCCESS".equalsIgnoreCase(code)) {
                         // Gson reads the whole response body, not a nested field, so
                         // ExpressContent holds the top-level fields such as type, status and
                         // data.
                         orderData = new Gson().fromJson(responseString, ExpressContent.class);
                        // The type decides both the labels and which pair of fields fills the two
                        // text views.
                        if(orderData.getType().equals("express")){
                            express_text_1.setText("物流名称:");
                            express_text_2.setText("物流单号:");
                            // The tracking list shows only when data is present and non-empty.
                            // Otherwise the no-data text shows, but the company and number are
                            // still filled.
                            if (orderData.getData()!= null && orderData.getData().size() != 0) {
                                tv_nodata.setVisibility(View.GONE);
                                if (orderData.getExpress_company() != ""){
                                    logistics_name.setText(orderData.getExpress_company());
                                }
                                if (orderData.getExpress_num() != ""){
                                    get_award.setText(orderData.getExpress_num());
                                }
                                // The entries are added to the adapter, and the adapter is set on
                                // the list after each successful load.
                                msgAdapter.addData(orderData.getData());
                                list_view.setAdapter(msgAdapter);
                            } else {
                                tv_nodata.setVisibility(View.VISIBLE);
                                if (orderData.getExpress_company() != ""){
                                    logistics_name.setText(orderData.getExpress_company());
                                }
                                if (orderData.getExpress_num() != ""){
                                    get_award.setText(orderData.getExpress_num());
                                }
                            }
                        }else{
                            // For non-courier types, the same two views show the person's name and
                            // mobile, and the no-data view shows the status text instead.
                            express_text_1.setText("配送人姓名:");
                            express_text_2.setText("配送人电话:");
                            if (orderData.getDelivery_person_name() != ""){
                                logistics_name.setText(orderData.getDelivery_person_name());
                            }
                            if (orderData.getDelivery_person_mobile() != ""){
                                get_award.setText(orderData.getDelivery_person_mobile());
                            }
                            tv_nodata.setVisibility(View.VISIBLE);
                            tv_nodata.setText(orderData.getStatus());
                        }
                    } else {
                        String msg = object.getString("msg");
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinish() {
                // Runs after success and after failure, so the spinner and the dialog are always
                // closed.
                swiperefresh.setRefreshing(false);
                ColorDialog_2.dissmissProcessDialog();
            }
        });
    }


    private void initView() {
        express_text_1 = (TextView) findViewById(R.id.express_text_1);
        express_text_2 = (TextView) findViewById(R.id.express_text_2);
        backButton = (ImageButton) findViewById(R.id.backButton);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        list_view = (MyListView) findViewById(R.id.list_view);
        logistics_name = (TextView) findViewById(R.id.logistics_name);
        get_award = (TextView) findViewById(R.id.get_award);
        swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The adapter is emptied before reloading, and the new response then refills it
                // through addData.
                msgAdapter.clear();
                initData();
            }
        });

    }
}
