/*
 * Shows one day's cashier transaction records for a shop as a paged list fetched from
 * "/api/app/cashier/log". onCreate reads the filter values and the summary figures from the
 * launching intent, then initData requests the first page. Reaching the bottom of the list
 * requests the next page, using the id of the last row as the cursor. Pull-to-refresh and the
 * filter popup's confirm button reset the cursor, clear the adapter and reload. Each request
 * replaces the shared handler field, and callbacks from a replaced handler skip their list and
 * flag updates.
 */
package com.rallevel.duduhelper.Activity.CashHistoryActivity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtil;
import com.rallevel.duduhelper.Utils.LogUtilHong;
import com.rallevel.duduhelper.adapter.CashHisDetailAdapter;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.CashHisDetailBean;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopMoneyRecordListActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_business_income;
    private TextView tv_nodata;
    private TextView title;
    private TextView tv_price;
    private TextView tv_num;
    private RecyclerView recycler_view;
    /**
     * Sent as "modules": "6,9,10" means all three cashier modes, and the popup narrows it to "9"
     * (pos), "6" (cash) or "10" (scan).
     */
    private String modules;
    private String date;
    /**
     * Paging cursor sent as "lastid". Despite its name, it holds the id of the last loaded row. It
     * is null on the first load from onCreate and "" after a refresh or confirm; TextUtils.isEmpty
     * treats both as the first page.
     */
    private String last_date;
    /**
     * Set when a page comes back empty. It stops the scroll listener from asking for more until a
     * non-empty page clears it.
     */
    private boolean isEnd;
    /**
     * Blocks overlapping page requests. The scroll listener sets it, and only the current
     * handler's onFinish clears it.
     */
    private boolean loading;
    private String shop;
    //交易记录
    private CashHisDetailAdapter adapter;

    private CashHisDetailBean data;
    private SwipeRefreshLayout swiperefresh;
    private TextView check;
    private PopupWindow popupWindow;
    private Button pay_all;
    private Button pay_wx;
    private Button pay_zfb;
    /**
     * Sent as "pay_type". The popup sets it to "all", "1" or "3", and the codes are passed on
     * unchanged.
     */
    private String pay_type;
    private Button model_scan;
    private Button model_pos;
    private Button model_cash;
    /**
     * Popup content, inflated once and reused on every later showing.
     */
    private View view;
    private BaseHandler handler;//最近一次的请求，之前请求的回复不再处理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created before initView, because initView attaches it to the RecyclerView
        // and registers its click listener.
        adapter = new CashHisDetailAdapter(context);
        setContentView(R.layout.shop_money_record_list);
        initView();
        date = getIntent().getStringExtra("date");
        modules = getIntent().getStringExtra("modules");
        pay_type = getIntent().getStringExtra("pay_type");
        shop = getIntent().getStringExtra("shop");
        tv_price.setText(getIntent().getStringExtra("fee"));
        tv_num.setText(getIntent().getStringExtra("count"));
        tv_business_income.setText(getIntent().getStringExtra("shop_fee"));
        title.setText(date + "交易记录");
        // First request, made while last_date is still null.
        initData();
    }

    /**
     * Builds the query from the current filter fields and cursor, then issues a GET. Assigning the
     * new BaseHandler to handler in the same expression makes it the current request, so replies
     * to earlier requests fail the identity checks below.
     */
    private void initData() {
        RequestParams params = new RequestParams();
        params.put("lastid", last_date);
        params.put("modules", modules);
        params.put("shop", shop);
        params.put("date", date);
        params.put("pay_type", pay_type);
        LogUtil.w("params", "last_date=" + last_date + ",modules=" + modules + ",shop=" + shop + ",date=" + date);
        HttpUtils.getConnection(context, params, "/api/app/cashier/log", "get", handler = new BaseHandler(context) {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A superseded request's failure is dropped entirely, so it shows no base-class
                // error handling.
                if (this != handler) return;
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // The base handling runs before the staleness check, so it also runs for
                // superseded responses; only this class's own processing is skipped.
                super.onSuccess(statusCode, headers, response);
                if (this != handler) return;
                LogUtil.d("res", response);
                LogUtilHong.d("交易记录 ---- " + response);
                try {
                    LogUtil.d("res", response);
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    // Codes are compared case-insensitively. For any other code the server's "msg"
                    // is toasted; if "msg" is missing, the JSONException is caught and only
                    // printed.
                    if ("SUCCESS".equalsIgnoreCase(code)) {
                        data = new Gson().fromJson(response, CashHisDetailBean.class);
                        if (data.getData() != null && data.getData().size() > 0) {
                            adapter.addData(data.getData(), false);
                            isEnd = false;
                            tv_nodata.setVisibility(View.GONE);
                        } else {
                            // The "no data" label is shown only when the empty result is the first
                            // page. For example, a refresh on a day with no records leaves
                            // last_date "", so the label appears. An empty later page just marks
                            // the end of the list.
                            if (TextUtils.isEmpty(last_date)) {
                                tv_nodata.setVisibility(View.VISIBLE);
                            }
                            isEnd = true;
                            adapter.setEnd(true);
                        }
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
                // The spinner and the loading flag are left for the current request to clear, so a
                // late stale finish cannot end a newer load's indicator.
                if (this != handler) return;
                loading = false;
                swiperefresh.setRefreshing(false);
                super.onFinish();
            }
        });
    }

    private void initView() {
        tv_business_income = (TextView) findViewById(R.id.tv_business_income);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        findViewById(R.id.divid).setAlpha(0.3f);
        title = (TextView) findViewById(R.id.title);
        check = (TextView) findViewById(R.id.check);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPoupWindow();
            }
        });
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_num = (TextView) findViewById(R.id.tv_num);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset to the first page and drop the shown rows before reloading, so the new
                // page is not mixed with old rows.
                last_date = "";
                adapter.clear();
                initData();
            }
        });
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListner(new CashHisDetailAdapter.OnItemClickListner() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(context, CashDetail.class);
                // The row's id is passed as a string under "id" to the detail screen.
                intent.putExtra("id", adapter.getItemId(position) + "");
                startActivity(intent);
            }
        });

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on any scroll state change once the list cannot scroll further down, that
                // is, at its bottom edge, if not at the end and no page is in flight.
                if (!isEnd && !loading && !recyclerView.canScrollVertically(1)) {
                    loading = true;
                    if (adapter.getItemCount() > 0) {
                        // The cursor becomes the last row's id. For example, a last row with id
                        // 1052 sends lastid "1052".
                        last_date = adapter.getItemId(adapter.getItemCount() - 1) + "";
                        initData();
                    }
                }
            }
        });
    }

    /**
     * The view and the window are built once. The listeners are rebound and the button highlights
     * are repainted every time the popup opens, so they reflect the current modules value.
     */
    private void showPoupWindow() {
        if (view == null) {
            view = View.inflate(context, R.layout.cash_detail_sel, null);
        }
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        pay_all = (Button) view.findViewById(R.id.pay_all);
        pay_wx = (Button) view.findViewById(R.id.pay_wx);
        pay_zfb = (Button) view.findViewById(R.id.pay_zfb);
        pay_all.setOnClickListener(this);
        pay_wx.setOnClickListener(this);
        pay_zfb.setOnClickListener(this);
        model_pos = (Button) view.findViewById(R.id.model_pos);
        model_cash = (Button) view.findViewById(R.id.model_cash);
        model_scan = (Button) view.findViewById(R.id.model_scan);
        model_pos.setOnClickListener(this);
        model_cash.setOnClickListener(this);
        model_scan.setOnClickListener(this);

        // All three mode buttons are painted as selected first, which is the look for "6,9,10".
        model_pos.setBackgroundColor(getResources().getColor(R.color.btn_color));
        model_pos.setTextColor(getResources().getColor(R.color.white));
        model_cash.setBackgroundColor(getResources().getColor(R.color.btn_color));
        model_cash.setTextColor(getResources().getColor(R.color.white));
        model_scan.setBackgroundColor(getResources().getColor(R.color.btn_color));
        model_scan.setTextColor(getResources().getColor(R.color.white));
        if (!"6,9,10".equals(modules)) {// 只选了一种收银方式时只画它
            // Routing through onClick stores the same modules value and highlights only that
            // button. Any value other than "9" or "6" takes the scan branch, which sets modules to
            // "10".
            onClick("9".equals(modules) ? model_pos : "6".equals(modules) ? model_cash : model_scan);
        }
        Button btn_clear = (Button) view.findViewById(R.id.btn_clear);
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets both filter groups: pay_all.performClick goes through onClick, which sets
                // pay_type to "all". The list is cleared here, but nothing is reloaded until
                // confirm.
                modules = "6,9,10";
                model_cash.setBackgroundResource(R.drawable.white);
                model_pos.setBackgroundResource(R.drawable.white);
                model_scan.setBackgroundResource(R.drawable.white);
                model_scan.setTextColor(getResources().getColor(R.color.text_dark_color));
                model_cash.setTextColor(getResources().getColor(R.color.text_dark_color));
                model_pos.setTextColor(getResources().getColor(R.color.text_dark_color));
                pay_all.performClick();
                adapter.clear();
            }
        });
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // reload the filtered list from the first page
                last_date = "";
                adapter.clear();
                initData();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable lets the outside-touch and back-key dismissal take effect on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Opens below the filter label that opened it.
        popupWindow.showAsDropDown(check);
    }

    /**
     * Handles the two button groups of the filter popup independently. Each case stores its filter
     * value, highlights the chosen button and resets the other two in its group. The new values
     * only reach the server on the next initData, which confirm, refresh or scrolling triggers.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.model_pos:
                modules = "9";
                model_pos.setBackgroundColor(getResources().getColor(R.color.btn_color));
                model_cash.setBackgroundResource(R.drawable.white);
                model_scan.setBackgroundResource(R.drawable.white);
                model_pos.setTextColor(getResources().getColor(R.color.white));
                model_cash.setTextColor(getResources().getColor(R.color.text_dark_color));
                model_scan.setTextColor(getResources().getColor(R.color.text_dark_color));
                break;
            case R.id.model_cash:
                modules = "6";
                model_cash.setBackgroundColor(getResources().getColor(R.color.btn_color));
                model_pos.setBackgroundResource(R.drawable.white);
                model_scan.setBackgroundResource(R.drawable.white);
                model_cash.setTextColor(getResources().getColor(R.color.white));
                model_pos.setTextColor(getResources().getColor(R.color.text_dark_color));
                model_scan.setTextColor(getResources().getColor(R.color.text_dark_color));
                break;
            case R.id.model_scan:
                modules = "10";
                model_scan.setBackgroundColor(getResources().getColor(R.color.btn_color));
                model_cash.setBackgroundResource(R.drawable.white);
                model_pos.setBackgroundResource(R.drawable.white);
                model_scan.setTextColor(getResources().getColor(R.color.white));
                model_cash.setTextColor(getResources().getColor(R.color.text_dark_color));
                model_pos.setTextColor(getResources().getColor(R.color.text_dark_color));
                break;
            case R.id.pay_all:
                pay_type = "all";
                pay_all.setBackgroundColor(getResources().getColor(R.color.btn_color));
                pay_wx.setBackgroundResource(R.drawable.white);
                pay_zfb.setBackgroundResource(R.drawable.white);
                pay_all.setTextColor(getResources().getColor(R.color.white));
                pay_wx.setTextColor(getResources().getColor(R.color.text_dark_color));
                pay_zfb.setTextColor(getResources().getColor(R.color.text_dark_color));
                break;
            case R.id.pay_wx:
                // As with "all" and "3", this code is sent unchanged as pay_type.
                pay_type = "1";
                pay_wx.setBackgroundColor(getResources().getColor(R.color.btn_color));
                pay_all.setBackgroundResource(R.drawable.white);
                pay_zfb.setBackgroundResource(R.drawable.white);
                pay_wx.setTextColor(getResources().getColor(R.color.white));
                pay_all.setTextColor(getResources().getColor(R.color.text_dark_color));
                pay_zfb.setTextColor(getResources().getColor(R.color.text_dark_color));
                break;
            case R.id.pay_zfb:
                pay_type = "3";
                pay_zfb.setBackgroundColor(getResources().getColor(R.color.btn_color));
                pay_wx.setBackgroundResource(R.drawable.white);
                pay_all.setBackgroundResource(R.drawable.white);
                pay_zfb.setTextColor(getResources().getColor(R.color.white));
                pay_wx.setTextColor(getResources().getColor(R.color.text_dark_color));
                pay_all.setTextColor(getResources().getColor(R.color.text_dark_color));
                break;
        }
    }
}
