/*
 * Sends the text typed by the shop to the guest message endpoint as a POST and closes the screen
 * once the server reports success. The send button is the only view wired to this activity's click
 * handler.
 */
package com.rallevel.duduhelper.Activity.GuestManageActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.widget.ColorDialog;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给客户发消息
 */
public class SendMessageActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);
        initHeadView("发送消息", true, false, 0);
        et_content = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.btn_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Input is trimmed, so whitespace-only text counts as empty and stops before any request
        // is made.
        String content = et_content.getText().toString().trim();
        if (content.isEmpty()) {
            Toast.makeText(context, "请输入消息内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress dialog is shown before the request; onFinish dismisses it whether the call
        // succeeds or fails.
        ColorDialog.showRoundProcessDialog(context, R.layout.loading_process_dialog_color);
        RequestParams params = new RequestParams();
        params.put("content", content);
        HttpUtils.getConnection(context, params, "/api/app/guest/send_message", "post", new BaseHandler(context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    // Only a SUCCESS code, compared ignoring case, closes the screen. Otherwise
                    // the server's msg is shown and the typed text stays for another try.
                    if ("SUCCESS".equalsIgnoreCase(object.getString("code"))) {
                        Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(context, object.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // An unparsable reply is only logged; the dialog still goes away in onFinish.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                ColorDialog.dissmissProcessDialog();
                super.onFinish();
            }
        });
    }
}
