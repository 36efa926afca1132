/*
 * Lists coupons page by page. Page 1 is loaded on every resume and on pull-to-refresh, and
 * replaces the rows; later pages come through LoadMoreListener's load callback and are appended.
 * Tapping a row opens that coupon's records with its id and status, and the header's right button
 * opens coupon creation.
 */
package com.rallevel.duduhelper.Activity.NewDicscount;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.adapter.NewDiscountAdapter;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.NewDiscountListBean;
import com.rallevel.duduhelper.widget.LoadMoreListener;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券列表：下拉刷新，滑到底加载下一页；右上角创建优惠券
 */
public class DiscountListActivity extends BaseActivity {
    private NewDiscountAdapter adapter;
    private SwipeRefreshLayout swiperefresh;
    /**
     * Each reply reports its page number and row count to this listener through loaded. Pages
     * above 1 are requested only from its load callback.
     */
    private LoadMoreListener more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_list);
        initHeadView("优惠券", true, true, R.drawable.ic_add);
        adapter = new NewDiscountAdapter(context);
        final ListView lv_discount = (ListView) findViewById(R.id.lv_discount);
        lv_discount.setAdapter(adapter);
        lv_discount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, DiscountDetaiActivity.class);
                // The id and status come from the adapter's own item at the tapped position.
                intent.putExtra("id", adapter.getItem(position).getId());
                intent.putExtra("status", adapter.getItem(position).getStatus());
                startActivity(intent);
            }
        });
        more = new LoadMoreListener(10) {
            @Override
            public void load(int page) {
                requestList(page);
            }
        };
        lv_discount.setOnScrollListener(more);
        swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing reloads page 1, which clears the old rows when the reply arrives.
                requestList(1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume shows a coupon created on the creation screen as soon as the user
        // comes back.
        requestList(1);
    }

    @Override
    public void RightButtonClick() {
        startActivity(new Intent(context, CreateNewDiscountActivity.class));
    }

    private void requestList(final int p) {
        RequestParams params = new RequestParams();
        params.put("page", p);
        HttpUtils.getConnection(context, params, "/api/app/coupons", "get", new BaseHandler(context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    if ("SUCCESS".equalsIgnoreCase(object.getString("code"))) {
                        NewDiscountListBean bean = new Gson().fromJson(responseString, NewDiscountListBean.class);
                        // Rows are cleared in the reply rather than before the request, so the old
                        // list stays visible until new data arrives. A failed page-1 reload
                        // therefore leaves it in place.
                        if (p == 1) {
                            adapter.clear();
                        }
                        // loaded is told this page's number and its own row count, before the rows
                        // are added to the adapter.
                        more.loaded(p, bean.getData().size());
                        adapter.addAll(bean.getData());
                    } else {
                        Toast.makeText(context, object.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // Stops the refresh spinner after success or failure, including loads started by
                // onResume or by scrolling rather than by a pull.
                swiperefresh.setRefreshing(false);
            }
        });
    }
}
