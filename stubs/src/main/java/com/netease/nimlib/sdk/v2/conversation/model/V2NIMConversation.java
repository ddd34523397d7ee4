// Stand-in for the NetEase IM SDK (nimlib): one conversation with its last message and settings.
package com.netease.nimlib.sdk.v2.conversation.model;

import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.message.V2NIMMessage;

import java.io.Serializable;

public class V2NIMConversation implements Serializable {
    private final String conversationId;
    private final V2NIMConversationType type;
    private String name;
    private String avatar;
    private boolean mute;
    private boolean stickTop;
    private String serverExtension;
    private int unreadCount;
    private V2NIMMessage lastMessage;
    private long updateTime;

    public V2NIMConversation(String conversationId, V2NIMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    public String getConversationId() { return conversationId; }
    public V2NIMConversationType getType() { return type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public boolean isMute() { return mute; }
    public void setMute(boolean mute) { this.mute = mute; }
    public boolean isStickTop() { return stickTop; }
    public void setStickTop(boolean stickTop) { this.stickTop = stickTop; }
    public String getServerExtension() { return serverExtension; }
    public void setServerExtension(String serverExtension) { this.serverExtension = serverExtension; }
    public int getUnreadCount() { return unreadCount; }
    public void setUnreadCount(int unreadCount) { this.unreadCount = unreadCount; }
    public V2NIMMessage getLastMessage() { return lastMessage; }
    public void setLastMessage(V2NIMMessage lastMessage) { this.lastMessage = lastMessage; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }

    @Override
    public String toString() {
        return "V2NIMConversation{" + conversationId + ", " + name + "}";
    }
}
