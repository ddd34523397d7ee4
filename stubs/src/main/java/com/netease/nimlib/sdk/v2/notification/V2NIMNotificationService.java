// Stand-in for the NetEase IM SDK (nimlib): holds the notification listeners.
package com.netease.nimlib.sdk.v2.notification;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2NIMNotificationService {
    private final List<V2NIMNotificationListener> listeners = new CopyOnWriteArrayList<>();

    public void addNotificationListener(V2NIMNotificationListener l) { if (!listeners.contains(l)) listeners.add(l); }
    public void removeNotificationListener(V2NIMNotificationListener l) { listeners.remove(l); }
}
