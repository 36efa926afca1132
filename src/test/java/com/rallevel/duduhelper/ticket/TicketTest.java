/*
 * Robolectric UI tests for the ticket verification history screen, which is an expandable list
 * with one group per day and one child per check. They also cover the detail screen for a single
 * check and the paged list of all checks of one ticket. openHistory() opens the history from the
 * signed-in menu and waits for the first two day groups, while group(), child() and tapCheck()
 * address rows by group and child index through the list's adapter. The filter popup is driven
 * with the shop-grid, date-range and popup helpers from CashierTest. Tests change server.db,
 * register errors or stop the server, then reload by pull, fling or filter and check the list or
 * the toast.
 */
package com.rallevel.duduhelper.ticket;

import static com.rallevel.duduhelper.cashier.CashierTest.pickRange;
import static com.rallevel.duduhelper.cashier.CashierTest.popup;
import static com.rallevel.duduhelper.cashier.CashierTest.tapGrid;
import static com.rallevel.duduhelper.cashier.CashierTest.waitForShops;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rallevel.duduhelper.Activity.BigBandActivity.CheckedAllDateActivity;
import com.rallevel.duduhelper.Activity.CheckSellAcitivty.CheckHistoryItemActivity;
import com.rallevel.duduhelper.Activity.CheckSellAcitivty.CheckSaleHistoryActivity;
import com.rallevel.duduhelper.AppTestBase;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.widget.MyExpandableListview;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TicketTest extends AppTestBase {

    /** 向下快划到底，停下 */
    private static void flingToEnd(AbsListView lv) {
        // The first idle lets pending layout and loads settle, so the fling starts from a laid-out
        // list. Idling 3 seconds of looper time then lets the fling run out, so reaching the end
        // can trigger the next page.
        shadowOf(Looper.getMainLooper()).idle();
        lv.fling(10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static String shown(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static MyExpandableListview history(CheckSaleHistoryActivity his) {
        return (MyExpandableListview) his.findViewById(R.id.lv_checckmoneyhisory);
    }

    private static ExpandableListAdapter groups(CheckSaleHistoryActivity his) {
        return history(his).getExpandableListAdapter();
    }

    private static View group(CheckSaleHistoryActivity his, int g) {
        // Group and child views are built straight from the adapter with no convertView, so their
        // text can be read whether or not they are on screen.
        return groups(his).getGroupView(g, true, null, history(his));
    }

    private static View child(CheckSaleHistoryActivity his, int g, int c) {
        return groups(his).getChildView(g, c, false, null, history(his));
    }

    private CheckSaleHistoryActivity openHistory() {
        CheckSaleHistoryActivity his = entry(signIn(), "验券记录", CheckSaleHistoryActivity.class);
        // The first page holds two day groups, so seeing both means the first load has finished.
        waitFor(() -> groups(his).getGroupCount() == 2);
        return his;
    }

    /** 点第 g 天的第 c 条，打开验券详情 */
    private static CheckHistoryItemActivity tapCheck(CheckSaleHistoryActivity his, int g, int c) {
        // Group and child are packed into one value and mapped to the list's flat position, which
        // counts group headers and the children of expanded groups; the click goes through
        // performItemClick with no view and id 0.
        history(his).performItemClick(null, history(his).getFlatListPosition(
                MyExpandableListview.getPackedPositionForChild(g, c)), 0);
        return next(his, CheckHistoryItemActivity.class);
    }

    @Test
    public void historyByDateAndShop() throws Exception {
        // 12月7日第三次核销：第一页满5条时把这一天也整天给完
        JsonObject extra = server.db.getAsJsonArray("ticket_checks").get(5).getAsJsonObject().deepCopy();
        extra.addProperty("id", 10);
        extra.addProperty("code", "660055550003");
        extra.addProperty("used_at", "2026-12-07 17:00:00");
        server.db.getAsJsonArray("ticket_checks").add(extra);
        CheckSaleHistoryActivity his = openHistory();
        // Group titles show the date without separators.
        assertEquals("20261208", shown(group(his, 0), R.id.title));
        assertEquals("共核销3条", shown(group(his, 0), R.id.order_number));
        // The second day shows all 3 of its checks even though a page holds 5. The day that
        // crosses the page limit is returned whole, so 3 + 3 = 6 rows arrive.
        assertEquals("共核销3条", shown(group(his, 1), R.id.order_number));
        assertEquals("双人下午茶套餐", shown(child(his, 0, 0), R.id.checkhistory_name));
        assertEquals("880012340007", shown(child(his, 0, 0), R.id.checkhistory_id));
        assertEquals("嘟嘟咖啡(总店)", shown(child(his, 0, 0), R.id.shop));
        assertEquals("美式咖啡兑换券", shown(child(his, 1, 0), R.id.checkhistory_name));
        flingToEnd(history(his));
        // The fling loads the next page, adding two more days.
        waitFor(() -> groups(his).getGroupCount() == 4);
        assertEquals("20261201", shown(group(his, 3), R.id.title));

        waitForShops(his);
        click(his, R.id.check);
        tapGrid(R.id.Grid_list, 2);
        pickRange(new int[]{2026, 12, 2}, new int[]{2026, 12, 8});
        popup(R.id.btn_confirm).performClick();
        waitFor(() -> groups(his).getGroupCount() == 2);
        // The header texts carry fixed prefixes, and the start and end dates sit on separate
        // lines.
        assertEquals("门店:嘟嘟咖啡(东门店)", text(his, R.id.tv_shop));
        assertEquals("开始:2026-12-02\n结束:2026-12-08", text(his, R.id.tv_time));
        // The first check is now the newest one at the chosen shop, not the newest overall.
        assertEquals("880012340006", shown(child(his, 0, 0), R.id.checkhistory_id));
        assertEquals("20261205", shown(group(his, 1), R.id.title));

        // 12月8日东门店那次核销撤销了，下拉刷新
        server.db.getAsJsonArray("ticket_checks").remove(7);
        pull(his);
        // The pull keeps the shop and date filter: with that check removed, only one day is left.
        waitFor(() -> groups(his).getGroupCount() == 1);

        // 清空筛选再确定：全部门店、全部日期
        click(his, R.id.check);
        popup(R.id.btn_clear).performClick();
        popup(R.id.btn_confirm).performClick();
        // Clearing and confirming drops both filters, so the first page again has two days,
        // starting with the newest check.
        waitFor(() -> groups(his).getGroupCount() == 2);
        assertEquals("880012340007", shown(child(his, 0, 0), R.id.checkhistory_id));
    }

    @Test
    public void oneCheck() {
        CheckSaleHistoryActivity his = openHistory();
        // The list shows only the time of a check; the detail screen shows both date and time.
        assertEquals("13:00:00", shown(child(his, 0, 1), R.id.checkhistory_date));
        CheckHistoryItemActivity item = tapCheck(his, 0, 1);
        // The detail screen fetches the check by its code, as the error path in refusalsAndErrors
        // shows, so the code appearing marks the load as done.
        waitFor(() -> "880012340006".equals(text(item, R.id.tv_code)));
        assertEquals("双人下午茶套餐", text(item, R.id.tv_subject));
        assertEquals("2026-12-08 13:00:00", text(item, R.id.tv_time));
        assertEquals("核销店铺：嘟嘟咖啡(东门店)", text(item, R.id.tv_shop));
        assertEquals("操作员：店员小张", text(item, R.id.tv_user));
    }

    @Test
    public void allChecksOfATicketPage() {
        CheckHistoryItemActivity item = tapCheck(openHistory(), 0, 0);
        waitFor(() -> "880012340007".equals(text(item, R.id.tv_code)));
        click(item, R.id.btn_all);
        CheckedAllDateActivity all = next(item, CheckedAllDateActivity.class);
        ListView lv = (ListView) all.findViewById(R.id.lv_date);
        // tv_num gives the ticket's total of 7 checks, while the list loads 5 at a time.
        waitFor(() -> "7".equals(text(all, R.id.tv_num)));
        assertEquals("验证记录", text(all, R.id.tv_head_title));
        assertEquals(6, lv.getCount());// 5条和底部
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("双人下午茶套餐", shown(row, R.id.tv_title));
        assertEquals("880012340007", shown(row, R.id.tv_no));
        assertEquals("核销店铺：嘟嘟咖啡(总店)", shown(row, R.id.tv_shop));
        assertEquals("操作员：店员小李", shown(row, R.id.tv_user));

        flingToEnd(lv);
        // The second page adds the remaining two rows: 5 + 2 + footer = 8.
        waitFor(() -> lv.getCount() == 8);
        // 没有更多了：去掉底部
        flingToEnd(lv);
        // The next fling finds nothing more and removes the footer, leaving 7 rows with the last
        // check at index 6.
        waitFor(() -> lv.getCount() == 7);
        assertEquals("880012340001", shown(lv.getAdapter().getView(6, null, lv), R.id.tv_no));
    }

    @Test
    public void refusalsAndErrors() throws Exception {
        CheckSaleHistoryActivity his = openHistory();
        CheckHistoryItemActivity item = tapCheck(his, 0, 0);
        waitFor(() -> "880012340007".equals(text(item, R.id.tv_code)));
        // Only the second check's code path fails; the first detail screen stays open and is used
        // again at the end.
        server.error("/api/app/ticket/code/880012340006", "券码不存在");
        tapCheck(his, 0, 1);
        waitFor(() -> "券码不存在".equals(ShadowToast.getTextOfLatestToast()));

        click(his, R.id.check);
        // An end before the start is refused with a toast.
        pickRange(new int[]{2026, 12, 8}, new int[]{2026, 12, 2});
        popup(R.id.btn_confirm).performClick();
        waitFor(() -> "结束日期不能早于开始日期".equals(ShadowToast.getTextOfLatestToast()));
        click(his, R.id.check);
        pickRange(new int[]{2026, 12, 2}, new int[]{2026, 12, 4});
        popup(R.id.btn_confirm).performClick();
        // A range without checks shows tv_nodata.
        waitFor(() -> his.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        server.error("/api/app/ticket", "系统繁忙");
        pull(his);
        waitFor(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));

        server.stop();
        // item is the detail screen opened first; with the server stopped, its all-checks screen
        // fails to load.
        click(item, R.id.btn_all);
        next(item, CheckedAllDateActivity.class);
        waitFor(() -> "网络异常，稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
