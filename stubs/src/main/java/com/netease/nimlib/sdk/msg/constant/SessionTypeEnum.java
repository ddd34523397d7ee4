// Stand-in for the NetEase IM SDK (nimlib): kind of session a notification belongs to.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team, SUPER_TEAM
}
