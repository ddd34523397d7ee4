// Stand-in for the NetEase IM SDK (nimlib): keeps teams and their members in memory.
package com.netease.nimlib.sdk.v2.team;

import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2NIMTeamService {
    private final Map<String, V2NIMTeam> teams = new HashMap<>();
    private final Map<String, Map<String, V2NIMTeamMember>> members = new HashMap<>();

    /** Keeps the team, its owner and the other members. */
    public synchronized void createTeam(V2NIMTeam team, List<String> memberAccountIds) {
        teams.put(team.getTeamId(), team);
        Map<String, V2NIMTeamMember> map = new LinkedHashMap<>();
        if (team.getOwnerAccountId() != null) {
            map.put(team.getOwnerAccountId(), new V2NIMTeamMember(team.getTeamId(), team.getOwnerAccountId(), V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_OWNER));
        }
        for (String id : memberAccountIds) {
            if (!map.containsKey(id)) map.put(id, new V2NIMTeamMember(team.getTeamId(), id, V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_NORMAL));
        }
        members.put(team.getTeamId(), map);
    }

    /** Keeps the team as it now stands, with exactly these members (the app's server hands it over). */
    public synchronized void putTeam(V2NIMTeam team, List<V2NIMTeamMember> teamMembers) {
        teams.put(team.getTeamId(), team);
        Map<String, V2NIMTeamMember> map = new LinkedHashMap<>();
        for (V2NIMTeamMember m : teamMembers) map.put(m.getAccountId(), m);
        members.put(team.getTeamId(), map);
    }

    /** A dismissed team stays known but is no longer valid, and has no members. */
    public synchronized void dismissTeam(String teamId) {
        V2NIMTeam team = teams.get(teamId);
        if (team != null) team.setValidTeam(false);
        members.remove(teamId);
    }

    public synchronized List<V2NIMTeam> getAllTeams() {
        return new ArrayList<>(teams.values());
    }

    public synchronized V2NIMTeam getTeam(String teamId) {
        return teams.get(teamId);
    }

    public synchronized List<V2NIMTeamMember> getTeamMemberList(String teamId) {
        Map<String, V2NIMTeamMember> map = members.get(teamId);
        return map == null ? new ArrayList<>() : new ArrayList<>(map.values());
    }

    public synchronized V2NIMTeamMember getTeamMember(String teamId, String accountId) {
        Map<String, V2NIMTeamMember> map = members.get(teamId);
        return map == null ? null : map.get(accountId);
    }
}
