/*
 * Tests cash red packets: the paged list, creation followed by payment confirmation, the detail
 * page with figures and paged receiving records, editing a rejected packet, and client and server
 * refusals. Helpers chain the screens: openList enters from the main page and waits for a row
 * count, openBag opens a row's records page, and openInfo opens the packet's info page from there.
 * Tests seed or inspect rows in server.db's cash_red_packets, cash_red_packet_logs and
 * cash_pay_orders arrays. They use server.error to make a given path answer with a message.
 */
package com.rallevel.duduhelper.cashbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.rallevel.duduhelper.Activity.RedBagActivity.SpreadBag.CashBagDetaiActivity;
import com.rallevel.duduhelper.Activity.RedBagActivity.SpreadBag.CashBagListActivity;
import com.rallevel.duduhelper.Activity.RedBagActivity.SpreadBag.CashDetailActivity;
import com.rallevel.duduhelper.Activity.RedBagActivity.SpreadBag.CreateCashbag;
import com.rallevel.duduhelper.Activity.RedBagActivity.SpreadBag.EditCashDetail;
import com.rallevel.duduhelper.Activity.RedBagActivity.SpreadBag.PayCashBagMoney;
import com.rallevel.duduhelper.AppTestBase;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.javabean.CashBagBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import apiserver.ApiServer;

public class CashBagTest extends AppTestBase {

    private JsonObject bag(String id) {
        // Returns the stored packet row whose id field equals id; tests read it after the app acts
        // to check what the server recorded.
        return ApiServer.find(server.db.getAsJsonArray("cash_red_packets"), "id", id);
    }

    /** 主页右上角 -> 现金红包，等列表有 n 个红包 */
    private CashBagListActivity openList(int n) {
        CashBagListActivity list = entry(signIn(), "现金红包", CashBagListActivity.class);
        // The list fills asynchronously, so the row count is the signal that the first response
        // was applied.
        waitFor(() -> ((ListView) list.findViewById(R.id.lv_bags)).getCount() == n);
        return list;
    }

    /** 列表第 row 个红包 -> 领取记录页 */
    private CashBagDetaiActivity openBag(CashBagListActivity list, int row) {
        shadowOf((ListView) list.findViewById(R.id.lv_bags)).performItemClick(row);
        return next(list, CashBagDetaiActivity.class);
    }

    /** 领取记录页 -> 红包基本信息 */
    private CashDetailActivity openInfo(CashBagDetaiActivity bag) {
        click(bag, R.id.editHongbaoBtn);
        CashDetailActivity info = next(bag, CashDetailActivity.class);
        // Info loads after the page starts; a non-empty name means the response has been applied.
        waitFor(() -> !text(info, R.id.name).isEmpty());
        return info;
    }

    private static void time(Activity a, int id, int day) {
        // Opens the row's time selector and picks 09:30 on the given day of the third month.
        click(a, id);
        pickTime(2070, 3, day, 9, 30);
    }

    @Test
    public void listLoadsNextPage() {
        // Copies of packet 2 with ids 3 to 21 make 21 packets, one more than the first page of
        // twenty.
        for (int i = 3; i <= 21; i++) {
            JsonObject b = bag("2").deepCopy();
            b.addProperty("id", String.valueOf(i));
            server.db.getAsJsonArray("cash_red_packets").add(b);
        }
        ListView lv = (ListView) openList(20).findViewById(R.id.lv_bags);
        scrollListToEnd(lv);
        waitFor(() -> lv.getCount() == 21);
        // The 21st row is a copy of packet 2, so it carries that packet's name and status.
        assertEquals("开业推广红包  发放中", lv.getItemAtPosition(20));
    }

    @Test
    public void createPayThenListShowsIt() {
        CashBagListActivity list = openList(2);
        // Rows are plain strings: name, two spaces, then the status label.
        assertEquals("周末大牌抢购红包  未通过", ((ListView) list.findViewById(R.id.lv_bags)).getItemAtPosition(0));
        click(list, R.id.iv_head_right);
        CreateCashbag create = next(list, CreateCashbag.class);
        type(create, R.id.name, "周年庆红包");
        click(create, R.id.rl_promote_pages);
        // check1 in the page dialog selects the shop home page.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.check1).performClick();
        assertEquals("店铺首页", text(create, R.id.promote_pages));
        // The shop list loads asynchronously; the activity's own completion flag is read
        // reflectively so the shop dialog is not opened before its data exists.
        waitFor(() -> ReflectionHelpers.<Boolean>getField(create, "shopListisFinsh"));
        click(create, R.id.rl_promote);
        // Item 1 selects the second shop, shown in brackets.
        shadowOf((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_alertdailog)).performItemClick(1);
        assertEquals("[嘟嘟咖啡(东门店)]", text(create, R.id.promote_shops));
        type(create, R.id.total, "88");
        type(create, R.id.num, "8");
        ((SwitchButton) create.findViewById(R.id.is_open)).setChecked(true);
        time(create, R.id.rl_start, 1);
        time(create, R.id.rl_end, 9);
        // The chosen times are stored zero-padded with seconds.
        assertEquals("2070-03-01 09:30:00", text(create, R.id.start_time));
        click(create, R.id.btn_next);

        PayCashBagMoney pay = next(create, PayCashBagMoney.class);
        // Moving to payment finishes the creation form.
        assertTrue(create.isFinishing());
        assertEquals("88元", text(pay, R.id.tv_price));
        assertEquals("CB100003", text(pay, R.id.tv_order_sn));
        // 计费替身：没付款就一直是未支付
        click(pay, R.id.btn_pay);
        toastIs("订单未支付，请完成支付");
        // The packet stays at status 0 while its order is unpaid.
        assertEquals("0", bag("3").get("status").getAsString());
        // Marking the stored order as paid lets the next pay click succeed.
        ApiServer.find(server.db.getAsJsonArray("cash_pay_orders"), "order_sn", "CB100003").addProperty("paid", true);
        click(pay, R.id.btn_pay);
        toastIs("支付成功，等待审核");
        assertTrue(pay.isFinishing());

        JsonObject b = bag("3");
        // The stored packet reflects the form: shop 2, page 1, random on, end on day 9, and status
        // 1 after payment.
        assertEquals("1", b.get("status").getAsString());
        assertEquals("2", b.get("promote_shop_id").getAsString());
        assertEquals("1", b.get("promote_position").getAsString());
        assertEquals("1", b.get("is_random").getAsString());
        assertEquals("2070-03-09 09:30:00", b.get("end_time").getAsString());
        // A newly built list shows three packets with the new one first, awaiting review.
        CashBagListActivity again = Robolectric.buildActivity(CashBagListActivity.class).setup().get();
        waitFor(() -> ((ListView) again.findViewById(R.id.lv_bags)).getCount() == 3);
        assertEquals("周年庆红包  待审核", ((ListView) again.findViewById(R.id.lv_bags)).getItemAtPosition(0));
    }

    @Test
    public void detailFiguresRecordsAndInfo() {
        // Ten copies of the second log entry with ids 10 to 19, each worth 1.00 and marked
        // ordered, push the records past the first page.
        for (int i = 10; i < 20; i++) {
            JsonObject l = server.db.getAsJsonArray("cash_red_packet_logs").get(1).getAsJsonObject().deepCopy();
            l.addProperty("id", String.valueOf(i));
            l.addProperty("money", "1.00");
            l.addProperty("ordered", true);
            server.db.getAsJsonArray("cash_red_packet_logs").add(l);
        }
        CashBagDetaiActivity bag = openBag(openList(2), 1);
        assertTrue(EventBus.getDefault().isRegistered(bag));
        assertEquals("开业推广红包", text(bag, R.id.title));
        assertEquals("20", text(bag, R.id.tv_num));
        // Shares are of the total count: 13 of 20 is 65 % and 7 of 20 is 35 %.
        assertEquals("已领数量:  65%  13个", text(bag, R.id.tv_num_send));
        assertEquals("剩余数量:  35%  7个", text(bag, R.id.tv_num_left));
        assertEquals("100", text(bag, R.id.tv_price));
        // Amounts work the same way: 25 of 100 is 25 %, leaving 75.
        assertEquals("已领金额  25%  25元", text(bag, R.id.tv_price_send));
        assertEquals("剩余金额  75%  75元", text(bag, R.id.tv_price_left));
        waitFor(() -> !text(bag, R.id.rb_use_num).isEmpty());
        assertEquals("店铺PV流量增加320次，关注粉丝增加2名，交易订单增加11笔。", text(bag, R.id.rb_use_num));
        assertEquals(View.GONE, bag.findViewById(R.id.tv_nodata).getVisibility());

        // 滑到底接着取 last_id 之前的记录
        ListView lv = (ListView) bag.findViewById(R.id.listview);
        assertEquals(10, lv.getCount());
        // Selecting the tenth row, idling, then reporting the idle state to the scroll listener
        // asks for more, and three older records bring the count to 13.
        lv.setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> lv.getCount() == 13);
        // The row is built straight from the adapter because position 12 may be off screen.
        View item = lv.getAdapter().getView(12, null, lv);
        assertEquals("小王", ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("5元", ((TextView) item.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("2026-12-02 10:00:00", ((TextView) item.findViewById(R.id.tv_date)).getText().toString());

        CashDetailActivity info = openInfo(bag);
        assertEquals("红包基本信息", text(info, R.id.title));
        assertEquals("开业推广红包", text(info, R.id.name));
        assertEquals("100元", text(info, R.id.price));
        assertEquals("20个", text(info, R.id.send_num));
        assertEquals("是", text(info, R.id.type));
        assertEquals("2026-12-01 10:00", text(info, R.id.start_time));
        assertEquals("嘟嘟咖啡(总店)", text(info, R.id.promote_shops));
        assertEquals("店铺首页", text(info, R.id.promote_pages));
        assertEquals("发放中", text(info, R.id.status));
        // The edit button is hidden for a packet that is already being sent out.
        assertEquals(View.GONE, info.findViewById(R.id.check).getVisibility());
    }

    @Test
    public void editRejectedBagGoesBackToAudit() {
        CashBagDetaiActivity bag = openBag(openList(2), 0);
        // A packet with no records shows the no-data label and zero usage figures.
        waitFor(() -> bag.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        assertEquals("店铺PV流量增加0次，关注粉丝增加0名，交易订单增加0笔。", text(bag, R.id.rb_use_num));
        CashDetailActivity info = openInfo(bag);
        assertEquals("未通过", text(info, R.id.status));
        assertEquals("大牌抢购", text(info, R.id.promote_pages));
        assertEquals("否", text(info, R.id.type));
        // The edit button is shown for a rejected packet and opens the editor.
        click(info, R.id.check);
        EditCashDetail edit = next(info, EditCashDetail.class);
        assertEquals("10", text(edit, R.id.num));
        // The name is checked before the count, so each empty field in turn yields its own
        // refusal.
        type(edit, R.id.name, "");
        click(edit, R.id.btn_save);
        assertEquals("请输入送红包推广活动名称，限26个汉字以内，含标点符号。", toast());
        type(edit, R.id.name, "周末红包");
        type(edit, R.id.num, "");
        click(edit, R.id.btn_save);
        assertEquals("请输入红包发放总数量", toast());
        type(edit, R.id.num, "12");
        click(edit, R.id.btn_save);
        toastIs("修改成功");
        // Saving opens a new info page, which shows the new values and a status set back to
        // awaiting review.
        CashDetailActivity again = next(edit, CashDetailActivity.class);
        waitFor(() -> "周末红包".equals(text(again, R.id.name)));
        assertEquals("12个", text(again, R.id.send_num));
        assertEquals("待审核", text(again, R.id.status));
        assertEquals(View.VISIBLE, again.findViewById(R.id.check).getVisibility());
    }

    @Test
    public void createChecks() {
        signIn();
        // Built directly after signing in, so the form's own requests carry the session.
        CreateCashbag create = Robolectric.buildActivity(CreateCashbag.class).setup().get();
        // 27 characters exceed the limit of 26, and typing alone already raises a toast.
        type(create, R.id.name, "一二三四五六七八九十一二三四五六七八九十一二三四五六七");
        assertEquals("标题字数超过26个！", toast());
        click(create, R.id.btn_next);
        assertEquals("红包名称超过26个，请修改后提交", toast());
        // Seven refusals in the form's check order; each round clicks next, checks the toast and
        // fills only the refused field, so the next click reaches the following check.
        String[] refusals = {"请输入送红包推广活动名称，限26个汉字以内，含标点符号。", "请输入红包面额", "请输入红包发放总数量",
                "请选择开始时间", "请选择结束时间", "请选择推广门店", "请选择推广页面"};
        type(create, R.id.name, "");
        for (int i = 0; i < refusals.length; i++) {
            click(create, R.id.btn_next);
            assertEquals(refusals[i], toast());
            switch (i) {
                case 0: type(create, R.id.name, "双十二红包"); break;
                case 1: type(create, R.id.total, "20"); break;
                case 2: type(create, R.id.num, "4"); break;
                case 3: time(create, R.id.rl_start, 1); break;
                case 4: time(create, R.id.rl_end, 2); break;
                case 5:
                    click(create, R.id.rl_promote);
                    shadowOf((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_alertdailog)).performItemClick(0);
                    break;
                // The seventh refusal, the page, is left unfilled here and handled after the loop.
                default:
            }
        }
        // 推广页面对话框默认选中"大牌抢购"
        click(create, R.id.rl_promote_pages);
        assertEquals("大牌抢购", text(create, R.id.promote_pages));
        // The create request answers with the server's message.
        server.error("/api/app/cash_red_packet", "红包名称重复");
        click(create, R.id.btn_next);
        toastIs("红包名称重复");
        // The next attempt reaches payment for packet 3, whose path now fails; the form stays open
        // and packet 3 keeps status 0.
        server.error("/api/app/cash_red_packet/3/pay", "支付通道维护中");
        click(create, R.id.btn_next);
        toastIs("支付通道维护中");
        assertFalse(create.isFinishing());
        assertEquals("0", bag("3").get("status").getAsString());
    }

    @Test
    public void serverRefusalsAndNetwork() {
        // The shop list request fails as the form starts, so its message appears and the shop
        // dialog refuses to open.
        server.error("/api/app/shop_user/shops", "门店加载失败");
        signIn();
        CreateCashbag create = Robolectric.buildActivity(CreateCashbag.class).setup().get();
        toastIs("门店加载失败");
        click(create, R.id.rl_promote);
        assertEquals("店铺列表加载失败", toast());
        server.error("/api/app/cash_red_packet/2", "红包不存在");
        // Built directly with id and status extras, so the info request for packet 2 receives the
        // registered error.
        Robolectric.buildActivity(CashDetailActivity.class, new Intent().putExtra("id", "2").putExtra("status", "3")).setup();
        toastIs("红包不存在");

        // 已审核通过的红包服务器不许改
        CashBagBean data = new com.google.gson.Gson().fromJson("{\"id\":\"1\",\"name\":\"开业推广红包\",\"total_num\":\"20\"}", CashBagBean.class);
        // The editor receives a minimal bean for packet 1 carrying only id, name and total count.
        EditCashDetail edit = Robolectric.buildActivity(EditCashDetail.class, new Intent().putExtra("data", data)).setup().get();
        click(edit, R.id.btn_save);
        toastIs("红包已审核通过，不能修改");
        // The list request answers with an error on its first load.
        server.error("/api/app/cash_red_packet", "请先开通推广");
        Robolectric.buildActivity(CashBagListActivity.class).setup();
        toastIs("请先开通推广");
        server.stop();
        // Old toasts are cleared so the wait sees only the network message from this save.
        ShadowToast.reset();
        click(edit, R.id.btn_save);
        toastIs("网络异常，稍后再试");
        assertFalse(edit.isFinishing());
    }
}
