/*
 * 替身(stand-in)接口: 门店、店铺分类、优惠券(创建、列表、详情、领取/使用记录、修改)。
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

class DiscountApi {
    private static final String[] TYPES = {"", "满减优惠券", "折扣优惠券", "支付代金券", "新人专享券"};

    static void register(final ApiServer s) {
        final JsonArray shops = s.db.getAsJsonArray("shops");
        final JsonArray categories = s.db.getAsJsonArray("shop_categories");
        final JsonArray coupons = s.db.getAsJsonArray("coupons");
        final JsonArray logs = s.db.getAsJsonArray("coupon_logs");

        s.route("GET", "/api/app/shop_user/shops", req -> data(shops));

        s.route("GET", "/api/app/shop/category", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : categories) {
                if (e.getAsJsonObject().get("parent_id").getAsString().equals(req.param("parent_id", "0"))) {
                    out.add(e);
                }
            }
            return data(out);
        });

        s.route("POST", "/api/app/coupons/create", req -> {
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(ApiServer.nextId(coupons)));
            for (String k : new String[]{"type", "name", "receive_start_time", "receive_end_time", "use_start_time",
                    "use_end_time", "send_num", "value", "condition", "limit_num", "category", "is_vip"}) {
                c.addProperty(k, req.param(k, ""));
            }
            JsonArray ids = new JsonArray();
            for (String id : req.param("apply_shops", "").split(",\\s*")) {
                ids.add(id);
            }
            c.add("apply_shops", ids);
            c.addProperty("status", "0");
            c.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            c.addProperty("audit_time", "");
            coupons.add(c);
            return ApiServer.ok();
        });

        // 新建的在前，每页10条
        s.route("GET", "/api/app/coupons", req -> {
            JsonArray rows = new JsonArray();
            for (int i = coupons.size() - 1; i >= 0; i--) {
                JsonObject c = coupons.get(i).getAsJsonObject();
                JsonObject row = view(c, shops, categories);
                String type = c.get("type").getAsString();
                String cond = c.get("condition").getAsString().isEmpty() ? "" : new java.math.BigDecimal(c.get("condition").getAsString()).stripTrailingZeros().toPlainString();
                row.addProperty("condition", "1".equals(type) ? "满" + cond + "可用" : "2".equals(type) ? "最高抵用" + cond + "元" : "无门槛");
                row.addProperty("receive_time", c.get("receive_start_time").getAsString().substring(0, 10) + "至" + c.get("receive_end_time").getAsString().substring(0, 10));
                row.addProperty("use_time", c.get("use_start_time").getAsString().substring(0, 10) + "至" + c.get("use_end_time").getAsString().substring(0, 10));
                row.addProperty("receive_num", ApiServer.logsOf(logs, "coupon_id", c.get("id").getAsString(), false).size());
                row.addProperty("use_num", ApiServer.logsOf(logs, "coupon_id", c.get("id").getAsString(), true).size());
                rows.add(row);
            }
            return data(ApiServer.page(rows, req.intParam("page", 1), 10));
        });

        // 详情：字段在顶层
        s.route("GET", "/api/app/coupons/(\\d+)", req -> {
            JsonObject c = ApiServer.find(coupons, "id", req.path.group(1));
            if (c == null) {
                return ApiServer.fail("优惠券不存在");
            }
            JsonObject out = ApiServer.ok();
            for (java.util.Map.Entry<String, JsonElement> e : view(c, shops, categories).entrySet()) {
                out.add(e.getKey(), e.getValue());
            }
            return out;
        });

        // 领取记录(type=receive)或使用记录(type=use)
        s.route("GET", "/api/app/coupons/(\\d+)/logs", req -> {
            JsonObject d = new JsonObject();
            d.add("logs", ApiServer.page(ApiServer.logsOf(logs, "coupon_id", req.path.group(1), "use".equals(req.param("type"))), req.intParam("page", 1), 20));
            return data(d);
        });

        // 未通过或待审核的可以修改，改后重新待审核
        s.route("POST", "/api/app/coupons/(\\d+)/edit", req -> {
            JsonObject c = ApiServer.find(coupons, "id", req.path.group(1));
            if (c == null || !c.get("status").getAsString().matches("-1|0")) {
                return ApiServer.fail(c == null ? "优惠券不存在" : "优惠券已审核通过，不能修改");
            }
            for (String k : new String[]{"name", "send_num", "limit_num"}) {
                c.addProperty(k, req.param(k));
            }
            c.addProperty("status", "0");
            return ApiServer.ok();
        });
    }

    private static JsonObject data(JsonElement data) {
        JsonObject out = ApiServer.ok();
        out.add("data", data);
        return out;
    }

    /** 券的显示形式：类型名、分类名、适用门店名 */
    private static JsonObject view(JsonObject c, JsonArray shops, JsonArray categories) {
        JsonObject v = c.deepCopy();
        v.addProperty("type", TYPES[c.get("type").getAsInt()]);
        JsonObject category = ApiServer.find(categories, "id", c.get("category").getAsString());
        v.addProperty("category", category == null ? "" : category.get("name").getAsString());
        v.add("apply_shops", ApiServer.shopNames(c.getAsJsonArray("apply_shops"), shops));
        return v;
    }
}
