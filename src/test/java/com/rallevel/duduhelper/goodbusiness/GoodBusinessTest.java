/*
 * Robolectric UI tests for the good-business dashboard tab of MainActivity and for the statistics,
 * shop-analysis and send-message screens it opens. Every test goes through dashboard(), which
 * signs in, switches to the tab and waits for yesterday's amount. The test then clicks into a
 * screen and waits for its asynchronous load before reading views. The helpers columns(), rows()
 * and y() flatten chart and list contents into strings or floats, so one assertEquals covers a
 * whole chart or list. Data comes from server.db, which tests edit before a reload, while
 * server.error and server.stop make later requests fail so the toasts and leftover view state can
 * be checked.
 */
package com.rallevel.duduhelper.goodbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallevel.duduhelper.Activity.GoodBusinessActivity.BaseCountActivity;
import com.rallevel.duduhelper.Activity.GoodBusinessActivity.CycleCountActivity;
import com.rallevel.duduhelper.Activity.GoodBusinessActivity.OrderCountActivity;
import com.rallevel.duduhelper.Activity.GoodBusinessActivity.RebuyCountActivity;
import com.rallevel.duduhelper.Activity.GoodBusinessActivity.ShopAnaylsisActivity;
import com.rallevel.duduhelper.Activity.GuestManageActivity.SendMessageActivity;
import com.rallevel.duduhelper.Activity.MainActivity;
import com.rallevel.duduhelper.AppTestBase;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.widget.ColorDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import apiserver.ApiServer;

public class GoodBusinessTest extends AppTestBase {

    /** 登录后点底部的"好生意" */
    private MainActivity dashboard() {
        MainActivity main = signIn();
        click(main, R.id.tv_tab_business);
        // The null check runs first because the tab's views may not exist yet right after the
        // click. A non-empty amount is taken as the end of the first load, so callers can assert
        // on the dashboard at once.
        waitFor(() -> main.findViewById(R.id.yesterday_count) != null && text(main, R.id.yesterday_count).length() > 0);
        return main;
    }

    /** 柱状图各柱的值 */
    private static String columns(Activity a) {
        List<String> out = new ArrayList<>();
        for (Column c : ((ColumnChartView) a.findViewById(R.id.colum_chart)).getColumnChartData().getColumns()) {
            // Only the first value of each column is read and cast to int, which drops any
            // fraction, so columns holding 3, 4, 9 and 8 give "3,4,9,8". On every count screen
            // tested here, each column matches the row count of the tab in the same position; for
            // example, high-value tabs 1 to 4 load 3, 4, 9 and 8 rows.
            out.add(String.valueOf((int) c.getValues().get(0).getValue()));
        }
        return String.join(",", out);
    }

    private static float chartTop(Activity a) {
        // The top of the maximum viewport serves as the chart's height; countServerErrors expects
        // 5 when a screen got no column data.
        return ((ColumnChartView) a.findViewById(R.id.colum_chart)).getMaximumViewport().top;
    }

    /** 客户列表：每行"名字 值" */
    private static String rows(Activity a) {
        ListView lv = (ListView) a.findViewById(R.id.lv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Passing null as convertView makes the adapter build a fresh row for every position,
            // so rows that are off screen are read too.
            View v = lv.getAdapter().getView(i, null, lv);
            out.add(((TextView) v.findViewById(R.id.tv_name)).getText() + " " + ((TextView) v.findViewById(R.id.tv_value)).getText());
        }
        return String.join(",", out);
    }

    private static void waitRows(Activity a, int n) {
        // Polls for an exact count rather than a minimum, so after a tab click or a scroll it
        // returns only once the list has the size expected for the new data.
        waitFor(() -> ((ListView) a.findViewById(R.id.lv)).getAdapter().getCount() == n);
    }

    private static float y(Activity a, int chart, int line, int x) {
        List<PointValue> values = ((LineChartView) a.findViewById(chart)).getLineChartData().getLines().get(line).getValues();
        // line picks the series and x the point within it; both are zero-based List indexes, so an
        // index out of range throws instead of failing an assertion.
        return values.get(x).getY();
    }

    @Test
    public void dashboardShowsYesterdayAndRefreshes() {
        MainActivity main = dashboard();
        assertEquals("￥ 90.00", text(main, R.id.yesterday_count));
        assertEquals("杭州市超过75%的商家", text(main, R.id.count_nun));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_isvisible).getVisibility());
        assertTrue(!((SwipeRefreshLayout) main.findViewById(R.id.swiperefresh)).isRefreshing());

        // 昨天又来一笔，下拉刷新
        server.db.getAsJsonObject("goodbusiness").getAsJsonArray("orders").add(JsonParser.parseString(
                "{\"id\":19,\"customer_id\":4,\"cash_fee\":\"40.00\",\"created_at\":\"2026-12-08 21:00:00\",\"type\":\"pay\"}"));
        // The added order is 40.00 on the dashboard's yesterday, so after the pull the amount
        // should go from 90.00 to 130.00; the wait is needed because the refresh answers
        // asynchronously.
        pull(main);
        waitFor(() -> "￥ 130.00".equals(text(main, R.id.yesterday_count)));
        // With the larger total, the rank text rises from 75% to 100%.
        assertEquals("杭州市超过100%的商家", text(main, R.id.count_nun));

        // 回到消息标签
        click(main, R.id.tv_tab_message);
        // Going back to the message tab must show its list again, checked through the first card's
        // title.
        waitFor(() -> main.findViewById(R.id.title1) != null && "会员卡到期提醒".equals(text(main, R.id.title1)));
    }

    @Test
    public void dashboardRules() {
        // zybank 且无交易权限：隐藏下方区域；昨日无交易显示 0
        JsonObject merchant = server.db.getAsJsonObject("merchant");
        merchant.addProperty("header", "zybank");
        merchant.addProperty("trade", false);
        // Moving the server's today forward leaves the new yesterday without orders, which gives
        // the zero values below.
        server.db.getAsJsonObject("goodbusiness").addProperty("today", "2026-12-12");
        MainActivity main = dashboard();
        // A zero total is shown as "￥ 0", without the two decimals a nonzero total gets.
        assertEquals("￥ 0", text(main, R.id.yesterday_count));
        assertEquals("杭州市超过0%的商家", text(main, R.id.count_nun));
        // GONE rather than INVISIBLE, so the hidden area also gives up its space.
        assertEquals(View.GONE, main.findViewById(R.id.ll_isvisible).getVisibility());

        // server.error makes the dashboard endpoint answer with this message, which the app shows
        // as a toast.
        server.error("/api/app/goodbusiness/index", "系统维护中");
        pull(main);
        assertEquals("系统维护中", toast());
        // Clearing the recorded toasts keeps the maintenance message from being read again as the
        // result of the next failure.
        ShadowToast.reset();
        server.stop();
        pull(main);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swiperefresh);
        // With the server stopped, the request fails on the network; waiting for the spinner to
        // stop means the failure has been handled before its toast is read.
        waitFor(() -> !swipe.isRefreshing());
        assertEquals("网络异常，稍后再试", toast());
        // The failed refreshes keep the amount from the last successful load.
        assertEquals("￥ 0", text(main, R.id.yesterday_count));
    }

    @Test
    public void shopAnalysis() {
        MainActivity main = dashboard();
        click(main, R.id.shop_analysis);
        ShopAnaylsisActivity shop = next(main, ShopAnaylsisActivity.class);
        // The total arriving marks the end of the load; each pair below puts the new_ view before
        // the last_ view.
        waitFor(() -> "13".equals(text(shop, R.id.total_num)));
        assertEquals("3/4", text(shop, R.id.new_guest_num) + "/" + text(shop, R.id.last_guest_num));
        assertEquals("54.50/49.80", text(shop, R.id.new_guest_price) + "/" + text(shop, R.id.last_guest_price));
        assertEquals("8/8", text(shop, R.id.new_order_num) + "/" + text(shop, R.id.last_order_num));
        assertEquals("218.00/249.00", text(shop, R.id.new_trade_price) + "/" + text(shop, R.id.last_trade_price));
        // 上周一 42、周三 38；本周二 90 元 2 笔
        assertEquals(42f, y(shop, R.id.line_chart, 0, 0), 0);
        // In line_chart, series 0 holds last week and series 1 this week, with x counted from
        // Monday, so index 2 is Wednesday and index 1 is Tuesday.
        assertEquals(38f, y(shop, R.id.line_chart, 0, 2), 0);
        assertEquals(90f, y(shop, R.id.line_chart, 1, 1), 0);
        assertEquals(2f, y(shop, R.id.line_chart_order, 1, 1), 0);
        // The week chart puts the order count in series 0 and the amount in series 1, so the same
        // Tuesday reads 2 there and 90 here.
        assertEquals(2f, y(shop, R.id.line_chart_week, 0, 1), 0);
        assertEquals(90f, y(shop, R.id.line_chart_week, 1, 1), 0);
        // The month chart starts hidden; btn_month and btn_week switch which of the two charts is
        // visible.
        assertEquals(View.GONE, shop.findViewById(R.id.line_chart_month).getVisibility());

        click(shop, R.id.btn_month);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.line_chart_month).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.line_chart_week).getVisibility());
        assertEquals(33f, y(shop, R.id.line_chart_month, 1, 4), 0);
        click(shop, R.id.btn_week);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.line_chart_week).getVisibility());
    }

    @Test
    public void highValueCustomers() {
        MainActivity main = dashboard();
        click(main, R.id.high_value_guest);
        BaseCountActivity a = next(main, BaseCountActivity.class);
        waitRows(a, 3);
        assertEquals("高价值客户", text(a, R.id.tv_head_title));
        assertEquals("3,4,9,8", columns(a));
        assertEquals("张伟 2026-12-08,王芳 2026-12-07,李娜 2026-12-08", rows(a));
        click(a, R.id.rl_2);
        waitRows(a, 4);
        click(a, R.id.rl_4);
        waitRows(a, 8);
        // A customer without a date shows "无" in its place.
        assertTrue(rows(a).startsWith("杨磊 2026-10-15,赵敏 无"));
        click(a, R.id.rl_3);
        waitRows(a, 9);
        assertEquals(View.VISIBLE, a.findViewById(R.id.line_3).getVisibility());
        // Only the selected tab's line view is shown; the others are INVISIBLE rather than GONE,
        // so they keep their space.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.line_1).getVisibility());
    }

    @Test
    public void orderCountsPageOnScroll() {
        MainActivity main = dashboard();
        click(main, R.id.order_sum);
        BaseCountActivity a = next(main, BaseCountActivity.class);
        // The first tab's column counts 11, but the first request gives 10 rows, so scrolling to
        // the end must fetch the eleventh.
        waitRows(a, 10);
        assertEquals("订单数统计", text(a, R.id.tv_head_title));
        assertEquals("11,1,1,0", columns(a));
        scrollListToEnd((ListView) a.findViewById(R.id.lv));
        waitRows(a, 11);
        // A customer with 0 orders is still listed.
        assertTrue(rows(a).startsWith("李娜 2,刘洋 1,陈静 2,杨磊 1,赵敏 0"));
        click(a, R.id.rl_3);
        waitFor(() -> "张伟 7".equals(rows(a)));
    }

    @Test
    public void exchangeCountAndConsumeCycle() {
        MainActivity main = dashboard();
        click(main, R.id.exchange_count);
        // The same activity class serves both the exchange-count button and the consume-cycle
        // button; only the title and the data differ.
        OrderCountActivity a = next(main, OrderCountActivity.class);
        waitRows(a, 2);
        assertEquals("兑换次数统计", text(a, R.id.tv_head_title));
        assertEquals("2,1,0,0", columns(a));
        assertEquals("张伟 1,李娜 1", rows(a));
        click(a, R.id.rl_2);
        waitFor(() -> "陈静 2".equals(rows(a)));

        // The consume-cycle screen is opened from main while the exchange screen is still open,
        // giving a second OrderCountActivity that is checked on its own.
        click(main, R.id.consume_circle);
        OrderCountActivity c = next(main, OrderCountActivity.class);
        waitRows(c, 1);
        assertEquals("消费周期统计", text(c, R.id.tv_head_title));
        assertEquals("1,3,0,0", columns(c));
        assertEquals("王芳 7", rows(c));
        click(c, R.id.rl_2);
        waitFor(() -> "张伟 8,李娜 10,陈静 8".equals(rows(c)));
    }

    @Test
    public void cycleCustomersAndRebuy() {
        MainActivity main = dashboard();
        click(main, R.id.cycle_guest);
        CycleCountActivity a = next(main, CycleCountActivity.class);
        waitRows(a, 4);
        assertEquals("周期内客户", text(a, R.id.tv_head_title));
        assertEquals("4,4,5", columns(a));
        click(a, R.id.rl_3);
        waitRows(a, 5);
        assertTrue(rows(a).contains("刘洋 2026-11-20"));

        click(main, R.id.reconsume_count);
        RebuyCountActivity r = next(main, RebuyCountActivity.class);
        waitRows(r, 2);
        assertEquals("复购率分析", text(r, R.id.tv_head_title));
        assertEquals("2,4,4", columns(r));
        // The first rebuy tab is labelled with a 7-day window.
        assertEquals("7天", text(r, R.id.tv_1));
        click(r, R.id.rl_2);
        waitFor(() -> "张伟 2026-12-08,王芳 2026-12-07,李娜 2026-12-08,陈静 2026-12-03".equals(rows(r)));
    }

    @Test
    public void countServerErrors() {
        // The error is registered before the screen opens, so its very first load fails.
        server.error("/api/app/stat/senior_client", "统计维护中");
        MainActivity main = dashboard();
        click(main, R.id.high_value_guest);
        BaseCountActivity a = next(main, BaseCountActivity.class);
        // showedToast searches every toast shown so far, so it still passes if another toast came
        // after this one.
        waitFor(() -> ShadowToast.showedToast("统计维护中"));
        // 没有图表数据：图表取最小高度，页面还开着
        waitFor(() -> chartTop(a) == 5);

        server.error("/api/app/stat/re_purchase", "复购维护中");
        click(main, R.id.reconsume_count);
        RebuyCountActivity r = next(main, RebuyCountActivity.class);
        waitFor(() -> ShadowToast.showedToast("复购维护中"));
        waitFor(() -> chartTop(r) == 5);
        // A failed load must leave the screen open instead of finishing it.
        assertFalse(r.isFinishing());
        // 没加载到也能换标签
        click(r, R.id.rl_2);
        // The test expects the second tab's request to succeed despite the earlier error on this
        // path, loading 4 rows.
        waitRows(r, 4);

        server.error("/api/app/stat/consume_cycle", "周期维护中");
        click(main, R.id.consume_circle);
        next(main, OrderCountActivity.class);
        waitFor(() -> ShadowToast.showedToast("周期维护中"));

        server.error("/api/app/stat/shop", "分析维护中");
        click(main, R.id.shop_analysis);
        next(main, ShopAnaylsisActivity.class);
        waitFor(() -> ShadowToast.showedToast("分析维护中"));
        // 成功但没有统计数据：页面照常开着
        List<Object[]> routes = ReflectionHelpers.getField(server, "routes");
        routes.add(0, new Object[]{"GET", Pattern.compile("/api/app/stat/shop"), (ApiServer.Handler) req -> ApiServer.ok()});
        click(main, R.id.shop_analysis);
        ShopAnaylsisActivity empty = next(main, ShopAnaylsisActivity.class);
        // The static dialog field of ColorDialog returning to null marks the end of the load,
        // after which the page must still be open.
        waitFor(() -> ReflectionHelpers.getStaticField(ColorDialog.class, "dialog") == null);
        assertFalse(empty.isFinishing());

        server.stop();
        // A tab switch on the high-value screen with the server stopped gives that screen's
        // network message, worded differently from the dashboard's.
        click(a, R.id.rl_2);
        waitFor(() -> ShadowToast.showedToast("网络异常，请稍后再试！"));
    }

    @Test
    public void sendMessageFromBothButtons() {
        MainActivity main = dashboard();
        click(main, R.id.create_redbag);
        SendMessageActivity send = next(main, SendMessageActivity.class);
        // Sending with empty content gives a toast asking for the message.
        click(send, R.id.btn_send);
        assertEquals("请输入消息内容", toast());
        type(send, R.id.et_content, "本周会员日全场八折");
        click(send, R.id.btn_send);
        // A successful send finishes the screen, and the server's sent_messages list then holds
        // the request.
        waitFor(() -> send.isFinishing());
        assertEquals("发送成功", toast());
        JsonObject sent = server.db.getAsJsonObject("goodbusiness").getAsJsonArray("sent_messages").get(0).getAsJsonObject();
        assertEquals("本周会员日全场八折", sent.get("content").getAsString());
        // 13 recipients, the same total that the shop analysis shows for this data.
        assertEquals(13, sent.get("count").getAsInt());

        // The second button opens the same send screen.
        click(main, R.id.create_activity);
        SendMessageActivity again = next(main, SendMessageActivity.class);
        type(again, R.id.et_content, "新品上市");
        server.error("/api/app/guest/send_message", "短信余额不足");
        click(again, R.id.btn_send);
        // The toast is polled because the reply arrives asynchronously; both failures leave the
        // screen open for another try.
        waitFor(() -> "短信余额不足".equals(ShadowToast.getTextOfLatestToast()));
        server.stop();
        click(again, R.id.btn_send);
        waitFor(() -> "网络异常，稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!again.isFinishing());
    }
}
