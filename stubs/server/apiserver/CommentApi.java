/*
 * 替身(stand-in)接口: 客户评论(列表、数目、回复)，以及评论里的图片。
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class CommentApi {
    static void register(final ApiServer s) {
        final JsonArray comments = s.db.getAsJsonArray("comments");

        // type: 0最新 1评分从高到低 2评分从低到高 3有图 4已回复 5待回复；offset/limit 分页；count: 待回复数和总数
        s.route("GET", "/api/app/comment", req -> {
            int type = req.intParam("type", 0);
            List<JsonObject> rows = new ArrayList<>();
            int pending = 0;
            for (JsonElement e : comments) {
                JsonObject c = e.getAsJsonObject();
                boolean replied = !c.get("reply").getAsString().isEmpty();
                pending += replied ? 0 : 1;
                if (!(type == 3 && c.getAsJsonArray("pics").size() == 0 || type == 4 && !replied || type == 5 && replied)) {
                    rows.add(c);
                }
            }
            Comparator<JsonObject> newest = Comparator.comparing((JsonObject c) -> c.get("created_at").getAsString()).reversed();
            Comparator<JsonObject> score = Comparator.comparing((JsonObject c) -> c.get("score").getAsInt());
            rows.sort(type == 1 ? score.reversed().thenComparing(newest) : type == 2 ? score.thenComparing(newest) : newest);
            JsonArray list = new JsonArray();
            int offset = req.intParam("offset", 0);
            for (int i = offset; i < Math.min(rows.size(), offset + req.intParam("limit", 10)); i++) {
                list.add(absolute(s, rows.get(i).deepCopy()));
            }
            JsonObject count = new JsonObject();
            count.addProperty("pending_reply", pending);
            count.addProperty("all", comments.size());
            JsonObject out = ApiServer.ok();
            out.add("list", list);
            out.add("count", count);
            return out;
        });

        s.route("POST", "/api/app/comment/(\\d+)", req -> {
            JsonObject c = ApiServer.find(comments, "id", req.path.group(1));
            if (c == null) {
                return ApiServer.fail("评论不存在");
            }
            c.addProperty("reply", req.param("reply", ""));
            return ApiServer.ok();
        });

        // 图片：一像素的 BMP，字节都小于 0x80，当作文本原样送出
        s.route("GET", "/img/.+", req -> {
            ByteBuffer b = ByteBuffer.allocate(58).order(ByteOrder.LITTLE_ENDIAN);
            b.put((byte) 'B').put((byte) 'M').putInt(58).putInt(0).putInt(54).putInt(40).putInt(1).putInt(1)
                    .putShort((short) 1).putShort((short) 24).putInt(0).putInt(4).putInt(0).putInt(0).putInt(0).putInt(0)
                    .put(new byte[]{0x40, 0x60, 0x20, 0});
            return new String(b.array(), StandardCharsets.ISO_8859_1);
        });
    }

    /** 相对的图片地址补成本服务器的地址 */
    private static JsonObject absolute(ApiServer s, JsonObject c) {
        JsonArray pics = new JsonArray();
        for (JsonElement p : c.getAsJsonArray("pics")) {
            pics.add(s.url + p.getAsString());
        }
        c.add("pics", pics);
        JsonObject member = c.getAsJsonObject("member");
        if (!member.get("avatar").getAsString().isEmpty()) {
            member.addProperty("avatar", s.url + member.get("avatar").getAsString());
        }
        // 总是给 order，没有订单的评论给个空的
        JsonObject order = c.has("order") ? c.getAsJsonObject("order") : new JsonObject();
        if (order.has("thumb")) {
            order.addProperty("thumb", s.url + order.get("thumb").getAsString());
        }
        c.add("order", order);
        return c;
    }
}
