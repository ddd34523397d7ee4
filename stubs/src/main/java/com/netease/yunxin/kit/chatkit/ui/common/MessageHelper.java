// Stand-in for the NetEase IM UIKit: texts, names and avatars for messages.
package com.netease.yunxin.kit.chatkit.ui.common;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.v2.message.V2NIMMessage;
import com.netease.nimlib.sdk.v2.user.V2NIMUser;
import com.netease.nimlib.sdk.v2.user.V2NIMUserService;
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean;
import com.netease.yunxin.kit.corekit.im2.IMKitClient;

import java.util.Collections;

public class MessageHelper {
    private static V2NIMUser user(String accountId) {
        return NIMClient.getService(V2NIMUserService.class).getUserList(Collections.singletonList(accountId)).get(0);
    }

    public static String userName(String accountId) {
        return user(accountId).getName();
    }

    public static String customContentText(Context context, V2NIMMessage message) {
        return message == null || message.getText() == null ? "" : message.getText();
    }

    public static String getChatCacheAvatar(String accountId) {
        return accountId == null ? null : user(accountId).getAvatar();
    }

    public static String getChatSearchMessageUserName(V2NIMMessage message) {
        return message.getSenderId() == null ? "" : user(message.getSenderId()).getName();
    }

    public static boolean isReceivedMessage(ChatMessageBean bean) {
        String sender = bean.getMessageData().getMessage().getSenderId();
        return sender != null && !sender.equals(IMKitClient.account());
    }
}
