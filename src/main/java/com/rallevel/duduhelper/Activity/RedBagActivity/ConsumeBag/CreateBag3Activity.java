/*
 * Collects the amounts for a random red packet, lets the user pick the shops it applies to, and
 * posts them together with the title, start time and end time received as intent extras. onCreate
 * binds the views and starts a background request that fills the shop list. Tapping the shop row
 * opens a multi-choice dialog whose taps toggle entries in two parallel lists of ids and names.
 * Tapping save runs submit(), which reads and checks the fields into member strings, and only then
 * uploadData(), which sends them. When the server answers with a SUCCESS code, this screen closes
 * and the packet list opens.
 */
package com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtil;
import com.rallevel.duduhelper.adapter.ShopListSelectAdapter;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.ShopListBean;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateBag3Activity extends BaseActivity implements View.OnClickListener {

    private Button btn_save;
    private EditText min;
    private EditText max;
    private EditText limit;
    private EditText validtime;
    private EditText total_price;
    /**
     * Stays null until requestShopList gets a SUCCESS response with a non-empty data list; an
     * empty list from the server leaves the previous value in place.
     */
    private List<ShopListBean.DataBean> shops;
    private TextView apply_shops;
    List<String> shopIds = new ArrayList<>();
    /**
     * checkedIds and checkedNames are toggled together on every tap in the selector, so a shop's
     * id and its name are added or removed at the same time.
     */
    List<String> checkedIds = new ArrayList<>();
    List<String> checkedNames = new ArrayList<>();
    private ShopListSelectAdapter adapter;
    /**
     * These five strings are written only by submit() and read by uploadData(), so submit() must
     * succeed before the request is built.
     */
    private String minString;
    private String maxString;
    private String limitString1;
    private String validtimeString1;
    private String total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_random_redbag);
        initHeadView("随机红包",true,true, R.drawable.ic_help_white);
        initView();
        // The shop list loads while the form is shown, so the selector only has data once this
        // request has returned.
        requestShopList();
    }
    @Override
    public void RightButtonClick() {
        super.RightButtonClick();
        startActivity(new Intent(context,RedbagEditHelp.class));
    }
    private void initView() {
        findViewById(R.id.ll_shops).setOnClickListener(this);
        adapter=new ShopListSelectAdapter(context, R.layout.item_circle_multi_select);

        total_price = (EditText) findViewById(R.id.total_price);
        min = (EditText) findViewById(R.id.min);
        max = (EditText) findViewById(R.id.max);
        limit = (EditText) findViewById(R.id.limit);
        validtime = (EditText) findViewById(R.id.validtime);
        apply_shops = (TextView) findViewById(R.id.apply_shops);
        btn_save= (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {case R.id.btn_save:
            uploadData();
            break;
            case R.id.ll_shops:
            showCategorySelctor(shops,"门店选择");
            break;
        }
    }

    private void uploadData() {
        if (!submit()) {
            return;
        }
        // List.toString gives a bracketed form such as "[3, 7]". Cutting the first and last
        // character leaves "3, 7", which is sent as apply_shops; with nothing selected "[]"
        // becomes an empty string.
        String ids=checkedIds.toString();
        ids=ids.substring(1,ids.length()-1);
        LogUtil.d("ids",ids);
        RequestParams params=new RequestParams();
        params.put("type","2");
        // title, start_time and end_time are not entered here; they come from the extras put on
        // the intent by the screen that started this one.
        params.put("title",getIntent().getStringExtra("title"));
        params.put("apply_shops",ids);
        params.put("start_time",getIntent().getStringExtra("start"));
        params.put("end_time",getIntent().getStringExtra("end"));
        params.put("min_use_money",limitString1);
        params.put("money",minString);
        params.put("max_money",maxString);
        params.put("total_money",total);
        params.put("life",validtimeString1);
        // Posts the form; the response is read as JSON, and a code other than SUCCESS (compared
        // ignoring case) shows the server's msg. A body that is not valid JSON is only printed to
        // the log, so the user sees nothing.
        HttpUtils.getConnection(context, params, "/api/app/new_red_packet", "post", new BaseHandler(context) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject object;
                try {
                    object=new JSONObject(responseString);
                    String code=object.getString("code");
                    if ("SUCCESS".equalsIgnoreCase(code)){
                        Toast.makeText(context,"红包创建成功",Toast.LENGTH_SHORT).show();
                        // Closing this form first means the user does not come back to it from the
                        // list screen.
                        finish();
                        startActivity(new Intent(context,ConsumeBagListActivity.class));
                    }else {
                        String msg=object.getString("msg");
                        Toast.makeText(context,msg,Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fields are checked in this order: total, minimum, maximum, order limit, valid days. The
     * first one that is empty after trimming shows a toast and stops, leaving the later member
     * strings holding their earlier values. Only emptiness is checked, so the text is sent exactly
     * as typed.
     */
    private boolean submit() {
        // validate
         total = total_price.getText().toString().trim();
        if (TextUtils.isEmpty(total)) {
            Toast.makeText(this, "请输入红包发放总预算金额", Toast.LENGTH_SHORT).show();
            return false;
        }
         minString = min.getText().toString().trim();
        if (TextUtils.isEmpty(minString)) {
            Toast.makeText(this, "最低", Toast.LENGTH_SHORT).show();
            return false;
        }
        maxString = max.getText().toString().trim();
        if (TextUtils.isEmpty(maxString)) {
            Toast.makeText(this, "最高", Toast.LENGTH_SHORT).show();
            return false;
        }
         limitString1 = limit.getText().toString().trim();
        if (TextUtils.isEmpty(limitString1)) {
            Toast.makeText(this, "limitString不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
         validtimeString1 = validtime.getText().toString().trim();
        if (TextUtils.isEmpty(validtimeString1)) {
            Toast.makeText(this, "请输入红包使用有效天数", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    /**
     * Fetches the user's shops with GET, parses the whole body into ShopListBean with Gson and
     * keeps its data list for the selector dialog. On a network failure only a toast is shown,
     * because super.onFailure is not called here.
     */
    private void requestShopList() {
        HttpUtils.getConnection(context, new RequestParams(), "/api/app/shop_user/shops", "GET", new BaseHandler(context) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(context,"网络异常，稍后再试",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject object;
                try {
                    object=new JSONObject(responseString);
                    String code=object.getString("code");
                    if ("SUCCESS".equalsIgnoreCase(code)){
                        ShopListBean shopListBean=new Gson().fromJson(responseString,ShopListBean.class);

                        if (shopListBean.getData()!=null&&shopListBean.getData().size()>0){
                            shops=shopListBean.getData();
                        }
                    }else {
                        String msg=object.getString("msg");
                        Toast.makeText(context,msg,Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Rebuilds the selector dialog on every open, handing category to the adapter before the list
     * is attached. Selections are applied live on each tap rather than on a confirm step.
     */
    private void showCategorySelctor(final List<ShopListBean.DataBean> category, String title) {

        if (shopIds!=null&&shopIds.size()>0){
            adapter.addCheckedIds(category,shopIds,true);
        }
        adapter.addAll(category);
        final AlertDialog dailog = new AlertDialog.Builder(context).create();
        dailog.show();
        Window window = dailog.getWindow();
        window.setContentView(R.layout.alertdailog_multi_choose);
        ImageView iv_cancle = (ImageView) window
                .findViewById(R.id.iv_cancle);
        TextView tv_title_alertdailog = (TextView) window
                .findViewById(R.id.tv_title_alertdailog);
        ListView lv_alertdailog = (ListView) window
                .findViewById(R.id.lv_alertdailog);
        Button iv_canle_alertdailog = (Button) window
                .findViewById(R.id.iv_canle_alertdailog);


        tv_title_alertdailog.setText(title);
        lv_alertdailog.setAdapter(adapter);
        LogUtil.d("adapter",""+adapter.getCount());
        lv_alertdailog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The adapter's item id is turned into a String so that contains and remove
                // compare it against the strings already held in checkedIds. For example, tapping
                // the same row twice adds its id and then removes it again.
                final String itemId=""+adapter.getItemId(position);
                // The name is taken from category at the same position, which assumes the adapter
                // shows the items in the order it was given them.
                final String name=category.get(position).getName();
                if (checkedIds.contains(itemId)){
                    checkedIds.remove(itemId);
                    checkedNames.remove(name);
                }else {
                    checkedIds.add(itemId);
                    checkedNames.add(name);
                }
                // The label shows the names with their brackets, such as "[A, B]". When the last
                // selection is removed, the text is cleared so the hint shows again.
                if (!checkedIds.isEmpty()){
                    apply_shops.setText(checkedNames.toString());
                    LogUtil.d("ids",checkedIds.toString()+"=="+checkedNames.toString());
                }else {
                    apply_shops.setText("");
                    apply_shops.setHint("请选择所属店铺");
                }
                adapter.setcheckedId(""+position);
            }
        });
        // Both close controls only dismiss the dialog, because checkedIds and checkedNames have
        // already been updated by the taps.
        iv_canle_alertdailog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog.dismiss();
            }
        });
        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog.dismiss();
            }
        });

    }
}
