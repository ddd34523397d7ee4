// Stand-in for the app's API server: messages (made when others comment, like or publish), system messages, notices, feedback and push settings.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stores messages in two Store tables, and most other route files call these helpers to fill them.
 * notify() adds a row to "messages" unless the recipient is empty or is the sender, and system()
 * adds a row to "sysMessages". The routes read those rows back for the caller. The category list
 * gives each category's latest message and its unread count. Listing a category marks its messages
 * as read. The system list leaves out type 0. Feedback and push settings are kept per user, and a
 * category with no stored setting reads as status 1.
 */
final class MessageRoutes {
    private MessageRoutes() {
    }

    /** Leaves a message in the category cateId for toUserId about bizId (nothing when one notifies oneself). */
    static void notify(Store st, String toUserId, String fromUserId, String cateId, String type, String bizId,
                       String content, JsonObject who) {
        if (toUserId == null || toUserId.isEmpty() || toUserId.equals(fromUserId)) return;
        st.insert("messages", Json.obj("id", st.nextId(), "toUserId", toUserId, "cateID", Long.parseLong(cateId),
            "type", type, "bizId", bizId, "bizContent", content, "content", content, "bizMedia", "", "bizMediaType", 0,
            "bizUserId", fromUserId, "bizUserName", who.get("userName"), "sendUserId", fromUserId,
            "sendUserName", who.get("userName"), "sendAvatar", who.get("avatar"), "time", Store.now() / 1000,
            "moduleId", "moment".equals(type) || "comment".equals(type) || "like".equals(type) ? "m1" : "m5", "read", false));
    }

    /** A system message to one user (a changed password or phone, a camera service opened ...): the older screens' assistant's. */
    static void system(Store st, String toUserId, String title, String content) {
        system(st, toUserId, title, content, 0);
    }

    /** A system message of a kind the app's system messages name by type (1 flowers, 2 discover, 3 VIP); 0 is the assistant's alone. */
    static void system(Store st, String toUserId, String title, String content, int type) {
        st.insert("sysMessages", Json.obj("id", Long.parseLong(st.nextId()), "toUserId", toUserId, "cateId", 0,
            "cateName", "System", "title", title, "content", content, "createTime", Store.now() / 1000,
            "link", "", "extras", "", "type", type));
    }

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("GET", "/v1/interaction/message/statistic/list", r -> {
            String me = r.session().userId();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject cate : st.rows("messageCategories")) {
                JsonObject last = null;
                int unread = 0;
                for (JsonObject m : st.where("messages", "toUserId", me)) {
                    if (!Store.str(cate, "cateId").equals(Store.str(m, "cateID"))) continue;
                    last = m;
                    if (!m.get("read").getAsBoolean()) unread++;
                }
                if (last == null) continue;
                out.add(Json.obj("cateId", Integer.parseInt(Store.str(cate, "cateId")), "cateName", cate.get("cateName"),
                    "content", last.get("content"), "time", java.time.LocalDateTime.ofEpochSecond(last.get("time").getAsLong(), 0,
                    java.time.ZoneId.systemDefault().getRules().getOffset(java.time.Instant.now()))
                    .format(java.time.format.DateTimeFormatter.ofPattern("MM-dd HH:mm")), "unreadNum", unread));
            }
            return Json.list(out);
        });
        s.route("GET", "/v1/interaction/message/list", r -> {
            String me = r.session().userId();
            String cateId = r.need("cateId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : st.where("messages", "toUserId", me)) {
                if (!cateId.equals(Store.str(m, "cateID"))) continue;
                m.addProperty("read", true);
                out.add(m);
            }
            Collections.reverse(out);
            return Json.page(out, r.integer("page", 1), 20);
        });
        s.route("GET", "/v1/interaction/message/system", r -> {
            List<JsonObject> out = new ArrayList<>(st.where("sysMessages", "toUserId", r.session().userId()));
            out.removeIf(m -> m.get("type").getAsInt() == 0); // the kinds the page names only
            Collections.reverse(out);
            return Json.page(out, r.integer("page", 1), r.integer("perPage", 20));
        });

        s.route("POST", "/v1/base/feedback/appUp", r -> {
            Store.Session me = r.session();
            String content = r.need("content");
            JsonArray images = new JsonArray();
            r.all("images").forEach(images::add);
            st.insert("feedback", Json.obj("id", st.nextId(), "userId", me.userId(), "userName",
                MomentRoutes.who(st, me).get("userName"), "content", content, "images", images,
                "logUrl", r.str("logUrl") == null ? "" : r.str("logUrl"), "type", r.str("type"), "subType", r.str("subType"),
                "isHandle", 0, "remark", "", "createTime", Store.now() / 1000, "updateTime", Store.now() / 1000));
            return null;
        });
        s.route("GET", "/v1/base/feedback/list", r -> {
            List<JsonObject> out = new ArrayList<>(st.where("feedback", "userId", r.session().userId()));
            Collections.reverse(out);
            return Json.page(out, r.integer("page", 1), 20);
        });
        s.route("GET", "/v1/base/feedback/detail", r -> {
            JsonObject f = st.need("feedback", r.need("id"));
            if (!r.session().userId().equals(Store.str(f, "userId"))) throw ApiServer.notFound("feedback not found");
            return f;
        });

        s.route("GET", "/v1/toolkit/push/config", r -> {
            String me = r.session().userId();
            JsonArray config = new JsonArray();
            for (JsonObject cate : st.rows("messageCategories")) {
                JsonObject own = st.get("pushSettings", me + ":" + Store.str(cate, "cateId"));
                config.add(Json.obj("cateName", cate.get("cateName"), "cateId", Integer.parseInt(Store.str(cate, "cateId")),
                    "status", own == null ? 1 : own.get("status").getAsInt()));
            }
            return Json.obj("config", config);
        });
        s.route("POST", "/v1/toolkit/push/setting", r -> {
            String me = r.session().userId();
            JsonElement config = r.json("config");
            if (!config.isJsonArray()) throw ApiServer.badRequest("config is empty");
            for (JsonElement e : config.getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                String cateId = Store.str(c, "cateId");
                st.need("messageCategories", cateId);
                st.insert("pushSettings", Json.obj("key", me + ":" + cateId, "status", c.get("status").getAsInt()));
            }
            return null;
        });
        s.route("POST", "/v1/toolkit/push/cid", r -> {
            Store.Session me = r.session();
            st.insert("pushClients", Json.obj("userId", me.userId(), "cid", r.need("cid")));
            return null;
        });
        s.route("POST", "/v1/toolkit/push/click", r -> {
            r.session();
            st.insert("pushClicks", Json.obj("id", st.nextId(), "body", r.body));
            return null;
        });
    }
}
