// Stand-in for the NetEase IM SDK (nimlib): a custom notification between accounts.
package com.netease.nimlib.sdk.v2.notification;

import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;

public class V2NIMCustomNotification {
    private final String senderId;
    private final String receiverId;
    private final V2NIMConversationType conversationType;
    private final long timestamp;
    private final String content;

    public V2NIMCustomNotification(String senderId, String receiverId, V2NIMConversationType conversationType, long timestamp, String content) {
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.conversationType = conversationType;
        this.timestamp = timestamp;
        this.content = content;
    }

    public String getSenderId() { return senderId; }
    public String getReceiverId() { return receiverId; }
    public V2NIMConversationType getConversationType() { return conversationType; }
    public long getTimestamp() { return timestamp; }
    public String getContent() { return content; }
    public Object getNotificationConfig() { return null; }
    public Object getPushConfig() { return null; }
    public Object getAntispamConfig() { return null; }
    public Object getRouteConfig() { return null; }
}
