/*
 * Base callback for the app's requests. On success it only logs the response text, so subclasses
 * override onSuccess, call super and then parse. On failure it logs the status and the throwable
 * and shows a network-error toast through the context given at construction.
 */
package com.rallevel.duduhelper.http;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.rallevel.duduhelper.Utils.LogUtil;

import org.apache.http.Header;

/**
 * 请求回调的基类：成功时记录返回内容，失败时提示网络异常
 */
public class BaseHandler extends TextHttpResponseHandler {
    /**
     * Used only to show the failure toast.
     */
    private final Context mContext;

    public BaseHandler(Context context) {
        mContext = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        LogUtil.d("response", responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LogUtil.w("response", statusCode + " " + throwable);
        Toast.makeText(mContext, "网络异常，稍后再试", Toast.LENGTH_SHORT).show();
    }
}
