// Stand-in for the CloudCode (Yunma) ad SDK (not served): a banner view that stays empty (no fill).
package com.alibaba.sdk.android.cloudcode;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {
    private AdSlot adSlot;
    private AdLoadListener loadListener;
    private AdInteractListener interactListener;
    private int ratioWidth;
    private int ratioHeight;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setRatioWidth(int ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public void setRatioHeight(int ratioHeight) {
        this.ratioHeight = ratioHeight;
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

    /**
     * Only reports a failed load via SlotLoader; the real banner fetches and shows an ad here.
     */
    public void loadAd() {
        SlotLoader.load(adSlot, loadListener);
    }
}
