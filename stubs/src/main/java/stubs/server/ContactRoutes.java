// Stand-in for the app's API server: people and places (staff, parents, students, classes, departments), the workbench modules and school settings.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.ApiServer.Req;

final class ContactRoutes {
    private ContactRoutes() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("GET", "/v1/contact/parents/{id}/sid/{sid}", r -> {
            r.session();
            JsonObject parent = st.need("parents", r.str("id"));
            JsonObject student = st.need("students", r.str("sid"));
            Integer relation = AuthRoutes.relation(student, r.str("id"));
            if (relation == null) throw ApiServer.notFound("parent is not the student's");
            return Json.obj("parentId", parent.get("parentId"), "name", parent.get("parentName"), "gender", parent.get("gender"),
                "avatar", parent.get("avatar"), "mobile", parent.get("mobile"), "relation", relation,
                "studentId", student.get("studentId"));
        });
        s.route("GET", "/v1/contact/staff", r -> {
            r.session();
            JsonObject staff = st.need("staff", r.need("id"));
            return Json.obj("staffId", staff.get("staffId"), "id", staff.get("staffId"), "name", staff.get("name"),
                "title", staff.get("title"), "avatar", staff.get("avatar"), "mobile", staff.get("mobile"),
                "gender", staff.get("gender"), "position", staff.get("position"));
        });
        s.route("GET", "/v1/contact/students/search", r -> {
            String kw = r.need("keyword");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject student : studentsOfInst(st, r.session().instId)) {
                if (Store.str(student, "studentName").contains(kw)) out.add(contactStudent(st, student, true));
            }
            return Json.list(out);
        });
        s.route("GET", "/v1/contact/students/enrollment", r -> {
            r.session();
            String classId = r.need("classId");
            st.need("classes", classId);
            JsonArray list = new JsonArray();
            for (JsonObject student : st.where("students", "classId", classId)) {
                list.add(contactStudent(st, student, r.integer("withParent", 0) == 1));
            }
            return Json.obj("list", list, "total", list.size());
        });
        s.route("GET", "/v1/contact/students/{id}", r -> {
            r.session();
            JsonObject student = st.need("students", r.str("id"));
            JsonObject cls = st.get("classes", Store.str(student, "classId"));
            JsonArray parents = new JsonArray();
            for (JsonElement e : Store.array(student, "parents")) parents.add(parent(st, e.getAsJsonObject(), student));
            return Json.obj("studentId", student.get("studentId"), "id", student.get("studentId"),
                "name", student.get("studentName"), "avatar", student.get("avatar"), "gender", student.get("gender"),
                "birthday", student.get("birthday"), "classId", student.get("classId"),
                "className", cls == null ? "" : cls.get("name"), "parentList", parents);
        });
        s.route("GET", "/v1/contact/students/{studentId}/teachers", r -> {
            r.session();
            JsonObject student = st.need("students", r.str("studentId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject staff : st.rows("staff")) {
                if (Store.contains(Store.array(staff, "classIds"), Store.str(student, "classId"))) out.add(leader(staff));
            }
            return Json.list(out);
        });
        s.route("GET", "/v1/contact/staff/leaders", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject staff : st.where("staff", "instId", r.session().instId)) {
                if ("1".equals(Store.str(staff, "isLeader"))) out.add(leader(staff));
            }
            return Json.list(out);
        });
        s.route("GET", "/v1/contact/staffs", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject staff : st.where("staff", "instId", r.session().instId)) out.add(teacher(staff));
            return Json.list(out);
        });
        s.route("GET", "/v1/contact/staff/search", r -> {
            String kw = r.need("keyword");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject staff : st.where("staff", "instId", r.session().instId)) {
                if (Store.str(staff, "name").contains(kw) || Store.str(staff, "mobile").contains(kw)) out.add(staff(staff));
            }
            return Json.list(out);
        });
        s.route("GET", "/v1/contact/school/departments", r -> departments(st, r.chosen().instId));
        s.route("GET", "/v1/contact/departments", r -> {
            String instId = r.chosen().instId;
            JsonObject inst = st.need("institutions", instId);
            JsonArray staffList = new JsonArray();
            for (JsonObject staff : st.where("staff", "instId", instId)) staffList.add(staff(staff));
            return Json.obj("id", Long.parseLong(instId), "instId", Long.parseLong(instId), "level", 0,
                "name", inst.get("name"), "parentId", 0, "sort", 0, "children", new JsonArray(),
                "staffList", staffList, "staff", null);
        });
        // The card numbers of a student (userType 3) or a staff member.
        s.route("GET", "/v1/contact/cards", r -> {
            r.session();
            String id = r.need("id");
            JsonObject person = r.integer("userType", 3) == 1 ? st.need("staff", id) : st.need("students", id);
            JsonArray cards = new JsonArray();
            if (Store.str(person, "cardNo") != null) cards.add(Store.str(person, "cardNo"));
            return Json.obj("cardList", cards);
        });
        s.route("GET", "/v1/contact/institution/setting/notoken", r -> {
            JsonObject inst = st.need("institutions", r.need("instId"));
            String code = r.need("code");
            JsonObject settings = inst.has("settings") ? inst.getAsJsonObject("settings") : new JsonObject();
            return Json.obj("key", code, "value", settings.has(code) ? settings.get(code).getAsInt() : 0);
        });
        s.route("GET", "/v1/contact/institution/open/pay", r -> {
            Store.Session me = r.session();
            JsonObject inst = st.need("institutions", me.instId);
            boolean open = inst.has("openPay") && inst.get("openPay").getAsBoolean();
            return Json.obj("isParent", open && me.isParent());
        });
        s.route("GET", "/v1/contact/institutions/launchScreen", r -> {
            JsonObject inst = st.need("institutions", r.session().instId);
            return Json.obj("picURL", inst.has("launchScreen") ? inst.get("launchScreen") : "");
        });

        // Workbench modules: the parent's home grid and the staff's workbench with hot (common) modules.
        s.route("GET", "/v1/contact/home/parent", r -> {
            r.session();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : modules(st)) if (m.get("forParent").getAsBoolean()) out.add(moduleBean(st, r, m));
            return Json.list(out);
        });
        s.route("GET", "/v1/contact/home/modules", r -> {
            r.session();
            JsonArray hot = new JsonArray();
            JsonArray ordinary = new JsonArray();
            Map<String, JsonArray> cates = new LinkedHashMap<>();
            List<JsonObject> hotRows = new ArrayList<>();
            for (JsonObject m : modules(st)) {
                JsonObject bean = moduleBean(st, r, m);
                if (bean.get("isHot").getAsInt() == 1) hotRows.add(bean);
                else ordinary.add(bean);
                cates.computeIfAbsent(Store.str(m, "cateName"), k -> new JsonArray()).add(bean);
            }
            hotRows.sort(Comparator.comparingInt(b -> b.has("hotSort") ? b.get("hotSort").getAsInt() : 0));
            hotRows.forEach(hot::add);
            JsonArray all = new JsonArray();
            cates.forEach((name, list) -> all.add(Json.obj("cateName", name, "name", name, "modules", list)));
            return Json.obj("hotModules", hot, "ordinaryModules", ordinary, "allModules", all);
        });
        s.route("PATCH", "/v1/contact/home/module/tips", r -> {
            userModule(st, r, r.need("moduleId")).addProperty("moduleTips", r.integer("moduleTips", 0));
            return null;
        });
        s.route("PUT", "/v1/contact/home/hotModules", r -> {
            userModule(st, r, r.need("moduleId")).addProperty("isHot", r.integer("modifyType", 0) == 1 ? 1 : 0);
            return null;
        });
        s.route("PATCH", "/v1/contact/home/hotModule/sort", r -> {
            JsonElement list = r.body.has("list") ? r.body.get("list") : r.body.get("sort");
            if (list == null || !list.isJsonArray()) throw ApiServer.badRequest("sort list is empty");
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                userModule(st, r, Store.str(o, "moduleId")).addProperty("hotSort", o.get("sort").getAsInt());
            }
            return null;
        });
        // The campus page: moments waiting for review, and today's attendance from gate and thermometer records.
        s.route("GET", "/v1/contact/home/staff", r -> {
            String instId = r.session().instId;
            JsonArray audits = new JsonArray();
            for (JsonObject m : st.where("moments", "instId", instId)) {
                if (!"0".equals(Store.str(m, "auditStatus"))) continue;
                String id = Store.str(m, "momentId");
                audits.add(Json.obj("auditId", id, "bizId", id, "time", m.get("createTime"), "title", m.get("content"),
                    "typeId", 1, "route", "app://app/moment/details?momentId=" + id));
            }
            int students = studentsOfInst(st, instId).size();
            int in = 0;
            long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
            for (JsonObject s1 : studentsOfInst(st, instId)) {
                String card = Store.str(s1, "cardNo");
                boolean seen = false;
                for (JsonObject g : st.where("gateOpenings", "cardNo", card)) seen |= g.get("time").getAsLong() >= today;
                for (JsonObject i : st.where("inspections", "studentId", Store.str(s1, "studentId"))) seen |= i.get("day").getAsLong() >= today;
                if (seen) in++;
            }
            int staff = st.where("staff", "instId", instId).size();
            return Json.obj("auditList", audits, "auditNum", audits.size(), "panel", Json.obj(
                "attend", Json.obj("type", 0, "attendNum", 0, "unAttendNum", staff),
                "studentAttend", Json.obj("type", 1, "attendNum", in, "unAttendNum", students - in)));
        });
    }

    static List<JsonObject> studentsOfInst(Store st, String instId) {
        return st.where("students", "instId", instId);
    }

    static List<JsonObject> modules(Store st) {
        return st.rows("modules");
    }

    /** The module as this user sees it: the catalogue row with the user's own hot flag, order and badge switch. */
    private static JsonObject moduleBean(Store st, Req r, JsonObject m) {
        JsonObject bean = Json.copy(m, "moduleId", "name", "favicon", "pressFavicon", "router", "sort", "desc", "moduleType", "isHot");
        JsonObject own = st.get("userModules", r.session().userId() + ":" + Store.str(m, "moduleId"));
        bean.addProperty("moduleTips", 1);
        if (own != null) for (String f : new String[]{"isHot", "moduleTips", "hotSort"}) if (own.has(f)) bean.add(f, own.get(f));
        int unread = 0;
        for (JsonObject msg : st.where("messages", "toUserId", r.session().userId())) {
            if (Store.str(m, "moduleId").equals(Store.str(msg, "moduleId")) && !msg.get("read").getAsBoolean()) unread++;
        }
        bean.addProperty("newMsg", unread);
        bean.addProperty("hasTips", unread > 0 ? 1 : 0);
        return bean;
    }

    private static JsonObject userModule(Store st, Req r, String moduleId) {
        st.need("modules", moduleId);
        String key = r.session().userId() + ":" + moduleId;
        JsonObject own = st.get("userModules", key);
        return own != null ? own : st.insert("userModules", Json.obj("key", key));
    }

    static JsonObject departments(Store st, String instId) {
        JsonObject inst = st.need("institutions", instId);
        Map<String, JsonObject> grades = new LinkedHashMap<>();
        for (JsonObject cls : st.where("classes", "instId", instId)) {
            JsonObject grade = grades.computeIfAbsent(Store.str(cls, "gradeId"), id -> Json.obj("id", id,
                "name", cls.get("gradeName"), "parentId", instId, "type", 2, "instId", Long.parseLong(instId),
                "children", new JsonArray()));
            int activated = st.where("students", "classId", Store.str(cls, "classId")).size();
            grade.getAsJsonArray("children").add(Json.obj("id", cls.get("classId"), "name", cls.get("name"),
                "parentId", grade.get("id"), "type", 3, "instId", Long.parseLong(instId),
                "studentActivateInfo", Json.obj("activatedCount", activated, "unActivateCount", 0)));
        }
        // Types: 1 school, 2 grade (the watch statistics page takes the first grade's first class), 3 class.
        return Json.obj("id", instId, "name", inst.get("name"), "type", 1, "instId", Long.parseLong(instId),
            "children", Json.arr(new ArrayList<>(grades.values())));
    }

    static JsonObject contactStudent(Store st, JsonObject student, boolean withParents) {
        JsonArray parents = new JsonArray();
        if (withParents) {
            for (JsonElement e : Store.array(student, "parents")) parents.add(parent(st, e.getAsJsonObject(), student));
        }
        return Json.obj("id", student.get("studentId"), "name", student.get("studentName"), "avatar", student.get("avatar"),
            "gender", student.get("gender"), "parentCount", Store.array(student, "parents").size(), "activateStatus", 1,
            "parentList", parents, "imAccountId", "");
    }

    private static JsonObject parent(Store st, JsonObject link, JsonObject student) {
        JsonObject p = st.need("parents", Store.str(link, "parentId"));
        return Json.obj("id", p.get("parentId"), "name", p.get("parentName"), "avatar", p.get("avatar"),
            "mobile", p.get("mobile"), "reCode", "86", "relation", link.get("relation"), "firstContact", 1,
            "imAccountId", p.get("accId"), "studentId", student.get("studentId"));
    }

    static JsonObject leader(JsonObject staff) {
        return Json.obj("id", staff.get("staffId"), "name", staff.get("name"), "avatar", staff.get("avatar"),
            "title", staff.get("title"), "imAccountId", staff.get("accId"));
    }

    static JsonObject teacher(JsonObject staff) {
        return Json.obj("id", staff.get("staffId"), "name", staff.get("name"), "avatar", staff.get("avatar"),
            "title", staff.get("title"), "gender", staff.get("gender"), "mobile", staff.get("mobile"), "reCode", "86");
    }

    static JsonObject staff(JsonObject staff) {
        return Json.obj("id", Long.parseLong(Store.str(staff, "staffId")), "name", staff.get("name"),
            "avatar", staff.get("avatar"), "mobile", staff.get("mobile"), "reCode", "86",
            "roleName", staff.get("position"), "imAccountId", staff.get("accId"));
    }
}
