/*
 * Logs a user in with phone and password. login checks that both are non-empty, shows a loading
 * dialog and posts them. On a SUCCESS code it stores the shop fields from data into sp, saves the
 * header and trade values through PreferenceManager, then opens MainActivity and closes itself.
 * Any other code shows the server's msg and stays on this screen.
 */
package com.rallevel.duduhelper.Activity.WelcomeActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.Activity.MainActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.application.PreferenceManager;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.widget.ColorDialog;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    private EditText et_phone;
    private EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initHeadView("登录", false, false, 0);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Both inputs are trimmed before the empty checks and before sending, so input made only
        // of spaces counts as empty.
        String phone = et_phone.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("password", password);
        // Shown before the request and dismissed in onFinish rather than onSuccess, so a
        // non-SUCCESS code or an unparseable body does not leave it open.
        ColorDialog.showRoundProcessDialog(context, R.layout.loading_process_dialog_color);
        HttpUtils.getConnection(context, params, "/api/app/user/login", "post", new BaseHandler(context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    if ("SUCCESS".equalsIgnoreCase(object.getString("code"))) {
                        JSONObject data = object.getJSONObject("data");
                        // Every value in this chain is read before commit, so a missing key throws
                        // JSONException and nothing from this editor is stored. The
                        // PreferenceManager saves run after commit, so a missing header still
                        // leaves these shop fields stored without opening MainActivity.
                        sp.edit().putString("shopid", data.getString("shop_id"))
                                .putString("currentShopId", data.getString("current_shop_id"))
                                .putString("shopName", data.getString("shop_name"))
                                .putBoolean("isManager", data.getBoolean("is_manager"))
                                .putBoolean("isMainShop", data.getBoolean("is_main_shop"))
                                .putBoolean("isVipOpen", data.getBoolean("is_vip_open"))
                                .commit();
                        PreferenceManager.instance().saveHeader(data.getString("header"));
                        PreferenceManager.instance().saveTrade(data.getBoolean("trade"));
                        // Reached only after every value above has been read and saved.
                        startActivity(new Intent(context, MainActivity.class));
                        finish();
                    } else {
                        Toast.makeText(context, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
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
