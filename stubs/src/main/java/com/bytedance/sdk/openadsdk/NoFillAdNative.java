// Stand-in for the Pangle/GroMore (CSJ) ad SDK (not served): every request answers as a network with no fill, on the
// main thread, through the listener the caller set.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Every load here sends no request, and loadSplashAd ignores its timeout, whereas Pangle fetches
 * ads and can report them loaded.
 */
class NoFillAdNative implements TTAdNative {
    static final int NO_FILL = 20001;

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static String noFill(AdSlot slot) {
        return "no fill for " + (slot == null ? null : slot.getCodeId());
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        if (listener != null) {
            post(() -> listener.onSplashLoadFail(new CSJAdError(NO_FILL, noFill(adSlot))));
        }
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        if (listener != null) {
            post(() -> listener.onError(NO_FILL, noFill(adSlot)));
        }
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        if (listener != null) {
            post(() -> listener.onError(NO_FILL, noFill(adSlot)));
        }
    }

    @Override
    public void loadDrawFeedAd(AdSlot adSlot, DrawFeedAdListener listener) {
        if (listener != null) {
            post(() -> listener.onError(NO_FILL, noFill(adSlot)));
        }
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (listener != null) {
            post(() -> listener.onError(NO_FILL, noFill(adSlot)));
        }
    }
}
