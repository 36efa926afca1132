/*
 * Sets up the "大牌抢购" screen by inflating its layout and a header with a history icon; the view and
 * data setup steps it calls are currently empty.
 */
package com.rallevel.duduhelper.Activity.BigBandActivity;

import android.os.Bundle;

import com.rallevel.duduhelper.Activity.BaseActivity;
import com.rallevel.duduhelper.R;

public class BigBandGroupDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_band_group_detail);

		initHeadView("大牌抢购", true, true, R.drawable.icon_historical);
		initView();
		initData();
	}

	/**
	 * 通过findviewbyid()的方式对控件进行初始化操作
	 */
	private void initView() {
	}

	/**
	 * 对数据进行初始化操作
	 */
	private void initData() {

	}

}
