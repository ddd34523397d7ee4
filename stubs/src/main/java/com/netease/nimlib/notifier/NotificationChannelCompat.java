// Stand-in for the NetEase IM SDK (nimlib): the channel IM message notifications are posted on.
package com.netease.nimlib.notifier;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationChannelCompat {
    private static final String CHANNEL_ID = "nim_message_channel";

    public static void createNIMMessageNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "IM", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static String getChannelId(Context context) {
        return CHANNEL_ID;
    }
}
