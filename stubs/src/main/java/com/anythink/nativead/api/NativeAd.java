// Stand-in for the TopOn (AnyThink) ad SDK (not served): a loaded native ad (this stand-in loads none).
package com.anythink.nativead.api;

import android.view.View;

public class NativeAd {
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private boolean destroyed;

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        if (selfRenderView != null) {
            view.addView(selfRenderView);
        }
    }

    public void prepare(ATNativeAdView view, ATNativePrepareInfo info) {
    }

    /** Nothing is loaded by this stand-in, so there is no material. */
    public ATNativeMaterial getAdMaterial() {
        return null;
    }

    public boolean isNativeExpress() {
        return true;
    }

    public boolean isValid() {
        return !destroyed;
    }

    public void setVideoMute(boolean mute) {
    }

    public void destory() {
        destroyed = true;
    }
}
