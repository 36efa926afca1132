/*
 * Shows a paged list of verification log records for one ticket, loaded from the server with
 * swipe-to-refresh and scroll-to-the-end paging. onCreate reads id, type and title_name from the
 * launching Intent, builds the views and listeners in initView, then makes the first
 * initData(false) request. page and isEnd are shared by the refresh listener, the scroll listener
 * and the network callbacks: a refresh resets both, reaching the footer advances page, and an
 * empty logs reply while loading more sets isEnd.
 */
package com.rallevel.duduhelper.Activity.BigBandActivity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtil;
import com.rallevel.duduhelper.Utils.Util;
import com.rallevel.duduhelper.adapter.CheckedHistAdapter;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.CheckedHisBean;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证记录(所有日期)
 * 
 * 
 */
public class CheckedAllDateActivity extends BaseActivity {

	private SwipeRefreshLayout swiperefresh;
	private ListView lv_date;
	private CheckedHistAdapter adapter;
	private View footView;
	/**
	 * 1-based page number sent with each request; it is bumped before a load-more request and
	 * rolled back if that request fails.
	 */
	private long page = 1;
	private TextView tv_num;
	private boolean isEnd = false;// 标识是否加载更多到最后
	private String id;
	private String type;
	private String title_name;// 返回的分类名称

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avtivity_checked_allitem);

		initHeadView("验证记录", true, false, 0);
		title_name = getIntent().getStringExtra("title_name");
		initView();
		// The spinner is offset 24dp down and shown before initView's listeners fire, so the first
		// load displays progress without a user swipe.
		swiperefresh.setProgressViewOffset(false, 0, Util.dip2px(context, 24));
		swiperefresh.setRefreshing(true);
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		initData(false);
	}

	// 获取验证记录列表数据
	private void initData(final boolean isLoadMore) {
		// Without an id no request is sent, so none of the callbacks below run.
		if (!TextUtils.isEmpty(id)) {
			String url = "/api/app/ticket/"+id+"/logs";
			LogUtil.d("url", url);
			RequestParams params = new RequestParams();
			params.put("type", type);
			// The date filter is always sent empty, which requests records across all dates.
			params.put("date", "");
			params.put("page", page);
			LogUtil.d("request", "page= " + page);
			HttpUtils.getConnection(context, params, url, "get", new BaseHandler(context) {

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					Toast.makeText(CheckedAllDateActivity.this.context, "网络异常，稍后再试", Toast.LENGTH_LONG).show();
					if (isLoadMore) {
						page--;// 这一页没取到，下次再取
					}
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {

					super.onSuccess(statusCode, headers, responseString);
					LogUtil.d("res", responseString);
					try {
						JSONObject object = new JSONObject(responseString);
						String code = object.getString("code");
						if ("SUCCESS".equalsIgnoreCase(code)) {
							CheckedHisBean checkedHisBean = new Gson().fromJson(responseString, CheckedHisBean.class);
							if (null != checkedHisBean.getLogs()) {
								// isLoadMore is passed to the adapter so a refresh and a next-page
								// load can treat the existing rows differently.
								adapter.addAll(checkedHisBean.getLogs(), isLoadMore);
								tv_num.setText(checkedHisBean.getCount());
							} else {
								// A reply with no logs on a later page means the list is finished:
								// the footer is removed and isEnd stops further paging. On the
								// first page it means no records at all, so the list and count are
								// cleared.
								if (isLoadMore) {
									lv_date.removeFooterView(footView);
									isEnd = true;
								} else {
									adapter.clear();
									adapter.notifyDataSetChanged();
									tv_num.setText("0");
								}
							}
						} else {
							// Any code other than SUCCESS (case ignored) is treated as a server
							// error and its msg is shown.
							String msg = object.getString("msg");
							Toast.makeText(CheckedAllDateActivity.this.context, msg, Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();
					// Runs after both success and failure, so the loading footer and the refresh
					// spinner are always hidden once a request ends.
					footView.setVisibility(View.INVISIBLE);
					swiperefresh.setRefreshing(false);
				}
			});

		}

	}

	/**
	 * 通过findviewbyid()的方式对控件进行初始化操作
	 */
	private void initView() {
		footView = LayoutInflater.from(this).inflate(R.layout.activity_listview_foot, null);
		// The footer starts hidden and is only made visible while a next-page request is running.
		footView.setVisibility(View.INVISIBLE);

		tv_num = (TextView) findViewById(R.id.tv_num);

		swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
		swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh restarts from page 1 and clears isEnd so paging can resume.
				page = 1;
				isEnd = false;
				initData(false);
			}
		});

		lv_date = (ListView) findViewById(R.id.lv_date);
		adapter = new CheckedHistAdapter(this, title_name);
		lv_date.setAdapter(adapter);
		// The footer counts toward getCount, so the last position is the footer itself.
		lv_date.addFooterView(footView);
		lv_date.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (!isEnd) {
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						// Paging triggers only when scrolling stops with the footer visible and
						// more than 5 entries. For example, 10 rows plus the footer give a count
						// of 11, so it triggers when the last visible position is 10.
						if (lv_date.getCount() > 5)
							if (lv_date.getLastVisiblePosition() == (lv_date.getCount() - 1)) {
								footView.setVisibility(View.VISIBLE);
								page++;
								initData(true);
							}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
	}

}
