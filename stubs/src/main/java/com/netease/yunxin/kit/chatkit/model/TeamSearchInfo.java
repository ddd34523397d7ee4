// Stand-in for the NetEase IM UIKit: a team found by a search.
package com.netease.yunxin.kit.chatkit.model;

import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;

public class TeamSearchInfo {
    private final V2NIMTeam team;

    public TeamSearchInfo(V2NIMTeam team) { this.team = team; }

    public V2NIMTeam getTeam() { return team; }
}
