/*
 * Lists courier companies parsed from the JSON in WuLiu and filters them as the search text
 * changes. On a tap it posts the chosen ExpressBean to the default EventBus and closes. A page
 * that wants the choice must be registered on the bus to receive it.
 */
package com.rallevel.duduhelper.Activity.ExpressActivity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.adapter.ExpressListAdapter;
import com.rallevel.duduhelper.bean.ExpressBean;
import com.rallevel.duduhelper.bean.WuLiu;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 全部快递公司，可按名称/拼音首字母/编码筛选；选中后交给发货页
 */
public class AllExpressActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_express);
        initHeadView("选择快递公司", true, false, 0);
        // The TypeToken subclass keeps the List<ExpressBean> element type for Gson, which a plain
        // List.class would lose.
        List<ExpressBean> list = new Gson().fromJson(WuLiu.getJson(), new TypeToken<List<ExpressBean>>() {
        }.getType());
        // final so the click and text listeners below can use it.
        final ExpressListAdapter adapter = new ExpressListAdapter(context, 0, list);
        ListView list_express = (ListView) findViewById(R.id.list_express);
        list_express.setAdapter(adapter);
        list_express.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the adapter the list shows, at the clicked position, and
                // is posted before the page finishes.
                EventBus.getDefault().post(adapter.getItem(position));
                finish();
            }
        });
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including clearing the box.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
