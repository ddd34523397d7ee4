// Stand-in for the NetEase IM SDK (nimlib): notification builder over android.app.Notification.Builder.
package com.netease.nimlib.notifier.support26;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat {
    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId);
        }

        public Builder setContentTitle(CharSequence s) { builder.setContentTitle(s); return this; }
        public Builder setContentText(CharSequence s) { builder.setContentText(s); return this; }
        public Builder setAutoCancel(boolean b) { builder.setAutoCancel(b); return this; }
        public Builder setContentIntent(PendingIntent i) { builder.setContentIntent(i); return this; }
        public Builder setSmallIcon(int icon) { builder.setSmallIcon(icon); return this; }
        public Builder setWhen(long when) { builder.setWhen(when); return this; }
        public Builder setLargeIcon(Bitmap b) { builder.setLargeIcon(b); return this; }
        @SuppressWarnings("deprecation")
        public Builder setDefaults(int d) { builder.setDefaults(d); return this; }
        public Notification build() { return builder.build(); }
    }
}
