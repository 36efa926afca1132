/*
 * Robolectric tests for the consumption red-packet screens. These are the list, creation in a
 * shared first step followed by a fixed or random second step, the detail page with received and
 * used record pages, the info page, the help pages, and server and network failures. openList
 * waits for n rows, row builds a fresh row view from the adapter, openBag clicks a list item, and
 * openInfo goes from detail to info. pickShops waits for the activity's shops field and then
 * clicks rows in the latest AlertDialog, and firstStep fills in name and times. Tests check row
 * text, detail figures, and the records server.db holds after a save.
 */
package com.rallevel.duduhelper.consumebag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag.ConsumeBagListActivity;
import com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag.CreateBag2Activity;
import com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag.CreateBag3Activity;
import com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag.CreateBagActivity;
import com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag.DetailActivity;
import com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag.RedBagDetaiActivity;
import com.rallevel.duduhelper.Activity.RedBagActivity.ConsumeBag.RedbagEditHelp;
import com.rallevel.duduhelper.AppTestBase;
import com.rallevel.duduhelper.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import apiserver.ApiServer;

/**
 * Inherits server, signIn, entry, next, click, type, text, toast, toastIs, pickTime and
 * scrollListToEnd from AppTestBase.
 */
public class ConsumeBagTest extends AppTestBase {

    /** 主页右上角 -> 消费红包，等列表有 n 个红包 */
    private ConsumeBagListActivity openList(int n) {
        ConsumeBagListActivity list = entry(signIn(), "消费红包", ConsumeBagListActivity.class);
        // n is the number of bags expected on the first page of the list.
        waitFor(() -> ((ListView) list.findViewById(R.id.lv_bags)).getCount() == n);
        return list;
    }

    private static View row(Activity a, int row) {
        ListView lv = (ListView) a.findViewById(R.id.lv_bags);
        // A null convertView makes the adapter build a new row, so any position can be read
        // without scrolling.
        return lv.getAdapter().getView(row, null, lv);
    }

    /** 列表第 row 个红包 -> 数据页 -> 基本信息 */
    private DetailActivity openInfo(RedBagDetaiActivity bag) {
        click(bag, R.id.editHongbaoBtn);
        DetailActivity info = next(bag, DetailActivity.class);
        // The name stays empty until the info load has finished.
        waitFor(() -> !text(info, R.id.name).isEmpty());
        return info;
    }

    private RedBagDetaiActivity openBag(ConsumeBagListActivity list, int row) {
        shadowOf((ListView) list.findViewById(R.id.lv_bags)).performItemClick(row);
        return next(list, RedBagDetaiActivity.class);
    }

    /** 选门店对话框里依次点这些行 */
    private static void pickShops(Activity a, int... rows) {
        // Waits for the shop list so the dialog opens with rows to pick from.
        waitFor(() -> ReflectionHelpers.getField(a, "shops") != null);
        click(a, R.id.ll_shops);
        for (int r : rows) {
            // Clicks go in the given order; a row clicked twice ends up unpicked, as
            // createRandomBagThenListShowsIt shows.
            shadowOf((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_alertdailog)).performItemClick(r);
        }
    }

    private CreateBagActivity firstStep(Activity list) {
        // The header's right icon starts creation from the list.
        click(list, R.id.iv_head_right);
        CreateBagActivity create = next(list, CreateBagActivity.class);
        type(create, R.id.name, "新店红包");
        click(create, R.id.start_time);
        pickTime(2070, 3, 1, 9, 30);
        click(create, R.id.end_time);
        pickTime(2070, 3, 31, 22, 0);
        return create;
    }

    @Test
    public void createRandomBagThenListShowsIt() {
        ConsumeBagListActivity list = openList(2);
        CreateBagActivity create = firstStep(list);
        // check2 picks the random type, which makes btn_next open CreateBag3Activity; without it
        // the next step is CreateBag2Activity.
        click(create, R.id.check2);
        click(create, R.id.btn_next);
        CreateBag3Activity random = next(create, CreateBag3Activity.class);
        // The first step's name is passed on as the title extra.
        assertEquals("新店红包", random.getIntent().getStringExtra("title"));
        type(random, R.id.total_price, "300");
        type(random, R.id.min, "2");
        type(random, R.id.max, "9");
        type(random, R.id.limit, "40");
        type(random, R.id.validtime, "5");
        // Row 1 is tapped twice and drops out, leaving rows 0 and 2 in row order.
        pickShops(random, 0, 2, 1, 1);
        assertEquals("[嘟嘟咖啡(总店), 嘟嘟咖啡(西湖店)]", text(random, R.id.apply_shops));
        click(random, R.id.btn_save);
        toastIs("红包创建成功");
        // After saving, a new list activity opens and reloads with the new bag first.
        ConsumeBagListActivity after = next(random, ConsumeBagListActivity.class);
        waitFor(() -> ((ListView) after.findViewById(R.id.lv_bags)).getCount() == 3);
        View item = row(after, 0);
        assertEquals("新店红包", text(item, R.id.title));
        assertEquals("随机", text(item, R.id.type));
        // For a random bag, rule1 shows the minimum of 2 and rule2 the spending limit of 40.
        assertEquals("￥2", text(item, R.id.rule1));
        assertEquals("满40立减", text(item, R.id.rule2));
        assertEquals("活动时间:2070-03-01 到 2070-03-31", text(item, R.id.time));
        assertEquals("有效期:5", text(item, R.id.validtime));
        assertEquals("适用门店:嘟嘟咖啡(总店),嘟嘟咖啡(西湖店),", text(item, R.id.apply_shops));
        // The two existing bags take ids 1 and 2, so the new one is 3; type 2 is the random kind
        // on the server.
        JsonObject b = ApiServer.find(server.db.getAsJsonArray("new_red_packets"), "id", "3");
        assertEquals("2", b.get("type").getAsString());
        assertEquals("9", b.get("max_money").getAsString());
        assertEquals("300", b.get("total_money").getAsString());
        assertEquals("2070-03-31 22:00:00", b.get("end_time").getAsString());
    }

    @Test
    public void listLoadsNextPage() {
        JsonArray bags = server.db.getAsJsonArray("new_red_packets");
        // Adds nine copies of the second bag, ids 3 to 11, for 11 in all: a first page of 10, then
        // one more.
        for (int i = 3; i <= 11; i++) {
            JsonObject b = bags.get(1).getAsJsonObject().deepCopy();
            b.addProperty("id", String.valueOf(i));
            bags.add(b);
        }
        ConsumeBagListActivity list = openList(10);
        ListView lv = (ListView) list.findViewById(R.id.lv_bags);
        scrollListToEnd(lv);
        waitFor(() -> lv.getCount() == 11);
        // Row 10 is the last copy, so it carries the second bag's title.
        assertEquals("满50减10红包", text(row(list, 10), R.id.title));
    }

    @Test
    public void listDetailRecordsAndInfo() {
        ConsumeBagListActivity list = openList(2);
        // Row 1 is the fixed bag, with 3 received and 2 used.
        assertEquals("已领数量:3", text(row(list, 1), R.id.num_send));
        assertEquals("已用数量:2", text(row(list, 1), R.id.num_use));
        RedBagDetaiActivity bag = openBag(list, 1);
        assertEquals("满50减10红包", text(bag, R.id.title));
        assertEquals("红包总数量", text(bag, R.id.tv1));
        assertEquals("20", text(bag, R.id.tv_num));
        // Percentages are of the total count: 3 of 20 is 15%, and the 17 left are 85%.
        assertEquals("领取数量:15%  3个", text(bag, R.id.tv_num_send));
        assertEquals("剩余数量:85%  17个", text(bag, R.id.tv_num_left));
        assertEquals("200", text(bag, R.id.tv_price));
        // Money works the same way: 30 of 200 is 15%, and the 170 left are 85%.
        assertEquals("已领金额:  15%  30元", text(bag, R.id.tv_price_send));
        assertEquals("剩余金额:  85%  170元", text(bag, R.id.tv_price_left));
        assertEquals("红包已使用2个，总金额20元，消费订单总金额123.5元。", text(bag, R.id.rb_use_num));
        assertEquals(View.GONE, bag.findViewById(R.id.check).getVisibility());

        // 领取记录、使用记录两页，点标题换页
        ViewPager pager = (ViewPager) bag.findViewById(R.id.view_pager);
        assertEquals("使用记录", pager.getAdapter().getPageTitle(1));
        CommonNavigator nav = (CommonNavigator) ((ViewGroup) bag.findViewById(R.id.magic_indicator)).getChildAt(0);
        nav.getTitleContainer().getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idle();
        // The pager keeps the neighbouring page built, so both record lists exist as its children
        // 0 and 1, in page order.
        ListView received = (ListView) pager.getChildAt(0), used = (ListView) pager.getChildAt(1);
        waitFor(() -> received.getCount() == 3 && used.getCount() == 2);
        assertEquals("李女士", text(received.getAdapter().getView(0, null, received), R.id.tv_name));
        View use = used.getAdapter().getView(1, null, used);
        assertEquals("小王", text(use, R.id.tv_name));
        assertEquals("10元", text(use, R.id.tv_money));
        assertEquals("2026-12-03 12:00:00", text(use, R.id.tv_date));

        DetailActivity info = openInfo(bag);
        assertEquals("满减红包", text(info, R.id.type));
        assertEquals("10元", text(info, R.id.price));
        assertEquals("发放数量", text(info, R.id.bg_type));
        assertEquals("20个", text(info, R.id.send_num));
        assertEquals("满50可用", text(info, R.id.use_require));
        assertEquals("7天", text(info, R.id.validtime));
        assertEquals("发放中", text(info, R.id.status));
        assertEquals("嘟嘟咖啡(总店), 嘟嘟咖啡(东门店)", text(info, R.id.apply_shops));
        // The shops dialog lists the two shops shown in apply_shops.
        click(info, R.id.check_shop);
        assertEquals(2, ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_alertdailog)).getCount());
    }

    @Test
    public void randomBagDetail() {
        RedBagDetaiActivity bag = openBag(openList(2), 0);
        // For the random bag the labels change: tv1 counts bags received, and tv_num_send shows
        // the used count, here 0%.
        assertEquals("红包领取数", text(bag, R.id.tv1));
        assertEquals("已用数量:0%  0个", text(bag, R.id.tv_num_send));
        DetailActivity info = openInfo(bag);
        assertEquals("随机红包", text(info, R.id.type));
        assertEquals("1-8元", text(info, R.id.price));
        assertEquals("红包总预算", text(info, R.id.bg_type));
        assertEquals("100元", text(info, R.id.send_num));
        assertEquals("待审核", text(info, R.id.status));
    }

    @Test
    public void helpPagesFromCreateScreens() {
        CreateBagActivity create = firstStep(openList(2));
        // Each creation step has a help icon in the header that opens RedbagEditHelp.
        click(create, R.id.iv_head_right);
        RedbagEditHelp help = next(create, RedbagEditHelp.class);
        assertEquals("帮助中心&成功案例", text(help, R.id.tv_head_title));
        ViewPager pager = (ViewPager) help.findViewById(R.id.view_pager);
        assertEquals("成功案例", pager.getAdapter().getPageTitle(1));
        CommonNavigator nav = (CommonNavigator) ((ViewGroup) help.findViewById(R.id.magic_indicator)).getChildAt(0);
        nav.getTitleContainer().getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        // check2 is unticked here, so btn_next opens the fixed second step.
        click(create, R.id.btn_next);
        CreateBag2Activity fixed = next(create, CreateBag2Activity.class);
        click(fixed, R.id.iv_head_right);
        next(fixed, RedbagEditHelp.class);
        // Back on the first step, ticking check2 leads to the random second step.
        click(create, R.id.check2);
        click(create, R.id.btn_next);
        CreateBag3Activity random = next(create, CreateBag3Activity.class);
        click(random, R.id.iv_head_right);
        assertNotNull(next(random, RedbagEditHelp.class));
    }

    @Test
    public void createChecksAndFixedBag() {
        ConsumeBagListActivity list = openList(2);
        click(list, R.id.iv_head_right);
        CreateBagActivity create = next(list, CreateBagActivity.class);
        // Refusals come in field order: name, then start time, then end time.
        click(create, R.id.btn_next);
        assertEquals("请输入红包名称", toast());
        type(create, R.id.name, "满60减6");
        click(create, R.id.btn_next);
        assertEquals("请输入开始时间", toast());
        click(create, R.id.start_time);
        pickTime(2070, 4, 1, 8, 0);
        click(create, R.id.btn_next);
        assertEquals("请输入截至日期", toast());
        click(create, R.id.end_time);
        pickTime(2070, 4, 30, 8, 0);
        click(create, R.id.btn_next);

        CreateBag2Activity fixed = next(create, CreateBag2Activity.class);
        String[] refusals = {"请输入红包面额", "请输入红包发放数量", "请输入红包使用门槛金额", "请输入红包使用有效天数", "请选择适用门店"};
        int[] fields = {R.id.money, R.id.num, R.id.limit, R.id.validtime};
        String[] values = {"6", "15", "60", "10"};
        // Each save shows the next missing field's refusal, and the loop then fills that field.
        // The fifth refusal is for shops, which has no text field, so pickShops follows the loop.
        for (int i = 0; i < refusals.length; i++) {
            click(fixed, R.id.btn_save);
            assertEquals(refusals[i], toast());
            if (i < fields.length) {
                type(fixed, fields[i], values[i]);
            }
        }
        pickShops(fixed, 1);
        click(fixed, R.id.btn_save);
        toastIs("红包创建成功");
        ConsumeBagListActivity after = next(fixed, ConsumeBagListActivity.class);
        waitFor(() -> ((ListView) after.findViewById(R.id.lv_bags)).getCount() == 3);
        assertEquals("满减", text(row(after, 0), R.id.type));
        assertEquals("发送数量:15", text(row(after, 0), R.id.num_total));
        assertEquals("适用门店:嘟嘟咖啡(东门店),", text(row(after, 0), R.id.apply_shops));
        // The stored total is the amount times the count: 6 times 15 is 90.
        assertEquals("90", ApiServer.find(server.db.getAsJsonArray("new_red_packets"), "id", "3").get("total_money").getAsString());

        // 随机红包的检查和服务器的拒绝
        CreateBag3Activity random = Robolectric.buildActivity(CreateBag3Activity.class, new Intent().putExtra("title", "随机")
                .putExtra("start", "2070-04-01 08:00:00").putExtra("end", "2070-04-30 08:00:00")).setup().get();
        String[] checks = {"请输入红包发放总预算金额", "最低", "最高", "limitString不能为空", "请输入红包使用有效天数"};
        int[] inputs = {R.id.total_price, R.id.min, R.id.max, R.id.limit, R.id.validtime};
        // The minimum of 9 is typed above the maximum of 2, so the final save is refused.
        String[] typed = {"100", "9", "2", "20", "3"};
        for (int i = 0; i < checks.length; i++) {
            click(random, R.id.btn_save);
            assertEquals(checks[i], toast());
            type(random, inputs[i], typed[i]);
        }
        click(random, R.id.btn_save);
        toastIs("最低金额不能高于最高金额");
        // No bag is added by the refused random save, so the count stays at 3.
        assertEquals(3, server.db.getAsJsonArray("new_red_packets").size());
    }

    @Test
    public void serverErrorsAndNetwork() {
        // The list load fails with the server's message as the toast.
        server.error("/api/app/new_red_packet", "红包功能未开通");
        entry(signIn(), "消费红包", ConsumeBagListActivity.class);
        toastIs("红包功能未开通");
        server.error("/api/app/new_red_packet/1", "红包不存在");
        // Built directly with id and status extras; the failed info load leaves the shops dialog
        // empty.
        DetailActivity info = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("id", "1").putExtra("status", "2")).setup().get();
        toastIs("红包不存在");
        click(info, R.id.check_shop);
        assertEquals(0, ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lv_alertdailog)).getCount());
        server.error("/api/app/new_red_packet/1/logs", "记录加载失败");
        // The detail page is given its bag as a parsed bean, so only the records request reaches
        // the failing endpoint.
        Intent intent = new Intent().putExtra("status", "2").putExtra("data", new com.google.gson.Gson().fromJson(
                "{\"id\":\"1\",\"title\":\"满50减10红包\",\"type\":\"1\",\"total_num\":20,\"total_money\":200}",
                com.rallevel.duduhelper.javabean.NewRedBagListBean.DataBean.class));
        Robolectric.buildActivity(RedBagDetaiActivity.class, intent).setup();
        toastIs("记录加载失败");
        server.stop();
        // Clears the recorded toasts, so the check below sees only a toast raised after the server
        // stopped.
        ShadowToast.reset();
        // Built without extras while the server is stopped, which gives the network-failure toast.
        Robolectric.buildActivity(CreateBag3Activity.class).setup();
        toastIs("网络异常，稍后再试");
    }
}
