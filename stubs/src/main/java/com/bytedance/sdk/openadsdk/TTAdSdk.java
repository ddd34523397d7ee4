// Stand-in for the Pangle/GroMore (CSJ) ad SDK (not served): start-up and the ad factory; it serves no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.IMediationManager;

public final class TTAdSdk {
    private static TTAdConfig config;
    private static boolean started;

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** Starts after init: success when an app id was given, else a failure. */
    public static void start(Callback callback) {
        started = config != null && config.getAppId() != null && !config.getAppId().isEmpty();
        if (callback != null) {
            if (started) {
                callback.success();
            } else {
                callback.fail(4000, "no app id");
            }
        }
    }

    public static boolean isInitSuccess() {
        return started;
    }

    public static TTAdManager getAdManager() {
        return TTAdManager.INSTANCE;
    }

    public static IMediationManager getMediationManager() {
        return IMediationManager.NONE;
    }
}
