// Stand-in for the NetEase IM SDK (nimlib): a broadcast system notification.
package com.netease.nimlib.sdk.v2.notification;

public class V2NIMBroadcastNotification {
    private final long id;
    private final String senderId;
    private final long timestamp;
    private final String content;

    public V2NIMBroadcastNotification(long id, String senderId, long timestamp, String content) {
        this.id = id;
        this.senderId = senderId;
        this.timestamp = timestamp;
        this.content = content;
    }

    public long getId() { return id; }
    public String getSenderId() { return senderId; }
    public long getTimestamp() { return timestamp; }
    public String getContent() { return content; }
}
