/*
 * Shared Robolectric scaffolding for the app's UI tests. Every test gets a new ApiServer before it
 * runs, and that server is stopped afterwards. Helpers drive activities by typing, clicking,
 * pulling to refresh, scrolling and confirming dialogs. Asynchronous results are awaited by
 * polling: waitFor keeps idling the main looper, where the HTTP client delivers its callbacks,
 * until a condition holds. next consumes the intent an activity started, builds the target
 * activity and records its controller in the static controller field, so entry and signIn can
 * chain through it. The HTTP client is read reflectively from HttpUtils' static field to cancel
 * leftover requests and to tell whether any are still running.
 */
package com.rallevel.duduhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.rallevel.duduhelper.Activity.MainActivity;
import com.rallevel.duduhelper.Activity.WelcomeActivity.LoginActivity;
import com.rallevel.duduhelper.http.HttpUtils;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import apiserver.ApiServer;

/** 每个测试在 127.0.0.1 的空闲端口上起一个接口服务器替身 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Replaced before each test; subclasses use its url and db and register failing paths through
     * it.
     */
    protected ApiServer server;

    /**
     * Runs before every test method, so no test reaches another test's server instance.
     */
    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
    }

    /** 停掉服务器，并取消 app 里还没完成的请求，免得它们的重试拖到下一个测试 */
    @After
    public void stopServer() {
        // The client sits in a static field of HttpUtils that outlives a single test, so it is
        // reached reflectively; passing true lets requests already running be interrupted as well
        // as queued ones dropped.
        server.stop();
        ((AsyncHttpClient) ReflectionHelpers.getStaticField(HttpUtils.class, "client")).cancelAllRequests(true);
    }

    /** 空转主线程(loopj 在主线程回调)直到条件成立，最多30秒 */
    public static void waitFor(BooleanSupplier condition) {
        // 1200 rounds of about 25 ms give the 30-second ceiling; the condition is checked before
        // each round, so a condition that already holds costs no sleep.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            // Idling runs everything queued on the main looper, which is where response callbacks
            // land.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as an unchecked failure rather than letting the loop
                // carry on.
                throw new RuntimeException(e);
            }
        }
        // One last idle lets callbacks posted during the final sleep run before the condition is
        // checked again, and the assertion fails with the timeout message if it still does not
        // hold.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("等待超时", condition.getAsBoolean());
    }

    /** 最近一次 next 建起来的页面 */
    public static ActivityController<?> controller;

    /** 等 from 打开下一个页面并把它建起来 */
    public static <T extends Activity> T next(final Activity from, Class<T> cls) {
        // Peeking leaves the intent queued; getNextStartedActivity below removes it, so a later
        // next on the same activity waits for a new start.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The actual class name is used as the failure message, so a wrong target reports which
        // activity really started.
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(cls.getName()));
        // setup runs create, start, resume and makes the activity visible, with the captured
        // intent as its launch intent.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        // Overwritten by every call, so a caller that needs an earlier page's controller must save
        // it before calling next again.
        controller = c;
        return c.get();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
    }

    public static String text(View v, int id) {
        // Throws ClassCastException if the view is not a TextView and NullPointerException if the
        // id is not found.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        // Searches the activity's whole window view tree.
        return text(a.getWindow().getDecorView(), id);
    }

    /** 等到最近的提示是 msg */
    public static void toastIs(String msg) {
        waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 下拉刷新：调用 SwipeRefreshLayout 下拉结束时调用的监听(Robolectric 不画下拉动画) */
    public static void pull(View swipe) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    public static void pull(Activity a) {
        pull(a.findViewById(R.id.swiperefresh));
    }

    /** 滑到列表底部停下 */
    public static void scrollListToEnd(ListView lv) {
        // Selects the last data row by skipping footers; for example, 10 rows plus one footer give
        // a count of 11, so position 9 is selected.
        lv.setSelection(lv.getCount() - 1 - lv.getFooterViewsCount());
        // A second of idle time lets the list lay out and settle on the selection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The last visible position must be the very last entry, footer included, which proves the
        // list reached its end.
        assertEquals(lv.getCount() - 1, lv.getLastVisiblePosition());
        // Setting a selection does not fire scroll-state callbacks here, so the list's scroll
        // listener is told directly that scrolling stopped, which the tests use to ask for the
        // next page.
        shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** 等一个提示出现并返回它的文字 */
    public static String toast() {
        // Any latest toast satisfies the wait, so a toast left over from an earlier step returns
        // at once unless ShadowToast was reset.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** app 发出的请求都已回来(回复都已交给主线程) */
    public static boolean answered() {
        AsyncHttpClient client = ReflectionHelpers.getStaticField(HttpUtils.class, "client");
        // No active pool threads means the background side of every request has finished;
        // callbacks may still be queued on the main looper.
        return ((ThreadPoolExecutor) client.getThreadPool()).getActiveCount() == 0;
    }

    /** 在最近打开的 TimeSelector 里选一个时间并点"确定" */
    public static void pickTime(int year, int month, int day, int hour, int minute) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view must hold the date picker as child 0 and the time picker as child 1;
        // month is 1-based here while DatePicker counts from zero, so month 3 becomes 2.
        ViewGroup layout = (ViewGroup) shadowOf(dialog).getView();
        ((DatePicker) layout.getChildAt(0)).updateDate(year, month - 1, day);
        ((TimePicker) layout.getChildAt(1)).setHour(hour);
        ((TimePicker) layout.getChildAt(1)).setMinute(minute);
        // The positive button's listener writes the chosen time, and idling lets anything it posts
        // run before the helper returns.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 点主页右上角，在功能列表里点 title 那一项，返回打开的页面 */
    public static <T extends Activity> T entry(MainActivity main, String title, Class<T> cls) {
        click(main, R.id.iv_head_right);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Every item whose text equals title is clicked; if none matches, next fails with the
        // timeout message.
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            if (title.equals(dialog.getListView().getItemAtPosition(i))) {
                shadowOf(dialog).clickOnItem(i);
            }
        }
        return next(main, cls);
    }

    /** 像商户一样用演示账号登录，返回主页 */
    public MainActivity signIn() {
        // Starts from a fresh login screen and signs in with the fixed demo phone and password.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_password, "dudu123");
        click(login, R.id.btn_login);
        // The main page is reached only if the login screen starts MainActivity.
        return next(login, MainActivity.class);
    }
}
