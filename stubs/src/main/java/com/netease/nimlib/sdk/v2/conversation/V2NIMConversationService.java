// Stand-in for the NetEase IM SDK (nimlib): keeps the conversations in memory and tells their listeners of each change.
package com.netease.nimlib.sdk.v2.conversation;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.sdk.v2.conversation.params.V2NIMConversationUpdate;
import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.user.V2NIMUserService;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2NIMConversationService {
    private final Map<String, V2NIMConversation> conversations = new LinkedHashMap<>();
    private final List<V2NIMConversationListener> listeners = new CopyOnWriteArrayList<>();

    /** The conversation of this id, made on first use. */
    public synchronized V2NIMConversation obtain(String conversationId) {
        V2NIMConversation c = conversations.get(conversationId);
        if (c == null) {
            c = new V2NIMConversation(conversationId, V2NIMConversationIdUtil.conversationType(conversationId));
            String target = V2NIMConversationIdUtil.conversationTargetId(conversationId);
            // a one-to-one conversation is named by its account's user, as the chat list shows it
            c.setName(c.getType() == V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P
                ? NIMClient.getService(V2NIMUserService.class).getUserList(Collections.singletonList(target)).get(0).getName() : target);
            conversations.put(conversationId, c);
        }
        return c;
    }

    public void getConversation(String conversationId, V2NIMSuccessCallback<V2NIMConversation> success, V2NIMFailureCallback failure) {
        V2NIMConversation c;
        synchronized (this) {
            c = conversations.get(conversationId);
        }
        if (c == null) {
            if (failure != null) failure.onFailure(new V2NIMError(404, "conversation not found"));
        } else if (success != null) {
            success.onSuccess(c);
        }
    }

    /** Sticky ones first, then the latest change first. */
    public synchronized List<V2NIMConversation> getConversationList() {
        List<V2NIMConversation> list = new ArrayList<>(conversations.values());
        Collections.sort(list, (a, b) -> {
            if (a.isStickTop() != b.isStickTop()) return a.isStickTop() ? -1 : 1;
            return Long.compare(b.getUpdateTime(), a.getUpdateTime());
        });
        return list;
    }

    public void updateConversation(String conversationId, V2NIMConversationUpdate update, V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure) {
        V2NIMConversation c = obtain(conversationId);
        c.setServerExtension(update.getServerExtension());
        changed(c);
        // The success callback runs on the caller's thread before this method returns, and the
        // failure callback is never called, even for an unknown id, because obtain makes one. The
        // SDK sends the change to its server and answers through these callbacks later, with the
        // failure callback when that fails.
        if (success != null) success.onSuccess(null);
    }

    public void stickTopConversation(String conversationId, boolean stickTop, V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure) {
        V2NIMConversation c = obtain(conversationId);
        c.setStickTop(stickTop);
        changed(c);
        if (success != null) success.onSuccess(null);
    }

    public void setMute(String conversationId, boolean mute) {
        V2NIMConversation c = obtain(conversationId);
        c.setMute(mute);
        changed(c);
    }

    public void clearTotalUnreadCount(V2NIMSuccessCallback<Void> success, V2NIMFailureCallback failure) {
        List<V2NIMConversation> cleared = new ArrayList<>();
        synchronized (this) {
            for (V2NIMConversation c : conversations.values()) {
                if (c.getUnreadCount() > 0) {
                    c.setUnreadCount(0);
                    cleared.add(c);
                }
            }
        }
        if (!cleared.isEmpty()) notifyChanged(cleared);
        if (success != null) success.onSuccess(null);
    }

    public synchronized int getTotalUnreadCount() {
        int count = 0;
        for (V2NIMConversation c : conversations.values()) {
            if (!c.isMute()) count += c.getUnreadCount();
        }
        return count;
    }

    /** A message sent or received in the conversation becomes its last message. */
    public void onMessage(V2NIMMessage message, boolean unread) {
        V2NIMConversation c = obtain(message.getConversationId());
        c.setLastMessage(message);
        c.setUpdateTime(message.getCreateTime());
        if (unread) c.setUnreadCount(c.getUnreadCount() + 1);
        changed(c);
    }

    private void changed(V2NIMConversation c) {
        List<V2NIMConversation> list = new ArrayList<>();
        list.add(c);
        notifyChanged(list);
    }

    private void notifyChanged(List<V2NIMConversation> list) {
        int unread = getTotalUnreadCount();
        for (V2NIMConversationListener l : listeners) {
            l.onConversationChanged(list);
            l.onTotalUnreadCountChanged(unread);
        }
    }

    public void addConversationListener(V2NIMConversationListener l) { if (!listeners.contains(l)) listeners.add(l); }
    public void removeConversationListener(V2NIMConversationListener l) { listeners.remove(l); }
}
