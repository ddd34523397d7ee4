/*
 * Wraps an already built view as an express native ad: render reports success with the stored size
 * or fails when there is no view, and public methods let other code forward show, click and close
 * events.
 */
package com.renvivo.app.app.ad.gromore.custom.ubix;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;

public class UbixNativeAd extends MediationCustomNativeAd {
    private float mAdViewWidth;
    private float mAdViewHeight;
    private View mExpressView;

    public UbixNativeAd(View expressView, float mAdViewWidth, float mAdViewHeight) {
        this.mExpressView = expressView;
        this.mAdViewWidth = mAdViewWidth;
        this.mAdViewHeight = mAdViewHeight;
        this.setExpressAd(true);
    }

    @Override
    public void render() {
        super.render();
        if (mExpressView != null) {
            // Zero means unspecified, so width 0, height 250 renders as FILL_PARENT (-1) by 250,
            // and height 0 becomes WRAP_CONTENT (-2).
            if (mAdViewWidth == 0) {
                mAdViewWidth = ViewGroup.LayoutParams.FILL_PARENT;
            }
            if (mAdViewHeight == 0) {
                mAdViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            callRenderSuccess(mAdViewWidth, mAdViewHeight);
        } else {

            callRenderFail(null, 111, "render fail");
        }
    }

    @Override
    public View getExpressView() {
        return mExpressView;
    }

    public void callNativeAdShow() {
        this.callAdShow();
    }

    public void callNativeAdClick() {
        callAdClick();
    }

    public void callNativeAdClose() {
        try {
            // Closing is reported as a dislike selection at index 0, and any exception from that
            // call is only printed.
            callDislikeSelected(0, "onAdClose");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
