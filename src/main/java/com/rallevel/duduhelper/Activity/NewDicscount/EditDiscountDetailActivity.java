/*
 * Edits a coupon's name, total issue count and per-user limit. The fields are prefilled from the
 * serializable "data" extra. save checks that none of the three is empty, then posts them to the
 * coupon's edit endpoint using the "id" extra. On success it reopens the detail screen marked as
 * pending review.
 */
package com.rallevel.duduhelper.Activity.NewDicscount;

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
import com.rallevel.duduhelper.javabean.NewDisDetailBean;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑优惠券(未通过或待审核时)：名称、发放数量、限领数量，保存后重新审核
 */
public class EditDiscountDetailActivity extends BaseActivity {
    private EditText name, send_num, limit_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_discount);
        initHeadView("编辑优惠券", true, false, 0);
        // The "data" extra must be present, since its getters are called right away to prefill the
        // fields.
        NewDisDetailBean data = (NewDisDetailBean) getIntent().getSerializableExtra("data");
        name = (EditText) findViewById(R.id.name);
        send_num = (EditText) findViewById(R.id.send_num);
        limit_num = (EditText) findViewById(R.id.limit_num);
        name.setText(data.getName());
        send_num.setText(data.getSend_num());
        limit_num.setText(data.getLimit_num());
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Checked in order; the first empty field shows its message and stops. Only emptiness is
        // checked, so the counts go to the server as the trimmed text typed.
        if (TextUtils.isEmpty(name.getText().toString().trim())) {
            Toast.makeText(context, "请设置优惠券名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(send_num.getText().toString().trim())) {
            Toast.makeText(context, "请输入优惠券发放总数量", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(limit_num.getText().toString().trim())) {
            Toast.makeText(context, "限领数量不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The id is read from the intent at save time and becomes a path segment: id "12" posts to
        // /api/app/coupons/12/edit.
        final String id = getIntent().getStringExtra("id");
        RequestParams params = new RequestParams();
        params.put("name", name.getText().toString().trim());
        params.put("send_num", send_num.getText().toString().trim());
        params.put("limit_num", limit_num.getText().toString().trim());
        HttpUtils.getConnection(context, params, "/api/app/coupons/" + id + "/edit", "post", new BaseHandler(context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    if ("SUCCESS".equalsIgnoreCase(object.getString("code"))) {
                        Toast.makeText(context, "修改成功，等待审核", Toast.LENGTH_SHORT).show();
                        // 详情页重新打开，显示改后的内容和待审核状态
                        Intent intent = new Intent(context, DisDetailActivity.class);
                        intent.putExtra("id", id);
                        intent.putExtra("status", "0");
                        // With CLEAR_TOP, a detail screen already in the back stack has everything
                        // above it cleared, including this screen, so the user does not return to
                        // stale content. finish() still closes this screen if no detail screen was
                        // there.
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
