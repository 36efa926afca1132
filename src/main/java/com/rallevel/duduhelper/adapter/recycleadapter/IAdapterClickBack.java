/*
 * Callback for item clicks that receives the clicked view, its position and its adapter.
 */
package com.rallevel.duduhelper.adapter.recycleadapter;

import android.view.View;

/**
 * 点击事件接口
 */

public interface IAdapterClickBack {

    void onClickBack(View view, int position, BaseRecyclerAdapter adapter);

}
