// Stand-in for the NetEase IM UIKit: teams to forward to.
package com.netease.yunxin.kit.contactkit.ui.fun.selector.forward;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.team.V2NIMTeamService;
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam;
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil;

import java.util.ArrayList;
import java.util.List;

public class FunTeamSelectorFragment extends ForwardTargetFragment {
    @Override
    protected List<String[]> targets() {
        List<String[]> list = new ArrayList<>();
        for (V2NIMTeam t : NIMClient.getService(V2NIMTeamService.class).getAllTeams()) {
            list.add(new String[]{V2NIMConversationIdUtil.teamConversationId(t.getTeamId()), t.getName()});
        }
        return list;
    }

    @Override
    public String title() {
        return "Group chats";
    }
}
