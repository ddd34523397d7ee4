// Stand-in for the NetEase IM UIKit: team chat page, titled with the team's name.
package com.netease.yunxin.kit.chatkit.ui.fun.page;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.conversation.enums.V2NIMConversationType;
import com.netease.nimlib.sdk.v2.team.V2NIMTeamService;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.yunxin.kit.chatkit.ui.common.ChatUserCache;
import com.netease.yunxin.kit.corekit.route.XKitRouter;

public class FunChatTeamActivity extends FunChatActivity {
    public static final String PATH_SETTING = "imkit://team/setting.fun.page";
    public static final String KEY_TEAM = "chat_account";

    @Override
    protected String getTargetIdFromIntent() {
        V2NIMTeam team = (V2NIMTeam) getIntent().getSerializableExtra(KEY_TEAM);
        String id = getIntent().getStringExtra(KEY_ACCOUNT_ID);
        return team != null ? team.getTeamId() : id;
    }

    @Override
    protected V2NIMConversationType conversationType() {
        return V2NIMConversationType.V2NIM_CONVERSATION_TYPE_TEAM;
    }

    @Override
    protected void onResume() {
        super.onResume();
        V2NIMTeam team = NIMClient.getService(V2NIMTeamService.class).getTeam(targetId);
        ChatUserCache.getInstance().setCurrentTeam(team);
        titleView.setText(team != null && team.getName() != null ? team.getName() : targetId);
    }

    @Override
    protected void openSettings() {
        XKitRouter.withKey(PATH_SETTING).withParam("teamId", targetId).withContext(this).navigate();
    }
}
