// Stand-in for the app's API server: school devices (class broadcast speakers and their rules, thermometer guns and their readings, the gate card reader).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class DeviceRoutes {
    private DeviceRoutes() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("GET", "/v1/hardware/broadcasts", r -> {
            String instId = r.session().instId;
            int isSet = r.integer("isSet", -1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : st.where("broadcasts", "instId", instId)) {
                JsonObject v = broadcast(st, b);
                if (isSet < 0 || v.get("isSet").getAsInt() == isSet) out.add(v);
            }
            return Json.list(out);
        });
        s.route("PUT", "/v1/hardware/broadcasts/{sn}", r -> {
            JsonObject b = own(st, "broadcasts", r.str("sn"), r.session().instId);
            String name = r.need("name");
            String ruleId = r.str("ruleId");
            if (ruleId != null && !ruleId.isEmpty()) st.need("broadcastRules", ruleId);
            JsonArray classes = new JsonArray();
            for (String id : r.all("schDeptId")) {
                if (id.isEmpty()) continue;
                st.need("classes", id);
                classes.add(id);
            }
            b.addProperty("name", name);
            b.addProperty("ruleId", ruleId == null ? "" : ruleId);
            b.add("schDeptId", classes);
            return null;
        });
        s.route("GET", "/v1/hardware/broadcasts/rules", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rule : st.where("broadcastRules", "instId", r.session().instId)) {
                out.add(Json.copy(rule, "ruleId", "name", "broadcastCount", "ruleTimes"));
            }
            return Json.list(out);
        });
        s.route("POST", "/v1/hardware/broadcasts/rules", r -> {
            JsonObject rule = Json.obj("ruleId", st.nextId(), "instId", r.session().instId);
            fillRule(r, rule);
            st.insert("broadcastRules", rule);
            return Json.obj("ruleId", rule.get("ruleId"));
        });
        s.route("PUT", "/v1/hardware/broadcasts/rules/{rule_id}", r -> {
            fillRule(r, own(st, "broadcastRules", r.str("rule_id"), r.session().instId));
            return null;
        });
        s.route("DELETE", "/v1/hardware/broadcasts/rules/{rule_id}", r -> {
            own(st, "broadcastRules", r.str("rule_id"), r.session().instId);
            for (JsonObject b : st.where("broadcasts", "ruleId", r.str("rule_id"))) b.addProperty("ruleId", "");
            st.remove("broadcastRules", r.str("rule_id"));
            return null;
        });

        s.route("GET", "/app/v1/checkBody/devices", r -> {
            r.session();
            String addr = r.need("bdAddr");
            JsonObject d = st.first("thermometers", "bdAddr", addr);
            if (d == null) throw ApiServer.notFound("device " + addr + " is not bound to a school");
            return Json.obj("bdAddr", d.get("bdAddr"), "deviceId", d.get("deviceId"));
        });
        // A reading of a thermometer gun: the card names the student; an unknown card is final (300009).
        s.route("POST", "/app/v1/checkBody/checkRes", r -> {
            r.session();
            JsonObject d = st.need("thermometers", r.need("deviceId"));
            String card = r.need("cardNo");
            JsonObject student = st.first("students", "cardNo", card);
            if (student == null) throw new ApiServer.ApiError(400, 300009, "card " + card + " is not bound");
            st.insert("inspections", Json.obj("id", st.nextId(), "deviceId", d.get("deviceId"), "cardNo", card,
                "studentId", student.get("studentId"), "result", r.str("result"), "temperature", r.str("temperature"),
                "createTime", r.str("createTime"), "day", Store.now() / 1000));
            return Json.obj("name", student.get("studentName"), "userId", student.get("studentId"), "userRole", 3);
        });
        // The gate (MQTT host), opened from its QR code (mid) for a card (id) or a student or staff member (userId).
        s.route("POST", "/turnstile/open", r -> {
            String card = r.str("cardNo") != null ? r.str("cardNo") : r.str("id");
            JsonObject who = card == null || card.isEmpty() ? null : st.first("students", "cardNo", card);
            if (who == null && card != null && !card.isEmpty()) who = st.first("staff", "cardNo", card);
            if (who == null && r.str("userId") != null) who = st.get("students", r.str("userId"));
            if (who == null && r.str("userId") != null) who = st.get("staff", r.str("userId"));
            if (who == null) throw ApiServer.notFound("no card or person to open the gate for");
            st.insert("gateOpenings", Json.obj("id", st.nextId(), "mid", r.str("mid"), "cardNo", Store.str(who, "cardNo"),
                "userId", who.has("studentId") ? who.get("studentId") : who.get("staffId"), "time", Store.now() / 1000));
            return null;
        });
    }

    private static JsonObject own(Store st, String table, String id, String instId) {
        JsonObject row = st.need(table, id);
        if (!instId.equals(Store.str(row, "instId"))) throw ApiServer.notFound(table + " " + id + " not found");
        return row;
    }

    private static void fillRule(ApiServer.Req r, JsonObject rule) {
        rule.addProperty("name", r.need("name"));
        rule.addProperty("broadcastCount", r.integer("broadcastCount", 2));
        JsonElement times = r.json("ruleTimes");
        rule.add("ruleTimes", times.isJsonArray() ? times : new JsonArray());
    }

    private static JsonObject broadcast(Store st, JsonObject b) {
        JsonArray depts = new JsonArray();
        for (JsonElement e : Store.array(b, "schDeptId")) {
            JsonObject cls = st.get("classes", e.getAsString());
            depts.add(Json.obj("schDeptId", e.getAsString(), "schDeptName", cls == null ? "" : cls.get("name")));
        }
        String ruleId = Store.str(b, "ruleId");
        JsonObject rule = ruleId == null || ruleId.isEmpty() ? null : st.get("broadcastRules", ruleId);
        return Json.obj("sn", b.get("sn"), "name", b.get("name"), "classNum", depts.size(),
            "isSet", rule != null && depts.size() > 0 ? 1 : 0, "ruleId", ruleId == null ? "" : ruleId,
            "ruleName", rule == null ? "" : rule.get("name"), "schDept", depts);
    }
}
