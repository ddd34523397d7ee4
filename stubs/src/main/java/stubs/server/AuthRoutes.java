// Stand-in for the app's API server: logins (password, SMS code, one-click, WeChat binding), SMS codes, school or child choice, passwords and phones.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;

import stubs.server.ApiServer.Req;

final class AuthRoutes {
    private AuthRoutes() {
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("POST", "/v1/auth/tokens", r -> {
            String mobile = r.need("mobile");
            JsonObject account = st.get("accounts", mobile);
            String code = r.str("verifyCode");
            if (code != null && !code.isEmpty()) {
                checkSms(st, mobile, code);
                if (account == null) throw ApiServer.notFound("account " + mobile + " not found");
            } else {
                String password = r.need("password");
                if (account == null) throw ApiServer.notFound("account " + mobile + " not found");
                if (!passwordMatches(st, Store.str(account, "password"), password)) {
                    throw ApiServer.badRequest("wrong account or password");
                }
            }
            return loginResponse(st, newSession(st, mobile));
        });
        s.route("POST", "/v1/auth/oauth/tokens", r -> {
            String oauthId = r.need("oauthId");
            JsonObject account = null;
            for (JsonObject a : st.rows("accounts")) {
                if (oauthId.equals(Store.str(a, "oauthId"))) account = a;
            }
            if (account == null) throw ApiServer.notFound("no account is bound to this WeChat user");
            return loginResponse(st, newSession(st, Store.str(account, "mobile")));
        });
        // One-click login: the carrier's token names the phone only to the carrier, so only a mobile sent beside it logs in.
        s.route("POST", "/v1/auth/sim/tokens", r -> {
            String mobile = r.str("mobile");
            if (mobile == null || mobile.isEmpty() || st.get("accounts", mobile) == null) {
                throw ApiServer.notFound("account not found");
            }
            return loginResponse(st, newSession(st, mobile));
        });
        s.route("GET", "/v1/auth/accounts", r -> loginResponse(st, r.session()));
        s.route("DELETE", "/v1/auth/tokens", r -> {
            st.sessions.remove(r.session().token);
            return null;
        });
        s.route("GET", "/v1/auth/institutions/{instId}/choice", r -> {
            Store.Session session = r.session();
            String instId = r.str("instId");
            JsonObject staff = staffOf(st, session.mobile, instId);
            if (staff == null) throw ApiServer.notFound("no staff account at institution " + instId);
            session.instId = instId;
            session.staffId = Store.str(staff, "staffId");
            session.parentId = "";
            session.studentId = "";
            return loginUserResponse(st, session);
        });
        s.route("GET", "/v1/auth/students/{studentId}/choice", r -> {
            Store.Session session = r.session();
            String studentId = r.str("studentId");
            JsonObject student = st.need("students", studentId);
            JsonObject parent = parentOf(st, session.mobile);
            if (parent == null || relation(student, Store.str(parent, "parentId")) == null) {
                throw ApiServer.notFound("student " + studentId + " is not your child");
            }
            session.studentId = studentId;
            session.parentId = Store.str(parent, "parentId");
            session.instId = Store.str(student, "instId");
            session.staffId = "";
            return loginUserResponse(st, session);
        });
        s.route("POST", "/v1/auth/smsCode", r -> {
            String mobile = r.need("mobile");
            int scene = r.integer("scene", 0);
            // Forgot password, change password, second check and login need an account; binding and a new phone don't.
            if ((scene == 1 || scene == 5 || scene == 7 || scene == 0) && st.get("accounts", mobile) == null) {
                throw ApiServer.notFound("account " + mobile + " not found");
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            st.smsCodes.put(mobile, code);
            // The code is only printed to this server's console; unlike a real SMS-code endpoint,
            // no text message is sent to the phone.
            System.out.println("[api] SMS code for " + mobile + ": " + code);
            return null;
        });
        s.route("PATCH", "/v1/auth/smsCode", r -> {
            String mobile = r.need("mobile");
            checkSms(st, mobile, r.need("verifyCode"));
            st.smsVerified.put(mobile, r.integer("scene", 0));
            return null;
        });
        s.route("PATCH", "/v1/auth/captcha", r -> {
            if (r.body.size() == 0 && r.query.isEmpty()) throw ApiServer.badRequest("captcha is empty");
            return null;
        });
        s.route("POST", "/v1/auth/newPassword", r -> {
            String mobile = r.need("mobile");
            JsonObject account = st.need("accounts", mobile);
            if (st.smsVerified.remove(mobile) == null) throw ApiServer.badRequest("verify the SMS code first");
            account.addProperty("password", r.need("password"));
            return null;
        });
        s.route("GET", "/v1/auth/account/{reCode}-{mobile}/exist", r -> {
            if (st.get("accounts", r.need("mobile")) == null) throw ApiServer.notFound("account not found");
            return null;
        });
        s.route("GET", "/v1/contact/parent/verify", r -> Json.obj("isExist", parentOf(st, r.need("mobile")) != null ? 1 : 0));
        s.route("GET", "/v1/contact/staff/verify", r -> Json.obj("isExist", staffRows(st, r.need("mobile")).isEmpty() ? 0 : 1));
        s.route("PATCH", "/v1/contact/staff/{id}/mobile", r -> changeMobile(st, r, st.need("staff", r.str("id"))));
        s.route("PATCH", "/v1/contact/parent/{id}/mobile", r -> changeMobile(st, r, st.need("parents", r.str("id"))));
        s.route("PATCH", "/v1/contact/staff/{id}/password", r -> changePassword(st, r, st.need("staff", r.str("id"))));
        s.route("PATCH", "/v1/contact/parent/{id}/password", r -> changePassword(st, r, st.need("parents", r.str("id"))));
        // Third-party (WeChat) binding of an account.
        // Whether the phone's account is already bound to a WeChat user.
        s.route("GET", "/v1/auth/account-oauth", r -> {
            String mobile = r.str("mobile");
            JsonObject account = mobile == null ? null : st.get("accounts", mobile);
            return Json.obj("exist", account != null && account.has("oauthId"));
        });
        s.route("POST", "/v1/auth/account-oauth", r -> {
            String mobile = r.need("mobile");
            JsonObject account = st.get("accounts", mobile);
            if (account == null) throw ApiServer.notFound("account " + mobile + " not found");
            account.addProperty("oauthId", r.need("oauthId"));
            account.addProperty("unionId", r.str("unionId"));
            account.addProperty("nickname", r.str("nickname"));
            return Json.obj("exist", true);
        });
        s.route("POST", "/v1/contact/parents/oauth", r -> bindOauth(st, r, r.session().mobile));
        s.route("POST", "/v1/contact/staff/oauth", r -> bindOauth(st, r, r.session().mobile));
        s.route("DELETE", "/v1/contact/parents/{parentId}/oauth", r -> unbindOauth(st, r));
        s.route("DELETE", "/v1/contact/staff/{staffId}/oauth", r -> unbindOauth(st, r));
        s.route("GET", "/v1/contact/parents/oauth/batch", r -> oauthList(st, r, "parentId"));
        s.route("GET", "/v1/contact/staff/oauth/batch", r -> oauthList(st, r, "staffId"));
    }

    static Store.Session newSession(Store st, String mobile) {
        Store.Session session = new Store.Session(UUID.randomUUID().toString().replace("-", ""), mobile);
        st.sessions.put(session.token, session);
        return session;
    }

    private static void checkSms(Store st, String mobile, String code) {
        String sent = st.smsCodes.get(mobile);
        if (sent == null) throw ApiServer.badRequest("no verification code was sent to " + mobile);
        if (!sent.equals(code)) throw ApiServer.badRequest("wrong verification code");
        st.smsCodes.remove(mobile);
    }

    /** The password as stored (plain or as the app sent it), or the stored one RSA-encrypted with the app's key. */
    static boolean passwordMatches(Store st, String stored, String sent) {
        if (stored == null || sent == null) return false;
        String clean = sent.replaceAll("\\s", "");
        if (stored.replaceAll("\\s", "").equals(clean)) return true;
        String key = Store.str(st.settings, "passwordKey");
        if (key == null) return false;
        try {
            PublicKey pk = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key)));
            Cipher c = Cipher.getInstance("RSA/ECB/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, pk);
            byte[] enc = c.doFinal(stored.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            byte[] got = Base64.getDecoder().decode(clean);
            return new BigInteger(1, enc).equals(new BigInteger(1, got));
        } catch (Exception e) {
            return false;
        }
    }

    private static Object changeMobile(Store st, Req r, JsonObject person) {
        String mobile = r.need("mobile");
        checkSms(st, mobile, r.need("verifyCode"));
        if (st.get("accounts", mobile) != null) throw ApiServer.badRequest("mobile " + mobile + " is already bound");
        String old = Store.str(person, "mobile");
        JsonObject account = st.table("accounts").remove(old);
        if (account == null) throw ApiServer.notFound("account " + old + " not found");
        account.addProperty("mobile", mobile);
        st.insert("accounts", account);
        for (String t : new String[]{"staff", "parents"}) {
            for (JsonObject row : st.where(t, "mobile", old)) row.addProperty("mobile", mobile);
        }
        st.sessions.values().removeIf(x -> x.mobile.equals(old));
        String id = person.has("staffId") ? Store.str(person, "staffId") : Store.str(person, "parentId");
        MessageRoutes.system(st, id, "Phone changed", "Your account now logs in with " + mobile + ".");
        return null;
    }

    private static Object changePassword(Store st, Req r, JsonObject person) {
        String password = r.need("password");
        String code = r.str("verifyCode");
        if (code != null && !code.isEmpty()) checkSms(st, Store.str(person, "mobile"), code);
        st.need("accounts", Store.str(person, "mobile")).addProperty("password", password);
        st.need("accounts", Store.str(person, "mobile")).remove("passwordMd5"); // the older login's (ParentsRoutes' resetuserpwd)
        String id = person.has("staffId") ? Store.str(person, "staffId") : Store.str(person, "parentId");
        MessageRoutes.system(st, id, "Password changed", "The password of your account was changed.");
        return null;
    }

    private static Object bindOauth(Store st, Req r, String mobile) {
        JsonObject account = st.need("accounts", mobile);
        account.addProperty("oauthId", r.need("oauthId"));
        account.addProperty("unionId", r.str("unionId"));
        account.addProperty("nickname", r.str("nickname"));
        return null;
    }

    private static Object unbindOauth(Store st, Req r) {
        JsonObject account = st.need("accounts", r.session().mobile);
        if (!account.has("oauthId")) throw ApiServer.notFound("no WeChat binding");
        account.remove("oauthId");
        account.remove("unionId");
        account.remove("nickname");
        return null;
    }

    private static Object oauthList(Store st, Req r, String idField) {
        JsonObject account = st.need("accounts", r.session().mobile);
        List<JsonObject> out = new ArrayList<>();
        if (account.has("oauthId")) {
            out.add(Json.obj(idField, r.str(idField), "oauthType", 1, "oauthId", account.get("oauthId"),
                "nickname", account.get("nickname"), "isBind", 1));
        }
        return Json.list(out);
    }

    static List<JsonObject> staffRows(Store st, String mobile) {
        return st.where("staff", "mobile", mobile);
    }

    static JsonObject staffOf(Store st, String mobile, String instId) {
        for (JsonObject staff : staffRows(st, mobile)) if (instId.equals(Store.str(staff, "instId"))) return staff;
        return null;
    }

    static JsonObject parentOf(Store st, String mobile) {
        return st.first("parents", "mobile", mobile);
    }

    /** The relation of a parent to a student, or null when the parent is not the student's. */
    static Integer relation(JsonObject student, String parentId) {
        for (var e : Store.array(student, "parents")) {
            JsonObject p = e.getAsJsonObject();
            if (parentId != null && parentId.equals(Store.str(p, "parentId"))) return p.get("relation").getAsInt();
        }
        return null;
    }

    static JsonObject instInfo(Store st, String instId) {
        JsonObject inst = st.get("institutions", instId);
        return inst == null ? null : inst.deepCopy();
    }

    static JsonObject studentInfo(Store st, JsonObject student, String parentId) {
        JsonObject inst = st.get("institutions", Store.str(student, "instId"));
        Integer relation = relation(student, parentId);
        return Json.obj("studentId", student.get("studentId"), "studentName", student.get("studentName"),
            "avatar", student.get("avatar"), "gender", student.get("gender"), "instId", student.get("instId"),
            "instName", inst == null ? "" : inst.get("name"), "logo", inst == null ? "" : inst.get("logo"),
            "relation", relation == null ? 0 : relation, "classId", student.get("classId"));
    }

    static JsonArray studentList(Store st, String mobile) {
        JsonArray out = new JsonArray();
        JsonObject parent = parentOf(st, mobile);
        if (parent == null) return out;
        String parentId = Store.str(parent, "parentId");
        for (JsonObject student : st.rows("students")) {
            if (relation(student, parentId) != null) out.add(studentInfo(st, student, parentId));
        }
        return out;
    }

    static JsonArray instList(Store st, String mobile) {
        JsonArray out = new JsonArray();
        for (JsonObject staff : staffRows(st, mobile)) {
            JsonObject inst = instInfo(st, Store.str(staff, "instId"));
            if (inst != null) out.add(inst);
        }
        return out;
    }

    /** LoginResponse: the token and the schools (as staff) and children (as parent) of the account. */
    static JsonObject loginResponse(Store st, Store.Session session) {
        JsonObject account = st.get("accounts", session.mobile);
        return Json.obj("token", session.token, "accId", account == null ? "" : account.get("accId"),
            "mobile", session.mobile, "instList", instList(st, session.mobile),
            "studentList", studentList(st, session.mobile));
    }

    /** LoginUserResponse of the school or child the session has chosen. */
    static JsonObject loginUserResponse(Store st, Store.Session session) {
        JsonObject account = st.get("accounts", session.mobile);
        // the school is certified (auditStatus 2) and no account is a store reviewer's (isAuditAccount 2)
        JsonObject out = Json.obj("forcePwdChange", 0, "nowTime", Store.now() / 1000,
            "instInfo", instInfo(st, session.instId), "instList", instList(st, session.mobile),
            "studentList", studentList(st, session.mobile),
            "isAuditAccount", 2, "auditStatus", 2, "homepageType", 20, "isShowInvite", 1, "isDataReport", 2,
            "isVerifySms", account != null && account.has("verifySms") && account.get("verifySms").getAsBoolean() ? 1 : 2,
            "isLimitBindCard", 2);
        if (!session.staffId.isEmpty()) {
            JsonObject staff = st.need("staff", session.staffId);
            out.add("staffInfo", Json.obj("accId", staff.get("accId"), "avatar", staff.get("avatar"),
                "createTime", staff.get("createTime"), "gender", staff.get("gender"), "mobile", staff.get("mobile"),
                "name", staff.get("name"), "position", staff.get("position"), "staffId", staff.get("staffId")));
            out.add("codeList", staff.has("codeList") ? staff.get("codeList") : new JsonArray());
        }
        if (!session.parentId.isEmpty()) {
            JsonObject parent = st.need("parents", session.parentId);
            out.add("parentInfo", Json.obj("accId", parent.get("accId"), "avatar", parent.get("avatar"),
                "parentId", parent.get("parentId"), "parentName", parent.get("parentName"), "mobile", parent.get("mobile")));
            out.add("studentInfo", studentInfo(st, st.need("students", session.studentId), session.parentId));
            out.add("codeList", parent.has("codeList") ? parent.get("codeList") : new JsonArray());
        }
        return out;
    }
}
