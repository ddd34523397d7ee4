// Stand-in for the NetEase IM UIKit: row of a team conversation, named by its team.
package com.netease.yunxin.kit.conversationkit.ui.fun.viewholder;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.team.V2NIMTeamService;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.yunxin.kit.conversationkit.ui.databinding.FunConversationViewHolderBinding;
import com.netease.yunxin.kit.conversationkit.ui.model.ConversationBean;

public class FunConversationTeamViewHolder extends FunConversationP2PViewHolder {
    public FunConversationTeamViewHolder(FunConversationViewHolderBinding binding) {
        super(binding);
    }

    @Override
    protected String name(ConversationBean bean) {
        V2NIMTeam team = NIMClient.getService(V2NIMTeamService.class).getTeam(bean.getTargetId());
        return team != null && team.getName() != null ? team.getName() : super.name(bean);
    }
}
