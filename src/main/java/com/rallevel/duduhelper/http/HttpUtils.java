/*
 * Sends every request made through getConnection on one static AsyncHttpClient and resolves
 * relative paths against a base address that a system property can override. Before each send the
 * client gets a PersistentCookieStore built from the caller's context. The request then goes out
 * as POST or GET according to the method string.
 */
package com.rallevel.duduhelper.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 网络请求：一个AsyncHttpClient，cookie存在PersistentCookieStore里
 */
public class HttpUtils {
    /**
     * 接口地址，可用系统属性duduhelper.api改为别的服务器
     */
    public static final String HOST = "https://api.sample-host.example";
    /**
     * 每个请求用自己的HttpContext(父为client的，cookie仍从父里取)，同时发出的请求不会互相换掉连接
     */
    private static AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                                                       HttpUriRequest uriRequest, String contentType,
                                                       ResponseHandlerInterface responseHandler, Context context) {
            // Wrapping httpContext instead of passing it gives each request its own attribute map,
            // while lookups still fall through to the shared one.
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
                    responseHandler, context);
        }
    };

    public static String getBaseUrl() {
        // Read on each call, so a change to the property takes effect on the next request.
        return System.getProperty("duduhelper.api", HOST);
    }

    /**
     * @param url    以http开头的完整地址，或接口路径(拼在接口地址后)
     * @param method "get"或"post"，不分大小写
     */
    public static void getConnection(Context context, RequestParams params, String url, String method,
                                     AsyncHttpResponseHandler handler) {
        client.setCookieStore(new PersistentCookieStore(context));
        // Example: "/api/app/user/message" becomes the base address followed by that path; a url
        // that already starts with http, https included, is used unchanged.
        if (!url.startsWith("http")) {
            url = getBaseUrl() + url;
        }
        // Any method other than post in some letter case, null included, goes out as GET.
        if ("post".equalsIgnoreCase(method)) {
            client.post(context, url, params, handler);
        } else {
            client.get(context, url, params, handler);
        }
    }
}
