/*
 * 替身(stand-in)接口: 消费红包(创建、列表、基本信息、领取/使用记录)。
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

class NewRedBagApi {
    static void register(final ApiServer s) {
        final JsonArray bags = s.db.getAsJsonArray("new_red_packets");
        final JsonArray logs = s.db.getAsJsonArray("new_red_packet_logs");
        final JsonArray shops = s.db.getAsJsonArray("shops");

        // type 1 满减(面额 x 数量)，type 2 随机(最低到最高，总预算)
        s.route("POST", "/api/app/new_red_packet", req -> {
            boolean random = "2".equals(req.param("type"));
            if (random && new BigDecimal(req.param("money")).compareTo(new BigDecimal(req.param("max_money"))) > 0) {
                return ApiServer.fail("最低金额不能高于最高金额");
            }
            JsonObject b = new JsonObject();
            b.addProperty("id", String.valueOf(ApiServer.nextId(bags)));
            for (String k : new String[]{"type", "title", "money", "max_money", "min_use_money", "life", "start_time", "end_time"}) {
                b.addProperty(k, req.param(k, ""));
            }
            b.addProperty("total_num", req.param("total_num", "0"));
            b.addProperty("total_money", random ? req.param("total_money")
                    : new BigDecimal(req.param("money")).multiply(new BigDecimal(req.param("total_num"))).toPlainString());
            JsonArray ids = new JsonArray();
            for (String id : req.param("apply_shops", "").split(",\\s*")) {
                ids.add(id);
            }
            b.add("apply_shops", ids);
            b.addProperty("status", "0");
            b.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            bags.add(b);
            return ApiServer.ok();
        });

        // 新建的在前，每页10条；领取、使用的数量和金额由记录算出
        s.route("GET", "/api/app/new_red_packet", req -> {
            JsonArray rows = new JsonArray();
            for (int i = bags.size() - 1; i >= 0; i--) {
                JsonObject b = bags.get(i).getAsJsonObject();
                JsonObject row = view(b, shops);
                BigDecimal send = BigDecimal.ZERO, used = BigDecimal.ZERO, order = BigDecimal.ZERO;
                JsonArray got = ApiServer.logsOf(logs, "packet_id", b.get("id").getAsString(), false);
                JsonArray use = ApiServer.logsOf(logs, "packet_id", b.get("id").getAsString(), true);
                for (JsonElement l : got) {
                    send = send.add(new BigDecimal(l.getAsJsonObject().get("money").getAsString()));
                }
                for (JsonElement l : use) {
                    used = used.add(new BigDecimal(l.getAsJsonObject().get("money").getAsString()));
                    order = order.add(new BigDecimal(l.getAsJsonObject().get("order_money").getAsString()));
                }
                row.addProperty("send_num", got.size());
                row.addProperty("used_num", use.size());
                row.addProperty("send_money", send.toPlainString());
                row.addProperty("used_money", used.toPlainString());
                row.addProperty("order_money", order.toPlainString());
                rows.add(row);
            }
            JsonObject out = ApiServer.ok();
            out.add("data", ApiServer.page(rows, req.intParam("page", 1), 10));
            return out;
        });

        // 基本信息：满减红包的 send_num 是发放数量
        s.route("GET", "/api/app/new_red_packet/(\\d+)", req -> {
            JsonObject b = ApiServer.find(bags, "id", req.path.group(1));
            if (b == null) {
                return ApiServer.fail("红包不存在");
            }
            JsonObject d = view(b, shops);
            d.add("send_num", b.get("total_num"));
            JsonObject out = ApiServer.ok();
            out.add("data", d);
            return out;
        });

        // 领取记录(type=receive)或使用记录(type=use)，新的在前，每页20条
        s.route("GET", "/api/app/new_red_packet/(\\d+)/logs", req -> {
            boolean use = "use".equals(req.param("type"));
            JsonArray all = ApiServer.logsOf(logs, "packet_id", req.path.group(1), use);
            JsonArray rows = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject l = all.get(i).getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("id", l.get("id"));
                row.add("nickname", l.get("nickname"));
                row.add("money", l.get("money"));
                row.add("created_at", l.get(use ? "use_time" : "receive_time"));
                rows.add(row);
            }
            JsonObject out = ApiServer.ok();
            out.add("list", ApiServer.page(rows, req.intParam("page", 1), 20));
            return out;
        });
    }

    /** 适用门店给名称 */
    private static JsonObject view(JsonObject b, JsonArray shops) {
        JsonObject v = b.deepCopy();
        v.add("apply_shops", ApiServer.shopNames(b.getAsJsonArray("apply_shops"), shops));
        return v;
    }
}
