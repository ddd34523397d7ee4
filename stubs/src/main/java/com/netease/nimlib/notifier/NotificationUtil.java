// Stand-in for the NetEase IM SDK (nimlib): marks intents that come from an IM notification.
package com.netease.nimlib.notifier;

import android.content.Intent;

public class NotificationUtil {
    public static final String EXTRA_FROM_NOTIFICATION = "nim_from_notification";

    public static void markNotification(Intent intent) {
        intent.putExtra(EXTRA_FROM_NOTIFICATION, true);
    }
}
