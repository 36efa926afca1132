/*
 * Shows paged cashier statistics from "/api/app/cashier/stat": three totals at the top, a row list
 * below, and a dropdown filter popup for shop, time range, payment type and module. The filter
 * fields modules, shop, date and pay_type are shared state: initData sends whatever they hold, the
 * popup's buttons and grids only change them, and the confirm button resets paging and reloads.
 * Next pages load when the list is scrolled to its end, using the last row's id as the last_date
 * cursor. The handler field keeps only the newest request's reply. The shop list loads separately
 * through getShops and may arrive before or after the popup is first built.
 */
package com.rallevel.duduhelper.Activity.CashHistoryActivity;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtil;
import com.rallevel.duduhelper.Utils.LogUtilHong;
import com.rallevel.duduhelper.Utils.Util;
import com.rallevel.duduhelper.adapter.CashHisAdapter;
import com.rallevel.duduhelper.adapter.CashShopAdapter;
import com.rallevel.duduhelper.adapter.CashTimeAdapter;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.CashHisBean;
import com.rallevel.duduhelper.javabean.CashShopbean;
import com.rallevel.duduhelper.widget.MyGridview;
import com.google.gson.Gson;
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
 * Serves as the click listener for the back button, the filter toggle and the six module and
 * payment buttons inside the popup, all dispatched by view id in onClick.
 */
public class CashHisActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recycler_view;
    private CashHisAdapter adapter;
    private Button pay_all, pay_wx, pay_zfb;
    private Button model_pos, model_cash, model_scan;
    private PopupWindow popupWindow;
    /**
     * Filter values sent with every request. The defaults come from initParmas, refreshShopStatus
     * may replace shop, and popup choices overwrite them.
     */
    private String modules, date, shop, pay_type;
    private TextView tv_nodata, tv_shop, tv_time, tv_count, tv_num, tv_business_income;
    private String now;
    private List<String> timeList;
    private CashShopAdapter adapter1;
    private CashTimeAdapter adapter2;
    private RelativeLayout title;
    private SwipeRefreshLayout swiperefresh;
    /**
     * isMainShop and isManager are read once from preferences. isMain is true only when both are
     * true, and then the shop grid's first entry means every shop. isEnd turns off scroll paging
     * after an empty page.
     */
    private boolean isMainShop, isManager, isMain, isEnd;
    private String shopName, currentShopId;
    private CashShopbean shops;
    private MyGridview grid_list, grid_list2;
    private View view;
    private CashHisBean data;
    private LinearLayoutManager lm;
    /**
     * True while a next-page request is in flight. It blocks further paging and stops that reply
     * from overwriting the header totals.
     */
    private boolean loading;
    private BaseHandler handler;//最近一次的请求，之前请求的回复不再处理
    /**
     * last_date is the paging cursor, where null or empty means the first page. start_date and
     * end_date hold the custom range picked in the popup until confirm combines them.
     */
    private String last_date, start_date, end_date;
    /**
     * Totals from the latest first-page reply, kept so paged replies leave the header unchanged.
     */
    private String fee, count, shop_fee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_his);
        // The adapter must exist before initView, because initView attaches it to the RecyclerView
        // and registers its item click listener.
        adapter = new CashHisAdapter(context);
        currentShopId = sp.getString("currentShopId", "");
        // Must run before initView: initParmas sets shop to "all", and refreshShopStatus inside
        // initView may then narrow it to the user's own shop. Reversing the order would reset a
        // restricted user back to "all".
        initParmas();
        initView();
        // Sets where the spinner sits, so the refresh indicator started on the next line is
        // visible during the first load.
        swiperefresh.setProgressViewOffset(false, 0, Util.dip2px(context, 24));
        swiperefresh.setRefreshing(true);
        // last_date is still null here, which the success handler treats as a first page because
        // TextUtils.isEmpty is true for null.
        initData();
        getShops();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 设置参数初始值
     */
    private void initParmas() {
        shop = "all";
        modules = "6,9,10";
        date = "all";
        shop = "all";
        pay_type = "all";
        isMainShop = sp.getBoolean("isMainShop", false);
        isManager = sp.getBoolean("isManager", false);
        // Captured once at creation and used as the latest time the date picker allows.
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        timeList = new ArrayList<>();
        // The order matters: positions 0 to 4 of this list are the cases handled by the time
        // grid's click listener in showPoupWindow.
        timeList.add("全部");
        timeList.add("近一周");
        timeList.add("近一月");
        timeList.add("开始时间");
        timeList.add("截至日期");
    }

    /**
     * 请求数据
     */
    private void initData() {
        // Builds the query only from the current field values, so callers set the filters and
        // last_date first.
        swiperefresh.setRefreshing(true);
        RequestParams params = new RequestParams();
        params.add("last_date", last_date);
        params.add("modules", modules);
        params.add("shop", shop);
        params.add("date", date);
        params.add("pay_type", pay_type);
        LogUtil.w("requestparams", "module:" + modules + ",shop:" + shop + "date:" + date + "pay_type:" + pay_type);

        // The new handler is stored before any reply can come back. Each callback compares itself
        // with this field, so a reply to an older request is dropped, for example a page still
        // loading when the user pulls to refresh.
        HttpUtils.getConnection(context, params, "/api/app/cashier/stat", "get", handler = new BaseHandler(context) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (this != handler) return;
                Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                super.onSuccess(i, headers, s);
                if (this != handler) return;
                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                    LogUtilHong.d(s);
                    String code = object.getString("code");
                    LogUtil.w("res", s);
                    if ("SUCCESS".equalsIgnoreCase(code)) {
                        data = new Gson().fromJson(s, CashHisBean.class);
                        // Totals are taken only from non-paging requests. A null total is shown as
                        // "0".
                        if (!loading) {
                            fee = data.getFee();
                            count = data.getCount();
                            shop_fee = data.getShop_fee();
                            tv_count.setText(fee == null ? "0" : fee);
                            tv_num.setText(count == null ? "0" : count);
                            tv_business_income.setText(shop_fee == null ? "0" : shop_fee);
                        }
                        // A non-empty page is appended and paging is re-enabled. An empty page
                        // marks the end, and the no-data text appears only when this was the first
                        // page (empty cursor), so an empty later page does not hide rows already
                        // shown.
                        if (data.getData() != null && data.getData().size() > 0) {
                            adapter.addData(data.getData(), false);
                            isEnd = false;
                            tv_nodata.setVisibility(View.GONE);
                        } else {
                            LogUtil.w("erro", "show");
                            if (TextUtils.isEmpty(last_date)) {
                                tv_nodata.setVisibility(View.VISIBLE);
                            }
                            adapter.setEnd(true);
                            isEnd = true;
                        }
                    } else {
                        // A non-SUCCESS code shows the server's msg field. A reply without msg
                        // throws JSONException and is only logged.
                        String msg = object.getString("msg");
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // A stale request's finish is ignored so it cannot stop the spinner or clear
                // loading for the newer request.
                if (this != handler) return;
                swiperefresh.setRefreshing(false);
                // Clearing loading lets the scroll listener ask for the next page again.
                if (loading) {
                    loading = false;
                }
                super.onFinish();
            }
        });


    }

    /**
     * 初始化view
     */
    private void initView() {
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        View viewDivid = findViewById(R.id.divid);
        viewDivid.setAlpha(0.3f);
        title = (RelativeLayout) findViewById(R.id.relayout_mytitle);
        ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        TextView check = (TextView) findViewById(R.id.check);
        check.setOnClickListener(this);

        tv_business_income = (TextView) findViewById(R.id.tv_business_income);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_shop = (TextView) findViewById(R.id.tv_shop);
        swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the first page with the current filters: the cursor is
                // cleared, the list is emptied and loading is reset so the totals refresh too.
                last_date = "";
                loading = false;
                adapter.clear();
                initData();
            }
        });
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(lm);
        recycler_view.setAdapter(adapter);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires on a scroll state change once the list cannot scroll further down, but
                // only when no request is pending and the last page was not empty.
                if (!isEnd && !loading && !recyclerView.canScrollVertically(1)) {
                    // With an empty list there is no cursor to page from. The first page comes
                    // from onCreate, pull-to-refresh or confirm.
                    if (adapter.getItemCount() > 0) {
                        loading = true;
                        // The cursor is the last row's adapter id as a string, e.g. an id of 42
                        // becomes "42".
                        last_date = adapter.getItemId(adapter.getItemCount() - 1) + "";
                        initData();
                    }
                }
            }
        });
        adapter.setOnItemClickListner(new CashHisAdapter.OnItemClickListner() {
            @Override
            public void onClick(int position) {
                // The catch covers taps whose position is no longer in the adapter's list, for
                // example after a clear.
                try {
                    Intent intent = new Intent(context, ShopMoneyRecordListActivity.class);
                    // The detail screen gets the current filters plus the tapped row's date and
                    // totals.
                    intent.putExtra("date", adapter.getList().get(position).getDate());
                    intent.putExtra("modules", modules);
                    intent.putExtra("pay_type", pay_type);
                    intent.putExtra("shop", shop);
                    intent.putExtra("shop_fee", adapter.getList().get(position).getShop_fee());
                    intent.putExtra("fee", adapter.getList().get(position).getFee());
                    intent.putExtra("count", adapter.getList().get(position).getCount());
                    context.startActivity(intent);
                } catch (IndexOutOfBoundsException e) {
                    Toast.makeText(context, "数据获取失败，请重新刷新页面！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        refreshShopStatus();
    }

    /**
     * 刷新门店状态
     */
    public void refreshShopStatus() {
        // 是否是总店，管理可查看多个门店数据
        isMain = true;
        // 如果不是总店，设置当前所在的门店
        if (!isMainShop) {
            // The two checks below work alike: unless the user is both a main shop and a manager,
            // shop is fixed to the stored shopid and isMain becomes false. Clear-filter calls this
            // after setting shop to "all", so restricted users keep their own shop.
            shop = sp.getString("shopid", "");
            shopName = sp.getString("shopName", "店铺");
            tv_shop.setText("店铺:" + shopName);
            isMain = false;
        }
        if (!isManager) {// 不是管理员，只查看当前门店
            shop = sp.getString("shopid", "");
            shopName = sp.getString("shopName", "店铺");
            tv_shop.setText("店铺:" + shopName);
            isMain = false;
        }
    }


    @Override
    public void onClick(View v) {
        // The module and payment cases can only fire after the popup has been built, because those
        // buttons come from its inflated view. Each case changes only a field and the
        // highlighting; nothing is requested until confirm.
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.check:
                showPoupWindow();
                break;
            case R.id.model_pos:
                // The chosen button gets the btn_color background and white text, and the other
                // two get a white background and dark text. The same pattern repeats in every case
                // below.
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
                model_scan.setBackgroundResource(R.drawable.white);
                model_pos.setBackgroundResource(R.drawable.white);
                model_cash.setTextColor(getResources().getColor(R.color.white));
                model_scan.setTextColor(getResources().getColor(R.color.text_dark_color));
                model_pos.setTextColor(getResources().getColor(R.color.text_dark_color));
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
            default:
                break;
        }
    }

    private void showPoupWindow() {
        LogUtil.w("ismain", "" + isMain);
        // The popup view and its listeners are built only once and then reused, so selections
        // persist between openings.
        if (view == null) {
            view = View.inflate(context, R.layout.cash_sel, null);
            grid_list = (MyGridview) view.findViewById(R.id.Grid_list);
            adapter1 = new CashShopAdapter(context, isMain);
            // If the shop list has not arrived yet, getShops fills adapter1 when it does. Either
            // way the shops are added exactly once.
            if (shops != null) {
                adapter1.addAll(shops.getShops());
            }

            grid_list.setAdapter(adapter1);
            grid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 means all shops only when isMain is true. Otherwise it is treated
                    // as a real shop and its id becomes the filter.
                    if (position == 0) {
                        if (isMain) {
                            tv_shop.setText("门店：全部");
                            shop = "all";
                        } else {
                            tv_shop.setText("门店：" + adapter1.getItem(position).getName());
                            shop = adapter1.getItem(position).getId();
                        }
                        adapter1.setCheckedpos(0);
                    } else {
                        tv_shop.setText("门店：" + adapter1.getItem(position).getName());
                        shop = adapter1.getItem(position).getId();
                        adapter1.setCheckedpos(position);
                    }
                }
            });

            grid_list2 = (MyGridview) view.findViewById(R.id.Grid_list2);
            adapter2 = new CashTimeAdapter(context, timeList);
            grid_list2.setAdapter(adapter2);
            grid_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Cases 0 to 2 set a preset and clear any custom range, so confirm will not
                    // override the preset. Cases 3 and 4 only open the picker, and date changes at
                    // confirm once both ends are set.
                    switch (position) {
                        case 0:
                            date = "all";
                            tv_time.setText("时间: 全部");
                            start_date = end_date = "";
                            break;
                        case 1:
                            date = "week";
                            tv_time.setText("时间: 近一周");
                            start_date = end_date = "";
                            break;
                        case 2:
                            date = "months";
                            tv_time.setText("时间: 近一月");
                            start_date = end_date = "";
                            break;
                        case 3:
                            showDate(true);
                            break;
                        case 4:
                            showDate(false);
                            break;

                    }
                    // The tapped cell is marked checked even for the picker cells, whether or not
                    // a time is chosen.
                    adapter2.setCheckedpos(position);
                }
            });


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
            // All three module buttons start highlighted, matching the default modules "6,9,10".
            model_pos.setBackgroundColor(getResources().getColor(R.color.btn_color));
            model_pos.setTextColor(getResources().getColor(R.color.white));
            model_cash.setBackgroundColor(getResources().getColor(R.color.btn_color));
            model_cash.setTextColor(getResources().getColor(R.color.white));
            model_scan.setBackgroundColor(getResources().getColor(R.color.btn_color));
            model_scan.setTextColor(getResources().getColor(R.color.white));

            Button btn_clear = (Button) view.findViewById(R.id.btn_clear);
            btn_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets every filter to its defaults and empties the list without sending a
                    // request. The list stays empty until confirm or pull-to-refresh loads again.
                    adapter1.clear();
                    adapter2.clear();
                    modules = "6,9,10";
                    model_cash.setBackgroundResource(R.drawable.white);
                    model_pos.setBackgroundResource(R.drawable.white);
                    model_scan.setBackgroundResource(R.drawable.white);
                    model_scan.setTextColor(getResources().getColor(R.color.text_dark_color));
                    model_cash.setTextColor(getResources().getColor(R.color.text_dark_color));
                    model_pos.setTextColor(getResources().getColor(R.color.text_dark_color));
                    start_date = end_date = "";
                    adapter2.setEndTime("");
                    adapter2.setStartTime("");
                    shop = "all";
                    date = "all";
                    // Goes through onClick, which sets pay_type to "all" and restyles the payment
                    // buttons.
                    pay_all.performClick();
                    tv_shop.setText("门店：全部");
                    tv_time.setText("时间: 全部");
                    refreshShopStatus();
                    adapter.clear();
                }
            });
            Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // The custom range applies only when both ends are set, e.g. start
                    // "2016-03-01" and end "2016-03-31" give date "2016-03-01 - 2016-03-31". With
                    // only one end chosen, date keeps its earlier value.
                    if (!TextUtils.isEmpty(start_date) && !TextUtils.isEmpty(end_date)) {
                        date = start_date + " - " + end_date;
                        tv_time.setText("时间:" + start_date + "\n结束:" + end_date);
                    }
                    // Same reset as pull-to-refresh: the first page and fresh totals are loaded
                    // with the filters now chosen.
                    last_date = "";
                    loading = false;
                    adapter.clear();
                    initData();
                }
            });
        }

        // Closing dismisses without reloading, but any filter fields already changed stay set and
        // apply to the next request, including a pull-to-refresh.
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Created once around the reused view and shown below the title bar each time.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        //点击空白处时，隐藏掉pop窗口
        popupWindow.setOutsideTouchable(true);//触摸popupwindow外部，popupwindow消失。这个要求你的popupwindow要有背景图片才可以成功
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(title);
    }

    /**
     * 显示时间对话框
     */
    public void showDate(final boolean isStart) {
        // Times can be picked from the fixed start up to the moment the activity was created.
        TimeSelector timeSelector = new TimeSelector(context, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                Toast.makeText(getApplicationContext(), time, Toast.LENGTH_LONG).show();
                if (isStart) {
                    // Only the first ten characters are kept, the yyyy-MM-dd part of a value such
                    // as "2016-05-20 14:30".
                    start_date = time.substring(0, 10);
                    Toast.makeText(context, start_date, Toast.LENGTH_LONG).show();
                    adapter2.setStartTime(start_date);
                } else {
                    end_date = time.substring(0, 10);
                    adapter2.setEndTime(end_date);
                }
            }
        }, "2016-01-01 00:00", now);
        timeSelector.show();

    }

    private void getShops() {
        // This handler is not stored in the handler field, so its reply is always processed.
        // Failures are silently ignored.
        HttpUtils.getConnection(context, new RequestParams(), "/api/app/user/shops", "get", new BaseHandler(context) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                    String code = object.getString("code");
                    if ("SUCCESS".equalsIgnoreCase(code)) {
                        // Stored so that a popup built later can fill its shop grid from it.
                        shops = new Gson().fromJson(s, CashShopbean.class);
                        if (adapter1 != null) {// 筛选窗已建好，补上门店
                            adapter1.addAll(shops.getShops());
                        }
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
}
