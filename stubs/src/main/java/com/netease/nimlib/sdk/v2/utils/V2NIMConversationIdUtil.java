// Stand-in for the NetEase IM SDK (nimlib): builds and splits conversation ids ("self|type|target").
package com.netease.nimlib.sdk.v2.utils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginService;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;

public class V2NIMConversationIdUtil {
    public static String conversationId(String targetId, V2NIMConversationType type) {
        if (targetId == null || type == null) return null;
        String self = NIMClient.getService(V2NIMLoginService.class).getLoginUser();
        return (self == null ? "" : self) + "|" + type.getValue() + "|" + targetId;
    }

    public static String p2pConversationId(String accountId) {
        return conversationId(accountId, V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P);
    }

    public static String teamConversationId(String teamId) {
        return conversationId(teamId, V2NIMConversationType.V2NIM_CONVERSATION_TYPE_TEAM);
    }

    public static String conversationTargetId(String conversationId) {
        if (conversationId == null) return null;
        int i = conversationId.lastIndexOf('|');
        return i < 0 ? conversationId : conversationId.substring(i + 1);
    }

    public static V2NIMConversationType conversationType(String conversationId) {
        if (conversationId != null) {
            String[] parts = conversationId.split("\\|");
            if (parts.length == 3) {
                try {
                    return V2NIMConversationType.typeOfValue(Integer.parseInt(parts[1]));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return V2NIMConversationType.V2NIM_CONVERSATION_TYPE_UNKNOWN;
    }
}
