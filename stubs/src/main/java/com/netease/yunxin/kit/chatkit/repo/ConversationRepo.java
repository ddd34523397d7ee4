// Stand-in for the NetEase IM UIKit: conversation calls over the in-memory conversation service.
package com.netease.yunxin.kit.chatkit.repo;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationService;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback;

public class ConversationRepo {
    private static V2NIMConversationService service() {
        return NIMClient.getService(V2NIMConversationService.class);
    }

    public static void getConversation(String conversationId, FetchCallback<V2NIMConversation> callback) {
        service().getConversation(conversationId, callback::onSuccess, e -> callback.onError(e.getCode(), e.getDesc()));
    }

    public static void setStickTop(String conversationId, boolean stickTop, FetchCallback<Void> callback) {
        service().stickTopConversation(conversationId, stickTop,
                r -> { if (callback != null) callback.onSuccess(null); },
                e -> { if (callback != null) callback.onError(e.getCode(), e.getDesc()); });
    }

    public static void clearTotalUnreadCount(FetchCallback<Void> callback) {
        service().clearTotalUnreadCount(
                r -> { if (callback != null) callback.onSuccess(null); },
                e -> { if (callback != null) callback.onError(e.getCode(), e.getDesc()); });
    }
}
