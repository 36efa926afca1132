/*
 * Shows fixed help text in a padded TextView built in code, with no layout file.
 */
package com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag.HelpFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 帮助中心：怎样创建和发放优惠券、红包
 */
public class Help1 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getContext());
        // Converts 16 dp to pixels by the screen density and truncates; for example, density 2.0
        // gives 32 px on every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText("1. 填写名称和领取、使用时间，选择类型。\n2. 填写面额、数量、使用条件、分类和适用门店。\n3. 提交后等待审核，审核通过即开始发放。\n4. 未通过或待审核时可以修改后重新提交。");
        return text;
    }
}
