// Stand-in for the app's API server: the older code base's requests (its login chain), named by project.config's URL keys.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import stubs.server.ApiServer.Req;

/**
 * The older code base names each request by a key of its project.config (openparent_parentlogin ...);
 * any path whose segments, joined by "_", end with the key reaches it (/openparent/parentlogin,
 * /openparent_parentlogin, /api/openparent/parentlogin.php). Its answers are
 * {"result": code, "msg": text, "data": [object]}: result 0 is success, 3001 a wrong user or password,
 * 8004 an expired session, 4004 a missing item or an empty field; these come with HTTP 200.
 */
final class ParentsRoutes {
    private ParentsRoutes() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        s.keyRoute("openparent_parentlogin", r -> login(st, r, true));
        s.keyRoute("openteacher_login", r -> login(st, r, false));
        s.keyRoute("openteacher_changeschoolidsbymodify", r -> {
            Store.Session session = session(st, r);
            if (session == null) return fail(8004, "session expired");
            String schoolId = r.str("schoolid");
            if (schoolId == null || schoolId.isEmpty()) return fail(4004, "schoolid is empty");
            JsonObject staff = AuthRoutes.staffOf(st, session.mobile, schoolId);
            if (staff == null) return fail(4004, "no teacher account at school " + schoolId);
            session.instId = schoolId;
            session.staffId = Store.str(staff, "staffId");
            return ok(teacherData(st, session, staff));
        });
        s.keyRoute("openparent_changestudentv4", r -> {
            Store.Session session = session(st, r);
            if (session == null) return fail(8004, "session expired");
            String studentId = r.str("studentid");
            if (studentId == null || studentId.isEmpty()) return fail(4004, "studentid is empty");
            JsonObject student = st.get("students", studentId);
            JsonObject parent = AuthRoutes.parentOf(st, session.mobile);
            if (student == null || parent == null || AuthRoutes.relation(student, Store.str(parent, "parentId")) == null) {
                return fail(4004, "student " + studentId + " is not your child");
            }
            session.studentId = studentId;
            session.parentId = Store.str(parent, "parentId");
            session.instId = Store.str(student, "instId");
            return ok(parentData(st, session, parent, student));
        });
    }

    static JsonObject ok(JsonObject data) {
        JsonArray a = new JsonArray();
        a.add(data);
        return Json.obj("result", 0, "msg", "", "data", a);
    }

    static JsonObject fail(int code, String msg) {
        return Json.obj("result", code, "msg", msg, "data", new JsonArray());
    }

    private static Store.Session session(Store st, Req r) {
        String token = r.token();
        return token == null ? null : st.sessions.get(token);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** userName and userPassword (the MD5 of the password) log in; the parent gets its children, the teacher its schools. */
    private static Object login(Store st, Req r, boolean parentApp) {
        String user = r.str("userName");
        String md5 = r.str("userPassword");
        if (user == null || user.isEmpty() || md5 == null || md5.isEmpty()) return fail(4004, "userName or password is empty");
        JsonObject account = st.get("accounts", user);
        if (account == null || !md5(Store.str(account, "password")).equalsIgnoreCase(md5)) {
            return fail(3001, "wrong user name or password");
        }
        Store.Session session = AuthRoutes.newSession(st, user);
        JsonObject data = Json.obj("sessionid", session.token, "userstate", 0, "mobile", user, "isbind", "1",
            "isshowwxsafetip", "0", "signature", "", "useraddress", "");
        JsonArray schools = new JsonArray();
        if (parentApp) {
            JsonObject parent = AuthRoutes.parentOf(st, user);
            if (parent == null) return fail(3001, "no parent account for " + user);
            session.parentId = Store.str(parent, "parentId");
            data.add("userid", parent.get("parentId"));
            data.add("newuserid", parent.get("accId"));
            data.add("username", parent.get("parentName"));
            data.add("useravatar", parent.get("avatar"));
            JsonArray students = new JsonArray();
            for (JsonElement e : AuthRoutes.studentList(st, user)) {
                JsonObject s = e.getAsJsonObject();
                students.add(Json.obj("studentid", s.get("studentId"), "studentname", s.get("studentName"),
                    "avatarurl", s.get("avatar"), "isgraduate", "0"));
            }
            data.add("students", students);
        } else {
            if (AuthRoutes.staffRows(st, user).isEmpty()) return fail(3001, "no teacher account for " + user);
            JsonObject first = AuthRoutes.staffRows(st, user).get(0);
            data.add("userid", first.get("staffId"));
            data.add("newuserid", first.get("accId"));
            data.add("username", first.get("name"));
            data.add("useravatar", first.get("avatar"));
            for (JsonElement e : AuthRoutes.instList(st, user)) {
                JsonObject inst = e.getAsJsonObject();
                schools.add(Json.obj("schoolid", inst.get("instId"), "schoolname", inst.get("name"),
                    "schoolfullname", inst.get("fullName"), "timezone", "GMT+08:00"));
            }
        }
        data.add("schools", schools);
        return ok(data);
    }

    private static JsonObject teacherData(Store st, Store.Session session, JsonObject staff) {
        JsonArray grades = new JsonArray();
        JsonArray classes = new JsonArray();
        for (JsonObject cls : st.where("classes", "instId", session.instId)) {
            if (!Store.contains(Store.array(staff, "classIds"), Store.str(cls, "classId"))) continue;
            boolean known = false;
            for (JsonElement g : grades) known |= Store.str(g.getAsJsonObject(), "id").equals(Store.str(cls, "gradeId"));
            if (!known) {
                grades.add(Json.obj("id", cls.get("gradeId"), "name", cls.get("gradeName"), "schoolid", session.instId, "createdate", ""));
            }
            String camera = "";
            for (JsonObject cam : st.where("cameras", "classId", Store.str(cls, "classId"))) camera = Store.str(cam, "liveId");
            classes.add(Json.obj("id", cls.get("classId"), "gradeid", cls.get("gradeId"), "name", cls.get("name"),
                "descript", "", "cameraid", camera, "teacherid", staff.get("staffId"), "createdate", ""));
        }
        return Json.obj("teacherid", staff.get("staffId"), "session", session.token, "sessionid", session.token,
            "schoolid", session.instId, "name", staff.get("name"), "avatarurl", staff.get("avatar"),
            "isleader", Store.str(staff, "isLeader") == null ? "0" : Store.str(staff, "isLeader"),
            "signature", "", "experience", "", "showwebsite", "", "babyonlinestate", 1, "grades", grades, "classes", classes);
    }

    private static JsonObject parentData(Store st, Store.Session session, JsonObject parent, JsonObject student) {
        JsonObject cls = st.get("classes", Store.str(student, "classId"));
        boolean open = LiveRoutes.serviceOpen(st, session.parentId, session.studentId);
        JsonObject baby = Json.obj("id", student.get("studentId"), "schoolid", student.get("instId"),
            "classid", student.get("classId"), "classname", cls == null ? "" : cls.get("name"),
            "gradename", cls == null ? "" : cls.get("gradeName"), "name", student.get("studentName"),
            "nickname", student.get("studentName"), "avatarurl", student.get("avatar"), "birthday", student.get("birthday"),
            "birth", student.get("birthday"), "sex", Store.str(student, "gender"), "status", "1", "isgraduate", "0",
            "startdate", "", "enddate", "", "intoschooldate", "", "cardnum", "");
        Integer relation = AuthRoutes.relation(student, session.parentId);
        return Json.obj("sessionid", session.token, "parentid", parent.get("parentId"), "parentname", parent.get("parentName"),
            "pavatarurl", parent.get("avatar"), "SchoolId", student.get("instId"), "relationship", String.valueOf(relation),
            "childrelation", String.valueOf(relation), "signature", "", "isvip", 0, "babyonlinestate", open ? 1 : 0,
            "newuserid", parent.get("accId"), "useraddress", "", "Baby", baby);
    }
}
