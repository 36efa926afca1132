/*
 * Page for adding a product; the rule label opens the rule page for a result and, on success,
 * marks the rule as set.
 */
package com.rallevel.duduhelper.Activity.BigBandActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;

/**
 * 添加商品：设置抢购规则(ProductRuleActivity 确定后返回)
 */
public class ShopProductAddActivity extends BaseActivity {
    private TextView tv_rule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_product_add);
        initHeadView("添加商品", true, false, 0);
        tv_rule = (TextView) findViewById(R.id.tv_rule);
        tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is what onActivityResult checks, so the two must change together.
                startActivityForResult(new Intent(context, ProductRuleActivity.class), 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result leaves the label unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            tv_rule.setText("抢购规则：已设置");
        }
    }
}
