/*
 * Fetches one cash red packet's full details by id and shows them as labelled text. The status
 * label comes from the launching intent, not from the response. onCreate binds the views first;
 * then initData reads the "id" extra and requests /api/app/cash_red_packet/{id}, and fillData
 * renders the parsed bean on success. The check button opens EditCashDetail with that bean, which
 * is set only after a successful response.
 */
package com.rallevel.duduhelper.Activity.RedBagActivity.SpreadBag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.Util;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.CashBagBean;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CashDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView title;
    private TextView check;
    private TextView name;
    private TextView price;
    private TextView send_num;
    private TextView type;
    private TextView start_time;
    private TextView end_time;
    private TextView promote_shops;
    private TextView promote_pages;
    private LinearLayout check_shop;
    private TextView status;
    private TextView created_time;
    private TextView checked_time;
    /**
     * Parsed response bean, assigned only on success and handed to EditCashDetail by the check
     * button.
     */
    private CashBagBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashbag_detail);
        initView();
        initData();
    }

    private void initData() {
        String id = getIntent().getStringExtra("id");
        // A missing or empty id only shows a toast; no request is made and the views stay
        // unfilled.
        if (TextUtils.isEmpty(id)) {
            Toast.makeText(context, "数据传输错误，请稍后再试！", Toast.LENGTH_SHORT).show();
        } else {
            HttpUtils.getConnection(context, new RequestParams(), "/api/app/cash_red_packet/" + id, "get", new BaseHandler(context) {
                @Override
                public void onSuccess(int i, Header[] headers, String s) {
                    try {
                        JSONObject object = new JSONObject(s);
                        String code = object.getString("code");
                        // Same contract as the log request: only code "SUCCESS", ignoring case, is
                        // parsed; otherwise the server's msg is toasted.
                        if ("SUCCESS".equalsIgnoreCase(code)) {
                            data = new Gson().fromJson(s, CashBagBean.class);
                            fillData(data);
                        } else {
                            String msg = object.getString("msg");
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                }
            });
        }
    }

    private void fillData(CashBagBean data) {
        title.setText("红包基本信息");
        name.setText(data.getName());
        price.setText(Util.removeZero(data.getTotal_money()) + "元");
        send_num.setText(data.getTotal_num() + "个");
        // "0" maps to 否, and any other value maps to 是; is_random must be non-null.
        type.setText(data.getIs_random().equals("0") ? "否" : "是");
        // Drops the last three characters of each time, so a value ending in "hh:mm:ss" shows as
        // "hh:mm". The value must be at least three characters long.
        start_time.setText(data.getStart_time().substring(0, data.getStart_time().length() - 3));
        end_time.setText(data.getEnd_time().substring(0, data.getEnd_time().length() - 3));
        promote_shops.setText(data.getPromote_shop());
        // Position "1" shows the shop home page label; any other value shows the other page label.
        promote_pages.setText(data.getPromote_position().equals("1") ? "店铺首页" : "大牌抢购");
        created_time.setText(data.getCreated_at());
        // This default survives only when the status extra matches none of "0" to "6". A missing
        // extra makes the switch on a null String throw.
        String ss = "未支付";
        switch (getIntent().getStringExtra("status")) {
            case "0":
                ss = "待支付";
                // The check button is visible only for statuses 0, 1 and 3, and hidden for 2, 4, 5
                // and 6.
                check.setVisibility(View.VISIBLE);
                break;
            case "1":
                ss = "待审核";
                check.setVisibility(View.VISIBLE);
                break;
            case "2":
                ss = "审核通过";
                check.setVisibility(View.GONE);
                break;
            case "3":
                ss = "未通过";
                check.setVisibility(View.VISIBLE);
                break;
            case "4":
                ss = "待发放";
                check.setVisibility(View.GONE);
                break;
            case "5":
                ss = "发放中";
                check.setVisibility(View.GONE);
                break;
            case "6":
                ss = "已结束";
                check.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        status.setText(ss);
    }

    /**
     * Must run before any response arrives, because fillData writes into these fields.
     */
    private void initView() {
        backButton = (ImageButton) findViewById(R.id.backButton);
        title = (TextView) findViewById(R.id.title);
        check = (TextView) findViewById(R.id.check);
        name = (TextView) findViewById(R.id.name);
        price = (TextView) findViewById(R.id.price);
        send_num = (TextView) findViewById(R.id.send_num);
        type = (TextView) findViewById(R.id.type);
        start_time = (TextView) findViewById(R.id.start_time);
        end_time = (TextView) findViewById(R.id.end_time);
        promote_shops = (TextView) findViewById(R.id.promote_shops);
        promote_pages = (TextView) findViewById(R.id.promote_pages);
        check_shop = (LinearLayout) findViewById(R.id.check_shop);
        status = (TextView) findViewById(R.id.status);
        created_time = (TextView) findViewById(R.id.created_time);
        checked_time = (TextView) findViewById(R.id.checked_time);
        check.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.check:
                Intent intent = new Intent(context, EditCashDetail.class);
                // Passes the bean from the last successful load, which is null until a response
                // has been parsed.
                intent.putExtra("data", data);
                startActivity(intent);
                break;
        }

    }
}
