/*
 * Tests the flash-sale screen, whose activity hosts a bargain fragment and a group-buy fragment,
 * each with a sortable, filterable, paged product list, and also the product-rule screen and error
 * display. Tests change server.db before or during a run to shape responses. List contents are
 * read through the adapter's KanJiaBean.DataBean items, and sort and status choices go through the
 * popup window. A failed next page is produced by pointing the duduhelper.api system property at a
 * different path under the server and restoring it before the reload.
 */
package com.rallevel.duduhelper.bargain;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallevel.duduhelper.Activity.BigBandActivity.BigBandGroupDetailActivity;
import com.rallevel.duduhelper.Activity.BigBandActivity.ProductRuleActivity;
import com.rallevel.duduhelper.Activity.BigBandActivity.ShopProductAddActivity;
import com.rallevel.duduhelper.Activity.DiscountCardActivity.ShopCouponDetailActivity;
import com.rallevel.duduhelper.Activity.DiscountCardActivity.ShopGroupDetailActivity;
import com.rallevel.duduhelper.Activity.MainActivity;
import com.rallevel.duduhelper.AppTestBase;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.javabean.KanJiaBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BargainTest extends AppTestBase {

    /**
     * Each list lives in a fragment placed in a container by id; the fragment's root view is
     * returned so its children can be found, and an absent fragment throws NullPointerException.
     */
    private static View fragment(BigBandGroupDetailActivity a, int id) {
        return a.getSupportFragmentManager().findFragmentById(id).getView();
    }

    /** 列表第 i 行上显示的文字 */
    private static String row(ListView lv, int i, int id) {
        // Idling first lets rows lay out; getChildAt counts on-screen children, so i is a visible
        // row, not an adapter position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return text(lv.getChildAt(i), id);
    }

    private static List<String> names(ListView lv) {
        List<String> names = new ArrayList<>();
        // Stops before the footer rows, so only data beans are cast and read.
        for (int i = 0; i < lv.getCount() - lv.getFooterViewsCount(); i++) {
            names.add(((KanJiaBean.DataBean) lv.getItemAtPosition(i)).getName());
        }
        return names;
    }

    /** 点排序或状态，在弹出的选项里选第 index 项 */
    private static void choose(View fragment, int rel, int index) {
        fragment.findViewById(rel).performClick();
        // The latest popup window recorded by the application shadow is the one the click just
        // opened; its option list is clicked at index.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf((ListView) popup.findViewById(R.id.productSelectList)).performItemClick(index);
    }

    @Test
    public void bargainListSortsFiltersRefreshesAndOpensDetail() throws Exception {
        MainActivity main = signIn();
        BigBandGroupDetailActivity big = entry(main, "大牌抢购", BigBandGroupDetailActivity.class);
        assertEquals("大牌抢购", text(big, R.id.tv_head_title));
        View bargain = fragment(big, R.id.fragment_bargain);
        ListView lv = (ListView) bargain.findViewById(R.id.productListView);
        // 当前店铺的砍价商品
        waitFor(() -> names(lv).equals(asList("拿铁咖啡", "提拉米苏", "美式咖啡", "咖啡豆250g", "芝士蛋糕")));
        // 下一页没取到，点重新加载：第一页只列一次
        failNextPageThenReload(bargain, lv);
        // Checked directly rather than awaited, because failNextPageThenReload already waited for
        // the reload to finish.
        assertEquals(asList("拿铁咖啡", "提拉米苏", "美式咖啡", "咖啡豆250g", "芝士蛋糕"), names(lv));

        // Sort option 2 is the most-sales order, as the label and the new order confirm.
        choose(bargain, R.id.orderTypeRel, 2);
        assertEquals("销量最多", text(bargain, R.id.orderType));
        waitFor(() -> names(lv).equals(asList("提拉米苏", "咖啡豆250g", "拿铁咖啡", "芝士蛋糕", "美式咖啡")));
        // Status option 1 keeps only the three items still running.
        choose(bargain, R.id.productRel, 1);
        assertEquals("进行中", text(bargain, R.id.productAction));
        waitFor(() -> names(lv).equals(asList("提拉米苏", "拿铁咖啡", "芝士蛋糕")));

        // Raising the first stored bargain's sales to 200 and pulling to refresh reorders the list
        // under the active sort, putting that item first.
        server.db.getAsJsonArray("bargain").get(0).getAsJsonObject().addProperty("sale_num", 200);
        pull(bargain.findViewById(R.id.swipe_product_list));
        waitFor(() -> names(lv).equals(asList("拿铁咖啡", "提拉米苏", "芝士蛋糕")));
        // Rows prefix the price and sales figures with their labels.
        assertEquals("砍价底价￥9.9", row(lv, 0, R.id.tv_price));
        assertEquals("已售200", row(lv, 0, R.id.tv_sale_num));

        shadowOf(lv).performItemClick(0);
        // The detail is started from the hosting activity, so next watches the activity, not the
        // fragment.
        ShopCouponDetailActivity detail = next(big, ShopCouponDetailActivity.class);
        assertEquals("砍价详情", text(detail, R.id.tv_head_title));
        assertEquals("拿铁咖啡", text(detail, R.id.tv_name));
        assertEquals("砍价底价：￥9.9", text(detail, R.id.tv_price));
        assertEquals("销量：200", text(detail, R.id.tv_sale_num));
        assertEquals("状态：进行中", text(detail, R.id.tv_status));
    }

    /** 下一页的请求失败，等出现重新加载按钮后点它，等它消失 */
    private void failNextPageThenReload(View root, ListView lv) {
        // Changing this property makes the next-page request fail, which brings up the reload
        // button.
        System.setProperty("duduhelper.api", server.url + "/down");
        scrollListToEnd(lv);
        waitFor(() -> root.findViewById(R.id.reloadButton).getVisibility() == View.VISIBLE);
        // Restored before clicking reload, otherwise the retry would fail as well.
        System.setProperty("duduhelper.api", server.url);
        root.findViewById(R.id.reloadButton).performClick();
        // The button going back to GONE marks the retry as finished.
        waitFor(() -> root.findViewById(R.id.reloadButton).getVisibility() == View.GONE);
    }

    @Test
    public void groupBuyListLoadsMoreFiltersAndOpensDetail() {
        // Nine copies of the first group-buy row with ids 4 to 12 bring the store to twelve rows,
        // more than the first page of ten.
        JsonArray rows = server.db.getAsJsonArray("group_buy");
        for (int i = 1; i <= 9; i++) {
            JsonObject row = rows.get(0).getAsJsonObject().deepCopy();
            row.addProperty("id", 3 + i);
            row.addProperty("name", "套餐" + i);
            rows.add(row);
        }
        BigBandGroupDetailActivity big = entry(signIn(), "大牌抢购", BigBandGroupDetailActivity.class);
        View group = fragment(big, R.id.fragment_group_buy);
        ListView lv = (ListView) group.findViewById(R.id.productListView);
        // The first page holds ten rows.
        waitFor(() -> names(lv).size() == 10);
        failNextPageThenReload(group, lv);
        assertEquals(10, names(lv).size());
        // The second page adds the remaining two, giving all twelve in stored order.
        scrollListToEnd(lv);
        waitFor(() -> names(lv).equals(asList("双人下午茶", "四人咖啡套餐", "蛋糕三件套",
                "套餐1", "套餐2", "套餐3", "套餐4", "套餐5", "套餐6", "套餐7", "套餐8", "套餐9")));

        // Status option 2 keeps only ended items, leaving one.
        choose(group, R.id.productRel, 2);
        assertEquals("已结束", text(group, R.id.productAction));
        waitFor(() -> names(lv).equals(asList("四人咖啡套餐")));
        assertEquals("拼团价￥99", row(lv, 0, R.id.tv_price));
        assertEquals("已结束", row(lv, 0, R.id.tv_status));
        shadowOf(lv).performItemClick(0);
        // The group-buy fragment opens its own detail screen type.
        ShopGroupDetailActivity detail = next(big, ShopGroupDetailActivity.class);
        assertEquals("拼团详情", text(detail, R.id.tv_head_title));
        assertEquals("拼团价：￥99", text(detail, R.id.tv_price));
        assertEquals("状态：已结束", text(detail, R.id.tv_status));
        assertEquals("结束时间：2026-11-15 22:00", text(detail, R.id.tv_end_time));
    }

    @Test
    public void productRuleReturnsToProductScreen() {
        ShopProductAddActivity add = entry(signIn(), "添加商品", ShopProductAddActivity.class);
        assertEquals("抢购规则：未设置", text(add, R.id.tv_rule));
        click(add, R.id.tv_rule);
        ProductRuleActivity rule = next(add, ProductRuleActivity.class);
        assertEquals("抢购规则", text(rule, R.id.tv_head_title));

        // The date dialog's months count from zero, so 11 is the twelfth month, which the text
        // below shows as 12.
        click(rule, R.id.tv_check_start);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 11, 1);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the date opens a time dialog, which is now the latest dialog.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The text has no zero-padding on month, day or hour, and ends in seconds.
        assertEquals("2026-12-1 9:30:00", text(rule, R.id.tv_check_start));

        click(rule, R.id.submitbtn);
        assertTrue(rule.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(rule).getResultCode());
        // The result is not delivered back automatically, so the rule screen's result code and
        // intent are passed to the product screen, which then changes its rule label.
        shadowOf(add).receiveResult(new Intent(add, ProductRuleActivity.class), Activity.RESULT_OK, shadowOf(rule).getResultIntent());
        assertEquals("抢购规则：已设置", text(add, R.id.tv_rule));
    }

    @Test
    public void listsShowServerErrorNoDataAndNetworkFailure() throws Exception {
        // The bargain list request answers with an error while the group-buy store is replaced by
        // an empty array.
        server.error("/api/app/bargain/list_info", "活动已关闭");
        server.db.add("group_buy", new JsonArray());
        BigBandGroupDetailActivity big = entry(signIn(), "大牌抢购", BigBandGroupDetailActivity.class);
        View bargain = fragment(big, R.id.fragment_bargain);
        View group = fragment(big, R.id.fragment_group_buy);
        waitFor(() -> ShadowToast.showedToast("活动已关闭"));
        // An empty group-buy list shows the no-data label, while the bargain error only shows a
        // toast and leaves its no-data label INVISIBLE.
        waitFor(() -> group.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, bargain.findViewById(R.id.tv_nodata).getVisibility());

        server.stop();
        // With the server stopped, a pull refresh must show the network toast and the reload
        // button.
        pull(bargain.findViewById(R.id.swipe_product_list));
        waitFor(() -> ShadowToast.showedToast("网络不给力呀"));
        assertEquals(View.VISIBLE, bargain.findViewById(R.id.reloadButton).getVisibility());
        // Clearing recorded toasts makes the following wait prove the reload click produced a new
        // toast, not the earlier one.
        ShadowToast.reset();
        bargain.findViewById(R.id.reloadButton).performClick();
        waitFor(() -> ShadowToast.showedToast("网络不给力呀"));
        assertEquals(View.VISIBLE, bargain.findViewById(R.id.reloadButton).getVisibility());
    }
}
