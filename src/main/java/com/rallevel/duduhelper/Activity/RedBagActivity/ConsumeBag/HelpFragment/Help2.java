/*
 * Shows fixed example text in a padded TextView built in code, with no layout file.
 */
package com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag.HelpFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 成功案例
 */
public class Help2 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getContext());
        // Converts 16 dp to pixels by density and truncates by the int cast; for example, density
        // 1.5 gives 24 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText("嘟嘟咖啡(总店)：发放满100减20的优惠券，一个月内到店消费的新会员增加了三成。\n嘟嘟咖啡(滨江店)：会员专享8.5折券，会员复购率明显提高。");
        return text;
    }
}
