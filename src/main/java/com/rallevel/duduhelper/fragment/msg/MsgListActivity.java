/*
 * Lists the messages of one category, chosen by the "type" extra, and opens a tapped message
 * either as a web page or as a detail screen. The rows are string maps kept in list, which the
 * SimpleAdapter reads directly, so requestData refills that same list and then notifies the
 * adapter. The screen loads once on create with the spinner showing, and each pull-to-refresh
 * repeats the request. onFinish hides the spinner after success and after failure alike.
 */
package com.rallevel.duduhelper.fragment.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.Activity.HtmlActivity;
import com.rallevel.duduhelper.Activity.MsgCenterDetailActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一类消息的列表，type: 3消息,1置顶,4设置,5考试
 */
public class MsgListActivity extends BaseActivity {
    /**
     * Final because the SimpleAdapter holds this exact object; assigning a new list would leave
     * the adapter showing the old rows.
     */
    private final List<Map<String, String>> list = new ArrayList<>();
    private SimpleAdapter adapter;
    private SwipeRefreshLayout swiperefresh;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        type = getIntent().getStringExtra("type");
        // Indexed by the numeric type, so "3" picks 消息 and "5" picks 考试, and blank entries fill
        // the indexes that have no title. type must be a digit string from 0 to 5, or parseInt or
        // the array index throws.
        String[] titles = {"", "置顶", "", "消息", "设置", "考试"};
        initHeadView(titles[Integer.parseInt(type)], true, false, 0);
        ListView lv_msg = (ListView) findViewById(R.id.lv_msg);
        // simple_list_item_2 shows the title on the first line and created_at on the second;
        // detail and url stay in the map only for the click handler.
        adapter = new SimpleAdapter(context, list, android.R.layout.simple_list_item_2,
                new String[]{"title", "created_at"}, new int[]{android.R.id.text1, android.R.id.text2});
        lv_msg.setAdapter(adapter);
        lv_msg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> msg = list.get(position);
                Intent intent;
                // optString stores an empty string for a missing url, so such a message opens the
                // detail screen with its detail text; any non-empty url opens HtmlActivity
                // instead.
                if (TextUtils.isEmpty(msg.get("url"))) {
                    intent = new Intent(context, MsgCenterDetailActivity.class);
                    intent.putExtra("detail", msg.get("detail"));
                } else {
                    intent = new Intent(context, HtmlActivity.class);
                    intent.putExtra("url", msg.get("url"));
                }
                // Both target screens receive the title.
                intent.putExtra("title", msg.get("title"));
                startActivity(intent);
            }
        });
        swiperefresh = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        // Turns the spinner on by hand for the first load, because no user pull starts it.
        swiperefresh.setRefreshing(true);
        requestData();
    }

    private void requestData() {
        RequestParams params = new RequestParams();
        params.put("type", type);
        HttpUtils.getConnection(context, params, "/api/app/user/message", "get", new BaseHandler(context) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Calling the base first keeps its logging of the raw response.
                super.onSuccess(statusCode, headers, responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    // Only a SUCCESS code, in any letter case, replaces the rows; with any other
                    // code the old rows stay and the server's msg is toasted. A malformed body
                    // ends in the JSONException catch and also leaves the list as it was.
                    if ("SUCCESS".equalsIgnoreCase(object.getString("code"))) {
                        JSONArray array = object.getJSONArray("list");
                        // Cleared only after the array has been read, so a response without a list
                        // key throws before the old rows are lost.
                        list.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            Map<String, String> msg = new HashMap<>();
                            for (String key : new String[]{"title", "created_at", "detail", "url"}) {
                                msg.put(key, item.optString(key));
                            }
                            list.add(msg);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // onFinish runs after both success and failure, so the spinner stops either way.
                swiperefresh.setRefreshing(false);
                super.onFinish();
            }
        });
    }
}
