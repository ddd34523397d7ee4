// Stand-in for the NetEase IM SDK (nimlib): a message as the notifier sees it.
package com.netease.nimlib.sdk.msg.model;

public interface IMMessage {
    String getFromAccount();

    String getContent();
}
