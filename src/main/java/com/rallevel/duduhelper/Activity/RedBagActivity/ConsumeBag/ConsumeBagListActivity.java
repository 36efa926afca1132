/*
 * Lists consumption red packets in pages. Each reply's rows go into bags, the list that row taps
 * read from. Page 1 is reloaded on every resume and further pages come through LoadMoreListener's
 * load callback. A tap passes the whole packet bean as the "data" extra plus its status, and the
 * header's right button opens packet creation.
 */
package com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.adapter.NewDiscountlAdapter;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.NewRedBagListBean;
import com.rallevel.duduhelper.widget.LoadMoreListener;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费红包列表：点一项看详情，右上角创建红包
 */
public class ConsumeBagListActivity extends BaseActivity {
    private NewDiscountlAdapter adapter;
    /**
     * Holds every row shown so that onItemClick can index it by position. It is null until the
     * first reply and replaced on each page-1 load.
     */
    private List<NewRedBagListBean.DataBean> bags;
    private LoadMoreListener more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashbag_list);
        initHeadView("消费红包", true, true, R.drawable.ic_add);
        adapter = new NewDiscountlAdapter(context);
        ListView lv_bags = (ListView) findViewById(R.id.lv_bags);
        lv_bags.setAdapter(adapter);
        lv_bags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, RedBagDetaiActivity.class);
                // Passing the bean as an extra requires its class to be Serializable or Parcelable
                // for this putExtra overload to compile.
                intent.putExtra("data", bags.get(position));
                intent.putExtra("status", bags.get(position).getStatus());
                startActivity(intent);
            }
        });
        more = new LoadMoreListener(10) {
            @Override
            public void load(int page) {
                requestList(page);
            }
        };
        lv_bags.setOnScrollListener(more);
    }

    @Override
    public void RightButtonClick() {
        startActivity(new Intent(context, CreateBagActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestList(1);
    }

    private void requestList(final int p) {
        RequestParams params = new RequestParams();
        params.put("page", p);
        HttpUtils.getConnection(context, params, "/api/app/new_red_packet", "get", new BaseHandler(context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    if ("SUCCESS".equalsIgnoreCase(object.getString("code"))) {
                        List<NewRedBagListBean.DataBean> data = new Gson().fromJson(responseString, NewRedBagListBean.class).getData();
                        // Page 1 replaces the list, so a resume drops pages loaded earlier; later
                        // pages extend it.
                        if (p == 1) {
                            bags = data;
                        } else {
                            bags.addAll(data);
                        }
                        // loaded receives this page's row count, not the running total.
                        more.loaded(p, data.size());
                        // The full accumulated bags is handed to the adapter, not just this page's
                        // rows.
                        adapter.addAll(bags);
                    } else {
                        Toast.makeText(context, object.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
