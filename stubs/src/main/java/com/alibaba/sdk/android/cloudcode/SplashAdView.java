// Stand-in for the CloudCode (Yunma) ad SDK (not served): a splash view that stays empty (no fill).
package com.alibaba.sdk.android.cloudcode;

import android.content.Context;
import android.widget.FrameLayout;

public class SplashAdView extends FrameLayout {
    private AdSlot adSlot;
    private AdLoadListener loadListener;
    private AdInteractListener interactListener;

    public SplashAdView(Context context) {
        super(context);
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
}
