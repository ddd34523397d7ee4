// Stand-in for the NetEase IM UIKit: holds the chat pages' config.
package com.netease.yunxin.kit.chatkit.ui;

public class ChatKitClient {
    private static ChatUIConfig chatUIConfig = new ChatUIConfig();

    public static ChatUIConfig getChatUIConfig() { return chatUIConfig; }

    public static void setChatUIConfig(ChatUIConfig config) { chatUIConfig = config; }
}
