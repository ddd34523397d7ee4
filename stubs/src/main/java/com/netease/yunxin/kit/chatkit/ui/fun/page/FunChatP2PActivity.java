// Stand-in for the NetEase IM UIKit: one-to-one chat page.
package com.netease.yunxin.kit.chatkit.ui.fun.page;

import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.yunxin.kit.corekit.route.XKitRouter;

public class FunChatP2PActivity extends FunChatActivity {
    public static final String PATH_SETTING = "imkit://chat/p2pSetting.fun.page";

    @Override
    protected V2NIMConversationType conversationType() {
        return V2NIMConversationType.V2NIM_CONVERSATION_TYPE_P2P;
    }

    @Override
    protected void openSettings() {
        XKitRouter.withKey(PATH_SETTING).withParam(KEY_ACCOUNT_ID, targetId).withContext(this).navigate();
    }
}
