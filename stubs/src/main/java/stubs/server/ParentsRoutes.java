// Stand-in for the app's API server: the older code base's requests (login chain, home, moments, notices, messages), named by project.config's URL keys.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiServer.Handler;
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
        s.keyRoute("logout", r -> withSession(st, r, me -> {
            st.sessions.remove(me.token);
            return ok(new JsonObject());
        }));
        // The session's account deleted (AccountLogoutActivity's 1063); its sessions end and its logins are refused (3001).
        s.keyRoute("openuser_delaccount", r -> withSession(st, r, me -> {
            st.remove("accounts", me.mobile);
            st.sessions.values().removeIf(x -> x.mobile.equals(me.mobile));
            return ok(new JsonObject());
        }));
        // The school's bus lines (table "buses", as the app's school bus pages read them), in the older list's fields.
        // A bus on a track (table "busTracks") is tracked from its track's first point: did is that point's id,
        // machineid the line, and its position reads as that point's (the older page draws the track on from there).
        s.keyRoute("getschoolbuslist", r -> withSession(st, r, me -> {
            JsonArray rows = new JsonArray();
            for (JsonObject bus : st.where("buses", "inst_id", me.instId)) {
                List<JsonObject> track = trackOf(st, bus);
                JsonObject at = track.isEmpty() ? bus : track.get(0);
                rows.add(Json.obj("id", bus.get("bus_route_id"), "lineid", bus.get("bus_route_id"), "linename", bus.get("name"),
                    "number", bus.get("plate_numb"), "username", bus.get("teacher_name"), "tel", bus.get("teacher_mobile"),
                    "latitude", at.get("latitude"), "longitude", at.get("longitude"), "time", new JsonArray(),
                    "did", track.isEmpty() ? "" : Store.str(track.get(0), "id"), "machineid", bus.get("bus_route_id")));
            }
            return Json.obj("result", 0, "msg", "", "data", rows);
        }));
        // The points of the line's (mid) track reported after the point did, each with its own id as did.
        s.keyRoute("getdrivingtrack", r -> withSession(st, r, me -> {
            JsonObject bus = st.get("buses", r.str("mid"));
            if (bus == null) return fail(4004, "bus " + r.str("mid") + " not found");
            JsonArray rows = new JsonArray();
            boolean after = false;
            for (JsonObject p : trackOf(st, bus)) {
                if (after) rows.add(Json.obj("did", Store.str(p, "id"), "latitude", p.get("latitude"), "longitude", p.get("longitude")));
                after = after || Store.str(p, "id").equals(r.str("did"));
            }
            return Json.obj("result", 0, "msg", "", "data", rows);
        }));
        // A user's home page: name, avatar and the count of moments posted.
        s.keyRoute("get_user_home", r -> withSession(st, r, me -> {
            String userId = r.str("userid");
            JsonObject who = userId == null ? null : st.get("staff", userId);
            if (who == null && userId != null) who = st.get("parents", userId);
            if (who == null) return fail(4004, "user " + userId + " not found");
            int posts = st.where("moments", "userId", userId).size();
            return ok(Json.obj("userid", userId, "username", who.has("name") ? who.get("name") : who.get("parentName"),
                "userheader", who.get("avatar"), "signature", "", "isofficial", "0", "links", String.valueOf(st.where("follows", "userId", userId).size()),
                "fans", String.valueOf(st.where("follows", "linkedId", userId).size()), "postnum", String.valueOf(posts),
                "pknum", String.valueOf(st.where("pks", "userId", userId).size()), "pksuccess", "0", "pkfail", "0",
                "islinked", st.get("follows", me.userId() + ">" + userId) != null ? "1" : "0"));
        }));
        // A user's PKs (HomepagePKFragment), paged by start and count; an empty userid is the caller. Each row
        // carries the caller's own vote (flag 0 none, 1 red, 2 blue) and like (iszan).
        s.keyRoute("post_getuserpk", r -> withSession(st, r, me -> {
            String userId = r.str("userid");
            if (userId == null || userId.isEmpty()) userId = me.userId();
            List<JsonObject> pks = st.where("pks", "userId", userId);
            int start = Math.max(0, r.integer("start", 0));
            int end = Math.min(pks.size(), start + Math.max(0, r.integer("count", 10)));
            JsonArray rows = new JsonArray();
            for (int i = start; i < end; i++) rows.add(pkRow(pks.get(i), me.userId()));
            return Json.obj("result", 0, "msg", "", "data", rows);
        }));
        s.keyRoute("votepk", r -> withSession(st, r, me -> {
            JsonObject pk = st.get("pks", r.str("id"));
            if (pk == null) return fail(4004, "pk " + r.str("id") + " not found");
            String flag = r.str("flag");
            if (!"1".equals(flag) && !"2".equals(flag)) return fail(4004, "flag must be 1 or 2");
            if (!pk.has("votes")) pk.add("votes", new JsonObject());
            if (pk.getAsJsonObject("votes").has(me.userId())) return fail(4004, "already voted");
            pk.getAsJsonObject("votes").addProperty(me.userId(), flag);
            return ok(pkRow(pk, me.userId()));
        }));
        s.keyRoute("supportpk", r -> withSession(st, r, me -> {
            JsonObject pk = st.get("pks", r.str("id"));
            if (pk == null) return fail(4004, "pk " + r.str("id") + " not found");
            if (!pk.has("likes")) pk.add("likes", new JsonArray());
            JsonArray likes = pk.getAsJsonArray("likes");
            likes.remove(new com.google.gson.JsonPrimitive(me.userId()));
            if ("1".equals(r.str("iszan"))) likes.add(me.userId());
            return ok(pkRow(pk, me.userId()));
        }));
        // The chosen child's profile, read and written by the parent (the same student the new app shows).
        s.keyRoute("openuserattribute_getstudentattribute", r -> withSession(st, r, me -> {
            JsonObject student = st.get("students", me.studentId);
            if (student == null) return fail(4004, "choose a child first");
            Integer relation = AuthRoutes.relation(student, me.parentId);
            return ok(Json.obj("name", student.get("studentName"), "sex", Store.str(student, "gender"),
                "birthday", Store.str(student, "birthday"), "intoschooldate", nz(Store.str(student, "intoSchoolDate")),
                "height", nz(Store.str(student, "height")), "weight", nz(Store.str(student, "weight")),
                "avatarurl", student.get("avatar"), "parentidentify", String.valueOf(relation),
                "parentidentifylist", Json.arr(st.rows("relations"))));
        }));
        s.keyRoute("openuserattribute_setstudentattribute", r -> withSession(st, r, me -> {
            JsonObject student = st.get("students", me.studentId);
            if (student == null || !me.isParent()) return fail(4004, "choose a child first");
            String name = r.str("name");
            if (name == null || name.isBlank()) return fail(4004, "name is empty");
            student.addProperty("studentName", name);
            if (r.str("sex") != null) student.addProperty("gender", r.integer("sex", 1));
            for (String[] f : new String[][]{{"birthday", "birthday"}, {"intoschooldate", "intoSchoolDate"},
                {"height", "height"}, {"weight", "weight"}}) {
                if (r.str(f[0]) != null) student.addProperty(f[1], r.str(f[0]));
            }
            if (r.str("parentidentify") != null) {
                for (JsonElement e : Store.array(student, "parents")) {
                    JsonObject link = e.getAsJsonObject();
                    if (me.parentId.equals(Store.str(link, "parentId"))) link.addProperty("relation", r.integer("parentidentify", 20));
                }
            }
            return ok(new JsonObject());
        }));
        // The school's classes with their counts (the release range of notices and videos).
        s.keyRoute("opencontact_getschoolclasses", r -> withSession(st, r, me -> {
            JsonObject inst = st.get("institutions", me.instId);
            if (inst == null) return fail(4004, "choose a school first");
            JsonArray classes = new JsonArray();
            for (JsonObject cls : st.where("classes", "instId", me.instId)) {
                int teachers = 0;
                for (JsonObject staff : st.where("staff", "instId", me.instId)) {
                    if (Store.contains(Store.array(staff, "classIds"), Store.str(cls, "classId"))) teachers++;
                }
                classes.add(Json.obj("id", cls.get("classId"), "uuid", cls.get("classId"), "name", cls.get("name"),
                    "gradename", cls.get("gradeName"), "thumburl", "",
                    "studentcount", String.valueOf(st.where("students", "classId", Store.str(cls, "classId")).size()),
                    "teachercount", String.valueOf(teachers)));
            }
            return ok(Json.obj("schoolid", me.instId, "schoolname", inst.get("name"), "class", classes));
        }));
        // Points (flowers) for the older code's tasks, in the same table as the new app's.
        s.keyRoute("pointsystem", r -> withSession(st, r, me -> {
            String task = r.str("commend");
            if (task == null || task.isEmpty()) return fail(4004, "commend is empty");
            if (task.equals("getOnceScore")) { // the flowers the caller earned, one a task, newest first, with the total after each (MyFlowerActivity)
                List<JsonObject> earned = new ArrayList<>();
                long all = 0;
                JsonObject names = st.settings.getAsJsonObject("taskNames");
                for (JsonObject p : st.where("points", "userId", me.userId())) {
                    all += p.get("score").getAsLong();
                    earned.add(0, Json.obj("id", p.get("key"), "name", names.has(Store.str(p, "taskId")) ? names.get(Store.str(p, "taskId")) : p.get("taskId"), "addpoint", p.get("score").getAsString(), "allpoint", String.valueOf(all)));
                }
                int start = Math.min(earned.size(), Math.max(0, r.integer("start", 0)));
                return Json.obj("result", 0, "msg", "", "data", Json.arr(earned.subList(start, Math.min(earned.size(), start + r.integer("count", 20)))));
            }
            int score = MiscRoutes.award(st, me, task);
            return ok(Json.obj("flower", score, "exp", score, "ex_flower", 0));
        }));
        // The flower pages (a parent's FlowerTaskActivity, a teacher's TeacherFlowerTaskActivity): the caller's flowers and
        // today's tasks of the caller's role, each done once a day through pointsystem.
        s.keyRoute("openuser_getpointtask", r -> withSession(st, r, me -> {
            String total = String.valueOf(MiscRoutes.total(st, "userId", me.userId()));
            String score = st.settings.has("pointsPerTask") ? st.settings.get("pointsPerTask").getAsString() : "1";
            JsonArray today = new JsonArray();
            String[][] tasks = me.isParent() ? new String[][]{{"sign", "Daily sign-in"}, {"noVideoAction", "Post a moment"}}
                : new String[][]{{"addhomework", "Give homework"}, {"noVideoAction", "Post a moment"}};
            for (String[] t : tasks) {
                boolean done = st.get("points", me.userId() + ":" + t[0] + ":" + java.time.LocalDate.now()) != null;
                today.add(Json.obj("code", "flower_" + t[0], "name", t[1], "desc", "", "score", score, "icon", "",
                    "btn", done ? "Done" : "Go", "min_number", done ? "1" : "0", "max_number", "1"));
            }
            return ok(Json.obj("my_flower_total", total, "by_flower_total", total, "contribution", "0", "available_score", total,
                "today_task", today, "novice_task", new JsonArray(), "game_task", new JsonArray()));
        }));
        // The older feedback page's report (FeedbackActivity), kept with the new app's feedback; its text is required.
        s.keyRoute("my_feedback", r -> withSession(st, r, me -> {
            String text = r.str("descript");
            if (text == null || text.isBlank()) return fail(4004, "descript is empty");
            JsonArray images = new JsonArray();
            r.all("images").forEach(images::add);
            st.insert("feedback", Json.obj("id", st.nextId(), "userId", me.userId(), "userName", MomentRoutes.who(st, me).get("userName"),
                "content", text, "images", images, "logUrl", nz(r.str("log_url")), "isHandle", 0, "remark", "",
                "createTime", Store.now() / 1000, "updateTime", Store.now() / 1000));
            return ok(new JsonObject());
        }));
        s.keyRoute("openuserattribute_getuserlevel", r -> withSession(st, r, me -> {
            JsonObject who = MomentRoutes.who(st, me);
            long points = MiscRoutes.total(st, "userId", me.userId());
            return ok(Json.obj("name", who.get("userName"), "avatarurl", who.get("avatar"), "isvip", "0",
                "flower", String.valueOf(points), "flowerinstruction", "",
                "experiences", Json.obj("experience", String.valueOf(points), "beginLevel", "1", "endLevel", "2",
                    "percent", String.valueOf(Math.min(100, points)))));
        }));
        // The parent home's unread counts: notices not yet read and unread messages by kind.
        s.keyRoute("openschool_getunreadlist", r -> withSession(st, r, me -> {
            int notices = 0;
            for (JsonObject n : visibleNotices(st, me)) if (!Store.contains(Store.array(n, "readers"), me.userId())) notices++;
            int actions = 0;
            int other = 0;
            for (JsonObject m : st.where("messages", "toUserId", me.userId())) {
                if (m.get("read").getAsBoolean()) continue;
                if ("1".equals(Store.str(m, "cateID"))) actions++;
                else other++;
            }
            return ok(Json.obj("notify", String.valueOf(notices), "new_notice", String.valueOf(notices),
                "action", String.valueOf(actions), "message", String.valueOf(other), "news", "0", "homework", "0",
                "activity", "0", "review", String.valueOf(newReviews(st, me)), "average", "0", "secretary", "0", "community", "0", "relevant", "0",
                "falimy", "0", "face", "0"));
        }));
        // The parent home's child card: class, days at school, flowers.
        s.keyRoute("openuser_studentinfo", r -> withSession(st, r, me -> {
            JsonObject student = st.get("students", me.studentId);
            if (student == null) return fail(4004, "choose a child first");
            JsonObject cls = st.get("classes", Store.str(student, "classId"));
            String since = Store.str(student, "intoSchoolDate");
            long days = 0;
            try {
                if (since != null && !since.isEmpty()) {
                    days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(since), java.time.LocalDate.now());
                }
            } catch (java.time.format.DateTimeParseException e) {
                days = 0; // a date not in yyyy-MM-dd counts no days
            }
            return ok(Json.obj("student_id", student.get("studentId"), "student_name", student.get("studentName"),
                "avatar_url", student.get("avatar"), "sex", Store.str(student, "gender"), "class_id", student.get("classId"),
                "class_name", cls == null ? "" : cls.get("name"), "in_school_date", nz(since),
                "at_school_days", String.valueOf(days), "diff_day", String.valueOf(days),
                "student_flower", String.valueOf(MiscRoutes.total(st, "studentId", me.studentId)), "student_level", "1",
                "flower_rule_url", ""));
        }));
        chat(s, st);
        dynamics(s, st);
        notices(s, st);
        attendanceCards(s, st);
        health(s, st);
        faces(s, st);
        menuOrder(s, st);
        // The older screens.
        screensDToO(s, st);
        noticeCounts(s, st);
        discover(s, st);
        related(s, st);
        teacherAttends(s, st);
        music(s, st);
        homework(s, st);
        growth(s, st);
        review(s, st);
        fees(s, st);
        userPages(s, st);
        teacherLists(s, st);
        schoolNews(s, st);
        // A news edited on its edit page, a new notice's form read back for its edit and a notice hidden from the caller.
        newsEdits(s, st);
        noticeEdits(s, st);
        // The families yet to hand in a homework reminded.
        homeworkReminders(s, st);
        // Comments on a contact book record.
        reviewComments(s, st);
        // A contact book period or an own comment template deleted, the moments' picture music, a discover article liked or collected.
        periodsMusicAndArticles(s, st);
        // The older screens: leave requests and the cookbook.
        leaves(s, st);
        cookbook(s, st);
        screensAToC(s, st);
        // The older screens: the school's teachers and a parent's contacts.
        teachers(s, st);
        // The older screens: the school's reports, leave approvals, health statistics, a child's reviews.
        reports(s, st);
        approvals(s, st);
        healthStats(s, st);
        childReviews(s, st);
        teacherPages(s, st);
        pickPeople(s, st);
        posts(s, st);
        settings(s, st);
        classActivities(s, st);
        // Requests the older code sends from outside its screens (the push id after a login, the me tab's products, the publish queue, the update check).
        outsideScreens(s, st);
        // Codes sent to a phone (registration, password reset), a post's likes and reports, a teacher's avatar, a leader's leave of teachers, the week plan's copy, a contact book record deleted, the notice review.
        codesAndReviews(s, st);
        // Posts deleted, parents' activation search, a notice pushed again,
        // a speaker's classes and a leader's moment shield and review count.
        requestsOfControllers(s, st);
        // Accounts, schools, contacts, IM groups, pickup, growth records.
        accountsAndPickups(s, st);
        noticeLists(s, st);
        screensPToZ(s, st);
        // Payment stand-in (unpaid): a teacher's order for families, its pay info and state, a child's service date, the mall's entry.
        payments(s, st);
        // the fragments nothing hosts: the discover page's hot posts, the notices waiting for a director's review.
        unhostedFragments(s, st);
        // a teacher's discover videos (/content/istvdo/*): the page's columns and scopes, its publish, list, edit and delete.
        teacherVideos(s, st);
        // A family's invitation by WeChat.
        invites(s, st);
        // A parent's attendance by the school's QR code: the chosen child is marked in, as its card at the gate marks it.
        s.keyRoute("openrollmachine_scancodetouploadattend", r -> withSession(st, r, me -> {
            JsonObject child = me.isParent() ? st.get("students", me.studentId) : null;
            if (child == null) return fail(4004, "choose a child first");
            st.insert("gateOpenings", Json.obj("id", st.nextId(), "mid", "", "cardNo", nz(Store.str(child, "cardNo")),
                "userId", child.get("studentId"), "time", Store.now() / 1000));
            return ok(new JsonObject());
        }));
        // A child's attendance from startday to endday: each time it passed the gate (by card or QR code).
        // (openattend_getstuonedayattend: a teacher's look at the child userid)
        Handler childDays = r -> withSession(st, r, me -> {
            String id = r.str("studentid") != null ? r.str("studentid") : r.str("userid");
            JsonObject child = st.get("students", id);
            if (child == null) return fail(4004, "student " + id + " not found");
            String from = nz(r.str("startday"));
            String to = r.str("endday") == null || r.str("endday").isEmpty() ? from : r.str("endday");
            JsonArray records = new JsonArray();
            for (JsonObject g : st.where("gateOpenings", "userId", Store.str(child, "studentId"))) {
                java.time.LocalDateTime at = java.time.LocalDateTime.ofInstant(java.time.Instant.ofEpochSecond(g.get("time").getAsLong()), java.time.ZoneId.systemDefault());
                String day = at.toLocalDate().toString();
                if (day.compareTo(from) < 0 || day.compareTo(to) > 0) continue;
                records.add(Json.obj("studentid", child.get("studentId"), "studentname", child.get("studentName"), "attendday", day,
                    "attendtime", at.format(java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss")), "capture", "", "ipccapture", "", "machineTypeName", "Gate", "is_disinfect", 0));
            }
            return ok(Json.obj("attendlist", Json.arr(java.util.List.of(Json.obj("students", records)))));
        });
        s.keyRoute("check_on_work_list", childDays);
        s.keyRoute("openattend_getstuonedayattend", childDays);
        // The days of a month (searchmonth yyyy-MM) the chosen child passed the gate, for the attendance history calendar.
        s.keyRoute("getstumonthattenddays", r -> withSession(st, r, me -> {
            JsonObject child = st.get("students", me.studentId);
            if (child == null) return fail(4004, "choose a child first");
            return ok(Json.obj("month", nz(r.str("searchmonth")), "days", gateDays(st, me.studentId, nz(r.str("searchmonth")))));
        }));
        // The class's week plan (table "weekPlans"): a teacher publishes one for the week from its Monday (startdate), as
        // text by day (type 1) or an image (type 2); a week without one shows the class's standing plan (seed), if any.
        s.keyRoute("openweekplan_add", r -> withSession(st, r, me -> {
            if (me.staffId.isEmpty()) return fail(4003, "only teachers publish the week plan");
            String classId = r.str("classid");
            String monday = r.str("startdate");
            if (classId == null || classId.isEmpty() || monday == null || monday.isEmpty()) return fail(4004, "classid or startdate is empty");
            JsonElement content = r.json("content");
            JsonObject plan = st.insert("weekPlans", Json.obj("planId", classId + ":" + monday, "classId", classId, "type", nz(r.str("type")),
                "weekimg", nz(r.str("weekimg")), "content", content.isJsonArray() ? content : new JsonArray()));
            return ok(weekPlan(plan, classId, monday)); // the editor hands it back to the plan page
        }));
        s.keyRoute("openweekplan_getweekplan", r -> withSession(st, r, me -> {
            String classId = nz(r.str("classid"));
            String monday = nz(r.str("date"));
            JsonObject plan = st.get("weekPlans", classId + ":" + monday);
            if (plan == null) plan = st.get("weekPlans", classId + ":weekly");
            JsonArray out = new JsonArray();
            if (plan != null) out.add(weekPlan(plan, classId, monday));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // PublishCourseActivity: a day's courses of the class's plan this week, read (the morning's lines of amtext: the page's
        // reader fills its morning list with them; its afternoon list starts empty) and published (the morning as sent, the afternoon's
        // lines added to the day's).
        s.keyRoute("opennewcourse_getclasscourse", r -> withSession(st, r, me -> {
            String classId = nz(r.str("classid"));
            String monday = java.time.LocalDate.now().with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY)).toString();
            JsonObject plan = st.get("weekPlans", classId + ":" + monday);
            if (plan == null) plan = st.get("weekPlans", classId + ":weekly");
            JsonArray out = new JsonArray();
            if (plan != null) for (JsonElement d : Store.array(plan, "content")) {
                JsonObject day = d.getAsJsonObject();
                for (String line : nz(Store.str(day, "amtext")).split("\n")) {
                    if (!line.isBlank()) out.add(Json.obj("classid", classId, "weekday", Store.str(day, "week"), "classhour", out.size() + 1, "title", "", "content", line));
                }
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("opennewcourse_addclasscourse", r -> withSession(st, r, me -> {
            if (me.staffId.isEmpty()) return fail(4003, "only teachers publish courses");
            String classId = nz(r.str("classid")), weekday = nz(r.str("weekday"));
            JsonElement courses = r.json("courses");
            if (classId.isEmpty() || weekday.isEmpty() || !courses.isJsonArray() || courses.getAsJsonArray().isEmpty()) return fail(4004, "classid, weekday or courses is empty");
            List<String> am = new ArrayList<>(), pm = new ArrayList<>();
            for (JsonElement c : courses.getAsJsonArray()) {
                String text = nz(Store.str(c.getAsJsonObject(), "descript"));
                if (text.isBlank()) return fail(4004, "a course is empty");
                ("2".equals(Store.str(c.getAsJsonObject(), "daytime")) ? pm : am).add(text);
            }
            String monday = java.time.LocalDate.now().with(java.time.temporal.TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY)).toString();
            JsonObject plan = st.get("weekPlans", classId + ":" + monday), weekly = st.get("weekPlans", classId + ":weekly");
            if (plan == null) plan = st.insert("weekPlans", Json.obj("planId", classId + ":" + monday, "classId", classId, "type", "1", "weekimg", "",
                "content", weekly == null ? new JsonArray() : Store.array(weekly, "content").deepCopy()));
            JsonObject day = null;
            for (JsonElement d : Store.array(plan, "content")) if (weekday.equals(Store.str(d.getAsJsonObject(), "week"))) day = d.getAsJsonObject();
            if (day == null) Store.array(plan, "content").add(day = Json.obj("week", weekday));
            day.addProperty("amtext", String.join("\n", am));
            if (!nz(Store.str(day, "pmtext")).isBlank()) pm.add(0, Store.str(day, "pmtext"));
            day.addProperty("pmtext", String.join("\n", pm));
            return ok(new JsonObject());
        }));
        // The baby star ranking: the children of the child's class by the flowers earned in the month (date yyyyMM),
        // the first as the star (with its family's count), the caller's child with its place and the flowers to the one ahead.
        s.keyRoute("openpoints_babystar", r -> withSession(st, r, me -> {
            JsonObject child = st.get("students", me.studentId);
            if (child == null) return fail(4004, "choose a child first");
            java.util.Map<String, Long> flowers = new java.util.HashMap<>();
            List<JsonObject> kids = byFlowers(st, child, nz(r.str("date")), flowers);
            JsonArray rank = new JsonArray();
            JsonObject my = null;
            for (int i = 0; i < kids.size(); i++) {
                JsonObject k = kids.get(i);
                long f = flowers.get(Store.str(k, "studentId"));
                rank.add(Json.obj("avatar_url", k.get("avatar"), "flower", String.valueOf(f), "ranking", i + 1, "student_name", k.get("studentName")));
                if (k == child) {
                    long ahead = i == 0 ? f : flowers.get(Store.str(kids.get(i - 1), "studentId"));
                    my = Json.obj("avatar_url", k.get("avatar"), "flower", String.valueOf(f), "ranking", i + 1,
                        "distance_flower", String.valueOf(ahead - f), "student_name", k.get("studentName"));
                }
            }
            JsonObject top = kids.get(0);
            JsonObject star = Json.obj("avatar_url", top.get("avatar"), "flower", String.valueOf(flowers.get(Store.str(top, "studentId"))),
                "family_number", Store.array(top, "parents").size(), "student_name", top.get("studentName"));
            return ok(Json.obj("star", star, "my", my, "rank", rank));
        }));
        // The parent home's baby stars: the first three of the class this month and the child's own place.
        s.keyRoute("openpoints_homestudent", r -> withSession(st, r, me -> {
            JsonObject child = st.get("students", me.studentId);
            if (child == null) return fail(4004, "choose a child first");
            List<JsonObject> kids = byFlowers(st, child, java.time.LocalDate.now().toString().substring(0, 7).replace("-", ""), new java.util.HashMap<>());
            JsonArray ranking = new JsonArray();
            JsonArray own = new JsonArray();
            for (int i = 0; i < kids.size(); i++) {
                JsonObject k = kids.get(i);
                JsonObject row = Json.obj("avatar_url", k.get("avatar"), "ranking", String.valueOf(i + 1), "student_name", k.get("studentName"));
                if (i < 3) ranking.add(row);
                if (k == child) own.add(row);
            }
            return ok(Json.obj("ranking", ranking, "student", own));
        }));
        // The contact book: a teacher's record of a child's week (table "reviews"), listed for the child (student_id) or
        // the teacher who wrote it, newest first; the child's parent reads it (is_new clears) and replies to it.
        s.keyRoute("openreview_getreviewlist", r -> withSession(st, r, me -> {
            String studentId = r.str("student_id");
            List<JsonObject> rows = studentId != null && !studentId.isEmpty() ? st.where("reviews", "studentId", studentId) : st.where("reviews", "staffId", me.staffId);
            JsonArray out = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(rows.size(), start + r.integer("count", 20)); i++) out.add(review(st, rows.get(rows.size() - 1 - i), me));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("openreview_getreviewdetail", r -> withSession(st, r, me -> {
            JsonObject review = st.get("reviews", r.str("id"));
            return review == null ? fail(4004, "review " + r.str("id") + " not found") : ok(review(st, review, me));
        }));
        s.keyRoute("openreview_editreplystatus", r -> withSession(st, r, me -> {
            JsonObject review = st.get("reviews", r.str("id"));
            if (review == null) return fail(4004, "review " + r.str("id") + " not found");
            review.addProperty(me.isParent() ? "isNew" : "haveNewReply", "0");
            return ok(new JsonObject());
        }));
        s.keyRoute("post_openreview_addreply", r -> withSession(st, r, me -> {
            JsonObject review = st.get("reviews", r.str("id"));
            JsonObject child = review == null ? null : st.get("students", Store.str(review, "studentId"));
            if (child == null || !me.isParent() || AuthRoutes.relation(child, me.parentId) == null) return fail(4004, "review " + r.str("id") + " not found");
            String reply = r.str("reply_content");
            if (reply == null || reply.isBlank()) return fail(4004, "reply_content is empty");
            review.addProperty("reply", reply);
            review.addProperty("replyParentId", me.parentId);
            review.addProperty("haveNewReply", "1");
            return ok(new JsonObject());
        }));
        // The contacts page's groups: each class of the caller (a parent's child's, a teacher's own) with its children's count.
        s.keyRoute("api_contacts_teacher", r -> withSession(st, r, me -> {
            JsonObject child = me.isParent() ? st.get("students", me.studentId) : null;
            JsonObject staff = st.get("staff", me.staffId);
            JsonArray out = new JsonArray();
            for (JsonObject cls : st.where("classes", "instId", me.instId)) {
                String id = Store.str(cls, "classId");
                boolean mine = child != null ? id.equals(Store.str(child, "classId")) : staff != null && Store.contains(Store.array(staff, "classIds"), id);
                if (mine) out.add(Json.obj("type", "class", "typeid", id, "typeDesc", cls.get("name"), "size", st.where("students", "classId", id).size()));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // A child's family as the invite pages read it: each relation with the parent holding it, or free to invite (canInvite).
        s.keyRoute("invite_list", r -> withSession(st, r, me -> {
            JsonObject child = st.get("students", r.str("babyid"));
            if (child == null) return fail(4004, "student " + r.str("babyid") + " not found");
            JsonArray out = new JsonArray();
            for (JsonObject rel : st.rows("relations")) {
                JsonObject holder = null;
                for (JsonElement e : Store.array(child, "parents")) {
                    if (Store.str(rel, "optionval").equals(Store.str(e.getAsJsonObject(), "relation"))) holder = st.get("parents", Store.str(e.getAsJsonObject(), "parentId"));
                }
                out.add(Json.obj("id", holder == null ? "" : holder.get("parentId"), "parentidentify", rel.get("optionval"),
                    "tel", holder == null ? "" : holder.get("mobile"), "avatarurl", holder == null ? "" : holder.get("avatar"), "canInvite", holder == null));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // A family member invited by mobile (InviteFamilyActivity): the relation the mobile holds to the child already
        // (existIdentify, -1 for none), a code sent to it after the picture code, the code checked, then the member joined to
        // the chosen child under its relation (a new mobile gets an account with the default password, which the reply gives).
        s.keyRoute("invite_mobileinvite", r -> withSession(st, r, me -> {
            JsonObject child = st.get("students", r.str("childId"));
            if (child == null) return fail(4004, "student " + r.str("childId") + " not found");
            return ok(Json.obj("existIdentify", heldRelation(st, child, r.str("mobile"))));
        }));
        // The picture code a code request asks first (CreateCaptchaUtils): four digits drawn for the identifier (the phone),
        // which the request for that phone must carry as its captcha (pictureCodeTyped).
        s.keyRoute("opencaptcha_getcaptcha", r -> {
            String identifier = nz(r.str("identifier")).trim();
            if (identifier.isEmpty()) return fail(4004, "identifier is empty");
            String code = String.format("%04d", java.util.concurrent.ThreadLocalRandom.current().nextInt(10_000));
            st.insert("pictureCodes", Json.obj("identifier", identifier, "code", code));
            return new Store.Blob("captcha.png", "image/png", digitsPng(code));
        });
        // A login's check (GetVerifyCodeActivity, SendVerifyCodeActivity type 2) asks before it has a session, for an account's phone.
        Handler codeToPhone = r -> {
            String phone = nz(r.str("phone")).trim();
            if (session(st, r) == null && st.get("accounts", phone) == null) return fail(8004, "session expired");
            if (phone.isEmpty() || nz(r.str("captcha")).isEmpty()) return fail(4004, "phone or captcha is empty");
            if (!pictureCodeTyped(st, phone, r.str("captcha"))) return fail(3023, "wrong picture code");
            sendCode(st, phone);
            return ok(Json.obj("phone", phone, "identifier", phone));
        };
        s.keyRoute("getverificationcode", codeToPhone);
        // The code told by a voice call instead (SendVerifyCodeActivity's link after the text didn't come).
        s.keyRoute("getvoicecode", codeToPhone);
        s.keyRoute("checkrandcode", r -> {
            JsonObject account = st.get("accounts", nz(r.str("identifier")));
            if (session(st, r) == null && account == null) return fail(8004, "session expired");
            if (!codeSent(st, r.str("identifier"), r.str("randcode"), true)) return fail(3023, "wrong verification code");
            if ("2".equals(r.str("type")) && account != null) account.addProperty("loginVerified", true);
            return ok(new JsonObject());
        });
        s.keyRoute("my_invite", r -> withSession(st, r, me -> {
            JsonObject child = st.get("students", me.studentId);
            String mobile = nz(r.str("tel")).trim();
            if (child == null || mobile.isEmpty() || nz(r.str("parentidentify")).isEmpty()) return fail(4004, "tel or parentidentify is empty");
            boolean known = st.get("accounts", mobile) != null;
            JsonObject parent = familyMember(st, mobile);
            if (AuthRoutes.relation(child, Store.str(parent, "parentId")) != null) return fail(3013, mobile + " is in the family");
            Store.array(child, "parents").add(Json.obj("parentId", parent.get("parentId"), "relation", Integer.parseInt(r.str("parentidentify"))));
            return ok(Json.obj("username", mobile, "password", known ? "" : "111111"));
        }));
        // The parent fills in its child's card after joining: name (required), sex, birthday, avatar and its own relation
        // (one no other parent of the child holds); the reply is the record the page keeps in its login data.
        s.keyRoute("openuserattribute_setbabyinfo", r -> withSession(st, r, me -> {
            JsonObject child = st.get("students", r.str("studentid"));
            if (child == null || !me.isParent() || AuthRoutes.relation(child, me.parentId) == null) return fail(4004, "student " + r.str("studentid") + " is not your child");
            String name = r.str("name");
            if (name == null || name.isBlank()) return fail(4004, "name is empty");
            String relation = nz(r.str("relationship"));
            JsonObject mine = null;
            for (JsonElement e : Store.array(child, "parents")) {
                JsonObject link = e.getAsJsonObject();
                if (me.parentId.equals(Store.str(link, "parentId"))) mine = link;
                else if (relation.equals(Store.str(link, "relation"))) return fail(4004, "another parent holds relation " + relation);
            }
            if (!relation.isEmpty()) mine.addProperty("relation", r.integer("relationship", 20));
            child.addProperty("studentName", name);
            if (r.str("sex") != null) child.addProperty("gender", r.integer("sex", 1));
            if (r.str("birth") != null) child.addProperty("birthday", r.str("birth"));
            if (r.str("header") != null) child.addProperty("avatar", r.str("header"));
            return ok(Json.obj("relationship", Store.str(mine, "relation"), "name", name, "sex", Store.str(child, "gender"),
                "birth", nz(Store.str(child, "birthday")), "header", nz(Store.str(child, "avatar"))));
        }));
        // A student's relations still free (the relations its parents hold are not offered) and a parent added by mobile
        // under one of them (a new mobile gets a parent of its own, named by its mobile as the server names other new parents; the school's teachers or the child's parents add).
        s.keyRoute("opencontact_getparentidentify", r -> withSession(st, r, me -> {
            JsonObject student = st.get("students", r.str("studentId"));
            if (student == null) return fail(4004, "student " + r.str("studentId") + " not found");
            JsonArray out = new JsonArray();
            for (JsonObject rel : st.rows("relations")) {
                boolean taken = false;
                for (JsonElement e : Store.array(student, "parents")) taken |= Store.str(rel, "optionval").equals(Store.str(e.getAsJsonObject(), "relation"));
                if (!taken) out.add(Json.obj("parentIdentify", Integer.parseInt(Store.str(rel, "optionval")), "relationName", rel.get("optionnname")));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("opencontact_addparent", r -> withSession(st, r, me -> {
            String mobile = r.str("mobile");
            if (mobile == null || mobile.isBlank()) return fail(4004, "mobile is empty");
            JsonObject student = st.get("students", r.str("studentId"));
            if (student == null || !Store.str(student, "instId").equals(me.instId)
                || (me.isParent() && AuthRoutes.relation(student, me.parentId) == null)) return fail(4004, "student " + r.str("studentId") + " not found");
            String relation = String.valueOf(r.integer("parentIdentify", 20));
            JsonObject parent = AuthRoutes.parentOf(st, mobile);
            for (JsonElement e : Store.array(student, "parents")) {
                JsonObject link = e.getAsJsonObject();
                if (relation.equals(Store.str(link, "relation")) || (parent != null && Store.str(parent, "parentId").equals(Store.str(link, "parentId")))) {
                    return fail(4004, "the relation or the parent is already the student's");
                }
            }
            if (parent == null) {
                String id = st.nextId();
                parent = st.insert("parents", Json.obj("parentId", id, "mobile", mobile, "parentName", mobile, "accId", "acc_" + id,
                    "avatar", "", "codeList", Json.arr(java.util.List.of(new com.google.gson.JsonPrimitive("moment")))));
            }
            Store.array(student, "parents").add(Json.obj("parentId", parent.get("parentId"), "relation", Integer.parseInt(relation)));
            return ok(new JsonObject());
        }));
        // The class album: the photos (type 1) or videos (type 2) of the moments the class sees, newest
        // first, paged by start and count; a parent's is the child's class, a teacher's the classid given.
        s.keyRoute("openaction_getclassalbumv36", r -> withSession(st, r, me -> {
            String classId = r.str("classid");
            JsonObject cls = classId == null || classId.isEmpty() ? null : Json.obj("classId", classId, "studentId", "");
            int type = r.integer("type", 1);
            JsonArray items = new JsonArray();
            for (JsonObject m : MomentRoutes.visible(st, me)) {
                if (cls != null && !MomentRoutes.sees(m, cls)) continue;
                String day = java.time.LocalDateTime.ofEpochSecond(m.get("createTime").getAsLong(), 0,
                    java.time.ZoneId.systemDefault().getRules().getOffset(java.time.Instant.now())).toLocalDate().toString();
                for (JsonElement e : Store.array(m, "media")) {
                    JsonObject f = e.getAsJsonObject();
                    if (f.get("type").getAsInt() != type) continue;
                    boolean video = type == 2;
                    items.add(Json.obj("id", f.get("id"), "createdate", day, "imageurl", video ? f.get("cover") : f.get("url"),
                        "bigimageurl", video ? f.get("url") : f.get("originUrl"), "tag", "", "sharevideourl", video ? f.get("url") : ""));
                }
            }
            JsonArray out = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(items.size(), start + r.integer("count", 20)); i++) out.add(items.get(i));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
    }

    /**
     * Older screens: a user's posts, the posts it collected and the ones it follows and is
     * followed by (table "follows", one row a follower and the user it follows), the flowers it can spend,
     * the child's age and temperature of today, the school's growth albums, the plays of a discover content, a circle's
     * posts and the posts a search finds, and the schools a family searches to join a class.
     */
    private static void userPages(ApiServer s, Store st) {
        // A user's posts (an empty userid is the caller's), newest first.
        s.keyRoute("post_userlist", r -> withSession(st, r, me -> {
            String userId = nz(r.str("userid")).isEmpty() ? me.userId() : r.str("userid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : st.where("posts", "userId", userId)) rows.add(0, p);
            return postPage(st, r, me, rows);
        }));
        s.keyRoute("usercollect", r -> withSession(st, r, me -> {
            String userId = nz(r.str("userid")).isEmpty() ? me.userId() : r.str("userid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : st.rows("posts")) if (Store.contains(Store.array(p, "collectedBy"), userId)) rows.add(0, p);
            return postPage(st, r, me, rows);
        }));
        // iscollecte 1 collects the post, else drops it from the caller's collection.
        s.keyRoute("setcollect", r -> withSession(st, r, me -> {
            JsonObject post = st.get("posts", r.str("id"));
            if (post == null) return fail(4004, "post " + r.str("id") + " not found");
            JsonArray by = Store.array(post, "collectedBy");
            by.remove(new com.google.gson.JsonPrimitive(me.userId()));
            if ("1".equals(r.str("iscollecte"))) by.add(me.userId());
            return ok(new JsonObject());
        }));
        // The discover page's recommended posts: every circle's, newest first.
        s.keyRoute("v1_thread_pushlist", r -> withSession(st, r, me -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : st.rows("posts")) rows.add(0, p);
            return postPage(st, r, me, rows);
        }));
        // A circle's posts: flag 0 the newest first, 1 the most viewed first.
        s.keyRoute("thread_bestlist", r -> withSession(st, r, me -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : st.where("posts", "circleId", r.str("circleid"))) rows.add(0, p);
            if ("1".equals(r.str("flag"))) rows.sort((a, b) -> b.get("pv").getAsInt() - a.get("pv").getAsInt());
            return postPage(st, r, me, rows);
        }));
        // The discover search: the posts whose title or text holds the keyword, newest first.
        s.keyRoute("v1_thread_search", r -> withSession(st, r, me -> {
            String word = nz(r.str("keyword")).trim().toLowerCase();
            if (word.isEmpty()) return fail(4004, "keyword is empty");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : st.rows("posts")) {
                if ((Store.str(p, "title") + " " + Store.str(p, "content")).toLowerCase().contains(word)) rows.add(0, p);
            }
            return postPage(st, r, me, rows);
        }));
        // The join class search (a family just registered asks before any login): the schools whose name holds the text, a page (start, count) at a time.
        s.keyRoute("join_class_getschools", r -> {
            String text = nz(r.str("schoolname")).trim().toLowerCase();
            if (text.isEmpty()) return fail(4004, "schoolname is empty");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject i : st.rows("institutions")) {
                if (nz(Store.str(i, "fullName")).toLowerCase().contains(text)) found.add(Json.obj("schoolId", i.get("instId"), "fullName", i.get("fullName")));
            }
            int start = Math.min(found.size(), Math.max(0, r.integer("start", 0)));
            return Json.obj("result", 0, "msg", "", "data", Json.arr(found.subList(start, Math.min(found.size(), start + r.integer("count", 20)))));
        });
        // link 1 follows the user, 0 stops following it.
        s.keyRoute("v1_user_setlink", r -> withSession(st, r, me -> {
            String other = r.str("userid");
            if (st.get("staff", other) == null && st.get("parents", other) == null) return fail(4004, "user " + other + " not found");
            if (me.userId().equals(other)) return fail(4004, "a user does not follow itself");
            String key = me.userId() + ">" + other;
            if ("1".equals(r.str("link"))) st.insert("follows", Json.obj("id", key, "userId", me.userId(), "linkedId", other, "createdate", now()));
            else if (st.get("follows", key) != null) st.remove("follows", key);
            return ok(new JsonObject());
        }));
        s.keyRoute("v1_user_fans", r -> withSession(st, r, me -> follows(st, r, me, "linkedId", "userId")));
        s.keyRoute("v1_user_follow", r -> withSession(st, r, me -> follows(st, r, me, "userId", "linkedId")));
        s.keyRoute("openuser_getpointtask_jf", r -> withSession(st, r, me -> // all earned is still to spend: none is spent here
            ok(Json.obj("availableScore", MiscRoutes.total(st, "userId", me.userId()), "totalScore", MiscRoutes.total(st, "userId", me.userId())))));
        // The growing page's header: the child's birthday, today and its temperature taken today.
        s.keyRoute("openuserattribute_GetStudentTemperature", r -> withSession(st, r, me -> {
            JsonObject child = st.get("students", nz(r.str("babyid")).isEmpty() ? me.studentId : r.str("babyid"));
            if (child == null) return fail(4004, "child " + r.str("babyid") + " not found");
            JsonObject reading = todayReading(st, "2", Store.str(child, "studentId"), child.get("studentName"), child.get("avatar"));
            return ok(Json.obj("birthday", child.get("birthday"), "nowdate", java.time.LocalDate.now().toString(), "temperature", reading.get("temperature")));
        }));
        // The growth albums the school made of the chosen child (table "growthAlbums"), newest first, with the server's day.
        s.keyRoute("growthalbum_parent_ablumInfo", r -> withSession(st, r, me -> {
            List<JsonObject> albums = new ArrayList<>();
            for (JsonObject a : st.where("growthAlbums", "studentId", me.studentId)) {
                JsonObject copy = a.deepCopy();
                copy.addProperty("systemDate", java.time.LocalDate.now().toString());
                albums.add(0, copy);
            }
            return Json.obj("result", 0, "msg", "", "data", Json.arr(albums));
        }));
        // The family submits the child's newest album (the one its page shows).
        s.keyRoute("growthalbum_parentclient_confirmalbum", r -> withSession(st, r, me -> {
            List<JsonObject> albums = st.where("growthAlbums", "studentId", me.studentId);
            if (albums.isEmpty()) return fail(4004, "no album of child " + me.studentId);
            albums.get(albums.size() - 1).addProperty("hasConfirm", 1);
            return ok(new JsonObject());
        }));
        // A play of a discover content (or one item of a serial) counts as its view.
        s.keyRoute("content_action_recordserial", r -> withSession(st, r, me -> {
            JsonObject c = st.get("contents", r.str("serialUuid"));
            if (c == null) return fail(4004, "content " + r.str("serialUuid") + " not found");
            c.addProperty("pv", c.get("pv").getAsInt() + 1);
            return ok(new JsonObject());
        }));
    }

    /** A moment of the caller's text, images and videos (their url and cover under the given keys) to the classes of range
     * (all when empty), as the older publish requests send it; null when it has neither text nor media. */
    private static JsonObject publishMoment(Store st, Store.Session me, Req r, String text, String videoKey, String thumbKey, JsonArray range) {
        text = text.trim();
        JsonElement images = r.body.get("images"), videos = r.body.get("videos");
        JsonArray media = new JsonArray();
        // the app's uploads come as keys, stored as the URLs that serve them
        if (images != null && images.isJsonArray()) for (JsonElement e : images.getAsJsonArray()) {
            String i = CloudRoutes.mediaUrl(st, r, e.getAsString());
            media.add(Json.obj("id", st.nextId(), "type", 1, "url", i, "originUrl", i, "cover", ""));
        }
        if (videos != null && videos.isJsonArray()) for (JsonElement v : videos.getAsJsonArray()) {
            JsonObject o = v.getAsJsonObject();
            String video = CloudRoutes.mediaUrl(st, r, nz(Store.str(o, videoKey)));
            media.add(Json.obj("id", st.nextId(), "type", 2, "url", video, "originUrl", video, "cover", CloudRoutes.mediaUrl(st, r, nz(Store.str(o, thumbKey))),
                "duration", o.has("duration") ? o.get("duration") : 0));
        }
        if (text.isEmpty() && media.size() == 0) return null;
        JsonObject who = MomentRoutes.who(st, me);
        JsonObject m = MomentRoutes.newMoment(st, me, who);
        m.addProperty("title", "");
        m.addProperty("content", text);
        m.addProperty("momentType", 4);
        m.addProperty("scope", range.size() == 0 ? 1 : 2);
        m.add("viewUsers", range);
        m.add("label", new JsonArray());
        m.add("media", media);
        MomentRoutes.publish(st, me, m, who);
        return m;
    }

    /** A page (start, count) of [rows] as the discover post lists read them. */
    private static JsonObject postPage(Store st, Req r, Store.Session me, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        int start = Math.max(0, r.integer("start", 0));
        for (int i = start; i < Math.min(rows.size(), start + r.integer("count", 10)); i++) out.add(post(st, rows.get(i), me));
        return Json.obj("result", 0, "msg", "", "data", out);
    }

    /** The users [who] of the follows whose [by] is the given userid (the caller when empty), each with whether the caller follows it. */
    private static JsonObject follows(Store st, Req r, Store.Session me, String by, String who) {
        String userId = nz(r.str("userid")).isEmpty() ? me.userId() : r.str("userid");
        List<JsonObject> rows = st.where("follows", by, userId);
        JsonArray out = new JsonArray();
        int start = Math.max(0, r.integer("start", 0));
        for (int i = start; i < Math.min(rows.size(), start + r.integer("count", 10)); i++) {
            String id = Store.str(rows.get(i), who);
            JsonObject user = st.get("staff", id) != null ? st.get("staff", id) : st.get("parents", id);
            out.add(Json.obj("userid", id, "username", user.has("name") ? user.get("name") : user.get("parentName"), "userheader", user.get("avatar"),
                "islinked", st.get("follows", me.userId() + ">" + id) != null ? "1" : "0", "isofficial", "0"));
        }
        return Json.obj("result", 0, "msg", "", "data", out);
    }

    /**
     * Older teacher screens: the contact book's periods per class (table "contactTimes") with the
     * children reviewed in each and the behaviours a record rates (table "contactBehaves", closed per school);
     * the classes and people a notice goes to, the moment filter's classes, the face entry counts, a child's
     * file, and the families signed up for a class activity.
     */
    private static void teacherLists(ApiServer s, Store st) {
        s.keyRoute("home_contact_getallclass", r -> withSession(st, r, me -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : teacherClasses(st, me)) out.add(Json.obj("classid", c.get("classId"), "classname", c.get("name")));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("home_contact_savecontacttime", r -> withSession(st, r, me -> {
            String from = nz(r.str("start_date"));
            String to = nz(r.str("end_date"));
            if (st.get("classes", r.str("classid")) == null) return fail(4004, "class " + r.str("classid") + " not found");
            if (from.isEmpty() || to.isEmpty() || from.compareTo(to) > 0) return fail(4004, "the period is empty");
            st.insert("contactTimes", Json.obj("timeId", st.nextId(), "classId", r.str("classid"), "startDate", from, "endDate", to));
            return ok(new JsonObject());
        }));
        // A class's periods, latest first, each with the count of its children not reviewed yet.
        s.keyRoute("home_contact_getcontacttime", r -> withSession(st, r, me -> {
            List<JsonObject> times = st.where("contactTimes", "classId", r.str("classid"));
            times.sort((a, b) -> Store.str(b, "startDate").compareTo(Store.str(a, "startDate")));
            JsonArray out = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(times.size(), start + r.integer("count", 20)); i++) {
                JsonObject t = times.get(i);
                int open = 0;
                for (JsonObject kid : st.where("students", "classId", Store.str(t, "classId"))) if (!reviewed(st, kid, t)) open++;
                out.add(Json.obj("time_id", t.get("timeId"), "classid", t.get("classId"), "start_date", t.get("startDate"),
                    "end_date", t.get("endDate"), "noreview_count", String.valueOf(open)));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("home_contact_getstudentlist", r -> withSession(st, r, me -> {
            JsonObject t = st.get("contactTimes", r.str("time_id"));
            if (t == null) return fail(4004, "period " + r.str("time_id") + " not found");
            JsonArray out = new JsonArray();
            for (JsonObject kid : st.where("students", "classId", Store.str(t, "classId"))) {
                out.add(Json.obj("classid", t.get("classId"), "time_id", t.get("timeId"), "student_id", kid.get("studentId"),
                    "name", kid.get("studentName"), "is_review", reviewed(st, kid, t) ? "1" : "0"));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("home_contact_getbehave", r -> withSession(st, r, me -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : st.rows("contactBehaves")) {
                out.add(Json.obj("field", b.get("field"), "name", b.get("name"), "imgurl", "", "level", "0",
                    "is_open", Store.contains(Store.array(b, "closedAt"), me.instId) ? "0" : "1"));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // The body names each behaviour's field with 1 (open) or 0 (closed) for the caller's school.
        s.keyRoute("home_contact_setbehave", r -> withSession(st, r, me -> {
            for (JsonObject b : st.rows("contactBehaves")) {
                String open = r.str(Store.str(b, "field"));
                if (open == null) continue;
                JsonArray closed = Store.array(b, "closedAt");
                closed.remove(new com.google.gson.JsonPrimitive(me.instId));
                if ("0".equals(open)) closed.add(me.instId);
            }
            return ok(new JsonObject());
        }));
        // The classes a notice goes to (a leader's: the school's), with the school's teachers as one more entry.
        s.keyRoute("getnotifyclasses", r -> withSession(st, r, me -> {
            JsonArray classes = new JsonArray();
            for (JsonObject c : "1".equals(r.str("isleader")) ? st.where("classes", "instId", me.instId) : teacherClasses(st, me)) {
                classes.add(Json.obj("classid", c.get("classId"), "classname", c.get("name"),
                    "num", String.valueOf(st.where("students", "classId", Store.str(c, "classId")).size())));
            }
            JsonObject inst = st.get("institutions", me.instId);
            return ok(Json.obj("schoolteacher", Json.obj("classid", "0", "classname", inst == null ? "" : inst.get("name"),
                "num", String.valueOf(st.where("staff", "instId", me.instId).size())), "schoolclass", classes));
        }));
        // The people a notice may go to: the school's teachers, then each class's teachers and its children's families.
        s.keyRoute("getschoolallpeople", r -> withSession(st, r, me -> {
            JsonArray out = new JsonArray();
            JsonObject inst = st.get("institutions", me.instId);
            JsonArray all = new JsonArray();
            for (JsonObject t : st.where("staff", "instId", me.instId)) all.add(Json.obj("id", t.get("staffId"), "name", t.get("name"), "role_id", 2));
            out.add(Json.obj("type", 0, "groupname", inst == null ? "" : inst.get("name"), "persons", Json.obj("teacher", all)));
            for (JsonObject c : teacherClasses(st, me)) {
                JsonArray teachers = new JsonArray();
                for (JsonObject t : st.where("staff", "instId", me.instId)) {
                    if (Store.contains(Store.array(t, "classIds"), Store.str(c, "classId"))) teachers.add(Json.obj("id", t.get("staffId"), "name", t.get("name"), "role_id", 2));
                }
                JsonArray families = new JsonArray();
                for (JsonObject kid : st.where("students", "classId", Store.str(c, "classId"))) {
                    JsonArray family = new JsonArray();
                    for (JsonElement e : Store.array(kid, "parents")) {
                        JsonObject p = st.get("parents", Store.str(e.getAsJsonObject(), "parentId"));
                        if (p != null) family.add(Json.obj("id", p.get("parentId"), "name", p.get("parentName"), "role_id", 3));
                    }
                    families.add(Json.obj("child_name", kid.get("studentName"), "family", family));
                }
                out.add(Json.obj("type", 1, "groupname", c.get("name"), "persons", Json.obj("teacher", teachers, "parent", families)));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // The moment filter's grades, each with the caller's classes and their teachers and parents (roleId 10).
        s.keyRoute("openschool_getgrouppeople", r -> withSession(st, r, me -> {
            java.util.Map<String, JsonObject> grades = new java.util.LinkedHashMap<>();
            for (JsonObject c : teacherClasses(st, me)) {
                JsonArray persons = new JsonArray();
                for (JsonObject t : st.where("staff", "instId", me.instId)) {
                    if (Store.contains(Store.array(t, "classIds"), Store.str(c, "classId"))) persons.add(Json.obj("id", t.get("staffId"), "name", t.get("name"), "roleId", 2));
                }
                for (JsonObject kid : st.where("students", "classId", Store.str(c, "classId"))) {
                    for (JsonElement e : Store.array(kid, "parents")) {
                        JsonObject p = st.get("parents", Store.str(e.getAsJsonObject(), "parentId"));
                        if (p != null) persons.add(Json.obj("id", p.get("parentId"), "name", p.get("parentName"), "roleId", 10));
                    }
                }
                grades.computeIfAbsent(Store.str(c, "gradeId"), k -> Json.obj("gradeId", c.get("gradeId"), "gradeName", c.get("gradeName"), "classData", new JsonArray()))
                    .getAsJsonArray("classData").add(Json.obj("classId", c.get("classId"), "className", c.get("name"), "persons", persons));
            }
            return Json.obj("result", 0, "msg", "", "data", Json.arr(new ArrayList<>(grades.values())));
        }));
        // How many of the school's teachers (for a leader) and of the caller's classes' parents have not entered a face.
        s.keyRoute("face_teacher_count", r -> withSession(st, r, me -> {
            JsonObject staff = st.get("staff", me.staffId);
            if (staff == null) return fail(4003, "only teachers count faces");
            List<JsonObject> parents = new ArrayList<>();
            for (JsonObject c : teacherClasses(st, me)) {
                for (JsonObject kid : st.where("students", "classId", Store.str(c, "classId"))) {
                    for (JsonElement e : Store.array(kid, "parents")) {
                        JsonObject p = st.get("parents", Store.str(e.getAsJsonObject(), "parentId"));
                        if (p != null && !parents.contains(p)) parents.add(p);
                    }
                }
            }
            JsonObject out = Json.obj("parent", faceCount(parents), "img", hasFace(staff) ? staff.get("faceImg") : "");
            if ("1".equals(Store.str(staff, "isLeader"))) out.add("teacher", faceCount(st.where("staff", "instId", me.instId)));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // A child's file, read and written by a teacher: name, sex, birthday and school entry required; new cards added.
        s.keyRoute("opencontact_getstudentinfo", r -> withSession(st, r, me -> {
            JsonObject kid = st.get("students", r.str("studentId"));
            if (kid == null) return fail(4004, "student " + r.str("studentId") + " not found");
            JsonObject cls = st.get("classes", Store.str(kid, "classId"));
            JsonArray cards = new JsonArray();
            cards(kid).forEach(cards::add);
            return ok(Json.obj("name", kid.get("studentName"), "sex", kid.get("gender"), "birthday", nz(Store.str(kid, "birthday")),
                "height", nz(Store.str(kid, "height")), "weight", nz(Store.str(kid, "weight")), "avatarurl", kid.get("avatar"),
                "className", cls == null ? "" : cls.get("name"), "intoschooldate", nz(Store.str(kid, "intoSchoolDate")), "cardNum", cards));
        }));
        s.keyRoute("opencontact_upstudentinfo", r -> withSession(st, r, me -> {
            if (me.staffId.isEmpty()) return fail(4003, "only teachers edit a child's file");
            JsonObject kid = st.get("students", r.str("studentId"));
            if (kid == null) return fail(4004, "student " + r.str("studentId") + " not found");
            for (String f : new String[]{"name", "sex", "birthday", "intoschoolDate"}) if (nz(r.str(f)).isBlank()) return fail(4004, f + " is empty");
            kid.addProperty("studentName", r.str("name"));
            kid.addProperty("gender", r.integer("sex", 1));
            kid.addProperty("birthday", r.str("birthday"));
            kid.addProperty("intoSchoolDate", r.str("intoschoolDate"));
            for (String f : new String[]{"height", "weight"}) if (r.str(f) != null) kid.addProperty(f, r.str(f));
            List<String> cards = cards(kid);
            for (String c : r.all("card")) if (!cards.contains(c)) cards.add(c);
            setCards(kid, cards);
            return ok(new JsonObject());
        }));
        // A family signs its child up for a class activity while places are left; the activity's page lists who signed up.
        s.keyRoute("activites_sign", r -> withSession(st, r, me -> {
            JsonObject a = st.get("classActivities", r.str("activityid"));
            if (a == null) return fail(4004, "activity " + r.str("activityid") + " not found");
            JsonArray signs = Store.array(a, "signs");
            String places = nz(Store.str(a, "haspeoplecount"));
            if (!places.isEmpty() && signs.size() >= Integer.parseInt(places)) return fail(1, "the activity is full");
            // the names come URL-encoded once more than the query
            java.util.function.Function<String, String> plain = f -> java.net.URLDecoder.decode(nz(r.str(f)), StandardCharsets.UTF_8);
            signs.add(Json.obj("studentname", plain.apply("childname"), "parentname", plain.apply("parentname"), "parenttel", plain.apply("parenttel"),
                "createdate", now(), "studentid", nz(r.str("studentid"))));
            a.addProperty("enrollnum", String.valueOf(signs.size()));
            a.addProperty("isenroll", "1");
            return ok(new JsonObject());
        }));
        s.keyRoute("get_activity", r -> withSession(st, r, me -> {
            JsonObject a = st.get("classActivities", r.str("activityid"));
            return a == null ? fail(4004, "activity " + r.str("activityid") + " not found") : Json.obj("result", 0, "msg", "", "data", Store.array(a, "signs"));
        }));
    }

    /** The classes a teacher teaches; a leader's are all of its school's. */
    private static List<JsonObject> teacherClasses(Store st, Store.Session me) {
        JsonObject staff = st.get("staff", me.staffId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.where("classes", "instId", me.instId)) {
            if (staff != null && ("1".equals(Store.str(staff, "isLeader")) || Store.contains(Store.array(staff, "classIds"), Store.str(c, "classId")))) out.add(c);
        }
        return out;
    }

    /** Whether the teacher wrote [kid]'s contact book record for the period [t]. */
    private static boolean reviewed(Store st, JsonObject kid, JsonObject t) {
        for (JsonObject v : st.where("reviews", "studentId", Store.str(kid, "studentId"))) {
            if (Store.str(v, "startDate").equals(Store.str(t, "startDate")) && Store.str(v, "endDate").equals(Store.str(t, "endDate"))) return true;
        }
        return false;
    }

    /** {no: not entered, all, percent entered}. */
    private static JsonObject faceCount(List<JsonObject> people) {
        int entered = 0;
        for (JsonObject p : people) if (hasFace(p)) entered++;
        return Json.obj("no", String.valueOf(people.size() - entered), "all", String.valueOf(people.size()),
            "percent", people.isEmpty() ? "0.00" : String.format(java.util.Locale.ROOT, "%.2f", entered * 100.0 / people.size()));
    }

    /**
     * Older screens: the school's news a teacher writes in the news editor (table "news"): the
     * upload prefix its pictures take, a news published (a leader's at once, another teacher's waiting for review,
     * audittype 1), read back for editing and edited by its writer; title and content are required.
     */
    private static void schoolNews(ApiServer s, Store st) {
        s.keyRoute("opennews_getdownloadinfo", r -> withSession(st, r, me -> ok(Json.obj("prefix", CloudRoutes.storeUrl(r)))));
        s.keyRoute("opennews_addhtmlnews", r -> withSession(st, r, me -> {
            JsonObject staff = st.get("staff", me.staffId);
            if (staff == null) return fail(4003, "only teachers publish news");
            if (nz(r.str("title")).isBlank() || nz(r.str("webcontent")).isBlank()) return fail(4004, "title or content is empty");
            JsonObject n = st.insert("news", Json.obj("id", st.nextId(), "instId", me.instId, "createuserid", me.userId(), "name", staff.get("name"),
                "avatarurl", staff.get("avatar"), "createdate", now(), "audittype", "1".equals(Store.str(staff, "isLeader")) ? 0 : 1));
            return ok(news(n, r));
        }));
        s.keyRoute("opennews_edithtmlnews", r -> withSession(st, r, me -> {
            JsonObject n = st.get("news", r.str("id"));
            if (n == null || !me.userId().equals(Store.str(n, "createuserid"))) return fail(4004, "news " + r.str("id") + " not found");
            if (nz(r.str("title")).isBlank() || nz(r.str("webcontent")).isBlank()) return fail(4004, "title or content is empty");
            return ok(news(n, r));
        }));
        s.keyRoute("opennews_geteditnews", r -> withSession(st, r, me -> {
            JsonObject n = st.get("news", r.str("newsid"));
            if (n == null) return fail(4004, "news " + r.str("newsid") + " not found");
            JsonObject out = Json.obj("title", n.get("title"), "webcontent", n.get("webcontent"), "content", Store.array(n, "content"), "cover", coverUrl(n, r), "version", 1,
                "templateid", nz(Store.str(n, "templateid")).isEmpty() ? "1" : n.get("templateid"),
                "display_mode", nz(Store.str(n, "display_mode")).isEmpty() ? "1" : n.get("display_mode"));
            // the music is kept as "theme,music"
            String[] music = nz(Store.str(n, "music")).split(",");
            JsonObject song = music.length > 1 ? st.get("music", music[1]) : null;
            if (song != null) {
                out.addProperty("music", Store.str(n, "music"));
                out.add("musicname", song.get("name"));
                out.add("musicurl", song.get("url"));
            }
            if (n.has("vote")) out.add("vote", n.get("vote")); // omisc: the vote as the edit page sent it
            return ok(out);
        }));
        // Older screens: a link news as the news page publishes it (its body the URL-encoded JSON title, url,
        // imgurl, display_mode), kept in "news" as the editor's are, as a link news (isnew "0", version 0: not the article
        // editor's version 1); title and link are required.
        s.keyRoute("openattend_publishNewsByUrl", r -> withSession(st, r, me -> {
            JsonObject staff = st.get("staff", me.staffId);
            if (staff == null) return fail(4003, "only teachers publish news");
            if (nz(r.str("title")).isBlank() || nz(r.str("url")).isBlank()) return fail(4004, "title or link is empty");
            JsonObject n = st.insert("news", Json.obj("id", st.nextId(), "instId", me.instId, "createuserid", me.userId(), "name", staff.get("name"),
                "avatarurl", staff.get("avatar"), "createdate", now(), "audittype", "1".equals(Store.str(staff, "isLeader")) ? 0 : 1,
                "url", r.str("url"), "cover", nz(r.str("imgurl")), "isnew", "0", "version", 0));
            return ok(news(n, r));
        }));
        // A news's page as the news pages load it (newsUrl): its title and text.
        s.route("GET", "/news_page/{id}", r -> {
            JsonObject n = st.get("news", r.str("id"));
            if (n == null) throw ApiServer.notFound("news " + r.str("id") + " not found");
            String html = "<html><body><h3>" + Store.str(n, "title").replace("&", "&amp;").replace("<", "&lt;") + "</h3>" + nz(Store.str(n, "webcontent")) + "</body></html>";
            return new Store.Blob("news.html", "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        // The school's news a family reads: the passed ones (audittype 0), newest first, with their text as summary and content.
        s.keyRoute("opennews_getschoolnews", r -> withSession(st, r, me -> {
            List<JsonObject> passed = new ArrayList<>();
            for (JsonObject n : st.where("news", "instId", me.instId)) if ("0".equals(Store.str(n, "audittype"))) passed.add(0, n);
            JsonArray out = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(passed.size(), start + r.integer("count", 20)); i++) out.add(schoolNewsRow(passed.get(i), r));
            return ok(Json.obj("news", out));
        }));
        // The school's notice templates of a notice type (1 ordinary, 2 class activity, 3 vote), by kind (table "noticeTemplates").
        s.keyRoute("getnotifytemplates", r -> withSession(st, r, me ->
            Json.obj("result", 0, "msg", "", "data", Json.arr(st.where("noticeTemplates", "type", r.str("type"))))));
    }

    /** A class's week plan as the plan pages read it, for the week from monday. */
    private static JsonObject weekPlan(JsonObject plan, String classId, String monday) {
        return Json.obj("id", plan.get("planId"), "classid", classId, "startdate", monday, "type", plan.get("type"),
            "weekimg", plan.get("weekimg"), "content", plan.get("content"));
    }

    /** The page the news pages load for a news: a link news's link, else the server's page of its text (news_page). */
    private static String newsUrl(JsonObject n, Req r) {
        String url = nz(Store.str(n, "url"));
        return url.isEmpty() ? r.server.baseUrl() + "news_page/" + Store.str(n, "id") : url;
    }

    /** A news's cover, kept as its key, as the older code's URL that serves it: its pages keep the text after ".com/" ("" for none). */
    private static String coverUrl(JsonObject n, Req r) {
        String cover = nz(Store.str(n, "cover"));
        return cover.isEmpty() || cover.startsWith("http") ? cover : CloudRoutes.storeUrl(r) + cover;
    }

    /** A news's pictures as the lists read them (image, imageList; the first is the row's): its cover, then its content's. */
    private static JsonArray newsImages(JsonObject n, Req r) {
        JsonArray images = new JsonArray();
        String cover = coverUrl(n, r);
        if (!cover.isEmpty()) images.add(cover);
        for (JsonElement e : Store.array(n, "content")) if (e.isJsonObject() && e.getAsJsonObject().has("imgs")) images.add(e.getAsJsonObject().get("imgs"));
        return images;
    }

    /** A news as the families' list reads it: its text as summary and content; isnew "0" a link news, "2" one of text and pictures. */
    private static JsonObject schoolNewsRow(JsonObject n, Req r) {
        String text = nz(Store.str(n, "webcontent")).replaceAll("<[^>]*>", "");
        JsonArray images = newsImages(n, r);
        return Json.obj("id", n.get("id"), "title", n.get("title"), "summary", text, "content", text, "name", n.get("name"),
            "createuserid", n.get("createuserid"), "isnew", n.has("isnew") ? n.get("isnew") : "0", "version", n.has("version") ? n.get("version") : 1,
            "createdate", n.get("createdate"), "unread", "0", "avatarurl", n.get("avatarurl"), "url", newsUrl(n, r), "shareurl", newsUrl(n, r),
            "image", images, "imageList", images);
    }

    /**
     * A news edited on its edit page (UpdateNewsActivity) by its writer or a leader: a link news's title, link and
     * picture (contenturl, imgurl), another's title, its text and pictures in order (content, kept also as the page the lists
     * show), music and vote; answered as the lists read a row. The edit page reads the content back with geteditnews.
     */
    private static void newsEdits(ApiServer s, Store st) {
        s.keyRoute("opennews_editnews", r -> withSession(st, r, me -> {
            JsonObject n = st.get("news", nz(r.str("id")));
            if (n == null || !me.userId().equals(Store.str(n, "createuserid")) && !"1".equals(Store.str(st.get("staff", me.staffId), "isLeader"))) {
                return fail(4004, "news " + r.str("id") + " not found");
            }
            if (nz(r.str("title")).isBlank()) return fail(4004, "title is empty");
            n.addProperty("title", r.str("title"));
            if (r.str("contenturl") != null) {
                n.addProperty("url", r.str("contenturl"));
                n.addProperty("cover", nz(r.str("imgurl")));
            }
            if (r.body.get("content") instanceof JsonArray items) {
                JsonArray content = new JsonArray();
                StringBuilder page = new StringBuilder();
                for (JsonElement e : items) {
                    if (!e.isJsonObject()) continue; // the page leaves a gap for an item it skips
                    content.add(e);
                    JsonObject item = e.getAsJsonObject();
                    if (item.has("imgs")) item.addProperty("imgs", CloudRoutes.mediaUrl(st, r, Store.str(item, "imgs"))); // an upload's key, as the URL that serves it
                    page.append(item.has("imgs") ? "<img src=\"" + Store.str(item, "imgs") + "\"/>" : "<p>" + Store.str(item, "text") + "</p>");
                }
                if (content.isEmpty()) return fail(4004, "content is empty");
                n.add("content", content);
                n.addProperty("webcontent", page.toString());
            }
            if (r.str("music") != null) n.addProperty("music", r.str("music"));
            if (r.body.has("vote")) n.add("vote", r.body.get("vote"));
            return ok(schoolNewsRow(n, r));
        }));
    }

    /** The fields of a new notice's form (PublishNewNoticeDataHelp) besides its title, text and users. */
    private static final String[] NOTICE_FORM = {"image", "notify_type", "display_mode", "music_id", "act_start_time", "act_end_time",
        "act_tel", "act_contact", "act_max_peoples", "vote_end_time", "vote_question_json"};

    /**
     * A new notice's form read back for its edit page (getnotifyedit, PublishNewNoticeActivity) by its writer or a
     * leader, its music named; a notice hidden from the caller's own lists (hiddenuserhotify, its page's delete).
     */
    private static void noticeEdits(ApiServer s, Store st) {
        s.keyRoute("getnotifyedit", r -> withSession(st, r, me -> {
            JsonObject n = st.get("notices", nz(r.str("id")));
            if (n == null || !me.userId().equals(Store.str(n, "createuserid")) && !"1".equals(Store.str(st.get("staff", me.staffId), "isLeader"))) {
                return fail(4004, "notice " + r.str("id") + " not found");
            }
            JsonObject out = Json.copy(n, NOTICE_FORM);
            if (n.get("image") instanceof com.google.gson.JsonPrimitive) out.addProperty("image", CloudRoutes.mediaUrl(st, r, Store.str(n, "image"))); // the cover's key, at the older code's file address its page cuts it from
            out.add("title", n.get("title"));
            out.add("content", n.get("content"));
            String[] music = nz(Store.str(n, "music_id")).split(",");
            JsonObject song = st.get("music", music[music.length - 1]);
            if (song != null) {
                out.add("music_name", song.get("name"));
                out.add("music_url", song.get("url"));
            }
            return ok(out);
        }));
        s.keyRoute("hiddenuserhotify", r -> withSession(st, r, me -> {
            JsonObject n = st.get("notices", nz(r.str("id")));
            if (n == null || !me.instId.equals(Store.str(n, "instId"))) return fail(4004, "notice " + r.str("id") + " not found");
            if (!Store.contains(Store.array(n, "hiddenFor"), me.userId())) Store.array(n, "hiddenFor").add(me.userId());
            return ok(new JsonObject());
        }));
    }

    /** The families of a homework's classes whose children have not handed it in, reminded by its teacher (HWorkNoSubmitListActivity). */
    private static void homeworkReminders(ApiServer s, Store st) {
        s.keyRoute("opennewhomework_msgunhanduser", r -> withSession(st, r, me -> {
            JsonObject hw = st.get("homeworks", nz(r.str("homeworkid")));
            if (hw == null || me.staffId.isEmpty() || !me.instId.equals(Store.str(hw, "instId"))) return fail(4004, "homework " + r.str("homeworkid") + " not found");
            for (JsonObject child : st.where("students", "instId", me.instId)) {
                if (!Store.contains(Store.array(hw, "classids"), Store.str(child, "classId")) || Store.contains(Store.array(hw, "submitted"), Store.str(child, "studentId"))) continue;
                for (JsonElement e : Store.array(child, "parents")) {
                    MessageRoutes.system(st, Store.str(e.getAsJsonObject(), "parentId"), "Homework",
                        MomentRoutes.who(st, me).get("userName").getAsString() + " reminds you to hand in: " + Store.str(hw, "textcontent"));
                }
            }
            return ok(new JsonObject());
        }));
    }

    /**
     * A comment on a contact book record (ContactManualDetailsActivity) by its child's parent (userRole 10) or a teacher
     * of the school, to the parent's reply or another comment (relUserId); one deleted by its writer. The record carries them.
     */
    private static void reviewComments(ApiServer s, Store st) {
        s.keyRoute("openreview_addcomment", r -> withSession(st, r, me -> {
            JsonObject review = st.get("reviews", nz(r.str("id")));
            JsonObject child = review == null ? null : st.get("students", Store.str(review, "studentId"));
            if (child == null || !me.instId.equals(Store.str(child, "instId")) || me.isParent() && AuthRoutes.relation(child, me.parentId) == null) {
                return fail(4004, "review " + r.str("id") + " not found");
            }
            if (nz(r.str("content")).isBlank()) return fail(4004, "content is empty");
            JsonObject to = st.get("staff", nz(r.str("relUserId")));
            String toName = to != null ? Store.str(to, "name") : Store.str(st.get("parents", nz(r.str("relUserId"))), "parentName");
            return ok(st.insert("reviewComments", Json.obj("commentId", st.nextId(), "reviewId", review.get("reviewId"), "userId", me.userId(),
                "userRole", me.isParent() ? "10" : "1", "userName", MomentRoutes.who(st, me).get("userName"), "content", r.str("content"),
                "createTime", now(), "relUserId", nz(r.str("relUserId")), "relUserRole", nz(r.str("relUserRole")), "relUserName", nz(toName))));
        }));
        s.keyRoute("openreview_delcomment", r -> withSession(st, r, me -> {
            JsonObject c = st.get("reviewComments", nz(r.str("id")));
            if (c == null || !me.userId().equals(Store.str(c, "userId"))) return fail(4004, "no such comment of yours");
            st.remove("reviewComments", Store.str(c, "commentId"));
            return ok(new JsonObject());
        }));
    }

    /**
     * A contact book period deleted by a teacher of its class (HomeContactTimeListActivity), a teacher's own comment
     * template deleted (ContactManualTemplateDetailActivity, its own templates' page); the moments' picture
     * page's background music (ImagePreviewActivity): the school's first recommended song; a discover article liked or
     * collected (type click) or no longer (cancel) by the caller (DiscoverArticleDetailsActivity2, DiscoverSerialDetailActivity).
     */
    private static void periodsMusicAndArticles(ApiServer s, Store st) {
        s.keyRoute("openreview_delcontacttime", r -> withSession(st, r, me -> {
            JsonObject t = st.get("contactTimes", nz(r.str("time_id")));
            if (t == null || !Store.contains(Store.array(st.get("staff", me.staffId), "classIds"), Store.str(t, "classId"))) return fail(4004, "period " + r.str("time_id") + " not found");
            st.remove("contactTimes", Store.str(t, "timeId"));
            return ok(new JsonObject());
        }));
        s.keyRoute("openreview_deltemplate", r -> withSession(st, r, me -> {
            JsonObject t = st.get("reviewTemplates", nz(r.str("id")));
            if (t == null || !me.staffId.equals(Store.str(t, "staffId"))) return fail(4004, "no such template of yours");
            st.remove("reviewTemplates", Store.str(t, "id"));
            return ok(new JsonObject());
        }));
        s.keyRoute("actions_getMusic", r -> withSession(st, r, me -> {
            JsonObject song = st.first("music", "recommended", "1");
            return song == null ? fail(4004, "no music") : Json.obj("result", 0, "msg", "", "data", Json.obj("url", song.get("url")));
        }));
        for (String[] mark : new String[][]{{"get_discover_article_detail_thumbsup", "likedBy"}, {"get_discover_article_detail_collection", "favBy"}}) {
            s.keyRoute(mark[0], r -> withSession(st, r, me -> {
                JsonObject c = st.get("contents", nz(r.str("contentUuid")));
                if (c == null || !nz(r.str("type")).matches("click|cancel")) return fail(4004, "content " + r.str("contentUuid") + " not found or type not click or cancel");
                JsonArray by = Store.array(c, mark[1]);
                by.remove(new com.google.gson.JsonPrimitive(me.userId()));
                if ("click".equals(r.str("type"))) by.add(me.userId());
                return ok(new JsonObject());
            }));
        }
    }

    /** Keeps the news fields [r] sends on [n] and answers it as the news list reads it, of its own kind (isnew, version; the editor's "0", 1). */
    private static JsonObject news(JsonObject n, Req r) {
        for (String f : new String[]{"title", "webcontent", "cover", "templateid", "display_mode", "music"}) if (r.str(f) != null) n.addProperty(f, r.str(f));
        return Json.obj("id", n.get("id"), "title", n.get("title"), "name", n.get("name"), "unread", "0", "version", n.has("version") ? n.get("version") : 1, "cover", coverUrl(n, r), "imageList", newsImages(n, r),
            "createuserid", n.get("createuserid"), "isnew", n.has("isnew") ? n.get("isnew") : "0", "createdate", n.get("createdate"), "webcontent", n.get("webcontent"),
            "avatarurl", n.get("avatarurl"), "audittype", n.get("audittype"), "shareurl", newsUrl(n, r), "url", newsUrl(n, r));
    }

    /** A contact book record as ContactRecordListModel reads it. */
    private static JsonObject review(Store st, JsonObject review, Store.Session me) {
        JsonObject child = st.get("students", Store.str(review, "studentId"));
        JsonObject teacher = st.get("staff", Store.str(review, "staffId"));
        String mine = me.staffId.equals(Store.str(review, "staffId")) ? "1" : "0";
        List<JsonObject> comments = st.where("reviewComments", "reviewId", Store.str(review, "reviewId"));
        java.util.Collections.reverse(comments); // newest first, as the page adds its own
        return Json.obj("id", review.get("reviewId"), "student_name", child == null ? "" : child.get("studentName"),
            "teacher_name", teacher == null ? "" : teacher.get("name"), "teacher_avatarurl", teacher == null ? "" : teacher.get("avatar"),
            "have_newreply", nz(Store.str(review, "haveNewReply")), "start_date", review.get("startDate"), "end_date", review.get("endDate"),
            "content", review.get("content"), "reply_content", nz(Store.str(review, "reply")), "replyParentId", nz(Store.str(review, "replyParentId")),
            "is_new", nz(Store.str(review, "isNew")), "can_edit", mine, "can_del", mine, "img", new JsonArray(),
            "commentList", Json.arr(comments),
            "behave", new JsonArray());
    }

    /** The children of a child's class by the flowers each earned in the month (yyyyMM), most first; [flowers] gets each one's count. */
    static List<JsonObject> byFlowers(Store st, JsonObject child, String month, java.util.Map<String, Long> flowers) {
        List<JsonObject> kids = st.where("students", "classId", Store.str(child, "classId"));
        for (JsonObject k : kids) {
            long sum = 0;
            for (JsonObject p : st.where("points", "studentId", Store.str(k, "studentId"))) {
                String at = java.time.Instant.ofEpochSecond(p.get("time").getAsLong()).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString();
                if (at.substring(0, 7).replace("-", "").equals(month)) sum += p.get("score").getAsLong();
            }
            flowers.put(Store.str(k, "studentId"), sum);
        }
        kids.sort((a, b) -> Long.compare(flowers.get(Store.str(b, "studentId")), flowers.get(Store.str(a, "studentId"))));
        return kids;
    }

    /**
     * Leave requests: a parent asks the child's class teachers (roleid 2, isleader 0), a teacher the
     * school's leaders (roleid 1); the request waits (state 0) and lists among the asker's own, newest first.
     */
    private static void leaves(ApiServer s, Store st) {
        s.keyRoute("getapprovallist", r -> withSession(st, r, me -> {
            JsonObject child = me.isParent() ? st.get("students", me.studentId) : null;
            JsonArray out = new JsonArray();
            for (JsonObject t : st.where("staff", "instId", me.instId)) {
                boolean approves = child != null ? Store.contains(Store.array(t, "classIds"), Store.str(child, "classId"))
                    : "1".equals(Store.str(t, "isLeader")) && !me.staffId.equals(Store.str(t, "staffId"));
                if (approves) out.add(Json.obj("id", t.get("staffId"), "name", t.get("name"), "tel", t.get("mobile"),
                    "avatarurl", t.get("avatar"), "isleader", child != null ? "0" : "1", "roleid", child != null ? "2" : "1"));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("publishleavemsg", r -> withSession(st, r, me -> {
            for (String f : new String[]{"approvaluserid", "starttime", "endtime", "reason"}) {
                if (r.str(f) == null || r.str(f).isBlank()) return fail(4004, f + " is empty");
            }
            JsonObject approver = st.get("staff", r.str("approvaluserid"));
            if (approver == null) return fail(4004, "approver " + r.str("approvaluserid") + " not found");
            JsonObject who = MomentRoutes.who(st, me);
            JsonObject child = me.isParent() ? st.get("students", me.studentId) : null;
            JsonObject leave = st.insert("leaves", Json.obj("id", st.nextId(), "approvaluserid", approver.get("staffId"),
                "approvalrole", r.integer("approvalrole", 2), "leaveuserid", me.userId(), "leaverole", me.isParent() ? 3 : 2,
                "leavestuid", nz(me.studentId), "leavetype", r.integer("leavetype", 1), "starttime", r.str("starttime"),
                "endtime", r.str("endtime"), "reason", r.str("reason"), "state", 0, "cancelstate", "0", "replay", "",
                "approvaltime", "", "approvalname", approver.get("name"), "approvalavatarurl", approver.get("avatar"),
                "approvaltel", approver.get("mobile"), "leaveusername", who.get("userName"), "leaveusertel", me.mobile,
                "leavestuname", child == null ? "" : child.get("studentName"), "avatarurl", who.get("avatar"),
                "leavestuavatarurl", child == null ? "" : child.get("avatar"), "createtime", now()));
            return ok(Json.obj("id", leave.get("id")));
        }));
        // The approver passes (state 1) or refuses (2) a waiting request with a reply.
        s.keyRoute("openleavemsg_setleavemsgstate", r -> withSession(st, r, me -> {
            JsonObject leave = st.get("leaves", r.str("leaveid"));
            if (leave == null || !me.staffId.equals(Store.str(leave, "approvaluserid"))) return fail(4004, "leave " + r.str("leaveid") + " not found");
            int state = r.integer("state", 0);
            if (state != 1 && state != 2) return fail(4004, "state must be 1 or 2");
            if (!"0".equals(Store.str(leave, "state"))) return fail(4004, "the leave is already answered");
            leave.addProperty("state", state);
            leave.addProperty("replay", nz(r.str("replay")));
            leave.addProperty("approvaltime", now());
            return ok(new JsonObject());
        }));
        // Cancelling: the asker asks (state 1), the approver agrees (2) or refuses (3); cancelstate keeps the step.
        s.keyRoute("revocationleave", r -> withSession(st, r, me -> {
            JsonObject leave = st.get("leaves", r.str("leaveid"));
            String state = nz(r.str("state"));
            boolean asker = me.userId().equals(Store.str(leave, "leaveuserid"));
            if (leave == null || !(asker ? state.equals("1") : me.staffId.equals(Store.str(leave, "approvaluserid")) && (state.equals("2") || state.equals("3")))) {
                return fail(4004, "leave " + r.str("leaveid") + " can't take cancel state " + state);
            }
            leave.addProperty("cancelstate", state);
            return ok(new JsonObject());
        }));
        s.keyRoute("getleavemsglist", r -> withSession(st, r, me -> {
            List<JsonObject> mine = st.where("leaves", "leaveuserid", me.userId());
            JsonArray out = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(mine.size(), start + r.integer("count", 10)); i++) out.add(mine.get(mine.size() - 1 - i));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
    }

    /**
     * The school's cookbook: a teacher publishes a day's menu (meal n of the weekday as title_wn and
     * foodname_wn); a day without one shows the school's standing menu of its weekday (seed), if any.
     */
    private static void cookbook(ApiServer s, Store st) {
        s.keyRoute("opennewfood_addfoodcontents", r -> withSession(st, r, me -> {
            if (me.staffId.isEmpty()) return fail(4003, "only teachers publish the cookbook");
            int weekday = r.integer("weekday", 0);
            String date = r.str("date");
            if (weekday < 1 || weekday > 7 || date == null || date.isEmpty()) return fail(4004, "weekday or date is empty");
            JsonObject food = r.json("food").isJsonObject() ? r.json("food").getAsJsonObject() : new JsonObject();
            JsonArray content = new JsonArray();
            for (int n = 1; n <= 8; n++) {
                String dishes = food.has("foodname_" + weekday + n) ? food.get("foodname_" + weekday + n).getAsString() : "";
                String title = food.has("title_" + weekday + n) ? food.get("title_" + weekday + n).getAsString() : "";
                if (!dishes.isEmpty() || !title.isEmpty()) content.add(Json.obj("id", String.valueOf(n), "title", title, "descript", dishes, "foodtype", n));
            }
            JsonArray images = new JsonArray();
            for (String url : r.all("images")) images.add(java.net.URLDecoder.decode(url, StandardCharsets.UTF_8));
            st.insert("cookbooks", Json.obj("cookbookId", me.instId + ":" + date, "instId", me.instId, "date", date,
                "weekday", weekday, "content", content, "images", images));
            return ok(new JsonObject());
        }));
        s.keyRoute("opennewfood_getfoodcontents", r -> withSession(st, r, me -> {
            JsonObject menu = st.get("cookbooks", me.instId + ":" + nz(r.str("date")));
            if (menu == null) menu = st.get("cookbooks", me.instId + ":weekday" + r.integer("weekday", 0));
            JsonArray out = new JsonArray();
            if (menu != null) out.add(Json.obj("weekday", String.valueOf(r.integer("weekday", 0)), "schoolid", me.instId,
                "content", Store.array(menu, "content"), "images", Store.array(menu, "images"), "shareurl", r.server.baseUrl() + "cookbook_page/" + Store.str(menu, "cookbookId")));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // The day's menu as its share link opens it: each meal's title and dishes, then its pictures.
        s.route("GET", "/cookbook_page/{id}", r -> {
            JsonObject menu = st.get("cookbooks", r.str("id"));
            if (menu == null) throw ApiServer.notFound("menu " + r.str("id") + " not found");
            StringBuilder html = new StringBuilder("<html><body>");
            for (JsonElement c : Store.array(menu, "content")) {
                html.append("<h3>").append(Store.str(c.getAsJsonObject(), "title").replace("&", "&amp;").replace("<", "&lt;")).append("</h3><p>")
                    .append(Store.str(c.getAsJsonObject(), "descript").replace("&", "&amp;").replace("<", "&lt;")).append("</p>");
            }
            for (JsonElement img : Store.array(menu, "images")) html.append("<img src=\"").append(img.getAsString().replace("\"", "&quot;")).append("\">");
            return new Store.Blob("cookbook.html", "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    /**
     * Older screens and fragments: read marks, a user's chat groups, the school's attendance by day,
     * joining a class, a child's family count, the school's activation and its month's rankings, enrolment applications, a class's children to pick.
     */
    private static void screensAToC(ApiServer s, Store st) {
        // A page read marks its kind read for the caller: moments (action), other messages (message, from fromuserid when
        // given), a notice (notify; all without objectid), the child's contact book records (review).
        s.keyRoute("read_state_flag", r -> withSession(st, r, me -> {
            String type = r.str("readtype");
            if (type == null || type.isEmpty()) return fail(4004, "readtype is empty");
            String object = nz(r.str("objectid"));
            String from = nz(r.str("fromuserid"));
            for (JsonObject m : st.where("messages", "toUserId", me.userId())) {
                boolean moment = "1".equals(Store.str(m, "cateID"));
                if ("action".equals(type) && moment || "message".equals(type) && !moment && (from.isEmpty() || from.equals(Store.str(m, "sendUserId")))) {
                    m.addProperty("read", true);
                }
            }
            if ("notify".equals(type)) {
                for (JsonObject n : visibleNotices(st, me)) {
                    JsonArray readers = Store.array(n, "readers");
                    if ((object.isEmpty() || object.equals(Store.str(n, "id"))) && !Store.contains(readers, me.userId())) readers.add(me.userId());
                }
            }
            if ("review".equals(type) && me.isParent()) {
                for (JsonObject review : st.where("reviews", "studentId", me.studentId)) {
                    if (!Store.contains(Store.array(review, "readers"), me.userId())) Store.array(review, "readers").add(me.userId());
                }
            }
            return ok(new JsonObject());
        }));
        // The caller's chat groups: the IM teams it is a member of.
        s.keyRoute("contact_chat_group", r -> withSession(st, r, me -> {
            JsonArray out = new JsonArray();
            for (JsonObject team : st.rows("teams")) {
                for (JsonElement e : Store.array(team, "members")) {
                    if (!me.userId().equals(Store.str(e.getAsJsonObject(), "userId"))) continue;
                    out.add(Json.obj("groupId", team.get("teamId"), "groupName", team.get("teamName"), "avatar", team.get("teamIcon")));
                    break;
                }
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // A day's attendance (attendday) of a class's children (classid; type 2: the school's staff), as attendance() gives it.
        s.keyRoute("openattend_getusersonedayattend", r -> withSession(st, r, me -> {
            List<JsonObject> users = r.integer("type", 1) == 2 ? st.where("staff", "instId", me.instId) : st.where("students", "classId", nz(r.str("classid")));
            return ok(Json.obj("records", attendance(st, users, nz(r.str("attendday")))));
        }));
        s.keyRoute("openattend_getmanualattendstu", r -> withSession(st, r, me ->
            Json.obj("result", 0, "msg", "", "data", attendance(st, st.where("students", "classId", nz(r.str("classid"))), nz(r.str("attendday"))))));
        // The school's children who came on attendday by class, and its rates of that day, of its week and of its month so far.
        Handler schoolDay = r -> withSession(st, r, me -> {
            java.time.LocalDate day = java.time.LocalDate.parse(r.need("attendday"));
            JsonArray classes = new JsonArray();
            List<JsonObject> kids = new ArrayList<>();
            int arrived = 0;
            for (JsonObject c : st.where("classes", "instId", me.instId)) {
                List<JsonObject> its = st.where("students", "classId", Store.str(c, "classId"));
                int in = present(st, its, day, day);
                arrived += in;
                kids.addAll(its);
                classes.add(Json.obj("classid", c.get("classId"), "classname", c.get("name"), "arrive", String.valueOf(in), "noarrive", String.valueOf(its.size() - in)));
            }
            return ok(Json.obj("day", rate(st, kids, day, day), "week", rate(st, kids, day.with(java.time.DayOfWeek.MONDAY), day),
                "mon", rate(st, kids, day.withDayOfMonth(1), day), "attend", arrived + "/" + kids.size(), "class", classes));
        });
        s.keyRoute("openattend_getschoolattendstatistics", schoolDay);
        s.keyRoute("openattend_refreshschoolattendstatistics", schoolDay);
        // A teacher signs in children (students: studentid) or a leader teachers (teachers: teacherid) on attendday at the
        // time of attendtime, as the gate would have: they count as arrived that day.
        Handler signIn = r -> withSession(st, r, me -> {
            if (me.staffId.isEmpty()) return fail(4003, "only teachers sign others in");
            String day = nz(r.str("attendday"));
            JsonElement who = r.json(r.json("students").isJsonNull() ? "teachers" : "students");
            if (who.isJsonPrimitive()) who = com.google.gson.JsonParser.parseString(who.getAsString());
            if (day.isEmpty() || !who.isJsonArray() || who.getAsJsonArray().size() == 0) return fail(4004, "attendday or the ones to sign in is empty");
            for (JsonElement e : who.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String time = nz(Store.str(o, "attendtime"));
                long at = java.time.LocalDateTime.parse(day + "T" + (time.length() >= 19 ? time.substring(11, 19) : "08:00:00"))
                    .atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
                st.insert("gateOpenings", Json.obj("id", st.nextId(), "mid", "", "cardNo", "",
                    "userId", Store.str(o, o.has("studentid") ? "studentid" : "teacherid"), "time", at));
            }
            return ok(new JsonObject());
        });
        s.keyRoute("openattend_retroactive", signIn);
        s.keyRoute("openattend_tretroactive", signIn);
        // A class teacher puts children (students: ids by commas) on leave for leavedate: an approved leave of that day.
        // A new family asks to join a class with its child (join_class_add, before any login); the class's teachers list the
        // requests (check_join_class_list: by child's name, class and state, 2 waiting, 1 agreed, 3 refused) and answer them
        // (openuserverify_do): an agreed one makes the child a member of the class, with the asker as its parent by that mobile.
        s.keyRoute("join_class_add", r -> {
            for (String f : new String[]{"mobile", "classid", "studentname"}) if (nz(r.str(f)).isBlank()) return fail(4004, f + " is empty");
            JsonObject cls = st.get("classes", r.str("classid"));
            if (cls == null) return fail(4004, "class " + r.str("classid") + " not found");
            JsonObject ask = st.insert("joinRequests", Json.obj("id", st.nextId(), "classId", cls.get("classId"), "className", cls.get("name"),
                "name", r.str("studentname"), "mobile", r.str("mobile"), "password", nz(r.str("uu_pwd")), "reCode", nz(r.str("country_code")),
                "sex", nz(r.str("sex")), "birthday", nz(r.str("birthday")), "relation", nz(r.str("relation")), "time", now(),
                "verified", 2, "operatorName", "", "operatorTime", ""));
            return ok(Json.obj("id", ask.get("id")));
        });
        s.keyRoute("check_join_class_list", r -> withSession(st, r, me -> {
            JsonObject teacher = st.get("staff", me.staffId);
            if (teacher == null) return fail(4003, "only teachers check who joins");
            String name = nz(r.str("studentname"));
            String cls = nz(r.str("classid"));
            int verified = r.integer("verified", 0);
            List<JsonObject> asks = new ArrayList<>();
            for (JsonObject a : st.rows("joinRequests")) {
                if (Store.contains(Store.array(teacher, "classIds"), Store.str(a, "classId")) && (cls.isEmpty() || cls.equals(Store.str(a, "classId")))
                    && Store.str(a, "name").contains(name) && (verified == 0 || verified == a.get("verified").getAsInt())) asks.add(0, a);
            }
            JsonArray out = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(asks.size(), start + r.integer("count", 20)); i++) {
                out.add(Json.copy(asks.get(i), "id", "className", "name", "mobile", "time", "verified", "operatorName", "operatorTime"));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("openuserverify_do", r -> withSession(st, r, me -> {
            JsonObject teacher = st.get("staff", me.staffId);
            JsonObject ask = st.get("joinRequests", r.str("id"));
            int verified = r.integer("verified", 0);
            if (teacher == null || ask == null || !Store.contains(Store.array(teacher, "classIds"), Store.str(ask, "classId"))) return fail(4004, "request " + r.str("id") + " not found");
            if (verified != 1 && verified != 3) return fail(4004, "verified must be 1 or 3");
            if (ask.get("verified").getAsInt() != 2) return fail(4004, "the request is already answered");
            ask.addProperty("verified", verified);
            ask.add("operatorName", teacher.get("name"));
            ask.addProperty("operatorTime", now());
            if (verified == 1) {
                String mobile = Store.str(ask, "mobile");
                JsonObject parent = AuthRoutes.parentOf(st, mobile);
                if (st.get("accounts", mobile) == null) {
                    st.insert("accounts", Json.obj("mobile", mobile, "reCode", Store.str(ask, "reCode"), "password", ask.get("password"), "accId", "acc_" + st.nextId()));
                }
                if (parent == null) {
                    parent = st.insert("parents", Json.obj("parentId", st.nextId(), "mobile", mobile, "parentName", mobile,
                        "accId", Store.str(st.get("accounts", mobile), "accId"), "avatar", "", "codeList", new JsonArray()));
                }
                JsonObject cls = st.get("classes", Store.str(ask, "classId"));
                st.insert("students", Json.obj("studentId", st.nextId(), "instId", cls.get("instId"), "classId", cls.get("classId"),
                    "studentName", ask.get("name"), "gender", "2".equals(Store.str(ask, "sex")) ? 2 : 1, "avatar", "", "birthday", ask.get("birthday"),
                    "cardNo", "", "parents", Json.arr(List.of(Json.obj("parentId", parent.get("parentId"), "relation",
                        Store.str(ask, "relation").isEmpty() ? 20 : Integer.parseInt(Store.str(ask, "relation")))))));
            }
            return ok(new JsonObject());
        }));
        // The me tab's family count: the child's (babyid) parents.
        s.keyRoute("openuserattribute_getbabyfamilycount", r -> withSession(st, r, me -> {
            JsonObject child = st.get("students", nz(r.str("babyid")).isEmpty() ? me.studentId : r.str("babyid"));
            if (child == null) return fail(4004, "student " + r.str("babyid") + " not found");
            return ok(Json.obj("familynumber", String.valueOf(Store.array(child, "parents").size())));
        }));
        // The school's activation: its children whose family has logged in (openpoints_activating), or earned flowers
        // today (openpoints_dateactivating), of all its children, with each class's count, most first.
        for (String key : new String[]{"openpoints_activating", "openpoints_dateactivating"}) {
            boolean today = key.endsWith("dateactivating");
            s.keyRoute(key, r -> withSession(st, r, me -> {
                java.util.Set<String> active = new java.util.HashSet<>();
                for (Store.Session on : st.sessions.values()) {
                    JsonObject parent = today ? null : AuthRoutes.parentOf(st, on.mobile);
                    if (parent != null) active.add(Store.str(parent, "parentId"));
                }
                String day = java.time.LocalDate.now().toString();
                List<JsonObject> classes = new ArrayList<>();
                int all = 0;
                int in = 0;
                for (JsonObject c : st.where("classes", "instId", me.instId)) {
                    List<JsonObject> kids = st.where("students", "classId", Store.str(c, "classId"));
                    int n = 0;
                    for (JsonObject k : kids) {
                        boolean on = false;
                        for (JsonElement p : Store.array(k, "parents")) on |= active.contains(Store.str(p.getAsJsonObject(), "parentId"));
                        for (JsonObject pt : st.where("points", "studentId", Store.str(k, "studentId"))) {
                            on |= today && java.time.Instant.ofEpochSecond(pt.get("time").getAsLong()).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString().equals(day);
                        }
                        if (on) n++;
                    }
                    all += kids.size();
                    in += n;
                    classes.add(Json.obj("class_name", c.get("name"), "active_num", String.valueOf(n), "class_num", String.valueOf(kids.size())));
                }
                classes.sort((a, b) -> Integer.compare(b.get("active_num").getAsInt(), a.get("active_num").getAsInt()));
                JsonArray list = new JsonArray();
                int start = Math.max(0, r.integer("start", 0));
                for (int i = start; i < Math.min(classes.size(), start + r.integer("count", 10)); i++) {
                    classes.get(i).addProperty("ranking", i + 1);
                    list.add(classes.get(i));
                }
                return ok(Json.obj("activte_num", String.valueOf(in), "class_num", String.valueOf(all), "list", list));
            }));
        }
        // The month's (yyyy-MM) ranking of the school's children by flowers, of its classes by their children's flowers,
        // and of its teachers by the flowers they earned (exps), most first.
        s.keyRoute("openpoints_students", r -> withSession(st, r, me -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject k : ContactRoutes.studentsOfInst(st, me.instId)) {
                rows.add(Json.obj("student_name", k.get("studentName"), "flowers", String.valueOf(monthPoints(st, "studentId", Store.str(k, "studentId"), r.str("month")))));
            }
            return Json.obj("result", 0, "msg", "", "data", byCount(rows, "flowers"));
        }));
        s.keyRoute("openpoints_classactive", r -> withSession(st, r, me -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : st.where("classes", "instId", me.instId)) {
                long flowers = 0;
                for (JsonObject k : st.where("students", "classId", Store.str(c, "classId"))) flowers += monthPoints(st, "studentId", Store.str(k, "studentId"), r.str("month"));
                String teacher = "";
                for (JsonObject t : st.where("staff", "instId", me.instId)) if (teacher.isEmpty() && Store.contains(Store.array(t, "classIds"), Store.str(c, "classId"))) teacher = Store.str(t, "name");
                rows.add(Json.obj("id", c.get("classId"), "class_name", c.get("name"), "flowers", String.valueOf(flowers), "teacher_name", teacher));
            }
            return Json.obj("result", 0, "msg", "", "data", byCount(rows, "flowers"));
        }));
        s.keyRoute("openpoints_teacheractive", r -> withSession(st, r, me -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : st.where("staff", "instId", me.instId)) {
                rows.add(Json.obj("teacher_name", t.get("name"), "exps", String.valueOf(monthPoints(st, "userId", Store.str(t, "staffId"), r.str("month")))));
            }
            return Json.obj("result", 0, "msg", "", "data", byCount(rows, "exps"));
        }));
        // The school's enrolment applications (table "applications", from its web form: seed) by state (type: 0 pending,
        // 1 following, 2 registered, 3 invalid), newest first; a teacher sets an application's state and keeps its visits.
        s.keyRoute("openbook_getbooklist", r -> withSession(st, r, me -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject a : st.where("applications", "instId", me.instId)) if (Store.str(a, "type").equals(String.valueOf(r.integer("type", 0)))) mine.add(0, a);
            JsonArray out = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(mine.size(), start + r.integer("count", 10)); i++) out.add(Json.copy(mine.get(i), "id", "name", "age", "tel", "source", "date"));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("openbook_setstatus", r -> withSession(st, r, me -> {
            JsonObject a = st.get("applications", r.str("id"));
            int type = r.integer("type", -1);
            if (a == null || me.staffId.isEmpty() || !me.instId.equals(Store.str(a, "instId"))) return fail(4004, "application " + r.str("id") + " not found");
            if (type < 0 || type > 3) return fail(4004, "type must be 0 to 3");
            a.addProperty("type", type);
            return ok(new JsonObject());
        }));
        s.keyRoute("openbook_addvisit", r -> withSession(st, r, me -> {
            JsonObject a = st.get("applications", r.str("id"));
            if (a == null || me.staffId.isEmpty() || !me.instId.equals(Store.str(a, "instId"))) return fail(4004, "application " + r.str("id") + " not found");
            if (nz(r.str("content")).isBlank()) return fail(4004, "content is empty");
            Store.array(a, "visits").add(Json.obj("id", st.nextId(), "content", r.str("content"), "date", now()));
            return ok(new JsonObject());
        }));
        s.keyRoute("openbook_getvisitlist", r -> withSession(st, r, me -> {
            JsonObject a = st.get("applications", r.str("id"));
            if (a == null || !me.instId.equals(Store.str(a, "instId"))) return fail(4004, "application " + r.str("id") + " not found");
            JsonArray visits = Store.array(a, "visits");
            JsonArray out = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(visits.size(), start + r.integer("count", 10)); i++) out.add(visits.get(visits.size() - 1 - i));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // The children of a class (classid), for a teacher to pick one who is picked up.
        s.keyRoute("openpickupmsg_getstudentsbyclassid", r -> withSession(st, r, me -> {
            JsonArray out = new JsonArray();
            for (JsonObject k : st.where("students", "classId", nz(r.str("classid")))) {
                out.add(Json.obj("id", k.get("studentId"), "name", k.get("studentName"), "avatarurl", k.get("avatar")));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("openattend_teachermanualleave", r -> withSession(st, r, me -> {
            JsonObject teacher = st.get("staff", me.staffId);
            String day = nz(r.str("leavedate"));
            if (teacher == null) return fail(4003, "only teachers put children on leave");
            if (day.isEmpty() || nz(r.str("students")).isBlank()) return fail(4004, "leavedate or students is empty");
            for (String id : r.str("students").split(",")) {
                JsonObject child = st.get("students", id.trim());
                if (child == null) return fail(4004, "student " + id + " not found");
                st.insert("leaves", Json.obj("id", st.nextId(), "approvaluserid", me.staffId, "approvalrole", 2, "leaveuserid", "", "leaverole", 3,
                    "leavestuid", child.get("studentId"), "leavetype", 1, "starttime", day + " 00:00", "endtime", day + " 23:59", "reason", "",
                    "state", 1, "cancelstate", "0", "replay", "", "approvaltime", now(), "approvalname", teacher.get("name"),
                    "leavestuname", child.get("studentName"), "leavestuavatarurl", child.get("avatar"), "createtime", now()));
            }
            return ok(new JsonObject());
        }));
        // A teacher's or child's days of a month (month, userid; flag 1 a child, 2 a teacher) it passed the gate, a teacher's
        // own day (teacherattend) or a leader's look at a teacher's (openattend_getteacheronedayattends: userid): each pass.
        s.keyRoute("openattend_getuserattenddays", r -> withSession(st, r, me ->
            ok(Json.obj("month", nz(r.str("month")), "days", gateDays(st, nz(r.str("userid")), nz(r.str("month")))))));
        Handler teacherDay = r -> withSession(st, r, me -> {
            JsonObject t = st.get("staff", r.str("userid") != null ? r.str("userid") : me.staffId);
            if (t == null) return fail(4004, "teacher not found");
            String day = nz(r.str("attendday"));
            JsonArray out = new JsonArray();
            for (JsonObject g : st.where("gateOpenings", "userId", Store.str(t, "staffId"))) {
                java.time.LocalDateTime at = java.time.LocalDateTime.ofInstant(java.time.Instant.ofEpochSecond(g.get("time").getAsLong()), java.time.ZoneId.systemDefault());
                if (!at.toLocalDate().toString().equals(day)) continue;
                out.add(Json.obj("teacherid", t.get("staffId"), "teachername", t.get("name"), "attendday", day,
                    "weekday", String.valueOf(at.getDayOfWeek().getValue()), "attendtime", at.format(java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss")),
                    "capture", "", "ipccapture", "", "machineTypeName", "Gate", "is_disinfect", 0));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        });
        s.keyRoute("teacherattend", teacherDay);
        s.keyRoute("openattend_getteacheronedayattends", teacherDay);
        // A teacher's own signature, address and name (on its staff rows; address and name come URL-encoded twice), and an
        // account's password (resetuserpwd, see newPassword).
        s.keyRoute("setusersignature", r -> withSession(st, r, me -> {
            for (JsonObject t : AuthRoutes.staffRows(st, me.mobile)) t.addProperty("signature", nz(r.str("signature")));
            return ok(Json.obj("signature", nz(r.str("signature"))));
        }));
        s.keyRoute("setuseraddress", r -> withSession(st, r, me -> {
            String address = java.net.URLDecoder.decode(nz(r.str("useraddress")), StandardCharsets.UTF_8);
            for (JsonObject t : AuthRoutes.staffRows(st, me.mobile)) t.addProperty("address", address);
            return ok(new JsonObject());
        }));
        s.keyRoute("modifyusername", r -> withSession(st, r, me -> {
            String name = java.net.URLDecoder.decode(nz(r.str("newname")), StandardCharsets.UTF_8);
            if (name.isBlank()) return fail(4004, "newname is empty");
            for (JsonObject t : AuthRoutes.staffRows(st, me.mobile)) t.addProperty("name", name);
            return ok(new JsonObject());
        }));
        s.keyRoute("resetuserpwd", r -> withSession(st, r, me -> newPassword(st.get("accounts", me.mobile), r)));
        // A school's hidden trouble reports (table "dangerNotes", the older hidden trouble pages): a teacher reports one (title
        // and content required), the school's list by state (type: 0 waiting, 1 handled, 2 needing nothing), a teacher sets it.
        s.keyRoute("opendangernote_adddangernote", r -> withSession(st, r, me -> {
            if (me.staffId.isEmpty()) return fail(4003, "only teachers report hidden trouble");
            if (nz(r.str("title")).isBlank() || nz(r.str("content")).isBlank()) return fail(4004, "title or content is empty");
            JsonArray imgs = new JsonArray(); // the app's uploads come as keys, stored as the URLs that serve them
            if (r.json("imgs").isJsonArray()) for (JsonElement i : r.json("imgs").getAsJsonArray()) imgs.add(CloudRoutes.mediaUrl(st, r, i.getAsString()));
            JsonObject n = st.insert("dangerNotes", Json.obj("id", st.nextId(), "instId", me.instId, "title", r.str("title"),
                "content", r.str("content"), "imgs", imgs, "publisherid", me.userId(), "publishername", MomentRoutes.who(st, me).get("userName"),
                "date", now(), "type", "0"));
            return ok(n); // the stored report, which the publish page adds to its list
        }));
        s.keyRoute("opendangernote_getdangernotelist", r -> withSession(st, r, me -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject n : st.where("dangerNotes", "instId", me.instId)) if (nz(r.str("state")).equals(Store.str(n, "type"))) mine.add(0, n);
            JsonArray out = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(mine.size(), start + r.integer("count", 10)); i++) out.add(mine.get(i));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("opendangernote_setstatus", r -> withSession(st, r, me -> {
            JsonObject n = st.get("dangerNotes", nz(r.str("id")));
            if (n == null || me.staffId.isEmpty() || !me.instId.equals(Store.str(n, "instId"))) return fail(4004, "report " + r.str("id") + " not found");
            if (!"1".equals(r.str("state")) && !"2".equals(r.str("state"))) return fail(4004, "state must be 1 or 2");
            n.addProperty("type", r.str("state"));
            return ok(new JsonObject());
        }));
        // A class teacher adds a child to its class (opencontact_addstudent: name, classId, parent: [{parentIdentify, tel}], card:
        // [numbers]); a family mobile without an account gets one with the password the add page tells (TeacherLoginData.defaultpsd).
        // A teacher copies last week's cookbook (each day's published menu) to the week of finddate, its Monday.
        s.keyRoute("opennewfood_copylastweekfood", r -> withSession(st, r, me -> {
            if (me.staffId.isEmpty()) return fail(4003, "only teachers publish the cookbook");
            java.time.LocalDate monday;
            try {
                monday = java.time.LocalDate.parse(nz(r.str("finddate")));
            } catch (java.time.format.DateTimeParseException e) {
                return fail(4004, "finddate is not a date");
            }
            int copied = 0;
            for (int d = 0; d < 7; d++) {
                JsonObject menu = st.get("cookbooks", me.instId + ":" + monday.minusDays(7 - d));
                if (menu == null) continue;
                String date = monday.plusDays(d).toString();
                st.insert("cookbooks", Json.obj("cookbookId", me.instId + ":" + date, "instId", me.instId, "date", date,
                    "weekday", menu.get("weekday"), "content", menu.get("content"), "images", menu.get("images")));
                copied++;
            }
            return copied == 0 ? fail(4004, "last week has no cookbook") : ok(new JsonObject());
        }));
        // The comment templates holding content, from all categories, paged by start and count (the template search page).
        s.keyRoute("openreview_searchtemplate", r -> withSession(st, r, me -> {
            JsonArray out = new JsonArray();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : st.rows("templateCategories")) {
                JsonArray all = Store.array(c, "templates");
                for (int i = 0; i < all.size(); i++) {
                    if (!all.get(i).getAsString().contains(nz(r.str("content")))) continue;
                    found.add(Json.obj("id", Store.str(c, "categoryId") + "-" + (i + 1), "content", all.get(i).getAsString(),
                        "child_title", c.get("name"), "imgurl", "", "can_del", "0"));
                }
            }
            for (JsonObject t : st.where("reviewTemplates", "staffId", me.staffId)) { // the teacher's own
                if (Store.str(t, "content").contains(nz(r.str("content"))))
                    found.add(Json.obj("id", t.get("id"), "content", t.get("content"), "child_title", "", "imgurl", "", "can_del", "1"));
            }
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(found.size(), start + r.integer("count", 20)); i++) out.add(found.get(i));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // Older screens: a teacher keeps a contact book record's text as its own template (the body its URL-encoded JSON).
        s.keyRoute("openreview_addreviewtemplate", r -> withSession(st, r, me -> {
            if (st.get("staff", me.staffId) == null) return fail(4003, "only teachers keep templates");
            if (nz(r.str("content")).isBlank()) return fail(4004, "content is empty");
            return ok(st.insert("reviewTemplates", Json.obj("id", st.nextId(), "staffId", me.staffId, "content", r.str("content").trim())));
        }));
        s.keyRoute("opencontact_addstudent", r -> withSession(st, r, me -> {
            JsonObject teacher = st.get("staff", me.staffId);
            JsonObject cls = st.get("classes", nz(r.str("classId")));
            if (teacher == null || cls == null || !Store.contains(Store.array(teacher, "classIds"), Store.str(cls, "classId"))) return fail(4004, "class " + r.str("classId") + " not found");
            JsonElement family = r.json("parent");
            if (nz(r.str("name")).isBlank() || !family.isJsonArray() || family.getAsJsonArray().size() == 0) return fail(4004, "name or parent is empty");
            JsonArray parents = new JsonArray();
            for (JsonElement e : family.getAsJsonArray()) {
                String mobile = nz(Store.str(e.getAsJsonObject(), "tel"));
                if (mobile.isBlank()) return fail(4004, "tel is empty");
                JsonObject parent = familyMember(st, mobile);
                parents.add(Json.obj("parentId", parent.get("parentId"), "relation", Integer.parseInt(Store.str(e.getAsJsonObject(), "parentIdentify"))));
            }
            JsonArray cards = r.json("card").isJsonArray() ? r.json("card").getAsJsonArray() : new JsonArray();
            JsonObject child = st.insert("students", Json.obj("studentId", st.nextId(), "instId", cls.get("instId"), "classId", cls.get("classId"),
                "studentName", r.str("name"), "gender", 1, "avatar", "", "birthday", "", "cardNo", cards.size() > 0 ? cards.get(0).getAsString() : "", "parents", parents));
            return ok(Json.obj("id", child.get("studentId")));
        }));
        // The school's parent-child activities (the Christmas pages): the activity as the discover top's picture of type 1,
        // its messages and their replies (a reply to a reply names the one it answers), newest first, paged by start and count.
        s.keyRoute("get_discover_top", r -> withSession(st, r, me -> {
            JsonArray pictures = new JsonArray();
            for (JsonObject a : st.where("childActivities", "instId", me.instId)) {
                JsonObject v = Json.copy(a, "id", "type", "title", "imgurl", "contenturl", "detailimgurl", "contentweb", "enddate");
                List<JsonObject> said = st.where("childActivityMessages", "activityId", Store.str(a, "id"));
                v.addProperty("commentcount", String.valueOf(said.stream().filter(m -> Store.str(m, "rootId").isEmpty()).count()));
                v.addProperty("partakecount", String.valueOf(said.stream().map(m -> Store.str(m, "userid")).distinct().count()));
                likes(v, a, me);
                pictures.add(v);
            }
            return ok(Json.obj("pictures", pictures, "category", new JsonArray()));
        }));
        s.keyRoute("openparentchildactivity_activityleavingmessagelist", r -> withSession(st, r, me ->
            childActivityMessages(st, r, me, "activityId", "rootId", "")));
        s.keyRoute("openparentchildactivity_soncommentmessagelist", r -> withSession(st, r, me ->
            childActivityMessages(st, r, me, "rootId", "activityId", null)));
        s.keyRoute("openparentchildactivity_addactivityleavingmessage", r -> withSession(st, r, me -> {
            JsonObject activity = st.get("childActivities", nz(r.str("id")));
            if (activity == null) return fail(4004, "activity " + r.str("id") + " not found");
            return addChildActivityMessage(st, r, me, Store.str(activity, "id"), "", null);
        }));
        s.keyRoute("openparentchildactivity_addsonleavingmessage", r -> withSession(st, r, me -> {
            JsonObject to = st.get("childActivityMessages", nz(r.str("id")));
            if (to == null) return fail(4004, "message " + r.str("id") + " not found");
            String root = Store.str(to, "rootId").isEmpty() ? Store.str(to, "id") : Store.str(to, "rootId");
            return addChildActivityMessage(st, r, me, Store.str(to, "activityId"), root, Store.str(to, "rootId").isEmpty() ? null : to);
        }));
        // A visit to the activity's page (type 0), as the page reports each opening: kept on the activity with its visitor.
        s.keyRoute("openparentchildactivity_addvisit", r -> withSession(st, r, me -> {
            JsonObject activity = st.get("childActivities", nz(r.str("id")));
            if (activity == null) return fail(4004, "activity " + r.str("id") + " not found");
            Store.array(activity, "visits").add(Json.obj("userId", me.userId(), "type", nz(r.str("type")), "date", now()));
            return ok(new JsonObject());
        }));
        // A like (iszan 1) or its undoing (0) by the caller on the activity (type 0) or on one of its messages (type 1).
        s.keyRoute("openparentchildactivity_clicksupport", r -> withSession(st, r, me -> {
            JsonObject liked = st.get("1".equals(r.str("type")) ? "childActivityMessages" : "childActivities", nz(r.str("id")));
            if (liked == null) return fail(4004, "activity or message " + r.str("id") + " not found");
            JsonArray likes = Store.array(liked, "likes");
            likes.remove(new com.google.gson.JsonPrimitive(me.userId()));
            if ("1".equals(r.str("iszan"))) likes.add(me.userId());
            return ok(new JsonObject());
        }));
        // The music themes (seed) the older music picker lists with their counts, and a theme's (id) music.
        s.keyRoute("getthemes", r -> withSession(st, r, me -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : st.rows("musicThemes")) {
                out.add(Json.obj("id", t.get("themeId"), "groupName", t.get("name"), "count", st.where("music", "themeId", Store.str(t, "themeId")).size()));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("getmusicbytheme", r -> withSession(st, r, me -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : st.where("music", "themeId", r.str("id"))) out.add(Json.copy(m, "id", "name", "url"));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // The caller's community messages, newest first, paged by start and count: who follows it (type 1), the comments
        // on its posts (type 2) and the replies to its comments (type 6), as the community message page opens them (a user's
        // home page, the post, the comment).
        s.keyRoute("v1_interaction_getuserinteraction", r -> withSession(st, r, me -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : st.where("follows", "linkedId", me.userId())) {
                JsonObject who = st.get("staff", Store.str(f, "userId"));
                JsonObject parent = st.get("parents", Store.str(f, "userId"));
                rows.add(Json.obj("type", "1", "userid", f.get("userId"), "username", who != null ? who.get("name") : parent.get("parentName"),
                    "userhead", who != null ? who.get("avatar") : parent.get("avatar"), "postid", "", "commentid", "", "content", "", "date", nz(Store.str(f, "createdate"))));
            }
            for (JsonObject p : st.where("posts", "userId", me.userId())) {
                for (JsonObject c : st.where("postComments", "postId", Store.str(p, "postId"))) {
                    if (me.userId().equals(Store.str(c, "userid"))) continue;
                    rows.add(Json.obj("type", "2", "userid", c.get("userid"), "username", c.get("username"), "userhead", c.get("useravatar"),
                        "postid", p.get("postId"), "commentid", c.get("id"), "content", c.get("content"), "date", c.get("createdate")));
                }
            }
            for (JsonObject reply : st.rows("postReplies")) {
                JsonObject c = st.get("postComments", Store.str(reply, "commentId"));
                if (c == null || !me.userId().equals(Store.str(c, "userid")) || me.userId().equals(Store.str(reply, "userid"))) continue;
                rows.add(Json.obj("type", "6", "userid", reply.get("userid"), "username", reply.get("username"), "userhead", reply.get("useravatar"),
                    "postid", c.get("postId"), "commentid", c.get("id"), "content", reply.get("content"), "date", reply.get("createdate")));
            }
            rows.sort((a, b) -> Store.str(b, "date").compareTo(Store.str(a, "date")));
            JsonArray out = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(rows.size(), start + r.integer("count", 10)); i++) out.add(rows.get(i));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // The parenting guide's tab (type) of the school's discover contents: those of that category, paged by start and count.
        s.keyRoute("openchildworld_getcontentlistv36", r -> withSession(st, r, me -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : st.where("contents", "instId", me.instId)) if (nz(r.str("type")).equals(Store.str(c, "category"))) rows.add(c);
            JsonArray out = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(rows.size(), start + r.integer("count", 10)); i++) {
                JsonObject c = rows.get(i);
                out.add(Json.obj("id", c.get("contentId"), "title", c.get("title"), "contenturl", "", "pageviews", String.valueOf(c.get("pv")),
                    "thumbnail", c.get("cover"), "category", c.get("category"), "likecount", "0"));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // A reminder to enter a face: a system message to the school's teachers (pushType 2) or to the families of the class's
        // (classId) or the teacher's children (pushType 1) that have none.
        s.keyRoute("face_user_notice", r -> withSession(st, r, me -> {
            JsonObject teacher = st.get("staff", me.staffId);
            if (teacher == null) return fail(4003, "only teachers remind");
            List<JsonObject> who = new ArrayList<>();
            if ("2".equals(r.str("pushType"))) {
                for (JsonObject t : st.where("staff", "instId", me.instId)) if (!hasFace(t)) who.add(t);
            } else {
                for (JsonObject c : st.where("students", "instId", me.instId)) {
                    String cls = Store.str(c, "classId");
                    if (r.str("classId") != null ? !r.str("classId").equals(cls) : !"1".equals(Store.str(teacher, "isLeader")) && !Store.contains(Store.array(teacher, "classIds"), cls)) continue;
                    for (JsonElement e : Store.array(c, "parents")) {
                        JsonObject p = st.get("parents", Store.str(e.getAsJsonObject(), "parentId"));
                        if (p != null && !hasFace(p)) who.add(p);
                    }
                }
            }
            for (JsonObject u : who) {
                MessageRoutes.system(st, u.has("staffId") ? Store.str(u, "staffId") : Store.str(u, "parentId"), "Face", Store.str(teacher, "name") + " reminds you to enter your face");
            }
            return ok(new JsonObject());
        }));
        // A new phone for the caller's account (ChangePhoneActivity): a code sent to a phone without an account (3013 with one),
        // the phone the identifier it is checked by (3023 when wrong); the account, its parent or teacher and a system message
        // take the new phone, and the session of the old one ends.
        s.keyRoute("opensmsverification_gettelcode", r -> withSession(st, r, me -> {
            String tel = nz(r.str("tel")).trim();
            if (tel.isEmpty() || nz(r.str("captcha")).isEmpty()) return fail(4004, "tel or captcha is empty");
            if (!pictureCodeTyped(st, tel, r.str("captcha"))) return fail(3023, "wrong picture code");
            if (st.get("accounts", tel) != null) return fail(3013, "the mobile " + tel + " is registered");
            sendCode(st, tel);
            return ok(Json.obj("identifier", tel));
        }));
        s.keyRoute("opensmsverification_changeusertel", r -> withSession(st, r, me -> {
            String tel = nz(r.str("identifier"));
            if (st.get("accounts", tel) != null) return fail(3013, "the mobile " + tel + " is registered");
            if (!codeSent(st, tel, r.str("randcode"), true)) return fail(3023, "wrong verification code");
            if (st.get("accounts", me.mobile) == null) return fail(4004, "no account " + me.mobile);
            JsonObject account = st.remove("accounts", me.mobile);
            account.addProperty("mobile", tel);
            st.insert("accounts", account);
            for (String table : new String[]{"parents", "staff"}) {
                for (JsonObject u : st.where(table, "mobile", me.mobile)) u.addProperty("mobile", tel);
            }
            st.sessions.remove(me.token);
            MessageRoutes.system(st, me.userId(), "Phone", "Your phone is now " + tel);
            return ok(new JsonObject());
        }));
        // A school's broadcast speaker (sn) renamed (ChangePbConfigNameActivity), its name required.
        s.keyRoute("change_placement_broadcast_name", r -> withSession(st, r, me -> {
            JsonObject b = st.get("broadcasts", nz(r.str("sn")));
            if (b == null || !me.instId.equals(Store.str(b, "instId"))) return fail(4004, "broadcast " + r.str("sn") + " not found");
            if (nz(r.str("name")).isBlank()) return fail(4004, "name is empty");
            b.addProperty("name", r.str("name"));
            return ok(new JsonObject());
        }));
    }

    /** The messages whose field [by] is the request's id (and whose [other] is [otherIs] when given), newest first, each counting its replies and likes. */
    private static JsonObject childActivityMessages(Store st, Req r, Store.Session me, String by, String other, String otherIs) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : st.where("childActivityMessages", by, nz(r.str("id")))) {
            if (otherIs == null || otherIs.equals(Store.str(m, other))) rows.add(0, m);
        }
        JsonArray out = new JsonArray();
        int start = Math.max(0, r.integer("start", 0));
        for (int i = start; i < Math.min(rows.size(), start + r.integer("count", 10)); i++) {
            JsonObject v = rows.get(i).deepCopy();
            v.addProperty("totalnum", String.valueOf(st.where("childActivityMessages", "rootId", Store.str(v, "id")).size()));
            likes(v, rows.get(i), me);
            out.add(v);
        }
        return Json.obj("result", 0, "msg", "", "data", out);
    }

    /** Sets on [v] the like count of [liked] and whether the caller is among them, as zancount and iszan. */
    private static void likes(JsonObject v, JsonObject liked, Store.Session me) {
        JsonArray likes = Store.array(liked, "likes");
        v.remove("likes");
        v.addProperty("zancount", String.valueOf(likes.size()));
        v.addProperty("iszan", Store.contains(likes, me.userId()) ? "1" : "0");
    }

    private static JsonObject addChildActivityMessage(Store st, Req r, Store.Session me, String activityId, String rootId, JsonObject answered) {
        if (nz(r.str("content")).isBlank()) return fail(4004, "content is empty");
        JsonObject who = MomentRoutes.who(st, me);
        return ok(st.insert("childActivityMessages", Json.obj("id", st.nextId(), "activityId", activityId, "rootId", rootId,
            "userid", me.userId(), "username", who.get("userName"), "useravatar", who.get("avatar"), "content", r.str("content"),
            "createdate", now(), "zancount", "0", "iszan", "0", "fcommentid", answered == null ? "" : Store.str(answered, "id"),
            "fcommentname", answered == null ? "" : Store.str(answered, "username"))));
    }

    /** The days of month (yyyy-MM) userId passed the gate, as the attendance calendar reads them ("3,15,"). */
    private static String gateDays(Store st, String userId, String month) {
        java.util.TreeSet<Integer> days = new java.util.TreeSet<>();
        for (JsonObject g : st.where("gateOpenings", "userId", userId)) {
            java.time.LocalDate day = java.time.Instant.ofEpochSecond(g.get("time").getAsLong()).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
            if (day.toString().startsWith(month + "-")) days.add(day.getDayOfMonth());
        }
        StringBuilder list = new StringBuilder();
        for (int d : days) list.append(d).append(',');
        return list.toString();
    }

    /**
     * A day's attendance of children or staff: each signs in at its first pass of the gate that day and out at its last
     * (attendstate 1); one on an approved leave over the day is on leave (2); else it is absent (0).
     */
    private static JsonArray attendance(Store st, List<JsonObject> users, String day) {
        JsonArray out = new JsonArray();
        for (JsonObject u : users) {
            boolean staff = u.has("staffId");
            String id = Store.str(u, staff ? "staffId" : "studentId");
            List<String> times = new ArrayList<>();
            for (JsonObject g : st.where("gateOpenings", "userId", id)) {
                java.time.LocalDateTime at = java.time.LocalDateTime.ofInstant(java.time.Instant.ofEpochSecond(g.get("time").getAsLong()), java.time.ZoneId.systemDefault());
                if (at.toLocalDate().toString().equals(day)) times.add(at.toString().replace('T', ' '));
            }
            java.util.Collections.sort(times);
            boolean leave = false;
            for (JsonObject l : st.where("leaves", staff ? "leaveuserid" : "leavestuid", id)) {
                leave |= "1".equals(Store.str(l, "state")) && !"2".equals(Store.str(l, "cancelstate"))
                    && nz(Store.str(l, "starttime")).compareTo(day + " 23:59") <= 0 && nz(Store.str(l, "endtime")).compareTo(day) >= 0;
            }
            out.add(Json.obj("id", id, "name", u.get(staff ? "name" : "studentName"), "avatarurl", u.get("avatar"), "tel", staff ? u.get("mobile") : "",
                "signin", times.isEmpty() ? "" : times.get(0), "signout", times.isEmpty() ? "" : times.get(times.size() - 1),
                "attendstate", !times.isEmpty() ? "1" : leave ? "2" : "0", "isleader", staff ? nz(Store.str(u, "isLeader")) : "0"));
        }
        return out;
    }

    /** The flowers earned in the month (yyyy-MM) by the points' field (studentId, userId) id. */
    private static long monthPoints(Store st, String field, String id, String month) {
        long sum = 0;
        for (JsonObject p : st.where("points", field, id)) {
            String at = java.time.Instant.ofEpochSecond(p.get("time").getAsLong()).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString();
            if (at.startsWith(nz(month))) sum += p.get("score").getAsLong();
        }
        return sum;
    }

    /** rows by their count field, most first. */
    private static JsonArray byCount(List<JsonObject> rows, String field) {
        rows.sort((a, b) -> Long.compare(b.get(field).getAsLong(), a.get(field).getAsLong()));
        return Json.arr(rows);
    }

    /** How many of kids came on each day from..to, added up. */
    private static int present(Store st, List<JsonObject> kids, java.time.LocalDate from, java.time.LocalDate to) {
        int n = 0;
        for (java.time.LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            for (JsonElement e : attendance(st, kids, d.toString())) if ("1".equals(Store.str(e.getAsJsonObject(), "attendstate"))) n++;
        }
        return n;
    }

    /** The share of kids' days from..to that they came. */
    private static double rate(Store st, List<JsonObject> kids, java.time.LocalDate from, java.time.LocalDate to) {
        long days = java.time.temporal.ChronoUnit.DAYS.between(from, to) + 1;
        return kids.isEmpty() ? 0 : present(st, kids, from, to) / (double) (kids.size() * days);
    }

    /** The contact book records of a parent's child it has not read (read_state_flag review). */
    private static int newReviews(Store st, Store.Session me) {
        int n = 0;
        if (me.isParent()) for (JsonObject review : st.where("reviews", "studentId", me.studentId)) if (!Store.contains(Store.array(review, "readers"), me.userId())) n++;
        return n;
    }

    /**
     * Older screens: a user's moments and name, the child's family's manager and its
     * removals, a school's classes to join, the daily sign-in with its streak rewards.
     */
    private static void screensDToO(ApiServer s, Store st) {
        s.keyRoute("getuserattribute", r -> withSession(st, r, me -> {
            String id = r.str("userid");
            JsonObject staff = st.get("staff", id);
            JsonObject parent = staff == null ? st.get("parents", id) : null;
            if (staff == null && parent == null) return fail(4004, "user " + id + " not found");
            return ok(staff != null ? Json.obj("userid", id, "name", staff.get("name"), "avatarurl", staff.get("avatar"), "roleid", "2")
                : Json.obj("userid", id, "name", parent.get("parentName"), "avatarurl", parent.get("avatar"), "roleid", "3"));
        }));
        s.keyRoute("getactionsbyuserid", r -> withSession(st, r, me -> {
            List<JsonObject> his = new ArrayList<>();
            for (JsonObject m : MomentRoutes.visible(st, me)) if (Store.str(m, "userId").equals(r.str("userId"))) his.add(m);
            JsonArray actions = new JsonArray();
            int start = r.integer("start", 0);
            for (int i = start; i < Math.min(his.size(), start + r.integer("count", 10)); i++) actions.add(dynamic(st, his.get(i), me));
            return Json.obj("result", 0, "msg", "", "data", Json.obj("actions", actions));
        }));
        // The first parent linked to the child manages its family.
        s.keyRoute("openuserverify_ismanager", r -> withSession(st, r, me -> ok(Json.obj("ismanager", familyManager(st, me) ? 1 : 0))));
        s.keyRoute("openuserverify_relievefamilyrelation", r -> withSession(st, r, me -> {
            JsonObject child = st.get("students", me.studentId);
            String other = r.str("userid");
            if (!familyManager(st, me) || me.parentId.equals(other)) return fail(4003, "only the family's manager removes another member");
            JsonArray links = Store.array(child, "parents");
            for (JsonElement e : links) {
                if (Store.str(e.getAsJsonObject(), "parentId").equals(other)) {
                    links.remove(e);
                    return ok(new JsonObject());
                }
            }
            return fail(4004, "user " + other + " is not in the family");
        }));
        // A school's grades, each with its classes (the join class search, as its schools before any login).
        s.keyRoute("join_class_getclasses", r -> {
            java.util.Map<String, JsonObject> grades = new java.util.LinkedHashMap<>();
            for (JsonObject c : st.where("classes", "instId", r.str("schoolid"))) {
                JsonObject g = grades.computeIfAbsent(Store.str(c, "gradeId"),
                    k -> Json.obj("gradeid", c.get("gradeId"), "gradename", c.get("gradeName"), "class", new JsonArray()));
                g.getAsJsonArray("class").add(Json.obj("classid", c.get("classId"), "classname", c.get("name")));
            }
            return Json.obj("result", 0, "msg", "", "data", Json.arr(new ArrayList<>(grades.values())));
        });
        // The daily sign-in: today's flowers, with the seed's bonus when the streak reaches one of its days.
        s.keyRoute("openuser_getsigntask", r -> withSession(st, r, me -> {
            int score = MiscRoutes.award(st, me, "sign");
            JsonObject bonus = st.settings.getAsJsonObject("signRewards");
            JsonArray rewards = new JsonArray();
            for (String day : bonus.keySet()) rewards.add(Json.obj("sign_day", day, "score", bonus.get(day)));
            String streak = String.valueOf(signStreak(st, me));
            if (score > 0 && bonus.has(streak)) {
                st.insert("points", Json.obj("key", me.userId() + ":signBonus:" + java.time.LocalDate.now(), "userId", me.userId(),
                    "studentId", me.studentId, "instId", me.instId, "taskId", "signBonus", "score", bonus.get(streak), "time", Store.now() / 1000));
                score += bonus.get(streak).getAsInt();
            }
            return ok(Json.obj("signScore", String.valueOf(score), "alwaysSignList", rewards));
        }));
        // This month's sign-in days and the streak up to today.
        s.keyRoute("openpoints_records", r -> withSession(st, r, me -> {
            JsonArray days = new JsonArray();
            String month = java.time.YearMonth.now().toString();
            for (java.time.LocalDate d : signDays(st, me)) if (d.toString().startsWith(month)) days.add(d.toString());
            return ok(Json.obj("month_date", days, "sign_max_days", String.valueOf(signStreak(st, me))));
        }));
    }

    /** Older screens: who of a notice's families has read it, as the teacher's statistics tabs list them. */
    private static void noticeCounts(ApiServer s, Store st) {
        // The parents of the notice's classes who have (type 1) or have not (type 0) read it, a page at a time.
        s.keyRoute("getnotifystatuslist", r -> withSession(st, r, me -> {
            JsonArray people = new JsonArray();
            for (JsonElement c : noticeFamilies(st, r)) {
                for (JsonElement f : c.getAsJsonObject().getAsJsonArray("families")) people.addAll(f.getAsJsonObject().getAsJsonArray("parents"));
            }
            JsonArray page = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(people.size(), start + r.integer("count", 20)); i++) page.add(people.get(i));
            return Json.obj("result", 0, "msg", "", "data", Json.obj("total", people.size(), "list", page));
        }));
        // The same by class, each family (child) with its counts.
        s.keyRoute("appv2_notify_getnotifylist", r -> withSession(st, r, me -> {
            JsonArray classes = noticeFamilies(st, r);
            int total = 0;
            for (JsonElement c : classes) total += c.getAsJsonObject().get("count").getAsInt();
            return Json.obj("result", 0, "msg", "", "data", Json.obj("total", total, "list", classes));
        }));
    }

    /** The classes the notice (id) went to, each with its families that have a parent in the read state (type). */
    private static JsonArray noticeFamilies(Store st, Req r) {
        JsonObject n = st.get("notices", r.str("id"));
        String type = r.str("type");
        JsonArray out = new JsonArray();
        if (n == null || !"0".equals(type) && !"1".equals(type)) return out;
        JsonArray readers = Store.array(n, "readers");
        for (JsonObject cls : st.where("classes", "instId", Store.str(n, "instId"))) {
            JsonArray to = Store.array(n, "classids");
            if (to.size() > 0 && !Store.contains(to, Store.str(cls, "classId"))) continue;
            JsonArray families = new JsonArray();
            int count = 0;
            for (JsonObject child : st.where("students", "classId", Store.str(cls, "classId"))) {
                JsonArray people = new JsonArray();
                int read = 0;
                JsonArray links = Store.array(child, "parents");
                for (JsonElement e : links) {
                    JsonObject parent = st.get("parents", Store.str(e.getAsJsonObject(), "parentId"));
                    if (parent == null) continue;
                    boolean hasRead = Store.contains(readers, Store.str(parent, "parentId"));
                    if (hasRead) read++;
                    if (hasRead == "1".equals(type)) people.add(Json.obj("name", parent.get("parentName"), "phone", parent.get("mobile"), "avatar", parent.get("avatar")));
                }
                if (people.size() == 0) continue;
                count += people.size();
                families.add(Json.obj("name", child.get("studentName"), "countUnread", String.valueOf(links.size() - read),
                    "countRead", String.valueOf(read), "countAll", String.valueOf(links.size()), "parents", people));
            }
            out.add(Json.obj("className", cls.get("name"), "isTeacher", false, "count", String.valueOf(count), "families", families));
        }
        return out;
    }

    /** Older screens: the comments and likes others gave the caller's moments, newest first, and its system messages (the assistant's). */
    private static void related(ApiServer s, Store st) {
        s.keyRoute("getuserrelation", r -> withSession(st, r, me -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : st.where("messages", "toUserId", me.userId())) {
                if ("comment".equals(Store.str(m, "type")) || "like".equals(Store.str(m, "type"))) mine.add(0, m);
            }
            JsonArray out = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(mine.size(), start + r.integer("count", 10)); i++) {
                JsonObject m = mine.get(i);
                JsonObject moment = st.get("moments", Store.str(m, "bizId"));
                boolean comment = "comment".equals(Store.str(m, "type"));
                out.add(Json.obj("id", m.get("id"), "userid", m.get("sendUserId"), "username", m.get("sendUserName"), "avatarurl", m.get("sendAvatar"),
                    "content", comment ? m.get("content") : "", "createdate", m.get("time"), "actionid", m.get("bizId"),
                    "actioncontent", moment == null ? "" : moment.get("content"), "actionpublishername", moment == null ? "" : moment.get("userName"),
                    "tag", comment ? 1 : 2));
            }
            return ok(Json.obj("relations", out));
        }));
        s.keyRoute("opensecretary_getsecretarylistv38", r -> withSession(st, r, me -> {
            List<JsonObject> mine = st.where("sysMessages", "toUserId", me.userId());
            mine.removeIf(m -> m.get("type").getAsInt() != 0); // the assistant's (the app's system messages have their own kinds)
            JsonArray out = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(mine.size(), start + r.integer("count", 10)); i++) {
                JsonObject m = mine.get(i);
                out.add(Json.obj("headerurl", "", "nickname", m.get("cateName"), "timestamp", m.get("createTime"),
                    "media", Json.obj("content", m.get("content"), "imgurl", "", "title", m.get("title"), "type", "0", "url", m.get("link"))));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
    }

    /** Older screens: the school's teachers each day (startday to endday), in (1) when they passed the gate that day, else out (0). */
    private static void teacherAttends(ApiServer s, Store st) {
        s.keyRoute("openattend_getteacherattends", r -> withSession(st, r, me -> {
            JsonArray days = new JsonArray();
            java.time.LocalDate from = java.time.LocalDate.parse(nz(r.str("startday")).isEmpty() ? java.time.LocalDate.now().toString() : r.str("startday"));
            java.time.LocalDate to = nz(r.str("endday")).isEmpty() ? from : java.time.LocalDate.parse(r.str("endday"));
            for (java.time.LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                JsonArray list = new JsonArray();
                for (JsonObject t : st.where("staff", "instId", me.instId)) {
                    boolean in = false;
                    for (JsonObject g : st.where("gateOpenings", "userId", Store.str(t, "staffId"))) {
                        in |= java.time.LocalDate.ofInstant(java.time.Instant.ofEpochSecond(g.get("time").getAsLong()), java.time.ZoneId.systemDefault()).equals(d);
                    }
                    list.add(Json.obj("id", t.get("staffId"), "isleader", Store.str(t, "isLeader"), "avatarurl", t.get("avatar"),
                        "attendstate", in ? "1" : "0", "tel", t.get("mobile"), "name", t.get("name")));
                }
                days.add(Json.obj("attenddate", d.toString(), "attendlist", list));
            }
            return Json.obj("result", 0, "msg", "", "data", days);
        }));
    }

    /** Older screens: the background music a video takes: its themes (seed) with their counts, a theme's music, the recommended and the caller's own. */
    private static void music(ApiServer s, Store st) {
        s.keyRoute("get_music_category", r -> withSession(st, r, me -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : st.rows("musicThemes")) {
                out.add(Json.obj("id", t.get("themeId"), "name", t.get("name"), "icon", t.get("icon"),
                    "num", String.valueOf(st.where("music", "themeId", Store.str(t, "themeId")).size())));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("openmusic_itemlist", r -> withSession(st, r, me -> {
            JsonArray out = new JsonArray();
            for (JsonObject m : st.where("music", "themeId", r.str("theme_id"))) out.add(Json.copy(m, "id", "name", "url"));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("openmusic_speciallist", r -> withSession(st, r, me -> {
            JsonArray recommended = new JsonArray();
            JsonArray custom = new JsonArray();
            for (JsonObject m : st.rows("music")) {
                if ("1".equals(Store.str(m, "recommended"))) recommended.add(Json.copy(m, "id", "name", "url"));
                if (me.userId().equals(Store.str(m, "userId"))) custom.add(Json.copy(m, "id", "name", "url"));
            }
            return ok(Json.obj("name", "Recommended", "recommended", recommended, "custom", custom));
        }));
    }

    /** Older screens: the discover pages' article and circle, the flower shop's products. */
    private static void discover(ApiServer s, Store st) {
        // A discover content (table "contents") as its article page reads it, its text the page's body; a serial's
        // (one with episodes, each a content too) as the serial page reads it, its episodes the content; times as yyyy-MM-ddTHH:mm:ss.
        s.keyRoute("get_discover_articledetail", r -> withSession(st, r, me -> {
            JsonObject c = st.get("contents", r.str("contentUuid"));
            if (c == null) return fail(4004, "content " + r.str("contentUuid") + " not found");
            JsonArray episodes = new JsonArray();
            for (JsonElement id : c.has("episodes") ? c.getAsJsonArray("episodes") : new JsonArray()) {
                JsonObject e = st.get("contents", id.getAsString());
                if (e != null) episodes.add(Json.obj("uuid", e.get("contentId"), "title", e.get("title"), "body", e.get("video"), "duration", 0,
                    "createTime", Store.str(e, "createTime").replace(' ', 'T'), "allViews", e.get("pv")));
            }
            return Json.obj("result", 0, "msg", "", "data", Json.obj("title", c.get("title"), "summary", c.get("summary"),
                "cover", c.get("cover"), "authorName", c.get("author"), "authorAvatar", c.get("avatar"), "type", c.get("contentType"),
                "createTime", Store.str(c, "createTime").replace(' ', 'T'), "views", c.get("pv"), "likes", Store.array(c, "likedBy").size(),
                "favorites", Store.array(c, "favBy").size(), "isLike", Store.contains(Store.array(c, "likedBy"), me.userId()),
                "isFavorites", Store.contains(Store.array(c, "favBy"), me.userId()), "shareUrl", r.server.baseUrl() + "content_page/" + Store.str(c, "contentId"),
                "content", c.has("episodes") ? episodes : Json.obj("body", c.get("content"), "contentUuid", c.get("contentId"), "productLink", c.get("video"))));
        }));
        // A discover content's page as its share link opens it: its title and text.
        s.route("GET", "/content_page/{id}", r -> {
            JsonObject c = st.get("contents", r.str("id"));
            if (c == null) throw ApiServer.notFound("content " + r.str("id") + " not found");
            String html = "<html><body><h3>" + Store.str(c, "title").replace("&", "&amp;").replace("<", "&lt;") + "</h3>" + nz(Store.str(c, "content")) + "</body></html>";
            return new Store.Blob("content.html", "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        // One circle's card (the circles are the discover posts' below).
        s.keyRoute("v1_circle_circledetail", r -> withSession(st, r, me -> {
            JsonObject c = st.get("circles", r.str("circleid"));
            return c == null ? fail(4004, "circle " + r.str("circleid") + " not found") : ok(circle(st, c));
        }));
        // The products flowers buy (seed), a page (pageNum from 1, pageSize) at a time.
        s.keyRoute("point_product_list", r -> withSession(st, r, me -> {
            List<JsonObject> all = st.rows("products");
            int size = Math.max(1, r.integer("pageSize", 10));
            JsonArray page = new JsonArray();
            for (int i = (Math.max(1, r.integer("pageNum", 1)) - 1) * size; i < Math.min(all.size(), r.integer("pageNum", 1) * size); i++) page.add(all.get(i));
            return Json.obj("result", 0, "msg", "", "data", Json.obj("total", all.size(), "list", page));
        }));
    }

    /**
     * Homework: a teacher publishes it to classes, the families of those classes list it and hand
     * in an answer (text or media) for their child; the answers and the children yet to hand in are listed per homework.
     */
    private static void homework(ApiServer s, Store st) {
        s.keyRoute("opennewhomework_publishhomework", r -> withSession(st, r, me -> {
            if (me.staffId.isEmpty()) return fail(4003, "only teachers publish homework");
            JsonArray classes = new JsonArray();
            for (String c : nz(r.str("classids")).split(",")) if (!c.isBlank()) classes.add(c.trim());
            if (classes.size() == 0) return fail(4004, "classids is empty");
            JsonObject hw = homeworkRow(st, r, me);
            if (hw == null) return fail(4004, "text is empty");
            hw.add("classids", classes);
            hw.add("submitted", new JsonArray());
            return ok(homeworkView(st.insert("homeworks", hw), st));
        }));
        s.keyRoute("opennewhomework_handhomework", r -> withSession(st, r, me -> {
            JsonObject hw = st.get("homeworks", r.str("id"));
            if (hw == null) return fail(4004, "homework " + r.str("id") + " not found");
            JsonObject answer = homeworkRow(st, r, me);
            if (answer == null) return fail(4004, "text is empty");
            answer.addProperty("homeworkid", Store.str(hw, "id"));
            st.insert("homeworkAnswers", answer);
            String by = me.isParent() ? me.studentId : me.userId();
            if (!Store.contains(Store.array(hw, "submitted"), by)) Store.array(hw, "submitted").add(by);
            return ok(homeworkView(answer, st));
        }));
        s.keyRoute("opennewhomework_getpublishhomeworks", r -> withSession(st, r, me -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject hw : st.where("homeworks", "instId", me.instId)) {
                if (Store.contains(Store.array(hw, "classids"), r.str("classid"))) list.add(0, hw);
            }
            JsonArray out = new JsonArray();
            int start = r.integer("start", 0);
            for (int i = start; i < Math.min(list.size(), start + r.integer("count", 10)); i++) out.add(homeworkView(list.get(i), st));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("opennewhomework_gethandhomeworks", r -> withSession(st, r, me -> {
            JsonArray out = new JsonArray();
            for (JsonObject a : st.where("homeworkAnswers", "homeworkid", r.str("id"))) out.add(homeworkView(a, st));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // The children of the homework's classes whose families have not handed it in.
        s.keyRoute("opennewhomework_getunhanduser", r -> withSession(st, r, me -> {
            JsonObject hw = st.get("homeworks", r.str("homeworkid"));
            if (hw == null) return fail(4004, "homework " + r.str("homeworkid") + " not found");
            JsonArray out = new JsonArray();
            for (JsonObject child : st.where("students", "instId", Store.str(hw, "instId"))) {
                if (Store.contains(Store.array(hw, "classids"), Store.str(child, "classId"))
                    && !Store.contains(Store.array(hw, "submitted"), Store.str(child, "studentId"))) {
                    out.add(Json.obj("id", child.get("studentId"), "name", child.get("studentName"), "roleid", 3, "avatarurl", child.get("avatar")));
                }
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
    }

    /**
     * The child's growth records ("trails"): the parent writes one (text and images), lists them by
     * day (condition a date, a month as yyyy-MM-00, or 0000-00-00 for all) or counts them by month,
     * and deletes one.
     */
    private static void growth(ApiServer s, Store st) {
        s.keyRoute("opentrail_createtrail", r -> withSession(st, r, me -> {
            if (!me.isParent()) return fail(4003, "only a parent writes the child's growth record");
            String text = nz(r.str("descript")).trim();
            JsonArray images = new JsonArray();
            JsonElement urls = r.json("imageurls");
            if (urls.isJsonArray()) {
                for (JsonElement e : urls.getAsJsonArray()) {
                    JsonObject img = e.getAsJsonObject();
                    String image = CloudRoutes.mediaUrl(st, r, nz(Store.str(img, "imageurl"))); // the video record's uploads come as keys
                    images.add(Json.obj("imageid", st.nextId(), "thumburl", image, "bigurl", image,
                        "videourl", CloudRoutes.mediaUrl(st, r, nz(Store.str(img, "videourl"))),
                        "tag", img.has("tag") ? img.get("tag").getAsString() : "0"));
                }
            }
            if (text.isEmpty() && images.size() == 0) return fail(4004, "descript is empty");
            JsonObject trail = st.insert("trails", Json.obj("trailid", st.nextId(), "studentId", me.studentId, "descript", text,
                "createday", java.time.LocalDate.now().toString(), "images", images, "shareurl", ""));
            return ok(trail);
        }));
        s.keyRoute("opentrail_gettraillists", r -> withSession(st, r, me -> {
            String condition = nz(r.str("condition"));
            String prefix = condition.isEmpty() || condition.equals("0000-00-00") ? "" : condition.replaceAll("-00$", "");
            List<JsonObject> trails = new ArrayList<>();
            for (JsonObject t : st.where("trails", "studentId", me.studentId)) {
                if ("m".equals(r.str("sort")) || Store.str(t, "createday").startsWith(prefix)) trails.add(0, t);
            }
            JsonArray list = new JsonArray();
            if ("m".equals(r.str("sort"))) {
                java.util.Map<String, JsonObject> months = new java.util.LinkedHashMap<>();
                for (JsonObject t : trails) {
                    JsonObject m = months.computeIfAbsent(Store.str(t, "createday").substring(0, 7),
                        ym -> Json.obj("ym", ym, "imagenum", "0", "image", ""));
                    JsonArray images = Store.array(t, "images");
                    m.addProperty("imagenum", String.valueOf(Integer.parseInt(Store.str(m, "imagenum")) + images.size()));
                    if (images.size() > 0 && Store.str(m, "image").isEmpty()) m.add("image", images.get(0).getAsJsonObject().get("thumburl"));
                }
                trails = new ArrayList<>(months.values());
            }
            int start = r.integer("start", 0);
            for (int i = start; i < Math.min(trails.size(), start + r.integer("count", 10)); i++) list.add(trails.get(i));
            return ok(Json.obj("traillist", list));
        }));
        s.keyRoute("opentrail_deletetrail", r -> withSession(st, r, me -> {
            JsonObject t = st.get("trails", r.str("trailid"));
            if (t == null || !Store.str(t, "studentId").equals(me.studentId)) return fail(4004, "record " + r.str("trailid") + " not found");
            st.remove("trails", Store.str(t, "trailid"));
            return ok(new JsonObject());
        }));
        // Older screens: the record page's edit (its text and the images it keeps, as created) and an
        // image deleted from the record's image pages (imagestr: the image ids, ", " between).
        s.keyRoute("opentrail_edittrail", r -> withSession(st, r, me -> {
            JsonObject t = st.get("trails", r.str("trailid"));
            if (t == null || !Store.str(t, "studentId").equals(me.studentId)) return fail(4004, "record " + r.str("trailid") + " not found");
            JsonArray images = new JsonArray();
            JsonElement urls = r.json("imageurls");
            if (urls.isJsonArray()) for (JsonElement e : urls.getAsJsonArray()) {
                JsonObject img = e.getAsJsonObject();
                images.add(Json.obj("imageid", st.nextId(), "thumburl", img.get("imageurl"), "bigurl", img.get("imageurl"),
                    "videourl", img.has("videourl") ? img.get("videourl") : new com.google.gson.JsonPrimitive(""), "tag", img.has("tag") ? img.get("tag").getAsString() : "0"));
            }
            String text = nz(r.str("descript")).trim();
            if (text.isEmpty() && images.size() == 0) return fail(4004, "descript is empty");
            t.addProperty("descript", text);
            t.add("images", images);
            return ok(t);
        }));
        s.keyRoute("opentrail_deletetrailimage", r -> withSession(st, r, me -> {
            java.util.Set<String> ids = new java.util.HashSet<>(List.of(nz(r.str("imagestr")).split(",\\s*")));
            for (JsonObject t : st.where("trails", "studentId", me.studentId)) {
                JsonArray images = Store.array(t, "images");
                for (int i = images.size() - 1; i >= 0; i--) if (ids.contains(Store.str(images.get(i).getAsJsonObject(), "imageid"))) images.remove(i);
            }
            return ok(new JsonObject());
        }));
    }

    /** A teacher reviews the parents' moments: those waiting (auditStatus 0) are listed, each passed (1) or refused (2). */
    private static void review(ApiServer s, Store st) {
        s.keyRoute("getunpassactions", r -> withSession(st, r, me -> {
            if (me.staffId.isEmpty()) return fail(4003, "only teachers review moments");
            List<JsonObject> waiting = new ArrayList<>();
            for (JsonObject m : MomentRoutes.visible(st, me)) if ("0".equals(Store.str(m, "auditStatus"))) waiting.add(m);
            JsonArray actions = new JsonArray();
            int start = r.integer("start", 0);
            for (int i = start; i < Math.min(waiting.size(), start + r.integer("count", 10)); i++) {
                actions.add(dynamic(st, waiting.get(i), me));
            }
            return ok(Json.obj("actions", actions));
        }));
        // The body is the URL-encoded JSON list [{actionid, state}], state 1 passing the moment.
        s.keyRoute("reviewaction", r -> withSession(st, r, me -> {
            if (me.staffId.isEmpty()) return fail(4003, "only teachers review moments");
            String text = java.net.URLDecoder.decode(new String(r.raw, StandardCharsets.UTF_8).trim(), StandardCharsets.UTF_8);
            JsonArray list = text.startsWith("[") ? com.google.gson.JsonParser.parseString(text).getAsJsonArray() : new JsonArray();
            if (list.size() == 0) return fail(4004, "no moment chosen");
            for (JsonElement e : list) {
                JsonObject m = st.get("moments", Store.str(e.getAsJsonObject(), "actionid"));
                if (m == null) return fail(4004, "dynamic " + Store.str(e.getAsJsonObject(), "actionid") + " not found");
                m.addProperty("auditStatus", "1".equals(Store.str(e.getAsJsonObject(), "state")) ? 1 : 2);
            }
            return ok(new JsonObject());
        }));
    }

    /**
     * The school's fees (table "tuitions"): each with its items and the payments made per child; a
     * teacher lists them, a fee's classes with their paying children, a class's children and one child's payment.
     */
    private static void fees(ApiServer s, Store st) {
        s.keyRoute("OpenTuition_GetAllTuition", r -> withSession(st, r, me -> {
            List<JsonObject> all = st.where("tuitions", "instId", me.instId);
            JsonArray out = new JsonArray();
            int start = r.integer("start", 0);
            for (int i = start; i < Math.min(all.size(), start + r.integer("count", 20)); i++) {
                out.add(Json.copy(all.get(i), "tuitionid", "tuitionname"));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("OpenTuition_GetClassTuition", r -> withSession(st, r, me -> {
            JsonObject fee = st.get("tuitions", r.str("tuitionid"));
            if (fee == null) return fail(4004, "fee " + r.str("tuitionid") + " not found");
            JsonArray out = new JsonArray();
            for (JsonElement c : Store.array(fee, "classIds")) {
                JsonObject cls = st.get("classes", c.getAsString());
                List<JsonObject> children = st.where("students", "classId", c.getAsString());
                int paid = 0;
                for (JsonObject child : children) if (payment(fee, Store.str(child, "studentId")) != null) paid++;
                out.add(Json.obj("classid", c, "classname", cls == null ? "" : cls.get("name"),
                    "studentnum", String.valueOf(children.size()), "paystudentnum", String.valueOf(paid)));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("OpenTuition_GetOneClassTuition", r -> withSession(st, r, me -> {
            JsonObject fee = st.get("tuitions", r.str("tuitionid"));
            if (fee == null) return fail(4004, "fee " + r.str("tuitionid") + " not found");
            JsonArray out = new JsonArray();
            for (JsonObject child : st.where("students", "classId", r.str("classid"))) {
                out.add(Json.obj("studentid", child.get("studentId"), "studentname", child.get("studentName"),
                    "paystate", payment(fee, Store.str(child, "studentId")) == null ? "0" : "1", "amount", String.valueOf(feeTotal(fee))));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("OpenTuition_GetStudentOwnTuition", r -> withSession(st, r, me -> {
            JsonObject fee = st.get("tuitions", r.str("tuitionid"));
            JsonObject paid = fee == null ? null : payment(fee, r.str("studentid"));
            if (paid == null) return fail(4004, "no payment of " + r.str("studentid"));
            JsonObject child = st.get("students", r.str("studentid"));
            JsonObject cls = st.get("classes", Store.str(child, "classId"));
            JsonObject inst = st.get("institutions", Store.str(child, "instId"));
            return ok(Json.obj("paytime", paid.get("paytime"), "paynumber", paid.get("paynumber"), "studentname", child.get("studentName"),
                "classname", cls == null ? "" : cls.get("name"), "schoolname", inst == null ? "" : inst.get("name"), "paylist", Store.array(fee, "items")));
        }));
    }

    private static JsonObject payment(JsonObject fee, String studentId) {
        for (JsonElement p : Store.array(fee, "payments")) if (Store.str(p.getAsJsonObject(), "studentId").equals(studentId)) return p.getAsJsonObject();
        return null;
    }

    private static double feeTotal(JsonObject fee) {
        double sum = 0;
        for (JsonElement i : Store.array(fee, "items")) sum += Double.parseDouble(Store.str(i.getAsJsonObject(), "amount"));
        return sum;
    }

    /** A homework or an answer from the request's text, type and media urls; null when it has neither text nor media. */
    private static JsonObject homeworkRow(Store st, Req r, Store.Session me) {
        String text = nz(r.str("text")).trim();
        JsonArray media = new JsonArray();
        JsonElement m = r.json("media");
        if (m.isJsonObject() && m.getAsJsonObject().has("urls")) {
            for (JsonElement e : m.getAsJsonObject().getAsJsonArray("urls")) {
                String u = CloudRoutes.mediaUrl(st, r, e.getAsString()); // photos uploaded by the app come as keys
                media.add(Json.obj("id", st.nextId(), "thumburl", u, "bigimgurl", u, "fileurl", u, "duration", m.getAsJsonObject().has("duration") ? m.getAsJsonObject().get("duration") : 0));
            }
        }
        if (text.isEmpty() && media.size() == 0) return null;
        JsonObject who = MomentRoutes.who(st, me);
        return Json.obj("id", st.nextId(), "instId", me.instId, "publisherid", me.userId(), "publishername", who.get("userName"),
            "avatarurl", who.get("avatar"), "roleid", me.isParent() ? "3" : "2", "textcontent", text, "type", r.integer("type", 0),
            "media", media, "createdate", now());
    }

    private static JsonObject homeworkView(JsonObject hw, Store st) {
        JsonObject v = Json.copy(hw, "id", "publisherid", "publishername", "avatarurl", "roleid", "textcontent", "type", "media", "createdate");
        JsonArray submitted = Store.array(hw, "submitted");
        List<String> ids = new ArrayList<>();
        JsonArray heads = new JsonArray();
        for (JsonElement e : submitted) {
            ids.add(e.getAsString());
            JsonObject child = st.get("students", e.getAsString());
            heads.add(child == null ? "" : Store.str(child, "avatar"));
        }
        List<String> classes = new ArrayList<>();
        for (JsonElement e : Store.array(hw, "classids")) classes.add(e.getAsString());
        v.addProperty("classids", String.join(",", classes));
        v.addProperty("submitted", String.join(",", ids));
        v.add("submittedhead", heads);
        List<JsonObject> comments = st.where("homeworkComments", "homeworkid", Store.str(hw, "id"));
        v.addProperty("commentcount", comments.size());
        v.add("comments", Json.arr(comments.subList(0, Math.min(3, comments.size())))); // the first three; the reply page asks for the rest
        v.addProperty("isshield", hw.has("isshield") ? hw.get("isshield").getAsInt() : 0);
        v.addProperty("version", "3");
        return v;
    }

    private static boolean familyManager(Store st, Store.Session me) {
        JsonArray links = Store.array(st.get("students", me.studentId), "parents");
        return me.isParent() && links.size() > 0 && me.parentId.equals(Store.str(links.get(0).getAsJsonObject(), "parentId"));
    }

    private static java.util.TreeSet<java.time.LocalDate> signDays(Store st, Store.Session me) {
        java.util.TreeSet<java.time.LocalDate> days = new java.util.TreeSet<>();
        for (JsonObject p : st.where("points", "userId", me.userId())) {
            String key = Store.str(p, "key");
            if ("sign".equals(Store.str(p, "taskId"))) days.add(java.time.LocalDate.parse(key.substring(key.lastIndexOf(':') + 1)));
        }
        return days;
    }

    /** Days signed in a row, ending today (or yesterday, before today's sign-in). */
    private static int signStreak(Store st, Store.Session me) {
        java.util.TreeSet<java.time.LocalDate> days = signDays(st, me);
        java.time.LocalDate d = java.time.LocalDate.now();
        if (!days.contains(d)) d = d.minusDays(1);
        int n = 0;
        for (; days.contains(d); d = d.minusDays(1)) n++;
        return n;
    }

    /**
     * Face entry: a teacher or parent saves the url of a face photo (face_user_upload) and reads it
     * back; the face lists of a school's teachers and of its children (with their parents' faces)
     * answer, per page, the people with (flag true) or without a face, with count (everyone) and
     * total (those of the flag).
     */
    private static void faces(ApiServer s, Store st) {
        s.keyRoute("face_user_upload", r -> withSession(st, r, me -> {
            String img = CloudRoutes.mediaUrl(st, r, nz(r.str("img"))); // the page's upload comes as its key
            if (img == null || img.isEmpty()) return fail(4004, "img is empty");
            JsonObject who = me.isParent() ? st.get("parents", me.parentId) : st.get("staff", me.staffId);
            if (who == null) return fail(4004, "no user");
            who.addProperty("faceImg", img);
            who.addProperty("faceStatus", 1);
            return ok(new JsonObject());
        }));
        s.keyRoute("face_user_img", r -> withSession(st, r, me -> {
            JsonObject who = me.isParent() ? st.get("parents", me.parentId) : st.get("staff", me.staffId);
            JsonObject face = who == null || !hasFace(who) ? new JsonObject()
                : Json.obj("img", who.get("faceImg"), "status", who.get("faceStatus"), "faceId", nz(Store.str(who, "faceId")));
            return Json.obj("result", 0, "msg", "", "data", face);
        }));
        // omisc: the face entry camera page's face of a child's family member (its relation), added (face_add) or replaced by
        // its faceId (face_upt); the photo's upload key kept as the URL that serves it, read back by face_user_img.
        s.keyRoute("face_add", r -> withSession(st, r, me -> face(st, r, me, true)));
        s.keyRoute("face_upt", r -> withSession(st, r, me -> face(st, r, me, false)));
        s.keyRoute("face_teacher_teacher_list", r -> withSession(st, r, me -> {
            boolean entered = "true".equals(r.str("flag"));
            List<JsonObject> staff = st.where("staff", "instId", me.instId);
            JsonArray matching = new JsonArray();
            for (JsonObject t : staff) {
                if (hasFace(t) == entered) matching.add(Json.obj("name", t.get("name"), "avatar", entered ? t.get("faceImg") : t.get("avatar")));
            }
            return facePage(r, staff.size(), matching);
        }));
        s.keyRoute("face_teacher_parent_list", r -> withSession(st, r, me -> {
            boolean entered = "true".equals(r.str("flag"));
            String classId = r.str("classId");
            JsonObject teacher = st.get("staff", me.staffId);
            List<JsonObject> children = new ArrayList<>();
            for (JsonObject c : st.where("students", "instId", me.instId)) {
                String cls = Store.str(c, "classId");
                boolean mine = classId != null ? classId.equals(cls)
                    : teacher == null || "1".equals(Store.str(teacher, "isLeader")) || Store.contains(Store.array(teacher, "classIds"), cls);
                if (mine) children.add(c);
            }
            JsonArray matching = new JsonArray();
            for (JsonObject c : children) {
                JsonArray faces = new JsonArray();
                for (JsonElement e : Store.array(c, "parents")) {
                    JsonObject p = st.get("parents", Store.str(e.getAsJsonObject(), "parentId"));
                    if (p != null && hasFace(p)) faces.add(Json.obj("title", p.get("parentName"), "faceAvatarUrl", p.get("faceImg")));
                }
                if (entered && faces.size() > 0) {
                    matching.add(Json.obj("name", c.get("studentName"), "count", String.valueOf(faces.size()), "parent", faces));
                } else if (!entered && faces.size() == 0) {
                    matching.add(Json.obj("name", c.get("studentName"), "avatar", c.get("avatar")));
                }
            }
            return facePage(r, children.size(), matching);
        }));
    }

    private static JsonObject face(Store st, Req r, Store.Session me, boolean add) {
        JsonObject child = st.get("students", nz(r.str("studentUuid")));
        if (child == null || !me.instId.equals(Store.str(child, "instId"))) return fail(4004, "student " + r.str("studentUuid") + " not found");
        String img = CloudRoutes.mediaUrl(st, r, nz(r.str("faceImg")));
        if (img.isEmpty()) return fail(4004, "faceImg is empty");
        for (JsonElement e : Store.array(child, "parents")) {
            JsonObject who = st.get("parents", Store.str(e.getAsJsonObject(), "parentId"));
            boolean hit = add ? nz(r.str("relation")).equals(Store.str(e.getAsJsonObject(), "relation"))
                : who != null && hasFace(who) && nz(r.str("faceId")).equals(Store.str(who, "faceId"));
            if (who == null || !hit) continue;
            if (add) who.addProperty("faceId", st.nextId());
            who.addProperty("faceImg", img);
            who.addProperty("faceStatus", 1);
            return ok(Json.obj("faceId", who.get("faceId")));
        }
        return fail(4004, add ? "no family member of relation " + r.str("relation") : "face " + r.str("faceId") + " not found");
    }

    private static boolean hasFace(JsonObject who) {
        return Store.str(who, "faceImg") != null && !Store.str(who, "faceImg").isEmpty();
    }

    private static JsonObject facePage(Req r, int count, JsonArray matching) {
        int limit = Math.max(1, r.integer("limit", 40));
        int from = (Math.max(1, r.integer("page", 1)) - 1) * limit;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(matching.size(), from + limit); i++) list.add(matching.get(i));
        return Json.obj("result", 0, "msg", "", "data",
            Json.obj("count", String.valueOf(count), "data", Json.obj("total", String.valueOf(matching.size()), "list", list)));
    }

    /**
     * Body temperatures taken with the bluetooth thermometer (userRole 1 a teacher, 2 a child), read
     * back per day and marked per month on the health calendar; without userRole and userId the
     * records are the chosen child's (parent) or the teacher's own. 35.3 to 37.2 is normal.
     */
    private static void health(ApiServer s, Store st) {
        s.keyRoute("appv2_openuserhealth_addbluetooth", r -> withSession(st, r, me -> {
            String userId = r.str("userId");
            String temperature = r.str("temperature");
            if (userId == null || userId.isEmpty() || temperature == null || temperature.isEmpty()) {
                return fail(4004, "userId or temperature is empty");
            }
            double t;
            try {
                t = Double.parseDouble(temperature);
            } catch (NumberFormatException e) {
                return fail(4004, "temperature is not a number");
            }
            JsonObject teacher = st.get("staff", me.staffId);
            st.insert("temperatures", Json.obj("id", st.nextId(), "userRole", String.valueOf(r.integer("userRole", 2)),
                "userId", userId, "temperature", temperature, "status", t >= 35.3 && t <= 37.2 ? 1 : 0, "source", 15,
                "addTeacherName", teacher == null ? "" : teacher.get("name"), "attendTime", now()));
            return ok(new JsonObject());
        }));
        Handler day = r -> withSession(st, r, me -> {
            String date = r.str("date");
            JsonArray rows = new JsonArray();
            for (JsonObject m : temperatures(st, r, me)) {
                if (date != null && Store.str(m, "attendTime").startsWith(date)) {
                    rows.add(Json.obj("temperature", m.get("temperature"), "attendTime", m.get("attendTime"),
                        "status", m.get("status"), "source", m.get("source"), "addTeacherName", m.get("addTeacherName")));
                }
            }
            return Json.obj("result", 0, "msg", "", "data", rows);
        });
        s.keyRoute("appv2_openuserhealth_temperatureinfo", day);
        s.keyRoute("request_health_temperature_url", day);
        // The class's children (classId) or the school's teachers, each with today's last reading.
        s.keyRoute("appv2_openuserhealth_studentlist", r -> withSession(st, r, me -> {
            JsonArray rows = new JsonArray();
            for (JsonObject c : st.where("students", "classId", r.str("classId"))) {
                rows.add(todayReading(st, "2", Store.str(c, "studentId"), c.get("studentName"), c.get("avatar")));
            }
            return Json.obj("result", 0, "msg", "", "data", rows);
        }));
        s.keyRoute("appv2_openuserhealth_teacherlist", r -> withSession(st, r, me -> {
            JsonArray rows = new JsonArray();
            for (JsonObject t : st.where("staff", "instId", me.instId)) {
                rows.add(todayReading(st, "1", Store.str(t, "staffId"), t.get("name"), t.get("avatar")));
            }
            return Json.obj("result", 0, "msg", "", "data", rows);
        }));
        s.keyRoute("appv2_openuserhealth_studentstatinfo", r -> withSession(st, r, me -> dayStats(st, r, me, false)));
        s.keyRoute("appv2_openuserhealth_teacherstatinfo", r -> withSession(st, r, me -> dayStats(st, r, me, true)));
        // A teacher enters or corrects readings of a day (source 15, a teacher's change): {userRole, date, temperatures: [{userId, temperature}]}.
        s.keyRoute("appv2_openuserhealth_add", r -> withSession(st, r, me -> {
            if (me.staffId.isEmpty()) return fail(4003, "only teachers enter readings");
            JsonElement list = r.json("temperatures");
            if (!list.isJsonArray() || list.getAsJsonArray().size() == 0) return fail(4004, "temperatures is empty");
            JsonObject teacher = st.get("staff", me.staffId);
            String date = r.str("date") == null || r.str("date").isEmpty() ? java.time.LocalDate.now().toString() : r.str("date");
            for (JsonElement e : list.getAsJsonArray()) {
                double t;
                try {
                    t = Double.parseDouble(Store.str(e.getAsJsonObject(), "temperature"));
                } catch (RuntimeException ex) {
                    return fail(4004, "temperature is not a number");
                }
                st.insert("temperatures", Json.obj("id", st.nextId(), "userRole", String.valueOf(r.integer("userRole", 2)),
                    "userId", Store.str(e.getAsJsonObject(), "userId"), "temperature", String.valueOf(t), "status", t >= 35.3 && t <= 37.2 ? 1 : 0,
                    "source", 15, "addTeacherName", teacher.get("name"), "attendTime", date + " " + java.time.LocalTime.now().withNano(0)));
            }
            return ok(new JsonObject());
        }));
        s.keyRoute("get_helthcalendar_data", r -> withSession(st, r, me -> {
            String month = r.str("month") == null ? "" : r.str("month");
            java.util.TreeMap<String, Boolean> days = new java.util.TreeMap<>();
            for (JsonObject m : temperatures(st, r, me)) {
                String time = Store.str(m, "attendTime");
                if (!time.startsWith(month + "-")) continue;
                String d = time.substring(month.length() + 1, month.length() + 3);
                days.put(d, days.getOrDefault(d, true) && "1".equals(Store.str(m, "status")));
            }
            JsonArray normal = new JsonArray();
            JsonArray abnormal = new JsonArray();
            days.forEach((d, isNormal) -> (isNormal ? normal : abnormal).add(d));
            return ok(Json.obj("month", month, "normalDays", normal, "unnormalDays", abnormal));
        }));
    }

    /** A day's readings of a class's children (classId) or of the school's teachers: normal, abnormal and not taken. */
    private static JsonObject dayStats(Store st, Req r, Store.Session me, boolean teachers) {
        String date = nz(r.str("date"));
        List<JsonObject> people = teachers ? st.where("staff", "instId", me.instId) : st.where("students", "classId", r.str("classId"));
        JsonArray normal = new JsonArray(), abnormal = new JsonArray(), none = new JsonArray();
        for (JsonObject p : people) {
            String id = Store.str(p, teachers ? "staffId" : "studentId");
            JsonObject last = null;
            for (JsonObject m : st.where("temperatures", "userId", id)) {
                if ((teachers ? "1" : "2").equals(Store.str(m, "userRole")) && Store.str(m, "attendTime").startsWith(date)) last = m;
            }
            JsonObject row = Json.obj("userId", id, "name", p.get(teachers ? "name" : "studentName"), "avatarUrl", p.get("avatar"),
                "temperature", last == null ? "" : last.get("temperature"), "source", last == null ? 0 : last.get("source"),
                "addTeacherName", last == null ? "" : last.get("addTeacherName"));
            (last == null ? none : "1".equals(Store.str(last, "status")) ? normal : abnormal).add(row);
        }
        String rate = people.isEmpty() ? "0%" : (normal.size() * 100 / people.size()) + "%";
        return ok(Json.obj("statCount", String.valueOf(people.size()), "normalCount", String.valueOf(normal.size()), "normalRate", rate,
            "normalData", normal, "unnormalData", abnormal, "noTemperatureData", none));
    }

    private static JsonObject todayReading(Store st, String role, String userId, JsonElement name, JsonElement avatar) {
        String today = java.time.LocalDate.now().toString();
        JsonObject last = null;
        for (JsonObject m : st.where("temperatures", "userId", userId)) {
            if (role.equals(Store.str(m, "userRole")) && Store.str(m, "attendTime").startsWith(today)) last = m;
        }
        return Json.obj("userId", userId, "name", name, "avatarUrl", avatar,
            "temperature", last == null ? "" : last.get("temperature"), "attendTime", last == null ? "" : last.get("attendTime"),
            "source", last == null ? 0 : last.get("source"), "status", last == null ? 0 : last.get("status"),
            "addTeacherName", last == null ? "" : last.get("addTeacherName"));
    }

    private static List<JsonObject> temperatures(Store st, Req r, Store.Session me) {
        String userId = r.str("userId");
        String role = r.str("userRole");
        if (userId == null || userId.isEmpty()) {
            userId = me.isParent() ? me.studentId : me.staffId;
            role = me.isParent() ? "2" : "1";
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : st.where("temperatures", "userId", userId)) {
            if (role == null || role.equals(Store.str(m, "userRole"))) out.add(m);
        }
        return out;
    }

    /**
     * Attendance cards of a child (the chosen one, or studentid) or of the teacher: bindlist answers
     * {cardnums: "A,B"}; bind answers state 0 (bound) or 2 (the card is someone else's); unbind of a
     * card not bound answers 3005. The first card is also the person's cardNo that the gates read.
     */
    private static void attendanceCards(ApiServer s, Store st) {
        s.keyRoute("bindlist", r -> withSession(st, r, me -> {
            JsonObject who = cardHolder(st, r, me);
            return who == null ? fail(4004, "no card holder") : ok(Json.obj("cardnums", String.join(",", cards(who))));
        }));
        Handler bind = r -> withSession(st, r, me -> {
            JsonObject who = cardHolder(st, r, me);
            String card = r.str("cardnum");
            if (who == null || card == null || card.isBlank()) return fail(4004, "cardnum is empty");
            for (String table : new String[] {"students", "staff"}) {
                for (JsonObject other : st.rows(table)) {
                    if (other != who && cards(other).contains(card)) return ok(Json.obj("state", "2"));
                }
            }
            List<String> mine = cards(who);
            if (!mine.contains(card)) mine.add(card);
            setCards(who, mine);
            return ok(Json.obj("state", "0"));
        });
        Handler unbind = r -> withSession(st, r, me -> {
            JsonObject who = cardHolder(st, r, me);
            List<String> mine = who == null ? new ArrayList<>() : cards(who);
            if (!mine.remove(r.str("cardnum"))) return fail(3005, "the card is not bound");
            setCards(who, mine);
            return ok(new JsonObject());
        });
        s.keyRoute("bind", bind);
        s.keyRoute("url_bind_other", bind);
        s.keyRoute("unbind", unbind);
        s.keyRoute("url_un_bind_other", unbind);
    }

    private static JsonObject cardHolder(Store st, Req r, Store.Session me) {
        String studentId = r.str("studentid");
        if (studentId != null && !studentId.isEmpty()) return st.get("students", studentId);
        return me.isParent() ? st.get("students", me.studentId) : st.get("staff", me.staffId);
    }

    private static List<String> cards(JsonObject who) {
        List<String> out = new ArrayList<>();
        if (who.has("cardNos")) {
            for (JsonElement e : who.getAsJsonArray("cardNos")) out.add(e.getAsString());
        } else if (Store.str(who, "cardNo") != null && !Store.str(who, "cardNo").isEmpty()) {
            out.add(Store.str(who, "cardNo"));
        }
        return out;
    }

    private static void setCards(JsonObject who, List<String> cards) {
        JsonArray a = new JsonArray();
        cards.forEach(a::add);
        who.add("cardNos", a);
        if (cards.isEmpty()) who.remove("cardNo");
        else who.addProperty("cardNo", cards.get(0));
    }

    /** Direct messages between a teacher and a parent. */
    private static void chat(ApiServer s, Store st) {
        s.keyRoute("addmessage", r -> withSession(st, r, me -> {
            String to = r.str("touserid");
            String content = r.str("content");
            if (to == null || to.isEmpty() || content == null || content.isEmpty()) return fail(4004, "touserid or content is empty");
            if (st.get("staff", to) == null && st.get("parents", to) == null) return fail(4004, "user " + to + " not found");
            JsonObject m = st.insert("chatMessages", Json.obj("id", st.nextId(), "fromuserid", me.userId(), "touserid", to,
                "content", content, "tag", nz(r.str("tag")), "thumburl", nz(r.str("thumburl")),
                "touserrole", nz(r.str("touserrole")), "time", now()));
            return ok(chatView(m, me));
        }));
        s.keyRoute("getmessages", r -> chatList(st, r, null));
        s.keyRoute("getusermessages", r -> chatList(st, r, r.str("touserid")));
        s.keyRoute("getleaderteachermessagelist", r -> chatList(st, r, null));
        s.keyRoute("deleteonemessage", r -> withSession(st, r, me -> {
            JsonObject m = st.get("chatMessages", r.str("id"));
            if (m == null || !(me.userId().equals(Store.str(m, "fromuserid")) || me.userId().equals(Store.str(m, "touserid")))) {
                return fail(4004, "message not found");
            }
            st.remove("chatMessages", Store.str(m, "id"));
            return ok(new JsonObject());
        }));
        s.keyRoute("deletemessagelist", r -> withSession(st, r, me -> {
            String other = r.str("userid");
            if (other == null || other.isEmpty()) return fail(4004, "userid is empty");
            st.table("chatMessages").values().removeIf(m -> between(m, me.userId(), other));
            return ok(new JsonObject());
        }));
    }

    private static boolean between(JsonObject m, String a, String b) {
        String from = Store.str(m, "fromuserid");
        String to = Store.str(m, "touserid");
        return (a.equals(from) && b.equals(to)) || (a.equals(to) && b.equals(from));
    }

    /** Messages to or from the user (with one other user when given), newest first, from start. */
    private static Object chatList(Store st, Req r, String other) {
        return withSession(st, r, me -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : st.rows("chatMessages")) {
                boolean involved = me.userId().equals(Store.str(m, "fromuserid")) || me.userId().equals(Store.str(m, "touserid"));
                if (involved && (other == null || other.isEmpty() || between(m, me.userId(), other))) mine.add(0, m);
            }
            JsonArray out = new JsonArray();
            int start = r.integer("start", 0);
            for (int i = start; i < Math.min(mine.size(), start + r.integer("count", 20)); i++) out.add(chatView(mine.get(i), me));
            return Json.obj("result", 0, "msg", "", "data", out);
        });
    }

    private static JsonObject chatView(JsonObject m, Store.Session me) {
        JsonObject v = Json.copy(m, "id", "fromuserid", "content", "tag", "thumburl", "touserrole", "time");
        v.addProperty("right", me.userId().equals(Store.str(m, "fromuserid")));
        v.addProperty("viewtype", "");
        v.addProperty("extra", "");
        return v;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /** The older code's moments ("dynamics"): the same moments, comments and likes the new app keeps. */
    private static void dynamics(ApiServer s, Store st) {
        s.keyRoute("dynamic_list_teacher", r -> withSession(st, r, me -> {
            int start = r.integer("start", 0);
            int count = r.integer("count", 10);
            String classIds = r.str("classIds");
            // the moment filter's publishers (DynamicFilterActivity): only theirs, none when it names none
            String publishers = r.str("publisherIds");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject m : MomentRoutes.visible(st, me)) {
                if (publishers != null && !java.util.Arrays.asList(publishers.split(",")).contains(Store.str(m, "userId"))) continue;
                if (classIds != null && !classIds.isEmpty() && m.get("scope").getAsInt() != 1) {
                    boolean hit = Store.array(m, "viewUsers").size() == 0;
                    for (String c : classIds.split(",")) hit |= Store.contains(Store.array(m, "viewUsers"), c.trim());
                    if (!hit) continue;
                }
                all.add(m);
            }
            JsonArray actions = new JsonArray();
            for (int i = start; i < Math.min(all.size(), start + count); i++) actions.add(dynamic(st, all.get(i), me));
            JsonObject data = Json.obj("actions", actions, "relevant", 0, "publicActivityArr", new JsonArray());
            return Json.obj("result", 0, "msg", "", "data", data);
        }));
        s.keyRoute("publish_dynamic", r -> withSession(st, r, me -> {
            String text = r.str("text");
            int images = r.integer("imageurlcount", 0);
            if ((text == null || text.isEmpty() || text.equals("null")) && images == 0) return fail(4004, "text is empty");
            JsonObject who = MomentRoutes.who(st, me);
            JsonObject m = MomentRoutes.newMoment(st, me, who);
            JsonArray range = new JsonArray();
            String classIds = r.str("classids");
            if (classIds != null) for (String c : classIds.split(",")) if (!c.isBlank()) range.add(c.trim());
            JsonArray media = new JsonArray();
            for (int i = 0; i < images; i++) {
                String url = CloudRoutes.mediaUrl(st, r, nz(r.str("imageurl_" + i)));
                if (url != null && !url.isEmpty()) media.add(Json.obj("id", st.nextId(), "type", 1, "url", url, "originUrl", url, "cover", ""));
            }
            m.addProperty("title", "");
            m.addProperty("content", text == null || text.equals("null") ? "" : text);
            m.addProperty("momentType", 4);
            m.addProperty("scope", range.size() == 0 ? 1 : 2);
            m.add("viewUsers", range);
            m.add("label", new JsonArray());
            m.add("media", media);
            MomentRoutes.publish(st, me, m, who);
            return ok(Json.obj("actionid", m.get("momentId")));
        }));
        s.keyRoute("dynamic_like", r -> like(st, r, true));
        s.keyRoute("dynamic_unlike", r -> like(st, r, false));
        s.keyRoute("dynamic_comment", r -> withSession(st, r, me -> {
            JsonObject m = st.get("moments", r.str("actionid"));
            if (m == null) return fail(4004, "dynamic not found");
            String content = r.str("content");
            if (content == null || content.isEmpty()) return fail(4004, "content is empty");
            content = java.net.URLDecoder.decode(content, StandardCharsets.UTF_8);
            JsonObject who = MomentRoutes.who(st, me);
            JsonObject c = Json.obj("commentId", st.nextId(), "momentId", m.get("momentId"), "content", content,
                "createTime", Store.now() / 1000, "userId", me.userId(), "userName", who.get("userName"),
                "avatar", who.get("avatar"), "userRole", who.get("userRole"), "studentId", me.studentId,
                "replyId", "", "replyUserId", "", "replyUserName", "", "replyAvatar", "");
            String parent = r.str("parentcommentid");
            String to = Store.str(m, "userId");
            if (parent != null && !parent.isEmpty() && !parent.equals("0")) {
                JsonObject reply = st.get("comments", parent);
                if (reply == null) return fail(4004, "comment not found");
                c.addProperty("replyId", parent);
                c.add("replyUserId", reply.get("userId"));
                c.add("replyUserName", reply.get("userName"));
                to = Store.str(reply, "userId");
            }
            st.insert("comments", c);
            MessageRoutes.notify(st, to, me.userId(), "1", "comment", Store.str(m, "momentId"), content, who);
            return ok(Json.obj("commentid", c.get("commentId")));
        }));
        s.keyRoute("dynamic_getcomment", r -> withSession(st, r, me -> {
            String id = r.str("actionid");
            if (id == null || st.get("moments", id) == null) return fail(4004, "dynamic not found");
            JsonArray out = new JsonArray();
            for (JsonObject c : st.where("comments", "momentId", id)) out.add(comment(c));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("dynamic_comment_delete", r -> withSession(st, r, me -> {
            JsonObject c = st.get("comments", r.str("commentid"));
            if (c == null) return fail(4004, "comment not found");
            if (!me.userId().equals(Store.str(c, "userId")) && me.staffId.isEmpty()) return fail(4003, "not your comment");
            st.remove("comments", Store.str(c, "commentId"));
            return ok(new JsonObject());
        }));
        s.keyRoute("dynamic_delete", r -> withSession(st, r, me -> {
            JsonObject m = st.get("moments", r.str("actionid"));
            if (m == null) return fail(4004, "dynamic not found");
            if (!me.userId().equals(Store.str(m, "userId")) && me.staffId.isEmpty()) return fail(4003, "not your dynamic");
            st.remove("moments", Store.str(m, "momentId"));
            st.table("comments").values().removeIf(c -> Store.str(m, "momentId").equals(Store.str(c, "momentId")));
            return ok(new JsonObject());
        }));
    }

    /** Notices a teacher releases to classes; parents of those classes see them and get a message. */
    private static void notices(ApiServer s, Store st) {
        s.keyRoute("opennotify_releasenotify", r -> withSession(st, r, me -> {
            if (me.staffId.isEmpty()) return fail(4003, "only teachers release notices");
            String title = r.str("title");
            String content = r.str("content");
            if (title == null || title.isEmpty() || content == null || content.isEmpty()) return fail(4004, "title or content is empty");
            JsonObject who = MomentRoutes.who(st, me);
            JsonArray classes = new JsonArray();
            String ids = r.str("classids");
            if (ids != null) for (String c : ids.split(",")) if (!c.isBlank()) classes.add(c.trim());
            JsonArray images = new JsonArray();
            r.all("imageurl").forEach(i -> images.add(CloudRoutes.mediaUrl(st, r, i))); // the app's uploads come as keys, kept as the URLs that serve them
            JsonObject n = st.insert("notices", Json.obj("id", st.nextId(), "instId", me.instId, "title", title,
                "content", content, "classids", classes, "image", images, "createuserid", me.userId(),
                "publishname", who.get("userName"), "createusertype", "1", "createdate", now(), "status", "1",
                "cancomment", "1", "readers", new JsonArray()));
            noticeVoice(st, r, n);
            for (JsonObject student : ContactRoutes.studentsOfInst(st, me.instId)) {
                if (classes.size() > 0 && !Store.contains(classes, Store.str(student, "classId"))) continue;
                for (JsonElement e : Store.array(student, "parents")) {
                    MessageRoutes.notify(st, Store.str(e.getAsJsonObject(), "parentId"), me.userId(), "4", "notice",
                        Store.str(n, "id"), title, who);
                }
            }
            return ok(Json.obj("id", n.get("id")));
        }));
        s.keyRoute("opennotify_getnotifylist", r -> withSession(st, r, me -> {
            JsonArray out = new JsonArray();
            List<JsonObject> mine = visibleNotices(st, me);
            int start = r.integer("start", 0);
            for (int i = start; i < Math.min(mine.size(), start + r.integer("count", 10)); i++) {
                out.add(notifyRow(mine.get(i), me));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("my_annouce", r -> withSession(st, r, me -> {
            JsonArray out = new JsonArray();
            List<JsonObject> mine = visibleNotices(st, me);
            int start = r.integer("start", 0);
            for (int i = start; i < Math.min(mine.size(), start + r.integer("count", 10)); i++) {
                JsonObject n = mine.get(i);
                if (!Store.contains(Store.array(n, "readers"), me.userId())) Store.array(n, "readers").add(me.userId());
                out.add(Json.obj("id", n.get("id"), "title", n.get("title"), "content", n.get("content"),
                    "createday", Store.str(n, "createdate").substring(0, 10)));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // The contact book's comment templates: the school's template categories (a category's templates are its detail).
        s.keyRoute("openreview_getreviewtemplate", r -> withSession(st, r, me -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : st.rows("templateCategories")) out.add(Json.obj("id", c.get("categoryId"), "title", c.get("name"), "imgurl", ""));
            // the teacher's own templates (openreview_addreviewtemplate) as the custom category (id 1), whose detail deletes them
            if (!st.where("reviewTemplates", "staffId", me.staffId).isEmpty()) out.add(Json.obj("id", "1", "title", "My templates", "imgurl", ""));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // A template category's templates, paged by start and count.
        s.keyRoute("openreview_gettemplatedetail", r -> withSession(st, r, me -> {
            if ("1".equals(r.str("id"))) {
                JsonArray own = new JsonArray();
                for (JsonObject t : st.where("reviewTemplates", "staffId", me.staffId)) {
                    own.add(Json.obj("id", t.get("id"), "content", t.get("content"), "child_title", "My templates", "imgurl", "", "can_del", "1"));
                }
                return Json.obj("result", 0, "msg", "", "data", own);
            }
            JsonObject c = st.get("templateCategories", r.str("id"));
            if (c == null) return fail(4004, "template category " + r.str("id") + " not found");
            JsonArray all = Store.array(c, "templates");
            JsonArray out = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(all.size(), start + r.integer("count", 20)); i++) {
                out.add(Json.obj("id", Store.str(c, "categoryId") + "-" + (i + 1), "content", all.get(i).getAsString(),
                    "child_title", c.get("name"), "imgurl", "", "can_del", "0"));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // A parent edits its own name, avatar, signature or address; fields left out stay.
        s.keyRoute("edit_parent_info", r -> withSession(st, r, me -> {
            JsonObject parent = me.isParent() ? st.get("parents", me.parentId) : null;
            if (parent == null) return fail(4004, "not a parent");
            String name = r.str("username");
            if (name != null && name.isBlank()) return fail(4004, "username is empty");
            if (name != null) parent.addProperty("parentName", name);
            if (r.str("useravatar") != null) parent.addProperty("avatar", r.str("useravatar"));
            for (String f : new String[]{"signature", "address"}) {
                if (r.str(f) != null) parent.addProperty(f, r.str(f));
            }
            return ok(Json.obj("signature", nz(Store.str(parent, "signature")))); // the signature page keeps what comes back
        }));
    }

    /** A notice's media as its page sends it (mediatype 2: a voice, media's fileurl a key, and its duration), the voice kept as the URL that serves it. */
    private static void noticeVoice(Store st, Req r, JsonObject n) {
        JsonObject media = r.json("media").isJsonObject() ? r.json("media").getAsJsonObject() : new JsonObject();
        JsonArray file = Store.array(media, "fileurl");
        n.addProperty("mediatype", r.integer("mediatype", 0));
        n.addProperty("fileurl", file.size() > 0 ? CloudRoutes.mediaUrl(st, r, file.get(0).getAsString()) : "");
        n.addProperty("duration", nz(Store.str(media, "duration")));
    }

    /** A class notice as NotifyDataItem reads it, unread ("1") until the caller read it. */
    private static JsonObject notifyRow(JsonObject n, Store.Session me) {
        JsonObject v = Json.copy(n, "id", "title", "content", "image", "createuserid", "publishname",
            "createusertype", "createdate", "status", "cancomment", "mediatype", "fileurl", "duration");
        v.addProperty("schoolid", Store.str(n, "instId"));
        v.addProperty("notifyto", Store.array(n, "classids").size() == 0 ? "all" : Store.array(n, "classids").toString());
        v.addProperty("unread", Store.contains(Store.array(n, "readers"), me.userId()) ? "0" : "1");
        if (n.has("text")) v.add("content", n.get("text"));
        if (n.has("pictures")) v.add("image", n.get("pictures"));
        return v;
    }

    static List<JsonObject> visibleNotices(Store st, Store.Session me) {
        JsonObject child = me.isParent() ? st.get("students", me.studentId) : null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : st.where("notices", "instId", me.instId)) {
            JsonArray classes = Store.array(n, "classids");
            JsonArray users = Store.array(n, "users"); // a notice to chosen users, saved (0) or recalled (2), shows to none of the others
            if ("0".equals(Store.str(n, "status")) || "2".equals(Store.str(n, "status")) || "1".equals(Store.str(n, "audittype")) || "2".equals(Store.str(n, "audittype")) || child != null && users.size() > 0 && !Store.contains(users, me.parentId)) continue;
            if (child == null || classes.size() == 0 || Store.contains(classes, Store.str(child, "classId"))) out.add(0, n);
        }
        return out;
    }

    private static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    private static Object withSession(Store st, Req r, java.util.function.Function<Store.Session, Object> work) {
        Store.Session me = session(st, r);
        return me == null ? fail(8004, "session expired") : work.apply(me);
    }

    private static Object like(Store st, Req r, boolean on) {
        return withSession(st, r, me -> {
            JsonObject m = st.get("moments", r.str("actionid"));
            if (m == null) return fail(4004, "dynamic not found");
            JsonArray likes = Store.array(m, "likes");
            JsonObject mine = null;
            for (JsonElement e : likes) if (me.userId().equals(Store.str(e.getAsJsonObject(), "userId"))) mine = e.getAsJsonObject();
            JsonObject who = MomentRoutes.who(st, me);
            if (on && mine == null) {
                likes.add(Json.obj("likeId", st.nextId(), "userId", me.userId(), "userName", who.get("userName"),
                    "avatar", who.get("avatar"), "userRole", who.get("userRole"), "studentId", me.studentId,
                    "createTime", Store.now() / 1000));
                MessageRoutes.notify(st, Store.str(m, "userId"), me.userId(), "1", "like", Store.str(m, "momentId"), "", who);
            } else if (!on && mine != null) {
                likes.remove(mine);
            }
            return ok(new JsonObject());
        });
    }

    private static JsonObject comment(JsonObject c) {
        return Json.obj("id", c.get("commentId"), "actionid", c.get("momentId"), "content", c.get("content"),
            "userid", c.get("userId"), "username", c.get("userName"), "name", c.get("userName"),
            "parentcommentid", c.get("replyId"), "parentcommentname", c.get("replyUserName"), "enabled", c.has("enabled") ? c.get("enabled") : 1);
    }

    /** A moment as the older code's DynamicModel reads it. */
    private static JsonObject dynamic(Store st, JsonObject m, Store.Session me) {
        String id = Store.str(m, "momentId");
        JsonArray images = new JsonArray();
        JsonArray videos = new JsonArray();
        for (JsonElement e : Store.array(m, "media")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("type").getAsInt() == 2) {
                videos.add(Json.obj("id", f.get("id"), "actionid", id, "videourl", f.get("url"), "imageurl", f.get("cover"), "duration", f.has("duration") ? f.get("duration") : 0));
            } else {
                images.add(Json.obj("id", f.get("id"), "actionid", id, "imageurl", f.get("url"), "bigimageurl", f.get("originUrl"), "tag", ""));
            }
        }
        JsonArray likes = new JsonArray();
        StringBuilder names = new StringBuilder();
        boolean liked = false;
        for (JsonElement e : Store.array(m, "likes")) {
            JsonObject l = e.getAsJsonObject();
            likes.add(Json.obj("actionid", id, "userid", l.get("userId"), "name", l.get("userName")));
            names.append(names.length() == 0 ? "" : ",").append(Store.str(l, "userName"));
            liked |= me.userId().equals(Store.str(l, "userId"));
        }
        JsonArray comments = new JsonArray();
        for (JsonObject c : st.where("comments", "momentId", id)) comments.add(comment(c));
        String date = java.time.LocalDateTime.ofEpochSecond(m.get("createTime").getAsLong(), 0,
            java.time.ZoneId.systemDefault().getRules().getOffset(java.time.Instant.now())).toString().replace('T', ' ');
        return Json.obj("id", id, "textcontent", m.get("content"), "createdate", date, "publishname", m.get("userName"),
            "publishteacherid", m.get("userId"), "avatarurl", m.get("avatar"), "roleid", m.get("userRole"),
            "islike", liked ? 1 : 0, "commentcount", comments.size(), "audittype", m.get("auditStatus"), "isshield", m.has("isshield") ? m.get("isshield") : 0,
            "shareurl", "", "likeList", names.toString(), "pendantThumb", "", "images", images, "videos", videos,
            "likes", likes, "comments", comments);
    }

    /** A PK as DiscoverPKModel reads it, with the counts of its votes and likes and the caller's own. */
    private static void teachers(ApiServer s, Store st) {
        // The school's teachers as its teacher page shows them, with the classes each teaches.
        s.keyRoute("openschoolinfo_schoolteacherstyle", r -> withSession(st, r, me -> {
            JsonArray rows = new JsonArray();
            for (JsonObject t : st.where("staff", "instId", me.instId)) {
                List<String> classes = new ArrayList<>();
                for (JsonElement id : Store.array(t, "classIds")) {
                    JsonObject cls = st.get("classes", id.getAsString());
                    if (cls != null) classes.add(Store.str(cls, "name"));
                }
                rows.add(Json.obj("id", t.get("staffId"), "name", t.get("name"), "tel", t.get("mobile"), "avatarurl", t.get("avatar"),
                    "isleader", Store.str(t, "isLeader"), "styleimg", t.get("avatar"), "styledesc", t.get("position"),
                    "classname", String.join(",", classes)));
            }
            return Json.obj("result", 0, "msg", "", "data", rows);
        }));
        // A parent's contacts: the child's class teachers (leaders apart) and the child's other family members.
        s.keyRoute("parent_contacts", r -> withSession(st, r, me -> {
            JsonObject child = me.isParent() ? st.get("students", me.studentId) : null;
            if (child == null) return fail(4004, "choose a child first");
            JsonArray leaders = new JsonArray();
            JsonArray teachers = new JsonArray();
            for (JsonObject t : st.where("staff", "instId", me.instId)) {
                if (!Store.array(t, "classIds").contains(child.get("classId"))) continue;
                ("1".equals(Store.str(t, "isLeader")) ? leaders : teachers).add(Json.obj("userId", t.get("staffId"), "name", t.get("name"),
                    "avatarurl", t.get("avatar"), "tel", t.get("mobile")));
            }
            JsonArray family = new JsonArray();
            for (JsonElement e : Store.array(child, "parents")) {
                JsonObject parent = st.get("parents", Store.str(e.getAsJsonObject(), "parentId"));
                if (parent == null || me.parentId.equals(Store.str(parent, "parentId"))) continue;
                family.add(Json.obj("userId", parent.get("parentId"), "name", parent.get("parentName"), "avatarurl", parent.get("avatar"),
                    "tel", parent.get("mobile"), "childid", child.get("studentId"), "identify", e.getAsJsonObject().get("relation")));
            }
            JsonArray data = new JsonArray();
            data.add(Json.obj("chatGroupVOS", new JsonArray(), "leaderTeacher", leaders, "ordinaryTeacher", teachers, "familyList", family));
            return Json.obj("result", 0, "msg", "", "data", data);
        }));
        // A contact's card (type 3 a parent, else a teacher) with the classes of their children or of their teaching;
        // roleName is the text the card compares.
        s.keyRoute("api_contacts_userdetail", r -> withSession(st, r, me -> {
            boolean parent = "3".equals(r.str("type"));
            JsonObject who = st.get(parent ? "parents" : "staff", r.str("userId"));
            if (who == null) return fail(4004, "user " + r.str("userId") + " not found");
            List<String> classes = new ArrayList<>();
            if (parent) {
                for (JsonObject child : st.rows("students")) {
                    JsonObject cls = AuthRoutes.relation(child, r.str("userId")) == null ? null : st.get("classes", Store.str(child, "classId"));
                    if (cls != null) classes.add(Store.str(cls, "name"));
                }
            } else {
                for (JsonElement id : Store.array(who, "classIds")) {
                    JsonObject cls = st.get("classes", id.getAsString());
                    if (cls != null) classes.add(Store.str(cls, "name"));
                }
            }
            JsonArray data = new JsonArray();
            data.add(Json.obj("userId", r.str("userId"), "name", who.get(parent ? "parentName" : "name"), "phoneNum", who.get("mobile"),
                "avatarurl", who.get("avatar"), "roleName", parent ? "家长" : "老师", "classesName", String.join(",", classes),
                "userName", who.get("accId"), "isSendMessage", 1));
            return Json.obj("result", 0, "msg", "", "data", data);
        }));
    }

    /**
     * The school's reports by month (yyyy-MM): its families and teachers who logged in and took part, what was published,
     * and its teachers ranked by their work (moments, comments, notices, homework, contact book records).
     */
    private static void reports(ApiServer s, Store st) {
        s.keyRoute("getreport_manage", r -> withSession(st, r, me -> {
            String month = java.time.LocalDate.now().toString().substring(0, 7);
            int babies = 0, babyLogins = 0, babyActive = 0, teacherLogins = 0, teacherActive = 0;
            for (JsonObject child : st.where("students", "instId", me.instId)) {
                babies++;
                boolean in = false, active = false;
                for (JsonElement e : Store.array(child, "parents")) {
                    JsonObject p = st.get("parents", Store.str(e.getAsJsonObject(), "parentId"));
                    in |= p != null && loggedIn(st, Store.str(p, "mobile")) != null;
                    active |= p != null && work(st, Store.str(p, "parentId"), month)[0] > 0;
                }
                if (in) babyLogins++;
                if (active) babyActive++;
            }
            List<JsonObject> staff = st.where("staff", "instId", me.instId);
            for (JsonObject t : staff) {
                if (loggedIn(st, Store.str(t, "mobile")) != null) teacherLogins++;
                if (work(st, Store.str(t, "staffId"), month)[0] > 0) teacherActive++;
            }
            return ok(Json.obj("babyallnum", String.valueOf(babies), "babyloginnum", String.valueOf(babyLogins),
                "babyactivenum", String.valueOf(babyActive), "teacheallnum", String.valueOf(staff.size()),
                "teacherloginnum", String.valueOf(teacherLogins), "teacheractivenum", String.valueOf(teacherActive)));
        }));
        s.keyRoute("getreport_statistics", r -> withSession(st, r, me -> {
            int[] sum = new int[9];
            for (JsonObject u : people(st, me.instId)) {
                int[] w = work(st, Store.str(u, u.has("staffId") ? "staffId" : "parentId"), nz(r.str("month")));
                for (int i = 0; i < w.length; i++) sum[i] += w[i];
            }
            return ok(Json.obj("dynamicnum", String.valueOf(sum[1] + sum[2]), "notifynum", String.valueOf(sum[4]), "newsnum", "0",
                "homeworknnum", String.valueOf(sum[5]), "commentnum", String.valueOf(sum[3])));
        }));
        s.keyRoute("getteacherperformance", r -> withSession(st, r, me -> {
            List<JsonObject> ranked = ranking(st, me.instId, nz(r.str("month")));
            JsonArray list = new JsonArray();
            String mine = "";
            for (int i = 0; i < ranked.size(); i++) {
                list.add(ranked.get(i));
                if (me.staffId.equals(Store.str(ranked.get(i), "id"))) mine = String.valueOf(i + 1);
            }
            return ok(Json.obj("currentranking", mine, "rulelink", "", "list", list));
        }));
        // RankingActivity's teachers by their activity (the work above) of this week or month (tag week|month),
        // paged by start and count; experience and point are the teacher's flowers; currentranking the caller's place.
        s.keyRoute("openreactive_getteacherreactive", r -> withSession(st, r, me -> {
            java.time.LocalDate today = java.time.LocalDate.now();
            boolean week = "week".equals(r.str("tag"));
            List<JsonObject> ranked = new ArrayList<>();
            for (JsonObject t : st.where("staff", "instId", me.instId)) {
                String id = Store.str(t, "staffId");
                int value = week ? 0 : work(st, id, today.toString().substring(0, 7))[0];
                for (java.time.LocalDate d = today.with(java.time.DayOfWeek.MONDAY); week && !d.isAfter(today); d = d.plusDays(1)) value += work(st, id, d.toString())[0];
                String flowers = String.valueOf(MiscRoutes.total(st, "userId", id));
                ranked.add(Json.obj("id", id, "name", t.get("name"), "tel", t.get("mobile"), "avatarurl", nz(Store.str(t, "avatar")),
                    "isleader", nz(Store.str(t, "isLeader")), "experience", flowers, "point", flowers, "reactive", String.valueOf(value)));
            }
            ranked.sort((a, b) -> Integer.compare(Integer.parseInt(Store.str(b, "reactive")), Integer.parseInt(Store.str(a, "reactive"))));
            JsonArray list = new JsonArray();
            String mine = "";
            int start = Math.max(0, r.integer("start", 0));
            for (int i = 0; i < ranked.size(); i++) {
                ranked.get(i).addProperty("ranking", String.valueOf(i + 1));
                if (me.staffId.equals(Store.str(ranked.get(i), "id"))) mine = String.valueOf(i + 1);
                if (i >= start && i < start + r.integer("count", 20)) list.add(ranked.get(i));
            }
            return ok(Json.obj("currentranking", mine, "descript", "The activity counts each moment, comment, notice, homework and contact book record the teacher published this "
                + (week ? "week" : "month") + ".", "list", list));
        }));
        // A teacher's work of the month (date yyyy-MM): each kind counted, its value and place in the school's ranking.
        s.keyRoute("openstatistics_getteachercountmonthv36", r -> withSession(st, r, me -> {
            String userId = nz(r.str("userid"));
            JsonObject teacher = st.get("staff", userId);
            if (teacher == null) return fail(4004, "teacher " + userId + " not found");
            String month = nz(r.str("date"));
            int[] w = work(st, userId, month);
            String rank = "";
            List<JsonObject> ranked = ranking(st, Store.str(teacher, "instId"), month);
            for (int i = 0; i < ranked.size(); i++) if (userId.equals(Store.str(ranked.get(i), "id"))) rank = String.valueOf(i + 1);
            int sessions = 0;
            for (Store.Session x : st.sessions.values()) if (x.mobile.equals(Store.str(teacher, "mobile"))) sessions++;
            return ok(Json.obj("activevalue", String.valueOf(w[0]), "rank", rank, "title", teacher.get("name"), "content",
                Json.obj("loginnum", String.valueOf(sessions), "dynamicnum", String.valueOf(w[1]), "dynamicnum_video", String.valueOf(w[2]),
                    "commentnum", String.valueOf(w[3]), "messagenum", String.valueOf(w[7]), "sharenum", "0", "notifynum", String.valueOf(w[4]),
                    "homeworknum", String.valueOf(w[5]), "reviewnum", String.valueOf(w[6]), "becommentnum", String.valueOf(w[8]), "newsnum", "0")));
        }));
        // A class's families (classid): each parent with the child, the last login (none: not yet in the app) and the install invitations left.
        s.keyRoute("getbabysmsnum", r -> withSession(st, r, me -> {
            JsonArray rows = new JsonArray();
            for (JsonObject child : st.where("students", "classId", r.str("classid"))) {
                for (JsonElement e : Store.array(child, "parents")) {
                    JsonObject p = st.get("parents", Store.str(e.getAsJsonObject(), "parentId"));
                    if (p != null) rows.add(family(st, child, p));
                }
            }
            return Json.obj("result", 0, "msg", "", "data", rows);
        }));
        // The school's teachers with their last login and install invitations left, as the class's families above.
        s.keyRoute("getteachersmsnum", r -> withSession(st, r, me -> {
            JsonArray rows = new JsonArray();
            for (JsonObject t : st.where("staff", "instId", me.instId)) {
                Store.Session in = loggedIn(st, Store.str(t, "mobile"));
                rows.add(Json.obj("id", t.get("staffId"), "name", t.get("name"), "phone", t.get("mobile"), "avatarurl", t.get("avatar"),
                    "time", in == null ? "" : in.since, "times", String.valueOf(invitesLeft(t))));
            }
            return Json.obj("result", 0, "msg", "", "data", rows);
        }));
        // The school's classes with the children whose families logged in (activenum) or not yet.
        s.keyRoute("getclassactive", r -> withSession(st, r, me -> {
            JsonArray rows = new JsonArray();
            for (JsonObject cls : st.where("classes", "instId", me.instId)) {
                int in = 0, out = 0;
                for (JsonObject child : st.where("students", "classId", Store.str(cls, "classId"))) {
                    boolean any = false;
                    for (JsonElement e : Store.array(child, "parents")) {
                        JsonObject p = st.get("parents", Store.str(e.getAsJsonObject(), "parentId"));
                        any |= p != null && loggedIn(st, Store.str(p, "mobile")) != null;
                    }
                    if (any) in++; else out++;
                }
                rows.add(Json.obj("classid", cls.get("classId"), "classname", cls.get("name"), "activenum", String.valueOf(in), "unactivenum", String.valueOf(out)));
            }
            return Json.obj("result", 0, "msg", "", "data", rows);
        }));
        // An invitation to install the app sent to a parent (role 3) or a teacher (role 2); each has three (109 when used up).
        s.keyRoute("recommend", r -> withSession(st, r, me -> {
            JsonObject who = st.get("3".equals(r.str("role")) ? "parents" : "staff", r.str("userid"));
            if (who == null) return fail(4004, "user " + r.str("userid") + " not found");
            int left = invitesLeft(who);
            if (left <= 0) return fail(109, "no invitations left");
            who.addProperty("invitesLeft", left - 1);
            return ok(new JsonObject());
        }));
    }

    /** A parent with its child, its last login (none: not yet in the app) and the install invitations left. */
    private static JsonObject family(Store st, JsonObject child, JsonObject p) {
        Store.Session in = loggedIn(st, Store.str(p, "mobile"));
        return Json.obj("id", p.get("parentId"), "name", p.get("parentName"), "phone", p.get("mobile"), "avatarurl", p.get("avatar"),
            "babyid", child.get("studentId"), "babyname", child.get("studentName"), "time", in == null ? "" : in.since,
            "times", String.valueOf(invitesLeft(p)));
    }

    /** The latest session of a mobile, or null if it never logged in. */
    private static Store.Session loggedIn(Store st, String mobile) {
        Store.Session last = null;
        for (Store.Session x : st.sessions.values()) if (x.mobile.equals(mobile) && (last == null || x.since.compareTo(last.since) > 0)) last = x;
        return last;
    }

    private static int invitesLeft(JsonObject who) {
        return who.has("invitesLeft") ? who.get("invitesLeft").getAsInt() : 3;
    }

    /** The school's staff and its children's parents. */
    private static List<JsonObject> people(Store st, String instId) {
        List<JsonObject> out = new ArrayList<>(st.where("staff", "instId", instId));
        for (JsonObject child : st.where("students", "instId", instId)) {
            for (JsonElement e : Store.array(child, "parents")) {
                JsonObject p = st.get("parents", Store.str(e.getAsJsonObject(), "parentId"));
                if (p != null && !out.contains(p)) out.add(p);
            }
        }
        return out;
    }

    /**
     * What a user did in a month (yyyy-MM): {value, photo moments, video moments, comments, notices, homework,
     * contact book records, chat messages, comments received}; the value is the sum of the first six kinds.
     */
    private static int[] work(Store st, String userId, String month) {
        int[] w = new int[9];
        for (JsonObject m : st.where("moments", "userId", userId)) {
            if (!inMonth(m.get("createTime").getAsLong(), month)) continue;
            boolean video = false;
            for (JsonElement e : Store.array(m, "media")) video |= "2".equals(Store.str(e.getAsJsonObject(), "type"));
            w[video ? 2 : 1]++;
        }
        for (JsonObject c : st.rows("comments")) {
            if (!c.has("createTime") || !inMonth(c.get("createTime").getAsLong(), month)) continue;
            if (userId.equals(Store.str(c, "userId"))) w[3]++;
            JsonObject m = st.get("moments", Store.str(c, "momentId"));
            if (m != null && userId.equals(Store.str(m, "userId")) && !userId.equals(Store.str(c, "userId"))) w[8]++;
        }
        for (JsonObject n : st.where("notices", "createuserid", userId)) if (Store.str(n, "createdate").startsWith(month)) w[4]++;
        for (JsonObject h : st.where("homeworks", "publisherid", userId)) if (Store.str(h, "createdate").startsWith(month)) w[5]++;
        for (JsonObject v : st.where("reviews", "staffId", userId)) if (Store.str(v, "startDate").startsWith(month)) w[6]++;
        for (JsonObject c : st.where("chatMessages", "fromuserid", userId)) if (Store.str(c, "time").startsWith(month)) w[7]++;
        for (int i = 1; i <= 6; i++) w[0] += w[i];
        return w;
    }

    private static boolean inMonth(long seconds, String month) {
        return java.time.Instant.ofEpochSecond(seconds).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString().startsWith(month);
    }

    /** The school's teachers by their work in the month, most first, as the ranking lists them. */
    private static List<JsonObject> ranking(Store st, String instId, String month) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : st.where("staff", "instId", instId)) {
            out.add(Json.obj("id", t.get("staffId"), "name", t.get("name"), "avatarurl", t.get("avatar"),
                "activevalue", String.valueOf(work(st, Store.str(t, "staffId"), month)[0])));
        }
        out.sort((a, b) -> Integer.compare(Integer.parseInt(Store.str(b, "activevalue")), Integer.parseInt(Store.str(a, "activevalue"))));
        for (int i = 0; i < out.size(); i++) out.get(i).addProperty("rank", String.valueOf(i + 1));
        return out;
    }

    /** The leave requests waiting on the caller: parents' (leaverole 3) or teachers' (2), newest first, paged by start and count. */
    private static void approvals(ApiServer s, Store st) {
        for (String[] k : new String[][]{{"openleavemsg_gettapprovalpleavemsg", "3"}, {"openleavemsg_gettapprovaltleavemsg", "2"}}) {
            s.keyRoute(k[0], r -> withSession(st, r, me -> {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject l : st.where("leaves", "approvaluserid", me.staffId)) if (k[1].equals(Store.str(l, "leaverole"))) mine.add(0, l);
                JsonArray out = new JsonArray();
                int start = Math.max(0, r.integer("start", 0));
                for (int i = start; i < Math.min(mine.size(), start + r.integer("count", 10)); i++) out.add(mine.get(i));
                return Json.obj("result", 0, "msg", "", "data", out);
            }));
        }
    }

    /** The school's temperatures of a day: its teachers' and children's counts, and each class's. */
    private static void healthStats(ApiServer s, Store st) {
        s.keyRoute("appv2_openuserhealth_schoolstat", r -> withSession(st, r, me -> {
            String today = java.time.LocalDate.now().toString();
            int[] t = healthCounts(st, st.where("staff", "instId", me.instId), true, today);
            int[] c = healthCounts(st, st.where("students", "instId", me.instId), false, today);
            JsonObject own = null;
            for (JsonObject m : st.where("temperatures", "userId", me.userId())) {
                if ((me.isParent() ? "2" : "1").equals(Store.str(m, "userRole")) && Store.str(m, "attendTime").startsWith(today)) own = m;
            }
            return ok(Json.obj("normalCountTch", String.valueOf(t[0]), "unnormalCountTch", String.valueOf(t[1]), "noCountTch", String.valueOf(t[2]),
                "normalCountStu", String.valueOf(c[0]), "unnormalCountStu", String.valueOf(c[1]), "noCountStu", String.valueOf(c[2]),
                "temperature", own == null ? "" : Store.str(own, "temperature"), "status", own == null ? "" : "1".equals(Store.str(own, "status")) ? "1" : "2"));
        }));
        s.keyRoute("appv2_openuserhealth_studentstat", r -> withSession(st, r, me -> {
            String date = nz(r.str("date"));
            List<JsonObject> all = st.where("students", "instId", me.instId);
            int[] sum = healthCounts(st, all, false, date);
            JsonArray classes = new JsonArray();
            for (JsonObject cls : st.where("classes", "instId", me.instId)) {
                int[] c = healthCounts(st, st.where("students", "classId", Store.str(cls, "classId")), false, date);
                classes.add(Json.obj("className", cls.get("name"), "classId", cls.get("classId"), "normalCount", String.valueOf(c[0]),
                    "unnormalCount", String.valueOf(c[1]), "noTemperatureCount", String.valueOf(c[2])));
            }
            return ok(Json.obj("normalRate", all.isEmpty() ? "0%" : (sum[0] * 100 / all.size()) + "%", "normalCount", String.valueOf(sum[0]),
                "statCount", String.valueOf(all.size()), "temperatureData", classes));
        }));
    }

    /** {normal, abnormal, not taken} by each one's last reading of the date. */
    private static int[] healthCounts(Store st, List<JsonObject> people, boolean teachers, String date) {
        int[] n = new int[3];
        for (JsonObject p : people) {
            JsonObject last = null;
            for (JsonObject m : st.where("temperatures", "userId", Store.str(p, teachers ? "staffId" : "studentId"))) {
                if ((teachers ? "1" : "2").equals(Store.str(m, "userRole")) && Store.str(m, "attendTime").startsWith(date)) last = m;
            }
            n[last == null ? 2 : "1".equals(Store.str(last, "status")) ? 0 : 1]++;
        }
        return n;
    }

    /** The teachers' contact book records of a child (babyid) as its parent's review list reads them, newest first. */
    private static void childReviews(ApiServer s, Store st) {
        Handler records = r -> withSession(st, r, me -> {
            List<JsonObject> rows = st.where("reviews", "studentId", r.str("babyid"));
            JsonArray out = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(rows.size(), start + r.integer("count", 20)); i++) {
                JsonObject v = rows.get(rows.size() - 1 - i);
                JsonObject teacher = st.get("staff", Store.str(v, "staffId"));
                out.add(Json.obj("id", v.get("reviewId"), "content", v.get("content"), "date", v.get("startDate"),
                    "name", teacher == null ? "" : teacher.get("name"), "avatarurl", teacher == null ? "" : teacher.get("avatar")));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        });
        s.keyRoute("OpenReview_getRecordsOnParent", records);
        s.keyRoute("OpenReview_getRecordsOnTeacher", records); // a teacher's page of the same child's records
    }

    /** A teacher's pages: the families asking to join its classes, and its record (level, flowers, its classes' parents by flowers). */
    private static void teacherPages(ApiServer s, Store st) {
        s.keyRoute("openuserverify_parentlist", r -> withSession(st, r, me -> {
            JsonObject teacher = st.get("staff", me.staffId);
            if (teacher == null) return fail(4003, "only teachers check who joins");
            int verified = r.integer("verified", 0);
            List<JsonObject> asks = new ArrayList<>();
            for (JsonObject a : st.rows("joinRequests")) {
                if (Store.contains(Store.array(teacher, "classIds"), Store.str(a, "classId")) && (verified == 0 || verified == a.get("verified").getAsInt())) asks.add(0, a);
            }
            JsonArray out = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(asks.size(), start + r.integer("count", 20)); i++) out.add(Json.copy(asks.get(i), "id", "name", "mobile", "time", "verified"));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("openteacherexperience_getexperience", r -> withSession(st, r, me -> {
            JsonObject teacher = st.get("staff", me.staffId);
            if (teacher == null) return fail(4003, "only teachers have a record");
            long points = MiscRoutes.total(st, "userId", me.staffId);
            JsonArray parents = new JsonArray();
            for (JsonObject child : st.where("students", "instId", me.instId)) {
                if (!Store.contains(Store.array(teacher, "classIds"), Store.str(child, "classId"))) continue;
                for (JsonElement e : Store.array(child, "parents")) {
                    JsonObject p = st.get("parents", Store.str(e.getAsJsonObject(), "parentId"));
                    if (p != null) parents.add(Json.obj("parentname", p.get("parentName"), "avatarurl", p.get("avatar"),
                        "score", String.valueOf(MiscRoutes.total(st, "userId", Store.str(p, "parentId")))));
                }
            }
            return ok(Json.obj("flower", String.valueOf(points), "parentList", parents, "experiences", Json.obj("experience", String.valueOf(points),
                "beginLevel", String.valueOf(1 + points / 100), "endLevel", String.valueOf(2 + points / 100), "percent", String.valueOf(points % 100 / 100.0))));
        }));
    }

    /** The people allowed to pick the chosen child up (table "pickPeople"): a photo each, at most four. */
    private static void pickPeople(ApiServer s, Store st) {
        s.keyRoute("getstudentpickimage", r -> withSession(st, r, me -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : st.where("pickPeople", "studentId", me.studentId)) out.add(Json.obj("id", p.get("id"), "imageurl", CloudRoutes.mediaUrl(st, r, Store.str(p, "imageurl"))));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // The body is the list of the new photos' URLs.
        s.keyRoute("addpickimage", r -> withSession(st, r, me -> {
            if (!me.isParent()) return fail(4004, "choose a child first");
            List<String> urls = r.all("list");
            if (urls.isEmpty()) return fail(4004, "imageurl is empty");
            if (st.where("pickPeople", "studentId", me.studentId).size() + urls.size() > 4) return fail(4004, "at most four people pick a child up");
            for (String url : urls) st.insert("pickPeople", Json.obj("id", st.nextId(), "studentId", me.studentId, "imageurl", url));
            return ok(new JsonObject());
        }));
        s.keyRoute("editstudentpickimage", r -> withSession(st, r, me -> {
            JsonObject p = st.get("pickPeople", r.str("imageid"));
            String url = nz(r.str("imageurl"));
            if (p == null || !me.studentId.equals(Store.str(p, "studentId"))) return fail(4004, "image " + r.str("imageid") + " not found");
            if (url.isEmpty()) return fail(4004, "imageurl is empty");
            p.addProperty("imageurl", java.net.URLDecoder.decode(url, StandardCharsets.UTF_8));
            return ok(new JsonObject());
        }));
        s.keyRoute("deletestudentpickimage", r -> withSession(st, r, me -> {
            JsonObject p = st.get("pickPeople", r.str("imageid"));
            if (p == null || !me.studentId.equals(Store.str(p, "studentId"))) return fail(4004, "image " + r.str("imageid") + " not found");
            st.remove("pickPeople", Store.str(p, "id"));
            return ok(new JsonObject());
        }));
    }

    /**
     * Discover posts: the circles (seed) a post goes to, a post (a title and its items [{text} or {imgs}]) with its
     * circle's other posts, and its comments.
     */
    private static void posts(ApiServer s, Store st) {
        s.keyRoute("v1_circle_circlelist", r -> withSession(st, r, me -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : st.rows("circles")) out.add(circle(st, c));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("post_publish", r -> withSession(st, r, me -> {
            JsonObject circle = st.get("circles", r.str("circleid"));
            if (circle == null) return fail(4004, "circle " + r.str("circleid") + " not found");
            String title = nz(r.str("title")).trim();
            JsonElement items = r.json("content");
            if (title.length() < 2 || !items.isJsonArray() || items.getAsJsonArray().size() == 0) return fail(4004, "title or content is empty");
            JsonObject who = MomentRoutes.who(st, me);
            JsonObject post = st.insert("posts", Json.obj("postId", st.nextId(), "circleId", circle.get("circleId"), "userId", me.userId(),
                "userName", who.get("userName"), "avatar", who.get("avatar"), "title", title, "content", items.toString(), "createdate", now(), "pv", 0));
            return ok(post(st, post, me));
        }));
        s.keyRoute("getpostbyid", r -> withSession(st, r, me -> {
            JsonObject post = st.get("posts", r.str("id"));
            if (post == null) return fail(4004, "post " + r.str("id") + " not found");
            post.addProperty("pv", post.get("pv").getAsInt() + 1);
            return ok(post(st, post, me));
        }));
        // The circle's other posts, newest first.
        s.keyRoute("recommendation", r -> withSession(st, r, me -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : st.where("posts", "circleId", r.str("circleid"))) {
                if (!Store.str(p, "postId").equals(r.str("postid"))) out.add(post(st, p, me));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("post_addcomment", r -> withSession(st, r, me -> {
            JsonObject post = st.get("posts", r.str("id"));
            if (post == null) return fail(4004, "post " + r.str("id") + " not found");
            if (nz(r.str("content")).isBlank()) return fail(4004, "content is empty");
            JsonObject who = MomentRoutes.who(st, me);
            JsonObject c = st.insert("postComments", Json.obj("id", st.nextId(), "postId", post.get("postId"), "userid", me.userId(),
                "username", who.get("userName"), "useravatar", who.get("avatar"), "content", r.str("content"), "createdate", now(), "zancount", "0", "iszan", "0"));
            return ok(Json.copy(c, "id", "userid", "username", "useravatar", "content", "createdate", "zancount", "iszan"));
        }));
        // A post's comments, newest first, paged by start and count.
        s.keyRoute("getcommentsbyfourm", r -> withSession(st, r, me -> {
            List<JsonObject> all = st.where("postComments", "postId", r.str("id"));
            JsonArray out = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(all.size(), start + r.integer("count", 10)); i++) {
                JsonObject c = Json.copy(all.get(all.size() - 1 - i), "id", "userid", "username", "useravatar", "content", "createdate");
                c.addProperty("zancount", String.valueOf(Store.array(all.get(all.size() - 1 - i), "likedBy").size()));
                c.addProperty("iszan", Store.contains(Store.array(all.get(all.size() - 1 - i), "likedBy"), me.userId()) ? "1" : "0");
                c.addProperty("totalnum", String.valueOf(st.where("postReplies", "commentId", Store.str(c, "id")).size()));
                out.add(c);
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
    }

    private static JsonObject circle(Store st, JsonObject c) {
        List<JsonObject> posts = st.where("posts", "circleId", Store.str(c, "circleId"));
        java.util.Set<String> members = new java.util.HashSet<>();
        for (JsonObject p : posts) members.add(Store.str(p, "userId"));
        return Json.obj("id", c.get("circleId"), "name", c.get("name"), "img", c.get("img"), "detailimg", c.get("img"),
            "dscript", c.get("descript"), "member", String.valueOf(members.size()), "post", String.valueOf(posts.size()));
    }

    /** A post as DiscoverPostModel reads it: its items as text (content), its first text as summary and its images. */
    private static JsonObject post(Store st, JsonObject p, Store.Session me) {
        JsonObject circle = circle(st, st.get("circles", Store.str(p, "circleId")));
        String summary = "";
        JsonArray images = new JsonArray();
        for (JsonElement e : com.google.gson.JsonParser.parseString(Store.str(p, "content")).getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            if (item.has("text") && summary.isEmpty()) summary = Store.str(item, "text");
            if (item.has("imgs")) images.add(Store.str(item, "imgs"));
        }
        return Json.obj("postid", p.get("postId"), "posttitle", p.get("title"), "postcontent", summary, "content", p.get("content"),
            "postdate", p.get("createdate"), "circleid", p.get("circleId"), "circlename", circle.get("name"), "circlemember", circle.get("member"),
            "postpv", Store.str(p, "pv"), "images", images, "contenturl", "", "userid", p.get("userId"), "username", p.get("userName"),
            "userheader", p.get("avatar"), "isofficial", "0", "islinked", "0",
            "commentcount", String.valueOf(st.where("postComments", "postId", Store.str(p, "postId")).size()),
            "zancount", String.valueOf(Store.array(p, "likedBy").size()), "iszan", Store.contains(Store.array(p, "likedBy"), me.userId()) ? "1" : "0", "iscollected", Store.contains(Store.array(p, "collectedBy"), me.userId()) ? "1" : "0");
    }

    /** Older screens: the VIP centre's services, a notice to chosen users (saved, previewed, published),
     *  the device lock and login check switches, the social accounts' binding, a class's leaders and teachers. */
    private static void screensPToZ(ApiServer s, Store st) {
        // The parent's services (type 1, the class cameras the school opened for the family); none is bought here.
        s.keyRoute("appv2_openparent_getservicetime", r -> withSession(st, r, me -> {
            JsonObject service = st.get("services", me.parentId + ":" + me.studentId);
            long end = service == null ? 0 : Long.parseLong(Store.str(service, "end"));
            long days = service == null ? 0 : Math.max(0, (end - Store.now() / 1000 + 86399) / 86400);
            JsonArray out = new JsonArray();
            out.add(Json.obj("type", 1, "state", service == null ? 0 : 1, "expireDays", days, "relayEffect", 0,
                "expireDate", service == null ? "" : java.time.LocalDate.ofInstant(java.time.Instant.ofEpochSecond(end), java.time.ZoneId.systemDefault()).toString()));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // Payment is never offered here (billing answers unpaid): the school's payable services are none.
        s.keyRoute("openRenvivoService_getRenvivoServiceList", r -> withSession(st, r, me -> Json.obj("result", 0, "msg", "", "data", new JsonArray())));
        // The class's children whose families a teacher may pay a service (type 1, the cameras) for: each parent with the service open or not.
        s.keyRoute("openuserattribute_getchargeuserlist", r -> withSession(st, r, me -> {
            JsonArray users = new JsonArray();
            for (JsonObject student : st.where("students", "classId", nz(r.str("classid")))) {
                JsonArray family = new JsonArray();
                for (JsonElement e : Store.array(student, "parents")) {
                    JsonObject p = st.get("parents", Store.str(e.getAsJsonObject(), "parentId"));
                    if (p == null) continue;
                    JsonObject service = "1".equals(r.str("type")) ? st.get("services", Store.str(p, "parentId") + ":" + Store.str(student, "studentId")) : null;
                    family.add(Json.obj("id", p.get("parentId"), "phone", p.get("mobile"), "rolename", p.get("parentName"), "open", service == null ? 0 : 1,
                        "expiretime", service == null ? "" : java.time.LocalDate.ofInstant(java.time.Instant.ofEpochSecond(Long.parseLong(Store.str(service, "end"))), java.time.ZoneId.systemDefault()).toString()));
                }
                users.add(Json.obj("id", student.get("studentId"), "name", student.get("studentName"), "head", student.get("avatar"), "family", family));
            }
            return ok(Json.obj("role", 2, "users", users));
        }));
        // A notice to the chosen users (notifyusers) or to the school, saved as a draft to preview; sent again it is updated.
        s.keyRoute("save_notice", r -> withSession(st, r, me -> {
            if (me.staffId.isEmpty()) return fail(4003, "only teachers publish notices");
            String title = r.str("title");
            if (title == null || title.isBlank()) return fail(4004, "title is empty");
            JsonArray users = new JsonArray();
            JsonElement to = r.json("notifyusers");
            if (to.isJsonArray()) for (JsonElement u : to.getAsJsonArray()) users.add(Store.str(u.getAsJsonObject(), "user_id"));
            JsonObject n = st.get("notices", nz(r.str("id")));
            if (n == null) {
                n = st.insert("notices", Json.obj("id", st.nextId(), "instId", me.instId, "classids", new JsonArray(), "image", new JsonArray(),
                    "createuserid", me.userId(), "publishname", MomentRoutes.who(st, me).get("userName"), "createusertype", "1",
                    "cancomment", "1", "readers", new JsonArray()));
            }
            n.addProperty("title", title);
            n.addProperty("content", nz(r.str("content")));
            // its text without the markup (old_notify_content), which the notice lists give their detail page to show
            if (r.str("old_notify_content") != null) n.addProperty("text", r.str("old_notify_content"));
            // the rest of the form, which its edit page reads back (getnotifyedit)
            for (String f : NOTICE_FORM) if (r.body.has(f)) n.add(f, r.body.get(f));
            // its pictures, which the notice lists give their detail page to show: its cover (image, a key of the files), then its sections' (the content's img)
            JsonArray pictures = new JsonArray();
            String cover = nz(r.str("image")), content = nz(r.str("content"));
            if (!cover.isEmpty() && !content.contains("/" + cover + "\"")) pictures.add(CloudRoutes.storeUrl(r) + cover);
            java.util.regex.Matcher img = java.util.regex.Pattern.compile("<img[^>]*\\ssrc=\"([^\"]+)\"").matcher(content);
            while (img.find()) pictures.add(img.group(1));
            n.add("pictures", pictures);
            n.add("users", users);
            n.addProperty("status", "0");
            n.addProperty("createdate", now());
            return ok(Json.obj("id", n.get("id"), "url", r.server.baseUrl() + "notice_preview/" + Store.str(n, "id")));
        }));
        s.route("GET", "/notice_preview/{id}", r -> {
            JsonObject n = st.get("notices", r.str("id"));
            if (n == null) throw ApiServer.notFound("notice " + r.str("id") + " not found");
            String html = "<html><body><h3>" + Store.str(n, "title").replace("&", "&amp;").replace("<", "&lt;") + "</h3>" + nz(Store.str(n, "content")) + "</body></html>";
            return new Store.Blob("notice.html", "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        // Status 1 publishes the previewed draft (preview_id) in place of the notice edited (notice_id), 2 recalls a notice.
        s.keyRoute("publish_notice", r -> withSession(st, r, me -> {
            String status = nz(r.str("status"));
            JsonObject n = st.get("notices", nz("1".equals(status) ? r.str("preview_id") : r.str("notice_id")));
            if (n == null || !me.userId().equals(Store.str(n, "createuserid"))) return fail(4004, "no such notice of yours");
            if (!"1".equals(status) && !"2".equals(status)) return fail(4004, "status is " + status);
            n.addProperty("status", status);
            JsonObject edited = st.get("notices", nz(r.str("notice_id")));
            if ("1".equals(status) && edited != null && edited != n) st.remove("notices", Store.str(edited, "id"));
            // the notice of a teacher who leads none waits for a leader's review (audittype 1)
            if ("1".equals(status)) n.addProperty("audittype", "1".equals(Store.str(st.get("staff", me.staffId), "isLeader")) ? "0" : "1");
            if ("1".equals(status) && "0".equals(Store.str(n, "audittype"))) noticeSent(st, n);
            return ok(Json.obj("id", n.get("id"), "title", n.get("title"), "createtime", n.get("createdate"), "createuserid", n.get("createuserid"),
                "createusername", n.get("publishname"), "total", Store.array(n, "users").size(), "readercount", Store.array(n, "readers").size(),
                "detailurl", r.server.baseUrl() + "notice_preview/" + Store.str(n, "id"), "unread", 0));
        }));
        // The device lock (type 1, isprotected) or the login check (type 2, isLoginVerify) of the account, on (1) or off (0).
        s.keyRoute("turnprotectonoroff", r -> withSession(st, r, me -> {
            JsonObject account = st.get("accounts", me.mobile);
            String type = nz(r.str("type"));
            int state = r.integer("state", -1);
            if (account == null || state != 0 && state != 1 || !"1".equals(type) && !"2".equals(type)) return fail(4004, "state or type is wrong");
            account.addProperty("1".equals(type) ? "isprotected" : "isLoginVerify", state);
            return ok(Json.obj("state", state));
        }));
        // Whether the account is bound to a WeChat (platform 1 or 2) login; binding takes WeChat's sign-in, which isn't here.
        s.keyRoute("openweixinlogin_isbind", r -> withSession(st, r, me -> {
            JsonObject account = st.get("accounts", me.mobile);
            String nick = account == null ? null : Store.str(account, "wxNickname");
            return ok(Json.obj("isbind", nick == null ? "0" : "1", "nickname", nz(nick)));
        }));
        // Whether the account follows the school's WeChat official account (its messages pushed there); following takes WeChat.
        s.keyRoute("appv2_openuser_isfocusmp", r -> withSession(st, r, me -> {
            JsonObject account = st.get("accounts", me.mobile);
            return ok(Json.obj("isFocusMp", account == null || !account.has("isFocusMp") ? 0 : account.get("isFocusMp").getAsInt()));
        }));
        // A post's comment (3005 once it is gone), its replies (oldest first, paged by start and count) and a reply added to it.
        s.keyRoute("post_getcomment", r -> withSession(st, r, me -> {
            JsonObject c = st.get("postComments", nz(r.str("id")));
            if (c == null) return fail(3005, "comment " + r.str("id") + " not found");
            JsonObject out = Json.copy(c, "id", "userid", "username", "useravatar", "content", "createdate");
            out.addProperty("zancount", "0");
            out.addProperty("iszan", "0");
            return ok(out);
        }));
        s.keyRoute("post_getcommentsreply", r -> withSession(st, r, me -> {
            List<JsonObject> all = st.where("postReplies", "commentId", nz(r.str("id")));
            JsonArray out = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(all.size(), start + r.integer("count", 10)); i++) {
                out.add(Json.copy(all.get(i), "id", "userid", "username", "useravatar", "content", "createdate"));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("post_addreply", r -> withSession(st, r, me -> {
            JsonObject c = st.get("postComments", nz(r.str("id")));
            if (c == null) return fail(3005, "comment " + r.str("id") + " not found");
            if (nz(r.str("content")).isBlank()) return fail(4004, "content is empty");
            JsonObject who = MomentRoutes.who(st, me);
            JsonObject reply = st.insert("postReplies", Json.obj("id", st.nextId(), "commentId", c.get("id"), "userid", me.userId(),
                "username", who.get("userName"), "useravatar", who.get("avatar"), "content", r.str("content"), "createdate", now()));
            return ok(Json.copy(reply, "id", "userid", "username", "useravatar", "content", "createdate"));
        }));
        // The children (role 0) of a notice's classes (or chosen parents) none of whose parents has read it yet.
        s.keyRoute("notify_read_info", r -> withSession(st, r, me -> {
            JsonObject n = st.get("notices", nz(r.str("notifyid")));
            if (n == null) return fail(4004, "notice " + r.str("notifyid") + " not found");
            JsonArray classes = Store.array(n, "classids");
            JsonArray users = Store.array(n, "users");
            JsonArray out = new JsonArray();
            for (JsonObject child : ContactRoutes.studentsOfInst(st, Store.str(n, "instId"))) {
                if (classes.size() > 0 && !Store.contains(classes, Store.str(child, "classId"))) continue;
                boolean to = users.size() == 0, read = false;
                for (JsonElement e : Store.array(child, "parents")) {
                    String parentId = Store.str(e.getAsJsonObject(), "parentId");
                    to |= Store.contains(users, parentId);
                    read |= Store.contains(Store.array(n, "readers"), parentId);
                }
                if (to && !read) out.add(Json.obj("id", child.get("studentId"), "name", child.get("studentName"), "role", "0"));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // The chosen child's temperatures taken from startdate to enddate (the parent's thermometer page), oldest first.
        s.keyRoute("openstudenthealth_getstudentstemperature", r -> withSession(st, r, me -> {
            JsonObject child = st.get("students", me.studentId);
            if (child == null) return fail(4004, "choose a child first");
            String from = nz(r.str("startdate")), to = nz(r.str("enddate")) + "~";
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : st.where("temperatures", "userId", me.studentId)) {
                String at = Store.str(t, "attendTime");
                if ("2".equals(Store.str(t, "userRole")) && at.compareTo(from) >= 0 && at.compareTo(to) < 0) rows.add(t);
            }
            rows.sort(java.util.Comparator.comparing(t -> Store.str(t, "attendTime")));
            JsonArray temps = new JsonArray();
            for (JsonObject t : rows) {
                String at = Store.str(t, "attendTime");
                temps.add(Json.obj("id", t.get("id"), "attendday", at.substring(0, 10), "attendtime", at.substring(11),
                    "weekday", String.valueOf(java.time.LocalDate.parse(at.substring(0, 10)).getDayOfWeek().getValue()), "temperature", t.get("temperature")));
            }
            return ok(Json.obj("studentid", child.get("studentId"), "studentname", child.get("studentName"), "schoolid", child.get("instId"), "temp", temps));
        }));
        // Pick-up messages: a teacher sends the photo of who came for a child; the child's parents confirm (state 1) or
        // refuse (state 0, a reason required) it. Each side lists its open (waiting) or handled ones, newest first.
        s.keyRoute("openpickupmsg_addpickupmsg", r -> withSession(st, r, me -> {
            JsonObject teacher = st.get("staff", me.staffId);
            JsonObject child = st.get("students", nz(r.str("studentid")));
            if (teacher == null) return fail(4003, "only teachers send pick-up messages");
            if (child == null || nz(r.str("pickupavatarurl")).isEmpty()) return fail(4004, "studentid or pickupavatarurl is empty");
            String photo = CloudRoutes.mediaUrl(st, r, r.str("pickupavatarurl")); // an uploaded photo comes as its key
            st.insert("pickupMsgs", Json.obj("id", st.nextId(), "schoolid", me.instId, "studentid", child.get("studentId"),
                "classid", child.get("classId"), "studentname", child.get("studentName"), "teacherid", me.staffId, "teachername", teacher.get("name"),
                "teachermsg", nz(r.str("msg")), "state", "", "createtime", now(), "bigpickupavatarurl", photo,
                "thumbpickupavatarurl", photo, "parentid", "", "parentname", "", "parentmsg", "", "verifytime", ""));
            return ok(new JsonObject());
        }));
        for (boolean finished : new boolean[]{false, true}) {
            s.keyRoute(finished ? "openpickupmsg_getfinishedpickupmsg" : "openpickupmsg_getunfinishedpickupmsg", r -> withSession(st, r, me -> {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject m : st.rows("pickupMsgs")) {
                    boolean ours = me.isParent() ? me.studentId.equals(Store.str(m, "studentid")) : me.staffId.equals(Store.str(m, "teacherid"));
                    if (ours && Store.str(m, "state").isEmpty() != finished) mine.add(0, m);
                }
                JsonArray out = new JsonArray();
                int start = Math.max(0, r.integer("start", 0));
                for (int i = start; i < Math.min(mine.size(), start + r.integer("count", 10)); i++) out.add(mine.get(i));
                return Json.obj("result", 0, "msg", "", "data", out);
            }));
        }
        for (String answer : new String[]{"confirm", "refuse"}) {
            s.keyRoute("openpickupmsg_" + answer + "pickupmsg", r -> withSession(st, r, me -> {
                JsonObject m = st.get("pickupMsgs", nz(r.str("pickupmsgid")));
                JsonObject parent = st.get("parents", me.parentId);
                if (m == null || parent == null || !me.studentId.equals(Store.str(m, "studentid"))) return fail(4004, "no such pick-up message of your child");
                if (answer.equals("refuse") && nz(r.str("msg")).isBlank()) return fail(4004, "msg is empty");
                m.addProperty("state", answer.equals("confirm") ? "1" : "0");
                m.addProperty("parentid", me.parentId);
                m.addProperty("parentname", Store.str(parent, "parentName"));
                m.addProperty("parentmsg", nz(r.str("msg")));
                m.addProperty("verifytime", now());
                return ok(new JsonObject());
            }));
        }
        s.keyRoute("openpickupmsg_resendpickupmsg", r -> withSession(st, r, me -> {
            JsonObject m = st.get("pickupMsgs", nz(r.str("pickupmsgid")));
            if (m == null || !me.staffId.equals(Store.str(m, "teacherid"))) return fail(4004, "no such pick-up message of yours");
            m.addProperty("createtime", now());
            return ok(new JsonObject());
        }));
        // A bus line's riders on a day (the count page): the day's last scene (1 to 4) with its riders checked in or not; 0 without any.
        s.keyRoute("getbusonedayattend", r -> withSession(st, r, me -> {
            JsonObject bus = st.get("buses", nz(r.str("id")));
            if (bus == null) return fail(4004, "bus line " + r.str("id") + " not found");
            String day = nz(r.str("date")).isEmpty() ? java.time.LocalDate.now().toString() : r.str("date");
            int scene = 0;
            for (int type = 1; type <= 4; type++) {
                for (JsonElement id : Store.array(bus, "student_ids")) if (st.get("busChecks", day + ":" + type + ":" + id.getAsString()) != null) scene = type;
            }
            JsonArray clocked = new JsonArray(), notclocked = new JsonArray(), all = new JsonArray();
            for (JsonElement id : Store.array(bus, "student_ids")) {
                JsonObject child = st.get("students", id.getAsString());
                if (child == null) continue;
                JsonObject rider = Json.obj("id", child.get("studentId"), "name", child.get("studentName"), "headurl", child.get("avatar"));
                (st.get("busChecks", day + ":" + scene + ":" + id.getAsString()) != null ? clocked : notclocked).add(rider);
                all.add(rider);
            }
            return ok(Json.obj("id", bus.get("bus_route_id"), "type", String.valueOf(scene), "clocked", clocked, "notcloked", notclocked, "all", all));
        }));
        // A class's leaders (isleader 1), its teachers and its children's parents, as the class's contacts page lists them.
        s.keyRoute("opencontact_leaderteachercontacts", r -> withSession(st, r, me -> {
            JsonObject cls = st.get("classes", nz(r.str("classid")));
            if (cls == null) return fail(4004, "class " + r.str("classid") + " not found");
            JsonArray teachers = new JsonArray();
            for (JsonObject t : st.where("staff", "instId", Store.str(cls, "instId"))) {
                String leader = "1".equals(Store.str(t, "isLeader")) ? "1" : "0";
                if (leader.equals("0") && !Store.contains(Store.array(t, "classIds"), Store.str(cls, "classId"))) continue;
                teachers.add(Json.obj("id", t.get("staffId"), "name", t.get("name"), "tel", t.get("mobile"), "avatarurl", t.get("avatar"),
                    "isleader", leader, "classid", cls.get("classId"), "classname", cls.get("name"), "roleid", "1"));
            }
            JsonArray parents = new JsonArray(); // each child's parents, one after another, as the page groups them
            for (JsonObject kid : st.where("students", "classId", Store.str(cls, "classId"))) {
                for (JsonElement e : Store.array(kid, "parents")) {
                    JsonObject p = st.get("parents", Store.str(e.getAsJsonObject(), "parentId"));
                    if (p != null) parents.add(Json.obj("id", p.get("parentId"), "name", p.get("parentName"), "tel", p.get("mobile"), "avatarurl", p.get("avatar"),
                        "classid", cls.get("classId"), "classname", cls.get("name"), "roleid", "3", "studentid", kid.get("studentId"),
                        "studentname", kid.get("studentName"), "studentavatarurl", kid.get("avatar")));
                }
            }
            return ok(Json.obj("teacherlist", teachers, "parentlist", parents));
        }));
        babyOnline(s, st);
    }

    /** Payment stand-in (unpaid). An order keeps its id, amount and item; no payment is made here, so none is ever paid. */
    private static void payments(ApiServer s, Store st) {
        // A teacher's order of a service (its type's price per family or child, "servicePrices") for the ones chosen (role 1 children, else parents).
        s.keyRoute("openuserattribute_getpayurl", r -> withSession(st, r, me -> {
            if (me.staffId.isEmpty()) return fail(4003, "only teachers pay for families");
            JsonObject price = st.get("servicePrices", r.str("type"));
            if (price == null) return fail(4004, "no service of type " + r.str("type"));
            String[] ids = nz(r.str("userids")).split(",");
            for (String id : ids) if (st.get("1".equals(r.str("role")) ? "students" : "parents", id) == null) return fail(4004, "no user " + id);
            String no = "S" + st.nextId();
            st.insert("orders", Json.obj("orderNo", no, "staffId", me.staffId, "item", price.get("name"), "userids", String.join(",", ids),
                "amount", String.format(java.util.Locale.ROOT, "%.2f", ids.length * Double.parseDouble(Store.str(price, "price")))));
            return ok(Json.obj("payurl", s.baseUrl() + "cmd/palmbaby/servicepay/" + no));
        }));
        // The pay info of one's order (paytype 1, Alipay's order string) and the page shown after paying or not.
        s.keyRoute("openRenvivoService_getpayinfo", r -> withSession(st, r, me -> {
            JsonObject o = orderOf(st, me, r.str("orderid"));
            if (o == null) return fail(4004, "no order " + r.str("orderid") + " of yours");
            String page = s.baseUrl() + "cmd/palmbaby/payresult/" + Store.str(o, "orderNo");
            return ok(Json.obj("paytype", "1", "paysuccessurl", page, "payfailedurl", page, "alipayurl", "out_trade_no=" + Store.str(o, "orderNo")
                + "&total_amount=" + Store.str(o, "amount") + "&subject=" + java.net.URLEncoder.encode(nz(Store.str(o, "item")), StandardCharsets.UTF_8)));
        }));
        // An order's state: 1, unpaid (0 would be paid).
        s.keyRoute("getorderstate", r -> withSession(st, r, me -> orderOf(st, me, r.str("orderid")) == null
            ? fail(4004, "no order " + r.str("orderid") + " of yours") : ok(Json.obj("orderid", r.str("orderid"), "orderstate", "1"))));
        // An order paid in the app from its web page (appPay): WeChat's pay parameters of it (the order's own, else made for it).
        s.keyRoute("point_order_pay", r -> withSession(st, r, me -> {
            JsonObject o = orderOf(st, me, r.str("orderNo"));
            if (o == null) return fail(4004, "no order " + r.str("orderNo") + " of yours");
            String no = Store.str(o, "orderNo"), page = s.baseUrl() + "cmd/palmbaby/payresult/" + no;
            String params = o.has("payParams") ? Store.str(o, "payParams") : Json.obj("partnerid", me.instId, "prepayid", "wx_" + no, "noncestr", st.nextId(),
                "timestamp", String.valueOf(Store.now() / 1000), "sign", md5(no + Store.str(o, "amount"))).toString();
            return Json.obj("result", 0, "msg", "", "data", Json.obj("payChannel", 1, "successfulUrl", page, "failedUrl", page, "payParams", params));
        }));
        s.keyRoute("point_order_sync", r -> withSession(st, r, me -> orderOf(st, me, r.str("orderNo")) == null
            ? fail(4004, "no order " + r.str("orderNo") + " of yours") : fail(4005, "order " + r.str("orderNo") + " is not paid")));
        // The web view's pay and result pages: the order's item, amount and state.
        s.route("GET", "/cmd/palmbaby/{page}/{orderNo}", r -> {
            JsonObject o = st.need("orders", r.str("orderNo"));
            String html = "<html><body><h3>" + Store.str(o, "item") + "</h3><p>" + Store.str(o, "amount") + "</p><p>Unpaid</p></body></html>";
            return new Store.Blob("order.html", "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        // The chosen child's service days: the camera service the school opened (babyonlinedays), no information service (none is sold).
        s.keyRoute("openuserattribute_getbabyservicedate", r -> withSession(st, r, me -> {
            JsonObject service = st.get("services", me.parentId + ":" + me.studentId);
            long days = service == null ? 0 : Math.max(0, (Long.parseLong(Store.str(service, "end")) - Store.now() / 1000 + 86399) / 86400);
            return ok(Json.obj("babyonlinedays", days, "infoexpirydays", "0"));
        }));
        // The flower mall's entry on the me tab (its answer is not read): the mall and its products' count.
        s.keyRoute("own_renvivo_mall_info", r -> withSession(st, r, me -> ok(Json.obj("name", "Flower mall", "productcount", st.rows("products").size()))));
    }

    /** The order numbered no when the session placed it, else null. */
    private static JsonObject orderOf(Store st, Store.Session me, String no) {
        JsonObject o = st.get("orders", no);
        return o != null && me.userId().equals(Store.str(o, me.staffId.isEmpty() ? "parentId" : "staffId")) ? o : null;
    }

    /**
     * The older baby online page and its player. A parent with the camera service open (a teacher always) lists the
     * cameras of the child's class (livevideo_*); entering a camera's room opens the user's watch, as the app's watch records
     * keep it, until it leaves the room; the player checks its session every interval (openschool_*: whether the user watches).
     */
    private static void babyOnline(ApiServer s, Store st) {
        // A teacher's record of a child: the contact book's for a period (home_contact_addreview from PublishReviewActivity; edited by
        // its writer) or a comment of the day (OpenReview_reviewstudent from ReviewsActivity); its text is required.
        s.keyRoute("home_contact_addreview", r -> withSession(st, r, me -> {
            JsonObject t = st.get("contactTimes", nz(r.str("time_id")));
            return t == null ? fail(4004, "period " + r.str("time_id") + " not found") : addReview(st, me, r.str("student_id"), Store.str(t, "startDate"), Store.str(t, "endDate"), r.str("content"));
        }));
        s.keyRoute("home_contact_editreview", r -> withSession(st, r, me -> {
            JsonObject review = st.get("reviews", nz(r.str("id")));
            if (review == null || !me.staffId.equals(Store.str(review, "staffId"))) return fail(4004, "no such record of yours");
            if (nz(r.str("content")).isBlank()) return fail(4004, "content is empty");
            review.addProperty("content", r.str("content"));
            return ok(new JsonObject());
        }));
        s.keyRoute("OpenReview_reviewstudent", r -> withSession(st, r, me ->
            addReview(st, me, r.str("babyid"), java.time.LocalDate.now().toString(), java.time.LocalDate.now().toString(), r.str("content"))));
        // A teacher's contacts search (SearchActivity, from its contacts tab): the school's staff and its children's parents whose name holds searchname.
        s.keyRoute("opencontact_searchcontacts", r -> withSession(st, r, me -> {
            String key = nz(r.str("searchname")).trim();
            if (key.isEmpty()) return fail(4004, "searchname is empty");
            JsonArray teachers = new JsonArray(), parents = new JsonArray();
            for (JsonObject t : st.where("staff", "instId", me.instId)) {
                if (!nz(Store.str(t, "name")).contains(key)) continue;
                teachers.add(Json.obj("id", t.get("staffId"), "name", t.get("name"), "tel", t.get("mobile"), "avatarurl", t.get("avatar"),
                    "isleader", "1".equals(Store.str(t, "isLeader")) ? "1" : "0", "roleid", "1"));
            }
            for (JsonObject child : st.where("students", "instId", me.instId)) {
                JsonObject cls = st.get("classes", Store.str(child, "classId"));
                for (JsonElement e : Store.array(child, "parents")) {
                    JsonObject p = st.get("parents", Store.str(e.getAsJsonObject(), "parentId"));
                    if (p == null || !nz(Store.str(p, "parentName")).contains(key)) continue;
                    parents.add(Json.obj("id", p.get("parentId"), "name", p.get("parentName"), "tel", p.get("mobile"), "avatarurl", p.get("avatar"), "roleid", "3",
                        "studentid", child.get("studentId"), "studentname", child.get("studentName"), "studentavatarurl", child.get("avatar"),
                        "classid", child.get("classId"), "classname", cls == null ? "" : cls.get("name")));
                }
            }
            return ok(Json.obj("teacherlist", teachers, "parentlist", parents));
        }));
        // A teacher's services to pay for its class's families (the me tab's payment entry): the class cameras while the school has them.
        s.keyRoute("openancdaservice_getancdatservicelist", r -> withSession(st, r, me -> {
            JsonArray services = new JsonArray();
            if (!me.staffId.isEmpty() && !LiveRoutes.cameras(st, me).isEmpty()) services.add(Json.obj("id", "1", "type", "1", "title", "Class cameras", "image", ""));
            return Json.obj("result", 0, "msg", "", "data", services);
        }));
        s.keyRoute("livevideo_GetRoomAccessInfo", r -> withSession(st, r, me -> Json.obj("result", 0, "msg", "", "data",
            Json.obj("access", cameraAccess(st, me) ? 1 : 0, "camera_count", LiveRoutes.cameras(st, me).size()))));
        s.keyRoute("livevideo_getauthroomlist", r -> withSession(st, r, me -> {
            JsonArray rooms = new JsonArray();
            if (cameraAccess(st, me)) for (JsonObject cam : LiveRoutes.cameras(st, me)) rooms.add(room(s, cam));
            return Json.obj("result", 0, "msg", "", "data", rooms);
        }));
        s.keyRoute("livevideo_getrtmpurl", r -> withSession(st, r, me -> {
            JsonObject cam = roomOf(st, me, r.str("id"));
            return cam == null ? fail(4004, "no camera " + r.str("id") + " open to you") : Json.obj("result", 0, "msg", "", "data", room(s, cam));
        }));
        s.keyRoute("livevideo_enterroomInfo", r -> withSession(st, r, me -> {
            JsonObject cam = roomOf(st, me, r.str("liveId"));
            if (cam == null) return fail(4004, "no camera " + r.str("liveId") + " open to you");
            if (watchOf(st, me, r.str("liveId")) == null) {
                st.insert("watches", Json.obj("recordId", st.nextId(), "liveId", cam.get("liveId"), "platform", cam.get("platform"),
                    "classId", cam.get("classId"), "instId", cam.get("instId"), "parentId", me.parentId, "studentId", me.studentId,
                    "staffId", me.staffId, "startTime", String.valueOf(Store.now() / 1000), "startEpoch", Store.now() / 1000, "endTime", null, "duration", 0));
            }
            return ok(new JsonObject());
        }));
        s.keyRoute("livevideo_backroomInfo", r -> withSession(st, r, me -> {
            JsonObject w = watchOf(st, me, r.str("liveId"));
            if (w != null) {
                w.addProperty("endTime", String.valueOf(Store.now() / 1000));
                w.addProperty("duration", Store.now() / 1000 - w.get("startEpoch").getAsLong());
            }
            return ok(new JsonObject());
        }));
        s.keyRoute("livevideo_getRoomUerInfo", r -> withSession(st, r, me -> {
            JsonArray users = new JsonArray();
            for (JsonObject w : st.where("watches", "liveId", nz(r.str("liveId")))) {
                if (!w.get("endTime").isJsonNull()) continue;
                JsonObject parent = st.get("parents", Store.str(w, "parentId"));
                JsonObject child = st.get("students", Store.str(w, "studentId"));
                users.add(Json.obj("parent_name", parent == null ? "" : parent.get("parentName"), "child_name", child == null ? "" : child.get("studentName"),
                    "parent_avatar_url", parent == null ? "" : nz(Store.str(parent, "avatar"))));
            }
            return Json.obj("result", 0, "msg", "", "data", users);
        }));
        s.keyRoute("openschool_getchecksessiontime", r -> withSession(st, r, me ->
            ok(Json.obj("interval", st.settings.has("sessionCheckSeconds") ? st.settings.get("sessionCheckSeconds").getAsString() : "30"))));
        s.keyRoute("openschool_issessiononline", r -> withSession(st, r, me -> {
            boolean watching = false;
            for (JsonObject cam : LiveRoutes.cameras(st, me)) watching |= watchOf(st, me, Store.str(cam, "liveId")) != null;
            return ok(Json.obj("online", watching ? 1 : 0));
        }));
    }

    private static Object addReview(Store st, Store.Session me, String studentId, String from, String to, String content) {
        if (me.staffId.isEmpty()) return fail(4003, "only teachers write records");
        JsonObject child = st.get("students", nz(studentId));
        if (child == null) return fail(4004, "student " + studentId + " not found");
        if (content == null || content.isBlank()) return fail(4004, "content is empty");
        st.insert("reviews", Json.obj("reviewId", st.nextId(), "studentId", child.get("studentId"), "staffId", me.staffId,
            "startDate", from, "endDate", to, "content", content, "isNew", "1"));
        return ok(new JsonObject());
    }

    private static boolean cameraAccess(Store st, Store.Session me) {
        return !me.isParent() || LiveRoutes.serviceOpen(st, me.parentId, me.studentId);
    }

    private static JsonObject roomOf(Store st, Store.Session me, String liveId) {
        if (!cameraAccess(st, me)) return null;
        for (JsonObject cam : LiveRoutes.cameras(st, me)) if (Store.str(cam, "liveId").equals(liveId)) return cam;
        return null;
    }

    /** The user's open watch of a camera. */
    private static JsonObject watchOf(Store st, Store.Session me, String liveId) {
        for (JsonObject w : st.where("watches", "liveId", nz(liveId))) {
            boolean mine = me.isParent() ? me.parentId.equals(Store.str(w, "parentId")) && me.studentId.equals(Store.str(w, "studentId")) : me.staffId.equals(Store.str(w, "staffId"));
            if (mine && w.get("endTime").isJsonNull()) return w;
        }
        return null;
    }

    /** A camera as the older pages read a room: type by platform (1, else 2), its stream and service_time (now, in ms). */
    private static JsonObject room(ApiServer s, JsonObject cam) {
        String rtmp = Store.str(cam, "rtmpUrl") != null ? Store.str(cam, "rtmpUrl") : s.baseUrl().replaceFirst("^http", "rtmp") + "live/" + Store.str(cam, "liveId");
        return Json.obj("platform", cam.get("platform"), "live_id", cam.get("liveId"), "name", cam.get("name"), "rtmp_url", rtmp,
            "pic_url", nz(Store.str(cam, "snapshotUrl")), "live_mode", 1, "service_time", String.valueOf(Store.now()), "is_online", cam.get("online"));
    }

    /** A user's reminder settings (likes and comments pushed, 1 on) and devices, the school's SMS reminders and its broadcasts with their classes. */
    private static void settings(ApiServer s, Store st) {
        s.keyRoute("getactionstate", r -> withSession(st, r, me -> {
            JsonObject set = st.get("remindSettings", me.userId());
            return ok(Json.obj("is_zanpush", set == null ? "1" : Store.str(set, "is_zanpush"), "is_commentpush", set == null ? "1" : Store.str(set, "is_commentpush")));
        }));
        s.keyRoute("setactionstate", r -> withSession(st, r, me -> {
            String like = nz(r.str("is_zanpush"));
            String comment = nz(r.str("is_commentpush"));
            if (!like.matches("[01]") || !comment.matches("[01]")) return fail(4004, "is_zanpush and is_commentpush are 0 or 1");
            st.insert("remindSettings", Json.obj("userId", me.userId(), "is_zanpush", like, "is_commentpush", comment));
            return ok(new JsonObject());
        }));
        // The school's SMS reminders of unread notices: 2 while its SMS balance (smsBalance, none by default) lasts, else 1.
        s.keyRoute("getschoolsmsstatus", r -> withSession(st, r, me -> {
            JsonObject inst = st.get("institutions", me.instId);
            if (inst == null) return fail(4004, "choose a school first");
            return ok(Json.obj("status", inst.has("smsBalance") && inst.get("smsBalance").getAsInt() > 0 ? 2 : 1));
        }));
        // The devices the account logged in from (the older login keeps them), one removed by its id.
        s.keyRoute("getusercommondevices", r -> withSession(st, r, me -> {
            JsonObject account = st.get("accounts", me.mobile);
            return Json.obj("result", 0, "msg", "", "data", account == null ? new JsonArray() : Store.array(account, "devices"));
        }));
        s.keyRoute("deleteusercommondevice", r -> withSession(st, r, me -> {
            JsonObject account = st.get("accounts", me.mobile);
            JsonArray devices = account == null ? new JsonArray() : Store.array(account, "devices");
            for (int i = 0; i < devices.size(); i++) {
                if (Store.str(devices.get(i).getAsJsonObject(), "id").equals(r.str("deviceid"))) {
                    devices.remove(i);
                    return ok(new JsonObject());
                }
            }
            return fail(4004, "device " + r.str("deviceid") + " not found");
        }));
        s.keyRoute("get_placement_broadcast_list", r -> withSession(st, r, me -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : st.where("broadcasts", "instId", me.instId)) {
                List<String> classes = new ArrayList<>();
                for (JsonElement c : Store.array(b, "schDeptId")) classes.add(c.getAsString());
                out.add(Json.obj("sn", b.get("sn"), "name", b.get("name"), "num", String.valueOf(classes.size()), "class_id", String.join(",", classes)));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
    }

    /** A class's activities (table "classActivities"): a teacher publishes one to classes, families of a class list them, newest first. */
    /** The push id a login registers (setdeviceid), the me tab's recommended products (point_product_hotList), the publish queue's moments (publish_dynamic1), the older update check (getupdatecontent), the baby online entry's line (opencontact_intostudentline). */
    private static void outsideScreens(ApiServer s, Store st) {
        // The device's push id (channel 1 JPush) on the login's device, as the device list reads it back.
        s.keyRoute("setdeviceid", r -> withSession(st, r, me -> {
            JsonObject account = st.get("accounts", me.mobile);
            String identity = nz(r.header("User-Identity"));
            for (JsonElement d : account == null ? new JsonArray() : Store.array(account, "devices")) {
                if (!identity.equals(Store.str(d.getAsJsonObject(), "deviceidentity"))) continue;
                d.getAsJsonObject().addProperty("devicetoken", nz(r.str("devicetoken")));
                d.getAsJsonObject().addProperty("channel", nz(r.str("channel")));
                return ok(new JsonObject());
            }
            return fail(4004, "no device " + identity + " logged in");
        }));
        // The products (seed) marked isHot as asked, a page (pageNum from 1, pageSize) at a time.
        s.keyRoute("point_product_hotList", r -> withSession(st, r, me -> {
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject p : st.rows("products")) if (nz(Store.str(p, "isHot")).equals(nz(r.str("isHot")))) hot.add(p);
            int size = Math.max(1, r.integer("pageSize", 4));
            JsonArray page = new JsonArray();
            for (int i = (Math.max(1, r.integer("pageNum", 1)) - 1) * size; i < Math.min(hot.size(), r.integer("pageNum", 1) * size); i++) page.add(hot.get(i));
            return Json.obj("result", 0, "msg", "", "data", Json.obj("total", hot.size(), "list", page));
        }));
        // A moment from the publish queue (PublishDynamicUtils): its text (URL-encoded), classes, images and videos; the
        // reply is the moment as the moment lists give it.
        s.keyRoute("publish_dynamic1", r -> withSession(st, r, me -> {
            JsonArray range = new JsonArray();
            JsonElement classIds = r.body.get("classIds");
            if (classIds != null && classIds.isJsonArray()) for (JsonElement c : classIds.getAsJsonArray()) range.add(c.getAsString());
            JsonObject m = publishMoment(st, me, r, java.net.URLDecoder.decode(nz(r.str("text")), StandardCharsets.UTF_8), "videoUrl", "thumbUrl", range);
            if (m == null) return fail(4004, "text is empty");
            return Json.obj("result", 0, "msg", "", "data", dynamic(st, m, me));
        }));
        // Older screens: a growth record (or its video) shared to the classes' moments, as the record pages
        // send it (classids joined by commas, text, images, videos {videourl, thumburl}).
        s.keyRoute("publish_dynamic_old", r -> withSession(st, r, me -> {
            JsonArray range = new JsonArray();
            for (String c : nz(r.str("classids")).split(",")) if (!c.isBlank() && !c.equals("null")) range.add(c.trim());
            JsonObject m = publishMoment(st, me, r, nz(r.str("text")), "videourl", "thumburl", range);
            if (m == null) return fail(4004, "text is empty");
            return ok(Json.obj("actionid", m.get("momentId")));
        }));
        // The home page's baby online entry (HomePageJumpUtils): a child's line takes one of its family at a time, state 1
        // while another of them watches (an open watch record of the child), else 0.
        s.keyRoute("opencontact_intostudentline", r -> withSession(st, r, me -> {
            int state = 0;
            for (JsonObject w : st.where("watches", "studentId", me.studentId)) {
                if (w.get("endTime").isJsonNull() && !me.parentId.equals(Store.str(w, "parentId"))) state = 1;
            }
            return ok(Json.obj("state", state));
        }));
        // The settings page's update check (UpdateManager2): the school's newest release (as the app's update check finds it)
        // when newer than the version sent, updatecode its type (1 update, 2 forced), with the parent's (roleid 3) or teachers' package.
        s.keyRoute("getupdatecontent", r -> {
            Store.Session me = session(st, r);
            JsonObject release = MiscRoutes.release(st, me == null ? "" : me.instId);
            if (release == null || !newer(Store.str(release, "version"), nz(r.str("version")))) return ok(Json.obj("updatecode", 0));
            boolean parent = "3".equals(r.str("roleid"));
            return ok(Json.obj("updatecode", release.has("type") ? release.get("type").getAsInt() : 1,
                "content", release.get(parent ? "androidParentUpdateContent" : "androidTeacherUpdateContent"),
                "updateaddress", release.get(parent ? "androidParentUpdatePackage" : "androidTeacherUpdatePackage")));
        });
    }

    private static void codesAndReviews(ApiServer s, Store st) {
        // Registration (RegisterAccountActivity, RegisterVerifyCodeActivity, RegisterPasswordActivity): a code sent to a mobile
        // without an account (3013 with one), checked (3023 when wrong or none was sent), then the account with its password.
        s.keyRoute("register_sendcode", r -> {
            String mobile = nz(r.str("mobile")).trim();
            if (mobile.isEmpty()) return fail(4004, "mobile is empty");
            if (st.get("accounts", mobile) != null) return fail(3013, "the mobile " + mobile + " is registered");
            sendCode(st, mobile);
            return ok(new JsonObject());
        });
        s.keyRoute("register_checkcode", r -> codeSent(st, r.str("mobile"), r.str("verify_code"), false) ? ok(new JsonObject()) : fail(3023, "wrong verification code"));
        s.keyRoute("register_reg", r -> {
            String mobile = nz(r.str("mobile")).trim();
            if (st.get("accounts", mobile) != null) return fail(3013, "the mobile " + mobile + " is registered");
            if (nz(r.str("uu_pwd")).isEmpty()) return fail(4004, "uu_pwd is empty");
            if (!codeSent(st, mobile, r.str("verify_code"), true)) return fail(3023, "wrong verification code");
            st.insert("accounts", Json.obj("mobile", mobile, "reCode", nz(r.str("country_code")), "password", r.str("uu_pwd"), "accId", "acc_" + st.nextId()));
            return ok(new JsonObject());
        });
        // A forgotten password (ForgetPasswordActivity, ResetPasswordActivity): a code sent to an account's phone (3001 without
        // one), its phone the identifier the code is checked by, and the new password (as resetuserpwd keeps it) for the right code.
        Handler sendRand = r -> {
            String phone = nz(r.str("phone")).trim();
            if (phone.isEmpty() || nz(r.str("captcha")).isEmpty()) return fail(4004, "phone or captcha is empty");
            if (!pictureCodeTyped(st, phone, r.str("captcha"))) return fail(3023, "wrong picture code");
            if (st.get("accounts", phone) == null) return fail(3001, "no account " + phone);
            sendCode(st, phone);
            return ok(Json.obj("identifier", phone));
        };
        for (String key : new String[]{"send_rand_code", "send_rand_voice_code", "send_rand_code_teacher", "send_rand_code_voice_teacher"}) s.keyRoute(key, sendRand);
        Handler checkRand = r -> codeSent(st, r.str("Identifier"), r.str("randCode"), false) ? ok(new JsonObject()) : fail(3023, "wrong verification code");
        s.keyRoute("check_rand_code", checkRand);
        s.keyRoute("check_rand_code_teacher", checkRand);
        Handler reset = r -> {
            JsonObject account = st.get("accounts", nz(r.str("Identifier")));
            if (account == null) return fail(3001, "no account " + r.str("Identifier"));
            if (nz(r.str("password")).isEmpty() || nz(r.str("encyptPassword")).isEmpty()) return fail(4004, "the new password is empty");
            if (!codeSent(st, r.str("Identifier"), r.str("randCode"), true)) return fail(3023, "wrong verification code");
            account.addProperty("password", r.str("encyptPassword"));
            account.addProperty("passwordMd5", r.str("password"));
            return ok(new JsonObject());
        };
        s.keyRoute("reset_passwprd", reset);
        s.keyRoute("reset_passwprd_teacher", reset);
        // A like (iszan 1) or its taking back (0) of a post (type 0) or a post's comment (type 1), from the post's page.
        s.keyRoute("post_like", r -> withSession(st, r, me -> {
            JsonObject liked = "1".equals(r.str("type")) ? st.get("postComments", r.str("id")) : st.get("posts", r.str("id"));
            if (liked == null) return fail(4004, "item " + r.str("id") + " not found");
            JsonArray likes = Store.array(liked, "likedBy");
            likes.remove(new com.google.gson.JsonPrimitive(me.userId()));
            if ("1".equals(r.str("iszan"))) likes.add(me.userId());
            return ok(new JsonObject());
        }));
        // A report of a post (type 3), a comment (1) or a reply (2) with its reason, kept for the school's staff.
        s.keyRoute("post_report", r -> withSession(st, r, me -> {
            String table = switch (nz(r.str("type"))) { case "1" -> "postComments"; case "2" -> "postReplies"; case "3" -> "posts"; default -> ""; };
            if (table.isEmpty() || st.get(table, r.str("objectid")) == null) return fail(4004, "item " + r.str("objectid") + " not found");
            if (nz(r.str("report")).isBlank()) return fail(4004, "report is empty");
            st.insert("postReports", Json.obj("id", st.nextId(), "type", r.str("type"), "objectId", r.str("objectid"), "report", r.str("report"),
                "userId", me.userId(), "createdate", now()));
            return ok(new JsonObject());
        }));
        // A teacher's new avatar (its URL URL-encoded), on its staff rows (UserInfoFragment).
        s.keyRoute("updateavatar_teacher", r -> withSession(st, r, me -> {
            String url = java.net.URLDecoder.decode(nz(r.str("imageurl")), StandardCharsets.UTF_8);
            if (me.staffId.isEmpty() || url.isBlank()) return fail(4004, "imageurl is empty");
            for (JsonObject t : AuthRoutes.staffRows(st, me.mobile)) t.addProperty("avatar", url);
            return ok(Json.obj("avatar", url));
        }));
        // A leader puts teachers of its school (teachers: ids by commas) on leave for leavedate (AttendanceLLookT), as the
        // children's class teacher does: an approved leave of that day.
        s.keyRoute("openattend_tteachermanualleave", r -> withSession(st, r, me -> {
            JsonObject leader = st.get("staff", me.staffId);
            String day = nz(r.str("leavedate"));
            if (leader == null || !"1".equals(Store.str(leader, "isLeader"))) return fail(4003, "only leaders put teachers on leave");
            if (day.isEmpty() || nz(r.str("teachers")).isBlank()) return fail(4004, "leavedate or teachers is empty");
            for (String id : r.str("teachers").split(",")) {
                JsonObject teacher = st.get("staff", id.trim());
                if (teacher == null || !me.instId.equals(Store.str(teacher, "instId"))) return fail(4004, "teacher " + id + " not found");
                st.insert("leaves", Json.obj("id", st.nextId(), "approvaluserid", me.staffId, "approvalrole", 2, "leaveuserid", teacher.get("staffId"),
                    "leaverole", 2, "leavestuid", "", "leavetype", 1, "starttime", day + " 00:00", "endtime", day + " 23:59", "reason", "",
                    "state", 1, "cancelstate", "0", "replay", "", "approvaltime", now(), "approvalname", leader.get("name"),
                    "leaveusername", teacher.get("name"), "createtime", now()));
            }
            return ok(new JsonObject());
        }));
        // The week plan the class (classid) shows in the week of lastdate copied to the week of date (CourseWeekActivity's menu),
        // answered as openweekplan_getweekplan gives it; none to copy answers none.
        s.keyRoute("openweekplan_copy", r -> withSession(st, r, me -> {
            String classId = nz(r.str("classid")), monday = nz(r.str("date"));
            if (me.staffId.isEmpty()) return fail(4003, "only teachers copy the week plan");
            if (classId.isEmpty() || monday.isEmpty() || nz(r.str("lastdate")).isEmpty()) return fail(4004, "classid, date or lastdate is empty");
            JsonObject plan = st.get("weekPlans", classId + ":" + r.str("lastdate"));
            if (plan == null) plan = st.get("weekPlans", classId + ":weekly");
            JsonArray out = new JsonArray();
            if (plan == null) return Json.obj("result", 0, "msg", "", "data", out);
            JsonObject copy = st.insert("weekPlans", Json.obj("planId", classId + ":" + monday, "classId", classId, "type", plan.get("type"),
                "weekimg", plan.get("weekimg"), "content", plan.get("content").deepCopy()));
            out.add(Json.obj("id", copy.get("planId"), "classid", classId, "startdate", monday, "type", copy.get("type"),
                "weekimg", copy.get("weekimg"), "content", copy.get("content")));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // A contact book record deleted by the teacher who wrote it (ContactManualDetailsActivity).
        s.keyRoute("openreview_delreview", r -> withSession(st, r, me -> {
            JsonObject review = st.get("reviews", r.str("id"));
            if (review == null || !me.staffId.equals(Store.str(review, "staffId"))) return fail(4004, "no record " + r.str("id") + " of yours");
            st.remove("reviews", r.str("id"));
            return ok(new JsonObject());
        }));
        // The notice review (ReviewNoticeActivity's pages, NewNoticeWebActivity): another teacher's published notice waits for a
        // leader (audittype 1 listed as 1, blocked 2 listed as 4), who passes it (sent to its parents then) or blocks it.
        s.keyRoute("url_get_review_new_notice_list", r -> withSession(st, r, me -> {
            String audit = r.integer("audittype", 1) == 4 ? "2" : "1";
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject n : st.where("notices", "instId", me.instId)) if (audit.equals(Store.str(n, "audittype"))) mine.add(0, n);
            JsonArray out = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(mine.size(), start + r.integer("count", 20)); i++) {
                JsonObject n = mine.get(i);
                out.add(Json.obj("id", n.get("id"), "title", n.get("title"), "createtime", n.get("createdate"), "createuserid", n.get("createuserid"),
                    "createusername", n.get("publishname"), "total", Store.array(n, "users").size(), "readercount", Store.array(n, "readers").size(),
                    "detailurl", r.server.baseUrl() + "notice_preview/" + Store.str(n, "id"), "unread", 0, "audittype", Integer.parseInt(audit)));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        for (String state : new String[]{"pass", "shield"}) s.keyRoute("setcheckstate_" + state, r -> withSession(st, r, me -> {
            if (!"1".equals(Store.str(st.get("staff", me.staffId), "isLeader"))) return fail(4003, "only leaders review");
            for (String id : nz(r.str("id")).split(",")) {
                JsonObject n = st.get("notices", id.trim());
                if (n == null || !me.instId.equals(Store.str(n, "instId"))) return fail(4004, "notice " + id + " not found");
                if ("pass".equals(state) && !"0".equals(Store.str(n, "audittype"))) noticeSent(st, n);
                n.addProperty("audittype", "pass".equals(state) ? "0" : "2");
            }
            return ok(new JsonObject());
        }));
    }

    /** A new code for mobile in the server's outbox (as the SMS it stands for). */
    /** The parent of a family's mobile; a new one gets an account with the default password 111111 and a parent under it. */
    private static JsonObject familyMember(Store st, String mobile) {
        newAccount(st, mobile);
        JsonObject parent = AuthRoutes.parentOf(st, mobile);
        if (parent == null) {
            parent = st.insert("parents", Json.obj("parentId", st.nextId(), "mobile", mobile, "parentName", mobile,
                "accId", Store.str(st.get("accounts", mobile), "accId"), "avatar", "", "codeList", new JsonArray()));
        }
        return parent;
    }

    /** The account of mobile; a new one with the default password 111111 (TeacherLoginData.defaultpsd, which the add pages tell). */
    private static JsonObject newAccount(Store st, String mobile) {
        if (st.get("accounts", mobile) == null) st.insert("accounts", Json.obj("mobile", mobile, "reCode", "86", "password", "111111", "accId", "acc_" + st.nextId()));
        return st.get("accounts", mobile);
    }

    private static void sendCode(Store st, String mobile) {
        String code = String.format("%06d", java.util.concurrent.ThreadLocalRandom.current().nextInt(1_000_000));
        st.smsCodes.put(mobile, code);
        System.out.println("[api] SMS code for " + mobile + ": " + code);
    }

    /** Whether code is the picture code last drawn for identifier; checked, the picture is used up (a retry loads a new one). */
    private static boolean pictureCodeTyped(Store st, String identifier, String code) {
        JsonObject drawn = st.get("pictureCodes", identifier);
        if (drawn == null) return false;
        st.remove("pictureCodes", identifier);
        return Store.str(drawn, "code").equals(nz(code).trim());
    }

    /** Digits drawn as seven-segment figures (segments a to g of each as bits of its mask; no font needed), as a PNG. */
    private static byte[] digitsPng(String digits) {
        int[] masks = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] bars = {{3, 0, 10, 3}, {13, 3, 3, 10}, {13, 16, 3, 10}, {3, 26, 10, 3}, {0, 16, 3, 10}, {0, 3, 3, 10}, {3, 13, 10, 3}};
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(20 * digits.length() + 12, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0xF2F2F2));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new java.awt.Color(0x1E4D8C));
        for (int i = 0; i < digits.length(); i++) {
            for (int bar = 0; bar < 7; bar++) {
                int[] b = bars[bar];
                if ((masks[digits.charAt(i) - '0'] >> bar & 1) != 0) g.fillRect(8 + 20 * i + b[0], 5 + b[1], b[2], b[3]);
            }
        }
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    /** Whether code is the last one sent to mobile; used, it is gone. */
    private static boolean codeSent(Store st, String mobile, String code, boolean use) {
        if (mobile == null || code == null || !code.equals(st.smsCodes.get(mobile))) return false;
        if (use) st.smsCodes.remove(mobile);
        return true;
    }

    /** A published notice's message to each parent it goes to (the school's, or its chosen users), from its writer. */
    private static void noticeSent(Store st, JsonObject n) {
        JsonObject writer = st.get("staff", Store.str(n, "createuserid"));
        JsonObject who = Json.obj("userName", writer.get("name"), "avatar", writer.get("avatar"), "userRole", 1);
        for (JsonObject student : ContactRoutes.studentsOfInst(st, Store.str(n, "instId"))) {
            for (JsonElement e : Store.array(student, "parents")) {
                String parentId = Store.str(e.getAsJsonObject(), "parentId");
                if (Store.array(n, "users").size() == 0 || Store.contains(Store.array(n, "users"), parentId)) {
                    MessageRoutes.notify(st, parentId, Store.str(n, "createuserid"), "4", "notice", Store.str(n, "id"), Store.str(n, "title"), who);
                }
            }
        }
    }

    /** Requests the older code's controllers send (listed in the comment where they are registered). */
    private static void requestsOfControllers(ApiServer s, Store st) {
        // A post deleted by its writer (DeletePostController), with its comments.
        s.keyRoute("del_post", r -> withSession(st, r, me -> {
            JsonObject post = st.get("posts", nz(r.str("id")));
            if (post == null || !me.userId().equals(Store.str(post, "userId"))) return fail(4004, "no such post of yours");
            for (JsonObject c : st.where("postComments", "postId", Store.str(post, "postId"))) st.remove("postComments", Store.str(c, "id"));
            st.remove("posts", Store.str(post, "postId"));
            return ok(new JsonObject());
        }));
        // A comment (type 0) or a reply (1) deleted by its writer (PostDelCommentController).
        s.keyRoute("post_delcomment", r -> withSession(st, r, me -> {
            String table = "1".equals(r.str("type")) ? "postReplies" : "postComments";
            JsonObject c = st.get(table, nz(r.str("id")));
            if (c == null || !me.userId().equals(Store.str(c, "userid"))) return fail(3005, "no such comment of yours");
            st.remove(table, Store.str(c, "id"));
            return ok(new JsonObject());
        }));
        // The parents' activation search (ReportSearchController): the families of the school's children (of classids
        // when given) whose parent's name or mobile or child's name holds searchname, as the class's families list them.
        s.keyRoute("searchbabyactivation", r -> withSession(st, r, me -> {
            String key = nz(r.str("searchname")).trim().toLowerCase();
            List<String> classes = new ArrayList<>();
            for (String c : nz(r.str("classids")).split(",")) if (!c.isBlank()) classes.add(c.trim());
            JsonArray rows = new JsonArray();
            for (JsonObject child : st.where("students", "instId", me.instId)) {
                if (!classes.isEmpty() && !classes.contains(Store.str(child, "classId"))) continue;
                for (JsonElement e : Store.array(child, "parents")) {
                    JsonObject p = st.get("parents", Store.str(e.getAsJsonObject(), "parentId"));
                    String text = p == null ? "" : (Store.str(p, "parentName") + " " + Store.str(p, "mobile") + " " + Store.str(child, "studentName")).toLowerCase();
                    if (p != null && !key.isEmpty() && text.contains(key)) rows.add(family(st, child, p));
                }
            }
            return ok(Json.obj("parentlist", rows));
        }));
        // A notice pushed again (ResendNotifyController) by its writer to the parents it went to who have not read it.
        s.keyRoute("repush", r -> withSession(st, r, me -> {
            JsonObject n = st.get("notices", nz(r.str("notifyid")));
            if (n == null || !me.userId().equals(Store.str(n, "createuserid"))) return fail(4004, "no such notice of yours");
            if (!"0".equals(Store.str(n, "audittype")) && n.has("audittype")) return fail(4004, "the notice has not passed its review");
            JsonObject who = MomentRoutes.who(st, me);
            for (JsonObject student : ContactRoutes.studentsOfInst(st, me.instId)) {
                if (Store.array(n, "classids").size() > 0 && !Store.contains(Store.array(n, "classids"), Store.str(student, "classId"))) continue;
                for (JsonElement e : Store.array(student, "parents")) {
                    String parentId = Store.str(e.getAsJsonObject(), "parentId");
                    boolean to = Store.array(n, "users").size() == 0 || Store.contains(Store.array(n, "users"), parentId);
                    if (to && !Store.contains(Store.array(n, "readers"), parentId)) {
                        MessageRoutes.notify(st, parentId, me.userId(), "4", "notice", Store.str(n, "id"), Store.str(n, "title"), who);
                    }
                }
            }
            return ok(new JsonObject());
        }));
        // Whom to call about an unread notice (GetNoticeUnreadInfoController): a child's (role 0) parents, else the teacher.
        s.keyRoute("getparentInfobyId", r -> withSession(st, r, me -> {
            JsonArray out = new JsonArray();
            JsonObject child = "0".equals(r.str("role")) ? st.get("students", nz(r.str("userid"))) : null;
            for (JsonElement e : child == null ? new JsonArray() : Store.array(child, "parents")) {
                JsonObject p = st.get("parents", Store.str(e.getAsJsonObject(), "parentId"));
                if (p != null) out.add(Json.obj("name", p.get("parentName"), "tel", p.get("mobile")));
            }
            JsonObject teacher = child == null ? st.get("staff", nz(r.str("userid"))) : null;
            if (teacher != null) out.add(Json.obj("name", teacher.get("name"), "tel", teacher.get("mobile")));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // A speaker's classes to choose (PlacementBroadcastController): the school's grades, each class chosen (1) when it plays there.
        s.keyRoute("get_placement_broadcast_config_info", r -> withSession(st, r, me -> {
            JsonObject b = st.get("broadcasts", nz(r.str("sn")));
            if (b == null || !me.instId.equals(Store.str(b, "instId"))) return fail(4004, "speaker " + r.str("sn") + " not found");
            java.util.Map<String, JsonObject> grades = new java.util.LinkedHashMap<>();
            for (JsonObject c : st.where("classes", "instId", me.instId)) {
                grades.computeIfAbsent(Store.str(c, "gradeId"), k -> Json.obj("gradename", c.get("gradeName"), "class", new JsonArray()))
                    .getAsJsonArray("class").add(Json.obj("cid", c.get("classId"), "cname", c.get("name"),
                        "choose", Store.contains(Store.array(b, "schDeptId"), Store.str(c, "classId")) ? "1" : "0"));
            }
            return ok(Json.obj("grade", Json.arr(new ArrayList<>(grades.values()))));
        }));
        // The classes (class_id, by commas) a speaker plays to, saved.
        s.keyRoute("placement_broadcast_config_info_commit", r -> withSession(st, r, me -> {
            JsonObject b = st.get("broadcasts", nz(r.str("sn")));
            if (b == null || !me.instId.equals(Store.str(b, "instId"))) return fail(4004, "speaker " + r.str("sn") + " not found");
            JsonArray classes = new JsonArray();
            for (String id : nz(r.str("class_id")).split(",")) {
                if (id.isBlank()) continue;
                JsonObject c = st.get("classes", id.trim());
                if (c == null || !me.instId.equals(Store.str(c, "instId"))) return fail(4004, "class " + id + " not found");
                classes.add(id.trim());
            }
            b.add("schDeptId", classes);
            return ok(new JsonObject());
        }));
        // A leader shields a moment (isshield 1) or lifts it (0) (ShieldDynamicController), as the moments then show it.
        s.keyRoute("shieldaction", r -> withSession(st, r, me -> {
            JsonObject staff = st.get("staff", me.staffId);
            if (staff == null || !"1".equals(Store.str(staff, "isLeader"))) return fail(4003, "only the school's leaders shield moments");
            JsonObject m = st.get("moments", nz(r.str("actionid")));
            String shield = nz(r.str("isshield"));
            if (m == null || !me.instId.equals(Store.str(m, "instId"))) return fail(4004, "dynamic " + r.str("actionid") + " not found");
            if (!shield.matches("[01]")) return fail(4004, "isshield is 0 or 1");
            m.addProperty("isshield", Integer.parseInt(shield));
            return ok(Json.obj("isshield", Integer.parseInt(shield)));
        }));
        // A leader hides a moment's comment (openaction_forbidcomment, enabled 0) or shows it again (allowcomment, 1), from the moments.
        for (String k : new String[]{"openaction_forbidcomment", "openaction_allowcomment"}) s.keyRoute(k, r -> withSession(st, r, me -> {
            if (!"1".equals(Store.str(st.get("staff", me.staffId), "isLeader"))) return fail(4003, "only the school's leaders hide comments");
            JsonObject c = st.get("comments", nz(r.str("commentid")));
            if (c == null || !me.instId.equals(Store.str(st.get("moments", Store.str(c, "momentId")), "instId"))) return fail(4004, "comment " + r.str("commentid") + " not found");
            c.addProperty("enabled", k.endsWith("allowcomment") ? 1 : 0);
            return ok(new JsonObject());
        }));
        // The count of moments waiting for the teacher's review (GetCheckDynamicCountController), as getunpassactions lists them.
        s.keyRoute("getunpassactionnum", r -> withSession(st, r, me -> {
            if (me.staffId.isEmpty()) return fail(4003, "only teachers review moments");
            int waiting = 0;
            for (JsonObject m : MomentRoutes.visible(st, me)) if ("0".equals(Store.str(m, "auditStatus"))) waiting++;
            return ok(Json.obj("actionnum", waiting));
        }));
    }

    /** The notices' list of the message tab (NewNoticeMyReceiveFragment) and a notice read. */
    private static void noticeLists(ApiServer s, Store st) {
        // The new notices (GetNewNoticeListController): tab 0 the caller's own, 1 those it received (published, passed,
        // to its child's class or to it), 2 the school's others; type 0 any, else that type (a notice 1); newest first.
        s.keyRoute("get_new_notice_list", r -> withSession(st, r, me -> {
            String tab = nz(r.str("tab")), type = nz(r.str("type")), reader = me.isParent() ? me.parentId : me.staffId;
            JsonObject child = st.get("students", me.studentId);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject n : st.where("notices", "instId", me.instId)) {
                if (Store.contains(Store.array(n, "hiddenFor"), me.userId())) continue;
                boolean mine = me.userId().equals(Store.str(n, "createuserid"));
                boolean sent = "1".equals(Store.str(n, "status")) && (!n.has("audittype") || "0".equals(Store.str(n, "audittype")));
                boolean to = Store.contains(Store.array(n, "users"), reader) || me.isParent() && Store.array(n, "users").size() == 0
                    && (Store.array(n, "classids").size() == 0 || child != null && Store.contains(Store.array(n, "classids"), Store.str(child, "classId")));
                boolean hit = "0".equals(tab) ? mine : "1".equals(tab) ? sent && to : sent && !mine;
                if (hit && (type.isEmpty() || "0".equals(type) || type.equals(n.has("type") ? Store.str(n, "type") : "1"))) rows.add(0, n);
            }
            JsonArray out = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(rows.size(), start + r.integer("count", 10)); i++) {
                JsonObject n = rows.get(i);
                out.add(Json.obj("id", n.get("id"), "title", n.get("title"), "createtime", n.get("createdate"), "createuserid", n.get("createuserid"),
                    "createusername", n.get("publishname"), "total", Store.array(n, "users").size(), "readercount", Store.array(n, "readers").size(),
                    "detailurl", r.server.baseUrl() + "notice_preview/" + Store.str(n, "id"), "audittype", n.has("audittype") ? n.get("audittype") : 0,
                    "unread", Store.contains(Store.array(n, "readers"), reader) ? 1 : 0));
            }
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // A class notice read by a parent (ParentsReadNoticeController, as its list opens it), which the list then shows read.
        s.keyRoute("notice_to_teacher", r -> withSession(st, r, me -> {
            JsonObject n = st.get("notices", nz(r.str("notifyid")));
            if (n == null || !me.instId.equals(Store.str(n, "instId"))) return fail(4004, "notice " + r.str("notifyid") + " not found");
            if (!Store.contains(Store.array(n, "readers"), me.userId())) Store.array(n, "readers").add(me.userId());
            return ok(new JsonObject());
        }));
        // The classes a class notice went to (GetNotifyClassIdsController), by commas, as its edit page takes them.
        s.keyRoute("getschoolnotifyclassids", r -> withSession(st, r, me -> {
            JsonObject n = st.get("notices", nz(r.str("notifyid")));
            if (n == null || !me.instId.equals(Store.str(n, "instId"))) return fail(4004, "notice " + r.str("notifyid") + " not found");
            List<String> ids = new ArrayList<>();
            for (JsonElement c : Store.array(n, "classids")) ids.add(c.getAsString());
            return ok(Json.obj("ids", String.join(",", ids)));
        }));
        // A class notice edited by its writer (EditNoticeController): title and content (or images) required, its classes
        // and images replaced; the edited notice comes back.
        s.keyRoute("editschoolnotify", r -> withSession(st, r, me -> {
            JsonObject n = st.get("notices", nz(r.str("id")));
            if (n == null || !me.userId().equals(Store.str(n, "createuserid"))) return fail(4004, "no such notice of yours");
            JsonArray images = new JsonArray(); // the app's uploads and the kept pictures' keys, as the URLs that serve them
            if (r.json("imageurl").isJsonArray()) for (JsonElement i : r.json("imageurl").getAsJsonArray()) images.add(CloudRoutes.mediaUrl(st, r, i.getAsString()));
            if (nz(r.str("title")).isBlank() || nz(r.str("content")).isBlank() && images.size() == 0) return fail(4004, "title or content is empty");
            JsonArray classes = new JsonArray();
            for (String c : nz(r.str("classids")).split(",")) if (!c.isBlank()) classes.add(c.trim());
            n.addProperty("title", r.str("title"));
            n.addProperty("content", nz(r.str("content")));
            n.add("classids", classes);
            n.add("image", images);
            n.remove("text"); // the newer form's text and pictures, which the lists would serve over the edit's
            n.remove("pictures");
            noticeVoice(st, r, n);
            return ok(notifyRow(n, me));
        }));
        // The classes a class activity went to (GetActivityClassidsController), by commas, as its edit page takes them.
        s.keyRoute("getactivityclassids", r -> withSession(st, r, me -> {
            JsonObject a = st.get("classActivities", nz(r.str("activityid")));
            if (a == null || !me.instId.equals(Store.str(a, "schoolid"))) return fail(4004, "activity " + r.str("activityid") + " not found");
            List<String> ids = new ArrayList<>();
            for (JsonElement c : Store.array(a, "classids")) ids.add(c.getAsString());
            return ok(Json.obj("ids", String.join(",", ids)));
        }));
        // A class activity edited by its writer (UpdateActivityController), its fields required as when it was published.
        s.keyRoute("editactivity", r -> withSession(st, r, me -> {
            JsonObject a = st.get("classActivities", nz(r.str("id")));
            if (a == null || !me.userId().equals(Store.str(a, "createuserid"))) return fail(4004, "no such activity of yours");
            for (String f : new String[]{"title", "content", "startdate", "enddate", "classids", "tel", "fillpeoplecount"}) {
                if (nz(r.str(f)).isBlank()) return fail(4004, f + " is empty");
            }
            JsonArray classes = new JsonArray();
            for (String c : r.str("classids").split(",")) if (!c.isBlank()) classes.add(c.trim());
            JsonArray images = new JsonArray();
            r.all("imageurl").forEach(i -> images.add(CloudRoutes.mediaUrl(st, r, i))); // the app's uploads come as keys, kept as the URLs that serve them
            for (String[] f : new String[][]{{"name", "title"}, {"descript", "content"}, {"summary", "content"}, {"start_time", "startdate"},
                {"end_time", "enddate"}, {"tel", "tel"}, {"contact", "contact"}, {"haspeoplecount", "fillpeoplecount"}}) a.addProperty(f[0], nz(r.str(f[1])));
            a.add("classids", classes);
            a.add("image", images);
            return ok(a);
        }));
        // A comment on a homework or an answer (HWorkCommentController; its text comes URL-encoded), in reply to another
        // (fcommentid) or not, which the homework and its answers carry; one deleted by its writer.
        s.keyRoute("opennewhomework_addcomment", r -> withSession(st, r, me -> {
            String id = nz(r.str("homeworkid"));
            if (st.get("homeworks", id) == null && st.get("homeworkAnswers", id) == null) return fail(4004, "homework " + id + " not found");
            String text = java.net.URLDecoder.decode(nz(r.str("content")), StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) return fail(4004, "content is empty");
            JsonObject to = st.get("homeworkComments", nz(r.str("fcommentid")));
            return ok(st.insert("homeworkComments", Json.obj("id", st.nextId(), "homeworkid", id, "userid", me.userId(),
                "username", MomentRoutes.who(st, me).get("userName"), "content", text, "createdate", now(), "isshield", 0,
                "fcommentid", to == null ? "" : Store.str(to, "id"), "fcommentname", to == null ? "" : Store.str(to, "username"))));
        }));
        s.keyRoute("opennewhomework_deletecomment", r -> withSession(st, r, me -> {
            JsonObject c = st.get("homeworkComments", nz(r.str("commentid")));
            if (c == null || !me.userId().equals(Store.str(c, "userid"))) return fail(4004, "no such comment of yours");
            st.remove("homeworkComments", Store.str(c, "id"));
            return ok(new JsonObject());
        }));
        // the reply page's more comments of a homework or answer (HWorkGetCommentController: from start, count of them),
        // and a leader's shield (isshield 1) or unshield (0) of a comment, which the lists then carry.
        s.keyRoute("opennewhomework_getcomment", r -> withSession(st, r, me -> {
            List<JsonObject> comments = st.where("homeworkComments", "homeworkid", nz(r.str("id")));
            JsonArray out = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(comments.size(), start + r.integer("count", 10)); i++) out.add(comments.get(i));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        s.keyRoute("opennewhomework_shieldcomment", r -> withSession(st, r, me -> {
            if (!"1".equals(Store.str(st.get("staff", me.staffId), "isLeader"))) return fail(4003, "only the school's leaders shield comments");
            JsonObject c = st.get("homeworkComments", nz(r.str("commentid")));
            if (c == null || !nz(r.str("isshield")).matches("[01]")) return fail(4004, "comment " + r.str("commentid") + " not found or isshield not 0 or 1");
            c.addProperty("isshield", Integer.parseInt(r.str("isshield")));
            return ok(new JsonObject());
        }));
        // An answer deleted by its writer, or a homework by its teacher with its answers (DelWorkController).
        s.keyRoute("opennewhomework_deletehomework", r -> withSession(st, r, me -> {
            String id = nz(r.str("homeworkid"));
            JsonObject answer = st.get("homeworkAnswers", id), hw = st.get("homeworks", answer == null ? id : Store.str(answer, "homeworkid"));
            JsonObject gone = answer != null ? answer : hw;
            if (gone == null || !me.userId().equals(Store.str(gone, "publisherid"))) return fail(4004, "no such homework of yours");
            if (answer != null) {
                st.remove("homeworkAnswers", id);
                boolean more = false;
                for (JsonObject a : st.where("homeworkAnswers", "homeworkid", Store.str(hw, "id"))) more |= me.userId().equals(Store.str(a, "publisherid"));
                if (!more && hw != null) Store.array(hw, "submitted").remove(new com.google.gson.JsonPrimitive(me.isParent() ? me.studentId : me.userId()));
            } else {
                for (JsonObject a : st.where("homeworkAnswers", "homeworkid", id)) st.remove("homeworkAnswers", Store.str(a, "id"));
                st.remove("homeworks", id);
            }
            return ok(new JsonObject());
        }));
        // A leader shields a homework or an answer (isshield 1) or lifts it (0) (HWorkDynamicController), as the lists then show it.
        s.keyRoute("opennewhomework_shieldhomework", r -> withSession(st, r, me -> {
            if (!"1".equals(Store.str(st.get("staff", me.staffId), "isLeader"))) return fail(4003, "only the school's leaders shield homework");
            JsonObject hw = st.get("homeworkAnswers", nz(r.str("homeworkid")));
            if (hw == null) hw = st.get("homeworks", nz(r.str("homeworkid")));
            if (hw == null || !nz(r.str("isshield")).matches("[01]")) return fail(4004, "homework " + r.str("homeworkid") + " not found or isshield not 0 or 1");
            hw.addProperty("isshield", Integer.parseInt(r.str("isshield")));
            return ok(new JsonObject());
        }));
        // A notice read by the caller (NewNoticeReadController), with the count of its readers.
        s.keyRoute("new_notice_read", r -> withSession(st, r, me -> {
            JsonObject n = st.get("notices", nz(r.str("id")));
            if (n == null || !me.instId.equals(Store.str(n, "instId"))) return fail(4004, "notice " + r.str("id") + " not found");
            String reader = me.isParent() ? me.parentId : me.staffId;
            if (!Store.contains(Store.array(n, "readers"), reader)) Store.array(n, "readers").add(reader);
            return ok(Json.obj("read_total", String.valueOf(Store.array(n, "readers").size())));
        }));
    }

    /** The account's password changed (resetuserpwd, openuseroutuppwd): the old and new as MD5s (3001 when the old is wrong); the new one kept
     * as the app sent it encrypted too, for the app's login, and its MD5 for the older one. */
    private static JsonObject newPassword(JsonObject account, Req r) {
        String md5 = account == null ? null : Store.str(account, "passwordMd5") != null ? Store.str(account, "passwordMd5") : md5(Store.str(account, "password"));
        if (md5 == null || !md5.equalsIgnoreCase(nz(r.str("oldpwd")))) return fail(3001, "wrong old password");
        if (nz(r.str("newpwd")).isEmpty() || nz(r.str("encyptPassword")).isEmpty()) return fail(4004, "the new password is empty");
        account.addProperty("password", r.str("encyptPassword"));
        account.addProperty("passwordMd5", r.str("newpwd"));
        return ok(new JsonObject());
    }

    /** A field the app sent URL-encoded, decoded ("" for none). */
    private static String decoded(String value) {
        return java.net.URLDecoder.decode(nz(value), StandardCharsets.UTF_8);
    }

    /** Accounts, schools, contacts, IM groups, pickup and growth records (listed where they are registered). */
    private static void accountsAndPickups(ApiServer s, Store st) {
        // A password changed without a session (ChangePassActivity opened by the login's or home page's prompt): the account of tel.
        s.keyRoute("openuseroutuppwd", r -> newPassword(st.get("accounts", nz(r.str("tel"))), r));
        // A leader adds a teacher (role 2) or a director (1) to the school (AddUserActivity; name, tel and classids come URL-encoded):
        // state 1 when the mobile is the school's staff already, else its account (a new one with the default password) joins the classes.
        s.keyRoute("openschool_adduser", r -> withSession(st, r, me -> {
            if (st.get("staff", me.staffId) == null) return fail(4003, "only teachers add users");
            String name = decoded(r.str("name")).trim(), mobile = decoded(r.str("tel")).trim(), role = nz(r.str("role"));
            if (name.isEmpty() || mobile.isEmpty() || !role.matches("[12]")) return fail(4004, "name, tel or role is empty");
            if (AuthRoutes.staffOf(st, mobile, me.instId) != null) return ok(Json.obj("state", 1));
            JsonArray classes = new JsonArray();
            for (String id : decoded(r.str("classids")).split(",")) if (st.get("classes", id) != null) classes.add(id);
            st.insert("staff", Json.obj("staffId", st.nextId(), "instId", me.instId, "mobile", mobile, "name", name, "title", " Teacher",
                "position", role.equals("1") ? "Director" : "Teacher", "accId", Store.str(newAccount(st, mobile), "accId"), "avatar", "", "gender", 2,
                "classIds", classes, "isLeader", role.equals("1") ? 1 : 0, "codeList", new JsonArray(), "cardNo", nz(r.str("card")),
                "createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ')));
            return ok(Json.obj("state", 0));
        }));
        // The chosen child's photo set by its parent (BabyInformationFragment, once the cropped photo is uploaded), as the logins then give it.
        s.keyRoute("openuserattribute_setbabyavatarurl", r -> withSession(st, r, me -> {
            JsonObject child = st.get("students", nz(r.str("studentid")));
            if (child == null || !me.isParent() || AuthRoutes.relation(child, me.parentId) == null) return fail(4004, "student " + r.str("studentid") + " is not your child");
            if (nz(r.str("avatarurl")).isBlank()) return fail(4004, "avatarurl is empty");
            child.addProperty("avatar", r.str("avatarurl"));
            return ok(Json.obj("avatarurl", r.str("avatarurl")));
        }));
        // A message on a parent-child activity (ChristmasMsgActivity) deleted by its writer with its replies, or reported with its text.
        s.keyRoute("openparentchildactivity_delleavingmessage", r -> withSession(st, r, me -> {
            JsonObject m = st.get("childActivityMessages", nz(r.str("id")));
            if (m == null || !me.userId().equals(Store.str(m, "userid"))) return fail(4004, "no such message of yours");
            for (JsonObject reply : st.where("childActivityMessages", "rootId", Store.str(m, "id"))) st.remove("childActivityMessages", Store.str(reply, "id"));
            st.remove("childActivityMessages", Store.str(m, "id"));
            return ok(new JsonObject());
        }));
        // The school's pages (its site, its fees) that the older home page asks for as it loads and the me tabs open.
        s.keyRoute("get_links", r -> withSession(st, r, me -> {
            JsonObject inst = st.get("institutions", me.instId);
            if (inst == null) return fail(4004, "choose a school first");
            return ok(inst.has("links") ? inst.getAsJsonObject("links") : new JsonObject());
        }));
        // A teacher in a camera's player invites the families of its class to watch (PlayerActivity's reminder): a system message each.
        s.keyRoute("openuserattribute_pushtomonitoruser", r -> withSession(st, r, me -> {
            JsonObject teacher = st.get("staff", me.staffId);
            JsonObject camera = st.get("cameras", nz(r.str("key")));
            if (teacher == null) return fail(4003, "only teachers invite families to watch");
            if (camera == null || !me.instId.equals(Store.str(camera, "instId"))) return fail(4004, "camera " + r.str("key") + " not found");
            java.util.Set<String> families = new java.util.LinkedHashSet<>();
            for (JsonObject c : st.where("students", "classId", Store.str(camera, "classId"))) {
                for (JsonElement e : Store.array(c, "parents")) families.add(Store.str(e.getAsJsonObject(), "parentId"));
            }
            for (String parentId : families) {
                MessageRoutes.system(st, parentId, "Baby online", Store.str(teacher, "name") + " invites you to watch " + Store.str(camera, "name"));
            }
            return ok(new JsonObject());
        }));
        s.keyRoute("openparentchildactivity_reportleavingmessage", r -> withSession(st, r, me -> {
            if (st.get("childActivityMessages", nz(r.str("id"))) == null) return fail(4004, "message " + r.str("id") + " not found");
            st.insert("childActivityReports", Json.obj("id", st.nextId(), "messageId", r.str("id"), "content", nz(r.str("content")), "userId", me.userId(), "time", now()));
            return ok(new JsonObject());
        }));
    }

    /** Whether version a (dotted numbers) is above b. */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Long.parseLong("0" + x[i].replaceAll("\\D", "")) : 0, q = i < y.length ? Long.parseLong("0" + y[i].replaceAll("\\D", "")) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private static void classActivities(ApiServer s, Store st) {
        s.keyRoute("openactivity_releaseactivity", r -> withSession(st, r, me -> {
            if (me.staffId.isEmpty()) return fail(4003, "only teachers publish activities");
            for (String f : new String[]{"title", "content", "startdate", "enddate", "classids", "tel", "fillpeoplecount"}) {
                if (nz(r.str(f)).isBlank()) return fail(4004, f + " is empty");
            }
            JsonObject who = MomentRoutes.who(st, me);
            JsonArray classes = new JsonArray();
            for (String c : r.str("classids").split(",")) if (!c.isBlank()) classes.add(c.trim());
            JsonArray images = new JsonArray();
            r.all("imageurl").forEach(i -> images.add(CloudRoutes.mediaUrl(st, r, i))); // the app's uploads come as keys, kept as the URLs that serve them
            JsonObject a = st.insert("classActivities", Json.obj("id", st.nextId(), "schoolid", me.instId, "name", r.str("title"),
                "descript", r.str("content"), "summary", r.str("content"), "image", images, "start_time", r.str("startdate"), "end_time", r.str("enddate"),
                "classids", classes, "tel", r.str("tel"), "contact", nz(r.str("contact")), "haspeoplecount", r.str("fillpeoplecount"),
                "createuserid", me.userId(), "publishteacherid", me.userId(), "publishname", who.get("userName"), "createusertype", "1",
                "create_time", now(), "audittype", "0", "enrollnum", "0", "isenroll", "0", "unread", "0", "shareurl", ""));
            return ok(Json.obj("id", a.get("id"), "audittype", 0));
        }));
        s.keyRoute("openactivity_getactivitylist", r -> withSession(st, r, me -> {
            JsonObject child = me.isParent() ? st.get("students", me.studentId) : null;
            String cls = child != null ? Store.str(child, "classId") : nz(r.str("classid"));
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject a : st.where("classActivities", "schoolid", me.instId)) {
                if ((cls.isEmpty() || Store.contains(Store.array(a, "classids"), cls)) && "0".equals(Store.str(a, "audittype"))) mine.add(0, a);
            }
            JsonArray out = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(mine.size(), start + r.integer("count", 20)); i++) out.add(mine.get(i));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // Older screens: a leader reviews a class's activities (classid) by state (1 waiting, audittype "1";
        // 2 passed, "0"; 4 blocked, "2"), passes (isshield 0) or blocks (1) those of ids (type 3; by commas) and deletes one.
        s.keyRoute("getactivityverifylists", r -> withSession(st, r, me -> {
            String audit = switch (r.integer("state", 1)) { case 1 -> "1"; case 4 -> "2"; default -> "0"; };
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject a : st.where("classActivities", "schoolid", me.instId)) {
                if (audit.equals(Store.str(a, "audittype")) && Store.contains(Store.array(a, "classids"), nz(r.str("classid")))) mine.add(0, a);
            }
            JsonArray out = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(mine.size(), start + r.integer("count", 20)); i++) out.add(mine.get(i));
            return Json.obj("result", 0, "msg", "", "data", out);
        }));
        // (type 1: the school's news, table "news", the same states; getverifylists lists them as the news review pages read them;
        // type 2: the school's notices as NotifyDataItem reads them, as the notice review pages (NoticeBlockedFragment) read them)
        s.keyRoute("getverifylists", r -> withSession(st, r, me -> {
            String audit = switch (r.integer("state", 1)) { case 1 -> "1"; case 4 -> "2"; default -> "0"; };
            if (r.integer("type", 0) == 2) {
                List<JsonObject> notices = new ArrayList<>();
                for (JsonObject n : st.where("notices", "instId", me.instId)) if (audit.equals(Store.str(n, "audittype"))) notices.add(0, notifyRow(n, me));
                int from = Math.min(notices.size(), Math.max(0, r.integer("start", 0)));
                return Json.obj("result", 0, "msg", "", "data", Json.arr(notices.subList(from, Math.min(notices.size(), from + r.integer("count", 20)))));
            }
            if (r.integer("type", 0) != 1) return fail(4004, "type " + r.str("type") + " is not reviewed here");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject n : st.where("news", "instId", me.instId)) if (audit.equals(Store.str(n, "audittype"))) mine.add(0, n);
            JsonArray out = new JsonArray();
            int start = Math.max(0, r.integer("start", 0));
            for (int i = start; i < Math.min(mine.size(), start + r.integer("count", 10)); i++) out.add(news(mine.get(i), r));
            return ok(Json.obj("news", out));
        }));
        s.keyRoute("setcheckstate", r -> withSession(st, r, me -> {
            if (!"1".equals(Store.str(st.get("staff", me.staffId), "isLeader"))) return fail(4003, "only leaders review");
            int type = r.integer("type", 0);
            if (type != 1 && type != 3) return fail(4004, "type " + r.str("type") + " is not reviewed here");
            for (String id : nz(r.str("id")).split(",")) {
                JsonObject a = st.get(type == 1 ? "news" : "classActivities", id.trim());
                if (a == null || !me.instId.equals(Store.str(a, type == 1 ? "instId" : "schoolid"))) return fail(4004, "item " + id + " not found");
                a.addProperty("audittype", r.integer("isshield", 0) == 1 ? "2" : "0");
            }
            return ok(new JsonObject());
        }));
        // (type 2: a notice, from the review pages' blocked lists; type 3 an activity)
        s.keyRoute("delcontent", r -> withSession(st, r, me -> {
            String table = switch (r.integer("type", 0)) { case 2 -> "notices"; case 3 -> "classActivities"; default -> ""; };
            JsonObject a = table.isEmpty() ? null : st.get(table, nz(r.str("id")));
            if (a == null || !me.userId().equals(Store.str(a, "createuserid")) && !"1".equals(Store.str(st.get("staff", me.staffId), "isLeader"))) {
                return fail(4004, "item " + r.str("id") + " not found");
            }
            st.remove(table, r.str("id"));
            return ok(new JsonObject());
        }));
    }

    /** The hot posts (DiscoverHotChatFragment), every circle's, the most viewed first (the newest first among equals);
     *  the count of the school's notices waiting for a director's review (NewNoticeFragment), as the review pages list them. */
    private static void unhostedFragments(ApiServer s, Store st) {
        s.keyRoute("hotlist", r -> withSession(st, r, me -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : st.rows("posts")) rows.add(0, p);
            rows.sort((a, b) -> b.get("pv").getAsInt() - a.get("pv").getAsInt());
            return postPage(st, r, me, rows);
        }));
        s.keyRoute("getschoolaudittype", r -> withSession(st, r, me -> {
            if (!"1".equals(Store.str(st.get("staff", me.staffId), "isLeader"))) return fail(4003, "only leaders review");
            int waiting = 0;
            for (JsonObject n : st.where("notices", "instId", me.instId)) if ("1".equals(Store.str(n, "audittype"))) waiting++;
            return ok(Json.obj("count", waiting));
        }));
    }

    /** The points of the bus's current track, in the order reported. */
    private static List<JsonObject> trackOf(Store st, JsonObject bus) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.where("busTracks", "bus_route_id", Store.str(bus, "bus_route_id"))) {
            if (Store.str(p, "track_id").equals(Store.str(bus, "track_id"))) out.add(p);
        }
        return out;
    }

    private static JsonObject pkRow(JsonObject pk, String userId) {
        int red = 0, blue = 0;
        String flag = "0";
        if (pk.has("votes")) {
            for (java.util.Map.Entry<String, JsonElement> v : pk.getAsJsonObject("votes").entrySet()) {
                if ("1".equals(v.getValue().getAsString())) red++; else blue++;
                if (v.getKey().equals(userId)) flag = v.getValue().getAsString();
            }
        }
        JsonArray likes = pk.has("likes") ? pk.getAsJsonArray("likes") : new JsonArray();
        return Json.obj("id", Store.str(pk, "pkId"), "createdate", Store.str(pk, "createDate"), "enddate", Store.str(pk, "endDate"),
            "title", Store.str(pk, "title"), "rednum", red, "reddescript", Store.str(pk, "red"), "bluenum", blue,
            "bluedescript", Store.str(pk, "blue"), "zancount", likes.size(), "flag", flag,
            "iszan", Store.contains(likes, userId) ? "1" : "0");
    }

    /** The relation the parent of this mobile holds to the child (invite_mobileinvite, wechatinvite), -1 none. */
    private static int heldRelation(Store st, JsonObject child, String mobile) {
        JsonObject parent = AuthRoutes.parentOf(st, nz(mobile).trim());
        Integer held = parent == null ? null : AuthRoutes.relation(child, Store.str(parent, "parentId"));
        return held == null ? -1 : held;
    }

    private static void invites(ApiServer s, Store st) {
        // A family invited by WeChat (InviteFamilyWXActivity): the relation the mobile already holds to the child
        // (existIdentify, -1 none; with one the page offers the direct invite instead) and the app's download page to share.
        s.keyRoute("wechatinvite", r -> withSession(st, r, me -> {
            JsonObject child = st.get("students", r.str("childId"));
            if (child == null || nz(r.str("mobile")).isBlank()) return fail(4004, "childId or mobile is empty");
            return ok(Json.obj("existIdentify", heldRelation(st, child, r.str("mobile")), "isJump", 1, "title", "",
                "content", MomentRoutes.who(st, me).get("userName").getAsString() + " invites you to " + Store.str(child, "studentName") + "'s family",
                "url", "https://kid-mobile.school-app.example/download/parent/")); // the app's download page (project.config's down_parents)
        }));
    }

    /**
     * A teacher's discover videos (table "teacherVideos"): the columns (seed "videoColumns", each offered for its
     * scopeTypes) and scopes (seed "videoScopes") its page offers, a video published under review (display 0), the
     * poster's list, an edit of its fields, a failed one sent again under review, and its delete. Answers carry data whole.
     */
    private static void teacherVideos(ApiServer s, Store st) {
        s.route("POST", "/content/istvdo/baseinfo", r -> withSession(st, r, me -> {
            JsonArray columns = new JsonArray();
            for (JsonObject c : st.rows("videoColumns")) {
                if (Store.contains(Store.array(c, "scopeTypes"), String.valueOf(r.integer("scopeType", 1)))) {
                    columns.add(Json.obj("channelId", c.get("channelId"), "columnId", c.get("columnId"), "columnName", c.get("columnName")));
                }
            }
            return Json.obj("result", 0, "msg", "", "data", Json.obj("columns", columns, "scope", Json.arr(st.rows("videoScopes"))));
        }));
        s.route("POST", "/content/istvdo/list", r -> withSession(st, r, me -> {
            List<JsonObject> mine = st.where("teacherVideos", "teacherId", me.staffId);
            java.util.Collections.reverse(mine);
            mine.removeIf(v -> r.integer("display", -1) != -1 && r.integer("display", -1) != v.get("display").getAsInt());
            int size = Math.max(1, r.integer("lineNumber", 10));
            JsonArray rows = new JsonArray();
            for (int i = (Math.max(1, r.integer("pageNumber", 1)) - 1) * size; i < Math.min(mine.size(), r.integer("pageNumber", 1) * size); i++) {
                JsonObject v = mine.get(i).deepCopy();
                JsonObject column = st.get("videoColumns", Store.str(v, "columnId"));
                v.add("column", Json.obj("columnId", v.get("columnId"), "columnName", column == null ? "" : column.get("columnName")));
                rows.add(v);
            }
            return Json.obj("result", 0, "msg", "", "data", Json.obj("data", rows));
        }));
        s.route("POST", "/content/istvdo/create", r -> withSession(st, r, me -> {
            JsonObject staff = st.get("staff", me.staffId);
            if (staff == null) return fail(4004, "only a teacher publishes videos");
            JsonObject v = Json.obj("uuid", st.nextId(), "instId", me.instId, "teacherId", me.staffId, "author", staff.get("name"),
                "display", 0, "reason", "", "views", "0", "likes", "0", "createTime", now());
            String missing = videoFields(st, v, r);
            if (missing != null) return fail(4004, missing + " is empty");
            st.insert("teacherVideos", v);
            return Json.obj("result", 0, "msg", "", "data", Json.obj("contentUuid", v.get("uuid")));
        }));
        for (String change : new String[]{"update", "recommit"}) {
            s.route("POST", "/content/istvdo/" + change, r -> withSession(st, r, me -> {
                JsonObject v = st.get("teacherVideos", r.str("contentUuid"));
                if (v == null || !me.staffId.equals(Store.str(v, "teacherId"))) return fail(4004, "video " + r.str("contentUuid") + " not found");
                JsonObject edited = v.deepCopy();
                String missing = videoFields(st, edited, r);
                if (missing != null) return fail(4004, missing + " is empty");
                if (change.equals("recommit")) {
                    edited.addProperty("display", 0);
                    edited.addProperty("reason", "");
                }
                st.insert("teacherVideos", edited);
                return Json.obj("result", 0, "msg", "", "data", Json.obj("contentUuid", v.get("uuid")));
            }));
        }
        s.route("POST", "/content/istvdo/delete", r -> withSession(st, r, me -> {
            JsonObject v = st.get("teacherVideos", r.str("contentUuid"));
            if (v == null || !me.staffId.equals(Store.str(v, "teacherId"))) return fail(4004, "video " + r.str("contentUuid") + " not found");
            st.remove("teacherVideos", r.str("contentUuid"));
            return ok(new JsonObject());
        }));
    }

    /** Sets a video's fields from its page's publish; returns the first required one that is empty or not offered, else null. */
    private static String videoFields(Store st, JsonObject v, Req r) {
        for (String f : new String[]{"title", "subtitle", "summary", "videoUrl", "cover", "scopeValue"}) v.addProperty(f, nz(r.str(f)));
        for (String f : new String[]{"channelId", "columnId", "scopeType"}) v.addProperty(f, r.integer(f, 0));
        for (String f : new String[]{"title", "videoUrl", "cover"}) if (Store.str(v, f).isEmpty()) return f;
        JsonObject column = st.get("videoColumns", r.str("columnId"));
        if (column == null || !Store.contains(Store.array(column, "scopeTypes"), String.valueOf(r.integer("scopeType", 0)))) return "columnId";
        if (st.get("videoScopes", r.str("scopeType")) == null || r.integer("scopeType", 0) == 3 && Store.str(v, "scopeValue").isEmpty()) return "scopeType";
        return null;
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
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(bytes);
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
        String kept = account == null ? null : Store.str(account, "passwordMd5");
        if (account == null || !(kept != null ? kept : md5(Store.str(account, "password"))).equalsIgnoreCase(md5)) {
            return fail(3001, "wrong user name or password");
        }
        // the account's login check (isLoginVerify) asks each login for a code sent to its phone (3035); one checked lets the next in
        if ("1".equals(Store.str(account, "isLoginVerify")) && account.remove("loginVerified") == null) return fail(3035, "verify the login by a code");
        Store.Session session = AuthRoutes.newSession(st, user);
        rememberDevice(st, account, r);
        JsonObject data = Json.obj("sessionid", session.token, "userstate", 0, "mobile", user, "isbind", "1",
            "isshowwxsafetip", "0", "signature", "", "useraddress", "");
        JsonArray schools = new JsonArray();
        if (parentApp) {
            JsonObject parent = AuthRoutes.parentOf(st, user);
            if (parent == null) return fail(3001, "no parent account for " + user);
            session.parentId = Store.str(parent, "parentId");
            data.add("userid", parent.get("parentId"));
            data.add("newuserid", parent.get("parentId")); // the id its posts, comments and follows carry (the session's userId)
            data.add("username", parent.get("parentName"));
            data.add("useravatar", parent.get("avatar"));
            data.addProperty("signature", nz(Store.str(parent, "signature")));
            data.addProperty("useraddress", nz(Store.str(parent, "address")));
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
            data.add("newuserid", first.get("staffId"));
            data.add("username", first.get("name"));
            data.add("useravatar", first.get("avatar"));
            data.addProperty("signature", nz(Store.str(first, "signature")));
            data.addProperty("useraddress", nz(Store.str(first, "address")));
            for (JsonElement e : AuthRoutes.instList(st, user)) {
                JsonObject inst = e.getAsJsonObject();
                schools.add(Json.obj("id", inst.get("instId"), "schoolid", inst.get("instId"), "schoolname", inst.get("name"),
                    "fullname", inst.get("fullName"), "isgraduate", "0"));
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
        JsonObject data = Json.obj("teacherid", staff.get("staffId"), "session", session.token, "sessionid", session.token,
            "schoolid", session.instId, "name", staff.get("name"), "avatarurl", staff.get("avatar"),
            "isleader", Store.str(staff, "isLeader") == null ? "0" : Store.str(staff, "isLeader"),
            "signature", nz(Store.str(staff, "signature")), "useraddress", nz(Store.str(staff, "address")), "experience", "", "showwebsite", "", "babyonlinestate", 1, "grades", grades, "classes", classes,
            "schoolinfo", schoolInfo(st, session.instId), "isprotected", protect(st, session, "isprotected"), "isLoginVerify", protect(st, session, "isLoginVerify"));
        // a school with cameras: the camera centre's account (the login's own, as a family's) and the days its bought camera service has left
        String end = Store.str(st.get("institutions", session.instId), "cameraServiceEnd");
        if (!LiveRoutes.cameras(st, session).isEmpty()) {
            data.add("camerainfo", Json.obj("username", session.mobile, "password", session.token));
            data.addProperty("expiredays", end == null ? 0 : Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse(end))));
        }
        menus(st, session, false, data);
        return data;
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
        JsonObject data = Json.obj("sessionid", session.token, "parentid", parent.get("parentId"), "parentname", parent.get("parentName"),
            "pavatarurl", parent.get("avatar"), "SchoolId", student.get("instId"), "relationship", String.valueOf(relation),
            "childrelation", String.valueOf(relation), "signature", nz(Store.str(parent, "signature")), "isvip", 0, "babyonlinestate", open ? 1 : 0,
            "newuserid", parent.get("parentId"), "useraddress", nz(Store.str(parent, "address")), "Baby", baby, "schoolinfo", schoolInfo(st, session.instId),
            "isprotected", protect(st, session, "isprotected"), "isLoginVerify", protect(st, session, "isLoginVerify"));
        // the camera centre's account of a family with the service open: the login's own (the baby online page logs in with it)
        if (open) data.add("camerainfo", Json.obj("username", session.mobile, "password", session.token));
        data.addProperty("videoPayShow", LiveRoutes.cameras(st, session).isEmpty() ? 0 : 1); // the school has the camera service to offer
        menus(st, session, true, data);
        return data;
    }

    /** omisc: the menus page's order of the caller's menus (MenuManageActivity), which its next login's menus follow. */
    private static void menuOrder(ApiServer s, Store st) {
        s.keyRoute("openuser_editcolumn", r -> withSession(st, r, me -> {
            JsonObject account = st.get("accounts", me.mobile);
            if (account == null || !r.json("homemenu").isJsonArray() || !r.json("othermenu").isJsonArray()) return fail(4004, "no menus");
            account.add("columns", Json.obj("homemenu", r.json("homemenu"), "othermenu", r.json("othermenu")));
            return ok(new JsonObject());
        }));
    }

    /**
     * The school's home menus of one side (table "homeMenus"): the first four as "homemenu", the rest as "othermenu"; or as the
     * account's menus page saved them (openuser_editcolumn: the indexes of its home menus, then of its others, in order).
     */
    private static void menus(Store st, Store.Session session, boolean forParent, JsonObject data) {
        JsonArray home = new JsonArray();
        JsonArray other = new JsonArray();
        JsonObject account = st.get("accounts", session.mobile);
        JsonObject saved = account == null || !account.has("columns") ? null : account.getAsJsonObject("columns");
        List<JsonObject> side = new ArrayList<>();
        for (JsonObject m : st.where("homeMenus", "instId", session.instId)) if (m.get("forParent").getAsBoolean() == forParent) side.add(m);
        if (saved != null) side.sort(java.util.Comparator.comparingInt(m -> place(saved, Store.str(m, "index"))));
        for (JsonObject m : side) {
            boolean atHome = saved == null ? home.size() < 4 : Store.contains(saved.getAsJsonArray("homemenu"), Store.str(m, "index"));
            (atHome ? home : other).add(Json.obj("index", m.get("index"), "name", m.get("name"), "favicon", m.get("favicon")));
        }
        data.add("homemenu", home);
        data.add("othermenu", other);
    }

    /** Where the saved order puts the menu [index]: its home menus first, then its others, then menus it didn't know. */
    private static int place(JsonObject saved, String index) {
        List<String> order = new ArrayList<>();
        for (String part : new String[]{"homemenu", "othermenu"}) for (JsonElement e : saved.getAsJsonArray(part)) order.add(e.getAsString());
        return order.contains(index) ? order.indexOf(index) : order.size();
    }

    /** The account's device lock or login check switch (turnprotectonoroff), off (0) until set. */
    private static int protect(Store st, Store.Session session, String name) {
        JsonObject account = st.get("accounts", session.mobile);
        return account == null || !account.has(name) ? 0 : account.get(name).getAsInt();
    }

    /** The device a login came from (its User-Identity, Mobile-Name and Mobile-Agent headers), kept once per identity. */
    private static void rememberDevice(Store st, JsonObject account, Req r) {
        String identity = r.header("User-Identity");
        if (identity == null || identity.isEmpty()) return;
        JsonArray devices = Store.array(account, "devices");
        for (JsonElement d : devices) if (identity.equals(Store.str(d.getAsJsonObject(), "deviceidentity"))) return;
        devices.add(Json.obj("id", st.nextId(), "deviceidentity", identity, "devicename", nz(r.header("Mobile-Name")),
            "deviceinfo", nz(r.header("Mobile-Agent")), "devicetoken", ""));
    }

    /** The login replies' school: its full name and address, as the home page's title shows it. */
    private static JsonObject schoolInfo(Store st, String instId) {
        JsonObject inst = st.get("institutions", instId);
        return inst == null ? new JsonObject() : Json.obj("fullname", inst.get("fullName"), "addressfull", inst.get("address"), "tel", inst.get("mobile"));
    }
}
