// Stand-in for the game maker's task server (api.example, reports.example: the scene module's mini-games): not rebuilt,
// only the requests the app's path sends, on the loopback with the app's API server stand-in.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;

import stubs.server.ApiServer.Req;

final class GameRoutes {
    private GameRoutes() {
    }

    static void register(ApiServer s) {
        Store st = s.store;
        // The account sync: the host app's channel account gets the game's player uid, one per channel account, kept
        // for the next sync.
        s.route("POST", "/index.php/login/synclogin", r -> {
            JsonObject p = player(r);
            String channel = Store.str(p, "channel_id");
            String user = Store.str(p, "channel_user_id");
            if (channel == null || channel.isEmpty() || user == null || user.isEmpty()) {
                return Json.obj("status", 0, "msg", "channel account missing");
            }
            JsonObject member = st.get("gameMembers", channel + "/" + user);
            if (member == null) member = st.insert("gameMembers", Json.obj("key", channel + "/" + user, "uid", Integer.parseInt(st.nextId())));
            return Json.obj("status", 1, "member", Json.obj("uid", member.get("uid")));
        });
        // The player's active day (type 2 at the sync, 1 as a game page opens), once a day each.
        s.route("POST", "/index.php/adreport/daily_active", r -> {
            String key = Store.str(player(r), "uid") + "/" + r.need("type") + "/" + LocalDate.now();
            if (st.get("gameActiveDays", key) == null) st.insert("gameActiveDays", Json.obj("key", key));
            return Json.obj("status", 1);
        });
        // The doubling of an idiom round's reward after its reward video: the award granted for it.
        s.route("POST", "/index.php/bu/reward_double", r -> {
            r.need("logid");
            return Json.obj("status", 1, "data", Json.obj("award_log_id", st.nextId()));
        });
    }

    /** The player's common parameters (uid, channel account, oaid, package): Base64 JSON, the post's body. */
    private static JsonObject player(Req r) {
        String b = r.str("");
        return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(b == null ? "" : b), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
