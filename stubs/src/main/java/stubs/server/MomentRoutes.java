// Stand-in for the app's API server: moments (publish, list, detail, edit, delete, review), their comments, likes, views, labels and text templates.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.ApiServer.Req;

final class MomentRoutes {
    private MomentRoutes() {
    }

    private static final int PAGE = 10;

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("POST", "/v1/moments/list", r -> {
            Store.Session me = r.session();
            String labelId = first(r, "labelId", "labelID");
            String keywords = r.str("keywords");
            String userId = r.str("userId");
            String classId = first(r, "classId", "classID");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : visible(st, me)) {
                if (labelId != null && !labelId.isEmpty() && !hasLabel(m, labelId)) continue;
                if (keywords != null && !keywords.isEmpty() && !Store.str(m, "content").contains(keywords)
                    && !Store.str(m, "title").contains(keywords)) continue;
                if (userId != null && !userId.isEmpty() && !userId.equals(Store.str(m, "userId"))) continue;
                if (classId != null && !classId.isEmpty() && !ofClass(st, m, classId)) continue;
                out.add(m);
            }
            // the campus feed (category 0, no filter) holds the child's other cards too, newest first
            if ("0".equals(r.str("momentCategory")) && (labelId == null || labelId.isEmpty()) && (keywords == null || keywords.isEmpty())
                && (userId == null || userId.isEmpty()) && (classId == null || classId.isEmpty())) {
                out.addAll(CampusFeed.cards(st, me));
                out.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
            }
            JsonObject page = Json.after(out, "momentId", first(r, "lastMomentId", "lastMomentID"), PAGE);
            JsonArray shown = new JsonArray();
            for (JsonElement e : page.getAsJsonArray("data")) {
                JsonObject m = e.getAsJsonObject();
                shown.add(m.has("momentCategory") ? m : info(st, m, me));
            }
            page.add("data", shown);
            return page;
        });
        s.route("POST", "/v1/moments", r -> save(st, r, null));
        s.route("PUT", "/v1/moments", r -> save(st, r, st.need("moments", r.need("momentId"))));
        s.route("GET", "/v1/moments/{momentId}", r -> info(st, moment(st, r), r.session()));
        s.route("DELETE", "/v1/moments/{momentId}", r -> {
            JsonObject m = moment(st, r);
            Store.Session me = r.session();
            if (!me.userId().equals(Store.str(m, "userId")) && me.staffId.isEmpty()) {
                throw new ApiServer.ApiError(403, 403, "only the author can delete this moment");
            }
            st.remove("moments", Store.str(m, "momentId"));
            st.table("comments").values().removeIf(c -> Store.str(m, "momentId").equals(Store.str(c, "momentId")));
            return null;
        });
        s.route("PUT", "/v1/moments/review", r -> {
            if (r.session().staffId.isEmpty()) throw new ApiServer.ApiError(403, 403, "only staff review moments");
            int status = r.integer("status", 1);
            List<String> ids = r.all("momentId");
            if (ids.isEmpty()) throw ApiServer.badRequest("momentId is empty");
            for (String id : ids) st.need("moments", id).addProperty("auditStatus", status);
            return null;
        });
        s.route("PATCH", "/v1/moments/{momentId}/recommend", r -> {
            r.session();
            moment(st, r).addProperty("recommendType", r.integer("recommendType", 1));
            return null;
        });
        s.route("GET", "/v1/moments/{momentId}/readers/read", r -> {
            r.session();
            JsonObject m = moment(st, r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : Store.array(m, "views")) out.add(e.getAsJsonObject());
            return Json.after(out, "userId", r.str("cursor"), 20);
        });
        s.route("GET", "/v1/moments/{momentId}/readers/unread", r -> {
            r.session();
            JsonObject m = moment(st, r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject student : ContactRoutes.studentsOfInst(st, Store.str(m, "instId"))) {
                if (!sees(m, student)) continue;
                for (JsonElement e : Store.array(student, "parents")) {
                    String parentId = Store.str(e.getAsJsonObject(), "parentId");
                    if (viewed(m, parentId)) continue;
                    JsonObject p = st.need("parents", parentId);
                    out.add(Json.obj("userRole", 3, "userId", parentId, "userName", p.get("parentName"),
                        "userAvatar", p.get("avatar"), "studentId", student.get("studentId"), "viewTime", null));
                }
            }
            return Json.page(out, r.integer("page", 1), r.integer("perPage", 20));
        });
        s.route("POST", "/v1/moment/views", r -> {
            Store.Session me = r.session();
            for (String id : r.all("momentId")) {
                JsonObject m = st.get("moments", id);
                if (m == null || viewed(m, me.userId())) continue;
                JsonObject who = who(st, me);
                Store.array(m, "views").add(Json.obj("userRole", who.get("userRole"), "userId", me.userId(),
                    "userName", who.get("userName"), "userAvatar", who.get("avatar"), "studentId", me.studentId,
                    "viewTime", Store.now() / 1000));
            }
            return null;
        });

        s.route("POST", "/v1/moment/comments", r -> {
            Store.Session me = r.session();
            String momentId = r.need("momentId");
            JsonObject m = st.need("moments", momentId);
            String content = r.need("content");
            JsonObject who = who(st, me);
            JsonObject c = Json.obj("commentId", st.nextId(), "momentId", momentId, "content", content,
                "createTime", Store.now() / 1000, "userId", me.userId(), "userName", who.get("userName"),
                "avatar", who.get("avatar"), "userRole", who.get("userRole"), "studentId", me.studentId,
                "replyId", "0", "replyUserId", "", "replyUserName", "", "replyAvatar", "");
            String replyId = r.str("replyId");
            String to = Store.str(m, "userId");
            if (replyId != null && !replyId.isEmpty() && !replyId.equals("0")) {
                JsonObject reply = st.need("comments", replyId);
                c.addProperty("replyId", replyId);
                c.add("replyUserId", reply.get("userId"));
                c.add("replyUserName", reply.get("userName"));
                c.add("replyAvatar", reply.get("avatar"));
                to = Store.str(reply, "userId");
            }
            st.insert("comments", c);
            MessageRoutes.notify(st, to, me.userId(), "1", "comment", momentId, content, who);
            return Json.obj("commentId", c.get("commentId"));
        });
        s.route("GET", "/v1/moment/comments", r -> {
            Store.Session me = r.session();
            String momentId = r.need("momentId");
            st.need("moments", momentId);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.where("comments", "momentId", momentId)) {
                JsonObject shown = c.deepCopy();
                shown.addProperty("isMyComment", me.userId().equals(Store.str(c, "userId")) ? 1 : 0);
                out.add(shown);
            }
            return Json.after(out, "commentId", r.str("lastCommentId"), 20);
        });
        s.route("DELETE", "/v1/moment/comments/{commentId}", r -> {
            Store.Session me = r.session();
            JsonObject c = st.need("comments", r.str("commentId"));
            if (!me.userId().equals(Store.str(c, "userId")) && me.staffId.isEmpty()) {
                throw new ApiServer.ApiError(403, 403, "only the author can delete this comment");
            }
            st.remove("comments", r.str("commentId"));
            return null;
        });
        s.route("POST", "/v1/moment/likes", r -> {
            Store.Session me = r.session();
            JsonObject m = st.need("moments", r.need("momentId"));
            JsonArray likes = Store.array(m, "likes");
            JsonObject mine = null;
            for (JsonElement e : likes) if (me.userId().equals(Store.str(e.getAsJsonObject(), "userId"))) mine = e.getAsJsonObject();
            String op = first(r, "operationType", "type");
            boolean like = op == null ? mine == null : op.equals("1");
            if (like && mine == null) {
                JsonObject who = who(st, me);
                likes.add(Json.obj("likeId", st.nextId(), "userId", me.userId(), "userName", who.get("userName"),
                    "avatar", who.get("avatar"), "userRole", who.get("userRole"), "studentId", me.studentId,
                    "createTime", Store.now() / 1000));
                MessageRoutes.notify(st, Store.str(m, "userId"), me.userId(), "1", "like", Store.str(m, "momentId"), "", who);
            } else if (!like && mine != null) {
                likes.remove(mine);
            }
            return null;
        });
        s.route("GET", "/v1/moment/likes", r -> {
            r.session();
            JsonObject m = st.need("moments", r.need("momentId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : Store.array(m, "likes")) out.add(e.getAsJsonObject());
            return Json.after(out, "likeId", r.str("lastId"), 20);
        });

        s.route("POST", "/v1/moment/labels", r -> {
            Store.Session me = r.session();
            String name = r.need("name");
            for (JsonObject l : st.where("labels", "instId", me.instId)) {
                if (name.equals(Store.str(l, "name"))) throw ApiServer.badRequest("label " + name + " exists");
            }
            JsonObject label = st.insert("labels", Json.obj("labelId", st.nextId(), "name", name, "type", 2, "instId", me.instId));
            return Json.obj("labelId", label.get("labelId"));
        });
        s.route("GET", "/v1/moment/labels", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : st.where("labels", "instId", r.session().instId)) out.add(Json.copy(l, "labelId", "name", "type"));
            return Json.list(out);
        });
        s.route("DELETE", "/v1/moment/labels/{labelId}", r -> {
            r.session();
            st.remove("labels", r.str("labelId"));
            return null;
        });
        s.route("GET", "/v1/moment/template/categories", r -> {
            r.session();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.rows("templateCategories")) out.add(Json.copy(c, "categoryId", "name"));
            return Json.list(out);
        });
        s.route("GET", "/v1/moment/templates/{categoryId}", r -> {
            r.session();
            JsonObject c = st.need("templateCategories", r.str("categoryId"));
            List<JsonObject> out = new ArrayList<>();
            int i = 0;
            for (JsonElement t : Store.array(c, "templates")) {
                String id = c.get("categoryId").getAsString() + "-" + (++i);
                out.add(Json.obj("templateId", id, "categoryId", c.get("categoryId"), "content", t.getAsString()));
            }
            return Json.after(out, "templateId", r.str("lastTempId"), 20);
        });
    }

    private static String first(Req r, String... names) {
        for (String n : names) {
            String v = r.str(n);
            if (v != null) return v;
        }
        return null;
    }

    private static JsonObject moment(Store st, Req r) {
        return st.need("moments", r.str("momentId"));
    }

    /** The author fields of the current user: name, avatar and role (1 staff, 3 parent). */
    static JsonObject who(Store st, Store.Session me) {
        if (!me.staffId.isEmpty()) {
            JsonObject staff = st.need("staff", me.staffId);
            return Json.obj("userName", staff.get("name"), "avatar", staff.get("avatar"), "userRole", 1);
        }
        if (!me.parentId.isEmpty()) {
            JsonObject parent = st.need("parents", me.parentId);
            return Json.obj("userName", parent.get("parentName"), "avatar", parent.get("avatar"), "userRole", 3);
        }
        throw ApiServer.badRequest("choose a school or a child first");
    }

    private static Object save(Store st, Req r, JsonObject old) {
        Store.Session me = r.session();
        JsonObject who = who(st, me);
        String content = r.str("content");
        JsonElement media = r.json("media");
        boolean hasMedia = media.isJsonArray() && media.getAsJsonArray().size() > 0;
        if ((content == null || content.isBlank()) && !hasMedia) throw ApiServer.badRequest("content is empty");
        if (old != null && !me.userId().equals(Store.str(old, "userId"))) {
            throw new ApiServer.ApiError(403, 403, "only the author can edit this moment");
        }
        JsonObject m = old != null ? old : newMoment(st, me, who);
        m.addProperty("title", r.str("title") == null ? "" : r.str("title"));
        m.addProperty("content", content == null ? "" : content);
        m.addProperty("momentType", r.integer("momentType", 4));
        m.addProperty("scope", r.integer("scope", 1));
        m.addProperty("isAddGrowthRecord", r.integer("isAddGrowthRecord", 0));
        JsonArray viewUsers = new JsonArray();
        r.all("viewUsers").forEach(viewUsers::add);
        m.add("viewUsers", viewUsers);
        JsonArray labels = new JsonArray();
        for (String id : r.all("labelId")) {
            JsonObject l = st.need("labels", id);
            labels.add(Json.copy(l, "labelId", "name", "type"));
        }
        m.add("label", labels);
        JsonArray shownMedia = new JsonArray();
        if (hasMedia) {
            for (JsonElement e : media.getAsJsonArray()) {
                JsonObject f = e.getAsJsonObject();
                String url = Store.str(f, "url");
                if (url == null || url.isEmpty()) url = CloudRoutes.urlOfKey(r, Store.str(f, "hwKey"));
                String fileId = Store.str(f, "fileId");
                shownMedia.add(Json.obj("id", fileId == null || fileId.equals("0") ? st.nextId() : fileId,
                    "type", f.has("type") ? f.get("type") : 1, "url", url, "originUrl", url,
                    "cover", f.has("cover") ? f.get("cover") : "", "fileSize", f.has("fileSize") ? f.get("fileSize") : 0,
                    "duration", f.has("duration") ? f.get("duration") : 0,
                    "videoPlayType", f.has("videoPlayType") && "2".equals(Store.str(f, "type")) ? f.get("videoPlayType") : 0));
            }
        }
        m.add("media", shownMedia);
        if (old == null) publish(st, me, m, who);
        return Json.obj("momentId", m.get("momentId"), "auditStatus", m.get("auditStatus"));
    }

    /** A new moment of the current user; a parent's waits for review (auditStatus 0). */
    static JsonObject newMoment(Store st, Store.Session me, JsonObject who) {
        return Json.obj("momentId", st.nextId(), "instId", me.instId,
            "userId", me.userId(), "userName", who.get("userName"), "avatar", who.get("avatar"),
            "userRole", who.get("userRole"), "studentId", me.studentId, "createTime", Store.now() / 1000,
            "likes", new JsonArray(), "views", new JsonArray(), "recommendType", 0,
            "auditStatus", who.get("userRole").getAsInt() == 1 ? 1 : 0);
    }

    /** Stores a new moment and leaves a message for each family in its range. */
    static void publish(Store st, Store.Session me, JsonObject m, JsonObject who) {
        st.insert("moments", m);
        for (JsonObject student : ContactRoutes.studentsOfInst(st, me.instId)) {
            if (!sees(m, student)) continue;
            for (JsonElement e : Store.array(student, "parents")) {
                String parentId = Store.str(e.getAsJsonObject(), "parentId");
                if (!parentId.equals(me.userId())) {
                    MessageRoutes.notify(st, parentId, me.userId(), "1", "moment", Store.str(m, "momentId"), Store.str(m, "content"), who);
                }
            }
        }
    }

    /** Moments of the user's school, newest first; a parent sees those whose range holds the child or the child's class. */
    static List<JsonObject> visible(Store st, Store.Session me) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject child = me.isParent() ? st.get("students", me.studentId) : null;
        boolean leader = "1".equals(Store.str(st.get("staff", me.staffId), "isLeader"));
        for (JsonObject m : st.where("moments", "instId", me.instId)) {
            boolean own = me.userId().equals(Store.str(m, "userId"));
            if (!leader && "1".equals(Store.str(m, "isshield"))) continue; // a leader's shield leaves it to the leaders
            if (child != null && !own && (!sees(m, child) || "0".equals(Store.str(m, "auditStatus")))) continue;
            out.add(m);
        }
        Collections.reverse(out);
        return out;
    }

    /** Whether a student's family sees a moment: scope 1 is the whole school, else viewUsers names the class or student. */
    static boolean sees(JsonObject m, JsonObject student) {
        if (m.get("scope").getAsInt() == 1) return true;
        JsonArray range = Store.array(m, "viewUsers");
        return range.size() == 0 || Store.contains(range, Store.str(student, "classId"))
            || Store.contains(range, Store.str(student, "studentId"));
    }

    /** A class's moments: those whose range names it, and those of the publisher's own range ("0" or none): a parent's child's class, a teacher's whole school. */
    private static boolean ofClass(Store st, JsonObject m, String classId) {
        JsonArray range = Store.array(m, "viewUsers");
        if (Store.contains(range, classId)) return true;
        if (range.size() > 0 && !Store.contains(range, "0")) return false;
        JsonObject child = st.get("students", Store.str(m, "studentId"));
        return child == null || classId.equals(Store.str(child, "classId"));
    }

    static boolean viewed(JsonObject m, String userId) {
        for (JsonElement e : Store.array(m, "views")) if (userId.equals(Store.str(e.getAsJsonObject(), "userId"))) return true;
        return false;
    }

    private static boolean hasLabel(JsonObject m, String labelId) {
        for (JsonElement e : Store.array(m, "label")) if (labelId.equals(Store.str(e.getAsJsonObject(), "labelId"))) return true;
        return false;
    }

    /** MomentInfo as the caller sees it, with counts from the likes, views and comments kept. */
    static JsonObject info(Store st, JsonObject m, Store.Session me) {
        JsonObject out = Json.copy(m, "momentId", "userId", "userName", "avatar", "userRole", "studentId", "content",
            "title", "createTime", "label", "media", "momentType", "scope", "viewUsers", "auditStatus", "recommendType");
        out.addProperty("momentCategory", 1);
        out.addProperty("likeCount", Store.array(m, "likes").size());
        out.addProperty("viewCount", Store.array(m, "views").size());
        out.addProperty("commentCount", st.where("comments", "momentId", Store.str(m, "momentId")).size());
        boolean liked = false;
        for (JsonElement e : Store.array(m, "likes")) liked |= me.userId().equals(Store.str(e.getAsJsonObject(), "userId"));
        out.addProperty("isLike", liked ? 1 : 0);
        out.addProperty("isShield", 0);
        out.addProperty("sourceId", "0");
        out.addProperty("isVip", 0);
        return out;
    }
}
