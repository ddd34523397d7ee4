/*
 * Posts one status bar notification per incoming message while the app is in the background, each
 * under its own increasing id so they stack. Each notification's tap intent reopens the app's
 * launch activity. The constructor takes the context from SDKCache and creates the notification
 * channel before any show call uses the channel's id.
 */
package com.netease.nimlib.notifier;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;

import com.netease.nimlib.SDKCache;
import com.netease.nimlib.app.AppForegroundWatcherCompat;
import com.netease.nimlib.notifier.support26.NotificationCompat;

/**
 * 消息通知栏
 * 1. 状态栏消息提醒
 *
 */
public class NotificationShower {

    private static final int INIT_ID = 1000;

    private Context context;

    private NotificationManager notifyMgr;

    /**
     * Next notification id, starting at 1000. show increments it and clearAll resets it.
     */
    private int notifyID;

    /**
     * Read and written only by tooFast.
     */
    private long lastRingTime;

    private Bitmap appIconBitmap;

    public NotificationShower() {
        lastRingTime = 0;
        notifyID = INIT_ID;

        context = SDKCache.getContext();

        notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannelCompat.createNIMMessageNotificationChannel(context);
    }

    public void show(String account, String name, String content, long time) {
        if (!allowShow()) {
            return;
        }

        String channelId = NotificationChannelCompat.getChannelId(context);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

        // The same id serves as the PendingIntent request code, so each notification keeps its own
        // intent despite FLAG_CANCEL_CURRENT.
        int id = notifyID++;

        builder.setContentTitle(name)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(getContentIntent(id))
                .setSmallIcon(smallIconId())
                .setWhen(time)
                .setLargeIcon(largeIcon());

        setNotifyType(builder);

        Notification notification = builder.build();

        notifyMgr.notify(NotificationTag.MESSAGE.tag(), id, notification);
    }

    /**
     * 跳转到应用
     */
    public PendingIntent getContentIntent(int notifyId) {

        Intent intent = new Intent();

        NotificationUtil.markNotification(intent);

        // Copies the launch activity's component. getLaunchIntentForPackage returns null when the
        // app has no launch activity, so this line requires one.
        intent.setComponent(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent());
        // CLEAR_TOP with SINGLE_TOP reuses a running instance of that activity, and NEW_TASK is
        // needed to start it from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        // FLAG_IMMUTABLE exists from API 23 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, flags);

        return pendingIntent;
    }

    /**
     * 清除通知
     */
    public void clearAll() {
        notifyMgr.cancelAll();
        notifyID = INIT_ID;
    }

    /**
     * 仅在应用处于后台时允许显示通知
     */
    private boolean allowShow() {
        return AppForegroundWatcherCompat.isBackground();
    }

    private void setNotifyType(NotificationCompat.Builder builder) {
        // Uses the system default sound, vibration and lights for every notification.
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);

    }

    private boolean tooFast() {
        long current = SystemClock.elapsedRealtime();

        // Calls within 1500 ms of the last accepted one return true without moving lastRingTime.
        // For example, with calls at 0, 1000 and 1600 ms, the second is too fast and the third is
        // accepted.
        if (current - lastRingTime < 1500) {
            return true;
        }

        lastRingTime = current;

        return false;
    }

    private int smallIconId() {
        return context.getApplicationInfo().icon;
    }

    private Bitmap largeIcon() {
        // Cached after the first bitmap icon is found. A non-bitmap icon returns null and is
        // loaded again on the next call.
        if (appIconBitmap != null) {
            return appIconBitmap;
        }

        PackageManager pm = context.getPackageManager();

        Drawable draw = context.getApplicationInfo().loadIcon(pm);
        if (draw == null) {
            return null;
        }

        if (draw instanceof BitmapDrawable) {
            appIconBitmap = ((BitmapDrawable) draw).getBitmap();

            return appIconBitmap;
        } else {
            return null;
        }
    }
}
