/*
 * Shows one transaction, using the id from the Intent extra appended to the detail endpoint. When
 * the response code is SUCCESS in any case, Gson turns the data object into
 * CashHisDetailBean.DataBean and its fields are copied into the page's text views. Any other code
 * shows the response's msg in a toast.
 */
package com.rallevel.duduhelper.Activity.CashHistoryActivity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.CashHisDetailBean;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一笔交易的详情
 */
public class CashDetail extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_detail);
        initHeadView("交易详情", true, false, 0);
        String id = getIntent().getStringExtra("id");
        // The id extra goes straight into the path, so the caller must pass it under the key "id".
        HttpUtils.getConnection(context, new RequestParams(), "/api/app/cashier/log/" + id, "get", new BaseHandler(context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The base handler's own success handling runs before the response is parsed.
                super.onSuccess(statusCode, headers, responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    if ("SUCCESS".equalsIgnoreCase(object.getString("code"))) {
                        // Only the data object is handed to Gson, serialized back to a string
                        // first.
                        CashHisDetailBean.DataBean data = new Gson().fromJson(object.getJSONObject("data").toString(),
                                CashHisDetailBean.DataBean.class);
                        setText(R.id.tv_sn, data.getId());
                        setText(R.id.tv_fee, data.getFee());
                        setText(R.id.tv_shop_fee, data.getShop_fee());
                        // Module and payment names share one view, joined by a space.
                        setText(R.id.tv_type, data.getModuleName() + " " + data.getPayName());
                        setText(R.id.tv_shop, data.getShop_name());
                        setText(R.id.tv_time, data.getCreated_at());
                    } else {
                        Toast.makeText(context, object.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A body without code, msg or data lands here and is only printed; the page
                    // keeps its layout defaults.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The view must be a TextView, or the cast throws.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
