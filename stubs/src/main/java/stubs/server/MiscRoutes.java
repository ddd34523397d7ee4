// Stand-in for the app's API server: points (flowers), discover contents, school bus, family tasks, projects, meetings, app settings and the other small requests.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.ApiServer.Req;

/**
 * Serves the small routes from Store tables and from the settings object, which setting() reads as
 * an empty object when a name is missing. award() grants a task's points once per user, task and
 * day through a key of the form userId:task:date, and also leaves a system message of type 1. The
 * weekly rank sums those points per student of the institution from Monday to the next Monday.
 * Discover contents keep likedBy and favBy arrays of user ids, which mark() changes and content()
 * turns into counts and flags for the caller. The meeting and listening routes are built in one
 * loop over both kinds. The growth-record info puts every student who can see a moment in one
 * list, chosen by the moment's own isAddGrowthRecord flag.
 */
final class MiscRoutes {
    private MiscRoutes() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        // Points: each task counts once a day for the user (and the chosen child).
        s.route("POST", "/app/v1/point/tasks", r -> Json.obj("score", award(st, r.session(), r.need("taskId"))));
        s.route("GET", "/app/v1/point/points", r -> {
            Store.Session me = r.session();
            return Json.obj("totalPointUser", total(st, "userId", me.userId()), "totalPointStudent", total(st, "studentId", me.studentId));
        });
        s.route("GET", "/app/v1/point/ranks-week", r -> {
            Store.Session me = r.session();
            LocalDate monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY))
                .minusWeeks(r.integer("week", 0));
            long from = monday.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            long to = monday.plus(1, ChronoUnit.WEEKS).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            Map<String, Long> sums = new LinkedHashMap<>();
            for (JsonObject student : ContactRoutes.studentsOfInst(st, me.instId)) sums.put(Store.str(student, "studentId"), 0L);
            for (JsonObject p : st.where("points", "instId", me.instId)) {
                long t = p.get("time").getAsLong();
                String sid = Store.str(p, "studentId");
                if (t >= from && t < to && sums.containsKey(sid)) sums.merge(sid, p.get("score").getAsLong(), Long::sum);
            }
            List<Map.Entry<String, Long>> ranked = new ArrayList<>(sums.entrySet());
            ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            JsonArray out = new JsonArray();
            int rank = 0;
            for (Map.Entry<String, Long> e : ranked) {
                JsonObject student = st.need("students", e.getKey());
                out.add(Json.obj("rank", ++rank, "studentId", e.getKey(), "name", student.get("studentName"),
                    "avatar", student.get("avatar"), "totalScore", String.valueOf(e.getValue()),
                    "isSelf", e.getKey().equals(me.studentId) ? 1 : 0));
            }
            return out;
        });

        // Discover contents published by the school (table "contents"), with likes and favourites per user.
        s.route("GET", "/app/v1/content/contents", r -> {
            Store.Session me = r.session();
            String keyword = r.str("keyword");
            String navId = r.str("navId");
            int type = r.integer("contentType", 0);
            boolean recommend = r.integer("isRecommend", 0) == 1;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.rows("contents")) {
                if (keyword != null && !keyword.isEmpty() && !Store.str(c, "title").contains(keyword)) continue;
                if (navId != null && !navId.isEmpty() && !navId.equals(Store.str(c, "navID"))) continue;
                if (type != 0 && type != c.get("contentType").getAsInt()) continue;
                if (recommend && !"1".equals(Store.str(c, "isRecommend"))) continue;
                out.add(content(c, me));
            }
            return Json.page(out, r.integer("page", 1), r.integer("perPage", 5));
        });
        s.route("GET", "/app/v1/content/contents/{contentId}", r -> {
            Store.Session me = r.session();
            JsonObject c = st.need("contents", r.str("contentId"));
            c.addProperty("pv", c.has("pv") ? c.get("pv").getAsInt() + 1 : 1);
            return content(c, me);
        });
        s.route("POST", "/app/v1/content/contents/{contentId}/like", r -> mark(st, r, "likedBy", "likeStatus"));
        s.route("POST", "/app/v1/content/contents/{contentId}/fav", r -> mark(st, r, "favBy", "favStatus"));
        s.route("GET", "/app/v1/content/girds", r -> {
            r.session();
            String position = String.valueOf(r.integer("position", 0));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : st.where("grids", "position", position)) out.add(g);
            return Json.list(out);
        });
        s.route("GET", "/app/v1/content/ad-rules", r -> setting(st, "discoverAdRules"));
        s.route("GET", "/v1/contact/config/adver-rules", r -> setting(st, "adRules"));
        // the family circle page opens on Mondays when the school's value is 1 (seed: 0, it stays shut)
        s.route("GET", "/v1/contact/config/friends-group", r -> setting(st, "friendsGroup"));
        s.route("GET", "/v1/base/config/media-rules", r -> setting(st, "mediaRules"));
        s.route("GET", "/app/v1/games", r -> Json.arr(st.rows("games")));
        s.route("GET", "/app/v1/activitys", r -> Json.arr(st.rows("activities")));
        // The newest release published for all schools or, by its scopes, for the user's school (none in the seed).
        s.route("GET", "/app/v1/common/app-update", r -> {
            Store.Session me = r.token() == null ? null : st.sessions.get(r.token());
            String instId = me == null ? "" : me.instId;
            JsonObject v = setting(st, "appVersion");
            JsonObject release = release(st, instId);
            return Json.obj("appType", v.get("appType"), "os", "android", "version", v.get("version"),
                "updateToVer", release == null ? v.get("version") : release.get("version"), "appUpdateSetting", release);
        });
        s.route("POST", "/v1/ad/bid-results", r -> {
            st.insert("adBids", Json.obj("id", st.nextId(), "body", r.body));
            return null;
        });
        s.route("POST", "/app/v1/content/desktop/scan", r -> {
            Store.Session me = r.session();
            st.insert("desktopLogins", Json.obj("code", r.need("code"), "userId", me.userId(), "time", Store.now() / 1000));
            return null;
        });
        s.route("GET", "/v1/auth/wx/openid", r -> {
            throw ApiServer.notFound("WeChat sign-in is not available here");
        });

        // School bus: routes of the school (table "buses"), their tracks and the riders checked in today.
        s.route("GET", "/app/v1/schoolBus/routes", r -> Json.arr(st.where("buses", "inst_id", r.session().instId)));
        s.route("GET", "/app/v1/schoolBus/tracks", r -> {
            r.session();
            JsonObject bus = st.need("buses", r.need("busRouteId"));
            JsonArray out = new JsonArray();
            for (JsonObject p : st.where("busTracks", "bus_route_id", Store.str(bus, "bus_route_id"))) {
                if (String.valueOf(r.integer("trackId", 0)).equals(Store.str(p, "track_id"))) out.add(p);
            }
            return out;
        });
        s.route("GET", "/app/v1/schoolBus/statistics", r -> {
            r.session();
            JsonObject bus = st.need("buses", r.need("busRouteId"));
            int type = r.integer("type", 1);
            JsonArray checked = new JsonArray();
            JsonArray unchecked = new JsonArray();
            String today = LocalDate.now().toString();
            for (JsonElement id : Store.array(bus, "student_ids")) {
                JsonObject student = st.need("students", id.getAsString());
                JsonObject cls = st.get("classes", Store.str(student, "classId"));
                JsonObject rider = Json.obj("student_id", student.get("studentId"), "name", student.get("studentName"),
                    "avatar", student.get("avatar"), "class_id", student.get("classId"), "class_name", cls == null ? "" : cls.get("name"),
                    "grade_id", cls == null ? "" : cls.get("gradeId"), "grade_name", cls == null ? "" : cls.get("gradeName"));
                boolean on = st.get("busChecks", today + ":" + type + ":" + id.getAsString()) != null;
                (on ? checked : unchecked).add(rider);
            }
            return Json.obj("check_list", checked, "un_check_list", unchecked, "check_numb", checked.size(),
                "un_check_numb", unchecked.size(), "total_numb", checked.size() + unchecked.size(), "scene_code", type);
        });

        s.route("POST", "/v1/interaction/familyTask/parent/list", r -> {
            Store.Session me = r.session();
            JsonObject child = st.get("students", me.studentId);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : st.where("familyTasks", "instId", me.instId)) {
                if (child == null || Store.str(t, "deptIds").contains(Store.str(child, "classId"))) out.add(t);
            }
            return Json.page(out, r.integer("page", 1), r.integer("perPage", 20));
        });
        s.route("GET", "/app/v1/pbl/projects", r -> Json.page(new ArrayList<>(st.where("pblProjects", "instId", r.session().instId)),
            r.integer("page", 1), r.integer("perPage", 1000)));
        s.route("POST", "/app/v1/observe/media", r -> {
            Store.Session me = r.session();
            st.insert("observeMedia", Json.obj("id", st.nextId(), "userId", me.userId(), "instId", me.instId, "body", r.body));
            return null;
        });

        // Growth records: a moment put into the children's growth records (isAddGrowthRecord on publish).
        s.route("GET", "/v1/archives/growthRecord/serviceInfo", r -> {
            r.session();
            return Json.obj("code", 0, "msg", "", "serviceInfo", Json.obj("endTime", "", "isDirect", 0, "status", 1));
        });
        s.route("GET", "/v1/archives/actions/actionsIsPutGrowthRecord", r -> {
            r.session();
            JsonObject m = st.need("moments", r.need("momentId"));
            return Json.obj("isPut", m.has("isAddGrowthRecord") && m.get("isAddGrowthRecord").getAsInt() == 1);
        });
        s.route("GET", "/v1/archives/actions/actionsPutGrowthRecordInfo", r -> {
            r.session();
            JsonObject m = st.need("moments", r.need("actionId"));
            boolean put = m.has("isAddGrowthRecord") && m.get("isAddGrowthRecord").getAsInt() == 1;
            Map<String, JsonArray> byClass = new LinkedHashMap<>();
            for (JsonObject student : ContactRoutes.studentsOfInst(st, Store.str(m, "instId"))) {
                if (!MomentRoutes.sees(m, student)) continue;
                JsonObject cls = st.get("classes", Store.str(student, "classId"));
                byClass.computeIfAbsent(cls == null ? "" : Store.str(cls, "name"), k -> new JsonArray())
                    .add(Json.obj("studentId", student.get("studentId"), "name", student.get("studentName"),
                        "avatar", student.get("avatar"), "hasPut", put ? 1 : 0, "imagesNum", Store.array(m, "media").size()));
            }
            JsonArray depts = new JsonArray();
            int count = 0;
            for (Map.Entry<String, JsonArray> e : byClass.entrySet()) {
                depts.add(Json.obj("deptName", e.getKey(), "studentList", e.getValue(), "studentNum", e.getValue().size()));
                count += e.getValue().size();
            }
            JsonObject info = put ? Json.obj("alreadyPutList", depts, "alreadyPutNum", count, "notPutList", new JsonArray(), "notPutNum", 0)
                : Json.obj("alreadyPutList", new JsonArray(), "alreadyPutNum", 0, "notPutList", depts, "notPutNum", count);
            return Json.obj("code", 0, "msg", "", "data", info);
        });

        // Meetings and listening sessions (tables "meetings", "listenings"): recording starts and ends, organizer moves.
        for (String kind : new String[]{"meetings", "listening"}) {
            String table = kind.equals("meetings") ? "meetings" : "listenings";
            String id = kind.equals("meetings") ? "meetingId" : "listeningId";
            s.route("GET", "/v1/affairs/" + kind + "/{" + id + "}", r -> {
                r.session();
                return st.need(table, r.str(id));
            });
            s.route("POST", "/v1/affairs/" + kind + "/{" + id + "}:startRecording", r -> {
                r.session();
                JsonObject m = st.need(table, r.str(id));
                String task = st.nextId();
                m.add("recordingInfo", Json.obj("taskId", task, "status", 1, "startTime", Store.now() / 1000));
                return Json.obj("taskId", task, "meetingJoinUrl", r.server.baseUrl() + "affairs/" + kind + "/" + r.str(id) + "/join");
            });
            s.route("POST", "/v1/affairs/" + kind + "/{" + id + "}:endRecording", r -> {
                r.session();
                JsonObject m = st.need(table, r.str(id));
                if (!m.has("recordingInfo")) throw ApiServer.badRequest("recording was not started");
                m.getAsJsonObject("recordingInfo").addProperty("status", 2);
                m.getAsJsonObject("recordingInfo").addProperty("endTime", Store.now() / 1000);
                if (r.body.has("offlineRecording")) m.add("recording", r.body.get("offlineRecording")); // the uploaded file, read back as the session's recording
                return null;
            });
        }
        s.route("POST", "/v1/affairs/meetings/{meetingId}:transferOrganizer", r -> {
            r.session();
            JsonObject m = st.need("meetings", r.str("meetingId"));
            JsonObject staff = st.need("staff", r.need("newOrganizerUserId"));
            JsonObject old = m.has("organizer") && m.get("organizer").isJsonObject() ? m.getAsJsonObject("organizer") : null;
            m.add("organizer", Json.obj("userId", staff.get("staffId"), "name", staff.get("name"), "avatar", staff.get("avatar")));
            // quit = 1: the former organizer leaves the participants.
            if (old != null && r.integer("quit", 0) == 1 && m.has("participants") && m.get("participants").isJsonArray()) {
                JsonArray kept = new JsonArray();
                for (JsonElement e : m.getAsJsonArray("participants")) {
                    if (!Store.str(old, "userId").equals(Store.str(e.getAsJsonObject(), "userId"))) kept.add(e);
                }
                m.add("participants", kept);
            }
            return null;
        });
        s.route("PATCH", "/v1/affairs/meetings/{meetingId}", r -> {
            r.session();
            JsonObject m = st.need("meetings", r.str("meetingId"));
            r.body.entrySet().forEach(e -> m.add(e.getKey(), e.getValue()));
            // userIds: the meeting's participants from now on (its organizer among them), read back as participants.
            JsonElement ids = m.remove("userIds");
            if (ids != null && ids.isJsonArray()) {
                String organizer = m.has("organizer") ? Store.str(m.getAsJsonObject("organizer"), "userId") : "";
                JsonArray people = new JsonArray();
                java.util.Set<String> seen = new java.util.HashSet<>(); // the page sends its organizer again
                for (JsonElement e : ids.getAsJsonArray()) {
                    if (!seen.add(e.getAsString())) continue;
                    JsonObject u = ImRoutes.account(st, e.getAsString());
                    people.add(Json.obj("userId", e.getAsString(), "name", u.has("name") ? u.get("name") : u.get("parentName"),
                        "avatar", u.get("avatar"), "participantRole", organizer.equals(e.getAsString()) ? 1 : 2));
                }
                m.add("participants", people);
            }
            return null;
        });
    }

    /** Points for a task, once a day per user and task: the score given (0 when already given today). */
    static int award(Store st, Store.Session me, String task) {
        String key = me.userId() + ":" + task + ":" + LocalDate.now();
        if (st.get("points", key) != null) return 0;
        int score = st.settings.has("pointsPerTask") ? st.settings.get("pointsPerTask").getAsInt() : 1;
        st.insert("points", Json.obj("key", key, "userId", me.userId(), "studentId", me.studentId, "instId", me.instId,
            "taskId", task, "score", score, "time", Store.now() / 1000));
        JsonObject names = st.settings.getAsJsonObject("taskNames");
        MessageRoutes.system(st, me.userId(), "Flowers", "You earned " + score + (score == 1 ? " flower: " : " flowers: ")
            + (names != null && names.has(task) ? names.get(task).getAsString() : task), 1);
        return score;
    }

    static long total(Store st, String field, String id) {
        long sum = 0;
        if (id == null || id.isEmpty()) return 0;
        for (JsonObject p : st.where("points", field, id)) sum += p.get("score").getAsLong();
        return sum;
    }

    /** The newest release published for all schools or, by its scopes, for the school instId; null if none. */
    static JsonObject release(Store st, String instId) {
        JsonObject release = null;
        for (JsonObject u : st.rows("appUpdates")) {
            JsonArray scopes = Store.array(u, "appUpdateScopes");
            boolean mine = scopes.size() == 0;
            for (JsonElement e : scopes) mine |= instId.equals(Store.str(e.getAsJsonObject(), "scopeId"));
            if (mine) release = u;
        }
        return release;
    }

    private static JsonObject setting(Store st, String name) {
        JsonElement e = st.settings.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject content(JsonObject c, Store.Session me) {
        JsonObject out = c.deepCopy();
        out.remove("likedBy");
        out.remove("favBy");
        out.addProperty("likeCnt", Store.array(c, "likedBy").size());
        out.addProperty("favCnt", Store.array(c, "favBy").size());
        out.addProperty("isLike", Store.contains(Store.array(c, "likedBy"), me.userId()));
        out.addProperty("isFav", Store.contains(Store.array(c, "favBy"), me.userId()));
        return out;
    }

    private static Object mark(Store st, Req r, String field, String statusName) {
        Store.Session me = r.session();
        JsonObject c = st.need("contents", r.str("contentId"));
        JsonArray who = Store.array(c, field);
        boolean on = r.integer(statusName, 1) == 1;
        if (on && !Store.contains(who, me.userId())) who.add(me.userId());
        if (!on) who.remove(new com.google.gson.JsonPrimitive(me.userId()));
        return null;
    }
}
