// Stand-in for the Kuaishou ad SDK (not served): keeps the config it is started with; it serves
// no ads.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static SdkConfig config;

    private KsAdSDK() {
    }

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        return true;
    }

    public static SdkConfig getConfig() {
        return config;
    }
}
