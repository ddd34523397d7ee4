// Stand-in for the NetEase IM SDK (nimlib): one text message of a conversation.
package com.netease.nimlib.sdk.v2.message;

import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;

import java.io.Serializable;
import java.util.UUID;

public class V2NIMMessage implements Serializable {
    private final String messageClientId = UUID.randomUUID().toString();
    private String conversationId;
    private String senderId;
    private String text;
    private long createTime;

    public static V2NIMMessage createTextMessage(String text) {
        V2NIMMessage m = new V2NIMMessage();
        m.text = text;
        return m;
    }

    public String getMessageClientId() { return messageClientId; }
    public String getConversationId() { return conversationId; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
    public V2NIMConversationType getConversationType() { return V2NIMConversationIdUtil.conversationType(conversationId); }
    public String getSenderId() { return senderId; }
    public void setSenderId(String senderId) { this.senderId = senderId; }
    public String getText() { return text; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }

    @Override
    public String toString() {
        return "V2NIMMessage{" + senderId + ": " + text + "}";
    }
}
