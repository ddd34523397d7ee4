// Stand-in for the NetEase IM UIKit: changes the actions of the chat input's more panel.
package com.netease.yunxin.kit.chatkit.ui;

import com.netease.yunxin.kit.common.ui.action.ActionItem;

import java.util.List;

public interface IChatInputMenu {
    List<ActionItem> customizeInputMore(List<ActionItem> actionItemList);
}
