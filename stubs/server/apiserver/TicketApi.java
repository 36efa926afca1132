/*
 * 替身(stand-in)接口: 验券记录(按日分组)、一条验券、一个券的全部验证记录。
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TicketApi {
    static void register(final ApiServer s) {
        final JsonArray checks = s.db.getAsJsonArray("ticket_checks");

        // 核销(新的在前)，last_used_time 之前的5条一页，按日期分组；一页以整天结束
        s.route("GET", "/api/app/ticket", req -> {
            String[] range = CashierApi.range(req.param("date", "all"));
            if (range == null) {
                return ApiServer.fail(CashierApi.REFUSED);
            }
            String shop = req.param("shop", "all");
            long last = Long.parseLong(req.param("last_used_time", String.valueOf(Long.MAX_VALUE)));
            Map<String, JsonArray> days = new LinkedHashMap<>();
            int n = 0;
            for (JsonObject c : sorted(checks)) {
                if ((shop.equals("all") || shop.equals(c.get("shop").getAsString())) && CashierApi.in(range, date(c))
                        && usedTime(c) < last && (n++ < 5 || days.containsKey(date(c)))) {
                    days.computeIfAbsent(date(c), d -> new JsonArray()).add(item(s, c));
                }
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, JsonArray> e : days.entrySet()) {
                JsonObject day = new JsonObject();
                day.addProperty("date", e.getKey());
                day.add("order", e.getValue());
                data.add(day);
            }
            JsonObject out = ApiServer.ok();
            out.add("data", data);
            return out;
        });

        s.route("GET", "/api/app/ticket/code/(\\w+)", req -> {
            JsonObject c = ApiServer.find(checks, "code", req.path.group(1));
            if (c == null) {
                return ApiServer.fail("券码不存在");
            }
            JsonObject out = ApiServer.ok();
            out.add("data", item(s, c));
            return out;
        });

        // 一个券(同类型)的验证记录，新的在前，每页5条；没有了就不给 logs
        s.route("GET", "/api/app/ticket/(\\d+)/logs", req -> {
            JsonObject ticket = ApiServer.find(s.db.getAsJsonArray("tickets"), "id", req.path.group(1));
            String type = req.param("type", "");
            JsonArray all = new JsonArray();
            for (JsonObject c : sorted(checks)) {
                if (ticket != null && c.get("ticket").getAsString().equals(req.path.group(1))
                        && (type.isEmpty() || type.equals(ticket.get("type").getAsString()))) {
                    all.add(item(s, c));
                }
            }
            JsonArray logs = ApiServer.page(all, req.intParam("page", 1), 5);
            JsonObject out = ApiServer.ok();
            out.addProperty("count", String.valueOf(all.size()));
            if (logs.size() > 0) {
                out.add("logs", logs);
            }
            return out;
        });
    }

    private static List<JsonObject> sorted(JsonArray checks) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : checks) {
            out.add(e.getAsJsonObject());
        }
        out.sort((a, b) -> b.get("used_at").getAsString().compareTo(a.get("used_at").getAsString()));
        return out;
    }

    private static String date(JsonObject c) {
        return c.get("used_at").getAsString().substring(0, 10).replace("-", "");
    }

    /** 核销时间(秒)，used_at 为 app 显示时间所用的时区(设备时区)的时间 */
    private static long usedTime(JsonObject c) {
        return LocalDateTime.parse(c.get("used_at").getAsString().replace(' ', 'T')).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** 一条核销连同券名、图、类型和店铺名 */
    private static JsonObject item(ApiServer s, JsonObject c) {
        JsonObject ticket = ApiServer.find(s.db.getAsJsonArray("tickets"), "id", c.get("ticket").getAsString());
        JsonObject o = c.deepCopy();
        o.addProperty("ticket_id", ticket.get("id").getAsString());
        o.add("type", ticket.get("type"));
        o.add("subject", ticket.get("subject"));
        o.add("thumb", ticket.get("thumb"));
        o.addProperty("used_time", String.valueOf(usedTime(c)));
        o.add("used_shop", ApiServer.find(s.db.getAsJsonArray("shops"), "id", c.get("shop").getAsString()).get("name"));
        return o;
    }
}
