/*
 * Drives the coupon screens end to end against the fake API server (server) from the base class,
 * and reads its JSON store to check what was saved. Each test follows a real navigation path: sign
 * in, open the coupon list, then create, view records, view detail or edit. It moves between
 * activities with next and asserts on views and toasts. Dialog helpers read the latest alert
 * dialog, so the click before them must have opened it. The seeded store holds two coupons, which
 * is why lists start at 2 and a new coupon gets id "3".
 */
package com.rallevel.duduhelper.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.rallevel.duduhelper.Activity.NewDicscount.CreateBaseDiscountActivity;
import com.rallevel.duduhelper.Activity.NewDicscount.CreateNewDiscountActivity;
import com.rallevel.duduhelper.Activity.NewDicscount.DisDetailActivity;
import com.rallevel.duduhelper.Activity.NewDicscount.DiscountDetaiActivity;
import com.rallevel.duduhelper.Activity.NewDicscount.DiscountListActivity;
import com.rallevel.duduhelper.Activity.NewDicscount.EditDiscountDetailActivity;
import com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag.RedbagEditHelp;
import com.rallevel.duduhelper.AppTestBase;
import com.rallevel.duduhelper.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

public class DiscountTest extends AppTestBase {

    /**
     * Looks up a coupon record in the server's store by its "id" field, so assertions see what the
     * app sent rather than what the screen shows.
     */
    private JsonObject coupon(String id) {
        return ApiServer.find(server.db.getAsJsonArray("coupons"), "id", id);
    }

    /** 主页右上角 -> 优惠券，等列表有 n 张券 */
    private DiscountListActivity openList(int n) {
        DiscountListActivity list = entry(signIn(), "优惠券", DiscountListActivity.class);
        // The list fills after the activity starts, so the helper waits for it; n must match the
        // coupons the server will return (2 with the seed data) or the wait cannot be met.
        waitFor(() -> ((ListView) list.findViewById(R.id.lv_discount)).getCount() == n);
        return list;
    }

    /** 列表第 row 张券 -> 记录页 -> 详情页 */
    private DisDetailActivity openDetail(DiscountListActivity list, int row) {
        shadowOf((ListView) list.findViewById(R.id.lv_discount)).performItemClick(row);
        DiscountDetaiActivity logs = next(list, DiscountDetaiActivity.class);
        // The record page has no detail of its own; only its edit button leads on to the detail
        // page.
        click(logs, R.id.editHongbaoBtn);
        DisDetailActivity detail = next(logs, DisDetailActivity.class);
        // The name stays empty until the detail request has filled it, so a non-empty name marks a
        // loaded page.
        waitFor(() -> !text(detail, R.id.name).isEmpty());
        return detail;
    }

    private static void time(Activity a, int id, int year, int month, int day) {
        // Every picked time is at 10:00, so picking day D shows "yyyy-MM-dd 10:00:00", as the
        // check after the start time confirms.
        click(a, id);
        pickTime(year, month, day, 10, 0);
    }

    /** 对话框列表里的第 row 项 */
    private static View dialogRow(int row) {
        ListView lv = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_alertdailog);
        // Passing no convertView builds a fresh row from the adapter, so the result reflects the
        // adapter's current selection state.
        return lv.getAdapter().getView(row, null, lv);
    }

    @Test
    public void createCouponThenListShowsIt() {
        DiscountListActivity list = openList(2);
        // The list's head-right icon opens the create page, and the create page's own head-right
        // icon opens a help page with two pager pages.
        click(list, R.id.iv_head_right);
        CreateNewDiscountActivity create = next(list, CreateNewDiscountActivity.class);
        click(create, R.id.iv_head_right);
        RedbagEditHelp help = next(create, RedbagEditHelp.class);
        assertEquals(2, ((ViewPager) help.findViewById(R.id.view_pager)).getAdapter().getCount());

        type(create, R.id.name, "新人立减5元");
        // The fourth type makes this a new-user coupon: the next page titles it so, hides the
        // per-person limit row, and the saved record gets type "4" with limit_num "1".
        click(create, R.id.check4);
        // The use window opens one day after the receive window starts and closes after it ends,
        // so every ordering check in createChecksAndErrors passes.
        time(create, R.id.start_time, 2070, 1, 1);
        time(create, R.id.end_time, 2070, 1, 31);
        time(create, R.id.open_time, 2070, 1, 2);
        time(create, R.id.closed_time, 2070, 3, 1);
        assertEquals("2070-01-01 10:00:00", text(create, R.id.start_time));
        click(create, R.id.btn_next);
        CreateBaseDiscountActivity base = next(create, CreateBaseDiscountActivity.class);
        assertEquals("新人专享券", text(base, R.id.title_type));
        assertEquals(View.GONE, base.findViewById(R.id.ll_limit_num).getVisibility());

        type(base, R.id.num, "200");
        type(base, R.id.price, "5");
        click(base, R.id.rl_class);
        // The category list loads only after the row is clicked, hence the wait; row 0 is shown as
        // the dining category and saved as category "1".
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_alertdailog) != null);
        dialogRow(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.iv_canle_alertdailog).performClick();
        assertEquals("餐饮", text(base, R.id.class_name));

        // 门店多选：点一下选中，再点取消
        click(base, R.id.ll_apply_shop);
        ListView shops = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_alertdailog);
        // Rows 0, 1, 2, 1: row 1 is toggled on and then off again, leaving rows 0 and 2 selected,
        // which the summary text and both checkboxes confirm.
        for (int row : new int[]{0, 1, 2, 1}) {
            shadowOf(shops).performItemClick(row);
        }
        assertEquals("[嘟嘟咖啡(总店), 嘟嘟咖啡(西湖店)]", text(base, R.id.apply_shops));
        assertTrue(((CheckBox) dialogRow(2).findViewById(R.id.cb_shop)).isChecked());
        assertFalse(((CheckBox) dialogRow(1).findViewById(R.id.cb_shop)).isChecked());
        ((SwitchButton) base.findViewById(R.id.is_vip_alone)).setChecked(true);

        // Saving opens a new list that reloads from the server. The new coupon is row 0, its price
        // rule reads "￥5", its shops are joined by commas, and the VIP marker shows because of the
        // switch.
        click(base, R.id.btn_save);
        toastIs("优惠券创建成功");
        DiscountListActivity after = next(base, DiscountListActivity.class);
        ListView lv = (ListView) after.findViewById(R.id.lv_discount);
        waitFor(() -> lv.getCount() == 3);
        View item = lv.getAdapter().getView(0, null, lv);
        assertEquals("新人立减5元", ((TextView) item.findViewById(R.id.title)).getText().toString());
        assertEquals("新人专享券", ((TextView) item.findViewById(R.id.type)).getText().toString());
        assertEquals("￥5", ((TextView) item.findViewById(R.id.rule1)).getText().toString());
        assertEquals("适用店铺:嘟嘟咖啡(总店),嘟嘟咖啡(西湖店)", ((TextView) item.findViewById(R.id.apply_shops)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.is_vip_use).getVisibility());
        // The record's id follows the two seeded ones, and the picked open time is stored as
        // use_start_time.
        JsonObject c = coupon("3");
        assertEquals("4", c.get("type").getAsString());
        assertEquals("1", c.get("limit_num").getAsString());
        assertEquals("2070-01-02 10:00:00", c.get("use_start_time").getAsString());
        assertEquals("1", c.get("category").getAsString());
    }

    @Test
    public void createChecksAndErrors() {
        signIn();
        // Builds the first create page directly, so each press of next can be checked without the
        // list.
        CreateNewDiscountActivity create = Robolectric.buildActivity(CreateNewDiscountActivity.class).setup().get();
        String[] refusals = {"请设置优惠券名称", "请选择开始领取时间", "请选择截至领取日期", "请选择开始使用时间", "请选择结束使用时间"};
        int[] fields = {R.id.name, R.id.start_time, R.id.end_time, R.id.open_time, R.id.closed_time};
        // Each press of next reports only the first missing field, in the order name, receive
        // start, receive end, use start, use end, and the loop fills that field before pressing
        // again. Every picker uses day 10 except the receive end, which gets day 1, so once all
        // are set the receive window ends before it starts.
        for (int i = 0; i < refusals.length; i++) {
            click(create, R.id.btn_next);
            assertEquals(refusals[i], toast());
            if (i == 0) {
                type(create, R.id.name, "周末券");
            } else {
                time(create, fields[i], 2070, 5, i == 2 ? 1 : 10);
            }
        }
        click(create, R.id.btn_next);
        // With the receive window running from day 10 back to day 1, the receive-window check
        // fires first.
        assertEquals("活动开始时间不能早于结束时间", toast());
        // The receive end moves to day 20, and the use end is set to day 5, before the use start
        // on day 10, which trips the use-window check.
        time(create, R.id.end_time, 2070, 5, 20);
        time(create, R.id.closed_time, 2070, 5, 5);
        click(create, R.id.btn_next);
        assertEquals("开始使用时间不能早于结束使用时间", toast());
        // A use start on day 1 makes the use window valid on its own (days 1 to 5), but it now
        // begins before the receive start on day 10, so the last cross-check fires.
        time(create, R.id.open_time, 2070, 5, 1);
        click(create, R.id.btn_next);
        assertEquals("使用时间必须在活动开始之后", toast());

        // The second page is built from extras carrying the type, title and four times. Type 1
        // keeps the limit row visible, so its refusal appears here, unlike for the new-user type.
        Intent intent = new Intent().putExtra("type", 1).putExtra("title", "周末券").putExtra("start", "2070-05-10 10:00:00")
                .putExtra("end", "2070-05-20 10:00:00").putExtra("open", "2070-05-10 10:00:00").putExtra("closed", "2070-06-10 10:00:00");
        CreateBaseDiscountActivity base = Robolectric.buildActivity(CreateBaseDiscountActivity.class, intent).setup().get();
        // Save reports the first missing value in the order total count, face value, per-person
        // limit, category, shops.
        click(base, R.id.btn_save);
        assertEquals("请输入优惠券发放总数量", toast());
        type(base, R.id.num, "10");
        click(base, R.id.btn_save);
        assertEquals("请输入单个优惠券红面额", toast());
        type(base, R.id.price, "3");
        click(base, R.id.btn_save);
        assertEquals("限领数量不能为空", toast());
        type(base, R.id.limit_num, "2");
        click(base, R.id.btn_save);
        assertEquals("请选择优惠券分类", toast());
        // The injected category error shows as the server's message; the test expects the next
        // click to load the list normally.
        server.error("/api/app/shop/category", "分类加载失败");
        click(base, R.id.rl_class);
        toastIs("分类加载失败");
        click(base, R.id.rl_class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_alertdailog) != null);
        dialogRow(1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.iv_canle_alertdailog).performClick();
        click(base, R.id.btn_save);
        assertEquals("请选择适用门店", toast());
        click(base, R.id.ll_apply_shop);
        ListView shops = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_alertdailog);
        // 选了又取消，等于没选
        shadowOf(shops).performItemClick(0);
        shadowOf(shops).performItemClick(0);
        assertEquals("", text(base, R.id.apply_shops));
        // A third click selects row 0 again, so the shop check passes and save reaches the create
        // endpoint.
        shadowOf(shops).performItemClick(0);
        server.error("/api/app/coupons/create", "优惠券名称重复");
        click(base, R.id.btn_save);
        toastIs("优惠券名称重复");
        // After the server stops, both the save and the category request end in the network toast,
        // and toastIs checks the latest one.
        server.stop();
        click(base, R.id.btn_save);
        click(base, R.id.rl_class);
        toastIs("网络异常，稍后再试");
        // Neither failed save added a record: the store still holds the two seeds, and the page
        // stays open for another try.
        assertEquals(2, server.db.getAsJsonArray("coupons").size());
        assertFalse(base.isFinishing());
    }

    @Test
    public void listPagesRecordsAndDetail() {
        // 领取记录里有头像的一行复用给没有头像的会员
        JsonObject log = server.db.getAsJsonArray("coupon_logs").get(0).getAsJsonObject();
        log.getAsJsonObject("member").addProperty("avatar", server.url + "/img/u1.bmp");
        server.db.getAsJsonArray("coupon_logs").get(1).getAsJsonObject().getAsJsonObject("member").remove("avatar");
        // Ten copies of coupon 1 with ids 10 to 19 make twelve coupons, more than the ten on the
        // first page, so the two seeded coupons land on the second page.
        for (int i = 10; i < 20; i++) {
            JsonObject c = coupon("1").deepCopy();
            c.addProperty("id", String.valueOf(i));
            server.db.getAsJsonArray("coupons").add(c);
        }
        DiscountListActivity list = openList(10);
        ListView lv = (ListView) list.findViewById(R.id.lv_discount);
        // 滑到底加载下一页
        scrollListToEnd(lv);
        // Scrolling to the end requests the next page, which appends the remaining two rows.
        waitFor(() -> lv.getCount() == 12);
        // Row 11 is a full-reduction coupon showing its threshold and its received and used
        // counts; row 10 is the discount coupon, whose rule reads "8.5折".
        View item = lv.getAdapter().getView(11, null, lv);
        assertEquals("满100减20", ((TextView) item.findViewById(R.id.title)).getText().toString());
        assertEquals("满100可用", ((TextView) item.findViewById(R.id.rule2)).getText().toString());
        assertEquals("已领数量:2", ((TextView) item.findViewById(R.id.num_send)).getText().toString());
        assertEquals("已用数量:1", ((TextView) item.findViewById(R.id.num_use)).getText().toString());
        assertEquals("8.5折", ((TextView) lv.getAdapter().getView(10, null, lv).findViewById(R.id.rule1)).getText().toString());

        shadowOf(lv).performItemClick(11);
        DiscountDetaiActivity logs = next(list, DiscountDetaiActivity.class);
        ViewPager pager = (ViewPager) logs.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals("领取记录", pager.getAdapter().getPageTitle(0));
        // Idling the main looper lets the pager build its page views before they are searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView received = null, used = null;
        // The pager's children are not in a fixed order, so the received list is told apart from
        // the used list by its two rows.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof ListView) {
                ListView l = (ListView) pager.getChildAt(i);
                if (l.getCount() == 2) received = l; else used = l;
            }
        }
        View row = received.getAdapter().getView(0, null, received);
        // Row 1 is rendered into the view built for row 0, passed as convertView, so a recycled
        // row must show the second member's name.
        assertEquals("小李", ((TextView) received.getAdapter().getView(1, row, received).findViewById(R.id.tv_name)).getText().toString());
        View use = used.getAdapter().getView(0, null, used);
        assertEquals("2026-12-05 12:30:00", ((TextView) use.findViewById(R.id.tv_date)).getText().toString());

        click(logs, R.id.editHongbaoBtn);
        DisDetailActivity detail = next(logs, DisDetailActivity.class);
        // The receive window shows as two dates joined by a hyphen without times, and shops are
        // joined by a full-width comma. The edit button is hidden for a coupon that is being
        // issued.
        waitFor(() -> "满100减20".equals(text(detail, R.id.name)));
        assertEquals("满减优惠券", text(detail, R.id.type));
        assertEquals("20元", text(detail, R.id.price));
        assertEquals("满100可用", text(detail, R.id.use_require));
        assertEquals("2026-12-01-2026-12-31", text(detail, R.id.get_time));
        assertEquals("餐饮", text(detail, R.id.class_name));
        assertEquals("嘟嘟咖啡(总店)，嘟嘟咖啡(东门店)", text(detail, R.id.apply_shops));
        assertEquals("发放中", text(detail, R.id.status));
        assertEquals("否", text(detail, R.id.is_vip_alone));
        assertEquals(View.GONE, detail.findViewById(R.id.edit).getVisibility());
        click(detail, R.id.check_shop);
        // The shop dialog lists the coupon's two shops.
        assertEquals(2, ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_alertdailog)).getCount());
    }

    @Test
    public void editFromDetailShowsChange() {
        DisDetailActivity detail = openDetail(openList(2), 0);
        // Row 0 is the rejected coupon with a maximum-deduction rule; for it the edit button is
        // offered.
        assertEquals("未通过", text(detail, R.id.status));
        assertEquals("最高抵用", text(detail, R.id.require_type));
        click(detail, R.id.edit);
        EditDiscountDetailActivity edit = next(detail, EditDiscountDetailActivity.class);
        // The edit page is prefilled from the detail, here with a total of 50.
        assertEquals("50", text(edit, R.id.send_num));
        // Clearing name, total and limit in turn shows each field's refusal, and save checks them
        // in that order.
        type(edit, R.id.name, "");
        click(edit, R.id.btn_save);
        assertEquals("请设置优惠券名称", toast());
        type(edit, R.id.name, "会员8折");
        type(edit, R.id.send_num, "");
        click(edit, R.id.btn_save);
        assertEquals("请输入优惠券发放总数量", toast());
        type(edit, R.id.send_num, "80");
        type(edit, R.id.limit_num, "");
        click(edit, R.id.btn_save);
        assertEquals("限领数量不能为空", toast());
        type(edit, R.id.limit_num, "3");
        click(edit, R.id.btn_save);
        // A successful edit opens a fresh detail page that reloads from the server. It shows the
        // new counts with a "张" suffix, the pending status and the edit button still visible.
        toastIs("修改成功，等待审核");
        DisDetailActivity again = next(edit, DisDetailActivity.class);
        waitFor(() -> "会员8折".equals(text(again, R.id.name)));
        assertEquals("80张", text(again, R.id.send_num));
        assertEquals("3张", text(again, R.id.limit_num));
        assertEquals("待审核", text(again, R.id.status));
        assertEquals(View.VISIBLE, again.findViewById(R.id.edit).getVisibility());
    }

    @Test
    public void serverRefusalsAndNetwork() {
        // Coupon 1 sits at row 1 of the list, so the injected error reaches its detail request.
        server.error("/api/app/coupons/1", "优惠券已下架");
        DiscountListActivity list = openList(2);
        shadowOf((ListView) list.findViewById(R.id.lv_discount)).performItemClick(1);
        DiscountDetaiActivity logs = next(list, DiscountDetaiActivity.class);
        click(logs, R.id.editHongbaoBtn);
        DisDetailActivity detail = next(logs, DisDetailActivity.class);
        toastIs("优惠券已下架");
        // The detail never loaded, so the shop dialog opens with no rows.
        click(detail, R.id.check_shop);
        assertEquals(0, ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_alertdailog)).getCount());

        // 已审核通过的券服务器不许改
        Intent intent = new Intent().putExtra("id", "1").putExtra("data", new com.google.gson.Gson().fromJson(
                "{\"name\":\"满100减20\",\"send_num\":\"100\",\"limit_num\":\"1\"}", com.rallevel.duduhelper.javabean.NewDisDetailBean.class));
        // Builds the edit page directly from an id and a small bean parsed from JSON, holding only
        // name and counts, without going through the detail page.
        EditDiscountDetailActivity edit = Robolectric.buildActivity(EditDiscountDetailActivity.class, intent).setup().get();
        click(edit, R.id.btn_save);
        toastIs("优惠券已审核通过，不能修改");
        server.stop();
        // Clearing recorded toasts makes the next check see only the toast from this save, not the
        // earlier refusal.
        ShadowToast.reset();
        click(edit, R.id.btn_save);
        toastIs("网络异常，稍后再试");
        // The edit page stays open after both the refusal and the network failure.
        assertFalse(edit.isFinishing());
    }
}
