/*
 * Records how one order is handed over for delivery: either by courier, with a company code and
 * tracking number, or by city delivery, with a person's name and mobile number. The order id comes
 * from the "order_num_id" intent extra and is placed in the path of a POST to
 * /api/app/order/express/{id}/delivery. A courier company can be set in three ways: by tapping a
 * grid tile, by opening AllExpressActivity, or by an ExpressBean arriving on the EventBus. The
 * tracking number can be typed in or filled from a QR scan once camera permission is granted.
 * After the server answers SUCCESS, the screen posts an update event and closes itself.
 */
package com.rallevel.duduhelper.Activity.ExpressActivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtilHong;
import com.rallevel.duduhelper.adapter.mybaseadapter.SelectableAdapter;
import com.rallevel.duduhelper.adapter.mybaseadapter.ViewHolder;
import com.rallevel.duduhelper.bean.ExpressBean;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.widget.ColorDialog_2;
import com.loopj.android.http.RequestParams;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class DispatchActivity extends BaseActivity implements View.OnClickListener {

    ImageButton backButton;
    TextView tv_express_send;
    TextView tv_city_send;
    TextView express_company;
    TextView indicator_1;
    TextView indicator_2;
    LinearLayout express_send_layout;
    LinearLayout city_send_layout;
    LinearLayout edittext_rl;
    ImageView sao_yi_sao;
    Button btn_bc;
    EditText number_order_edit;
    EditText phone_for_send_man;
    EditText name_for_send_man;
    GridView recycle_view;
    SelectableAdapter<ExpressBean> recyclerAdapter;
    /**
     * Backing list for the company grid. initList fills it with twelve fixed entries, and it must
     * be filled before initView hands it to the adapter.
     */
    List<ExpressBean> Hotlist;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Either "express" or "city". The two tabs in onClick switch it. It is sent as delivery_type
     * and decides which fields initData checks.
     */
    String type_express = "express";
    /**
     * Company code sent as express_company. It stays null until a grid tile or an EventBus event
     * sets it, so initData's empty check blocks saving until a company is chosen.
     */
    String code_express;
    String order_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch);
        // Registered here and unregistered in onDestroy, so updateCount receives events for the
        // whole life of the screen.
        EventBus.getDefault().register(this);
        order_id = getIntent().getStringExtra("order_num_id");
        mSVProgressHUD = new SVProgressHUD(context);
        Hotlist = new ArrayList<>();
        // initList has to run before initView, because the adapter built in initView takes Hotlist
        // as its data.
        initList();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Receives every ExpressBean posted on the default bus while this screen is registered. It
     * only updates the label and code when the bean has a non-null name, and it skips the update
     * if the views are not bound yet.
     */
    @Subscribe
    public void updateCount(ExpressBean express) {
        if (express_company != null) {
            if (express.getName() != null) {
                LogUtilHong.d(express.getName() + "+====" + express.getCode());
                express_company.setText(express.getName());
                code_express = express.getCode();
            }
        }
    }

    //送货人信息
    private void initData(String type,String express_company,String express_num,
                          String name, String phone) {
        // Courier mode requires a company code and a tracking number. Every other mode requires a
        // name and a valid mobile. Each failed check shows a toast and returns before any request
        // is sent.
        if(type.equals("express")){
            if (TextUtils.isEmpty(express_company)) {
                Toast.makeText(this, "请选择一个快递公司", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(express_num)) {
                Toast.makeText(this, "请输入快递单号", Toast.LENGTH_SHORT).show();
                return;
            }
        }else{
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
                return;
            }
            // isPhoneNumber reads the phone field itself rather than the phone argument. Both hold
            // the same trimmed text when called from the save button.
            if(!isPhoneNumber()){
                return;
            }
        }
        // The loading dialog opens only after validation passes. onFinish closes it on success and
        // on failure.
        ColorDialog_2.showRoundProcessDialog(context, R.layout.loading_process_dialog_color);
        RequestParams  params = new RequestParams();
        // All five fields are sent whatever the mode, so in courier mode the name and mobile
        // fields still carry whatever the user typed.
        params.add("delivery_type",type);
        params.add("express_company",express_company);
        params.add("express_num",express_num);
        params.add("delivery_person_name",name);
        params.add("delivery_person_mobile",phone);
        LogUtilHong.d("订单id====" + order_id +"请求参数+:::"+params.toString());
        HttpUtils.getConnection(context, params, "/api/app/order/express/"+order_id+"/delivery" , "POST", new BaseHandler(context) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtilHong.d("code:" + statusCode + "错误信息 ： " + responseString);
                Toast.makeText(DispatchActivity.this, "配送失败，请检查网络连接", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                LogUtilHong.d("配送成功返回数据：+++  " + responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    String code = object.getString("code");
                    // The server's code field is compared without regard to case, so "success"
                    // also counts. Any other value shows the server's msg text as a toast.
                    if ("SUCCESS".equalsIgnoreCase(code)) {
                        String msg = object.getString("msg");
                        Toast.makeText(context, "保存成功！", Toast.LENGTH_LONG).show();
                        // Tells other registered subscribers that this order's delivery has
                        // changed.
                        EventBus.getDefault().post(new ExpressBean(1, "", "update"));
                        // Closes the screen after a 600 ms delay rather than at once, so the
                        // success toast appears before the activity finishes.
                        new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message message) {
                                finish();
                                return false;
                            }
                        }).sendEmptyMessageDelayed(0, 600);
                    } else {
                        String msg = object.getString("msg");
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                ColorDialog_2.dissmissProcessDialog();
            }
        });
    }

    /**
     * Each entry holds an icon resource, a code sent to the server and a display name. Grid order
     * follows insertion order.
     */
    private void initList() {
        Hotlist.add(new ExpressBean(R.drawable.ex_yuantong, "yuantong", "圆通"));
        Hotlist.add(new ExpressBean(R.drawable.ex_shengtong, "shentong", "申通"));
        Hotlist.add(new ExpressBean(R.drawable.ex_yunda, "yunda", "韵达"));
        Hotlist.add(new ExpressBean(R.drawable.ex_zhongtong, "zhongtong", "中通"));
        Hotlist.add(new ExpressBean(R.drawable.ex_ems, "ems", "EMS"));
        Hotlist.add(new ExpressBean(R.drawable.ex_tiantian, "tiantian", "天天"));
        Hotlist.add(new ExpressBean(R.drawable.ex_shunfeng, "shunfeng", "顺丰"));
        Hotlist.add(new ExpressBean(R.drawable.ex_huitong, "httx56", "汇通"));
        Hotlist.add(new ExpressBean(R.drawable.ex_quanfeng, "quanfengkuaidi", "全峰"));
        Hotlist.add(new ExpressBean(R.drawable.ex_debang, "debangwuliu", "德邦"));
        Hotlist.add(new ExpressBean(R.drawable.ex_youzheng, "yzguonei", "邮政"));
        // The code "0" marks the last tile as a catch-all. onClickBack opens the full company list
        // for it instead of using it as a company code.
        Hotlist.add(new ExpressBean(R.drawable.ex_other, "0", "其他"));
    }

    private void initView() {
        phone_for_send_man = (EditText)findViewById(R.id.phone_for_send_man);
        name_for_send_man = (EditText)findViewById(R.id.name_for_send_man);
        // Limits the delivery person's name to at most 8 characters.
        name_for_send_man.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        tv_express_send = (TextView) findViewById(R.id.tv_express_send);
        tv_express_send.setOnClickListener(this);
        tv_city_send = (TextView) findViewById(R.id.tv_city_send);
        tv_city_send.setOnClickListener(this);
        indicator_1 = (TextView) findViewById(R.id.indicator_1);
        indicator_2 = (TextView) findViewById(R.id.indicator_2);
        express_send_layout = (LinearLayout) findViewById(R.id.express_send_layout);
        city_send_layout = (LinearLayout) findViewById(R.id.city_send_layout);
        express_company = (TextView) findViewById(R.id.express_company_text);
        backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        express_company.setOnClickListener(this);

        edittext_rl = (LinearLayout) findViewById(R.id.edittext_rl);
        number_order_edit = (EditText) findViewById(R.id.number_order);
        sao_yi_sao = (ImageView) findViewById(R.id.sao_yi_sao);
        sao_yi_sao.setOnClickListener(this);
        btn_bc = (Button) findViewById(R.id.btn_bc);
        btn_bc.setOnClickListener(this);
        recycle_view = (GridView) findViewById(R.id.recycle_view);
        // Single-select mode means one tile at a time carries the checked background that
        // setViewData draws.
        recyclerAdapter = new SelectableAdapter<ExpressBean>(context, R.layout.express_item_layout, Hotlist, SelectableAdapter.ESelectMode.SINGLE) {
            @Override
            public void setListener(ViewHolder holder, View convertView) {
                // Clicks on the rl_express area and on the whole cell both go to the holder, which
                // calls onClickBack with the cell's position.
                holder.setOnclickListener(R.id.rl_express);
                convertView.setOnClickListener(holder);
            }
            @Override
            public void onClickBack(View v, int position, ViewHolder holder) {
                // The tapped item is marked as selected first, even for the catch-all tile, and
                // only then is the code checked.
                doSelect(getItem(position));
                // For the catch-all tile, code_express and the label are left unchanged. A company
                // picked later can only arrive through updateCount.
                if (getItem(position).getCode().equals("0")){
                    Intent intent = new Intent(DispatchActivity.this, AllExpressActivity.class);
                    startActivity(intent);
                }else{
                    code_express = getItem(position).getCode();
                    express_company.setText(getItem(position).getName());
                }
            }
            @Override
            public void setViewData(ViewHolder holder, ExpressBean item, int position) {
                holder.setText(R.id.name_express, item.getName());
                holder.setImageRes(item.getIcon(), R.id.icon_express);
                // Redraws the checked background from the adapter's selection state, so recycled
                // cells show the right highlight.
                holder.setChecked_bg(R.id.rl_express,isSelect(item));
            }
        };
        recycle_view.setAdapter(recyclerAdapter);
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.tv_express_send:
                // Each tab sets the mode, shows only its own input layout and moves the green
                // colour to its own label and indicator bar.
                type_express = "express";
                express_send_layout.setVisibility(View.VISIBLE);
                city_send_layout.setVisibility(View.GONE);
                tv_express_send.setTextColor(getResources().getColor(R.color.text_green_color));
                tv_city_send.setTextColor(getResources().getColor(R.color.text_dark_color));
                indicator_1.setBackgroundColor(getResources().getColor(R.color.text_green_color));
                indicator_2.setBackgroundColor(getResources().getColor(R.color.grid_line));
                break;
            case R.id.tv_city_send:
                type_express = "city";
                express_send_layout.setVisibility(View.GONE);
                city_send_layout.setVisibility(View.VISIBLE);
                tv_express_send.setTextColor(getResources().getColor(R.color.text_dark_color));
                tv_city_send.setTextColor(getResources().getColor(R.color.text_green_color));
                indicator_1.setBackgroundColor(getResources().getColor(R.color.grid_line));
                indicator_2.setBackgroundColor(getResources().getColor(R.color.text_green_color));
                break;
            case R.id.express_company_text:
                startActivity(new Intent(this, AllExpressActivity.class));
                break;
            case R.id.sao_yi_sao:
                startQrCode();
                break;
            // All three inputs are trimmed, so input made only of spaces counts as empty in
            // initData.
            case R.id.btn_bc:
                initData(type_express,code_express,number_order_edit.getText().toString().trim(),
                        name_for_send_man.getText().toString().trim(),phone_for_send_man.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 11003 is the request code used in startQrCode, so only the camera request is handled
            // here.
            case 11003:
                // An empty results array counts as a denial. When access is granted, startQrCode
                // runs again and this time finds the permission and opens the scanner.
                if (grantResults.length > 0&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrCode();
                } else {
                    Toast.makeText(this, "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }

    }

    private void startQrCode() {
        // Without camera access, this only asks for it, and the scan resumes from
        // onRequestPermissionsResult. With access, it starts CaptureActivity under request code
        // 11002.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 11003);
        } else {
            Intent intent = new Intent(this, CaptureActivity.class);
            startActivityForResult(intent, 11002);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 11002 is used. Its "qr_scan_result" string
        // replaces the tracking number field.
        if (requestCode == 11002 && resultCode == Activity.RESULT_OK) {
            Toast.makeText(this, "扫描成功", Toast.LENGTH_SHORT).show();
            String scanResult = data.getExtras().getString("qr_scan_result");
            if (number_order_edit != null) {
                number_order_edit.setText(scanResult);
            }
        }
    }


    /**
     * 判断输入的手机号
     */
    private boolean isPhoneNumber() {
        // Returns false and shows a toast for an empty field or a malformed number. It returns
        // true only when isMobileNum accepts the trimmed text.
        String num = phone_for_send_man.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            Toast.makeText(context, "手机号为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!isMobileNum(num)) {
            Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }


    /**
     * matches needs the whole string to fit, so exactly 11 digits are required. "13812345678"
     * passes, "12812345678" fails on its second digit, and "138123456789" fails on length. Null or
     * empty input returns false before the regex runs.
     */
    public static boolean isMobileNum(String mobiles) {
        String telRegex = "[1][3-9]\\d{9}";//"[1]"代表第1位为数字1，"[3-9]"代表第二位可以为3到9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }
}
