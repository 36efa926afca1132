/*
 * Lists the shop's orders for shipping and reloads them each time the screen comes back into view.
 * Each order becomes one text row, and its raw JSON object is kept in a second list so a tapped
 * row can be traced back to its order. Tapping an order opens the dispatch screen if it has no
 * delivery type yet, and the express message screen otherwise, passing the order id.
 */
package com.rallevel.duduhelper.Activity.ExpressActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单发货：待发货的订单去发货，已发货的查看物流
 */
public class ExpressOrderListActivity extends BaseActivity {
    private ArrayAdapter<String> adapter;
    /**
     * Kept index for index with the adapter's rows, because onItemClick looks up the tapped
     * position here.
     */
    private List<JSONObject> orders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_orders);
        initHeadView("订单发货", true, false, 0);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView lv_orders = (ListView) findViewById(R.id.lv_orders);
        lv_orders.setAdapter(adapter);
        lv_orders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject order = orders.get(position);
                // optString returns an empty string for a missing key, so an absent or empty
                // delivery_type opens DispatchActivity, while any non-empty value opens
                // ExpressMsgActivity.
                Class<?> cls = TextUtils.isEmpty(order.optString("delivery_type")) ? DispatchActivity.class : ExpressMsgActivity.class;
                startActivity(new Intent(context, cls).putExtra("order_num_id", order.optString("id")));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting in onResume rather than onCreate refreshes the list whenever the user
        // returns, for example after dispatching an order.
        HttpUtils.getConnection(context, new RequestParams(), "/api/app/order/express", "get", new BaseHandler(context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    // The code is compared ignoring case. Any other code shows the server's msg
                    // and leaves the rows already shown untouched.
                    if (!"SUCCESS".equalsIgnoreCase(object.getString("code"))) {
                        Toast.makeText(context, object.getString("msg"), Toast.LENGTH_LONG).show();
                        return;
                    }
                    JSONArray list = object.getJSONArray("list");
                    // Both lists are cleared together before refilling so positions keep matching.
                    // If a row lacks order_num, goods or status, getString throws and only the
                    // rows before it remain.
                    orders.clear();
                    adapter.clear();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject order = list.getJSONObject(i);
                        orders.add(order);
                        // Fields are joined with two spaces; order_num "A1", goods "Tea", status
                        // "paid" gives the row "A1  Tea  paid".
                        adapter.add(order.getString("order_num") + "  " + order.getString("goods") + "  " + order.getString("status"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
