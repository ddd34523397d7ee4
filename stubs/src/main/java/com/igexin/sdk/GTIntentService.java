// Stand-in for the Getui push SDK (not served): the app's receiving service; PushManager starts it with
// the client id and command results, as the SDK's own process would.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Nothing in this stub ever calls onNotificationMessageArrived or onNotificationMessageClicked,
 * which the Getui SDK calls when its notifications arrive or are tapped.
 */
@SuppressWarnings("deprecation")
public abstract class GTIntentService extends IntentService {
    static final String EXTRA_CLIENT_ID = "gt.clientId";
    static final String EXTRA_CMD = "gt.cmd";
    static final String EXTRA_TRANSMIT = "gt.transmit";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        Context context = getApplicationContext();
        if (intent.hasExtra(EXTRA_CLIENT_ID)) {
            onReceiveServicePid(context, android.os.Process.myPid());
            onReceiveClientId(context, intent.getStringExtra(EXTRA_CLIENT_ID));
            // Online state is reported as true every time a client id arrives.
            onReceiveOnlineState(context, true);
        }
        GTCmdMessage cmd = (GTCmdMessage) intent.getSerializableExtra(EXTRA_CMD);
        if (cmd != null) onReceiveCommandResult(context, cmd);
        GTTransmitMessage msg = (GTTransmitMessage) intent.getSerializableExtra(EXTRA_TRANSMIT);
        if (msg != null) onReceiveMessageData(context, msg);
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
