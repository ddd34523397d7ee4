// Stand-in for the NetEase IM UIKit: a message row of a chat page.
package com.netease.yunxin.kit.chatkit.ui.model;

import com.netease.yunxin.kit.chatkit.model.IMMessageInfo;

import java.io.Serializable;

public class ChatMessageBean implements Serializable {
    private final IMMessageInfo messageData;

    public ChatMessageBean(IMMessageInfo messageData) { this.messageData = messageData; }

    public IMMessageInfo getMessageData() { return messageData; }
}
