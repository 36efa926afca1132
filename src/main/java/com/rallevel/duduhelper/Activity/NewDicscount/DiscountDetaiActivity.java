/*
 * Shows a coupon's receive and use records as two pages of a ViewPager, for the id and status
 * passed in the intent. The two record types are fetched one after the other: the receive reply is
 * stored in sendList and then triggers the use request. The pager is built only when the second
 * reply arrives. The button opens the coupon's detail screen with the same id and status.
 */
package com.rallevel.duduhelper.Activity.NewDicscount;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.adapter.NewDiscountDetailsAdapter;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.NewDiscountDetailJaveBean;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券的领取记录和使用记录；按钮打开优惠券详情
 */
public class DiscountDetaiActivity extends BaseActivity {
    public Button editHongbaoBtn;
    /**
     * Page titles, in the same order as the two log lists handed to the adapter: receive first,
     * then use.
     */
    private String[] titiles = {"领取记录", "使用记录"};
    private List<NewDiscountDetailJaveBean.DataBean.LogsBean> sendList;
    private String id;
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_detai);
        initHeadView("优惠券记录", true, false, 0);
        id = getIntent().getStringExtra("id");
        status = getIntent().getStringExtra("status");
        editHongbaoBtn = (Button) findViewById(R.id.editHongbaoBtn);
        editHongbaoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DisDetailActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("status", status);
                startActivity(intent);
            }
        });
        // Only starts the chain; the "use" request is issued from the receive reply.
        requestLogs("receive");
    }

    /**
     * 先取领取记录，再取使用记录，都到了再显示
     */
    private void requestLogs(final String type) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        // The coupon id is a path segment, so id "12" requests /api/app/coupons/12/logs.
        HttpUtils.getConnection(context, params, "/api/app/coupons/" + id + "/logs", "get", new BaseHandler(context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    if (!"SUCCESS".equalsIgnoreCase(object.getString("code"))) {
                        Toast.makeText(context, object.getString("msg"), Toast.LENGTH_LONG).show();
                        return;
                    }
                    List<NewDiscountDetailJaveBean.DataBean.LogsBean> logs =
                            new Gson().fromJson(responseString, NewDiscountDetailJaveBean.class).getData().getLogs();
                    if ("receive".equals(type)) {
                        sendList = logs;
                        // Chaining guarantees sendList is set before the adapter is built. If the
                        // receive call fails, the use call is never made and the pager stays
                        // empty.
                        requestLogs("use");
                    } else {
                        ((ViewPager) findViewById(R.id.view_pager)).setAdapter(new NewDiscountDetailsAdapter(context,
                                sendList, logs, titiles, "3".equals(status)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
