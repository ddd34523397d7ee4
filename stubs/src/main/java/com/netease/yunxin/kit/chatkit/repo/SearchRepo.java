// Stand-in for the NetEase IM UIKit: searches the known users and teams by name.
package com.netease.yunxin.kit.chatkit.repo;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.team.V2NIMTeamService;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamType;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.nimlib.sdk.v2.user.V2NIMUser;
import com.netease.nimlib.sdk.v2.user.V2NIMUserService;
import com.netease.yunxin.kit.chatkit.model.FriendSearchInfo;
import com.netease.yunxin.kit.chatkit.model.TeamSearchInfo;
import com.netease.yunxin.kit.chatkit.model.TeamSearchResult;
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback;
import com.netease.yunxin.kit.corekit.im2.model.UserWithFriend;

import java.util.ArrayList;
import java.util.List;

public class SearchRepo {
    public static void searchFriend(String text, FetchCallback<List<FriendSearchInfo>> callback) {
        List<FriendSearchInfo> list = new ArrayList<>();
        for (V2NIMUser u : NIMClient.getService(V2NIMUserService.class).getAllUsers()) {
            if (u.getName() != null && u.getName().contains(text)) {
                list.add(new FriendSearchInfo(new UserWithFriend(u.getAccountId(), u, null)));
            }
        }
        callback.onSuccess(list);
    }

    public static void searchTeam(String text, FetchCallback<TeamSearchResult> callback) {
        TeamSearchResult result = new TeamSearchResult();
        for (V2NIMTeam t : NIMClient.getService(V2NIMTeamService.class).getAllTeams()) {
            if (t.getName() != null && t.getName().contains(text)) {
                (t.getTeamType() == V2NIMTeamType.V2NIM_TEAM_TYPE_SUPER ? result.getGroupList() : result.getTeamList()).add(new TeamSearchInfo(t));
            }
        }
        callback.onSuccess(result);
    }
}
