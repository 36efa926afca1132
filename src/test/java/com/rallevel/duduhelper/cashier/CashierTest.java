/*
 * Robolectric tests for the cashier history screens: the summary screen with its shop and date
 * filter popup, the per-day record list, and the single-record detail. The static helpers drive
 * the UI from outside. waitForShops polls a private field by reflection, scrollToEnd and tapRow
 * run the main looper so RecyclerView scroll and click handling happens, and popup, tapGrid and
 * pickRange reach into the latest PopupWindow the shadow application recorded. Each test signs in
 * and opens a screen through the base-class helpers. It then edits server.db or injects server
 * errors and waits for the screen's text, row count or toast to follow. openCashHis and openDay
 * chain, so later tests start one or two screens deep.
 */
package com.rallevel.duduhelper.cashier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.rallevel.duduhelper.Activity.CashHistoryActivity.CashDetail;
import com.rallevel.duduhelper.Activity.CashHistoryActivity.CashHisActivity;
import com.rallevel.duduhelper.Activity.CashHistoryActivity.ShopMoneyRecordListActivity;
import com.rallevel.duduhelper.AppTestBase;
import com.rallevel.duduhelper.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Uses the inherited server, signIn, entry, next, click, text, pull, pickTime and waitFor helpers
 * from AppTestBase.
 */
public class CashierTest extends AppTestBase {

    /** 等页面收到门店列表(筛选窗第一次打开时才用它建门店格子) */
    public static void waitForShops(Activity a) {
        // Polls until the activity's shops field is non-null; a missing field becomes a
        // RuntimeException, so the test fails at once instead of waiting out the poll.
        waitFor(() -> {
            try {
                // getDeclaredField searches only the runtime class itself, so the activity passed
                // in must declare shops directly rather than inherit it.
                Field f = a.getClass().getDeclaredField("shops");
                f.setAccessible(true);
                return f.get(a) != null;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** 列表滑到底 */
    public static void scrollToEnd(RecyclerView rv) {
        // Jumps to the last adapter position; with an empty adapter this would be position -1.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Runs queued main-thread work so the jump is laid out before the next scroll starts.
        shadowOf(Looper.getMainLooper()).idle();
        // The one-pixel smooth scroll makes RecyclerView pass through scroll states and back to
        // idle, which gives scroll listeners an event at the list's end.
        rv.smoothScrollBy(0, 1);
        // Advances the looper clock one second so the smooth scroll finishes and its callbacks
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static RecyclerView list(Activity a) {
        // Both the summary screen and the day list use this id, so this helper serves either
        // activity.
        return (RecyclerView) a.findViewById(R.id.recycler_view);
    }

    public static void tapRow(RecyclerView rv, int position) {
        // Layout has to run first, because findViewHolderForAdapterPosition returns null for a row
        // that is not laid out and the click below would then throw.
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** 弹出的筛选窗里的 view */
    public static View popup(int id) {
        // Always reads the most recently shown popup, so callers must have just opened the filter
        // window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /**
     * Passes a null view and id 0 to the grid's item-click listener; only the position carries
     * meaning.
     */
    public static void tapGrid(int id, int position) {
        ((AdapterView<?>) popup(id)).performItemClick(null, position, 0);
    }

    /** 筛选窗里选开始、截止日期 */
    public static void pickRange(int[] start, int[] end) {
        // Cells 3 and 4 of the second grid are the start and end date cells, and each tap is
        // followed by the picker input. The start is set to 0:00 and the end to 23:59 so both
        // whole days fall in the range. Arrays are year, month, day.
        tapGrid(R.id.Grid_list2, 3);
        pickTime(start[0], start[1], start[2], 0, 0);
        tapGrid(R.id.Grid_list2, 4);
        pickTime(end[0], end[1], end[2], 23, 59);
    }

    private CashHisActivity openCashHis() {
        CashHisActivity his = entry(signIn(), "收银记录", CashHisActivity.class);
        // The record count reaching 9 is the sign that the first, unfiltered stat answer has
        // arrived.
        waitFor(() -> "9".equals(text(his, R.id.tv_num)));
        return his;
    }

    @Test
    public void figuresOfShopAndRange() throws Exception {
        CashHisActivity his = openCashHis();
        assertEquals("204.50", text(his, R.id.tv_count));
        assertEquals("203.27", text(his, R.id.tv_business_income));
        assertEquals(3, list(his).getAdapter().getItemCount());

        waitForShops(his);
        click(his, R.id.check);
        // Four shop cells once the shop list has arrived; compare shopsComeIntoAnOpenFilter, where
        // an early open shows only one.
        assertEquals(4, ((AdapterView<?>) popup(R.id.Grid_list)).getCount());
        // Picks the third shop cell, which the shop-label assertion below checks by name.
        tapGrid(R.id.Grid_list, 2);
        pickRange(new int[]{2026, 12, 7}, new int[]{2026, 12, 8});
        popup(R.id.btn_confirm).performClick();
        // Confirming reloads from the server, so the test waits for the filtered count of 3 before
        // reading the other figures.
        waitFor(() -> "3".equals(text(his, R.id.tv_num)));
        assertEquals("门店：嘟嘟咖啡(东门店)", text(his, R.id.tv_shop));
        assertEquals("时间:2026-12-07\n结束:2026-12-08", text(his, R.id.tv_time));
        assertEquals("61.00", text(his, R.id.tv_count));
        assertEquals("60.63", text(his, R.id.tv_business_income));
        assertEquals(2, list(his).getAdapter().getItemCount());

        // 服务器上少了一笔，下拉刷新后重算
        server.db.getAsJsonArray("cashier_logs").remove(1);
        // The refresh keeps the current shop and range: with the second log gone, the count falls
        // from 3 to 2 and the total to 46.00.
        pull(his);
        waitFor(() -> "2".equals(text(his, R.id.tv_num)));
        assertEquals("46.00", text(his, R.id.tv_count));
        assertEquals(1, list(his).getAdapter().getItemCount());

        // 清空筛选再确定：回到全部
        click(his, R.id.check);
        // A payment type and a date cell are set first so that btn_clear has choices to clear.
        popup(R.id.pay_zfb).performClick();
        tapGrid(R.id.Grid_list2, 1);
        popup(R.id.btn_clear).performClick();
        popup(R.id.btn_confirm).performClick();
        // 8 is the full count after the one deleted log: 9 minus 1.
        waitFor(() -> "8".equals(text(his, R.id.tv_num)));
        assertEquals("门店：全部", text(his, R.id.tv_shop));
        assertEquals("时间: 全部", text(his, R.id.tv_time));
    }

    @Test
    public void shopsComeIntoAnOpenFilter() {
        // Only signs in; the activity is built directly instead of through entry, so the filter
        // can be opened before the shop list has loaded.
        signIn();
        // 门店列表还没回来就打开了筛选窗
        CashHisActivity his = Robolectric.buildActivity(CashHisActivity.class).create().start().resume().get();
        click(his, R.id.check);
        // Before the shops arrive the grid holds one cell, and the same open popup must grow to
        // four afterwards.
        assertEquals(1, ((AdapterView<?>) popup(R.id.Grid_list)).getCount());
        waitForShops(his);
        assertEquals(4, ((AdapterView<?>) popup(R.id.Grid_list)).getCount());
    }

    @Test
    public void pagesAfterRefreshAndNewFilter() {
        JsonArray logs = server.db.getAsJsonArray("cashier_logs");
        // Adds 12 copies of the first log, with ids 101 to 112 and one distinct day each. Together
        // with the 3 existing rows that makes 15 rows: a first page of 10, then 5.
        for (int d = 1; d <= 12; d++) {
            JsonObject r = logs.get(0).getAsJsonObject().deepCopy();
            r.addProperty("id", 100 + d);
            r.addProperty("created_at", String.format("2026-11-%02d 10:00:00", d));
            logs.add(r);
        }
        CashHisActivity his = entry(signIn(), "收银记录", CashHisActivity.class);
        RecyclerView rv = list(his);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) his.findViewById(R.id.swiperefresh);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        scrollToEnd(rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 15);
        // A second scroll at the full list must end its load, which is shown by the refresh
        // indicator turning off.
        scrollToEnd(rv);
        waitFor(() -> !swipe.isRefreshing());
        // 刷新后又能往下翻
        pull(his);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        scrollToEnd(rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 15);

        // 下一页还没回来就下拉刷新：只留刷新来的一页
        pull(his);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // Steps 162 to 166 start a next-page load by hand and then pull before that page returns.
        // The scroll listener is reached through RecyclerView's private list, and get(0) assumes
        // the screen's listener is the first one.
        rv.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((java.util.List<RecyclerView.OnScrollListener>) ReflectionHelpers.getField(rv, "mScrollListeners")).get(0)
                .onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
        pull(his);
        // Waiting on answered() as well keeps the assertion from passing before the late next page
        // has had its chance to add rows.
        waitFor(() -> rv.getAdapter().getItemCount() == 10 && answered());

        // 翻过页后换了筛选：从第一页取
        scrollToEnd(rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 15);
        click(his, R.id.check);
        popup(R.id.pay_zfb).performClick();
        popup(R.id.btn_confirm).performClick();
        // After paging, a new payment filter must fetch page one: 3 records in 2 rows, not rows
        // appended to the 15.
        waitFor(() -> "3".equals(text(his, R.id.tv_num)) && rv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void statRefusalsAndErrors() throws Exception {
        CashHisActivity his = openCashHis();
        click(his, R.id.check);
        // The end date is earlier than the start, which is refused with a toast.
        pickRange(new int[]{2026, 12, 8}, new int[]{2026, 12, 1});
        popup(R.id.btn_confirm).performClick();
        waitFor(() -> "结束日期不能早于开始日期".equals(ShadowToast.getTextOfLatestToast()));

        click(his, R.id.check);
        pickRange(new int[]{2026, 12, 2}, new int[]{2026, 12, 5});
        popup(R.id.btn_confirm).performClick();
        // A range with no records gives a count of 0 and shows the no-data view.
        waitFor(() -> "0".equals(text(his, R.id.tv_num)));
        assertEquals(View.VISIBLE, his.findViewById(R.id.tv_nodata).getVisibility());

        // The injected error message is what the toast must show.
        server.error("/api/app/cashier/stat", "系统繁忙");
        pull(his);
        waitFor(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
        // With the server stopped the screen shows its own network message; the detail screen's
        // wording differs by one word.
        server.stop();
        pull(his);
        waitFor(() -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    private ShopMoneyRecordListActivity openDay() {
        CashHisActivity his = openCashHis();
        tapRow(list(his), 0);
        ShopMoneyRecordListActivity day = next(his, ShopMoneyRecordListActivity.class);
        // The day list's first page holds 5 of the day's 6 records; the sixth arrives after
        // scrollToEnd.
        waitFor(() -> list(day).getAdapter().getItemCount() == 5);
        return day;
    }

    @Test
    public void recordsOfADayPageAndFilter() throws Exception {
        ShopMoneyRecordListActivity day = openDay();
        // The title comes from the tapped row's day.
        assertEquals("20261208交易记录", text(day, R.id.title));
        assertEquals("134.50", text(day, R.id.tv_price));
        assertEquals("6", text(day, R.id.tv_num));
        assertEquals("133.69", text(day, R.id.tv_business_income));

        scrollToEnd(list(day));
        waitFor(() -> list(day).getAdapter().getItemCount() == 6);

        click(day, R.id.check);
        popup(R.id.pay_wx).performClick();
        popup(R.id.btn_confirm).performClick();
        // The WeChat payment filter leaves 4 of the 6 records.
        waitFor(() -> list(day).getAdapter().getItemCount() == 4);

        server.error("/api/app/cashier/log", "系统繁忙");
        pull(day);
        waitFor(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void recordDetail() {
        ShopMoneyRecordListActivity day = openDay();
        tapRow(list(day), 0);
        CashDetail detail = next(day, CashDetail.class);
        // Detail loads asynchronously, so the wait is on the fee before the other fields are read.
        waitFor(() -> "25.00".equals(text(detail, R.id.tv_fee)));
        assertEquals("9", text(detail, R.id.tv_sn));
        assertEquals("24.85", text(detail, R.id.tv_shop_fee));
        assertEquals("POS 微信", text(detail, R.id.tv_type));
        assertEquals("嘟嘟咖啡(总店)", text(detail, R.id.tv_shop));
        assertEquals("2026-12-08 19:00:00", text(detail, R.id.tv_time));
    }

    @Test
    public void detailErrors() {
        ShopMoneyRecordListActivity day = openDay();
        // The first row in the day list is record 9, so this error hits the first tap only.
        server.error("/api/app/cashier/log/9", "记录不存在");
        tapRow(list(day), 0);
        next(day, CashDetail.class);
        waitFor(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        server.stop();
        // Each tap opens a new CashDetail; the second row is tried after the server is stopped.
        tapRow(list(day), 1);
        next(day, CashDetail.class);
        waitFor(() -> "网络异常，稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
