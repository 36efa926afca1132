/*
 * Lists the shop's cash red packets as name-and-status lines, paged from the server. onResume asks
 * for page 1, which clears the list, and the scroll listener asks for later pages, which append;
 * both go through requestList. Each parsed packet goes into bags and its label into the adapter in
 * the same order, so a tapped row position picks the matching packet, which is passed with its
 * status to the detail screen. The title bar's right button opens the create screen.
 */
package com.rallevel.duduhelper.Activity.RedBagActivity.SpreadBag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.CashBagDetailBean;
import com.rallevel.duduhelper.widget.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 现金红包列表：点一项看详情，右上角创建红包
 */
public class CashBagListActivity extends BaseActivity {
    /**
     * Labels indexed by the packet's numeric status string; for example, status "2" shows 审核通过.
     */
    private static final String[] STATUS = {"待支付", "待审核", "审核通过", "未通过", "待发放", "发放中", "已结束"};
    private ArrayAdapter<String> adapter;
    /**
     * Runs parallel to the adapter's rows: requestList clears and appends both together, so a row
     * position indexes the same packet here.
     */
    private List<CashBagDetailBean.ListBean> bags = new ArrayList<>();
    private LoadMoreListener more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashbag_list);
        initHeadView("现金红包", true, true, R.drawable.ic_add);
        adapter = new ArrayAdapter<>(context, R.layout.simple_textview, new ArrayList<String>());
        ListView lv_bags = (ListView) findViewById(R.id.lv_bags);
        lv_bags.setAdapter(adapter);
        lv_bags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, CashBagDetaiActivity.class);
                intent.putExtra("data", bags.get(position));
                intent.putExtra("status", bags.get(position).getStatus());
                startActivity(intent);
            }
        });
        // The page numbers this listener passes to load are sent as the page parameter, and each
        // response's size is reported back to it through loaded.
        more = new LoadMoreListener(20) {
            @Override
            public void load(int page) {
                requestList(page);
            }
        };
        lv_bags.setOnScrollListener(more);
    }

    @Override
    public void RightButtonClick() {
        startActivity(new Intent(context, CreateCashbag.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading page 1 on every resume refreshes the list after returning from the create or
        // detail screens.
        requestList(1);
    }

    private void requestList(final int p) {
        RequestParams params = new RequestParams();
        params.put("page", p);
        HttpUtils.getConnection(context, params, "/api/app/cash_red_packet", "get", new BaseHandler(context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    if (!"SUCCESS".equalsIgnoreCase(object.getString("code"))) {
                        Toast.makeText(context, object.getString("msg"), Toast.LENGTH_LONG).show();
                        return;
                    }
                    List<CashBagDetailBean.ListBean> list = new Gson().fromJson(responseString, CashBagDetailBean.class).getList();
                    // Only the first page replaces the existing rows; later pages are appended
                    // after them.
                    if (p == 1) {
                        bags.clear();
                        adapter.clear();
                    }
                    bags.addAll(list);
                    more.loaded(p, list.size());
                    for (CashBagDetailBean.ListBean bag : list) {
                        // The status string is parsed as an int and used as an index into STATUS
                        // to build the row label.
                        adapter.add(bag.getName() + "  " + STATUS[Integer.parseInt(bag.getStatus())]);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
