// Stand-in for the NetEase IM SDK (nimlib): keeps each conversation's messages in memory; a sent message goes to the message listeners and becomes the conversation's last message.
package com.netease.nimlib.sdk.v2.message;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.V2NIMError;
import com.netease.nimlib.sdk.v2.V2NIMFailureCallback;
import com.netease.nimlib.sdk.v2.V2NIMSuccessCallback;
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginService;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2NIMMessageService {
    private final Map<String, List<V2NIMMessage>> messages = new HashMap<>();
    private final List<V2NIMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void sendMessage(V2NIMMessage message, String conversationId, V2NIMSuccessCallback<V2NIMMessage> success, V2NIMFailureCallback failure) {
        String sender = NIMClient.getService(V2NIMLoginService.class).getLoginUser();
        if (sender == null) {
            if (failure != null) failure.onFailure(new V2NIMError(403, "not logged in"));
            return;
        }
        if (message.getText() == null || message.getText().isEmpty()) {
            if (failure != null) failure.onFailure(new V2NIMError(414, "empty message"));
            return;
        }
        message.setConversationId(conversationId);
        message.setSenderId(sender);
        message.setCreateTime(System.currentTimeMillis());
        synchronized (this) {
            List<V2NIMMessage> list = messages.get(conversationId);
            if (list == null) {
                list = new ArrayList<>();
                messages.put(conversationId, list);
            }
            list.add(message);
        }
        for (V2NIMMessageListener l : listeners) l.onSendMessage(message);
        NIMClient.getService(V2NIMConversationService.class).onMessage(message, false);
        // Success is reported on the caller's thread before this method returns, and the message
        // goes no further than this client's own lists and listeners. The SDK sends the message to
        // its server and calls back later.
        if (success != null) success.onSuccess(message);
    }

    /** Oldest first. */
    public synchronized List<V2NIMMessage> getMessageList(String conversationId) {
        List<V2NIMMessage> list = messages.get(conversationId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public void addMessageListener(V2NIMMessageListener l) { if (!listeners.contains(l)) listeners.add(l); }
    public void removeMessageListener(V2NIMMessageListener l) { listeners.remove(l); }
}
