// Stand-in for the NetEase IM UIKit: a team member with the user and friend data of the account.
package com.netease.yunxin.kit.chatkit.model;

import com.netease.nimlib.sdk.v2.friend.V2NIMFriend;
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeamMember;
import com.netease.nimlib.sdk.v2.user.V2NIMUser;

import java.io.Serializable;

public class TeamMemberWithUserInfo implements Serializable {
    private final V2NIMTeamMember teamMember;
    private final V2NIMUser userInfo;
    private final V2NIMFriend friendInfo;

    public TeamMemberWithUserInfo(V2NIMTeamMember teamMember, V2NIMUser userInfo, V2NIMFriend friendInfo) {
        this.teamMember = teamMember;
        this.userInfo = userInfo;
        this.friendInfo = friendInfo;
    }

    public V2NIMTeamMember getTeamMember() { return teamMember; }
    public V2NIMUser getUserInfo() { return userInfo; }
    public V2NIMFriend getFriendInfo() { return friendInfo; }
    public String getAccountId() { return teamMember.getAccountId(); }
    public V2NIMTeamMemberRole getMemberRole() { return teamMember.getMemberRole(); }
    public String getAvatar() { return userInfo == null ? null : userInfo.getAvatar(); }

    /** Alias first, then the user's name, then the account. */
    public String getName() {
        if (friendInfo != null && friendInfo.getAlias() != null && !friendInfo.getAlias().isEmpty()) return friendInfo.getAlias();
        if (userInfo != null && userInfo.getName() != null && !userInfo.getName().isEmpty()) return userInfo.getName();
        return getAccountId();
    }
}
