// Stand-in for the NetEase IM SDK (nimlib): told of the messages sent and received.
package com.netease.nimlib.sdk.v2.message;

import java.util.List;

public interface V2NIMMessageListener {
    void onSendMessage(V2NIMMessage message);

    void onReceiveMessages(List<V2NIMMessage> messages);
}
