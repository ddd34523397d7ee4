// Stand-in for the NetEase IM SDK (nimlib): tags of the notifications it posts.
package com.netease.nimlib.notifier;

public enum NotificationTag {
    MESSAGE("nim_message");

    private final String tag;

    NotificationTag(String tag) {
        this.tag = tag;
    }

    public String tag() {
        return tag;
    }
}
