// Stand-in for the NetEase IM UIKit: a user and the friend entry for them.
package com.netease.yunxin.kit.corekit.im2.model;

import com.netease.nimlib.sdk.v2.friend.V2NIMFriend;
import com.netease.nimlib.sdk.v2.user.V2NIMUser;

import java.io.Serializable;

public class UserWithFriend implements Serializable {
    private final String account;
    private final V2NIMUser userInfo;
    private final V2NIMFriend friend;

    public UserWithFriend(String account, V2NIMUser userInfo, V2NIMFriend friend) {
        this.account = account;
        this.userInfo = userInfo;
        this.friend = friend;
    }

    public String getAccount() { return account; }
    public V2NIMUser getUserInfo() { return userInfo; }
    public V2NIMFriend getFriend() { return friend; }
    public String getAvatar() { return userInfo == null ? null : userInfo.getAvatar(); }

    /** Alias first, then the user's name, then the account. */
    public String getName() {
        if (friend != null && friend.getAlias() != null && !friend.getAlias().isEmpty()) return friend.getAlias();
        if (userInfo != null && userInfo.getName() != null && !userInfo.getName().isEmpty()) return userInfo.getName();
        return account;
    }
}
