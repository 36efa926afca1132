/*
 * 替身(stand-in): duduhelper 的接口服务器。JDK HttpServer 跑在 127.0.0.1 的空闲端口上，
 * 状态在内存里，由 stubs/server/seed.json 初始化。每个接口按 app 代码解析的格式作答；
 * 登录后用会话 cookie(dudu_session_4_0) 识别商户。测试和启动命令在进程内启动它。
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    public static final String COOKIE = "dudu_session_4_0";

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** 一次请求：方法、路径里的分组、参数(查询串和表单) */
    public static class Req {
        public String method;
        public Matcher path;
        public final Map<String, List<String>> params = new LinkedHashMap<>();
        public boolean signedIn;
        public String setCookie;

        public String param(String name) {
            List<String> v = params.get(name);
            return v == null ? null : v.get(0);
        }

        public String param(String name, String def) {
            String v = param(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int intParam(String name, int def) {
            return Integer.parseInt(param(name, String.valueOf(def)));
        }

        public List<String> all(String name) {
            List<String> v = params.get(name);
            return v == null ? new ArrayList<String>() : v;
        }
    }

    /** 内存中的数据，初始为 seed.json */
    public final JsonObject db;
    public final String url;
    private final HttpServer http;
    private final List<Object[]> routes = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> errors = new HashMap<>();

    public ApiServer() throws IOException {
        db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        System.setProperty("duduhelper.api", url);
        UserApi.register(this);
        CommentApi.register(this);
        GoodBusinessApi.register(this);
        BargainApi.register(this);
        CashierApi.register(this);
        ExpressApi.register(this);
        DiscountApi.register(this);
        ZhongxinApi.register(this);
        TicketApi.register(this);
        CashBagApi.register(this);
        NewRedBagApi.register(this);
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String method, String regex, Handler handler) {
        routes.add(new Object[]{method, Pattern.compile(regex), handler});
    }

    /** 测试用：下一次请求该路径时服务器回答这个错误 */
    public void error(String path, String msg) {
        errors.put(path, msg);
    }

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", "SUCCESS");
        o.addProperty("msg", "成功");
        return o;
    }

    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "FAIL");
        o.addProperty("msg", msg);
        return o;
    }

    /** 数组的第page页(从1开始)，每页per条 */
    public static JsonArray page(JsonArray all, int page, int per) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    public static JsonObject find(JsonArray rows, String field, String value) {
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** 门店 id 列表换成 [{"name": 门店名}] */
    public static JsonArray shopNames(JsonArray ids, JsonArray shops) {
        JsonArray names = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject shop = find(shops, "id", id.getAsString());
            if (shop != null) {
                JsonObject n = new JsonObject();
                n.add("name", shop.get("name"));
                names.add(n);
            }
        }
        return names;
    }

    /** field 为 id 的领取记录，used 时只要已使用的 */
    public static JsonArray logsOf(JsonArray logs, String field, String id, boolean used) {
        JsonArray out = new JsonArray();
        for (JsonElement e : logs) {
            JsonObject l = e.getAsJsonObject();
            if (l.get(field).getAsString().equals(id) && (!used || !l.get("use_time").getAsString().isEmpty())) {
                out.add(l);
            }
        }
        return out;
    }

    public static int nextId(JsonArray rows) {
        int max = 0;
        for (JsonElement e : rows) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    private void serve(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        parse(ex.getRequestURI().getRawQuery(), req);
        try (InputStream in = ex.getRequestBody()) {
            parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), req);
        }
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";\\s*")) {
                req.signedIn |= c.startsWith(COOKIE + "=") && sessions.containsKey(c.substring(COOKIE.length() + 1));
            }
        }
        String path = ex.getRequestURI().getPath();
        Object out = null;
        String contentType = "application/json; charset=utf-8";
        try {
            if (errors.containsKey(path)) {
                out = fail(errors.remove(path));
            }
            for (Object[] r : routes) {
                Matcher m = ((Pattern) r[1]).matcher(path);
                if (out == null && r[0].equals(req.method) && m.matches()) {
                    req.path = m;
                    out = req.signedIn || path.equals("/api/app/user/login") || !path.startsWith("/api/")
                            ? ((Handler) r[2]).handle(req) : fail("请先登录");
                }
            }
        } catch (Exception e) {
            out = fail("参数错误: " + e);
        }
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        if (out instanceof String) {
            contentType = "text/html; charset=utf-8";
        }
        if (req.setCookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + req.setCookie + "; Path=/");
        }
        byte[] body = (out instanceof String ? (String) out : new Gson().toJson(out)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", contentType);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** 登录：新会话 */
    String newSession(Req req, String phone) {
        req.setCookie = UUID.randomUUID().toString();
        sessions.put(req.setCookie, phone);
        return req.setCookie;
    }

    private static void parse(String query, Req req) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            String k = URLDecoder.decode(kv[0], StandardCharsets.UTF_8);
            String v = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            req.params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }
}
