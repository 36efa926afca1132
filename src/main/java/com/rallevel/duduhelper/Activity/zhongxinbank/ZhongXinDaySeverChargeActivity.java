/*
 * Shows the fee records for one day, passed in as the date intent extra, as a single unpaged list
 * loaded from /api/app/shop/citic/fees. onCreate builds the views, reads the date and makes the
 * request, and pull-to-refresh empties the adapter and repeats the same request. initData's
 * handler fills the adapter, toggles the empty placeholder and stops the spinner when the call
 * finishes.
 */
package com.rallevel.duduhelper.Activity.zhongxinbank;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtil;
import com.rallevel.duduhelper.Utils.LogUtilHong;
import com.rallevel.duduhelper.Utils.Util;
import com.rallevel.duduhelper.bean.ZhongXinSeverChargeBean;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhongXinDaySeverChargeActivity extends BaseActivity implements View.OnClickListener {

    ImageButton backBtn;
    TextView tv_nodata;
    /**
     * Day whose fees are loaded. It is set from the intent in onCreate and sent unchanged on every
     * refresh.
     */
    String date;
    private RecyclerView recycler_view;
    private LinearLayoutManager lm;
    private ZhongxinSeverChargeAdapter adapter;
    private SwipeRefreshLayout swiperefresh;
    private ZhongXinSeverChargeBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhong_xin_day_sever_charge);
        adapter = new ZhongxinSeverChargeAdapter(context, 2);
        initView();
        // Read after initView but before the first initData call. The refresh listener only reads
        // it when the user pulls, by which time it is set.
        date = getIntent().getStringExtra("date");
        swiperefresh.setProgressViewOffset(false, 0, Util.dip2px(context, 24f));
        swiperefresh.setRefreshing(true);
        initData();
    }

    private void initView() {
        backBtn = (ImageButton) findViewById(R.id.backButton);
        backBtn.setOnClickListener(this);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // There is no paging here, so a refresh empties the adapter and reloads the whole
                // day.
                adapter.clear();
                initData();
            }
        });

        lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(lm);
        recycler_view.setAdapter(adapter);
    }

    private void initData() {
        swiperefresh.setRefreshing(true);
        RequestParams params = new RequestParams();
        // Only the date is sent, with no offset or limit, so one reply carries the whole list.
        params.add("date", date);
        HttpUtils.getConnection(context, params, "/api/app/shop/citic/fees", "get", new BaseHandler(context) {


            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    String code = object.getString("code");
                    LogUtilHong.d("------------------------" + responseString);
                    if ("SUCCESS".equalsIgnoreCase(code)) {
                        data = new Gson().fromJson(responseString, ZhongXinSeverChargeBean.class);
                        // An empty or missing list shows the placeholder only if the adapter holds
                        // nothing. After a refresh the adapter has been cleared, so it shows.
                        if (data.getData() != null && data.getData().size() > 0) {
                            adapter.addData(data.getData(), false);
                            tv_nodata.setVisibility(View.GONE);
                        } else {
                            LogUtilHong.d("==========数据为空=========");
                            LogUtil.w("erro", "show");
                            if (adapter.getItemCount() <= 0)
                                tv_nodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A reply whose code is not SUCCESS shows the server's msg and adds no
                        // rows.
                        String msg = object.getString("msg");
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Malformed JSON shows a data-error toast as well as printing the exception.
                    Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On network failure only a toast is shown, and any rows already shown stay.
                Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the refresh spinner always stops.
                swiperefresh.setRefreshing(false);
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
        }
    }
}
