/*
 * Shows a paged, grouped history of sale records in an expandable list, filtered by shop and by a
 * time range picked in a drop-down popup. onCreate sets the default filter, starts an asynchronous
 * shop-list request, wires the views, then calls getData, which sends the current shop, date and
 * paging cursor to the ticket endpoint and appends the returned groups. Pull-to-refresh and the
 * popup's confirm button both clear the adapter and reset the cursor before reloading. Load-more
 * reuses the used time of the last loaded child as the cursor, so pages arrive in the server's
 * order.
 */
package com.rallevel.duduhelper.Activity.CheckSellAcitivty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtil;
import com.rallevel.duduhelper.Utils.Util;
import com.rallevel.duduhelper.adapter.CashShopAdapter;
import com.rallevel.duduhelper.adapter.CashTimeAdapter;
import com.rallevel.duduhelper.adapter.CheckExpandeableListAdapter;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.CashShopbean;
import com.rallevel.duduhelper.javabean.CheckSaleHistoryBean;
import com.rallevel.duduhelper.widget.CalendarView;
import com.rallevel.duduhelper.widget.MyExpandableListview;
import com.rallevel.duduhelper.widget.MyExpandableListview.OnLoadMoreListener;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.feezu.liuli.timeselector.TimeSelector;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
@SuppressWarnings("deprecation")
public class CheckSaleHistoryActivity extends BaseActivity {
	private Date currentDate;
	private SimpleDateFormat format;
	private TextView check, calendarCenter;
	private ArrayList<String> timeList;
	private GridView grid_list, grid_list2;
	private View view;
	private CashShopAdapter adapter1;
	private CashTimeAdapter adapter2;
	private PopupWindow popupWindow, window;
	private Calendar calenderUtil;
	private String currentShopId;
	private TextView tv_shop, tv_time, tv_nodata;
	private MyExpandableListview lv_checckmoneyhisory;
	private SwipeRefreshLayout swiperefresh;
	private CheckExpandeableListAdapter expandeableListAdapter;
	private String now;
	/**
	 * start_time and end_time hold yyyy-MM-dd picks from the popup; date is the filter value sent
	 * to the server: "all", "week", "months" or "start - end".
	 */
	private String start_time, end_time, date;
	private CashShopbean shops;
	/**
	 * shop is either "all" or a single shop id; shopName is only used for the label of a
	 * non-manager.
	 */
	private String shop, shopName;
	/**
	 * isMain is true for managers, who may pick "all"; for other users the first grid item is
	 * treated as a real shop.
	 */
	private boolean isManager, isMainShop, isMain;
	private View footView;
	/**
	 * Paging cursor sent as last_used_time; empty means "first page", so every full reload must
	 * reset it before calling getData.
	 */
	private String lastItmdTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_money_record);
		// Set before getData so the first request asks for every date.
		date = "all";
		initData();
		getShops();
		// initView must run before getData, since getData reads shop and uses swiperefresh and the
		// list view that initView assigns; getShops may run first because its result is applied
		// asynchronously.
		initView();
		// Pushes the refresh spinner 24dp down so it is visible while the first page loads.
		swiperefresh.setProgressViewOffset(false, 0, Util.dip2px(context, 24.0F));
		swiperefresh.setRefreshing(true);
		getData();
	}

	private void initData() {
		// Upper bound for the date picker, in the same yyyy-MM-dd HH:mm shape as its lower bound.
		now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		currentDate = new Date(System.currentTimeMillis());
		calenderUtil = Calendar.getInstance();
		expandeableListAdapter = new CheckExpandeableListAdapter(context);
		format = new SimpleDateFormat("yyyy-MM-dd");
		currentShopId = sp.getString("currentShopId", "");
		timeList = new ArrayList<String>();
		// The order of these labels must match the positions handled by the time grid's switch: 0
		// all, 1 week, 2 month, 3 start, 4 end.
		timeList.add("全部");
		timeList.add("近一周");
		timeList.add("近一月");
		timeList.add("开始时间");
		timeList.add("截至日期");

	}

	@SuppressLint("InflateParams")
	private void initView() {
		tv_nodata = (TextView) findViewById(R.id.tv_nodata);
		findViewById(R.id.backButton).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		check = (TextView) findViewById(R.id.check);
		check.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPoupWindow();
			}
		});
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_shop = (TextView) findViewById(R.id.tv_shop);
		swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
		swiperefresh.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A refresh starts paging over: without clearing the cursor and adapter, the new
				// first page would be appended after old rows.
				lastItmdTime = "";
				expandeableListAdapter.clear();
				getData();
			}
		});
		lv_checckmoneyhisory = (MyExpandableListview) findViewById(R.id.lv_checckmoneyhisory);

		lv_checckmoneyhisory.setAdapter(expandeableListAdapter);
		lv_checckmoneyhisory.setonLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The used time of the last loaded item is the paging cursor
				int groupCount = expandeableListAdapter.getGroupCount();
				// Only when a last group with at least one child exists is a cursor taken;
				// otherwise nothing is requested.
				if (groupCount > 0) {
					int childrenCount = expandeableListAdapter
							.getChildrenCount(groupCount - 1);
					if (childrenCount > 0) {
						// For example, with 3 groups whose last has 5 children, the cursor is the
						// used time of child 4 of group 2.
						lastItmdTime = expandeableListAdapter.getChild(
								groupCount - 1, childrenCount - 1)
								.getUsed_time();

						// An empty used time leaves no cursor to page from, so loading stops
						// instead of refetching the first page.
						if (TextUtils.isEmpty(lastItmdTime)) {
							lv_checckmoneyhisory.onLoadMoreComplete();
						} else {
							getData();
						}
					}
				}
			}
		});

		// Managers start with all shops; other users are locked to their stored shop id and lose
		// the "all" choice.
		shop = "all";
		isMain = true;

		isManager = sp.getBoolean("isManager", false);
		if (!isManager) {

			shop = sp.getString("shopid", "");
			shopName = sp.getString("shopName", "店铺");
			tv_shop.setText("店铺:" + shopName);
			isMain = false;
		}

	}

	private void getShops() {
		RequestParams param = new RequestParams();
		HttpUtils.getConnection(context, param, "/api/app/user/shops", "get",
				new BaseHandler(context) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						super.onSuccess(statusCode, headers, responseString);
						try {
							JSONObject json = new JSONObject(responseString);
							String code = json.getString("code");
							if ("SUCCESS".equalsIgnoreCase(code)) {
								Gson gson = new Gson();
								// Kept in a field so a popup opened later can fill its grid from
								// it.
								shops = gson.fromJson(responseString,
										CashShopbean.class);
								if (adapter1 != null) {// 筛选窗已先打开过
									adapter1.addAll(shops.getShops());
								}
							} else {
								String msg = json.getString("msg");
								Toast.makeText(context, msg, Toast.LENGTH_LONG)
										.show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					// A failed shop request shows nothing; the shop grid simply stays empty.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}
				});
	}

	private void showPoupWindow() {
		LogUtil.w("ismain", "" + isMain);
		// The popup view and its adapters are built once and reused, so selections survive between
		// openings.
		if (view == null) {
			view = View.inflate(context, R.layout.log_check, null);
			grid_list = (GridView) view.findViewById(R.id.Grid_list);
			// If the shop list already arrived it is filled here; otherwise getShops fills
			// adapter1 when its response comes.
			adapter1 = new CashShopAdapter(context, isMain);
			if (shops != null) {
				adapter1.addAll(shops.getShops());
			}
			grid_list.setAdapter(adapter1);
			grid_list.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Position 0 means "all shops" only for a main account; for others it is an
					// ordinary shop and its id is used.
					if (position == 0) {
						if (isMain) {
							tv_shop.setText("门店：全部");
							shop = "all";
						} else {
							tv_shop.setText("门店:"
									+ adapter1.getItem(position).getName());
							shop = adapter1.getItem(position).getId();
						}
						adapter1.setCheckedpos(0);
					} else {
						tv_shop.setText("门店:"
								+ adapter1.getItem(position).getName());
						shop = adapter1.getItem(position).getId();
						adapter1.setCheckedpos(position);
					}
				}
			});

			grid_list2 = (GridView) view.findViewById(R.id.Grid_list2);
			adapter2 = new CashTimeAdapter(context, timeList);
			grid_list2.setAdapter(adapter2);
			grid_list2.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Picking a preset clears any custom range, so confirm sends the preset;
					// picking start or end only opens a picker and leaves date unchanged until
					// confirm.
					switch (position) {
					case 0:
						date = "all";
						start_time = end_time = "";
						tv_time.setText("时间: 全部");
						break;
					case 1:
						date = "week";
						start_time = end_time = "";
						tv_time.setText("时间: 近一周");
						break;
					case 2:
						start_time = end_time = "";
						date = "months";
						tv_time.setText("时间: 近一月");
						break;
					case 3:
						showDate(true);
						break;
					case 4:
						showDate(false);
						break;
					default:
						break;
					}
					// Highlights the tapped cell regardless of which case ran.
					adapter2.setCheckedpos(position);
				}
			});
			Button btn_clear = (Button) view.findViewById(R.id.btn_clear);
			btn_clear.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing resets the filter state and labels but does not reload; the list
					// changes only after confirm.
					adapter1.clear();
					adapter2.clear();
					start_time = end_time = "";
					date = "all";
					// Non-main users fall back to their own shop rather than "all".
					shop = isMain ? "all" : sp.getString("shopid", "");
					tv_time.setText("时间:");
					tv_shop.setText("门店:");
					adapter2.setEndTime("");
					adapter2.setStartTime("");
				}

			});
			Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
			btn_confirm.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					// A custom range replaces date only when both ends are set, e.g. 2016-03-01
					// and 2016-03-31 give "2016-03-01 - 2016-03-31"; with one end missing the
					// earlier preset stays.
					if (!(TextUtils.isEmpty(start_time) || TextUtils
							.isEmpty(end_time))) {
						tv_time.setText("开始:" + start_time + "\n结束:" + end_time);
						date = start_time + " - " + end_time;
						Toast.makeText(getApplicationContext(), date,
								Toast.LENGTH_LONG).show();
					}
					// Same reset as pull-to-refresh, so the filtered first page replaces the old
					// rows.
					lastItmdTime = "";
					expandeableListAdapter.clear();
					getData();

				}
			});

		}
		ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// Created once; later calls only show the existing window again.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that outside touches dismiss the popup on older platform
		// versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(check);
	}

	public void showDate(final boolean isStart) {
		// The picker range runs from the fixed 2016-01-01 bound to the time the activity was
		// created.
		final TimeSelector timeSelector = new TimeSelector(context,
				new TimeSelector.ResultHandler() {
					@Override
					public void handle(String time) {
						if (isStart) {
							// Keeps the first ten characters, so "2016-03-05 14:20" becomes
							// "2016-03-05"; the adapter is told too so the grid cell can show the
							// pick.
							start_time = time.substring(0, 10);
							adapter2.setStartTime(start_time);
						} else {
							end_time = time.substring(0, 10);
							adapter2.setEndTime(end_time);
						}
					}
				}, "2016-01-01 23:59", now);
		timeSelector.show();

	}

	private void getDataPopWindow() {

		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.shop_data_popwindow, null);
		if (popupWindow == null) {
			popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			calendarCenter = (TextView) view.findViewById(R.id.calendarCenter);
			calendarCenter.setText(new SimpleDateFormat("yyyy年MM月")
					.format(new Date()));
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(relayout_mytitle);
		final CalendarView calendar = (CalendarView) view
				.findViewById(R.id.calendar);
		calendar.setSelectMore(false);
		calendar.setOnItemClickListener(new CalendarView.OnItemClickListener() {

			@Override
			public void OnItemClick(Date selectedStartDate,
					Date selectedEndDate, Date downDate) {
				lastItmdTime = "";
				expandeableListAdapter.clear();
				getData();
				popupWindow.dismiss();

			}
		});

		ImageButton calendarLeft = (ImageButton) view
				.findViewById(R.id.calendarLeft);
		calendarLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				calendar.clickLeftMonth();
				calenderUtil.setTime(currentDate);
				calenderUtil.add(Calendar.MONTH, -1);
				currentDate = calenderUtil.getTime();
				calendarCenter.setText(new SimpleDateFormat("yyyy年MM月")
						.format(currentDate));
			}
		});
		ImageButton calendarRight = (ImageButton) view
				.findViewById(R.id.calendarRight);
		calendarRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				calenderUtil.setTime(currentDate);
				calenderUtil.add(Calendar.MONTH, 1);
				currentDate = calenderUtil.getTime();
				calendarCenter.setText(new SimpleDateFormat("yyyy年MM月")
						.format(currentDate));
				calendar.clickRightMonth();

			}
		});
	}

	private void getData() {
		// Spinner is turned on here and turned off in onFinish, which runs after both success and
		// failure.
		swiperefresh.setRefreshing(true);
		RequestParams param = new RequestParams();

		param.add("shop", shop);
		param.add("date", date);
		// Empty on a full reload, set to the last child's used time when paging.
		param.add("last_used_time", lastItmdTime);
		LogUtil.w("params", "shop=" + shop + "date=" + date);
		HttpUtils.getConnection(context, param, "/api/app/ticket", "GET",
				new BaseHandler(context) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						LogUtil.d("list", responseString);
						try {
							JSONObject json = new JSONObject(responseString);
							String code = json.getString("code");
							if ("SUCCESS".equalsIgnoreCase(code)) {
								Gson gson = new Gson();
								CheckSaleHistoryBean list = gson.fromJson(
										responseString,
										CheckSaleHistoryBean.class);
								// Non-empty pages are appended and all groups, including earlier
								// ones, are expanded again.
								if (list.getData() != null
										&& list.getData().size() > 0) {
									expandeableListAdapter.addAll(list
											.getData());
									for (int i = 0; i < expandeableListAdapter
											.getGroupCount(); i++) {
										lv_checckmoneyhisory.expandGroup(i);
									}

									lv_checckmoneyhisory
											.setOnChildClickListener(new OnChildClickListener() {

												@Override
												public boolean onChildClick(
														ExpandableListView parent,
														View v,
														int groupPosition,
														int childPosition,
														long id) {
													Intent intent = new Intent(
															context,
															CheckHistoryItemActivity.class);
													// The child's code is passed as a string extra to
													// the detail screen.
													intent.putExtra(
															"code",
															""
																	+ expandeableListAdapter
																			.getChildCode(
																					groupPosition,
																					childPosition));
													startActivity(intent);
													return true;
												}
											});
									lv_checckmoneyhisory.setGroupIndicator(null);
									tv_nodata.setVisibility(View.GONE);
								} else {
									// An empty page with no cursor means the filter has no data at
									// all; an empty later page just marks the end, so the existing
									// rows stay and no empty-state message appears.
									if (TextUtils.isEmpty(lastItmdTime)) {
										tv_nodata.setVisibility(View.VISIBLE);
									}
									expandeableListAdapter
											.notifyDataSetChanged();
								}

							} else {
								String msg = json.getString("msg");
								Toast.makeText(context, msg, Toast.LENGTH_LONG)
										.show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// The list stays visible, and load-more is marked complete after any
						// outcome, so the next scroll to the end can trigger another page.
						lv_checckmoneyhisory.setVisibility(View.VISIBLE);
						swiperefresh.setRefreshing(false);
						lv_checckmoneyhisory.onLoadMoreComplete();

					}

				});
	}

}
