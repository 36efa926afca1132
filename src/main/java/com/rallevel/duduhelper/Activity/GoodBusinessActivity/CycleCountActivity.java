/*
 * Reuses the parent's chart-and-list statistics screen, pointed at the cycle-client endpoint with
 * three period tabs and the count column hidden.
 */
package com.rallevel.duduhelper.Activity.GoodBusinessActivity;

import android.os.Bundle;

import com.rallevel.duduhelper.R;

/**
 * 周期内客户(type 5)：7/15/30天内消费过的客户，同复购统计的页面
 */
public class CycleCountActivity extends OrderCountActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_rebuy_count, "周期内客户", "/api/app/stat/cycle_client", false,
                new String[]{"7天", "15天", "30天"});
    }
}
