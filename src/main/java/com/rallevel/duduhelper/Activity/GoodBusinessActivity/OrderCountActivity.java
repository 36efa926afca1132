/*
 * Shows a bar chart of how many customers fall into each of up to four buckets, and a paged list
 * of the customers in the selected bucket. The endpoint comes from the type extra or from a
 * subclass calling init. init sets up tabs, list and scroll paging, then fires the first request.
 * requestData sends the current requestType, page and limit, and fillData draws the chart on the
 * first load and appends the chosen bucket's customers. Tab clicks and load-more set isAlone so
 * that later replies refresh only the list. The fields requestType, page, isAlone and titles carry
 * state between these steps.
 */
package com.rallevel.duduhelper.Activity.GoodBusinessActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.Util;
import com.rallevel.duduhelper.adapter.BaseCountAdapter;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.HighValueBean.Guest;
import com.rallevel.duduhelper.javabean.OrderCountBean;
import com.rallevel.duduhelper.widget.ColorDialog;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换次数(type 3)和消费周期(type 4)：各区间人数的柱状图和区间内的客户，上拉加载
 */
public class OrderCountActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These four arrays are indexed together: slot i holds a tab's row, label, underline and
     * request letter. Only the first size slots are used.
     */
    private static final int[] RL = {R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4};
    private static final int[] TV = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4};
    private static final int[] LINE = {R.id.line_1, R.id.line_2, R.id.line_3, R.id.line_4};
    private static final String[] TYPES = {"a", "b", "c", "d"};
    private int size;
    private ColumnChartView chart;
    private ListView lv;
    private BaseCountAdapter adapter;
    private OrderCountBean bean;
    private String requestUrl;
    private String requestType = "a";
    /**
     * False only before the first tab click or load-more; while false, requests show the progress
     * dialog and replies rebuild the chart.
     */
    private boolean isAlone;
    /**
     * Passed to adapter.addAll. The type 3 and 4 screens pass true and the cycle-client screen
     * passes false.
     */
    private boolean showCount;
    /**
     * Bar heights parsed from the reply's chart values, one per used bucket, in tab order.
     */
    List<Integer> titles = new ArrayList<>();
    int page = 1;
    int limit = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as 3. Other values match no case, so init is not called here.
        switch (getIntent().getIntExtra("type", 3)) {
            case 3://兑换次数
                init(R.layout.activity_highvalue, "兑换次数统计", "/api/app/stat/exchange_count", true,
                        new String[]{"1次", "2次", "3次", "3次以上"});
                ((TextView) findViewById(R.id.tv_last)).setText("兑换次数");
                break;
            case 4://消费周期
                init(R.layout.activity_highvalue, "消费周期统计", "/api/app/stat/consume_cycle", true,
                        new String[]{"7天内", "8-15天", "16-30天", "30天以上"});
                ((TextView) findViewById(R.id.tv_last)).setText("周期(天)");
                break;
        }
    }

    /**
     * descript may hold at most four labels, since the id arrays have four entries; its length
     * sets size for the chart and tab loops. setContentView runs first so the findViewById calls
     * below can find the views.
     */
    protected void init(int layout, String title, String url, boolean showCount, String[] descript) {
        setContentView(layout);
        initHeadView(title, true, false, 0);
        requestUrl = url;
        this.showCount = showCount;
        size = descript.length;
        for (int i = 0; i < size; i++) {
            ((TextView) findViewById(TV[i])).setText(descript[i]);
            findViewById(RL[i]).setOnClickListener(this);
        }
        chart = (ColumnChartView) findViewById(R.id.colum_chart);
        lv = (ListView) findViewById(R.id.lv);
        adapter = new BaseCountAdapter(context);
        lv.setAdapter(adapter);
        // listview上拉加载
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when scrolling stops on the last row and the row count equals
                // page*limit, meaning every page so far came back full. With limit 10, ten rows on
                // page 1 fetch page 2; if page 2 brings 7, then 17 is not 20 and no further
                // request is made.
                if (scrollState == SCROLL_STATE_IDLE && lv.getLastVisiblePosition() == adapter.getCount() - 1
                        && adapter.getCount() == page * limit) {
                    page++;
                    // The next reply then skips the dialog and the chart and only appends rows.
                    isAlone = true;
                    adapter.setLoadMore(true);
                    requestData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        requestData();
    }

    private void requestData() {
        if (!isAlone) {
            // The dialog is shown only on the first load; onFinish dismisses it after success or
            // failure either way.
            ColorDialog.showRoundProcessDialog(context, R.layout.loading_process_dialog_color);
        }
        RequestParams params = new RequestParams();
        params.put("type", requestType);
        params.put("page", page);
        params.put("limit", limit);
        HttpUtils.getConnection(context, params, requestUrl, "get", new BaseHandler(context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    if ("SUCCESS".equalsIgnoreCase(object.getString("code"))) {
                        fillData(responseString);
                    } else {
                        Toast.makeText(context, object.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Rolling page back lets the page*limit check match again, so the next scroll to
                // the bottom asks for the same page.
                if (page > 1) page--;// 这一页没取到，下次滑到底再取
            }

            @Override
            public void onFinish() {
                ColorDialog.dissmissProcessDialog();
                super.onFinish();
            }
        });
    }

    private void fillData(String json) {
        bean = new Gson().fromJson(json, OrderCountBean.class);
        if (!isAlone) {
            // The chart values arrive as strings named a to d. parseInt needs each of the first
            // size values to be a decimal integer string.
            String[] chartValues = {bean.getChart().getA(), bean.getChart().getB(), bean.getChart().getC(), bean.getChart().getD()};
            for (int i = 0; i < size; i++) {
                titles.add(Integer.parseInt(chartValues[i]));
            }
            generateData();
        }
        List<Guest> list = null;
        // requestType holds the letter set by the selected tab ("a" at start), so only that
        // bucket's customers are taken from the reply.
        switch (requestType) {
            case "a":
                list = bean.getData().getA();
                break;
            case "b":
                list = bean.getData().getB();
                break;
            case "c":
                list = bean.getData().getC();
                break;
            case "d":
                list = bean.getData().getD();
                break;
        }
        adapter.addAll(list, showCount);
    }

    /**
     * 生成柱状图的数据
     */
    private void generateData() {
        // One column per bucket, each with a single green subcolumn labelled with its count.
        List<Column> columns = new ArrayList<Column>();
        for (Integer title : titles) {
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            values.add(new SubcolumnValue(title, getResources().getColor(R.color.text_green_color)));
            columns.add(new Column(values).setHasLabels(true));
        }
        ColumnChartData data = new ColumnChartData(columns);
        data.setFillRatio(0.3f);
        chart.setZoomEnabled(false);
        chart.setColumnChartData(data);
        // The viewport is fixed from 0 up to Util.generateMaxHeight of the largest count. Turning
        // off viewport calculation keeps the chart from resizing it after these values are set.
        Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = 0;
        v.top = Util.generateMaxHeight(Collections.max(titles));
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
        chart.setViewportCalculationEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // A tab click restarts paging for the new bucket. The list is cleared, page goes back to 1
        // and isAlone is set, so the chart from the first load stays as it is.
        adapter.clear();
        page = 1;
        isAlone = true;
        adapter.setLoadMore(false);
        for (int i = 0; i < size; i++) {
            // The clicked view is matched against the tab rows. That tab turns green with its
            // underline shown and sets requestType; every other tab turns gray with its underline
            // hidden.
            boolean selected = v.getId() == RL[i];
            ((TextView) findViewById(TV[i])).setTextColor(getResources().getColor(selected ? R.color.text_green_color : R.color.text_gray_color));
            findViewById(LINE[i]).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            if (selected) {
                requestType = TYPES[i];
            }
        }
        requestData();
    }
}
