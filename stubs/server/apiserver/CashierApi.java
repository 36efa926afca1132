/*
 * 替身(stand-in)接口: 门店、收银统计、交易记录。
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

class CashierApi {
    static final String REFUSED = "结束日期不能早于开始日期";

    static void register(final ApiServer s) {
        final JsonArray logs = s.db.getAsJsonArray("cashier_logs");

        s.route("GET", "/api/app/user/shops", req -> {
            JsonObject out = ApiServer.ok();
            out.add("shops", s.db.getAsJsonArray("shops"));
            return out;
        });

        // 合计和按日汇总(新的日期在前)，last_date 之前的10天一页
        s.route("GET", "/api/app/cashier/stat", req -> {
            String[] range = range(req.param("date", "all"));
            if (range == null) {
                return ApiServer.fail(REFUSED);
            }
            List<JsonObject> rows = match(logs, req, range);
            TreeMap<String, List<JsonObject>> days = new TreeMap<>();
            for (JsonObject r : rows) {
                days.computeIfAbsent(day(r), d -> new ArrayList<>()).add(r);
            }
            JsonArray data = new JsonArray();
            String last = req.param("last_date", "99999999");
            for (String d : days.descendingKeySet()) {
                if (d.compareTo(last) < 0 && data.size() < 10) {
                    JsonObject o = new JsonObject();
                    o.addProperty("date", d);
                    data.add(sums(days.get(d), o));
                }
            }
            JsonObject out = sums(rows, ApiServer.ok());
            out.add("data", data);
            return out;
        });

        // 交易记录(新的在前)，lastid 之前的5条一页
        s.route("GET", "/api/app/cashier/log", req -> {
            String[] range = range(req.param("date", "all"));
            if (range == null) {
                return ApiServer.fail(REFUSED);
            }
            int last = req.intParam("lastid", Integer.MAX_VALUE);
            JsonArray data = new JsonArray();
            List<JsonObject> rows = match(logs, req, range);
            rows.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
            for (JsonObject r : rows) {
                if (r.get("id").getAsInt() < last && data.size() < 5) {
                    data.add(r);
                }
            }
            JsonObject out = ApiServer.ok();
            out.add("data", data);
            return out;
        });

        s.route("GET", "/api/app/cashier/log/(\\d+)", req -> {
            JsonObject r = ApiServer.find(logs, "id", req.path.group(1));
            if (r == null) {
                return ApiServer.fail("记录不存在");
            }
            JsonObject out = ApiServer.ok();
            out.add("data", r);
            return out;
        });
    }

    /** 行的日期 yyyyMMdd(取自 created_at 或 date) */
    static String day(JsonObject r) {
        String d = (r.has("created_at") ? r.get("created_at") : r.get("date")).getAsString();
        return d.replace("-", "").substring(0, 8);
    }

    /**
     * date: all、week/7(近一周)、months/30(近一月)、"yyyy-MM-dd - yyyy-MM-dd" 或一天 yyyyMMdd；
     * 返回 yyyyMMdd 的起止，结束早于开始时返回 null
     */
    static String[] range(String date) {
        DateTimeFormatter f = DateTimeFormatter.BASIC_ISO_DATE;
        LocalDate today = LocalDate.now();
        if (date.equals("week") || date.equals("7")) {
            return new String[]{today.minusDays(6).format(f), today.format(f)};
        } else if (date.equals("months") || date.equals("30")) {
            return new String[]{today.minusDays(29).format(f), today.format(f)};
        } else if (date.contains(" - ")) {
            String[] r = {date.split(" - ")[0].replace("-", ""), date.split(" - ")[1].replace("-", "")};
            return r[1].compareTo(r[0]) < 0 ? null : r;
        } else if (date.matches("\\d{8}")) {
            return new String[]{date, date};
        }
        return new String[]{"00000000", "99999999"};
    }

    static boolean in(String[] range, String day) {
        return day.compareTo(range[0]) >= 0 && day.compareTo(range[1]) <= 0;
    }

    /** 按门店(shop)、收银方式(modules)、支付方式(pay_type)和日期范围筛选 */
    private static List<JsonObject> match(JsonArray rows, ApiServer.Req req, String[] range) {
        String shop = req.param("shop", "all");
        String payType = req.param("pay_type", "all");
        List<String> modules = List.of(req.param("modules", "6,9,10").split(","));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            if ((shop.equals("all") || shop.equals(r.get("shop").getAsString()))
                    && (payType.equals("all") || payType.equals(r.get("pay_type").getAsString()))
                    && modules.contains(r.get("module").getAsString()) && in(range, day(r))) {
                out.add(r);
            }
        }
        return out;
    }

    /** 总额 fee、笔数 count、实收 shop_fee */
    private static JsonObject sums(List<JsonObject> rows, JsonObject o) {
        BigDecimal fee = BigDecimal.ZERO.setScale(2);
        BigDecimal shopFee = fee;
        for (JsonObject r : rows) {
            fee = fee.add(new BigDecimal(r.get("fee").getAsString()));
            shopFee = shopFee.add(new BigDecimal(r.get("shop_fee").getAsString()));
        }
        o.addProperty("fee", fee.toPlainString());
        o.addProperty("count", String.valueOf(rows.size()));
        o.addProperty("shop_fee", shopFee.toPlainString());
        return o;
    }
}
