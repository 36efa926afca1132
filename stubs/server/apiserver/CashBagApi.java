/*
 * 替身(stand-in)接口: 现金(推广)红包(创建、支付、列表、详情、领取记录、修改)。
 * 支付是计费服务，这里不重建：支付单一直是未支付，只有测试自己把 cash_pay_orders 里的 paid 设为 true。
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

class CashBagApi {
    static void register(final ApiServer s) {
        final JsonArray bags = s.db.getAsJsonArray("cash_red_packets");
        final JsonArray logs = s.db.getAsJsonArray("cash_red_packet_logs");
        final JsonArray pays = s.db.getAsJsonArray("cash_pay_orders");
        final JsonArray shops = s.db.getAsJsonArray("shops");

        s.route("POST", "/api/app/cash_red_packet", req -> {
            JsonObject b = new JsonObject();
            b.addProperty("id", String.valueOf(ApiServer.nextId(bags)));
            for (String k : new String[]{"name", "promote_shop_id", "promote_position", "is_random", "total_money",
                    "total_num", "start_time", "end_time"}) {
                b.addProperty(k, req.param(k, ""));
            }
            b.addProperty("status", "0");
            b.addProperty("pv", "0");
            b.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            bags.add(b);
            JsonObject out = ApiServer.ok();
            out.add("id", b.get("id"));
            return out;
        });

        // 待支付的红包开一张支付单(已有就用原来的)
        s.route("POST", "/api/app/cash_red_packet/(\\d+)/pay", req -> {
            JsonObject b = ApiServer.find(bags, "id", req.path.group(1));
            if (b == null || !"0".equals(b.get("status").getAsString())) {
                return ApiServer.fail(b == null ? "红包不存在" : "红包已支付");
            }
            JsonObject pay = ApiServer.find(pays, "packet_id", req.path.group(1));
            if (pay == null) {
                pay = new JsonObject();
                pay.addProperty("order_sn", "CB" + (100000 + b.get("id").getAsInt()));
                pay.addProperty("packet_id", req.path.group(1));
                pay.add("money", b.get("total_money"));
                pay.addProperty("paid", false);
                pays.add(pay);
            }
            JsonObject out = ApiServer.ok();
            out.add("order_sn", pay.get("order_sn"));
            out.add("money", pay.get("money"));
            return out;
        });

        // 支付结果：支付单已支付时红包进入待审核
        s.route("POST", "/api/app/cash_red_packet/(\\d+)/paid", req -> {
            JsonObject pay = ApiServer.find(pays, "order_sn", req.param("order_sn", ""));
            if (pay == null || !pay.get("packet_id").getAsString().equals(req.path.group(1))) {
                return ApiServer.fail("支付单不存在");
            }
            if (!pay.get("paid").getAsBoolean()) {
                return ApiServer.fail("订单未支付，请完成支付");
            }
            ApiServer.find(bags, "id", req.path.group(1)).addProperty("status", "1");
            return ApiServer.ok();
        });

        // 新建的在前，每页20条；领取数量和金额由领取记录算出
        s.route("GET", "/api/app/cash_red_packet", req -> {
            JsonArray rows = new JsonArray();
            for (int i = bags.size() - 1; i >= 0; i--) {
                JsonObject b = bags.get(i).getAsJsonObject();
                JsonObject row = new JsonObject();
                for (String k : new String[]{"id", "name", "total_num", "total_money", "status"}) {
                    row.add(k, b.get(k));
                }
                BigDecimal money = BigDecimal.ZERO;
                JsonArray got = logsOf(logs, b.get("id").getAsString());
                for (JsonElement l : got) {
                    money = money.add(new BigDecimal(l.getAsJsonObject().get("money").getAsString()));
                }
                row.addProperty("send_num", String.valueOf(got.size()));
                row.addProperty("send_money", money.toPlainString());
                rows.add(row);
            }
            JsonObject out = ApiServer.ok();
            out.add("list", ApiServer.page(rows, req.intParam("page", 1), 20));
            return out;
        });

        // 基本信息：字段在顶层，推广门店给名称
        s.route("GET", "/api/app/cash_red_packet/(\\d+)", req -> {
            JsonObject b = ApiServer.find(bags, "id", req.path.group(1));
            if (b == null) {
                return ApiServer.fail("红包不存在");
            }
            JsonObject out = ApiServer.ok();
            for (java.util.Map.Entry<String, JsonElement> e : b.entrySet()) {
                out.add(e.getKey(), e.getValue());
            }
            JsonObject shop = ApiServer.find(shops, "id", b.get("promote_shop_id").getAsString());
            out.addProperty("promote_shop", shop == null ? "" : shop.get("name").getAsString());
            return out;
        });

        // 推广效果和领取记录：新的在前，每次10条，last_id 之后的下一批
        s.route("GET", "/api/app/cash_red_packet/(\\d+)/log", req -> {
            JsonObject b = ApiServer.find(bags, "id", req.path.group(1));
            if (b == null) {
                return ApiServer.fail("红包不存在");
            }
            int lastId = req.intParam("last_id", Integer.MAX_VALUE);
            JsonArray all = logsOf(logs, req.path.group(1));
            JsonArray rows = new JsonArray();
            int fans = 0, orders = 0;
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject l = all.get(i).getAsJsonObject();
                fans += l.get("followed").getAsBoolean() ? 1 : 0;
                orders += l.get("ordered").getAsBoolean() ? 1 : 0;
                if (l.get("id").getAsInt() < lastId) {
                    rows.add(l);
                }
            }
            JsonObject info = new JsonObject();
            info.add("pv", b.get("pv"));
            info.addProperty("collection_num", String.valueOf(fans));
            info.addProperty("order_num", String.valueOf(orders));
            JsonObject out = ApiServer.ok();
            out.add("info", info);
            out.add("list", ApiServer.page(rows, 1, 10));
            return out;
        });

        // 待支付、待审核、未通过的可以修改；未通过的改后重新待审核
        s.route("POST", "/api/app/cash_red_packet/(\\d+)/edit", req -> {
            JsonObject b = ApiServer.find(bags, "id", req.path.group(1));
            if (b == null || !b.get("status").getAsString().matches("[013]")) {
                return ApiServer.fail(b == null ? "红包不存在" : "红包已审核通过，不能修改");
            }
            b.addProperty("name", req.param("name"));
            b.addProperty("total_num", req.param("total_num"));
            if ("3".equals(b.get("status").getAsString())) {
                b.addProperty("status", "1");
            }
            JsonObject out = ApiServer.ok();
            out.add("status", b.get("status"));
            return out;
        });
    }

    private static JsonArray logsOf(JsonArray logs, String bagId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : logs) {
            if (e.getAsJsonObject().get("packet_id").getAsString().equals(bagId)) {
                out.add(e);
            }
        }
        return out;
    }
}
