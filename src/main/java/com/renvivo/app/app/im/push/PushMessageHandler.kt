package com.renvivo.app.app.im.push

import android.content.Context
import com.netease.yunxin.kit.corekit.im2.MixPushMessageHandler
import com.therouter.TheRouter

/**
 * A tapped IM push opens the chat list, which goes on to the chat. The payload carries sessionId
 * and conversationType as NIMDataProvider writes them; a push without them is left to the system.
 */
class PushMessageHandler : MixPushMessageHandler {
    override fun onNotificationClicked(context: Context, payload: Map<String, String>): Boolean {
        val sessionId = payload["sessionId"] ?: return false
        val conversationType = payload["conversationType"]?.toIntOrNull() ?: return false
        TheRouter.build("app/im/conversation")
            .withString("sessionId", sessionId)
            .withInt("conversationType", conversationType)
            .navigation(context, null)
        return true
    }
}
