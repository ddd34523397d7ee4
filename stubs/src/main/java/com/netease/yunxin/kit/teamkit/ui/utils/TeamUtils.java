// Stand-in for the NetEase IM UIKit: helpers over team member lists.
package com.netease.yunxin.kit.teamkit.ui.utils;

import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole;
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TeamUtils {
    public static ArrayList<String> getAccIdListFromInfoList(List<TeamMemberWithUserInfo> list) {
        ArrayList<String> ids = new ArrayList<>();
        if (list != null) {
            for (TeamMemberWithUserInfo m : list) ids.add(m.getAccountId());
        }
        return ids;
    }

    /** Owner first, then managers, then the others. */
    public static Comparator<TeamMemberWithUserInfo> teamManagerComparator() {
        return (a, b) -> Integer.compare(rank(a.getMemberRole()), rank(b.getMemberRole()));
    }

    private static int rank(V2NIMTeamMemberRole role) {
        if (role == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_OWNER) return 0;
        if (role == V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_MANAGER) return 1;
        return 2;
    }
}
