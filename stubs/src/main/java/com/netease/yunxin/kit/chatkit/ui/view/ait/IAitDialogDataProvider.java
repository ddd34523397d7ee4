// Stand-in for the NetEase IM UIKit: takes the members offered for @.
package com.netease.yunxin.kit.chatkit.ui.view.ait;

import com.netease.yunxin.kit.chatkit.model.TeamMemberWithUserInfo;

import java.util.List;

public interface IAitDialogDataProvider {
    void setData(List<TeamMemberWithUserInfo> data, boolean showAll);
}
