// Stand-in for the NetEase IM UIKit: the members picked for @; null means all.
package com.netease.yunxin.kit.chatkit.ui.view.ait;

import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo;

import java.util.List;

public interface OnAitDialogSelectListener {
    void onSelect(List<TeamMemberWithUserInfo> members);
}
