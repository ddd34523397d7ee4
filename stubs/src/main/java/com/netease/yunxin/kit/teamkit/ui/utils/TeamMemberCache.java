// Stand-in for the NetEase IM UIKit: a team's members by account, read from the team service.
package com.netease.yunxin.kit.teamkit.ui.utils;

import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo;
import com.netease.yunxin.kit.chatkit.repo.TeamRepo;

import java.util.LinkedHashMap;
import java.util.Map;

public class TeamMemberCache {
    private static final TeamMemberCache instance = new TeamMemberCache();

    public static TeamMemberCache Instance() {
        return instance;
    }

    public Map<String, TeamMemberWithUserInfo> getTeamMemberMap(String teamId) {
        Map<String, TeamMemberWithUserInfo> map = new LinkedHashMap<>();
        if (teamId == null) return map;
        for (TeamMemberWithUserInfo m : TeamRepo.membersWithUserInfo(teamId)) map.put(m.getAccountId(), m);
        return map;
    }
}
