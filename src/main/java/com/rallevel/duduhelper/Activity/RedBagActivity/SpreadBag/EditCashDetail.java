/*
 * Edits a cash red packet's name and total count. The packet comes from the "data" intent extra
 * and fills both fields. save checks the input and posts both values to the packet's edit path. On
 * a SUCCESS code it reopens the detail screen with the packet id and the status returned by the
 * server, then closes itself; any other code shows the server's msg and leaves the form open.
 */
package com.rallevel.duduhelper.Activity.RedBagActivity.SpreadBag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.CashBagBean;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑现金红包(待支付、待审核、未通过时)：名称和发放数量，未通过的改后重新审核
 */
public class EditCashDetail extends BaseActivity {
    private EditText name, num;
    private CashBagBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_cashbag);
        initHeadView("编辑红包", true, false, 0);
        // Required: the fields are filled from this packet at once, and its id builds the request
        // path.
        data = (CashBagBean) getIntent().getSerializableExtra("data");
        name = (EditText) findViewById(R.id.name);
        num = (EditText) findViewById(R.id.num);
        name.setText(data.getName());
        num.setText(data.getTotal_num());
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // The trimmed name is what gets checked and sent, so surrounding spaces never count toward
        // the limit.
        String name1 = name.getText().toString().trim();
        if (TextUtils.isEmpty(name1)) {
            Toast.makeText(this, "请输入送红包推广活动名称，限26个汉字以内，含标点符号。", Toast.LENGTH_SHORT).show();
            return;
        }
        // Counts Java chars, so a 26-character name passes and a 27-character one is rejected.
        if (name1.length() > 26) {
            Toast.makeText(this, "红包名称超过26个，请修改后提交", Toast.LENGTH_SHORT).show();
            return;
        }
        // The count is only checked for being non-empty; its trimmed text is sent as typed.
        if (TextUtils.isEmpty(num.getText().toString().trim())) {
            Toast.makeText(this, "请输入红包发放总数量", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("name", name1);
        params.put("total_num", num.getText().toString().trim());
        HttpUtils.getConnection(context, params, "/api/app/cash_red_packet/" + data.getId() + "/edit", "post", new BaseHandler(context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    if ("SUCCESS".equalsIgnoreCase(object.getString("code"))) {
                        Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                        // 详情页重新打开，显示改后的内容和状态
                        Intent intent = new Intent(context, CashDetailActivity.class);
                        intent.putExtra("id", data.getId());
                        // The status comes from the edit response, not from the packet passed in,
                        // so the detail screen shows the state after the edit.
                        intent.putExtra("status", object.getString("status"));
                        // CLEAR_TOP removes any activities stacked above an existing detail
                        // screen, so the user lands on one detail screen rather than an old one
                        // under a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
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
}
