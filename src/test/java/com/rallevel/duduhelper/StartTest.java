/*
 * Tests the guide screen, sign-in persistence and refusals, the message centre with its unread
 * counts, a server error on the message list, and the help page. Each test signs in through signIn
 * or builds LoginActivity directly, follows started activities with next, and waits on toasts or
 * view text that change once responses arrive.
 */
package com.rallevel.duduhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;

import com.rallevel.duduhelper.Activity.BaseHtmlActivity;
import com.rallevel.duduhelper.Activity.HtmlActivity;
import com.rallevel.duduhelper.Activity.MainActivity;
import com.rallevel.duduhelper.Activity.MsgCenterDetailActivity;
import com.rallevel.duduhelper.Activity.WelcomeActivity.GuideActivity;
import com.rallevel.duduhelper.Activity.WelcomeActivity.LoginActivity;
import com.rallevel.duduhelper.application.PreferenceManager;
import com.rallevel.duduhelper.fragment.msg.MsgListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTestBase {

    @Test
    public void guideOpensLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(guide, R.id.enterButton);
        next(guide, LoginActivity.class);
        // isFinishing proves the guide finished itself after starting login.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void signInKeepsTheMerchant() {
        MainActivity main = signIn();
        // Sign-in must store the shop id under two keys and set all three role flags; the default
        // values make any missing key fail the check.
        SharedPreferences sp = main.getSharedPreferences("userconig", Context.MODE_PRIVATE);
        assertEquals("1", sp.getString("shopid", ""));
        assertEquals("1", sp.getString("currentShopId", ""));
        assertTrue(sp.getBoolean("isManager", false) && sp.getBoolean("isMainShop", false) && sp.getBoolean("isVipOpen", false));
        // The PreferenceManager singleton also has to hold the header value and the trade flag
        // after sign-in.
        assertEquals("dolife", PreferenceManager.instance().getheader());
        assertTrue(PreferenceManager.instance().getTrade());
        assertEquals("嘟嘟咖啡(总店)", text(main, R.id.tv_head_title));
    }

    @Test
    public void signInRefusals() {
        // Refusals are checked in order: empty phone, empty password, wrong password from the
        // server, then no server at all.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", toast());
        type(login, R.id.et_phone, "13800000000");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", toast());
        type(login, R.id.et_password, "wrong");
        click(login, R.id.btn_login);
        // The exact text is awaited instead of calling toast(), which would return the previous
        // refusal at once.
        waitFor(() -> "手机号或密码错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // With the server stopped, the same click has to end in the network message while the
        // login screen stays open.
        server.stop();
        click(login, R.id.btn_login);
        waitFor(() -> "网络异常，稍后再试".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void messagesListAndDetail() {
        MainActivity main = signIn();
        // Saved now because the next call to next overwrites the static controller with the
        // message list's.
        ActivityController<?> mainController = controller;
        // Message groups arrive asynchronously, so the first row's title is awaited before its
        // unread count of 1 is read.
        waitFor(() -> "会员卡到期提醒".equals(text(main, R.id.title1)));
        assertEquals("1", text(main, R.id.num1));
        // The third badge is INVISIBLE, keeping its space, while the fourth row is GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.num3).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl4).getVisibility());
        // The total unread badge starts at 2 and drops to 1 once a message has been opened.
        waitFor(() -> "2".equals(text(main, R.id.tv_msg_num)));

        click(main, R.id.rl1);
        MsgListActivity list = next(main, MsgListActivity.class);
        final ListView lv = (ListView) list.findViewById(R.id.lv_msg);
        // Two messages are listed for the first group; the first opens the detail screen.
        waitFor(() -> lv.getAdapter().getCount() == 2);
        shadowOf(lv).performItemClick(0);
        MsgCenterDetailActivity detail = next(list, MsgCenterDetailActivity.class);
        assertEquals("会员卡到期提醒", text(detail, R.id.tv_head_title));
        assertEquals("3 位会员的会员卡将在本周到期", text(detail, R.id.body).trim());

        // 看过的消息变为已读
        mainController.pause().resume();
        // After the pause and resume cycle the first badge hides and the total falls from 2 to 1.
        waitFor(() -> main.findViewById(R.id.num1).getVisibility() == View.INVISIBLE);
        waitFor(() -> "1".equals(text(main, R.id.tv_msg_num)));

        click(main, R.id.rl2);
        list = next(main, MsgListActivity.class);
        final ListView top = (ListView) list.findViewById(R.id.lv_msg);
        waitFor(() -> top.getAdapter().getCount() == 1);
        shadowOf(top).performItemClick(0);
        // An entry in the second group opens as a web page instead of a detail screen.
        HtmlActivity html = next(list, HtmlActivity.class);
        assertEquals("嘟嘟助手新版上线", text(html, R.id.tv_head_title));
        // The page is loaded from the test server's own url, so the session cookie asserted below
        // applies to it.
        assertEquals(server.url + "/html/news/1", shadowOf((WebView) html.findViewById(R.id.body)).getLastLoadedUrl());
        // https 页面里不加载 http 的脚本和资源
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) html.findViewById(R.id.body)).getSettings().getMixedContentMode());
        // 会话 cookie 交给 WebView，给的是页面所在的服务器
        assertTrue(CookieManager.getInstance().getCookie(server.url).startsWith("dudu_session_4_0="));
    }

    @Test
    public void messageServerError() {
        // Registering an error on the message-list path before signing in makes the main page's
        // first message request fail, and the server's text appears as a toast.
        server.error("/api/app/user/messagelist", "系统维护中");
        signIn();
        assertEquals("系统维护中", toast());
    }

    @Test
    public void helpCentreFromMain() {
        MainActivity main = signIn();
        // Opened through the main page's top-right list by its title.
        BaseHtmlActivity help = entry(main, "帮助中心", BaseHtmlActivity.class);
        assertEquals("帮助中心", text(help, R.id.tv_head_title));
        final WebView body = (WebView) help.findViewById(R.id.body);
        // The URL is polled for rather than asserted at once.
        waitFor(() -> (server.url + "/html/help").equals(shadowOf(body).getLastLoadedUrl()));
        assertTrue(CookieManager.getInstance().getCookie(server.url).startsWith("dudu_session_4_0="));
    }
}
