/*
 * 替身(stand-in)接口: 大牌砍价和大牌团购的商品列表。
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class BargainApi {
    static void register(final ApiServer s) {
        for (final String kind : new String[]{"bargain", "group_buy"}) {
            s.route("GET", "/api/app/" + kind + "/list_info", req -> list(s, s.db.getAsJsonArray(kind), req));
        }
    }

    /** 店铺(默认当前店铺)的商品：按状态筛选，按销量排序，从 offset 起 limit 条；没有了 data 为 null */
    private static JsonObject list(ApiServer s, JsonArray rows, ApiServer.Req req) {
        String shop = req.param("shop_id", s.db.getAsJsonObject("merchant").get("current_shop_id").getAsString());
        String status = req.param("status", "all");
        String sort = req.param("sort", "all");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("shop_id").getAsString().equals(shop) && ("all".equals(status) || o.get("status").getAsString().equals(status))) {
                found.add(o);
            }
        }
        Comparator<JsonObject> bySale = Comparator.comparingInt(o -> o.get("sale_num").getAsInt());
        if ("sale_asc".equals(sort) || "sale_desc".equals(sort)) {
            found.sort("sale_asc".equals(sort) ? bySale : bySale.reversed());
        }
        int offset = req.intParam("offset", 0);
        JsonArray data = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + req.intParam("limit", 10)); i++) {
            data.add(found.get(i));
        }
        JsonObject out = ApiServer.ok();
        out.add("data", data.size() == 0 ? null : data);
        return out;
    }
}
