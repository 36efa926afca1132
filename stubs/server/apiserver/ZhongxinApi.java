/*
 * 替身(stand-in)接口: 中信银行对账单、每日收入、手续费(按费率从每日收入算出)。
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

class ZhongxinApi {
    /** 中信的手续费率 */
    static final BigDecimal RATE = new BigDecimal("0.006");

    static void register(final ApiServer s) {
        final JsonArray bills = s.db.getAsJsonArray("citic_bills");

        // 对账单：合计和每日的微信、支付宝收入(新的在前)，offset/limit 分页
        s.route("GET", "/api/app/shop/citic", req -> {
            String[] range = CashierApi.range(req.param("date", "all"));
            if (range == null) {
                return ApiServer.fail(CashierApi.REFUSED);
            }
            List<JsonObject> rows = rows(bills, range);
            BigDecimal wx = sum(rows, "wechat_income"), ali = sum(rows, "alipay_income");
            JsonObject out = ApiServer.ok();
            out.addProperty("total_income", wx.add(ali).toPlainString());
            out.addProperty("wechat_income", wx.toPlainString());
            out.addProperty("alipay_income", ali.toPlainString());
            JsonArray data = new JsonArray();
            for (JsonObject r : page(rows, req)) {
                data.add(r);
            }
            out.add("data", data);
            return out;
        });

        // 每日收入，pay_type: all、1微信、3支付宝；没有收入的日子不列
        s.route("GET", "/api/app/stat/day", req -> {
            String[] range = CashierApi.range(req.param("date", "all"));
            if (range == null) {
                return ApiServer.fail(CashierApi.REFUSED);
            }
            String payType = req.param("pay_type", "all");
            List<JsonObject> days = new ArrayList<>();
            for (JsonObject r : rows(bills, range)) {
                BigDecimal income = payType.equals("1") ? amount(r, "wechat_income") : payType.equals("3")
                        ? amount(r, "alipay_income") : amount(r, "wechat_income").add(amount(r, "alipay_income"));
                if (income.signum() > 0) {
                    JsonObject o = new JsonObject();
                    o.add("date", r.get("date"));
                    o.addProperty("income", income.toPlainString());
                    days.add(o);
                }
            }
            JsonArray data = new JsonArray();
            for (JsonObject o : page(days, req)) {
                data.add(o);
            }
            JsonObject out = ApiServer.ok();
            out.add("data", data);
            return out;
        });

        // 手续费：date 为空时按月合计，date 为某月(yyyyMM)时列该月每日
        s.route("GET", "/api/app/shop/citic/fees", req -> {
            String month = req.param("date", "");
            TreeMap<String, BigDecimal[]> groups = new TreeMap<>();
            BigDecimal wx = BigDecimal.ZERO.setScale(2), ali = wx;
            for (JsonElement e : bills) {
                JsonObject r = e.getAsJsonObject();
                String date = r.get("date").getAsString();
                if (date.startsWith(month)) {
                    BigDecimal[] g = groups.computeIfAbsent(month.isEmpty() ? date.substring(0, 6) : date,
                            k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
                    g[0] = g[0].add(fee(r, "wechat_income"));
                    g[1] = g[1].add(fee(r, "alipay_income"));
                    wx = wx.add(fee(r, "wechat_income"));
                    ali = ali.add(fee(r, "alipay_income"));
                }
            }
            JsonArray data = new JsonArray();
            for (String k : groups.descendingKeySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("date", k);
                o.addProperty("wechat_fee", groups.get(k)[0].toPlainString());
                o.addProperty("alipay_fee", groups.get(k)[1].toPlainString());
                data.add(o);
            }
            JsonObject out = ApiServer.ok();
            out.addProperty("wechat_fee", wx.toPlainString());
            out.addProperty("alipay_fee", ali.toPlainString());
            out.add("data", data);
            return out;
        });
    }

    /** 日期在范围内的账单，新的在前 */
    private static List<JsonObject> rows(JsonArray bills, String[] range) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : bills) {
            if (CashierApi.in(range, CashierApi.day(e.getAsJsonObject()))) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        return out;
    }

    private static List<JsonObject> page(List<JsonObject> rows, ApiServer.Req req) {
        int offset = Math.min(req.intParam("offset", 0), rows.size());
        return rows.subList(offset, Math.min(rows.size(), offset + req.intParam("limit", 10)));
    }

    private static BigDecimal amount(JsonObject r, String field) {
        return new BigDecimal(r.get(field).getAsString());
    }

    private static BigDecimal sum(List<JsonObject> rows, String field) {
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (JsonObject r : rows) {
            total = total.add(amount(r, field));
        }
        return total;
    }

    /** 一天一种支付方式的手续费，分以下四舍五入 */
    private static BigDecimal fee(JsonObject r, String field) {
        return amount(r, field).multiply(RATE).setScale(2, RoundingMode.HALF_UP);
    }
}
