// Stand-in for the NetEase IM SDK (nimlib): fields to change on a conversation.
package com.netease.nimlib.sdk.v2.conversation.params;

public class V2NIMConversationUpdate {
    private String serverExtension;

    public String getServerExtension() { return serverExtension; }
    public void setServerExtension(String serverExtension) { this.serverExtension = serverExtension; }
}
