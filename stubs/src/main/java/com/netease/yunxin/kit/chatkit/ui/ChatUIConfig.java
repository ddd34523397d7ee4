// Stand-in for the NetEase IM UIKit: settings of the chat pages: media rules, the shown history, custom menus and data.
package com.netease.yunxin.kit.chatkit.ui;

import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean;
import com.netease.yunxin.kit.chatkit.ui.view.popmenu.IChatPopMenu;

import java.util.List;

public class ChatUIConfig {
    public ChatMediaRules chatMediaRules;
    /** Messages of the chat page last shown; the chat search looks through them. */
    public List<ChatMessageBean> chatHistory;
    public IChatInputMenu chatInputMenu;
    public IChatPopMenu chatPopMenu;
    public IDataProvider dataProvider;
}
