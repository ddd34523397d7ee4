// Stand-in for the NetEase IM UIKit: a conversation list item with the page its click opens.
package com.netease.yunxin.kit.conversationkit.ui.model;

import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;

public class ConversationBean {
    public V2NIMConversation infoData;
    public String router;
    public int viewType;
    public String paramKey;
    public String param;

    public ConversationBean(V2NIMConversation infoData) {
        this.infoData = infoData;
    }

    public ConversationBean(V2NIMConversation infoData, String router, int viewType, String paramKey, String param) {
        this.infoData = infoData;
        this.router = router;
        this.viewType = viewType;
        this.paramKey = paramKey;
        this.param = param;
    }

    public String getTargetId() {
        return V2NIMConversationIdUtil.conversationTargetId(infoData.getConversationId());
    }
}
