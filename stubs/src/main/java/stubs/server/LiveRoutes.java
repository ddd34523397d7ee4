// Stand-in for the app's API server: class cameras, their watch records and statistics, the camera service opened for parents, and orders (always unpaid).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.ApiServer.Req;

/**
 * Serves the camera, watch-record and camera-service routes from the Store tables "cameras",
 * "watches", "recordings", "services" and "orders". cameras() keeps the session's institution's
 * cameras and, for a parent, only those of the child's class, and camera(st, me, liveId) searches
 * that list, so every route that names a camera answers not found for any other camera. A watch
 * record is inserted with a null endTime and closed when the same recordId is posted again; open
 * records count as people watching. Staff open the service by writing "services" rows keyed
 * parentId:studentId with epoch-second start and end, and play_url refuses a parent once that end
 * has passed. The order pay check always answers unpaid, and the membership info is fixed apart
 * from the camera service end.
 */
final class LiveRoutes {
    private LiveRoutes() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        s.route("GET", "/v1/live/monitor_cameras", r -> {
            Store.Session me = r.session();
            Map<String, JsonObject> byClass = new LinkedHashMap<>();
            for (JsonObject cam : cameras(st, me)) {
                String classId = Store.str(cam, "classId");
                JsonObject cls = st.get("classes", classId);
                byClass.computeIfAbsent(classId, k -> Json.obj("classId", classId,
                    "className", cls == null ? "" : cls.get("name"), "gradeId", cls == null ? "" : cls.get("gradeId"),
                    "gradeName", cls == null ? "" : cls.get("gradeName"), "cameras", new JsonArray()))
                    .getAsJsonArray("cameras").add(camera(st, cam));
            }
            return Json.obj("cameras", Json.arr(new ArrayList<>(byClass.values())));
        });
        s.route("GET", "/v1/live/monitor_cameras/online_status", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject cam : cameras(st, r.session())) {
                list.add(Json.obj("liveId", cam.get("liveId"), "online", cam.get("online").getAsInt() == 1));
            }
            return Json.obj("list", list);
        });
        s.route("GET", "/v1/live/monitor_cameras/config", r -> {
            r.session();
            return Json.obj("allowScreen", true, "allowSound", true, "heartbeatInterval", 30, "reportInterval", 60);
        });
        s.route("GET", "/v1/live/monitor_cameras/class_access_times", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject cam : cameras(st, r.session())) list.add(camera(st, cam));
            return Json.obj("serverTime", Store.now() / 1000, "accessList", list);
        });
        s.route("GET", "/v1/live/monitor_cameras/{liveId}/play_url", r -> {
            Store.Session me = r.session();
            JsonObject cam = camera(st, me, r.str("liveId"));
            if (me.isParent() && !serviceOpen(st, me.parentId, me.studentId)) {
                throw new ApiServer.ApiError(403, 403, "the camera service is not open for you");
            }
            return Json.obj("liveId", cam.get("liveId"), "onlineStatus", cam.get("online"),
                "rtmpUrl", Store.str(cam, "rtmpUrl") != null ? Store.str(cam, "rtmpUrl") : s.baseUrl().replaceFirst("^http", "rtmp") + "live/" + cam.get("liveId").getAsString(),
                "serviceTime", cam.get("startTime").getAsString() + "-" + cam.get("endTime").getAsString(),
                "cameraInfo", camera(st, cam));
        });
        s.route("GET", "/v1/live/monitor_cameras/{platform}-{liveId}/users", r -> {
            JsonObject cam = camera(st, r.session(), r.str("liveId"));
            JsonArray list = new JsonArray();
            for (JsonObject w : st.where("watches", "liveId", Store.str(cam, "liveId"))) {
                if (w.get("endTime").isJsonNull()) list.add(watchInfo(st, w));
            }
            return Json.obj("list", list, "total", list.size());
        });
        s.route("POST", "/v1/live/monitor_cameras/report", r -> {
            Store.Session me = r.session();
            JsonObject cam = camera(st, me, r.need("liveId"));
            st.insert("cameraReports", Json.obj("id", st.nextId(), "liveId", cam.get("liveId"), "userId", me.userId(),
                "reportType", r.str("reportType"), "snapshotUrl", r.str("snapshotUrl"), "time", Store.now() / 1000));
            if (r.str("snapshotUrl") != null && !r.str("snapshotUrl").isEmpty()) cam.addProperty("snapshotUrl", r.str("snapshotUrl"));
            return null;
        });
        // A record starts without recordId and ends when the same recordId comes back.
        s.route("POST", "/v1/live/monitor_cameras/watch_records", r -> {
            Store.Session me = r.session();
            String recordId = r.str("recordId");
            String now = String.valueOf(Store.now() / 1000); // epoch seconds, as the app reads startTime
            if (recordId != null && !recordId.isEmpty() && !recordId.equals("0")) {
                JsonObject w = st.need("watches", recordId);
                w.addProperty("endTime", now);
                w.addProperty("duration", Store.now() / 1000 - w.get("startEpoch").getAsLong());
                return Json.obj("recordId", recordId);
            }
            JsonObject cam = camera(st, me, r.need("liveId"));
            JsonObject w = st.insert("watches", Json.obj("recordId", st.nextId(), "liveId", cam.get("liveId"),
                "platform", cam.get("platform"), "classId", cam.get("classId"), "instId", cam.get("instId"),
                "parentId", me.parentId, "studentId", me.studentId, "staffId", me.staffId,
                "startTime", now, "startEpoch", Store.now() / 1000, "endTime", null, "duration", 0));
            return Json.obj("recordId", w.get("recordId"));
        });
        s.route("GET", "/v1/live/monitor_cameras/watch_records", r -> watchList(st, r, "parentId"));
        s.route("GET", "/v1/live/monitor_cameras/parent_watches", r -> grouped(st, r, true));
        s.route("GET", "/v1/live/monitor_cameras/student_watches", r -> grouped(st, r, false));
        s.route("GET", "/v1/live/monitor_cameras/today_watches", r -> {
            r.session();
            String classId = r.need("classId");
            long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            long views = 0;
            long watching = 0;
            for (JsonObject w : st.where("watches", "classId", classId)) {
                if (w.get("startEpoch").getAsLong() < today) continue;
                views++;
                if (w.get("endTime").isJsonNull()) watching++;
            }
            return Json.obj("cumulativeViews", views, "watchingCount", watching);
        });
        // The camera's recordings (seed "recordings") that overlap [startTime, endTime), in epoch seconds.
        s.route("GET", "/v1/live/monitor_cameras/channel_history_playbacks", r -> Json.list(recordings(s, r)));
        s.route("GET", "/v1/live/monitor_cameras/parent_payback_url", r -> {
            List<JsonObject> found = recordings(s, r);
            if (found.isEmpty()) throw ApiServer.notFound("no recording in this period");
            return Json.obj("rtmpUrl", found.get(0).get("rtmpUrl"));
        });

        // The camera service: opened for parents by the school, read by parents and staff.
        s.route("POST", "/v1/base/order/video/open", r -> {
            Store.Session me = r.session();
            if (me.staffId.isEmpty()) throw new ApiServer.ApiError(403, 403, "only staff open the service");
            JsonElement list = r.json("list");
            if (!list.isJsonArray() || list.getAsJsonArray().size() == 0) throw ApiServer.badRequest("list is empty");
            int duration = r.integer("packageDuration", 0);
            if (duration <= 0) throw ApiServer.badRequest("packageDuration is empty");
            LocalDate start = LocalDate.now();
            LocalDate end = r.integer("packageType", 1) == 0 ? start.plusDays(duration) : start.plusMonths(duration);
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                String parentId = Store.str(p, "parentId");
                String studentId = Store.str(p, "studentId");
                st.need("parents", parentId);
                if (AuthRoutes.relation(st.need("students", studentId), parentId) == null) {
                    throw ApiServer.badRequest("parent " + parentId + " is not the student's");
                }
                st.insert("services", Json.obj("key", parentId + ":" + studentId, "parentId", parentId, "studentId", studentId,
                    "start", epoch(start), "end", epoch(end)));
                MessageRoutes.notify(st, parentId, me.userId(), "3", "service", studentId, "The camera service is open until " + end,
                    MomentRoutes.who(st, me));
            }
            return null;
        });
        s.route("GET", "/v1/base/order/parent", r -> {
            r.session();
            return serviceStatus(st, r.need("parentId"), r.need("studentId"));
        });
        s.route("GET", "/v1/base/order/inst", r -> {
            JsonObject inst = st.need("institutions", r.session().instId);
            boolean open = !cameras(st, r.session()).isEmpty();
            return Json.obj("isOpen", open, "openStartDate", "0", "openEndDate", "0", "examineStatus", 1);
        });
        s.route("GET", "/v1/contact/parents/service_status", r -> {
            r.session();
            List<String> classIds = r.all("schDeptIds");
            JsonArray list = new JsonArray();
            for (String classId : classIds) {
                for (JsonObject student : st.where("students", "classId", classId)) {
                    JsonArray parents = new JsonArray();
                    for (JsonElement e : Store.array(student, "parents")) {
                        JsonObject link = e.getAsJsonObject();
                        JsonObject p = st.need("parents", Store.str(link, "parentId"));
                        JsonObject service = st.get("services", Store.str(p, "parentId") + ":" + Store.str(student, "studentId"));
                        JsonObject rel = st.get("relations", Store.str(link, "relation")); // its name, as the page shows it
                        parents.add(Json.obj("parentId", p.get("parentId"), "parentName", p.get("parentName"), "mobile", p.get("mobile"),
                            "relation", rel == null ? "" : rel.get("optionnname"), "activationStatus", service == null ? 0 : 1,
                            "expirationTime", service == null ? "" : Store.str(service, "end")));
                    }
                    list.add(Json.obj("studentId", student.get("studentId"), "studentName", student.get("studentName"),
                        "classId", classId, "parentList", parents));
                }
            }
            return Json.obj("list", list);
        });
        s.route("GET", "/v1/base/order/ispay/{order_no}", r -> {
            r.session();
            st.need("orders", r.str("order_no"));
            return Json.obj("isPay", false);
        });
        // React Native's pay: the pay parameters of a parent's own order (seed; its pay page places them)
        s.route("GET", "/v1/base/order/pay/params", r -> {
            Store.Session me = r.session();
            JsonObject order = st.need("orders", r.need("orderNo"));
            if (!me.parentId.equals(Store.str(order, "parentId"))) throw ApiServer.notFound("order " + r.need("orderNo") + " not found");
            return Json.obj("attach", order.get("orderNo"), "payParams", order.get("payParams"));
        });
        // Membership is never bought here (unpaid); the camera service end is the one the school opened.
        s.route("GET", "/app/v1/vip/info", r -> {
            Store.Session me = r.session();
            JsonObject service = me.isParent() ? st.get("services", me.parentId + ":" + me.studentId) : null;
            return Json.obj("isPurchased", false, "isTried", false, "vipLevel", 0, "isAutoRenewal", 0,
                "babyOnlineSVCEndDate", service == null ? null : Store.str(service, "end"), "serviceEndDate", null,
                "benefitsCnt", 0, "couponCnt", 0, "score", 0);
        });
    }

    private static List<JsonObject> recordings(ApiServer s, Req r) {
        String liveId = Store.str(camera(s.store, r.session(), r.need("liveId")), "liveId");
        long from = seconds(r.need("startTime"));
        long to = seconds(r.need("endTime"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : s.store.where("recordings", "liveId", liveId)) {
            long start = time(Store.str(rec, "startTime"));
            long end = time(Store.str(rec, "endTime"));
            if (start >= to || end <= from) continue;
            out.add(Json.obj("rtmpUrl", s.baseUrl().replaceFirst("^http", "rtmp") + "playback/" + Store.str(rec, "recordId"),
                "startTime", start, "endTime", end));
        }
        return out;
    }

    /** A yyyy-MM-dd HH:mm:ss time of this machine's zone in epoch seconds. */
    private static long time(String t) {
        return java.time.LocalDateTime.parse(t.replace(' ', 'T')).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static String epoch(LocalDate d) {
        return Long.toString(d.atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
    }

    static boolean serviceOpen(Store st, String parentId, String studentId) {
        JsonObject s = st.get("services", parentId + ":" + studentId);
        return s != null && Long.parseLong(Store.str(s, "end")) > Store.now() / 1000;
    }

    private static JsonObject serviceStatus(Store st, String parentId, String studentId) {
        JsonObject s = st.get("services", parentId + ":" + studentId);
        return Json.obj("isOpen", s != null, "openStartDate", s == null ? null : s.get("start"),
            "openEndDate", s == null ? null : s.get("end"), "examineStatus", s == null ? 0 : 1);
    }

    /** The cameras of the session's school; a parent sees those of the child's class. */
    static List<JsonObject> cameras(Store st, Store.Session me) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject child = me.isParent() ? st.get("students", me.studentId) : null;
        for (JsonObject cam : st.where("cameras", "instId", me.instId)) {
            if (child == null || Store.str(child, "classId").equals(Store.str(cam, "classId"))) out.add(cam);
        }
        return out;
    }

    private static JsonObject camera(Store st, Store.Session me, String liveId) {
        for (JsonObject cam : cameras(st, me)) if (liveId.equals(Store.str(cam, "liveId"))) return cam;
        throw ApiServer.notFound("camera " + liveId + " not found");
    }

    /** Opening hours: the camera's slot on each weekday (1 = Monday ... 5). */
    private static JsonObject accessTime(JsonObject cam) {
        JsonArray days = new JsonArray();
        for (int week = 1; week <= 5; week++) {
            JsonArray slots = new JsonArray();
            slots.add(Json.obj("startTime", cam.get("startTime"), "endTime", cam.get("endTime")));
            days.add(Json.obj("week", week, "list", slots));
        }
        return Json.obj("accessTimes", days);
    }

    /** MonitorCamera as the app reads it. */
    private static JsonObject camera(Store st, JsonObject cam) {
        int watching = 0;
        for (JsonObject w : st.where("watches", "liveId", Store.str(cam, "liveId"))) if (w.get("endTime").isJsonNull()) watching++;
        return Json.obj("cameraId", cam.get("liveId"), "cameraName", cam.get("name"), "liveId", cam.get("liveId"),
            "liveMode", 1, "online", cam.get("online").getAsInt() == 1, "platform", cam.get("platform"),
            "rtmpUrl", Store.str(cam, "rtmpUrl"), "snapshotUrl", Store.str(cam, "snapshotUrl"), "watchNum", watching,
            "serialNo", Store.str(cam, "serialNo"), "channel", 1, "classId", cam.get("classId"),
            "accessTimeInfo", accessTime(cam));
    }

    private static JsonObject watchInfo(Store st, JsonObject w) {
        JsonObject cls = st.get("classes", Store.str(w, "classId"));
        JsonObject student = st.get("students", Store.str(w, "studentId"));
        JsonObject parent = st.get("parents", Store.str(w, "parentId"));
        Integer relation = student == null ? null : AuthRoutes.relation(student, Store.str(w, "parentId"));
        JsonObject rel = relation == null ? null : st.get("relations", String.valueOf(relation)); // its name, as the watch list shows it
        return Json.obj("recordId", w.get("recordId"), "gradeName", cls == null ? "" : cls.get("gradeName"),
            "className", cls == null ? "" : cls.get("name"), "duration", w.get("duration"), "times", 1,
            "studentId", w.get("studentId"), "studentName", student == null ? "" : student.get("studentName"),
            "parentId", w.get("parentId"), "parentName", parent == null ? "" : parent.get("parentName"),
            "relation", rel == null ? "" : rel.get("optionnname"), "startTime", w.get("startTime"), "status", w.get("endTime").isJsonNull() ? 2 : 0, // 2: watching now
            "liveId", w.get("liveId"), "platform", w.get("platform"), "serialNo", "", "channel", 1);
    }

    /** The watch records of a class in [startTime, endTime], filtered by a student name and an id field. */
    private static List<JsonObject> records(Store st, Req r, String idField) {
        r.session();
        String classId = r.str("classId");
        String name = r.str("studentName");
        String from = r.str("startTime");
        String to = r.str("endTime");
        String id = idField == null ? null : r.str(idField);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : st.rows("watches")) {
            if (classId != null && !classId.isEmpty() && !classId.equals(Store.str(w, "classId"))) continue;
            if (id != null && !id.isEmpty() && !id.equals(Store.str(w, idField))) continue;
            long start = w.get("startEpoch").getAsLong();
            if (from != null && !from.isEmpty() && start < seconds(from)) continue;
            if (to != null && !to.isEmpty() && start > seconds(to)) continue;
            JsonObject info = watchInfo(st, w);
            if (name != null && !name.isEmpty() && !Store.str(info, "studentName").contains(name)) continue;
            out.add(info);
        }
        return out;
    }

    /** A time parameter in epoch seconds (as the app sends it), or a yyyy-MM-dd date. */
    private static long seconds(String t) {
        try {
            return Long.parseLong(t.trim());
        } catch (NumberFormatException e) {
            try {
                return LocalDate.parse(t.trim().substring(0, Math.min(10, t.trim().length()))).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            } catch (java.time.format.DateTimeParseException e2) {
                throw ApiServer.badRequest("time " + t + " is neither epoch seconds nor yyyy-MM-dd");
            }
        }
    }

    private static JsonObject watchList(Store st, Req r, String idField) {
        List<JsonObject> all = records(st, r, idField);
        JsonObject page = Json.page(all, r.integer("page", 1), r.integer("perPage", 20));
        return Json.obj("list", page.get("data"), "total", all.size());
    }

    /** Watch records summed per parent (or per student): times and total duration. */
    private static JsonObject grouped(Store st, Req r, boolean perParent) {
        Map<String, JsonObject> sums = new LinkedHashMap<>();
        for (JsonObject w : records(st, r, perParent ? "studentId" : null)) {
            String key = perParent ? Store.str(w, "parentId") + ":" + Store.str(w, "studentId") : Store.str(w, "studentId");
            JsonObject sum = sums.get(key);
            if (sum == null) {
                sums.put(key, w.deepCopy());
            } else {
                sum.addProperty("times", sum.get("times").getAsLong() + 1);
                sum.addProperty("duration", sum.get("duration").getAsLong() + w.get("duration").getAsLong());
            }
        }
        List<JsonObject> all = new ArrayList<>(sums.values());
        JsonObject page = Json.page(all, r.integer("page", 1), r.integer("perPage", 20));
        return Json.obj("list", page.get("data"), "total", all.size());
    }
}
