// Stand-in for the NetEase IM SDK (nimlib): a user's display data.
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
    String getAccount();

    String getName();

    String getAvatar();
}
