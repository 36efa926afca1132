/*
 * Shows one coupon check record fetched by the code passed in the Intent, and lets the user open
 * every check record of that coupon. The response's data object is kept in a field. The request
 * fills that field and the text views, and the button reads ticket_id, type and subject from it to
 * build the next page's Intent.
 */
package com.rallevel.duduhelper.Activity.CheckSellAcitivty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.Activity.BigBandActivity.CheckedAllDateActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条验券记录：券名、券码、核销时间、店铺、操作员；可查看这个券的全部验证记录
 */
public class CheckHistoryItemActivity extends BaseActivity {
    /**
     * Stays null until a SUCCESS response arrives, and after a failed request.
     */
    private JSONObject data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_history_item);
        initHeadView("验券详情", true, false, 0);
        findViewById(R.id.btn_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the data has loaded do nothing.
                if (data == null) {
                    return;
                }
                Intent intent = new Intent(context, CheckedAllDateActivity.class);
                // The extras are keyed id, type and title_name; a field missing from data becomes
                // "" through optString.
                intent.putExtra("id", data.optString("ticket_id"));
                intent.putExtra("type", data.optString("type"));
                intent.putExtra("title_name", data.optString("subject"));
                startActivity(intent);
            }
        });
        String code = getIntent().getStringExtra("code");
        HttpUtils.getConnection(context, new RequestParams(), "/api/app/ticket/code/" + code, "get", new BaseHandler(context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    // code is compared ignoring case; getString throws when it is missing, which
                    // ends in the catch below.
                    if ("SUCCESS".equalsIgnoreCase(object.getString("code"))) {
                        // Assigned first, so the button can use it as soon as this branch runs.
                        data = object.getJSONObject("data");
                        // optString gives "" for missing keys, so absent fields show as empty text
                        // or a bare label.
                        setText(R.id.tv_subject, data.optString("subject"));
                        setText(R.id.tv_code, data.optString("code"));
                        setText(R.id.tv_time, data.optString("used_at"));
                        setText(R.id.tv_shop, "核销店铺：" + data.optString("used_shop"));
                        setText(R.id.tv_user, "操作员：" + data.optString("used_user"));
                    } else {
                        Toast.makeText(context, object.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A malformed body is only printed; data stays null and the button does
                    // nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
