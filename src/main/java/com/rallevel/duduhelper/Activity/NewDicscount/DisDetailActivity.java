/*
 * Shows one coupon's details, fetched from the server by the "id" Intent extra. initView binds the
 * views and click handlers first. initData then issues a GET to /api/app/coupons/{id} while a
 * progress dialog is up, and on a SUCCESS code parses the reply into data and calls fillData to
 * write it into the views. The status label and the edit link's visibility come from a separate
 * "status" extra rather than from the reply. shopNames, rebuilt by fillData, feeds the read-only
 * shop list dialog, and data and id are handed to EditDiscountDetailActivity when editing.
 */
package com.rallevel.duduhelper.Activity.NewDicscount;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.Util;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.NewDisDetailBean;
import com.rallevel.duduhelper.javabean.ShopListBean;
import com.rallevel.duduhelper.widget.ColorDialog;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class DisDetailActivity extends BaseActivity {
    private TextView name, type, send_num, limit_num, get_time, used_time, use_require,
            class_name, apply_shops, status, created_time, checked_time;
    private LinearLayout check_shop;
    private TextView require_type, dis_type, price;
    private RelativeLayout rl_require;
    private TextView edit, validtime, is_vip_alone;
    /**
     * Null until a request succeeds. The edit handler sends whatever it holds at click time, so a
     * click before loading finishes sends null.
     */
    private NewDisDetailBean data;
    /**
     * Read from the Intent in initData and passed on unchanged to the edit screen.
     */
    private String id;
    private ShopListBean shops;
    /**
     * Replaced with a new list on every fillData, and read when the shop dialog is opened. Opening
     * the dialog before data loads shows the empty initial list.
     */
    private List<String> shopNames = new ArrayList<>();
    private ArrayAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_discount_detail);
        initView();
        initData();
    }

    /**
     * The progress dialog is shown before the id check. Both paths therefore dismiss it: the
     * empty-id branch directly, and the request path in onFinish.
     */
    private void initData() {
        ColorDialog.showRoundProcessDialog(this, R.layout.loading_process_dialog_color);
        id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            ColorDialog.dissmissProcessDialog();
            Toast.makeText(context, "获取订单ID失败", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams rp = new RequestParams();
            // HttpUtils sends the request; onSuccess, onFailure and onFinish on this BaseHandler
            // receive the outcome. Failure is left entirely to BaseHandler's default handling.
            HttpUtils.getConnection(context, rp, "/api/app/coupons/" + id, "get", new BaseHandler(context) {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    super.onSuccess(statusCode, headers, responseString);
                    try {
                        JSONObject object = new JSONObject(responseString);
                        String code = object.getString("code");
                        // The body is parsed twice, as a JSONObject to read code and msg, then
                        // with Gson into NewDisDetailBean. The code match ignores case. A missing
                        // code or msg key throws JSONException, which is only printed, so the
                        // screen stays unfilled.
                        if ("SUCCESS".equalsIgnoreCase(code)) {
                            data = new Gson().fromJson(responseString, NewDisDetailBean.class);
                            fillData();
                        } else {
                            String msg = object.getString("msg");
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Dismisses the progress dialog once the request ends, whether it succeeded or
                // failed.
                @Override
                public void onFinish() {
                    ColorDialog.dissmissProcessDialog();
                    super.onFinish();
                }
            });
        }
    }

    /**
     * Expects data to be set. The type string picks the labels for the amount and the condition
     * row; a type matching none of the four leaves those views as the layout defines them.
     * removeZero from Util is applied to value and condition before display.
     */
    private void fillData() {
        String typeName = data.getType();
        String value = data.getValue();
        value = Util.removeZero(value);
        String condition = data.getCondition();
        condition = Util.removeZero(condition);
        // Full-reduction coupons show the amount in yuan and the condition row as a minimum spend.
        // Payment vouchers hide that row.
        if (typeName.equals("满减优惠券")) {//满减
            rl_require.setVisibility(View.VISIBLE);
            dis_type.setText("优惠券面额");
            price.setText(value + "元");
            require_type.setText("使用条件");
            use_require.setText("满" + condition + "可用");
        } else if ("支付代金券".equals(typeName)) {//支付
            rl_require.setVisibility(View.GONE);
            dis_type.setText("代金券面额");
            price.setText(value + "元");
        }
        // For discount coupons, value is shown as a discount rate and condition as the maximum
        // deduction in yuan, so the same two fields mean different things per type.
        if ("折扣优惠券".equals(typeName)) {//折扣
            dis_type.setText("折扣面额");
            price.setText(value + "折");
            require_type.setText("最高抵用");
            use_require.setText(condition + "元");
            rl_require.setVisibility(View.VISIBLE);
        }
        if ("新人专享券".equals(typeName)) {//新鱼券
            rl_require.setVisibility(View.GONE);
            dis_type.setText("专享券面额");
            price.setText(value + "元");
        }

        name.setText(data.getName());
        type.setText(data.getType());
        send_num.setText(data.getSend_num() + "张");
        limit_num.setText(data.getLimit_num() + "张");
        // Keeps only the first ten characters of each time string. Any time shorter than ten
        // characters throws StringIndexOutOfBoundsException.
        get_time.setText(data.getReceive_start_time().substring(0, 10) + "-" + data.getReceive_end_time().substring(0, 10));
        used_time.setText(data.getUse_start_time().substring(0, 10) + "-" + data.getUse_end_time().substring(0, 10));
        class_name.setText(data.getCategory());
        // Builds the joined label and the dialog list in one pass. Example: shops A and B give
        // "A，B，", trimmed below to "A，B", while shopNames becomes [A, B].
        StringBuffer shops = new StringBuffer();
        shopNames = new ArrayList<>();
        for (NewDisDetailBean.ApplyShopsBean item : data.getApply_shops()) {
            shops.append(item.getName() + "，");
            shopNames.add(item.getName());
        }
        // drop the trailing separator, if any shop was appended
        if (shops.length() > 0) {
            apply_shops.setText(shops.toString().substring(0, shops.toString().length() - 1));
        } else {
            apply_shops.setText("");
        }

        // Status comes from the launching Intent, not from the server reply. Switching on a null
        // String throws NullPointerException, so callers must pass "status".
        String status = getIntent().getStringExtra("status");
        String ss = "";
        // Only the states -1 (rejected) and 0 (pending review) show the edit link. The states 1 to
        // 4 hide it, and any unlisted value leaves the label empty.
        switch (status) {
            case "-1":
                ss = "未通过";
                edit.setVisibility(View.VISIBLE);
                break;
            case "0":
                ss = "待审核";
                edit.setVisibility(View.VISIBLE);
                break;
            case "1":
                ss = "已通过";
                edit.setVisibility(View.GONE);
                break;
            case "2":
                ss = "发放中";
                edit.setVisibility(View.GONE);
                break;
            case "3":
                ss = "已结束";
                edit.setVisibility(View.GONE);
                break;
            case "4":
                ss = "待发放";
                edit.setVisibility(View.GONE);
                break;
            // "5" only sets the label and leaves the edit link's visibility as it was.
            case "5":
                ss = "全部";
                break;
        }
        this.status.setText(ss);
        created_time.setText(data.getCreated_at());
        checked_time.setText(data.getAudit_time());
        // Only an exact "0" shows no; any other value, including null, shows yes.
        if ("0".equals(data.getIs_vip())) {
            is_vip_alone.setText("否");
        } else {
            is_vip_alone.setText("是");
        }
    }

    private void initView() {
        require_type = (TextView) findViewById(R.id.require_type);
        dis_type = (TextView) findViewById(R.id.dis_type);
        rl_require = (RelativeLayout) findViewById(R.id.rl_require);
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        edit = (TextView) findViewById(R.id.edit);
        // Hands the current bean and id to EditDiscountDetailActivity. This screen does not
        // refresh itself afterward unless it is recreated.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, EditDiscountDetailActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        name = (TextView) findViewById(R.id.name);
        type = (TextView) findViewById(R.id.type);
        price = (TextView) findViewById(R.id.price);
        send_num = (TextView) findViewById(R.id.send_num);
        limit_num = (TextView) findViewById(R.id.limit_num);
        get_time = (TextView) findViewById(R.id.get_time);
        used_time = (TextView) findViewById(R.id.used_time);
        use_require = (TextView) findViewById(R.id.use_require);
        class_name = (TextView) findViewById(R.id.class_name);
        validtime = (TextView) findViewById(R.id.validtime);
        apply_shops = (TextView) findViewById(R.id.apply_shops);
        check_shop = (LinearLayout) findViewById(R.id.check_shop);
        status = (TextView) findViewById(R.id.status);
        created_time = (TextView) findViewById(R.id.created_time);
        is_vip_alone = (TextView) findViewById(R.id.is_vip_alone);
        checked_time = (TextView) findViewById(R.id.checked_time);
        check_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCategorySelctor();
            }
        });
    }

    /**
     * Builds a fresh adapter over shopNames on each open, so the list reflects the last fillData.
     * Both the cancel icon and the confirm button only cancel the dialog; nothing is chosen.
     */
    private void showCategorySelctor() {
        final AlertDialog dailog = new AlertDialog.Builder(context).create();
        adapter = new ArrayAdapter<>(context, R.layout.simple_textview, shopNames);
        // show() comes before getWindow().setContentView, so the custom layout replaces the
        // content the dialog created. The findViewById calls on the window depend on that layout
        // being set first.
        dailog.show();
        Window window = dailog.getWindow();
        window.setContentView(R.layout.alertdailog_multi_choose);
        ImageView iv_cancle = (ImageView) window.findViewById(R.id.iv_cancle);
        Button confirm = (Button) window.findViewById(R.id.iv_canle_alertdailog);
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog.cancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dailog.cancel();
            }
        });
        dailog.setCanceledOnTouchOutside(true);
        TextView title = (TextView) window.findViewById(R.id.tv_title_alertdailog);
        ListView listView = (ListView) window.findViewById(R.id.lv_alertdailog);
        title.setText("适用门店");
        listView.setAdapter(adapter);

    }
}
