// Stand-in for the NetEase IM UIKit: recent conversations to forward to.
package com.netease.yunxin.kit.contactkit.ui.fun.selector.forward;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationService;
import com.netease.nimlib.sdk.v2.conversation.model.V2NIMConversation;

import java.util.ArrayList;
import java.util.List;

public class FunConversationSelectorFragment extends ForwardTargetFragment {
    @Override
    protected List<String[]> targets() {
        List<String[]> list = new ArrayList<>();
        for (V2NIMConversation c : NIMClient.getService(V2NIMConversationService.class).getConversationList()) {
            list.add(new String[]{c.getConversationId(), c.getName()});
        }
        return list;
    }

    @Override
    public String title() {
        return "Recent chats";
    }
}
