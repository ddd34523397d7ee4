// Stand-in for the NetEase IM UIKit: team calls over the in-memory team service.
package com.netease.yunxin.kit.chatkit.repo;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.team.V2NIMTeamService;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamMember;
import com.netease.nimlib.sdk.v2.user.V2NIMUser;
import com.netease.nimlib.sdk.v2.user.V2NIMUserService;
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo;
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeamRepo {
    private static V2NIMTeamService service() {
        return NIMClient.getService(V2NIMTeamService.class);
    }

    public static void getTeamInfo(String teamId, FetchCallback<V2NIMTeam> callback) {
        V2NIMTeam team = service().getTeam(teamId);
        if (team == null) {
            callback.onError(404, "team not found: " + teamId);
        } else {
            callback.onSuccess(team);
        }
    }

    public static void queryAllTeamMemberListWithUserInfo(String teamId, V2NIMTeamType teamType, FetchCallback<List<TeamMemberWithUserInfo>> callback) {
        if (service().getTeam(teamId) == null) {
            callback.onError(404, "team not found: " + teamId);
            return;
        }
        callback.onSuccess(membersWithUserInfo(teamId));
    }

    public static List<TeamMemberWithUserInfo> membersWithUserInfo(String teamId) {
        List<TeamMemberWithUserInfo> list = new ArrayList<>();
        for (V2NIMTeamMember m : service().getTeamMemberList(teamId)) {
            V2NIMUser user = NIMClient.getService(V2NIMUserService.class).getUserList(Collections.singletonList(m.getAccountId())).get(0);
            list.add(new TeamMemberWithUserInfo(m, user, null));
        }
        return list;
    }

    /**
     * Only changes the local team object and reports success at once; the UIKit sends the update
     * through the SDK and reports its reply later.
     */
    public static void updateTeamExtension(String teamId, V2NIMTeamType teamType, String extension, FetchCallback<Void> callback) {
        V2NIMTeam team = service().getTeam(teamId);
        if (team == null) {
            callback.onError(404, "team not found: " + teamId);
            return;
        }
        team.setServerExtension(extension);
        callback.onSuccess(null);
    }
}
