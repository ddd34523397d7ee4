// Stand-in for the NetEase IM UIKit: per-conversation settings.
package com.netease.yunxin.kit.chatkit.repo;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationService;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;
import com.netease.yunxin.kit.corekit.im2.extend.FetchCallback;

public class SettingRepo {
    /**
     * Always reports success at once; the UIKit waits for the SDK's reply.
     */
    public static void setP2PMessageMuteMode(String accountId, boolean mute, FetchCallback<Void> callback) {
        NIMClient.getService(V2NIMConversationService.class).setMute(V2NIMConversationIdUtil.p2pConversationId(accountId), mute);
        if (callback != null) callback.onSuccess(null);
    }
}
