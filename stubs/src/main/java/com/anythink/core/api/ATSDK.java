// Stand-in for the TopOn (AnyThink) ad SDK (not served): start-up; keeps its settings.
package com.anythink.core.api;

import android.content.Context;

/**
 * init only stores the ids; isInited checks that the app id is non-null.
 */
public final class ATSDK {
    private static String appId;
    private static String appKey;
    private static String wxAppId;
    private static String localStrategyAssetPath;

    private ATSDK() {
    }

    public static void init(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static boolean isInited() {
        return appId != null;
    }

    public static void setLocalStrategyAssetPath(Context context, String path) {
        localStrategyAssetPath = path;
    }

    public static void setWXAppId(String id) {
        wxAppId = id;
    }
}
