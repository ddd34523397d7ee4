// Stand-in for the app's API server: the school's side of chat (IM accounts of staff and parents, chat teams with members, managers, owner, mute and ban).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.team.V2NIMTeamService;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamMember;
import com.netease.nimlib.sdk.v2.user.V2NIMUser;
import com.netease.nimlib.sdk.v2.user.V2NIMUserService;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiServer.Req;

final class ImRoutes {
    private ImRoutes() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        // the chat cloud knows the account the school's server made for each staff member and parent, under their name
        for (String table : new String[]{"staff", "parents"}) {
            for (JsonObject a : st.rows(table)) {
                V2NIMUser user = new V2NIMUser(Store.str(a, "accId"));
                user.setName(a.has("name") ? Store.str(a, "name") : Store.str(a, "parentName"));
                user.setAvatar(Store.str(a, "avatar"));
                NIMClient.getService(V2NIMUserService.class).putUser(user);
            }
        }
        s.route("GET", "/v1/base/im/users/{userId}/status", r -> {
            r.session();
            account(st, r.str("userId"));
            return Json.obj("loginStatus", 1);
        });
        s.route("GET", "/v1/base/im/users/{userId}", r -> {
            r.session();
            JsonObject a = account(st, r.str("userId"));
            JsonObject mute = st.get("imMuted", Store.str(a, "accId"));
            return Json.obj("accountId", a.get("accId"), "enableIm", 1, "allowSendLeaderMsg", 1, "allowSendTeacherMsg", 1,
                "isMuted", mute == null ? 0 : mute.get("isMuted").getAsInt(), "pollInterval", 60,
                "token", ParentsRoutes.md5("im:" + Store.str(a, "accId")));
        });
        s.route("PATCH", "/v1/base/im/users/{userId}/muted/{isMuted}", r -> {
            r.session();
            JsonObject a = account(st, r.str("userId"));
            st.insert("imMuted", Json.obj("accId", a.get("accId"), "isMuted", r.integer("isMuted", 0)));
            return null;
        });
        s.route("POST", "/v1/base/im/teams", r -> {
            Store.Session me = r.session();
            JsonObject creator = account(st, me.userId());
            String teamId = st.nextId();
            JsonArray members = new JsonArray();
            members.add(Json.obj("accountId", creator.get("accId"), "userId", me.userId(), "userRole", me.isParent() ? 3 : 1,
                "studentId", me.studentId, "manager", true, "banned", false));
            JsonObject team = Json.obj("teamId", teamId, "instId", me.instId, "ownerId", creator.get("accId"),
                "teamName", r.str("teamName") == null ? "Team " + teamId : r.str("teamName"), "teamIcon", "",
                "announcement", "", "intro", "", "teamType", 1, "bannedMode", 0, "isMuted", 0,
                "createTime", Store.now() / 1000, "members", members);
            JsonArray failed = addMembers(st, team, r.json("members"));
            st.insert("teams", team);
            cloud(st, team);
            return Json.obj("teamId", teamId, "teamName", team.get("teamName"), "teamIcon", "", "failedMembers", failed);
        });
        s.route("GET", "/v1/base/im/teams/{teamId}", r -> {
            r.session();
            return Json.copy(team(st, r), "announcement", "bannedMode", "createTime", "instId", "intro", "isMuted",
                "ownerId", "teamIcon", "teamId", "teamName", "teamType");
        });
        s.route("PUT", "/v1/base/im/teams/{teamId}", r -> {
            JsonObject team = managed(st, r);
            for (String f : new String[]{"teamName", "teamIcon", "announcement", "intro"}) {
                if (r.str(f) != null) team.addProperty(f, r.str(f));
            }
            if (r.str("bannedMode") != null) team.addProperty("bannedMode", r.integer("bannedMode", 0));
            cloud(st, team);
            return null;
        });
        s.route("DELETE", "/v1/base/im/teams/{teamId}", r -> {
            JsonObject team = team(st, r);
            if (!Store.str(team, "ownerId").equals(Store.str(account(st, r.session().userId()), "accId"))) {
                throw new ApiServer.ApiError(403, 403, "only the owner dismisses the team");
            }
            st.remove("teams", Store.str(team, "teamId"));
            NIMClient.getService(V2NIMTeamService.class).dismissTeam(Store.str(team, "teamId"));
            return null;
        });
        s.route("DELETE", "/v1/base/im/users/{userId}/teams/{teamId}", r -> {
            r.session();
            JsonObject team = team(st, r);
            String acc = Store.str(account(st, r.str("userId")), "accId");
            if (acc.equals(Store.str(team, "ownerId"))) throw ApiServer.badRequest("the owner can't quit; transfer the team first");
            if (!remove(team, acc)) throw ApiServer.notFound("not a member");
            cloud(st, team);
            return null;
        });
        s.route("POST", "/v1/base/im/teams/{teamId}/members", r -> {
            JsonObject team = managed(st, r);
            JsonArray failed = addMembers(st, team, r.json("members"));
            cloud(st, team);
            return Json.obj("failedMembers", failed);
        });
        s.route("PUT", "/v1/base/im/teams/{teamId}/members", r -> {
            JsonObject team = managed(st, r);
            JsonArray failed = new JsonArray();
            for (JsonElement e : list(r, "members")) {
                JsonObject m = e.getAsJsonObject();
                String acc = accountOf(st, m);
                if (acc == null || acc.equals(Store.str(team, "ownerId")) || !remove(team, acc)) failed.add(failed(m, "not removable"));
            }
            cloud(st, team);
            return Json.obj("failedMembers", failed);
        });
        s.route("POST", "/v1/base/im/teams/{teamId}/members/manager", r -> managers(st, r, true));
        s.route("PUT", "/v1/base/im/teams/{teamId}/members/manager", r -> managers(st, r, false));
        s.route("PATCH", "/v1/base/im/teams/{teamId}/owner/{newOwnerAccountId}", r -> {
            JsonObject team = team(st, r);
            if (!Store.str(team, "ownerId").equals(Store.str(account(st, r.session().userId()), "accId"))) {
                throw new ApiServer.ApiError(403, 403, "only the owner transfers the team");
            }
            String acc = r.str("newOwnerAccountId");
            if (member(team, acc) == null) throw ApiServer.notFound("not a member");
            team.addProperty("ownerId", acc);
            member(team, acc).addProperty("manager", true);
            cloud(st, team);
            return null;
        });
        s.route("PATCH", "/v1/base/im/teams/{teamId}/muted/{isMuted}", r -> {
            r.session();
            team(st, r).addProperty("isMuted", r.integer("isMuted", 0));
            return null;
        });
        s.route("PATCH", "/v1/base/im/teams/{teamId}/members/banned/{isBanned}", r -> {
            JsonObject team = managed(st, r);
            boolean banned = r.integer("isBanned", 0) == 1;
            JsonArray failed = new JsonArray();
            for (JsonElement e : list(r, "members")) {
                JsonObject m = e.getAsJsonObject();
                String acc = accountOf(st, m);
                JsonObject member = acc == null ? null : member(team, acc);
                if (member == null) failed.add(failed(m, "not a member"));
                else member.addProperty("banned", banned);
            }
            cloud(st, team);
            return Json.obj("failedMembers", failed);
        });
    }

    /** The staff or parent row of a user id, carrying its IM account (accId). */
    static JsonObject account(Store st, String userId) {
        JsonObject a = st.get("staff", userId);
        if (a == null) a = st.get("parents", userId);
        if (a == null) a = st.first("staff", "accId", userId);
        if (a == null) a = st.first("parents", "accId", userId);
        if (a == null) throw ApiServer.notFound("user " + userId + " not found");
        return a;
    }

    private static String accountOf(Store st, JsonObject m) {
        String id = Store.str(m, "accountId");
        if (id != null && !id.isEmpty()) return id;
        id = Store.str(m, "userId");
        JsonObject a = id == null ? null : st.get("staff", id);
        if (a == null && id != null) a = st.get("parents", id);
        return a == null ? null : Store.str(a, "accId");
    }

    private static JsonObject team(Store st, Req r) {
        return st.need("teams", r.str("teamId"));
    }

    private static JsonObject managed(Store st, Req r) {
        JsonObject team = team(st, r);
        JsonObject me = member(team, Store.str(account(st, r.session().userId()), "accId"));
        if (me == null || !me.get("manager").getAsBoolean()) throw new ApiServer.ApiError(403, 403, "only a team manager may do this");
        return team;
    }

    private static JsonObject member(JsonObject team, String acc) {
        for (JsonElement e : Store.array(team, "members")) {
            if (acc != null && acc.equals(Store.str(e.getAsJsonObject(), "accountId"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean remove(JsonObject team, String acc) {
        JsonObject m = member(team, acc);
        return m != null && Store.array(team, "members").remove(m);
    }

    private static JsonArray list(Req r, String name) {
        JsonElement e = r.json(name);
        if (!e.isJsonArray() || e.getAsJsonArray().size() == 0) throw ApiServer.badRequest(name + " is empty");
        return e.getAsJsonArray();
    }

    private static JsonObject failed(JsonObject m, String reason) {
        return Json.obj("failedReason", reason, "userId", Store.str(m, "userId"), "studentId", Store.str(m, "studentId"),
            "accountId", Store.str(m, "accountId"), "userRole", m.has("userRole") ? m.get("userRole") : null);
    }

    private static JsonArray addMembers(Store st, JsonObject team, JsonElement members) {
        JsonArray failed = new JsonArray();
        if (!members.isJsonArray()) return failed;
        for (JsonElement e : members.getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            String acc = accountOf(st, m);
            if (acc == null) {
                failed.add(failed(m, "user not found"));
            } else if (member(team, acc) == null) {
                Store.array(team, "members").add(Json.obj("accountId", acc, "userId", Store.str(m, "userId"),
                    "userRole", m.has("userRole") ? m.get("userRole") : 1, "studentId", Store.str(m, "studentId"),
                    "manager", false, "banned", false));
            }
        }
        return failed;
    }

    private static Object managers(Store st, Req r, boolean add) {
        JsonObject team = team(st, r);
        if (!Store.str(team, "ownerId").equals(Store.str(account(st, r.session().userId()), "accId"))) {
            throw new ApiServer.ApiError(403, 403, "only the owner sets managers");
        }
        JsonArray failed = new JsonArray();
        for (JsonElement e : list(r, "managers")) {
            JsonObject m = e.getAsJsonObject();
            String acc = accountOf(st, m);
            JsonObject member = acc == null ? null : member(team, acc);
            if (member == null) failed.add(failed(m, "not a member"));
            else member.addProperty("manager", add);
        }
        cloud(st, team);
        return Json.obj("failedManagers", failed);
    }

    /**
     * Hands the team as it now stands to the IM stand-in (the chat cloud whose pages the app shows),
     * with its members' users: name, avatar and the app's user extension (id, role, student).
     */
    private static void cloud(Store st, JsonObject team) {
        String teamId = Store.str(team, "teamId");
        V2NIMTeam t = new V2NIMTeam(teamId, V2NIMTeamType.V2NIM_TEAM_TYPE_NORMAL);
        t.setName(Store.str(team, "teamName"));
        t.setAvatar(Store.str(team, "teamIcon"));
        t.setIntro(Store.str(team, "announcement"));
        t.setOwnerAccountId(Store.str(team, "ownerId"));
        t.setCustomerExtension(Json.obj("type", team.get("teamType")).toString());
        V2NIMTeam kept = NIMClient.getService(V2NIMTeamService.class).getTeam(teamId);
        if (kept != null) t.setServerExtension(kept.getServerExtension()); // the chat cloud's own data on the team stays
        List<V2NIMTeamMember> members = new ArrayList<>();
        for (JsonElement e : Store.array(team, "members")) {
            JsonObject m = e.getAsJsonObject();
            String acc = Store.str(m, "accountId");
            V2NIMTeamMember member = new V2NIMTeamMember(teamId, acc, acc.equals(t.getOwnerAccountId())
                ? V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_OWNER : m.get("manager").getAsBoolean()
                ? V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_MANAGER : V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_NORMAL);
            member.setChatBanned(m.get("banned").getAsBoolean());
            members.add(member);
            JsonObject a = st.first("staff", "accId", acc);
            if (a == null) a = st.first("parents", "accId", acc);
            JsonObject student = Store.str(m, "studentId") == null ? null : st.get("students", Store.str(m, "studentId"));
            V2NIMUser user = new V2NIMUser(acc);
            user.setName(a == null ? acc : a.has("name") ? Store.str(a, "name") : Store.str(a, "parentName"));
            user.setAvatar(Store.str(a, "avatar"));
            user.setServerExtension(Json.obj("id", m.get("userId"), "role", m.get("userRole"), "studentId", m.get("studentId"),
                "studentName", student == null ? null : student.get("studentName")).toString());
            NIMClient.getService(V2NIMUserService.class).putUser(user);
        }
        NIMClient.getService(V2NIMTeamService.class).putTeam(t, members);
    }
}
