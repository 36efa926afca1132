/*
 * Loads the url extra straight into a WebView, with an optional title extra for the header and a
 * progress bar that tracks page loading. It uses the same cookie step as BaseHtmlActivity: the
 * saved session cookie is copied from PersistentCookieStore into CookieManager before the page
 * loads, so the page opens logged in. The WebView runs JavaScript and DOM storage, prefers cached
 * content and, from Lollipop on, blocks http content inside https pages.
 */
package com.rallevel.duduhelper.Activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.Utils.LogUtil;
import com.rallevel.duduhelper.http.HttpUtils;
import com.loopj.android.http.PersistentCookieStore;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class HtmlActivity extends BaseActivity {

    private WebView body;
    /**
     * Static, so every instance shares it; each getCookies call replaces it.
     */
    private static PersistentCookieStore myCookieStore;
    private ProgressBar progressBar1;
    private CookieManager cookieManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);
        initView();
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // A missing title gives an empty header rather than a null one.
        if (!TextUtils.isEmpty(title)) {
            initHeadView(title, true, false, 0);
        } else {
            initHeadView("", true, false, 0);
        }
        // An empty url only shows a toast; cookies are not touched.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "获取url失败", Toast.LENGTH_SHORT).show();
        } else {
            // Called before loadUrl so the first request of the page carries the session cookie.
            getCookies(context);
            body.loadUrl(url);
        }
    }

    private void initView() {
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        body = (WebView) findViewById(R.id.body);
        // Shows the bar while a load is under 100 percent and hides it at 100; it stays visible
        // until the first progress event.
        body.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar1.setVisibility(View.GONE);
                } else {
                    progressBar1.setVisibility(View.VISIBLE);
                    progressBar1.setProgress(newProgress);
                }
            }
        });
        // Settings must be in place before loadUrl in onCreate, which is why initView runs first.
        WebSettings webSetting = body.getSettings();
        //设置JS页面交互，需设置为true
        webSetting.setJavaScriptEnabled(true);
        //优先使用缓存
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //不使用应用缓存
        webSetting.setAppCacheEnabled(false);

        //自适应屏幕
        webSetting.setLoadWithOverviewMode(true);
        // Together with overview mode, lays out wide pages to the screen width.
        webSetting.setUseWideViewPort(true);
        //使用localStorage必须设置为true
        webSetting.setDomStorageEnabled(true);

        //允许加载网络图片
        webSetting.setBlockNetworkImage(false);
        //不许https页面加载http资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_NEVER_ALLOW exists only from Lollipop; earlier versions keep their
            // default.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    //获取cookie用于webview同步登录状态
    public void getCookies(Context context) {
        // Reads the cookies the HTTP client saved; the list is filtered to one name with a
        // non-empty value.
        myCookieStore = new PersistentCookieStore(context);
        List<Cookie> cookies = myCookieStore.getCookies();
        //拼凑cookie串
        StringBuffer cookieString = new StringBuffer();
        // Matching cookies build "name=value;"; if none match, an empty string is sent to
        // syncCookie.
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
     * Clears all WebView cookies, sets the one string for url, then syncs before Lollipop or
     * flushes after it.
     */
    public void syncCookie(String url, String cookieString) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);
        }
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clearing first means only the session cookie set next stays in the WebView.
        cookieManager.removeAllCookie();
        cookieManager.setCookie(url, cookieString);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }
}
