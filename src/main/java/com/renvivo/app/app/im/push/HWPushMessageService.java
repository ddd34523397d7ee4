/*
 * Receives Huawei HMS push callbacks through a subclass of the NIM mixpush Huawei service; each of
 * the five overrides only writes a log line, and none calls the superclass method.
 */
package com.renvivo.app.app.im.push;

import android.util.Log;

import com.huawei.hms.push.RemoteMessage;

public class HWPushMessageService extends com.netease.nimlib.sdk.mixpush.HWPushMessageService {


    private static final String TAG = "HWPushMessageService";

    @Override
    public void onNewToken(String token) {
        // The whole token string is written to the log.
        Log.i(TAG, " onNewToken, token=" + token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.i(TAG, " onMessageReceived");
    }

    @Override
    public void onMessageSent(String msgId) {
        // 上行消息反馈
        Log.i(TAG, " onMessageSent");
    }

    @Override
    public void onDeletedMessages() {
        Log.i(TAG, " onDeletedMessages");
    }

    /**
     * Logs at error level with the exception attached, so its stack trace is printed along with
     * the message id.
     */
    @Override
    public void onSendError(String msgId, Exception exception) {
        // 上行失败的反馈
        Log.e(TAG, " onSendError, " + msgId, exception);
    }
}
