/*
 * Registers the push notification channel CHANNEL_ID, labelled 推送消息, at default importance, but
 * only when the system NotificationManager exists and has no channel with that id yet, so repeated
 * calls change nothing.
 */
package com.renvivo.parents.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * 推送通知的渠道.
 */
public class NotificationUtils {
	public static final String CHANNEL_ID = "renvivo_push";

	public static void createNotificationChannel(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
		}
	}
}
