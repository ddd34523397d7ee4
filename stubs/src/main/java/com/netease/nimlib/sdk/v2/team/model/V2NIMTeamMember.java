// Stand-in for the NetEase IM SDK (nimlib): one member of a team.
package com.netease.nimlib.sdk.v2.team.model;

import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole;

import java.io.Serializable;

public class V2NIMTeamMember implements Serializable {
    private final String teamId;
    private final String accountId;
    private V2NIMTeamMemberRole memberRole;
    private boolean chatBanned;

    public V2NIMTeamMember(String teamId, String accountId, V2NIMTeamMemberRole memberRole) {
        this.teamId = teamId;
        this.accountId = accountId;
        this.memberRole = memberRole;
    }

    public String getTeamId() { return teamId; }
    public String getAccountId() { return accountId; }
    public V2NIMTeamMemberRole getMemberRole() { return memberRole; }
    public void setMemberRole(V2NIMTeamMemberRole memberRole) { this.memberRole = memberRole; }
    public boolean isChatBanned() { return chatBanned; }
    public void setChatBanned(boolean chatBanned) { this.chatBanned = chatBanned; }
}
