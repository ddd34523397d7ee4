// Stand-in for the NetEase IM UIKit: handles a click on an IM push notification.
package com.netease.yunxin.kit.corekit.im2;

import android.content.Context;

import java.util.Map;

public interface MixPushMessageHandler {
    boolean onNotificationClicked(Context context, Map<String, String> payload);
}
