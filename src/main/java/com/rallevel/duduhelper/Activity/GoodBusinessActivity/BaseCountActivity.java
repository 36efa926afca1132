/*
 * Shows customer or order statistics as a four-column bar chart with a paged list below it, one of
 * two modes chosen by the intent's "type" extra (1 or 2). The first request fetches the four chart
 * counts and the first bucket's list rows, and each later request (tab tap or scroll to the
 * bottom) only adds list rows for the selected bucket. The requestType, page and isAlone fields
 * are the shared state that connects requestData, fillData and the chart builder. onClick and the
 * scroll listener set these fields before calling requestData, and fillData reads them back when
 * the response arrives.
 */
package com.rallevel.duduhelper.Activity.GoodBusinessActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtil;
import com.rallevel.duduhelper.Utils.Util;
import com.rallevel.duduhelper.adapter.BaseCountAdapter;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.HighValueBean;
import com.rallevel.duduhelper.javabean.OrderCountBean;
import com.rallevel.duduhelper.widget.ColorDialog;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleAxisValueFormatter;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each of the four rl_N tabs pairs with a tv_N label and a line_N underline, and they map in order
 * to the four buckets of the current mode.
 */
public class BaseCountActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_last;
    private LinearLayout chart_title;
    private TextView tv_1;
    private View line_1;
    private RelativeLayout rl_1;
    private TextView tv_2;
    private View line_2;
    private RelativeLayout rl_2;
    private TextView tv_3;
    private View line_3;
    private RelativeLayout rl_3;
    private TextView tv_4;
    private View line_4;
    private RelativeLayout rl_4;
    private ColumnChartView chart;
    private ColumnChartData data;
    /**
     * Selects the mode: 1 for the purchase-recency buckets, 2 for the order-count buckets; it is
     * read from the intent with 1 as the default.
     */
    private int type;
    private ListView lv;
    private BaseCountAdapter adapter;//列表适配器
    /**
     * Holds the last parsed response for mode 1; orderCountBean plays the same role for mode 2.
     */
    private HighValueBean jsonData;
    /**
     * False only until the first tab tap or scroll-load sets it. While false, requestData shows
     * the loading dialog and fillData rebuilds the chart counts; once true, responses only feed
     * the list.
     */
    private boolean isAlone;
    private OrderCountBean orderCountBean;
    /**
     * The label arrays line up index by index with the four request types chosen in onClick and
     * initData.
     */
    String[] count_date = {"3天\n购买过", "7天\n购买过", "7天\n未购买", "30天\n未购买"};
    String[] order_date = {"0-3笔", "4-6笔", "7-9笔", "9笔以上"};
    String[] descript_date;
    String title;
    String requestType;
    private String requestUrl;
    /**
     * Holds the four chart counts, filled once in fillData's first-load branch, and
     * generateDefaultData draws one column per entry.
     */
    List<Integer> titles = new ArrayList<>();
    /**
     * Largest of the four counts, used to size the chart's top edge; it stays null until a first
     * load succeeds.
     */
    private Integer max;
    /**
     * Page is 1-based and is sent with limit on every request; the scroll listener compares page *
     * limit with the row count to decide whether another page may exist.
     */
    int page = 1;//分页第几页.
    int limit = 10;//每页限制数据条数.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highvalue);

        // The mode must be known before initData, which picks the URL and labels from it.
        type = getIntent().getIntExtra("type", 1);
        initView();
        initData();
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
     * Finds the views, wires the four tabs to onClick, and attaches the list adapter and a scroll
     * listener that loads further pages.
     */
    @SuppressWarnings("deprecation")
    private void initView() {
        tv_last = (TextView) findViewById(R.id.tv_last);
        chart_title = (LinearLayout) findViewById(R.id.chart_title);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        line_1 = findViewById(R.id.line_1);
        rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        line_2 = findViewById(R.id.line_2);
        rl_2 = (RelativeLayout) findViewById(R.id.rl_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        line_3 = findViewById(R.id.line_3);
        rl_3 = (RelativeLayout) findViewById(R.id.rl_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        line_4 = findViewById(R.id.line_4);
        rl_4 = (RelativeLayout) findViewById(R.id.rl_4);

        rl_1.setOnClickListener(this);
        rl_2.setOnClickListener(this);
        rl_3.setOnClickListener(this);
        rl_4.setOnClickListener(this);

        chart = (ColumnChartView) findViewById(R.id.colum_chart);
        lv = (ListView) findViewById(R.id.lv);

        // listview上拉加载
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 上拉加载更多
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lv.getLastVisiblePosition() == adapter.getCount() - 1
                        && adapter.getCount() == page * limit) {

                    ++page;
                    // Marks this as a list-only request, so no dialog is shown and fillData
                    // appends rows instead of recomputing chart counts.
                    isAlone = true;
                    adapter.setLoadMore(true);
                    requestData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

        // The adapter is created after the listener is attached, but the listener reads it only
        // when a scroll event fires, by which time this line has run.
        adapter = new BaseCountAdapter(context);
        lv.setAdapter(adapter);
    }

    /**
     * Sets the mode's URL, first request type and labels, then starts the first load. Only types 1
     * and 2 assign descript_date, which the label lines below index from 0 to 3.
     */
    private void initData() {
        switch (type) {
            case 1://高价值客户
                descript_date = count_date;
                title = "高价值客户";
                requestUrl = "/api/app/stat/senior_client";
                requestType = "purchase_3";
                // requestData runs asynchronously, so the labels and header below are set before
                // any response arrives.
                requestData();
                tv_last.setVisibility(View.INVISIBLE);
                break;
            case 2://订单数统计
                descript_date = order_date;
                title = "订单数统计";
                requestUrl = "/api/app/stat/orders_count";
                requestType = "a";
                requestData();
                break;
        }

        tv_1.setText(descript_date[0]);
        tv_2.setText(descript_date[1]);
        tv_3.setText(descript_date[2]);
        tv_4.setText(descript_date[3]);

        initHeadView(title, true, false, 0);
    }

    /**
     * Sends a GET with the current requestType, page and limit. On success it hands the body to
     * fillData, and on failure it rolls the page back. It always rebuilds the chart in onFinish.
     */
    private void requestData() {
        if (!isAlone) {
            ColorDialog.showRoundProcessDialog(context, R.layout.loading_process_dialog_color);
        }
        RequestParams params = new RequestParams();
        params.put("type", requestType);
        params.put("page", page);
        params.put("limit", limit);
        HttpUtils.getConnection(context, params, requestUrl, "GET", new BaseHandler(context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    LogUtil.d("res", responseString);
                    JSONObject object = new JSONObject(responseString);
                    String code = object.getString("code");
                    // The status code is compared case-insensitively. Any other code shows the
                    // server's msg text, and a body that is not valid JSON is only logged.
                    if ("SUCCESS".equalsIgnoreCase(code)) {
                        fillData(responseString);
                    } else {
                        String msg = object.getString("msg");
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(context, "网络异常，请稍后再试！", Toast.LENGTH_LONG).show();
                // Undoing the increment means the next scroll to the bottom asks for the same page
                // again; page 1 is never lowered.
                if (page > 1) page--;// 这一页没取到，下次滑到底再取
            }

            @Override
            public void onFinish() {
                ColorDialog.dissmissProcessDialog();
                generateDefaultData();
                chart.setVisibility(View.VISIBLE);
                super.onFinish();
            }
        });
    }

    /**
     * Parses the body into the mode's bean, then either appends the list for the selected bucket
     * or, on the first load, stores the four chart counts and shows the first bucket's rows. An
     * unmatched requestType adds no rows.
     */
    private void fillData(String json) {
        switch (type) {
            case 1:
                if (isAlone) {
                    jsonData = new Gson().fromJson(json, HighValueBean.class);
                    switch (requestType) {
                        case "purchase_3":
                            adapter.addAll(jsonData.getData().getPurchase_3(), false);
                            break;
                        case "purchase_7":
                            adapter.addAll(jsonData.getData().getPurchase_7(), false);
                            break;
                        case "no_purchase_7":
                            adapter.addAll(jsonData.getData().getNo_purchase_7(), false);
                            break;
                        case "no_purchase_30":
                            adapter.addAll(jsonData.getData().getNo_purchase_30(), false);
                            break;
                    }
                } else {
                    jsonData = new Gson().fromJson(json, HighValueBean.class);
                    // The counts arrive as strings and are parsed to ints in bucket order, so a
                    // non-numeric value throws NumberFormatException here.
                    titles.add(0, Integer.parseInt(jsonData.getChart().getPurchase_3()));
                    titles.add(1, Integer.parseInt(jsonData.getChart().getPurchase_7()));
                    titles.add(2, Integer.parseInt(jsonData.getChart().getNo_purchase_7()));
                    titles.add(3, Integer.parseInt(jsonData.getChart().getNo_purchase_30()));
                    // The maximum of the four counts, for example 12, 30, 5 and 8 gives 30, which
                    // later sets the chart's upper bound.
                    max = Collections.max(titles);
                    adapter.addAll(jsonData.getData().getPurchase_3(), false);
                }
                break;
            case 2:
                if (isAlone) {
                    orderCountBean = new Gson().fromJson(json, OrderCountBean.class);
                    switch (requestType) {
                        case "a":
                            // Mode 2 passes true as addAll's second argument where mode 1 passes
                            // false.
                            adapter.addAll(orderCountBean.getData().getA(), true);
                            break;
                        case "b":
                            adapter.addAll(orderCountBean.getData().getB(), true);
                            break;
                        case "c":
                            adapter.addAll(orderCountBean.getData().getC(), true);
                            break;
                        case "d":
                            adapter.addAll(orderCountBean.getData().getD(), true);
                            break;
                    }
                } else {
                    orderCountBean = new Gson().fromJson(json, OrderCountBean.class);
                    titles.add(0, Integer.parseInt(orderCountBean.getChart().getA()));
                    titles.add(1, Integer.parseInt(orderCountBean.getChart().getB()));
                    titles.add(2, Integer.parseInt(orderCountBean.getChart().getC()));
                    titles.add(3, Integer.parseInt(orderCountBean.getChart().getD()));

                    max = Collections.max(titles);
                    adapter.addAll(orderCountBean.getData().getA(), true);
                }
                break;
        }
    }

    /**
     * 生成柱状图的数据
     */
    private void generateDefaultData() {
        try {
            List<Column> columns = new ArrayList<Column>();
            List<SubcolumnValue> values;
            SubcolumnValue subcolumnValue;
            for (int i = 0; i < titles.size(); i++) {
                values = new ArrayList<SubcolumnValue>();
                int color = getResources().getColor(R.color.text_green_color);
                subcolumnValue = new SubcolumnValue(titles.get(i), color);
                values.add(subcolumnValue);

                Column column = new Column(values);
                column.setHasLabels(true);
                columns.add(column);
            }

            data = new ColumnChartData(columns);
            Axis axisX = new Axis();
            axisX.setHasTiltedLabels(false);
            axisX.setTextSize(14);
            // Null values leave no labels under the columns; the tab text above the chart names
            // the buckets instead.
            axisX.setValues(null);
            axisX.setHasLines(false);
            axisX.setTextColor(getResources().getColor(
                    R.color.text_green_color));
            axisX.setLineColor(getResources().getColor(R.color.text_green_color));

            axisX.setName("");
            data.setAxisXBottom(axisX);

            Axis axisY = new Axis();
            axisY.setHasLines(false);
            axisY.setLineColor(getResources().getColor(R.color.text_gray_color));
            axisY.setValues(null);
            axisY.setAutoGenerated(true);

            axisY.setHasSeparationLine(true);
            SimpleAxisValueFormatter simpleFormater = new SimpleAxisValueFormatter();
            // Zero decimal digits keep the y-axis labels as whole counts.
            simpleFormater.setDecimalDigitsNumber(0);
            axisY.setFormatter(simpleFormater);

            data.setAxisYLeft(axisY);
            // Narrows each column to a fraction of its slot so that the four bars stay thin.
            data.setFillRatio(0.3f);

            chart.setZoomEnabled(false);

            chart.setInteractive(true);
            chart.setColumnChartData(data);

            chart.setValueTouchEnabled(true);

            chart.setVisibility(View.VISIBLE);

            Viewport v = new Viewport(chart.getMaximumViewport());

            v.bottom = 0;
            // If no first load has succeeded, max is null and unboxing it throws, and the catch
            // below shows the error toast instead of a chart.
            v.top = Util.generateMaxHeight(max);
            chart.setMaximumViewport(v);
            chart.setCurrentViewport(v);
            // Turning off automatic viewport calculation keeps the fixed 0-to-top range from being
            // replaced by one computed from the data.
            chart.setViewportCalculationEnabled(false);
        } catch (Exception e) {
            Toast.makeText(context, "数据加载异常，请联系客服！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Resets paging, clears the list, highlights the tapped tab and picks the matching request
     * type for the current mode before reloading page 1 of that bucket.
     */
    @Override
    public void onClick(View v) {
        // 清理adapter list数据
        adapter.clear();
        // 从第一页重新加载
        page = 1;
        // Setting isAlone makes the reload fill only the list, so the chart counts from the first
        // load are kept.
        isAlone = true;
        adapter.setLoadMore(false);

        switch (v.getId()) {
            case R.id.rl_1:
                tv_1.setTextColor(getResources().getColor(R.color.text_green_color));
                tv_2.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_3.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_4.setTextColor(getResources().getColor(R.color.text_gray_color));

                line_1.setVisibility(View.VISIBLE);
                line_2.setVisibility(View.INVISIBLE);
                line_3.setVisibility(View.INVISIBLE);
                line_4.setVisibility(View.INVISIBLE);

                // The tab position maps to the same bucket in both modes, and the request type
                // chosen here must match a case in fillData's inner switch or no rows are added.
                switch (type) {
                    case 1:
                        requestType = "purchase_3";
                        break;
                    case 2:
                        requestType = "a";
                        break;
                }
                break;

            case R.id.rl_2:
                tv_1.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_2.setTextColor(getResources().getColor(R.color.text_green_color));
                tv_3.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_4.setTextColor(getResources().getColor(R.color.text_gray_color));

                line_1.setVisibility(View.INVISIBLE);
                line_2.setVisibility(View.VISIBLE);
                line_3.setVisibility(View.INVISIBLE);
                line_4.setVisibility(View.INVISIBLE);

                switch (type) {
                    case 1:
                        requestType = "purchase_7";
                        break;
                    case 2:
                        requestType = "b";
                        break;
                }

                break;
            case R.id.rl_3:
                tv_1.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_2.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_3.setTextColor(getResources().getColor(R.color.text_green_color));
                tv_4.setTextColor(getResources().getColor(R.color.text_gray_color));
                line_1.setVisibility(View.INVISIBLE);
                line_2.setVisibility(View.INVISIBLE);
                line_3.setVisibility(View.VISIBLE);
                line_4.setVisibility(View.INVISIBLE);

                switch (type) {
                    case 1:
                        requestType = "no_purchase_7";
                        break;
                    case 2:
                        requestType = "c";
                        break;
                }

                break;
            case R.id.rl_4:
                tv_1.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_2.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_3.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_4.setTextColor(getResources().getColor(R.color.text_green_color));
                line_1.setVisibility(View.INVISIBLE);
                line_2.setVisibility(View.INVISIBLE);
                line_3.setVisibility(View.INVISIBLE);
                line_4.setVisibility(View.VISIBLE);

                switch (type) {
                    case 1:
                        requestType = "no_purchase_30";
                        break;
                    case 2:
                        requestType = "d";
                        break;
                }
                break;
        }
        requestData();
    }

}
