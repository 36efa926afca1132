/*
 * 替身(stand-in)接口: 登录、消息、帮助中心。
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class UserApi {
    static void register(final ApiServer s) {
        final JsonObject merchant = s.db.getAsJsonObject("merchant");
        final JsonArray messages = s.db.getAsJsonArray("messages");

        s.route("POST", "/api/app/user/login", req -> {
            if (!merchant.get("phone").getAsString().equals(req.param("phone"))
                    || !merchant.get("password").getAsString().equals(req.param("password"))) {
                return ApiServer.fail("手机号或密码错误");
            }
            s.newSession(req, req.param("phone"));
            JsonObject data = merchant.deepCopy();
            data.remove("password");
            JsonObject out = ApiServer.ok();
            out.add("data", data);
            return out;
        });

        // 四组消息(3:消息,1:置顶,4:设置,5:考试)各自最新一条和未读数
        s.route("GET", "/api/app/user/messagelist", req -> {
            JsonObject list = new JsonObject();
            for (JsonElement e : messages) {
                JsonObject m = e.getAsJsonObject();
                String type = m.get("type").getAsString();
                JsonObject group = list.getAsJsonObject(type);
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("not_read_num", 0);
                    list.add(type, group);
                }
                if (!group.has("created_at") || m.get("created_at").getAsString().compareTo(group.get("created_at").getAsString()) > 0) {
                    group.add("title", m.get("title"));
                    group.add("created_at", m.get("created_at"));
                }
                if (!m.get("read").getAsBoolean()) {
                    group.addProperty("not_read_num", group.get("not_read_num").getAsInt() + 1);
                }
            }
            JsonObject out = ApiServer.ok();
            out.add("list", list.size() == 0 ? null : list);
            return out;
        });

        // 一类消息，新的在前；看过即已读
        s.route("GET", "/api/app/user/message", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : messages) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("type").getAsString().equals(req.param("type"))) {
                    JsonObject copy = m.deepCopy();
                    if (copy.get("url").getAsString().startsWith("/")) {
                        copy.addProperty("url", s.url + copy.get("url").getAsString());
                    }
                    list.add(copy);
                    m.addProperty("read", true);
                }
            }
            java.util.List<JsonElement> sorted = list.asList();
            sorted.sort((a, b) -> b.getAsJsonObject().get("created_at").getAsString()
                    .compareTo(a.getAsJsonObject().get("created_at").getAsString()));
            JsonObject out = ApiServer.ok();
            out.add("list", list);
            return out;
        });

        s.route("GET", "/api/app/user/message_status", req -> {
            int notRead = 0;
            for (JsonElement e : messages) {
                notRead += e.getAsJsonObject().get("read").getAsBoolean() ? 0 : 1;
            }
            JsonObject data = new JsonObject();
            data.addProperty("not_read_num", notRead);
            JsonObject out = ApiServer.ok();
            out.add("data", data);
            return out;
        });

        s.route("GET", "/api/app/help", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("url", s.url + "/html/help");
            JsonObject out = ApiServer.ok();
            out.add("data", data);
            return out;
        });

        s.route("GET", "/html/(.+)", req -> "<html><body><p>" + req.path.group(1) + "</p></body></html>");
    }
}
