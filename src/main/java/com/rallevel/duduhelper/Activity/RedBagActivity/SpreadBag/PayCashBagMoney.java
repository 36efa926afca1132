/*
 * Shows an order's amount and number, and reports payment to the server. The intent must carry a
 * PayBean under "data", the amount under "price" and the packet id under "id". Tapping the pay
 * button posts the order number to the packet's paid path. A SUCCESS code shows a toast and closes
 * the screen; any other code shows the server's msg and keeps the screen open, so the button can
 * be tapped again.
 */
package com.rallevel.duduhelper.Activity.RedBagActivity.SpreadBag;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.Util;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.PayBean;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付红包金额：显示支付单，商户付款后查询支付结果，已支付则红包进入待审核
 */
public class PayCashBagMoney extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_cashbag);
        initHeadView("支付红包金额", true, false, 0);
        // Declared final so the click handler can read the order number when the button is tapped.
        final PayBean pay = (PayBean) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.tv_price)).setText(Util.removeZero(getIntent().getStringExtra("price")) + "元");
        ((TextView) findViewById(R.id.tv_order_sn)).setText(pay.getOrder_sn());
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                params.put("order_sn", pay.getOrder_sn());
                // The packet id is read from the intent at click time rather than kept in a field.
                HttpUtils.getConnection(context, params, "/api/app/cash_red_packet/" + getIntent().getStringExtra("id") + "/paid", "post", new BaseHandler(context) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        super.onSuccess(statusCode, headers, responseString);
                        try {
                            JSONObject object = new JSONObject(responseString);
                            if ("SUCCESS".equalsIgnoreCase(object.getString("code"))) {
                                Toast.makeText(context, "支付成功，等待审核", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(context, object.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
