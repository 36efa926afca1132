/*
 * Shows a help page in a WebView titled "帮助中心". The url extra is not loaded directly: it is
 * fetched, and a JSON reply whose code is "SUCCESS" supplies the page url in data.url. Before
 * loading that page, the stored session cookie is copied from the HTTP client's
 * PersistentCookieStore into the WebView's CookieManager so the page sees the same login. A
 * loading dialog stays up from the request until onFinish.
 */
package com.rallevel.duduhelper.Activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtil;
import com.rallevel.duduhelper.http.BaseHandler;
import com.rallevel.duduhelper.http.HttpUtils;
import com.rallevel.duduhelper.widget.ColorDialog_2;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浏览器
 */
public class BaseHtmlActivity extends BaseActivity {

    /**
     * Shows the page url returned by the server, not the url extra.
     */
    private WebView body;
    private CookieManager cookieManager;
    /**
     * Recreated on each cookie sync and read only there.
     */
    private PersistentCookieStore myCookieStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_html);
        body = (WebView) findViewById(R.id.body);
        initHeadView("帮助中心", true, false, 0);
        String url = getIntent().getStringExtra("url");
        // An empty or missing extra ends with a toast; no request is sent and the page stays
        // blank.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "获取url失败", Toast.LENGTH_SHORT).show();
        } else {
            initData(url);
        }
    }


    private void initData(String url) {
        // Dismissed in onFinish, which runs after both success and failure.
        ColorDialog_2.showRoundProcessDialog(context, R.layout.loading_process_dialog_color);
        RequestParams requestParams = new RequestParams();
        HttpUtils.getConnection(context, requestParams, url, "get", new BaseHandler(context) {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The base handler runs first, then the reply is parsed here.
                super.onSuccess(statusCode, headers, responseString);
                try {
                    JSONObject json = new JSONObject(responseString);
                    String code = json.getString("code");
                    // The code is compared ignoring case; any other value shows the server's msg
                    // text.
                    if ("SUCCESS".equalsIgnoreCase(code)) {
                        JSONObject data = json.getJSONObject("data");
                        if (data != null) {
                            String url = data.getString("url");
                            if (!TextUtils.isEmpty(url)) {
                                // Cookies are synced before loadUrl so the first request of the
                                // page already carries the session.
                                getCookies(context);
                                body.loadUrl(url);
                            } else {
                                Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Throws JSONException if msg is absent, which ends in the "没有数据" toast
                        // below.
                        String msg = json.getString("msg");
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFinish() {
                // Runs on success and failure alike, so the dialog never stays open after the
                // request ends.
                ColorDialog_2.dissmissProcessDialog();
                super.onFinish();
            }
        });
    }

    //获取cookie用于webview同步登录状态
    public void getCookies(Context context) {
        // Reads the cookies the HTTP client saved for this app, including the login session.
        myCookieStore = new PersistentCookieStore(context);
        List<Cookie> cookies = myCookieStore.getCookies();
        //拼凑cookie串
        StringBuffer cookieString = new StringBuffer();
        // Keeps only the cookie with the one name checked below and a non-empty value, giving
        // "name=value;". With no match the string is empty.
        for (int i = 0; i < cookies.size(); i++) {
            Cookie cook = cookies.get(i);
            String name = cook.getName();
            String value = cook.getValue();
            LogUtil.w("sddfddsds", name);

            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                if ("dudu_session_4_0".equals(name)) {
                    cookieString.append(name + "=");
                    cookieString.append(value + ";");
                }
            }
        }
        //设置cookie
        syncCookie(HttpUtils.getBaseUrl(), cookieString.toString());
    }

    /**
     * Replaces every WebView cookie with the given string for url; called with the client's base
     * url.
     */
    public void syncCookie(String url, String cookieString) {
        // Before Lollipop CookieSyncManager must exist before CookieManager is used and must be
        // synced by hand.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);
        }
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clearing first keeps only the one session cookie set on the next line.
        cookieManager.removeAllCookie();
        cookieManager.setCookie(url, cookieString);
        // Syncing or flushing writes the cookie out so the WebView sees it on the very next load.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }
}
