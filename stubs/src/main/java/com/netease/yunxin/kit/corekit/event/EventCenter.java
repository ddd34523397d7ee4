// Stand-in for the NetEase IM UIKit: passes app events to the registered listeners.
package com.netease.yunxin.kit.corekit.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventCenter {
    public interface EventNotify {
        void onNotify(Object event);
    }

    private static final List<EventNotify> listeners = new CopyOnWriteArrayList<>();

    public static void registerEventNotify(EventNotify l) { listeners.add(l); }
    public static void unregisterEventNotify(EventNotify l) { listeners.remove(l); }

    public static void notifyEvent(Object event) {
        for (EventNotify l : listeners) l.onNotify(event);
    }
}
