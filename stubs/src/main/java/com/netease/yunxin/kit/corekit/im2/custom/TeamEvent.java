// Stand-in for the NetEase IM UIKit: event of a team changing (e.g. dismissed).
package com.netease.yunxin.kit.corekit.im2.custom;

public class TeamEvent {
    private final String teamId;
    private final String action;

    public TeamEvent(String teamId, String action) {
        this.teamId = teamId;
        this.action = action;
    }

    public String getTeamId() { return teamId; }
    public String getAction() { return action; }
}
