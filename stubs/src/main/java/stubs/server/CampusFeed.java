// Stand-in for the app's API server: the campus feed's cards other than moments (the parent's campus tab lists them
// among the moments), built from what the server holds for the parent's child: the notices it receives, the class's
// homework tasks, the school's menus, the class's week plan and monthly flower star, and the teacher's contact book records.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CampusFeed {
    private CampusFeed() {
    }

    // momentCategory of each card, as the campus list reads it
    static final int TASK = 2, NOTICE = 3, RECIPES = 4, STAR = 5, COMM_BOOK = 6, WEEK_PLAN = 8;

    /** The cards of a parent's chosen child (none for a teacher or without a child), each shaped as a MomentInfo. */
    static List<JsonObject> cards(Store st, Store.Session me) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject child = me.isParent() ? st.get("students", me.studentId) : null;
        if (child == null) return out;
        String classId = Store.str(child, "classId");
        JsonObject cls = st.get("classes", classId);
        String className = cls == null ? "" : Store.str(cls, "name");
        JsonObject school = st.get("institutions", me.instId);
        for (JsonObject n : ParentsRoutes.visibleNotices(st, me)) {
            JsonObject by = st.get("staff", Store.str(n, "createuserid"));
            out.add(card(NOTICE, Store.str(n, "id"), time(Store.str(n, "createdate")), Store.str(n, "createuserid"),
                Store.str(n, "publishname"), by == null ? "" : Store.str(by, "avatar"), Store.str(n, "title"),
                Json.obj("imgs", Store.array(n, "image"))));
        }
        for (JsonObject hw : st.where("homeworks", "instId", me.instId)) {
            if (!Store.contains(Store.array(hw, "classids"), classId)) continue;
            JsonArray imgs = new JsonArray();
            for (JsonElement e : Store.array(hw, "media")) {
                if (e.isJsonPrimitive()) imgs.add(e);
                else if (e.isJsonObject() && e.getAsJsonObject().has("url")) imgs.add(e.getAsJsonObject().get("url"));
            }
            out.add(card(TASK, Store.str(hw, "id"), time(Store.str(hw, "createdate")), Store.str(hw, "publisherid"),
                Store.str(hw, "publishername"), Store.str(hw, "avatarurl"), Store.str(hw, "textcontent"), Json.obj("imgs", imgs)));
        }
        LocalDate today = LocalDate.now();
        boolean todayMenu = false;
        for (JsonObject menu : st.where("cookbooks", "instId", me.instId)) {
            String date = Store.str(menu, "date");
            if (date == null || time(date) == 0 || LocalDate.parse(date).isAfter(today)) continue;
            todayMenu |= LocalDate.parse(date).equals(today);
            out.add(recipes(menu, date, school));
        }
        JsonObject weekday = st.get("cookbooks", me.instId + ":weekday" + today.getDayOfWeek().getValue());
        if (!todayMenu && weekday != null) out.add(recipes(weekday, today.toString(), school));
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(java.time.DayOfWeek.MONDAY));
        JsonObject plan = st.get("weekPlans", classId + ":" + monday);
        if (plan == null) plan = st.get("weekPlans", classId + ":weekly");
        if (plan != null) {
            StringBuilder text = new StringBuilder();
            for (JsonElement e : Store.array(plan, "content")) {
                JsonObject day = e.getAsJsonObject();
                if (text.length() > 0) text.append('\n');
                text.append(Store.str(day, "amtext")).append(" / ").append(Store.str(day, "pmtext"));
            }
            out.add(card(WEEK_PLAN, classId + ":" + monday, seconds(monday), "", className, "", text.toString(),
                Json.obj("imgs", Store.str(plan, "weekimg"), "url", "rn://WeeklyPlanStack?initialRoute=IndexScreen")));
        }
        Map<String, Long> flowers = new HashMap<>();
        String month = today.toString().substring(0, 7).replace("-", "");
        List<JsonObject> kids = ParentsRoutes.byFlowers(st, child, month, flowers);
        JsonObject star = kids.get(0);
        long most = flowers.get(Store.str(star, "studentId"));
        if (most > 0) {
            out.add(card(STAR, classId + ":" + month, seconds(today.withDayOfMonth(1)), "", className, "",
                Store.str(star, "studentName") + ": " + most, Json.obj("className", className, "imgs", avatars(star))));
        }
        for (JsonObject review : st.where("reviews", "studentId", me.studentId)) {
            JsonObject teacher = st.get("staff", Store.str(review, "staffId"));
            String name = teacher == null ? "" : Store.str(teacher, "name"), avatar = teacher == null ? "" : Store.str(teacher, "avatar");
            out.add(card(COMM_BOOK, Store.str(review, "reviewId"), time(Store.str(review, "endDate")), Store.str(review, "staffId"),
                name, avatar, Store.str(review, "content"), Json.obj("imgs", new JsonArray(), "teacherName", name,
                    "teacherAvatar", avatar, "url", "rn://CommBookStack?initialRoute=ParentIndexScreen")));
        }
        return out;
    }

    private static JsonArray avatars(JsonObject student) {
        JsonArray a = new JsonArray();
        a.add(Store.str(student, "avatar") == null ? "" : Store.str(student, "avatar"));
        return a;
    }

    private static JsonObject recipes(JsonObject menu, String date, JsonObject school) {
        StringBuilder text = new StringBuilder();
        for (JsonElement e : Store.array(menu, "content")) {
            JsonObject meal = e.getAsJsonObject();
            if (text.length() > 0) text.append('\n');
            text.append(Store.str(meal, "title")).append(": ").append(Store.str(meal, "descript"));
        }
        return card(RECIPES, date, seconds(LocalDate.parse(date)), "", school == null ? "" : Store.str(school, "name"),
            school == null ? "" : Store.str(school, "logo"), text.toString(), Json.obj("imgs", Store.array(menu, "images")));
    }

    private static JsonObject card(int category, String sourceId, long createTime, String userId, String userName,
                                   String avatar, String content, JsonObject abstractJson) {
        return Json.obj("momentId", "c" + category + "-" + sourceId, "momentCategory", category, "momentType", 4,
            "sourceId", sourceId, "createTime", createTime, "userId", userId, "userName", userName, "avatar", avatar,
            "userRole", 1, "content", content == null ? "" : content, "title", "", "abstract", abstractJson.toString(),
            "scope", 1, "likeCount", 0, "viewCount", 0, "commentCount", 0, "isLike", 0, "isShield", 0, "isVip", 0);
    }

    /** Epoch seconds of "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" in the server's zone; 0 for a text in another form (as a client sent it). */
    private static long time(String text) {
        try {
            return text.length() <= 10 ? seconds(LocalDate.parse(text))
                : LocalDateTime.parse(text.replace(' ', 'T')).atZone(ZoneId.systemDefault()).toEpochSecond();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long seconds(LocalDate date) {
        return date.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }
}
