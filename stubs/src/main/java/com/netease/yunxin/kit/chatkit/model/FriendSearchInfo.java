// Stand-in for the NetEase IM UIKit: a user found by a search.
package com.netease.yunxin.kit.chatkit.model;

import com.netease.yunxin.kit.corekit.im2.model.UserWithFriend;

public class FriendSearchInfo {
    private final UserWithFriend friendInfo;

    public FriendSearchInfo(UserWithFriend friendInfo) { this.friendInfo = friendInfo; }

    public UserWithFriend getFriendInfo() { return friendInfo; }
}
