/*
 * Adapts an already rendered Ubix native ad view to the AnyThink express native ad contract. The
 * view handed in at construction is returned as the media view. Preparation of the container is
 * forwarded to a listener the creator supplies, so the creator decides what happens when the
 * platform binds the ad to its layout.
 */
package com.renvivo.parents.ad.custom.ubix;

import android.view.View;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.ubixnow.adtype.nativead.custom.UMNCustomNativeAd;

public class UbixATNativeExpressAd extends CustomNativeAd {
    private final View mExpressView;

    private UMNCustomNativeAd nativeAd;
    private final OnPrepareListener onPrepareListener;

    public UbixATNativeExpressAd(UMNCustomNativeAd nativeAd, View expressView, OnPrepareListener onPrepareListener) {
        this.nativeAd = nativeAd;
        this.mExpressView = expressView;
        this.onPrepareListener = onPrepareListener;
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public View getAdMediaView(Object... object) {
        return mExpressView;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        // Without a listener, prepare does nothing.
        if (onPrepareListener != null) {
            onPrepareListener.prepare(view, nativePrepareInfo);
        }
    }


    /**
     * A close from the Ubix side is reported upward as a dislike click.
     */
    public void onAdClose() {
        notifyAdDislikeClick();
    }

    public interface OnPrepareListener {
        void prepare(View view, ATNativePrepareInfo nativePrepareInfo);
    }
}
