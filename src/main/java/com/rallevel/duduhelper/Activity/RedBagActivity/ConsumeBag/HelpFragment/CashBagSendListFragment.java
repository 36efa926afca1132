/*
 * Shows a list of records for one red packet, fetched once each time the view is built.
 * onCreateView makes a ListView with an empty CashBagSendListAdapter and sends a GET to the
 * packet's logs path, with a type parameter taken from type(). If the response code is SUCCESS,
 * the parsed list is appended to the adapter; any other code is shown in a toast with the
 * response's msg. Subclasses change only type() to ask for another kind of record.
 */
package com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag.HelpFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.rallevel.duduhelper.adapter.CashBagSendListAdapter;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.javabean.CashBagSendlistBean;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包的领取记录(参数 id 为红包id)
 */
public class CashBagSendListFragment extends Fragment {
    /**
     * A new, empty adapter replaces this on every onCreateView, so a rebuilt view starts empty and
     * is refilled by its own request.
     */
    private CashBagSendListAdapter adapter;

    /**
     * 记录类型：领取(receive)
     */
    protected String type() {
        // Sent as the type request parameter; CashBagUsedListFragment overrides it to ask for use
        // records instead.
        return "receive";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        adapter = new CashBagSendListAdapter(getContext(), new ArrayList<CashBagSendlistBean.ListBean>());
        listView.setAdapter(adapter);
        RequestParams params = new RequestParams();
        params.put("type", type());
        // The packet id is read from the fragment arguments under "id", so arguments must be set
        // before the view is created; for example, id 7 gives /api/app/new_red_packet/7/logs.
        HttpUtils.getConnection(getContext(), params, "/api/app/new_red_packet/" + getArguments().getString("id") + "/logs", "get", new BaseHandler(getContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                super.onSuccess(statusCode, headers, responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    if ("SUCCESS".equalsIgnoreCase(object.getString("code"))) {
                        adapter.addall(new Gson().fromJson(responseString, CashBagSendlistBean.class).getList());
                    } else {
                        Toast.makeText(getContext(), object.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return listView;
    }
}
