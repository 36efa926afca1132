/*
 * Drives the order-shipping screens against the fake API server from the base class, and reads its
 * express_orders store to confirm what each action saved. openOrder opens the order list from the
 * home page and taps a row. In these tests row 2, an order awaiting shipment, leads to the
 * dispatch page, and rows 0 and 1 lead to tracking. Dispatch tests cover company choice, barcode
 * scanning from a synthetic camera frame, express and city delivery, validation and failure
 * toasts. Tracking tests cover steps, refresh and server refusals.
 */
package com.rallevel.duduhelper.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.rallevel.duduhelper.Activity.ExpressActivity.AllExpressActivity;
import com.rallevel.duduhelper.Activity.ExpressActivity.DispatchActivity;
import com.rallevel.duduhelper.Activity.ExpressActivity.ExpressMsgActivity;
import com.rallevel.duduhelper.Activity.ExpressActivity.ExpressOrderListActivity;
import com.rallevel.duduhelper.AppTestBase;
import com.rallevel.duduhelper.R;
import com.rallevel.duduhelper.bean.ExpressBean;
import com.zxing.activity.CaptureActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ExpressTest extends AppTestBase {

    private JsonObject order(String id) {
        // Finds an order record in the server's store by its "id" field.
        return apiserver.ApiServer.find(server.db.getAsJsonArray("express_orders"), "id", id);
    }

    /** 主页右上角 -> 订单发货 -> 点第 row 个订单 */
    private <T extends Activity> T openOrder(int row, Class<T> cls) {
        ExpressOrderListActivity list = entry(signIn(), "订单发货", ExpressOrderListActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lv_orders);
        // Waits until the list holds every order in the store, even when there are more than one
        // page of them. Row 2's text joins order number, product and status with two spaces.
        waitFor(() -> lv.getAdapter().getCount() == server.db.getAsJsonArray("express_orders").size());
        assertEquals("20261205003  咖啡豆 500g  待发货", lv.getAdapter().getItem(2));
        shadowOf(lv).performItemClick(row);
        return next(list, cls);
    }

    @Test
    public void dispatchByExpressWithScannedNumber() throws Exception {
        DispatchActivity dispatch = openOrder(2, DispatchActivity.class);
        GridView grid = (GridView) dispatch.findViewById(R.id.recycle_view);
        // Grid cells are picked by position: cell 6 selects the company shown as "顺丰", and cell 11
        // opens the full company list.
        grid.getChildAt(6).performClick();
        assertEquals("顺丰", text(dispatch, R.id.express_company_text));

        // "其他" 打开全部快递公司，按拼音首字母筛选后选中
        grid.getChildAt(11).performClick();
        AllExpressActivity all = next(dispatch, AllExpressActivity.class);
        ListView lv = (ListView) all.findViewById(R.id.list_express);
        int total = lv.getAdapter().getCount();
        // The search box filters by pinyin initials, so "ztkd" shrinks the list. The loop finds
        // the row by name because the test does not rely on the filtered order.
        type(all, R.id.et_search, "ztkd");
        waitFor(() -> lv.getAdapter().getCount() < total);
        int row = 0;
        while (!"中通快递".equals(((ExpressBean) lv.getAdapter().getItem(row)).getName())) {
            row++;
        }
        // Picking a company finishes the list page, and the dispatch page then shows its name.
        shadowOf(lv).performItemClick(row);
        assertTrue(all.isFinishing());
        assertEquals("中通快递", text(dispatch, R.id.express_company_text));

        // 扫码：先要相机权限，再从相机的一帧读出条码
        click(dispatch, R.id.sao_yi_sao);
        // The first click only asks for the camera permission. The test grants it and calls the
        // result callback by hand, and that callback starts the scanner.
        assertEquals(Manifest.permission.CAMERA, shadowOf(dispatch).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        dispatch.onRequestPermissionsResult(11003, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Peeking reads the started intent without removing it; it is kept so the scanner's result
        // can be delivered back later.
        Intent scan = shadowOf(dispatch).peekNextStartedActivity();
        CaptureActivity capture = next(dispatch, CaptureActivity.class);
        // A zeroed frame of the scanner's size holds no barcode, so the scanner keeps running; the
        // drawn frame decodes, and the scanner finishes with the number as its result.
        capture.onPreviewFrame(new byte[CaptureActivity.WIDTH * CaptureActivity.HEIGHT * 3 / 2], null);
        assertFalse(capture.isFinishing());
        capture.onPreviewFrame(frame("ZT7788990011"), null);
        assertTrue(capture.isFinishing());
        // The scanner's result is handed back to the dispatch page by hand, which puts the number
        // into the order-number field.
        shadowOf(dispatch).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        assertEquals("ZT7788990011", text(dispatch, R.id.number_order));

        click(dispatch, R.id.btn_bc);
        toastIs("保存成功！");
        // The store holds the company as the code "zhongtong", not the display name.
        JsonObject o = order("3");
        assertEquals("express", o.get("delivery_type").getAsString());
        assertEquals("zhongtong", o.get("express_company").getAsString());
        assertEquals("ZT7788990011", o.get("express_num").getAsString());
        // The dispatch page finishes only after a delay, so the looper is advanced one second
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(dispatch.isFinishing());
    }

    /** 一帧：白底上的 CODE_128 条码(亮度平面) */
    private static byte[] frame(String code) throws Exception {
        // The buffer matches a YUV frame of the scanner's size: width × height luminance bytes
        // followed by half as many chroma bytes, all set to white (255).
        int w = CaptureActivity.WIDTH;
        byte[] frame = new byte[w * CaptureActivity.HEIGHT * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        // The barcode is asked for at 400 × 120 and drawn at offset (100, 150) into the luminance
        // plane only, black for set bits. WIDTH must be at least 500 and HEIGHT at least 270 for
        // it to stay inside that plane.
        BitMatrix m = new MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, 400, 120);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                frame[(y + 150) * w + x + 100] = m.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }

    @Test
    public void dispatchChecksAndCityDelivery() {
        DispatchActivity dispatch = openOrder(2, DispatchActivity.class);
        // Save without a company is refused first; once cell 0 is chosen, the tracking number is
        // the next missing value.
        click(dispatch, R.id.btn_bc);
        assertEquals("请选择一个快递公司", toast());
        GridView grid = (GridView) dispatch.findViewById(R.id.recycle_view);
        grid.getChildAt(0).performClick();
        click(dispatch, R.id.btn_bc);
        assertEquals("请输入快递单号", toast());

        // City delivery swaps the visible form. Save then checks the name, an empty phone, then
        // the phone's format, and an 11-digit number beginning with 12 is refused.
        click(dispatch, R.id.tv_city_send);
        assertEquals(View.VISIBLE, dispatch.findViewById(R.id.city_send_layout).getVisibility());
        assertEquals(View.GONE, dispatch.findViewById(R.id.express_send_layout).getVisibility());
        click(dispatch, R.id.btn_bc);
        assertEquals("请输入姓名", toast());
        type(dispatch, R.id.name_for_send_man, "李师傅");
        click(dispatch, R.id.btn_bc);
        assertEquals("手机号为空", toast());
        type(dispatch, R.id.phone_for_send_man, "12345678901");
        click(dispatch, R.id.btn_bc);
        assertEquals("请输入正确的手机号", toast());
        type(dispatch, R.id.phone_for_send_man, "13912340000");
        click(dispatch, R.id.btn_bc);
        // A city delivery is stored with type "city" and the courier's name and mobile, and it
        // moves the order to the delivering status.
        toastIs("保存成功！");
        JsonObject o = order("3");
        assertEquals("city", o.get("delivery_type").getAsString());
        assertEquals("李师傅", o.get("delivery_person_name").getAsString());
        assertEquals("13912340000", o.get("delivery_person_mobile").getAsString());
        assertEquals("配送中", o.get("status").getAsString());
    }

    @Test
    public void cityDeliveryTakesNewerMobileNumbers() {
        // The same city flow with a mobile number beginning with 199, which the format check
        // accepts and the store keeps as typed.
        DispatchActivity dispatch = openOrder(2, DispatchActivity.class);
        click(dispatch, R.id.tv_city_send);
        type(dispatch, R.id.name_for_send_man, "李师傅");
        type(dispatch, R.id.phone_for_send_man, "19912340000");
        click(dispatch, R.id.btn_bc);
        toastIs("保存成功！");
        assertEquals("19912340000", order("3").get("delivery_person_mobile").getAsString());
    }

    @Test
    public void dispatchServerErrorNetworkAndNoCamera() {
        DispatchActivity dispatch = openOrder(2, DispatchActivity.class);
        click(dispatch, R.id.sao_yi_sao);
        // A denied camera permission shows a toast asking for it to be turned on in the permission
        // center.
        dispatch.onRequestPermissionsResult(11003, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请至权限中心打开本应用的相机访问权限", toast());

        click(dispatch, R.id.tv_city_send);
        type(dispatch, R.id.name_for_send_man, "李师傅");
        type(dispatch, R.id.phone_for_send_man, "13912340000");
        // The injected error shows the server's own message; with the server stopped, the page
        // shows its own network toast instead.
        server.error("/api/app/order/express/3/delivery", "订单已取消，不能发货");
        click(dispatch, R.id.btn_bc);
        toastIs("订单已取消，不能发货");
        server.stop();
        click(dispatch, R.id.btn_bc);
        toastIs("配送失败，请检查网络连接");
        // Neither failure changed the stored order, whose delivery type stays empty, and the page
        // stays open.
        assertEquals("", order("3").get("delivery_type").getAsString());
        assertFalse(dispatch.isFinishing());
    }

    @Test
    public void trackingShowsStepsAndRefreshes() throws Exception {
        // 订单多于一页(20个)时也都列出
        for (int i = 10; i < 30; i++) {
            // Copies of order 3 get ids 10 to 29, and openOrder's wait then needs every one of
            // them in the list.
            JsonObject o = order("3").deepCopy();
            o.addProperty("id", String.valueOf(i));
            server.db.getAsJsonArray("express_orders").add(o);
        }
        // Row 0 is an express-shipped order, so tracking labels the logistics name and tracking
        // number and hides the no-data text. Its two steps are listed newest first.
        ExpressMsgActivity msg = openOrder(0, ExpressMsgActivity.class);
        ListView steps = (ListView) msg.findViewById(R.id.list_view);
        waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 2);
        assertEquals("物流名称:", text(msg, R.id.express_text_1));
        assertEquals("顺丰速运", text(msg, R.id.logistics_name));
        assertEquals("SF1234567890", text(msg, R.id.get_award));
        assertEquals(View.GONE, msg.findViewById(R.id.tv_nodata).getVisibility());
        View first = steps.getAdapter().getView(0, null, steps);
        assertEquals("快件已到达【上海集散中心】", ((TextView) first.findViewById(R.id.tv_express_text)).getText().toString());

        // 下拉刷新取到服务器上新的一步，新的在前
        order("1").getAsJsonArray("traces").add(JsonParser.parseString(
                "{\"datetime\":\"2026-12-04 10:00:00\",\"content\":\"快件已签收\"}"));
        // The trace is added straight to the stored order 1, so only a refresh can bring it in.
        // The refresh indicator must have stopped once the list shows three steps.
        pull(msg.findViewById(R.id.swipe_refresh_layout));
        waitFor(() -> steps.getAdapter().getCount() == 3);
        first = steps.getAdapter().getView(0, null, steps);
        assertEquals("快件已签收", ((TextView) first.findViewById(R.id.tv_express_text)).getText().toString());
        assertEquals("2026-12-04 10:00:00", ((TextView) first.findViewById(R.id.tv_express_time)).getText().toString());
        assertFalse(((SwipeRefreshLayout) msg.findViewById(R.id.swipe_refresh_layout)).isRefreshing());
    }

    @Test
    public void trackingCityDeliveryAndErrors() {
        // The error is injected for order 2's tracking query and shows when row 1 opens. The test
        // expects a direct reopen of order 2 by its "order_num_id" extra to load normally.
        server.error("/api/app/order/express/2/query", "物流查询太频繁");
        ExpressMsgActivity msg = openOrder(1, ExpressMsgActivity.class);
        toastIs("物流查询太频繁");

        Intent intent = new Intent(msg, ExpressMsgActivity.class).putExtra("order_num_id", "2");
        msg = org.robolectric.Robolectric.buildActivity(ExpressMsgActivity.class, intent).setup().get();
        final Activity city = msg;
        waitFor(() -> "王师傅".equals(text(city, R.id.logistics_name)));
        // For city delivery the same fields hold the courier's name and phone under their own
        // labels, and the no-data text shows the order status.
        assertEquals("配送人姓名:", text(msg, R.id.express_text_1));
        assertEquals("配送人电话:", text(msg, R.id.express_text_2));
        assertEquals("13912345678", text(msg, R.id.get_award));
        assertEquals("配送中", text(msg, R.id.tv_nodata));

        // 还没发货的订单：服务器的提示；断网
        intent.putExtra("order_num_id", "3");
        // Both builds reuse the same intent with order 3, and each toastIs checks the toast from
        // the build just before it.
        org.robolectric.Robolectric.buildActivity(ExpressMsgActivity.class, intent).setup();
        toastIs("订单还未发货");
        server.stop();
        org.robolectric.Robolectric.buildActivity(ExpressMsgActivity.class, intent).setup();
        toastIs("网络不给力呀");
    }
}
