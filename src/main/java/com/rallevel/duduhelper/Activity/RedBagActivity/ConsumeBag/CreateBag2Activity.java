/*
 * Collects the details of a threshold-discount red packet and creates it: face value, issue count,
 * minimum spend, validity days and applicable shops. It posts these together with the title, start
 * and end passed in the intent. The shop list is fetched once in onCreate, and the picker dialog
 * toggles shop ids and names in two parallel lists. submit validates the inputs and posts, then
 * opens the packet list on success.
 */
package com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.adapter.ShopListSelectAdapter;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.ShopListBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 满减红包：面额、发放数量、使用门槛、有效天数、适用门店
 */
public class CreateBag2Activity extends BaseActivity {
    private EditText money, num, limit, validtime;
    private TextView apply_shops;
    /**
     * Stays null until the shop reply arrives with non-null data; the picker and its item clicks
     * read from this list by position.
     */
    private List<ShopListBean.DataBean> shops;
    /**
     * checkedIds and checkedNames are added to and removed from together. The ids are sent to the
     * server and the names are shown in the label.
     */
    private List<String> checkedIds = new ArrayList<>();
    private List<String> checkedNames = new ArrayList<>();
    private ShopListSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manjian_redbag);
        initHeadView("满减红包", true, true, R.drawable.ic_help_white);
        money = (EditText) findViewById(R.id.money);
        num = (EditText) findViewById(R.id.num);
        limit = (EditText) findViewById(R.id.limit);
        validtime = (EditText) findViewById(R.id.validtime);
        apply_shops = (TextView) findViewById(R.id.apply_shops);
        adapter = new ShopListSelectAdapter(context, R.layout.item_circle_multi_select);
        findViewById(R.id.ll_shops).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShops();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The reply is parsed straight into ShopListBean without checking a code field; null data
        // leaves shops as it was.
        HttpUtils.getConnection(context, new RequestParams(), "/api/app/shop_user/shops", "GET", new BaseHandler(context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                ShopListBean bean = new Gson().fromJson(responseString, ShopListBean.class);
                if (bean.getData() != null) {
                    shops = bean.getData();
                }
            }
        });
    }

    @Override
    public void RightButtonClick() {
        startActivity(new Intent(context, RedbagEditHelp.class));
    }

    private void showShops() {
        // The shops are handed to the adapter every time the picker opens.
        adapter.addAll(shops);
        final AlertDialog dailog = new AlertDialog.Builder(context).create();
        dailog.show();
        Window window = dailog.getWindow();
        window.setContentView(R.layout.alertdailog_multi_choose);
        ((TextView) window.findViewById(R.id.tv_title_alertdailog)).setText("门店选择");
        ListView lv_alertdailog = (ListView) window.findViewById(R.id.lv_alertdailog);
        lv_alertdailog.setAdapter(adapter);
        lv_alertdailog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String itemId = shops.get(position).getId();
                // remove returns true only if the id was already selected, so each tap toggles.
                // For example, tapping shop "5" adds it and tapping it again removes it together
                // with its name.
                if (checkedIds.remove(itemId)) {
                    checkedNames.remove(shops.get(position).getName());
                } else {
                    checkedIds.add(itemId);
                    checkedNames.add(shops.get(position).getName());
                }
                // The label uses List.toString, so two picks read like "[Shop A, Shop B]".
                apply_shops.setText(checkedNames.toString());
                // The tapped position goes to the adapter as a string.
                adapter.setcheckedId("" + position);
            }
        });
        // Both the close icon and the cancel icon only dismiss the dialog. Picks are kept because
        // they live in fields.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog.dismiss();
            }
        };
        window.findViewById(R.id.iv_canle_alertdailog).setOnClickListener(close);
        window.findViewById(R.id.iv_cancle).setOnClickListener(close);
    }

    private void submit() {
        // values and refusals match index for index, so the first empty field shows its own
        // message. With a face value but no count, the second message is shown.
        String[] values = {money.getText().toString().trim(), num.getText().toString().trim(),
                limit.getText().toString().trim(), validtime.getText().toString().trim()};
        String[] refusals = {"请输入红包面额", "请输入红包发放数量", "请输入红包使用门槛金额", "请输入红包使用有效天数"};
        for (int i = 0; i < values.length; i++) {
            if (TextUtils.isEmpty(values[i])) {
                Toast.makeText(this, refusals[i], Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // At least one shop is required; this also guarantees the bracket-stripping below has
        // content.
        if (checkedIds.isEmpty()) {
            Toast.makeText(this, "请选择适用门店", Toast.LENGTH_SHORT).show();
            return;
        }
        // List.toString gives "[3, 7]", and substring drops the brackets, so apply_shops is sent
        // as "3, 7" with a comma and a space.
        String ids = checkedIds.toString();
        RequestParams params = new RequestParams();
        // This screen always sends type "1".
        params.put("type", "1");
        // title, start_time and end_time come from the intent extras "title", "start" and "end".
        params.put("title", getIntent().getStringExtra("title"));
        params.put("apply_shops", ids.substring(1, ids.length() - 1));
        params.put("start_time", getIntent().getStringExtra("start"));
        params.put("end_time", getIntent().getStringExtra("end"));
        params.put("money", values[0]);
        params.put("total_num", values[1]);
        params.put("min_use_money", values[2]);
        params.put("life", values[3]);
        HttpUtils.getConnection(context, params, "/api/app/new_red_packet", "post", new BaseHandler(context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    if ("SUCCESS".equalsIgnoreCase(object.getString("code"))) {
                        Toast.makeText(context, "红包创建成功", Toast.LENGTH_SHORT).show();
                        // The list screen is started fresh, and its onResume loads page 1, so the
                        // new packet shows at once.
                        finish();
                        startActivity(new Intent(context, ConsumeBagListActivity.class));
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
