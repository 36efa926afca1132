/*
 * Screen for creating a cash red-packet campaign: it collects a title, total amount, packet count,
 * a random-split switch, start and end times, one promoted shop and a promotion page, then submits
 * them. On creation it requests the shop list in the background; the shop picker opens only after
 * that list has come back non-empty. Submitting checks the fields in a fixed order and stops at
 * the first problem with a toast. If every field passes, it posts the campaign. On success it
 * posts a pay request for the returned id, opens PayCashBagMoney with the pay data, id and entered
 * total, and closes itself. The dialogs and the submit step share state through fields such as
 * checkedIds, promote_position, is_random and totalString.
 */
package com.rallevel.duduhelper.Activity.RedBagActivity.SpreadBag;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtil;
import com.rallevel.duduhelper.adapter.ShopListSelectAdapter;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.PayBean;
import com.rallevel.duduhelper.javabean.ShopListBean;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the start row, end row, shop row, page row and next button through one onClick, since
 * initView registers this activity as each one's click listener.
 */
public class CreateCashbag extends BaseActivity implements View.OnClickListener {
    private RadioGroup checked_item;
    private ImageView iv_cancle;
    /**
     * Mirrors the switch state, and submit sends it as 1 for true or 0 for false; it stays false
     * until the switch is toggled.
     */
    private boolean is_random;
    /**
     * Becomes true only when the shop-list response has code SUCCESS and a non-empty data list,
     * and only then does tapping the shop row open the picker.
     */
    private boolean shopListisFinsh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_create_cashbag);
        initHeadView("创建红包", true, false, 0);
        initView();
        // The request is asynchronous, so tapping the shop row before it answers shows the
        // load-failure toast instead of the picker.
        requestShopList();
    }

    private SwitchButton is_open;
    private TextView promote_pages;
    private LinearLayout rl_promote_pages;
    private LinearLayout rl_start;
    private TextView start_time;
    private TextView end_time;
    private LinearLayout rl_end;
    private TextView promote_shops;
    private LinearLayout rl_promote;
    private Button btn_next;
    private ShopListSelectAdapter adapter;
    /**
     * The limit used by the title watcher; submit repeats the same limit as the literal 26 rather
     * than reading this field.
     */
    private int name_length = 26;

    private void initView() {
        // Formats the current time as the earliest selectable value for both time pickers. It is
        // captured once here, so it does not advance while the screen stays open.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        now = formatter.format(curDate);
        adapter = new ShopListSelectAdapter(context, R.layout.item_circle_multi_select);
        list = new ArrayList<ShopListBean.DataBean>();
        ShopListBean.DataBean d1 = new ShopListBean.DataBean();
        d1.setName("店铺首页");
        d1.setId("1");
        ShopListBean.DataBean d2 = new ShopListBean.DataBean();
        d1.setName("大牌抢购");
        d1.setId("2");
        list.add(d1);
        list.add(d2);
        name = (EditText) findViewById(R.id.name);
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts untrimmed characters, so 27 characters gives 27 - 26 = 1 > 0: a toast
                // appears and the field stops taking focus on touch. The text itself is kept, and
                // submit rejects it later.
                if (s.length() - name_length > 0) {
                    Toast.makeText(context, "标题字数超过26个！", Toast.LENGTH_SHORT).show();
                    name.setFocusableInTouchMode(false);
                } else {
                    name.setFocusableInTouchMode(true);
                }
            }
        });
        total = (EditText) findViewById(R.id.total);
        num = (EditText) findViewById(R.id.num);
        is_open = (SwitchButton) findViewById(R.id.is_open);
        // Only the field changes here; the value is read when the request is built in submit.
        is_open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                is_random = isChecked;
                LogUtil.d("is_random", "" + is_random);
            }
        });
        start_time = (TextView) findViewById(R.id.start_time);
        rl_start = (LinearLayout) findViewById(R.id.rl_start);
        end_time = (TextView) findViewById(R.id.end_time);
        rl_end = (LinearLayout) findViewById(R.id.rl_end);
        promote_shops = (TextView) findViewById(R.id.promote_shops);
        rl_promote = (LinearLayout) findViewById(R.id.rl_promote);
        promote_pages = (TextView) findViewById(R.id.promote_pages);
        rl_promote_pages = (LinearLayout) findViewById(R.id.rl_promote_pages);
        btn_next = (Button) findViewById(R.id.btn_next);
        rl_start.setOnClickListener(this);
        rl_end.setOnClickListener(this);
        rl_promote.setOnClickListener(this);
        rl_promote_pages.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    private String now;

    /**
     * 标题
     */
    private EditText name;
    /**
     * 红包总金额
     */
    private EditText total;
    /**
     * 红包个数
     */
    private EditText num;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                submit();
                break;
            case R.id.rl_start:
                // Both pickers range from now to a fixed far-future bound, and each handler
                // appends ":00" to the picked string before showing it. Submit sends that
                // displayed text unchanged as start_time or end_time.
                TimeSelector timeSelector = new TimeSelector(context, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        start_time.setText(time + ":00");
                    }
                }, now, "2080-12-30 23:59");
                timeSelector.show();
                break;
            case R.id.rl_end:
                TimeSelector timeSelector1 = new TimeSelector(context, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        end_time.setText(time + ":00");
                    }
                }, now, "2080-12-30 23:59");
                timeSelector1.show();
                break;
            case R.id.rl_promote:
                // Guards against a null or empty shopListBean, since the flag is only set after a
                // successful non-empty load.
                if (shopListisFinsh) {
                    showCategorySelctor(shopListBean.getData(), "适用门店");
                } else {
                    Toast.makeText(context, "店铺列表加载失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_promote_pages:
                showPromotePage();
                break;
        }
    }

    /**
     * Validates in this order: title empty, title longer than 26 after trimming, total, count,
     * start, end, shop text, page text. Each failure shows one toast and returns through the else
     * chain. The shop and page checks test the displayed labels, but the values actually sent come
     * from checkedIds and promote_position.
     */
    private void submit() {
        String name1 = name.getText().toString().trim();
        if (TextUtils.isEmpty(name1)) {
            Toast.makeText(this, "请输入送红包推广活动名称，限26个汉字以内，含标点符号。", Toast.LENGTH_SHORT).show();
        } else if (name1.length() > 26) {
            Toast.makeText(this, "红包名称超过26个，请修改后提交", Toast.LENGTH_SHORT).show();
        } else {
            // Kept in a field rather than a local because the later pay step forwards it to the
            // payment screen as the price.
            totalString = total.getText().toString().trim();
            if (TextUtils.isEmpty(totalString)) {
                Toast.makeText(this, "请输入红包面额", Toast.LENGTH_SHORT).show();
            } else {
                String num1 = num.getText().toString().trim();
                if (TextUtils.isEmpty(num1)) {
                    Toast.makeText(this, "请输入红包发放总数量", Toast.LENGTH_SHORT).show();
                } else {
                    String start = start_time.getText().toString().trim();
                    if (TextUtils.isEmpty(start)) {
                        Toast.makeText(this, "请选择开始时间", Toast.LENGTH_SHORT).show();
                    } else {
                        String end = end_time.getText().toString().trim();
                        if (TextUtils.isEmpty(end)) {
                            Toast.makeText(this, "请选择结束时间", Toast.LENGTH_SHORT).show();
                        } else {
                            String shop_id = promote_shops.getText().toString().trim();
                            if (TextUtils.isEmpty(shop_id)) {
                                Toast.makeText(this, "请选择推广门店", Toast.LENGTH_SHORT).show();
                            } else {
                                String page = promote_pages.getText().toString().trim();
                                if (TextUtils.isEmpty(page)) {
                                    Toast.makeText(this, "请选择推广页面", Toast.LENGTH_SHORT).show();
                                } else {
                                    int israndom = 0;
                                    if (is_random) {
                                        israndom = 1;
                                    } else {
                                        israndom = 0;
                                    }
                                    // Only the first selected id is sent; the picker keeps at most
                                    // one, and an empty string is used if the list is empty.
                                    String checkedid ="";
                                    if (checkedIds!=null&&checkedIds.size()>0){
                                        checkedid =checkedIds.get(0);
                                    }
                                    LogUtil.d("chechedid", checkedid);
                                    RequestParams request = new RequestParams();
                                    request.put("promote_shop_id",checkedid);
                                    request.put("name",name1);
                                    request.put("is_random",israndom);
                                    request.put("start_time",start);
                                    request.put("end_time",end);
                                    request.put("total_money",totalString);
                                    request.put("total_num",num1);
                                    // Holds 1 or 2 after the page dialog has been opened; the
                                    // page-text check above ensures that dialog was used before
                                    // this point.
                                    request.put("promote_position",promote_position);
                                    HttpUtils.getConnection(context, request, "/api/app/cash_red_packet", "post", new BaseHandler(context) {
                                        @Override
                                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                                            super.onFailure(statusCode, headers, responseString, throwable);
                                        }

                                        @Override
                                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                                            JSONObject object = null;
                                            try {
                                                LogUtil.d("success",responseString);
                                                object = new JSONObject(responseString);
                                                String code = object.getString("code");
                                                // Compares the code case-insensitively. On success
                                                // the response must carry an id, which is passed on
                                                // to start payment; otherwise its msg is shown.
                                                if ("SUCCESS".equalsIgnoreCase(code)){
                                                    String id = object.getString("id");
                                                    requsetPayMethod(id);
                                                }else {
                                                    String msg = object.getString("msg");
                                                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                                }

                                            } catch (JSONException e) {
                                                // Malformed JSON or a missing code, id or msg key is
                                                // only printed, so the user gets no message and
                                                // stays on the form.
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts an empty parameter set to the pay path built from the id that the create call
     * returned, then moves to payment on SUCCESS.
     */
    private void requsetPayMethod(final String id) {
        RequestParams request = new RequestParams();
        HttpUtils.getConnection(context, request, "/api/app/cash_red_packet/" + id + "/pay", "post", new BaseHandler(context) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject object = null;
                try {
                    object = new JSONObject(responseString);
                    String code = object.getString("code");
                    if ("SUCCESS".equalsIgnoreCase(code)){
                        // Parses the whole response into PayBean and puts it as an extra, which
                        // compiles only because PayBean is Serializable or Parcelable.
                        PayBean pay = new Gson().fromJson(responseString, PayBean.class);
                        Intent intent = new Intent(context, PayCashBagMoney.class);
                        intent.putExtra("data",pay);
                        intent.putExtra("id",id);
                        intent.putExtra("price",totalString);
                        context.startActivity(intent);
                        // Finishes this screen after launching payment so that going back does not
                        // return to the already submitted form.
                        finish();
                    }else {
                        String msg = object.getString("msg");
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private ShopListBean shopListBean;
    private List<ShopListBean.DataBean> list;

    private void requestShopList() {
        RequestParams requestParams = new RequestParams();
        HttpUtils.getConnection(context, requestParams, "/api/app/shop_user/shops", "GET", new BaseHandler(context) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Does not call super, so this toast is the only failure feedback and
                // shopListisFinsh stays false.
                Toast.makeText(context, "网络异常，稍后再试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject object = null;
                try {
                    object = new JSONObject(responseString);
                    String code = object.getString("code");
                    if ("SUCCESS".equalsIgnoreCase(code)) {
                        shopListBean = new Gson().fromJson(responseString, ShopListBean.class);
                        // A successful response with a null or empty data list still leaves the
                        // picker disabled.
                        shopListisFinsh = shopListBean.getData() != null && shopListBean.getData().size() > 0;
                    } else {
                        String msg = object.getString("msg");
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a new dialog on every call and sets its layout after show(). The listener is attached
     * before the initial radio button is checked, so that preselection already runs it. On the
     * first open promote_position is 0, so check2 gets checked and the listener sets it to 2 and
     * shows "大牌抢购".
     */
    private void showPromotePage() {
        final android.app.AlertDialog dailog = new android.app.AlertDialog.Builder(context).create();
        dailog.show();
        Window window = dailog.getWindow();
        window.setContentView(R.layout.alert_promote_page);
        // Shared field reassigned by whichever dialog opened last; each dialog binds its own close
        // listener right away, so that reassignment does not affect earlier dialogs.
        iv_cancle = (ImageView) window.findViewById(R.id.iv_cancle);

        TextView tv_title_alertdailog = (TextView) window.findViewById(R.id.tv_title_alertdailog);
        Button iv_canle_alertdailog = (Button) window.findViewById(R.id.iv_canle_alertdailog);

        tv_title_alertdailog.setText("推广页面");
        checked_item = (RadioGroup) window.findViewById(R.id.checked_item);
        checked_item.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any checked id other than check1 maps to page 2.
                if (checkedId == R.id.check1) {
                    promote_position = 1;
                    promote_pages.setText("店铺首页");
                } else {
                    promote_position = 2;
                    promote_pages.setText("大牌抢购");
                }
            }
        });
        RadioButton check1 = (RadioButton) window.findViewById(R.id.check1);
        RadioButton check2 = (RadioButton) window.findViewById(R.id.check2);
        if (promote_position == 1) {
            check1.setChecked(true);
        } else {
            check2.setChecked(true);
        }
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

    /**
     * Zero until the page dialog first opens; submit sends it as promote_position.
     */
    private int promote_position;

    List<String> shopIds = new ArrayList<>();
    /**
     * Every tap in the shop picker clears and refills these lists, so each holds at most one
     * entry, and both stay aligned by index.
     */
    List<String> checkedIds = new ArrayList<>();
    List<String> checkedNames = new ArrayList<>();

    /**
     * Single-choice shop picker reusing the one adapter built in initView. It reapplies shopIds as
     * checked marks, loads the category into the adapter and builds a fresh dialog each time. A
     * tap replaces the selection and updates the shop label that submit validates.
     */
    private void showCategorySelctor(final List<ShopListBean.DataBean> category, String title) {
        if (shopIds != null && shopIds.size() > 0) {
            adapter.addCheckedIds(category, shopIds, true);
        }
        adapter.addAll(category);
        final android.app.AlertDialog dailog = new android.app.AlertDialog.Builder(context).create();
        dailog.show();
        Window window = dailog.getWindow();
        window.setContentView(R.layout.alertdailog_multi_choose);
        iv_cancle = (ImageView) window.findViewById(R.id.iv_cancle);

        TextView tv_title_alertdailog = (TextView) window.findViewById(R.id.tv_title_alertdailog);
        ListView lv_alertdailog = (ListView) window.findViewById(R.id.lv_alertdailog);
        Button iv_canle_alertdailog = (Button) window.findViewById(R.id.iv_canle_alertdailog);
        tv_title_alertdailog.setText(title);
        lv_alertdailog.setAdapter(adapter);
        LogUtil.d("adapter", "" + adapter.getCount());
        lv_alertdailog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the id from the adapter and the name from category at the same position,
                // so both rely on the adapter rows following the category order.
                String itemId = "" + adapter.getItemId(position);
                String name = category.get(position).getName();
                checkedIds.clear();
                checkedNames.clear();
                checkedIds.add(itemId);
                checkedNames.add(name);
                adapter.addCheckedIds(category, checkedIds, true);
                if (checkedIds != null) {
                    // List.toString makes the label look like "[name]", and this bracketed text is
                    // what submit's non-empty check reads.
                    promote_shops.setText(checkedNames.toString());
                    LogUtil.d("ids", checkedIds.toString() + "==" + checkedNames.toString());
                } else {
                    promote_shops.setHint("请选择所属店铺");
                }
                // Passes the tapped position as a string for the adapter's own checked-row
                // tracking, separate from the id list given just above.
                adapter.setcheckedId("" + position);
            }
        });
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

    /**
     * Set in submit and read in the pay callback, so it holds the total as it was when the form
     * was submitted.
     */
    private String totalString;
}
