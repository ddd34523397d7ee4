// Stand-in for the NetEase IM UIKit: the team the chat page shows and member names.
package com.netease.yunxin.kit.chatkit.ui.common;

import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo;

public class ChatUserCache {
    private static final ChatUserCache instance = new ChatUserCache();
    private V2NIMTeam currentTeam;

    public static ChatUserCache getInstance() { return instance; }

    public V2NIMTeam getCurrentTeam() { return currentTeam; }
    public void setCurrentTeam(V2NIMTeam team) { currentTeam = team; }

    public String getName(TeamMemberWithUserInfo member) {
        return member == null ? "" : member.getName();
    }
}
