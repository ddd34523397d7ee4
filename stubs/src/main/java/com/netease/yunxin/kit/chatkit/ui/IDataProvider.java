// Stand-in for the NetEase IM UIKit: app data the chat pages ask for.
package com.netease.yunxin.kit.chatkit.ui;

import com.netease.nimlib.sdk.v2.message.V2NIMMessage;

public interface IDataProvider {
    interface OnSuccess {
        void onResult(boolean isError);
    }

    void getTeamInfo(String teamId, OnSuccess onSuccess);

    String getImPushPayload(V2NIMMessage message, String sessionId, int conversationType);
}
