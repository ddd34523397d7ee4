// Stand-in for the CloudCode (Yunma) ad SDK (not served): an interstitial that never fills.
package com.alibaba.sdk.android.cloudcode;

import android.app.Activity;

public class InterstitialAdLoader {
    private final Activity activity;
    private AdSlot adSlot;
    private AdLoadListener loadListener;
    private AdInteractListener interactListener;

    public InterstitialAdLoader(Activity activity) {
        this.activity = activity;
    }

    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setAdLoadListener(AdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setAdInteractListener(AdInteractListener listener) {
        this.interactListener = listener;
    }

    public void loadAd() {
        SlotLoader.load(adSlot, loadListener);
    }

    /** Nothing was loaded, so nothing shows. */
    public void show() {
    }
}
