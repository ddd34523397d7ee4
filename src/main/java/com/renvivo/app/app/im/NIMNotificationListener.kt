/*
 * Logs each incoming IM broadcast and custom notification at debug level under the NIMUtils tag
 * and does nothing else with them. Both callbacks walk the delivered list in order and write one
 * log line per notification, so an empty list produces no output.
 */
package com.renvivo.app.app.im

import android.util.Log
import com.netease.nimlib.sdk.v2.notification.V2NIMBroadcastNotification
import com.netease.nimlib.sdk.v2.notification.V2NIMCustomNotification
import com.netease.nimlib.sdk.v2.notification.V2NIMNotificationListener

class NIMNotificationListener : V2NIMNotificationListener {
    /**
     * 收到系统通知。
     *
     * @param broadcastNotifications 系统通知列表 [V2NIMBroadcastNotification]
     */
    override fun onReceiveBroadcastNotifications(broadcastNotifications: MutableList<out V2NIMBroadcastNotification>) {
        // Only id, sender, timestamp and content are logged for broadcasts. Custom notifications
        // log more fields, including the receiver and the push, antispam and route configs.
        broadcastNotifications.forEach { notification ->
            Log.d(
                "NIMUtils",
                "onReceiveBroadcastNotifications() called with: id = " + notification.id + ", senderId = " + notification.senderId + ", timestamp = " + notification.timestamp + ", content = " + notification.content
            )
        }
    }

    /**
     * 接收自定义通知
     *
     * @param customNotifications 自定义通知
     */
    override fun onReceiveCustomNotifications(customNotifications: MutableList<out V2NIMCustomNotification>) {
        customNotifications.forEach { notification ->
            val receiverId = notification.receiverId
            val senderId = notification.senderId
            val timestamp = notification.timestamp
            val content = notification.content
            val type = notification.conversationType
            val notificationConfig = notification.notificationConfig
            val pushConfig = notification.pushConfig
            val antispamConfig = notification.antispamConfig
            val routeConfig = notification.routeConfig
            Log.d(
                "NIMUtils",
                "onReceiveBroadcastNotifications() called with: receiverId = $receiverId, senderId = $senderId, timestamp = $timestamp, content = $content, type = $type, notificationConfig = $notificationConfig, pushConfig = $pushConfig, antispamConfig = $antispamConfig, routeConfig = $routeConfig"
            )
        }
    }
}
