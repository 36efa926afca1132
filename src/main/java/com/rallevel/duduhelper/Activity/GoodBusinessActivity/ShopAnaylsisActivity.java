/*
 * Shows a shop statistics screen: it fetches stats from /api/app/stat/shop, fills the monthly
 * comparison text fields, and draws four two-series line charts. onCreate binds the views and
 * builds the x-axis labels, then initData sends the request behind a loading dialog. A response
 * whose code is SUCCESS goes to fillData, which parses it with Gson, sets the texts and copies
 * per-weekday and per-day values into fixed-size float arrays. getAxisPoints turns those arrays
 * into point lists and hands each pair to initLineChart. The week and month buttons then swap
 * which of the two combined charts is visible.
 */
package com.rallevel.duduhelper.Activity.GoodBusinessActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtil;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.ShopAnalyasisBean;
import com.rallevel.duduhelper.javabean.ShopAnalyasisBean.Week;
import com.rallevel.duduhelper.widget.ColorDialog;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The arrays and point lists below are fields shared across fillData, getAxisPoints and
 * initLineChart, so they only hold data once a successful response has arrived.
 */
public class ShopAnaylsisActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView total_num;// 客户总数

	private TextView new_guest_num;// 本月新客户数
	private TextView last_guest_num;// 上月新客户数

	private TextView new_guest_price;// 本月客单价
	private TextView last_guest_price;// 上月客单价

	private TextView new_order_num;// 本月订单数
	private TextView last_order_num;// 上月订单数

	private TextView new_trade_price;// 本月交易额
	private TextView last_trade_price;// 上月交易额

	/**
	 * Parsed response, replaced on each fillData call; null when Gson yields nothing.
	 */
	private ShopAnalyasisBean data;

	private LineChartView lineChart_pay;// 交易额
	private LineChartView line_chart_order;// 订单数
	private LineChartView line_chart_month;// 折线图-月订单数/交易额
	private LineChartView line_chart_week;// 折线图-周订单数/交易额

	private Button btn_week;
	private Button btn_month;

	/**
	 * Seven weekday labels, Monday first; the weekly arrays use the same slot order, so slot 6 is
	 * the 周日 column.
	 */
	String[] date = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };// X轴的标注
	String[] month = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11",
			"12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22",
			"23", "24", "25", "26", "27", "28", "29", "30", "31" };// X轴的标注（月）
	int[] orderVal = { 0, 5, 10, 15, 20, 25, 30, 35 };
	int[] tradeVal = { 0, 1000, 2000, 3000, 4000, 5000, 6000, 7000 };
	float[] trade_last = { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f };// 上周交易额
	float[] trade_now = { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f };// 本周交易额

	float[] order_last = { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f };// 上周订单数
	float[] order_now = { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f };// 本周订单数

	float[] total_week = { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f };// 周订单数
	float[] total_week_fee = { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f };// 交易额

	/**
	 * One slot per day of the month, index day - 1; days missing from the response keep 0.
	 */
	float[] total_month = { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
			0.0f };// 月订单数
	float[] total_month_fee = { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
			0.0f };// 交易额

	/**
	 * Point lists are appended to, not cleared, so each holds one set of 7 or 31 points only while
	 * getAxisPoints runs once per instance; the first list of each pair draws red and the second
	 * green.
	 */
	private List<PointValue> mPointValues = new ArrayList<PointValue>();
	private List<PointValue> mPointValues2 = new ArrayList<PointValue>();

	private List<PointValue> mPointValues_order = new ArrayList<PointValue>();
	private List<PointValue> mPointValues2_order = new ArrayList<PointValue>();

	private List<PointValue> mPointValues_chart = new ArrayList<PointValue>();
	private List<PointValue> mPointValues2_chart = new ArrayList<PointValue>();

	private List<PointValue> mPointValues_chart_month = new ArrayList<PointValue>();
	private List<PointValue> mPointValues2_chart_month = new ArrayList<PointValue>();

	/**
	 * The weekday label list is shared by the three weekly charts, and the 31-entry list by the
	 * monthly chart.
	 */
	private List<AxisValue> mAxisXValues = new ArrayList<AxisValue>();
	private List<AxisValue> mAxisXValues_month = new ArrayList<AxisValue>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_analysis);
		initView();
		initHeadView("店铺分析", true, false, 0);
		// Labels are built before the request starts, so both axis lists are filled by the time
		// the response builds the charts.
		getAxisXLables();
		initData();
	}

	private void initView() {
		total_num = (TextView) findViewById(R.id.total_num);

		new_guest_num = (TextView) findViewById(R.id.new_guest_num);
		last_guest_num = (TextView) findViewById(R.id.last_guest_num);

		new_guest_price = (TextView) findViewById(R.id.new_guest_price);
		last_guest_price = (TextView) findViewById(R.id.last_guest_price);

		new_order_num = (TextView) findViewById(R.id.new_order_num);
		last_order_num = (TextView) findViewById(R.id.last_order_num);

		new_trade_price = (TextView) findViewById(R.id.new_trade_price);
		last_trade_price = (TextView) findViewById(R.id.last_trade_price);

		lineChart_pay = (LineChartView) findViewById(R.id.line_chart);
		line_chart_order = (LineChartView) findViewById(R.id.line_chart_order);
		line_chart_week = (LineChartView) findViewById(R.id.line_chart_week);
		line_chart_month = (LineChartView) findViewById(R.id.line_chart_month);

		btn_week = (Button) findViewById(R.id.btn_week);
		btn_week.setOnClickListener(this);
		btn_month = (Button) findViewById(R.id.btn_month);
		btn_month.setOnClickListener(this);

	}

	/**
	 * The loading dialog shown here is dismissed in onFinish, whether the request succeeds or
	 * fails.
	 */
	private void initData() {
		ColorDialog.showRoundProcessDialog(context,
				R.layout.loading_process_dialog_color);
		RequestParams params = new RequestParams();
		HttpUtils.getConnection(context, params, "/api/app/stat/shop", "get",
				new BaseHandler(context) {

					@Override
					public void onFailure(int statusCode, Header[] arg1,
							String res, Throwable arg3) {
						super.onFailure(statusCode, arg1, res, arg3);
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String res) {
						super.onSuccess(arg0, arg1, res);
						try {
							JSONObject object = new JSONObject(res);
							String code = object.getString("code");
							// The code is compared case-insensitively, so "success" also passes;
							// any other code shows the server's msg text as a long toast.
							if ("SUCCESS".equalsIgnoreCase(code)) {
								fillData(res);
							} else {
								String msg = object.getString("msg");
								Toast.makeText(ShopAnaylsisActivity.this.context, msg, Toast.LENGTH_LONG)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFinish() {
						// The dialog is dismissed before the handler's own finish logic runs.
						ColorDialog.dissmissProcessDialog();
						super.onFinish();
					}
				});
	}

	/**
	 * Rebuilds the screen from the raw JSON string; the text block and the chart block are guarded
	 * separately, so texts can appear without charts.
	 */
	private void fillData(String res) {
		LogUtil.d("res", res);
		data = new Gson().fromJson(res, ShopAnalyasisBean.class);
		// A NullPointerException from a missing nested object inside monthly_comparison is caught
		// and printed, leaving the remaining text views unchanged.
		if (null != data && null != data.getMonthly_comparison()) {
			try {
				total_num.setText(data.getMember_total());
				new_guest_num.setText(data.getMonthly_comparison()
						.getNew_member().getNow());
				last_guest_num.setText(data.getMonthly_comparison()
						.getNew_member().getLast());
				new_guest_price.setText(data.getMonthly_comparison()
						.getPer_customer_transaction().getNow());
				last_guest_price.setText(data.getMonthly_comparison()
						.getPer_customer_transaction().getLast());

				new_order_num.setText(data.getMonthly_comparison()
						.getOrders_count().getNow());
				last_order_num.setText(data.getMonthly_comparison()
						.getOrders_count().getLast());

				new_trade_price.setText(data.getMonthly_comparison()
						.getTrade().getNow());
				last_trade_price.setText(data.getMonthly_comparison()
						.getTrade().getLast());
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

		}
		// Charts need trade, orders_count and orders_and_trade; the nested getWeek and getMonths
		// results are not checked here and must be non-null.
		if (null == data || null == data.getTrade() || null == data.getOrders_count()
				|| null == data.getOrders_and_trade())
			return;
		// 填充交易额数据
		List<Week> last = data.getTrade().getWeek().getLast();
		// Weekday numbers must parse to 0..6: 0 goes to slot 6, and n goes to slot n - 1, so "3"
		// lands in slot 2 under 周三. Other numbers fall outside the seven-slot array, and a
		// non-numeric string throws NumberFormatException; neither is caught.
		for (Week item : last) {
			int week = Integer.parseInt(item.getWeek());
			if (week == 0)
				trade_last[6] = Float.parseFloat(item.getCash_fee());
			else
				trade_last[week - 1] = Float.parseFloat(item.getCash_fee());
		}
		// Same weekday mapping for this week's cash fee.
		List<Week> now = data.getTrade().getWeek().getNow();
		for (Week item : now) {
			int week = Integer.parseInt(item.getWeek());
			if (week == 0)
				trade_now[6] = Float.parseFloat(item.getCash_fee());
			else
				trade_now[week - 1] = Float.parseFloat(item.getCash_fee());
		}

		// 填充订单数
		List<Week> list_order_last = data.getOrders_count().getWeek().getLast();
		for (Week item : list_order_last) {
			int week = Integer.parseInt(item.getWeek());
			if (week == 0)
				order_last[6] = Float.parseFloat(item.getCount());
			else
				order_last[week - 1] = Float.parseFloat(item.getCount());
		}

		List<Week> list_order_now = data.getOrders_count().getWeek().getNow();
		for (Week item : list_order_now) {
			int week = Integer.parseInt(item.getWeek());
			if (week == 0)
				order_now[6] = Float.parseFloat(item.getCount());
			else
				order_now[week - 1] = Float.parseFloat(item.getCount());
		}

		// The orders_and_trade week list feeds two arrays: count fills total_week here, and cash
		// fee fills total_week_fee in the next loop.
		List<Week> total_order_num = data.getOrders_and_trade().getWeek();
		for (Week item : total_order_num) {
			int week = Integer.parseInt(item.getWeek());
			if (week == 0)
				total_week[6] = Float.parseFloat(item.getCount());
			else
				total_week[week - 1] = Float.parseFloat(item.getCount());
		}
		List<Week> total_order_fee = data.getOrders_and_trade().getWeek();
		for (Week item : total_order_fee) {
			int week = Integer.parseInt(item.getWeek());
			if (week == 0)
				total_week_fee[6] = Float.parseFloat(item.getCash_fee());
			else
				total_week_fee[week - 1] = Float.parseFloat(item.getCash_fee());
		}

		List<Week> total_order_month = data.getOrders_and_trade().getMonths();
		// Days must parse to 1..31, because day "1" maps to index 0 and day "31" to index 30; a
		// day 0 gives index -1.
		for (Week item : total_order_month) {
			int day = Integer.parseInt(item.getDay());
			total_month[day - 1] = Float.parseFloat(item.getCount());
		}

		List<Week> total_order_month_fee = data.getOrders_and_trade()
				.getMonths();
		for (Week item : total_order_month_fee) {
			int day = Integer.parseInt(item.getDay());
			total_month_fee[day - 1] = Float.parseFloat(item.getCash_fee());
		}
		// Charts are built only after every array is filled, because each chart's y range comes
		// from the array maxima.
		getAxisPoints();

	}

	/**
	 * Returns the largest element by a linear scan starting from arr[0]; an empty array throws,
	 * but every array passed here has 7 or 31 entries.
	 */
	public static float getMax(float[] arr) {

		float max = arr[0];

		for (int i = 1; i < arr.length; i++) {

			if (arr[i] > max) {

				max = arr[i];

			}

		}

		return max;

	}

	/**
	 * X 轴的显示
	 */
	private void getAxisXLables() {
		for (int i = 0; i < date.length; i++) {
			mAxisXValues.add(new AxisValue(i).setLabel(date[i]));
		}
		for (int i = 0; i < month.length; i++) {
			mAxisXValues_month.add(new AxisValue(i).setLabel(month[i]));
		}
	}

	/**
	 * 图表的每个点的显示
	 */
	private void getAxisPoints() {
		// Each array index becomes the x value, matching the AxisValue positions created in
		// getAxisXLables.
		for (int i = 0; i < trade_last.length; i++) {
			mPointValues.add(new PointValue(i, trade_last[i]));
		}
		for (int i = 0; i < trade_now.length; i++) {
			mPointValues2.add(new PointValue(i, trade_now[i]));
		}

		for (int i = 0; i < order_last.length; i++) {
			mPointValues_order.add(new PointValue(i, order_last[i]));
		}
		for (int i = 0; i < order_now.length; i++) {
			mPointValues2_order.add(new PointValue(i, order_now[i]));
		}

		for (int i = 0; i < total_week.length; i++) {
			mPointValues_chart.add(new PointValue(i, total_week[i]));
		}
		for (int i = 0; i < total_week_fee.length; i++) {
			mPointValues2_chart.add(new PointValue(i, total_week_fee[i]));
		}

		for (int i = 0; i < total_month.length; i++) {
			mPointValues_chart_month.add(new PointValue(i, total_month[i]));
		}
		for (int i = 0; i < total_month_fee.length; i++) {
			mPointValues2_chart_month.add(new PointValue(i, total_month_fee[i]));
		}

		// Each chart's scale uses the larger maximum of its two series. The week and month charts
		// put order counts and cash fees on one y axis, so the fee series usually sets the scale.
		float trade_max = 0.0f;
		float trade_last_max = getMax(trade_last);
		float trade_now_max = getMax(trade_now);

		float order_max = 0.0f;
		float order_last_max = getMax(order_last);
		float order_now_max = getMax(order_now);

		float week_max = 0.0f;
		float total_week_max = getMax(total_week);
		float total_week_fee_max = getMax(total_week_fee);

		float month_max = 0.0f;
		float total_month_max = getMax(total_month);
		float total_month_fee_max = getMax(total_month_fee);

		// 设置纵向的坐标刻度
		trade_max = trade_last_max > trade_now_max ? trade_last_max
				: trade_now_max;
		order_max = order_last_max > order_now_max ? order_last_max
				: order_now_max;
		week_max = total_week_max > total_week_fee_max ? total_week_max
				: total_week_fee_max;
		month_max = total_month_max > total_month_fee_max ? total_month_max
				: total_month_fee_max;

		// None of the four calls passes isOne as true, so every chart draws both series.
		initLineChart(lineChart_pay, false, mAxisXValues, mPointValues,
				mPointValues2, trade_max);
		// The order maximum is truncated to an int, so 4.7 becomes 4 and the top becomes 8.
		initLineChart(line_chart_order, false, mAxisXValues,
				mPointValues_order, mPointValues2_order, (int) order_max);
		initLineChart(line_chart_week, false, mAxisXValues, mPointValues_chart,
				mPointValues2_chart, week_max);
		initLineChart(line_chart_month, false, mAxisXValues_month,
				mPointValues_chart_month, mPointValues2_chart_month, month_max);
		// The week chart is shown and the month chart hidden by default, matching the state the
		// week button sets.
		line_chart_month.setVisibility(View.GONE);
		line_chart_week.setVisibility(View.VISIBLE);

	}

	/**
	 * 初始化折线图
	 */
	private void initLineChart(LineChartView chartView, boolean isOne,
			List<AxisValue> xValues, List<PointValue> mPoints,
			List<PointValue> mPoints2, float maxY) {
		// The first series (mPoints) is drawn red and the second (mPoints2) green, each with
		// circle points of radius 3 and cubic curves.
		Line line = new Line(mPoints).setColor(getResources().getColor(
				R.color.head_color_red));// 添加点和线
		Line line1 = new Line(mPoints2).setColor(getResources().getColor(
				R.color.text_green_color));
		List<Line> lines = new ArrayList<Line>();
		line.setShape(ValueShape.CIRCLE);
		line.setCubic(true);
		line.setPointRadius(3);
		line.setFilled(false);
		line.setHasLabels(false);// 是否显示数据
		line.setHasLines(true);
		line.setHasPoints(true);

		line1.setShape(ValueShape.CIRCLE);
		line1.setCubic(true);
		line1.setFilled(false);
		line1.setHasLabels(false);
		line1.setHasLines(true);
		line1.setHasPoints(true);
		line1.setPointRadius(3);
		line1.setShape(ValueShape.CIRCLE);

		lines.add(line);
		// When isOne is true, only the first series is drawn and mPoints2 is ignored.
		if (!isOne)
			lines.add(line1);
		LineChartData data = new LineChartData();
		data.setLines(lines);

		// 坐标轴
		Axis axisX = new Axis(); // X轴
		axisX.setHasTiltedLabels(false); // 标注文字是否斜排
		axisX.setTextColor(getResources().getColor(R.color.text_dark_color));
		axisX.setTextSize(12);// 设置字体大小
		axisX.setValues(xValues);
		axisX.setHasLines(true); // x 轴分割线
		data.setAxisXBottom(axisX); // x 轴在底部

		Axis axisY = new Axis(); // Y轴
		axisY.setName("");// y轴标注
		axisY.setTextSize(12);// 设置字体大小
		axisY.setAutoGenerated(true);
		axisY.setLineColor(getResources().getColor(R.color.text_gray_color));
		data.setAxisYLeft(axisY); // Y轴设置在左边

		// The data must be set before the viewport is read, since getMaximumViewport reflects the
		// current data's extent.
		chartView.setLineChartData(data);
		chartView.setVisibility(View.VISIBLE);
		Viewport v = new Viewport(chartView.getMaximumViewport());
		v.bottom = 0;
		// The top is double the maximum, leaving headroom above the highest point; a max of 3500
		// gives 7000. When every value is 0, the top falls back to 5 so the axis still has height.
		v.top = maxY > 0 ? 2 * maxY : 5;
		chartView.setMaximumViewport(v);
		chartView.setCurrentViewport(v);
		// With calculation off, the library keeps this fixed 0..top range instead of recomputing
		// it from the data.
		chartView.setViewportCalculationEnabled(false);
	}

	@Override
	public void onClick(View v) {
		// Each button highlights itself in white-on-green, resets the other to green-on-white, and
		// shows only its own chart.
		switch (v.getId()) {
		case R.id.btn_week:
			btn_week.setTextColor(getResources().getColor(R.color.text_white_color));
			btn_week.setBackgroundResource(R.color.text_green_color);
			btn_month.setTextColor(getResources().getColor(R.color.text_green_color));
			btn_month.setBackgroundResource(R.color.text_white_color);
			line_chart_week.setVisibility(View.VISIBLE);
			line_chart_month.setVisibility(View.GONE);
			break;
		case R.id.btn_month:
			btn_month.setTextColor(getResources().getColor(R.color.text_white_color));
			btn_month.setBackgroundResource(R.color.text_green_color);
			btn_week.setTextColor(getResources().getColor(R.color.text_green_color));
			btn_week.setBackgroundResource(R.color.text_white_color);
			// Logs the month label count against both point-list sizes; before a successful
			// response, both point sizes are 0.
			LogUtil.d("motnh", "length=" + mAxisXValues_month.size()
					+ ",point=" + mPointValues_chart_month.size() + "||"
					+ mPointValues2_chart_month.size());
			line_chart_month.setVisibility(View.VISIBLE);
			line_chart_week.setVisibility(View.GONE);
			break;
		}
	}

}
