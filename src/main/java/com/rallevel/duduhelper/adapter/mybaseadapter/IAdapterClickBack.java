/*
 * Callback for item clicks that receives the clicked view, its position and its holder.
 */
package com.rallevel.duduhelper.adapter.mybaseadapter;

import android.view.View;

/**
 * 点击事件接口
 */

public interface IAdapterClickBack {

	void onClickBack(View view, int position, ViewHolder holder);
}
