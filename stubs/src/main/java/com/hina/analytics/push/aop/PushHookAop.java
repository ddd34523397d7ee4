// Stand-in for the Hina analytics SDK (not served): its push hooks, which the analytics bytecode
// plugin put into receivers. Analytics is not rebuilt: the hook records nothing.
package com.hina.analytics.push.aop;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class PushHookAop {
    private PushHookAop() {
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
    }

    public static void onGeTuiReceiveMessageData(Object message) {
    }

    public static void onGeTuiNotificationClicked(Object message) {
    }

    public static void hookIntentGetActivity(Context context, int requestCode, Intent intent, int flags) {
    }

    public static void hookPendingIntentGetActivity(PendingIntent pendingIntent, Context context, int requestCode,
                                                    Intent intent, int flags) {
    }

    public static void onServiceStartCommand(android.app.Service service, Intent intent, int flags, int startId) {
    }

    public static void onNotify(android.app.NotificationManager manager, int id, android.app.Notification notification) {
    }
}
