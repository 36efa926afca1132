/*
 * Robolectric UI tests for the bank reconciliation screens: the statement list with its totals,
 * daily income filtered by pay type, and monthly fees that open daily fees. Each screen is opened
 * from the signed-in menu with entry(), after which RecyclerView rows are read through cell() and
 * totals through text(). The statement and daily-income lists show 10 rows first and fetch more
 * when scrolled to the end, and the filter popup sets a date range or a pay type. Failures come
 * from server.error, from server.stop, or from the duduhelper.api system property pointing at a
 * failing path.
 */
package com.rallevel.duduhelper.zhongxin;

import static com.rallevel.duduhelper.cashier.CashierTest.list;
import static com.rallevel.duduhelper.cashier.CashierTest.pickRange;
import static com.rallevel.duduhelper.cashier.CashierTest.popup;
import static com.rallevel.duduhelper.cashier.CashierTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallevel.duduhelper.Activity.MainActivity;
import com.rallevel.duduhelper.Activity.zhongxinbank.DayIncomeActivity;
import com.rallevel.duduhelper.Activity.zhongxinbank.ZhongXinActivity;
import com.rallevel.duduhelper.Activity.zhongxinbank.ZhongXinDaySeverChargeActivity;
import com.rallevel.duduhelper.Activity.zhongxinbank.ZhongXinMonthSeverChargeActivity;
import com.rallevel.duduhelper.AppTestBase;
import com.rallevel.duduhelper.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ZhongxinTest extends AppTestBase {

    /** 列表第 position 行里 id 的文字 */
    private static String cell(RecyclerView rv, int position, int id) {
        // Idling lets the RecyclerView lay out pending adapter changes first.
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // and that null would throw here.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static boolean refreshing(Activity a) {
        return ((SwipeRefreshLayout) a.findViewById(R.id.swiperefresh)).isRefreshing();
    }

    @Test
    public void statementsPageAndRange() throws Exception {
        ZhongXinActivity zx = entry(signIn(), "中信银行对账", ZhongXinActivity.class);
        // The grand total is the sum of the two pay-type totals: 1346.50 + 553.50 = 1900.00.
        waitFor(() -> "1900.00".equals(text(zx, R.id.tv_zhongxin_total)));
        assertEquals("1346.50", text(zx, R.id.tv_weixin_pay));
        assertEquals("553.50", text(zx, R.id.tv_zhifubao_pay));
        assertEquals(10, list(zx).getAdapter().getItemCount());
        assertEquals("20261208", cell(list(zx), 0, R.id.over_date_tv));
        assertEquals("￥ 130.00", cell(list(zx), 0, R.id.wx_pay_tv));
        assertEquals("￥ 70.00", cell(list(zx), 0, R.id.zfb_pay_tv));
        scrollToEnd(list(zx));
        // Scrolling to the end fetches the next page, which adds the last 2 bills.
        waitFor(() -> list(zx).getAdapter().getItemCount() == 12);

        click(zx, R.id.check);
        pickRange(new int[]{2026, 12, 1}, new int[]{2026, 12, 5});
        popup(R.id.btn_confirm).performClick();
        // For the chosen range the total is 850.00: 641.50 from the first pay type, leaving 208.50
        // for the other, over 5 listed days.
        waitFor(() -> "850.00".equals(text(zx, R.id.tv_zhongxin_total)));
        assertEquals("时间:2026-12-01\n结束:2026-12-05", text(zx, R.id.tv_time));
        assertEquals("641.50", text(zx, R.id.tv_weixin_pay));
        assertEquals(5, list(zx).getAdapter().getItemCount());

        // 银行撤回12月1日的账单，下拉刷新
        server.db.getAsJsonArray("citic_bills").remove(5);
        // The removed bill was worth 300.00, so the ranged total drops from 850.00 to 550.00 and
        // the list from 5 days to 4; the pull keeps the range.
        pull(zx);
        waitFor(() -> "550.00".equals(text(zx, R.id.tv_zhongxin_total)));
        assertEquals(4, list(zx).getAdapter().getItemCount());

        // 清除时间再确定，又是全部
        click(zx, R.id.check);
        popup(R.id.btn_clear).performClick();
        popup(R.id.btn_confirm).performClick();
        // With the range cleared, the total is the full 1900.00 less the removed 300.00, which
        // gives 1600.00.
        waitFor(() -> "1600.00".equals(text(zx, R.id.tv_zhongxin_total)));
        assertEquals("时间: 全部", text(zx, R.id.tv_time));
    }

    @Test
    public void dayIncomeByPayType() {
        DayIncomeActivity day = entry(signIn(), "每日收入", DayIncomeActivity.class);
        waitFor(() -> list(day).getAdapter().getItemCount() == 10);
        assertEquals("20261208", cell(list(day), 0, R.id.date_time_tv));
        // The 200.00 is that day's 130.00 + 70.00 from the statement screen; after the pay-type
        // filter, only the 70.00 part remains.
        assertEquals("￥ 200.00", cell(list(day), 0, R.id.money_pay));
        // 先滑过全部的最后一页
        scrollToEnd(list(day));
        waitFor(() -> list(day).getAdapter().getItemCount() == 12);
        scrollToEnd(list(day));
        // The second page brings the list to 12 rows. The next scroll finds no more, so the test
        // only waits for the refresh indicator to stop.
        waitFor(() -> !refreshing(day));

        click(day, R.id.check);
        popup(R.id.pay_zfb).performClick();
        // Picking the pay type updates the label at once, before confirming.
        assertEquals("支付方式：支付宝", text(day, R.id.tv_type_pay));
        popup(R.id.btn_confirm).performClick();
        waitFor(() -> "￥ 70.00".equals(cell(list(day), 0, R.id.money_pay)));
        // The filtered list ends at 10 + 1 = 11 rows, one fewer than unfiltered.
        scrollToEnd(list(day));
        // 11月28日没有支付宝收入
        waitFor(() -> list(day).getAdapter().getItemCount() == 11);
    }

    @Test
    public void failedPageLoadsAgain() {
        MainActivity main = signIn();
        ZhongXinActivity zx = entry(main, "中信银行对账", ZhongXinActivity.class);
        waitFor(() -> list(zx).getAdapter().getItemCount() == 10);
        DayIncomeActivity day = entry(main, "每日收入", DayIncomeActivity.class);
        waitFor(() -> list(day).getAdapter().getItemCount() == 10);
        // 第二页的请求失败，再滑到底时取到的还是第二页
        System.setProperty("duduhelper.api", server.url + "/down");
        scrollToEnd(list(zx));
        scrollToEnd(list(day));
        waitFor(() -> !refreshing(zx) && !refreshing(day));
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        System.setProperty("duduhelper.api", server.url);
        scrollToEnd(list(zx));
        scrollToEnd(list(day));
        // Both lists reach 12 = 10 + 2, so the failed scroll did not move past the second page.
        waitFor(() -> list(zx).getAdapter().getItemCount() == 12 && list(day).getAdapter().getItemCount() == 12);
    }

    @Test
    public void monthlyFeesOpenDailyFees() {
        ZhongXinMonthSeverChargeActivity month = entry(signIn(), "中信手续费", ZhongXinMonthSeverChargeActivity.class);
        // The fee total is the two pay-type totals added, 8.08 + 3.32 = 11.4, shown without a
        // trailing zero.
        waitFor(() -> "11.4".equals(text(month, R.id.tv_total_service_charge)));
        assertEquals("8.08", text(month, R.id.tv_weixin_pay_total));
        assertEquals("3.32", text(month, R.id.tv_zhifubao_pay_total));
        assertEquals(2, list(month).getAdapter().getItemCount());
        assertEquals("2026 - 12", cell(list(month), 0, R.id.over_month_tv));
        assertEquals("￥ 5.20", cell(list(month), 0, R.id.wx_pay_serve_charge_tv));
        assertEquals("￥ 2.00", cell(list(month), 0, R.id.zfb_pay_serve_charge_tv));

        // rl_100 in the first month's row opens the daily fees for that row.
        list(month).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_100).performClick();
        ZhongXinDaySeverChargeActivity days = next(month, ZhongXinDaySeverChargeActivity.class);
        waitFor(() -> list(days).getAdapter().getItemCount() == 7);
        // The daily screen reuses the row layout of the monthly one, with tv_date_type relabelled
        // and over_month_tv holding the day.
        assertEquals("统计日期", cell(list(days), 0, R.id.tv_date_type));
        assertEquals("2026-12-08", cell(list(days), 0, R.id.over_month_tv));
        assertEquals("￥ 0.78", cell(list(days), 0, R.id.wx_pay_serve_charge_tv));
        assertEquals("￥ 0.42", cell(list(days), 0, R.id.zfb_pay_serve_charge_tv));
    }

    @Test
    public void refusalsAndErrors() throws Exception {
        MainActivity main = signIn();
        ZhongXinActivity zx = entry(main, "中信银行对账", ZhongXinActivity.class);
        waitFor(() -> list(zx).getAdapter().getItemCount() == 10);
        click(zx, R.id.check);
        pickRange(new int[]{2026, 12, 5}, new int[]{2026, 12, 1});
        popup(R.id.btn_confirm).performClick();
        waitFor(() -> "结束日期不能早于开始日期".equals(ShadowToast.getTextOfLatestToast()));
        click(zx, R.id.check);
        // A single day without bills shows tv_nodata and a total of "0.00" with two decimals.
        pickRange(new int[]{2026, 11, 29}, new int[]{2026, 11, 29});
        popup(R.id.btn_confirm).performClick();
        waitFor(() -> zx.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        assertEquals("0.00", text(zx, R.id.tv_zhongxin_total));

        server.error("/api/app/stat/day", "对账服务维护中");
        // The error on the daily endpoint appears when the daily-income screen first loads.
        entry(main, "每日收入", DayIncomeActivity.class);
        waitFor(() -> "对账服务维护中".equals(ShadowToast.getTextOfLatestToast()));

        server.stop();
        // With the server stopped, the fee screen's first load gives the network message.
        entry(main, "中信手续费", ZhongXinMonthSeverChargeActivity.class);
        waitFor(() -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
