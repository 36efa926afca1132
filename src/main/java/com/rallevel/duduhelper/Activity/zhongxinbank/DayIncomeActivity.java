/*
 * Shows a paged list of daily income rows fetched from "/api/app/stat/day", with a popup that
 * filters by date range and payment type. onCreate sets default filters and requests the first
 * page, and initData sends date, pay_type, offset and a limit of 10, then appends the rows to
 * DayIncomeAdapter or marks the list as ended. Scrolling to the bottom moves offset up by 10 for
 * the next page. Pull-to-refresh and the popup's confirm button clear the adapter, reset offset to
 * 0 and fetch again. The listeners share offset, loading, isEnd and the filter fields, so a reset
 * must clear all of them together.
 */
package com.rallevel.duduhelper.Activity.zhongxinbank;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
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
import com.rallevel.duduhelper.adapter.CashTimeAdapter;
import com.rallevel.duduhelper.bean.DayIncomeBean;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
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

public class DayIncomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from preferences in initParmas; not used elsewhere in this class.
     */
    private boolean isMainShop;
    private boolean isManager;
    private RecyclerView recycler_view;
    private DayIncomeAdapter dayIncomeAdapter;
    private LinearLayoutManager lm;
    /**
     * Index of the first row of the next page; moves in steps of 10 to match the "limit"
     * parameter.
     */
    private int offset;
    /**
     * Set when a scroll triggers a page request and cleared in onFinish, so one bottom scroll
     * cannot start a second overlapping request.
     */
    private boolean loading;
    /**
     * Set once the server returns an empty page; stops further paging until a refresh or confirm
     * clears it.
     */
    private boolean isEnd;
    private TextView tv_time, tv_pay_type, tv_nodata;
    /**
     * Popup content, inflated once on the first showPoupWindow call and reused after that.
     */
    private View view;
    private GridView grid_list2;
    private List<String> timeList;
    /**
     * Date filter sent to the server: "all", "7", "30", or "start - end" once both custom dates
     * are chosen.
     */
    private String date;
    /**
     * Payment filter sent to the server: "all", "1" (pay_wx button) or "3" (pay_zfb button).
     */
    private String pay_type;
    private RelativeLayout title;
    private DayIncomeBean data;
    /**
     * Upper limit for the date picker, fixed when the activity is created.
     */
    private String now;
    private PopupWindow popupWindow;
    private Button pay_all, pay_wx, pay_zfb;
    /**
     * Custom range bounds set by showDate; they only replace date when both are non-empty at
     * confirm time.
     */
    private String start_date;
    private String end_date;
    private CashTimeAdapter adapter2;
    ImageButton backBtn;
    private SwipeRefreshLayout swiperefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_income);
        // The adapter must exist before initview, because initview attaches it to the RecyclerView
        // and the refresh listener clears it.
        dayIncomeAdapter = new DayIncomeAdapter(context);
        initParmas();
        initview();
        // Must follow initview, because swiperefresh is only assigned there; the offset moves the
        // spinner 24dp down so it is visible while the first page loads.
        swiperefresh.setProgressViewOffset(false, 0, Util.dip2px(context, 24));
        swiperefresh.setRefreshing(true);
        initData();
    }

    private void initview() {
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        backBtn = (ImageButton) findViewById(R.id.backButton);
        backBtn.setOnClickListener(this);
        TextView check = (TextView) findViewById(R.id.check);
        check.setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_pay_type = (TextView) findViewById(R.id.tv_type_pay);
        title = (RelativeLayout) findViewById(R.id.relayout_mytitle);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets every paging field and empties the list, so the reload
                // starts again from the first page.
                isEnd = false;
                loading = false;
                dayIncomeAdapter.clear();
                offset = 0;
                initData();
            }
        });
        lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(lm);
        recycler_view.setAdapter(dayIncomeAdapter);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list cannot scroll further down,
                // meaning the last row is on screen.
                if (!isEnd && !loading && !recyclerView.canScrollVertically(1)) {
                    loading = true;
                    // With an empty list no page request is made; the first page comes only from
                    // onCreate, refresh or confirm.
                    if (dayIncomeAdapter.getItemCount() > 0) {
                        // Example: after the first page (offset 0, rows 0–9), offset becomes 10
                        // and the request asks for rows 10–19.
                        offset = offset + 10;
                        initData();
                    }
                }
            }
        });
    }

    private void initParmas() {
        offset = 0;
        date = "all";
        pay_type = "all";
        isMainShop = sp.getBoolean("isMainShop", false);
        isManager = sp.getBoolean("isManager", false);
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        timeList = new ArrayList<>();
        timeList.add("全部");
        timeList.add("近一周");
        timeList.add("近一月");
        timeList.add("开始时间");
        timeList.add("截至日期");
    }

    private void initData() {
        LogUtilHong.d("offset====" + String.valueOf(offset));
        // Shows the spinner for every request, including scroll-triggered pages.
        swiperefresh.setRefreshing(true);
        RequestParams params = new RequestParams();
        params.add("date", date);
        params.add("pay_type", pay_type);
        params.add("offset", String.valueOf(offset));
        params.add("limit", "10");
        LogUtilHong.d("时间====" + date + "支付方式====" + pay_type);
        HttpUtils.getConnection(context, params, "/api/app/stat/day", "get", new BaseHandler(context) {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                // Moves offset back by one page so the next bottom scroll retries the same rows;
                // the guard keeps it from going below 0.
                if (offset > 0) {
                    offset = offset - 10;
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                super.onSuccess(i, headers, s);
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("code");
                    LogUtilHong.d("------------------------" + s);

                    if ("SUCCESS".equalsIgnoreCase(code)) {
                        data = new Gson().fromJson(s, DayIncomeBean.class);
                        // A non-empty page is appended; passing false keeps the adapter's end flag
                        // off, so the footer can still show on the last row.
                        if (data.getData() != null && data.getData().size() > 0) {
                            dayIncomeAdapter.addData(data.getData(), false);
                            tv_nodata.setVisibility(View.GONE);
                        } else {
                            LogUtilHong.d("==========数据为空=========");
                            LogUtil.w("erro", "show");
                            // The no-data text appears only if nothing was loaded at all; an empty
                            // later page just ends paging.
                            if (dayIncomeAdapter.getItemCount() <= 0) {
                                tv_nodata.setVisibility(View.VISIBLE);
                            }
                            dayIncomeAdapter.setEnd(true);
                            isEnd = true;
                        }
                    } else {
                        // For any code other than "SUCCESS", the server's msg field is shown and
                        // the list is left unchanged.
                        String msg = object.getString("msg");
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged, so the list and paging state keep their
                    // previous values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                swiperefresh.setRefreshing(false);
                // Clearing loading here lets the next scroll to the bottom request again, whether
                // the call succeeded or failed.
                if (loading) {
                    loading = false;
                }
                super.onFinish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.check:
                showPoupWindow();
                break;
            // The payment buttons only change pay_type and highlight the chosen button; nothing is
            // fetched until btn_confirm is pressed.
            case R.id.pay_all:
                tv_pay_type.setText("支付方式：全部");
                pay_type = "all";
                pay_all.setBackgroundColor(getResources().getColor(R.color.btn_color));
                pay_wx.setBackgroundResource(R.drawable.white);
                pay_zfb.setBackgroundResource(R.drawable.white);
                pay_all.setTextColor(getResources().getColor(R.color.white));
                pay_wx.setTextColor(getResources().getColor(R.color.text_dark_color));
                pay_zfb.setTextColor(getResources().getColor(R.color.text_dark_color));
                break;
            case R.id.pay_wx:
                tv_pay_type.setText("支付方式：微信");
                pay_type = "1";
                pay_wx.setBackgroundColor(getResources().getColor(R.color.btn_color));
                pay_all.setBackgroundResource(R.drawable.white);
                pay_zfb.setBackgroundResource(R.drawable.white);
                pay_wx.setTextColor(getResources().getColor(R.color.white));
                pay_all.setTextColor(getResources().getColor(R.color.text_dark_color));
                pay_zfb.setTextColor(getResources().getColor(R.color.text_dark_color));
                break;
            case R.id.pay_zfb:
                tv_pay_type.setText("支付方式：支付宝");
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

    private void showPoupWindow() {
        // The content and its listeners are built only on the first call, so filter choices and
        // highlights persist between openings.
        if (view == null) {
            view = View.inflate(context, R.layout.day_income_sel, null);
            grid_list2 = (GridView) view.findViewById(R.id.Grid_list2);
            adapter2 = new CashTimeAdapter(context, timeList);
            grid_list2.setAdapter(adapter2);
            grid_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        // Positions 0–2 set date directly and clear any custom range, so a later
                        // confirm does not override them.
                        case 0:
                            date = "all";
                            tv_time.setText("时间: " + "全部");
                            start_date = end_date = "";
                            break;
                        case 1:
                            date = "7";
                            tv_time.setText("时间: " + "近一周");
                            start_date = end_date = "";
                            break;
                        case 2:
                            date = "30";
                            tv_time.setText("时间: " + "近一月");
                            start_date = end_date = "";
                            break;
                        // Positions 3 and 4 open the picker for the start or the end bound; date
                        // itself changes only at confirm.
                        case 3:
                            showDate(true);
                            break;
                        case 4:
                            showDate(false);
                            break;
                    }
                    // Highlights the tapped cell in the grid.
                    adapter2.setCheckedpos(position);
                }
            });
            pay_all = (Button) view.findViewById(R.id.pay_all);
            pay_wx = (Button) view.findViewById(R.id.pay_wx);
            pay_zfb = (Button) view.findViewById(R.id.pay_zfb);
            pay_all.setOnClickListener(this);
            pay_wx.setOnClickListener(this);
            pay_zfb.setOnClickListener(this);
            Button btn_clear = (Button) view.findViewById(R.id.btn_clear);
            btn_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets both filters and their highlights to "all" but does not fetch; the
                    // list reloads only on confirm.
                    adapter2.clear();
                    adapter2.setAll();
                    date = "all";
                    tv_time.setText("时间: 全部");
                    start_date = end_date = "";
                    adapter2.setEndTime("");
                    adapter2.setStartTime("");

                    pay_type = "all";
                    tv_pay_type.setText("支付方式：全部");
                    pay_all.setBackgroundColor(getResources().getColor(R.color.btn_color));
                    pay_wx.setBackgroundResource(R.drawable.white);
                    pay_zfb.setBackgroundResource(R.drawable.white);
                    pay_all.setTextColor(getResources().getColor(R.color.white));
                    pay_wx.setTextColor(getResources().getColor(R.color.text_dark_color));
                    pay_zfb.setTextColor(getResources().getColor(R.color.text_dark_color));
                }
            });
            Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // If only one bound was picked, date keeps its previous value, for example "7"
                    // from an earlier tap on position 1.
                    if (!TextUtils.isEmpty(start_date) && !TextUtils.isEmpty(end_date)) {
                        date = start_date + " - " + end_date;
                        tv_time.setText("时间:" + start_date + "\n结束:" + end_date);
                    }
                    // Applying a filter restarts paging from an empty list at offset 0.
                    dayIncomeAdapter.clear();
                    isEnd = false;
                    offset = 0;
                    initData();
                }
            });
        }
        // This close listener is set outside the view == null block, so it is attached again each
        // time the popup opens.
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The popup window is also created once and reused for the activity's lifetime.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that a tap outside the
        // popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored directly below the title bar.
        popupWindow.showAsDropDown(title);
    }

    /**
     * Opens a time picker whose latest selectable time is now, and stores the chosen day as the
     * start or end bound.
     */
    public void showDate(final boolean isStart) {
        TimeSelector timeSelector = new TimeSelector(context, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                Toast.makeText(getApplicationContext(), time, Toast.LENGTH_LONG).show();
                if (isStart) {
                    // Keeps the first 10 characters of the picked time as the bound and shows it
                    // in the grid.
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
}
