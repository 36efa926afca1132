/*
 * Shows a paged list of shop income records, with total, WeChat and Alipay sums, loaded from
 * /api/app/shop/citic ten rows at a time. onCreate sets up the views and makes the first request.
 * Pull-to-refresh, scrolling to the bottom and confirming a filter in the drop-down popup all call
 * initData, which reads the shared date, offset, isEnd and loading fields. The popup and the date
 * picker only change date, start_date and end_date, and nothing reloads until the confirm button
 * resets paging. Each successful reply appends rows to zhongxinAdapter, and an empty page marks
 * the list as ended.
 */
package com.rallevel.duduhelper.Activity.zhongxinbank;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.rallevel.duduhelper.bean.ZhongXinListBean;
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

public class ZhongXinActivity extends BaseActivity implements View.OnClickListener {

    ImageButton backBtn;
    private TextView tv_zhongxin_total;
    private TextView tv_weixin_pay;
    private TextView tv_zhifubao_pay;
    private TextView tv_nodata;
    private TextView tv_time;
    private RelativeLayout title;
    /**
     * Value sent as the date query parameter: "all", "7", "30", or "start - end" built from a
     * custom range when the popup is confirmed.
     */
    private String date;
    private String shopName;
    private PopupWindow popupWindow;
    private GridView grid_list2;
    /**
     * Custom range bounds in yyyy-MM-dd form. They are emptied when a preset or clear is chosen,
     * and only combined into date when both are non-empty.
     */
    private String start_date;
    private String end_date;
    private View view;
    private ZhongXinListBean data;
    private CashTimeAdapter adapter2;
    private List<String> timeList;
    private RecyclerView recycler_view;
    private LinearLayoutManager lm;
    /**
     * Set when a page comes back empty, which stops load-more until a refresh or a confirmed
     * filter sets it back to false.
     */
    private boolean isEnd;
    /**
     * Row offset of the next request. It grows by 10 per page to match the fixed limit of 10, and
     * steps back by 10 on network failure.
     */
    private int offset;
    /**
     * Keeps load-more from firing again while a request is pending; onFinish clears it.
     */
    private boolean loading;
    private String last_date;
    private boolean isMainShop;
    private boolean isManager;
    private ZhongxinAdapter zhongxinAdapter;
    private SwipeRefreshLayout swiperefresh;
    /**
     * Time at activity creation in yyyy-MM-dd HH:mm form, used as the date picker's upper bound,
     * so it does not advance while the screen stays open.
     */
    private String now;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhong_xin);
        // Created before initview, which attaches it to the RecyclerView.
        zhongxinAdapter = new ZhongxinAdapter(context);
        // Must run before initData so that date and offset are set for the first request.
        initParmas();
        initview();
        swiperefresh.setProgressViewOffset(false, 0, Util.dip2px(context, 24f));
        swiperefresh.setRefreshing(true);
        initData();
    }

    private void initview() {
        backBtn = (ImageButton) findViewById(R.id.backButton);
        backBtn.setOnClickListener(this);
        TextView check = (TextView) findViewById(R.id.check);
        check.setOnClickListener(this);
        tv_zhongxin_total = (TextView) findViewById(R.id.tv_zhongxin_total);
        tv_weixin_pay = (TextView) findViewById(R.id.tv_weixin_pay);
        tv_zhifubao_pay = (TextView) findViewById(R.id.tv_zhifubao_pay);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        tv_time = (TextView) findViewById(R.id.tv_time);
        title = (RelativeLayout) findViewById(R.id.relayout_mytitle);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Full reload: drops the shown rows and resets paging, so the reply is handled as
                // page one and also refreshes the totals.
                zhongxinAdapter.clear();
                isEnd = false;
                loading = false;
                offset = 0;
                initData();
            }
        });

        lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(lm);
        recycler_view.setAdapter(zhongxinAdapter);
        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //判断是否已滚动到底部
                if (!isEnd && !loading && !recyclerView.canScrollVertically(1)) {
                    // Reached on a scroll-state change only when the list cannot scroll further
                    // down, no page has come back empty, and no request is pending.
                    loading = true;
                    //首先判断一下数据集合不为空
                    if (zhongxinAdapter.getItemCount() > 0) {
                        //加载更多数据
                        offset += 10;
                        // Adding 10 to offset requests the next page. With two pages shown, offset
                        // goes from 10 to 20.
                        initData();
                    }
                }
            }
        });
    }

    private void initParmas() {
        offset = 0;
        date = "all";
        isMainShop = sp.getBoolean("isMainShop", false);
        isManager = sp.getBoolean("isManager", false);
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        timeList = new ArrayList<>();
        // Positions map to the grid cases in showPoupWindow: 0 all, 1 last week, 2 last month, 3
        // start-date picker, 4 end-date picker.
        timeList.add("全部");
        timeList.add("近一周");
        timeList.add("近一月");
        timeList.add("开始时间");
        timeList.add("截至日期");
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
        }
    }

    private void initData() {
        LogUtilHong.d("offset====" + String.valueOf(offset));
        // Load-more and filter changes reach here without the pull gesture, so the spinner is
        // started explicitly.
        swiperefresh.setRefreshing(true);
        RequestParams params = new RequestParams();
        params.add("date", date);
        params.add("offset", String.valueOf(offset));
        // Page size. The scroll listener's step of 10 and the rollback in onFailure must stay
        // equal to it.
        params.add("limit", "10");
        HttpUtils.getConnection(context, params, "/api/app/shop/citic", "get", new BaseHandler(context) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                // Undoes the step the scroll listener added so the next load-more asks for the
                // same page. A failed request at offset 20 leaves offset at 10, and the next
                // scroll retries 20.
                if (offset > 0) offset -= 10;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    String code = object.getString("code");
                    LogUtilHong.d("------------------------" + responseString);
                    if ("SUCCESS".equalsIgnoreCase(code)) {
                        data = new Gson().fromJson(responseString, ZhongXinListBean.class);
                        // Summary sums are taken only from the first page, so later pages don't
                        // overwrite them. A refresh or a confirmed filter resets offset to 0 and
                        // updates them.
                        if (offset == 0) {
                            tv_zhongxin_total.setText(data.getTotal_income());
                            tv_weixin_pay.setText(data.getWechat_income());
                            tv_zhifubao_pay.setText(data.getAlipay_income());
                        }
                        if (data.getData() != null && data.getData().size() > 0) {
                            zhongxinAdapter.addData(data.getData(), false);
                            tv_nodata.setVisibility(View.GONE);
                        } else {
                            LogUtilHong.d("==========数据为空=========");
                            LogUtil.w("erro", "show");
                            // The placeholder appears only when no rows are shown at all. An empty
                            // later page just ends paging.
                            if (zhongxinAdapter.getItemCount() <= 0)
                                tv_nodata.setVisibility(View.VISIBLE);
                            // The end is recorded in the adapter and in isEnd, and isEnd stops the
                            // scroll listener from requesting more.
                            zhongxinAdapter.setEnd(true);
                            isEnd = true;
                        }
                    } else {
                        // A reply whose code is not SUCCESS shows the server's msg and leaves the
                        // list as it is.
                        String msg = object.getString("msg");
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed and no message is shown. onFinish still
                    // stops the spinner.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the spinner stops and load-more is
                // re-enabled either way.
                swiperefresh.setRefreshing(false);
                if (loading) loading = false;
                super.onFinish();
            }
        });

    }


    private void showPoupWindow() {
        // The popup content and its listeners are built once and reused, so the grid keeps its
        // checked cell and picked dates between openings.
        if (view == null) {
            view = View.inflate(context, R.layout.zhongxin_sel, null);
            grid_list2 = (GridView) view.findViewById(R.id.Grid_list2);
            adapter2 = new CashTimeAdapter(context, timeList);
            grid_list2.setAdapter(adapter2);
            grid_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Presets set date right away and clear the custom bounds. Positions 3 and 4
                    // only open the picker, and the range goes into date on confirm.
                    switch (position) {
                        case 0:
                            date = "all";
                            tv_time.setText("时间: 全部");
                            start_date = end_date = "";
                            break;
                        case 1:
                            date = "7";
                            tv_time.setText("时间: 近一周");
                            start_date = end_date = "";
                            break;
                        case 2:
                            date = "30";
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
                    // The tapped cell is marked checked for every position, including the two
                    // picker cells.
                    adapter2.setCheckedpos(position);
                }
            });
            Button btn_clear = (Button) view.findViewById(R.id.btn_clear);
            btn_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the selection to all without reloading; the list only changes after
                    // confirm.
                    adapter2.clear();
                    date = "all";
                    tv_time.setText("时间: 全部");
                    start_date = end_date = "";
                    adapter2.setEndTime("");
                    adapter2.setStartTime("");
                }
            });
            Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // A range applies only when both bounds are picked. Otherwise date keeps its
                    // last preset or range, so picking only a start leaves "all" in place.
                    if (!TextUtils.isEmpty(start_date) && !TextUtils.isEmpty(end_date)) {
                        date = start_date + " - " + end_date;
                        tv_time.setText("时间:" + start_date + "\n结束:" + end_date);
                    }
                    // Restarts from the first page with the new filter, so the reply replaces the
                    // list and refreshes the totals.
                    zhongxinAdapter.clear();
                    isEnd = false;
                    offset = 0;
                    initData();
                }
            });
        }
        // The close listener is attached on every opening. popupWindow exists by the time the icon
        // can be tapped.
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The popup is created on the first opening only. Its flags are reapplied and it is shown
        // below the title bar each time.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(title);
    }

    /**
     * Opens a date-time picker bounded from a fixed earliest value up to now, and stores the
     * chosen day as the start or end bound depending on isStart.
     */
    public void showDate(final boolean isStart) {
        TimeSelector timeSelector = new TimeSelector(context, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                Toast.makeText(getApplicationContext(), time, Toast.LENGTH_LONG).show();
                if (isStart) {
                    // Keeps the first 10 of the 16 characters of a yyyy-MM-dd HH:mm value, that is
                    // the yyyy-MM-dd part, dropping the time.
                    start_date = time.substring(0, 10);
                    Toast.makeText(context, start_date, Toast.LENGTH_LONG).show();
                    // Also passed to the grid adapter so the picked bound is visible before
                    // confirm.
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
