// Stand-in for the NetEase IM SDK (nimlib): told when conversations or the unread total change.
package com.netease.nimlib.sdk.v2.conversation;

import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;

import java.util.List;

public interface V2NIMConversationListener {
    void onConversationChanged(List<V2NIMConversation> conversationList);

    void onTotalUnreadCountChanged(int unreadCount);
}
