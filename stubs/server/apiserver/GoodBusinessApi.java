/*
 * 替身(stand-in)接口: 好生意(经营统计)。数字都由 seed.json 里 goodbusiness 的客户和订单算出，
 * "今天"是 goodbusiness.today。
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class GoodBusinessApi {
    /** 一位客户和他的订单日期 */
    static class Guest {
        JsonObject customer;
        List<LocalDate> dates = new ArrayList<>();
        int exchanges;
        long since = Long.MAX_VALUE;// 距最近一次消费的天数

        int within(LocalDate today, int days) {
            int n = 0;
            for (LocalDate d : dates) {
                n += ChronoUnit.DAYS.between(d, today) <= days ? 1 : 0;
            }
            return n;
        }

        long cycle() {// 平均消费间隔(天)
            return Math.round(ChronoUnit.DAYS.between(dates.get(0), dates.get(dates.size() - 1)) / (dates.size() - 1.0));
        }
    }

    interface Rule {
        boolean in(Guest g, int range);
    }

    interface Count {
        long of(Guest g);
    }

    static void register(final ApiServer s) {
        final JsonObject gb = s.db.getAsJsonObject("goodbusiness");

        // 昨日交易额和超过同城商家的比例；昨日无交易时不给 fee
        s.route("GET", "/api/app/goodbusiness/index", req -> {
            LocalDate yesterday = today(gb).minusDays(1);
            double fee = sum(gb, yesterday, yesterday, "cash_fee");
            int beat = 0;
            JsonArray city = gb.getAsJsonArray("city_fees");
            for (JsonElement e : city) {
                beat += e.getAsDouble() < fee ? 1 : 0;
            }
            JsonObject out = ApiServer.ok();
            if (fee > 0) {
                out.addProperty("fee", money(fee));
            }
            out.addProperty("city", gb.get("city").getAsString());
            out.addProperty("ratio", "超过" + beat * 100 / city.size() + "%的商家");
            return out;
        });

        s.route("GET", "/api/app/stat/shop", req -> {
            LocalDate today = today(gb), monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
            LocalDate month = today.withDayOfMonth(1), lastMonth = month.minusMonths(1);
            JsonObject week = new JsonObject();
            week.add("last", days(gb, monday.minusDays(7), monday.minusDays(1)));
            week.add("now", days(gb, monday, today));
            JsonObject trade = new JsonObject();
            trade.add("week", week);
            JsonObject both = new JsonObject();
            both.add("week", days(gb, monday, today));
            both.add("months", days(gb, month, today));
            JsonObject cmp = new JsonObject();
            cmp.add("new_member", pair(newMembers(gb, month, today), newMembers(gb, lastMonth, month.minusDays(1))));
            cmp.add("orders_count", pair(num(sum(gb, month, today, null)), num(sum(gb, lastMonth, month.minusDays(1), null))));
            cmp.add("trade", pair(money(sum(gb, month, today, "cash_fee")), money(sum(gb, lastMonth, month.minusDays(1), "cash_fee"))));
            cmp.add("per_customer_transaction", pair(perGuest(gb, month, today), perGuest(gb, lastMonth, month.minusDays(1))));
            JsonObject out = ApiServer.ok();
            out.add("monthly_comparison", cmp);
            out.add("trade", trade);
            out.add("orders_count", trade);
            out.add("orders_and_trade", both);
            out.addProperty("member_total", String.valueOf(gb.getAsJsonArray("customers").size()));
            return out;
        });

        final int[] w = {7, 15, 30};
        stat(s, gb, "/api/app/stat/senior_client", new String[]{"purchase_3", "purchase_7", "no_purchase_7", "no_purchase_30"},
                (g, i) -> i < 2 ? g.since <= (i == 0 ? 3 : 7) : g.since > (i == 2 ? 7 : 30), g -> g.dates.size());
        stat(s, gb, "/api/app/stat/orders_count", new String[]{"a", "b", "c", "d"},
                (g, i) -> range(g.dates.size(), 3, 6, 9) == i, g -> g.dates.size());
        stat(s, gb, "/api/app/stat/exchange_count", new String[]{"a", "b", "c", "d"},
                (g, i) -> g.exchanges > 0 && range(g.exchanges, 1, 2, 3) == i, g -> g.exchanges);
        stat(s, gb, "/api/app/stat/consume_cycle", new String[]{"a", "b", "c", "d"},
                (g, i) -> g.dates.size() > 1 && range(g.cycle(), 7, 15, 30) == i, g -> g.dates.size() > 1 ? g.cycle() : 0);
        stat(s, gb, "/api/app/stat/cycle_client", new String[]{"a", "b", "c"},
                (g, i) -> g.since <= w[i], g -> g.dates.size());
        stat(s, gb, "/api/app/stat/re_purchase", new String[]{"a", "b", "c"},
                (g, i) -> g.within(today(gb), w[i]) >= 2, g -> g.within(today(gb), 30));

        // 给全部客户发消息
        s.route("POST", "/api/app/guest/send_message", req -> {
            if (req.param("content", "").trim().isEmpty()) {
                return ApiServer.fail("消息内容不能为空");
            }
            JsonArray sent = gb.getAsJsonArray("sent_messages");
            JsonObject m = new JsonObject();
            m.addProperty("id", ApiServer.nextId(sent));
            m.addProperty("content", req.param("content"));
            m.addProperty("count", gb.getAsJsonArray("customers").size());
            sent.add(m);
            return ApiServer.ok();
        });
    }

    /** 客户按区间分组：chart 为各区间人数，data 为各区间客户的第 page 页 */
    static void stat(ApiServer s, final JsonObject gb, String url, final String[] keys, final Rule rule, final Count count) {
        s.route("GET", url, req -> {
            JsonObject chart = new JsonObject(), data = new JsonObject();
            for (int i = 0; i < keys.length; i++) {
                JsonArray rows = new JsonArray();
                for (Guest g : guests(gb)) {
                    if (rule.in(g, i)) {
                        JsonObject row = new JsonObject();
                        row.add("nickname", g.customer.get("nickname"));
                        row.add("mobile", g.customer.get("mobile"));
                        row.addProperty("count", String.valueOf(count.of(g)));
                        row.addProperty("last_time", g.dates.isEmpty() ? "无" : g.dates.get(g.dates.size() - 1).toString());
                        rows.add(row);
                    }
                }
                chart.addProperty(keys[i], String.valueOf(rows.size()));
                data.add(keys[i], ApiServer.page(rows, req.intParam("page", 1), req.intParam("limit", 10)));
            }
            JsonObject out = ApiServer.ok();
            out.add("chart", chart);
            out.add("data", data);
            return out;
        });
    }

    static LocalDate today(JsonObject gb) {
        return LocalDate.parse(gb.get("today").getAsString());
    }

    static LocalDate day(JsonObject order) {
        return LocalDate.parse(order.get("created_at").getAsString().substring(0, 10));
    }

    static List<Guest> guests(JsonObject gb) {
        List<Guest> out = new ArrayList<>();
        for (JsonElement e : gb.getAsJsonArray("customers")) {
            Guest g = new Guest();
            g.customer = e.getAsJsonObject();
            for (JsonElement o : gb.getAsJsonArray("orders")) {
                if (o.getAsJsonObject().get("customer_id").getAsInt() == g.customer.get("id").getAsInt()) {
                    g.dates.add(day(o.getAsJsonObject()));
                    g.exchanges += "exchange".equals(o.getAsJsonObject().get("type").getAsString()) ? 1 : 0;
                }
            }
            Collections.sort(g.dates);
            if (!g.dates.isEmpty()) {
                g.since = ChronoUnit.DAYS.between(g.dates.get(g.dates.size() - 1), today(gb));
            }
            out.add(g);
        }
        return out;
    }

    /** 值落在第几个区间：<=b[0] 为0，<=b[1] 为1 …，都大于为 b.length */
    static int range(long v, int... b) {
        int i = 0;
        while (i < b.length && v > b[i]) {
            i++;
        }
        return i;
    }

    /** from..to 内订单的 field 之和(field 为 null 时为笔数) */
    static double sum(JsonObject gb, LocalDate from, LocalDate to, String field) {
        double n = 0;
        for (JsonElement e : gb.getAsJsonArray("orders")) {
            LocalDate d = day(e.getAsJsonObject());
            if (!d.isBefore(from) && !d.isAfter(to)) {
                n += field == null ? 1 : e.getAsJsonObject().get(field).getAsDouble();
            }
        }
        return n;
    }

    /** from..to 内有订单的每一天：星期(周日为0)、日、笔数、交易额 */
    static JsonArray days(JsonObject gb, LocalDate from, LocalDate to) {
        JsonArray out = new JsonArray();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            double count = sum(gb, d, d, null);
            if (count > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("week", String.valueOf(d.getDayOfWeek().getValue() % 7));
                o.addProperty("day", String.valueOf(d.getDayOfMonth()));
                o.addProperty("count", num(count));
                o.addProperty("cash_fee", money(sum(gb, d, d, "cash_fee")));
                out.add(o);
            }
        }
        return out;
    }

    static String newMembers(JsonObject gb, LocalDate from, LocalDate to) {
        int n = 0;
        for (JsonElement e : gb.getAsJsonArray("customers")) {
            LocalDate d = day(e.getAsJsonObject());
            n += !d.isBefore(from) && !d.isAfter(to) ? 1 : 0;
        }
        return String.valueOf(n);
    }

    /** 客单价：交易额 / 消费过的客户数 */
    static String perGuest(JsonObject gb, LocalDate from, LocalDate to) {
        Set<String> ids = new HashSet<>();
        for (JsonElement e : gb.getAsJsonArray("orders")) {
            LocalDate d = day(e.getAsJsonObject());
            if (!d.isBefore(from) && !d.isAfter(to)) {
                ids.add(e.getAsJsonObject().get("customer_id").getAsString());
            }
        }
        return money(ids.isEmpty() ? 0 : sum(gb, from, to, "cash_fee") / ids.size());
    }

    static JsonObject pair(String now, String last) {
        JsonObject o = new JsonObject();
        o.addProperty("now", now);
        o.addProperty("last", last);
        return o;
    }

    static String num(double v) {
        return String.valueOf((long) v);
    }

    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }
}
