// Stand-in for the CloudCode (Yunma) ad SDK (not served): keeps the app key and id it is started with.
package com.alibaba.sdk.android.cloudcode;

import android.content.Context;

public final class CloudCodeInitializer {
    static Context context;
    static String appKey;
    static String appId;

    private CloudCodeInitializer() {
    }

    public static void init(Context context, String appKey, String appId) {
        CloudCodeInitializer.context = context.getApplicationContext();
        CloudCodeInitializer.appKey = appKey;
        CloudCodeInitializer.appId = appId;
    }
}
