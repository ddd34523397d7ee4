// Stand-in for the NetEase IM SDK (nimlib): base of the Huawei push receiver service.
package com.netease.nimlib.sdk.mixpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.hms.push.RemoteMessage;

public class HWPushMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) { }
    public void onMessageReceived(RemoteMessage message) { }
    public void onMessageSent(String msgId) { }
    public void onDeletedMessages() { }
    public void onSendError(String msgId, Exception exception) { }
}
