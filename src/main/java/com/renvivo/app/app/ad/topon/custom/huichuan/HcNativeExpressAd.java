/*
 * Presents a loaded Huichuan FeedAd and its rendered view to AnyThink as a ready-made express
 * native ad, so the mediation SDK shows mExpressView instead of building an ad from assets. The ad
 * stays valid until destroy releases the FeedAd. The feed adapter calls onAdClose to detach the
 * view when the ad is closed.
 */
package com.renvivo.app.app.ad.topon.custom.huichuan;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.renvivo.app.app.ad.huichuan.ad.FeedAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/**
 * 汇川信息流广告。
 */
public class HcNativeExpressAd extends CustomNativeAd {
    /**
     * The view rendered by the FeedAd, handed over when the ad loads.
     */
    private final View mExpressView;
    private FeedAd nativeAd;

    public HcNativeExpressAd(FeedAd nativeAd, View expressView) {
        this.nativeAd = nativeAd;
        this.mExpressView = expressView;
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public View getAdMediaView(Object... object) {
        // The arguments are ignored; the same view is returned every time.
        return mExpressView;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The null check makes repeated destroy calls harmless; after the first one, isValid
        // returns false.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public boolean isValid() {
        return nativeAd != null;
    }

    /**
     * 广告关闭后回调，将ExpressView从父布局中移除。
     */
    public void onAdClose() {
        try {
            if (mExpressView != null) {
                ViewParent parent = mExpressView.getParent();
                // Only a ViewGroup parent can remove a child, so a view that is not attached is
                // left alone.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(mExpressView);
                }
            }
        } catch (Exception e) {
            // A failure during removal is printed and swallowed so the close handling can go on.
            e.printStackTrace();
        }
    }
}
