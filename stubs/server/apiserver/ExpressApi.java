/*
 * 替身(stand-in)接口: 发货订单、发货(快递/同城)、物流查询。
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallevel.duduhelper.bean.WuLiu;

class ExpressApi {
    static void register(final ApiServer s) {
        final JsonArray orders = s.db.getAsJsonArray("express_orders");

        // 全部订单，列表不分页
        s.route("GET", "/api/app/order/express", req -> {
            JsonObject out = ApiServer.ok();
            out.add("list", orders);
            return out;
        });

        s.route("POST", "/api/app/order/express/(\\w+)/delivery", req -> {
            JsonObject order = ApiServer.find(orders, "id", req.path.group(1));
            if (order == null) {
                return ApiServer.fail("订单不存在");
            }
            String type = req.param("delivery_type");
            order.addProperty("delivery_type", type);
            order.addProperty("express_company", req.param("express_company", ""));
            order.addProperty("express_num", req.param("express_num", ""));
            order.addProperty("delivery_person_name", req.param("delivery_person_name", ""));
            order.addProperty("delivery_person_mobile", req.param("delivery_person_mobile", ""));
            order.addProperty("status", "express".equals(type) ? "已发货" : "配送中");
            return ApiServer.ok();
        });

        // 配送信息；快递的跟踪记录新的在前，公司编码换成名称
        s.route("GET", "/api/app/order/express/(\\w+)/query", req -> {
            JsonObject order = ApiServer.find(orders, "id", req.path.group(1));
            if (order == null || order.get("delivery_type").getAsString().isEmpty()) {
                return ApiServer.fail(order == null ? "订单不存在" : "订单还未发货");
            }
            JsonObject out = ApiServer.ok();
            for (String k : new String[]{"delivery_type", "express_num", "delivery_person_name", "delivery_person_mobile", "status"}) {
                out.add(k.equals("delivery_type") ? "type" : k, order.get(k));
            }
            String code = order.get("express_company").getAsString();
            JsonObject company = ApiServer.find(JsonParser.parseString(WuLiu.getJson()).getAsJsonArray(), "code", code);
            out.addProperty("express_company", company == null ? code : company.get("name").getAsString());
            if (order.has("traces")) {
                java.util.List<JsonElement> traces = order.getAsJsonArray("traces").deepCopy().asList();
                traces.sort((a, b) -> b.getAsJsonObject().get("datetime").getAsString()
                        .compareTo(a.getAsJsonObject().get("datetime").getAsString()));
                out.add("data", new com.google.gson.Gson().toJsonTree(traces));
            }
            return out;
        });
    }
}
