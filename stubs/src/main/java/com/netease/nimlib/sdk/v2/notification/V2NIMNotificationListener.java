// Stand-in for the NetEase IM SDK (nimlib): told of received notifications.
package com.netease.nimlib.sdk.v2.notification;

import java.util.List;

public interface V2NIMNotificationListener {
    void onReceiveCustomNotifications(List<V2NIMCustomNotification> customNotifications);

    void onReceiveBroadcastNotifications(List<V2NIMBroadcastNotification> broadcastNotifications);
}
