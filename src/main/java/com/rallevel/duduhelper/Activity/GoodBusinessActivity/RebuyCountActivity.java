/*
 * Shows a repurchase-rate report: a three-column chart plus a paged list for one of three periods
 * chosen by tabs (7, 15 or 30 days, sent as type "a", "b" or "c"). initData makes the first
 * request while isAlone is still false, so that response fills both the chart values and the first
 * list page. Every later request, from a tab click or a scroll to the bottom, sets isAlone to
 * true, skips the loading dialog and only adds rows to the list. onFinish runs after each request
 * and rebuilds the chart from the shared titles and max fields.
 */
package com.rallevel.duduhelper.Activity.GoodBusinessActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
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
import com.rallevel.duduhelper.javabean.ConsumeCountBean;
import com.rallevel.duduhelper.widget.ColorDialog;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RebuyCountActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_1, rl_2, rl_3;
    private TextView tv_1, tv_2, tv_3;
    private View line_1, line_2, line_3;
    private ColumnChartView chart;
    private ColumnChartData data;

    private ListView lv;
    private BaseCountAdapter adapter;

    /**
     * The most recent parsed response; onClick reads it to fill the list at once for the chosen
     * tab.
     */
    private ConsumeCountBean rebuyCountBean;
    /**
     * Largest of the three chart values; it sets the chart's top edge in generateDefaultData.
     */
    private Integer max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebuy_count);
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
     * The page number starts at 1, and each page holds up to limit rows. The scroll listener
     * compares the row count with page * limit to tell whether every page so far came back full.
     */
    int page = 1;
    int limit = 10;

    private void initView() {
        tv_1 = (TextView) findViewById(R.id.tv_1);
        line_1 = findViewById(R.id.line_1);
        rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        line_2 = findViewById(R.id.line_2);
        rl_2 = (RelativeLayout) findViewById(R.id.rl_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        line_3 = findViewById(R.id.line_3);
        rl_3 = (RelativeLayout) findViewById(R.id.rl_3);
        rl_1.setOnClickListener(this);
        rl_2.setOnClickListener(this);
        rl_3.setOnClickListener(this);

        chart = (ColumnChartView) findViewById(R.id.colum_chart);
        lv = (ListView) findViewById(R.id.lv);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //判断是否滚动到底部
                if (scrollState == SCROLL_STATE_IDLE && lv.getLastVisiblePosition() == adapter.getCount() - 1
                        && adapter.getCount() == page * limit) {
                    page++;
                    // Marks the request as a list-only load, so no loading dialog is shown and
                    // fillData leaves the chart values alone.
                    isAlone = true;
                    adapter.setLoadMore(true);
                    requestData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        adapter = new BaseCountAdapter(context);
        lv.setAdapter(adapter);
    }

    private String requestUrl;
    private boolean isAlone;

    private void initData() {
        title = "复购率分析";
        requestUrl = "/api/app/stat/re_purchase";
        requestType = "a";
        // The first request happens while isAlone is false, so its response also fills titles and
        // max for the chart.
        requestData();
        tv_1.setText(descript_date[0]);
        tv_2.setText(descript_date[1]);
        tv_3.setText(descript_date[2]);
        initHeadView(title, true, false, 0);
    }

    String requestType;
    /**
     * Tab labels, in the same order as the request types "a", "b" and "c".
     */
    String[] descript_date = {"7天", "15天", "30天"};
    String title;

    /**
     * The chart values in the order a, b, c; each entry becomes one column.
     */
    List<Integer> titles = new ArrayList<>();

    private void requestData() {
        // List-only loads (scroll or tab) skip the blocking dialog; only the first load shows it.
        if (!isAlone) {
            ColorDialog.showRoundProcessDialog(context, R.layout.loading_process_dialog_color);
        }
        RequestParams params = new RequestParams();
        params.put("type", requestType);
        params.put("page", page);
        params.put("limit", limit);
        HttpUtils.getConnection(context, params, requestUrl, "GET", new BaseHandler(context) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(context, "网络异常，请稍后再试！", Toast.LENGTH_LONG).show();
                // Steps the page back so that the next scroll to the bottom asks for the same page
                // again.
                if (page > 1) page--;// 这一页没取到，下次滑到底再取
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                try {
                    LogUtil.d("res", responseString);
                    JSONObject object = new JSONObject(responseString);
                    String code = object.getString("code");
                    // The code is compared without regard to case; any other code shows the
                    // server's msg text instead.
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
            public void onFinish() {
                ColorDialog.dissmissProcessDialog();
                // onFinish runs after both success and failure, so the dialog is dismissed and the
                // chart is redrawn either way.
                generateDefaultData();
                chart.setVisibility(View.VISIBLE);
                super.onFinish();
            }
        });
    }

    private void fillData(String responseString) {
        Gson gson = new Gson();
        rebuyCountBean = gson.fromJson(responseString, ConsumeCountBean.class);
        // In a list-only load, only the rows for the current tab's type are appended.
        if (isAlone) {
            switch (requestType) {
                case "a":
                    adapter.addAll(rebuyCountBean.getData().getA(), false);
                    break;
                case "b":
                    adapter.addAll(rebuyCountBean.getData().getB(), false);
                    break;
                case "c":
                    adapter.addAll(rebuyCountBean.getData().getC(), false);
                    break;
            }
        } else {
            // The chart fields arrive as strings and are parsed to ints. This branch runs only
            // before isAlone first becomes true, so titles is filled once.
            titles.add(0, Integer.parseInt(rebuyCountBean.getChart().getA()));
            titles.add(1, Integer.parseInt(rebuyCountBean.getChart().getB()));
            titles.add(2, Integer.parseInt(rebuyCountBean.getChart().getC()));
            max = Collections.max(titles);
            // The first load always uses type "a", so its rows are list A.
            adapter.addAll(rebuyCountBean.getData().getA(), false);
        }
    }

    private void generateDefaultData() {
        List<Column> columns = new ArrayList<Column>();
        // Each value in titles becomes one column with a single green subcolumn labelled with its
        // number.
        for (int i = 0; i < titles.size(); i++) {
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            SubcolumnValue thisColumn = new SubcolumnValue(titles.get(i), getResources().getColor(R.color.text_green_color));
            values.add(thisColumn);
            Column column = new Column(values);
            column.setHasLabels(true);
            columns.add(column);
        }

        data = new ColumnChartData(columns);

        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(false);
        axisX.setTextSize(12);
        // Passing null values leaves the X axis without custom labels.
        axisX.setValues(null);
        axisX.setHasLines(false);
        axisX.setTextColor(getResources().getColor(R.color.text_green_color));
        axisX.setLineColor(getResources().getColor(R.color.text_green_color));
        axisX.setName("");
        data.setAxisXBottom(axisX);

        Axis axisY = new Axis();
        axisY.setHasLines(false);
        axisY.setLineColor(getResources().getColor(R.color.text_gray_color));
        axisY.setValues(null);
        // The Y axis ticks are generated automatically from the viewport set below.
        axisY.setAutoGenerated(true);
        axisY.setHasSeparationLine(true);
        data.setAxisYLeft(axisY);

        //bar宽度
        data.setFillRatio(0.15f);

        chart.setZoomEnabled(false);
        chart.setInteractive(true);

        chart.setColumnChartData(data);
        chart.setValueTouchEnabled(true);
        chart.setVisibility(View.VISIBLE);

        // Copies the chart's maximum viewport, then pins the bottom to 0 and sets the top from
        // max.
        Viewport v = new Viewport(chart.getMaximumViewport());

        v.bottom = 0;
        v.top = Util.generateMaxHeight(max);
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
        // Turning off viewport calculation after the data is set keeps the chart from recomputing
        // its bounds, so the viewport set here is the one drawn.
        chart.setViewportCalculationEnabled(false);
    }

    @Override
    public void onClick(View view) {
        // A tab change starts the list again at page 1 and treats the next request as list-only.
        page = 1;
        isAlone = true;
        adapter.setLoadMore(false);
        adapter.clear();
        switch (view.getId()) {
            case R.id.rl_1:
                tv_1.setTextColor(getResources().getColor(R.color.text_green_color));
                tv_2.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_3.setTextColor(getResources().getColor(R.color.text_gray_color));
                line_1.setVisibility(View.VISIBLE);
                line_2.setVisibility(View.INVISIBLE);
                line_3.setVisibility(View.INVISIBLE);
                // Fills the list at once from the last response for this period while a fresh
                // request is made.
                if (rebuyCountBean != null) adapter.addAll(rebuyCountBean.getData().getA(), false);
                // The type is set before requestData, which sends it as the "type" parameter.
                requestType = "a";
                break;
            case R.id.rl_2:
                tv_1.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_2.setTextColor(getResources().getColor(R.color.text_green_color));
                tv_3.setTextColor(getResources().getColor(R.color.text_gray_color));
                line_1.setVisibility(View.INVISIBLE);
                line_2.setVisibility(View.VISIBLE);
                line_3.setVisibility(View.INVISIBLE);
                if (rebuyCountBean != null) adapter.addAll(rebuyCountBean.getData().getB(), false);
                requestType = "b";
                break;
            case R.id.rl_3:
                tv_1.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_2.setTextColor(getResources().getColor(R.color.text_gray_color));
                tv_3.setTextColor(getResources().getColor(R.color.text_green_color));
                line_1.setVisibility(View.INVISIBLE);
                line_2.setVisibility(View.INVISIBLE);
                line_3.setVisibility(View.VISIBLE);
                if (rebuyCountBean != null) adapter.addAll(rebuyCountBean.getData().getC(), false);
                requestType = "c";
                break;
        }
        // Requests page 1 for the chosen type; fillData appends the result because isAlone is now
        // true.
        requestData();
    }
}
