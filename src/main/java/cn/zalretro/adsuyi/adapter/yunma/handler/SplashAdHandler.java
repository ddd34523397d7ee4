/*
 * Relays one splash ad's callbacks to the splash listener and manages the skip view it was given.
 * The container, the skip view, the listener and the ad info are state shared by the load
 * callback, the skip click handler and release(). The load callback has to run before show, click
 * or close for those to carry an info object. release() nulls the views and the listener, so
 * neither the skip handler nor the callbacks report anything after it.
 */
package cn.zalretro.adsuyi.adapter.yunma.handler;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;

import com.alibaba.sdk.android.cloudcode.AdInteractListener;
import com.alibaba.sdk.android.cloudcode.AdLoadListener;

/**
 * Passes a CloudCode splash ad's callbacks on to the ADSuyi splash listener. A loaded splash gets
 * the skip view on top of it; a tap on skip ends it as skipped.
 */
public class SplashAdHandler implements AdLoadListener, AdInteractListener {
    private ViewGroup container;
    private TextView skipView;
    private final boolean immersive;
    private final String platformPosId;
    private ADSuyiSplashAdListener adListener;
    private ADSuyiAdInfo adInfo;

    public SplashAdHandler(ViewGroup container, TextView skipView, boolean immersive, String platformPosId,
                           ADSuyiSplashAdListener adListener) {
        this.container = container;
        this.skipView = skipView;
        this.immersive = immersive;
        this.platformPosId = platformPosId;
        this.adListener = adListener;
    }

    @Override
    public void onAdLoaded() {
        // Returning early here also means that after release() no info is created and no skip view
        // is added.
        if (adListener == null) {
            return;
        }
        adInfo = new ADSuyiAdInfo();
        // If either view is missing, the splash is still reported as received, just without a skip
        // button.
        if (container != null && skipView != null) {
            // The gravity TOP | END puts the skip view in the top corner on the layout's end side
            // (the right in left-to-right locales), as long as the container lays out FrameLayout
            // params.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            container.addView(skipView, lp);
            // The lambda reads adListener at click time, not at load time, so a tap after
            // release() reports nothing.
            skipView.setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdSkip(adInfo);
                }
            });
        }
        // The receive call comes only after the skip view is in place and its click handler is
        // set.
        adListener.onAdReceive(adInfo);
    }

    @Override
    public void onAdLoadFailed(int code, String message) {
        if (adListener != null) {
            adListener.onAdFailed(new ADSuyiError(code, message));
        }
    }

    @Override
    public void onAdShow() {
        if (adListener != null) {
            adListener.onAdExpose(adInfo);
        }
    }

    @Override
    public void onAdClick() {
        if (adListener != null) {
            adListener.onAdClick(adInfo);
        }
    }

    @Override
    public void onAdClose() {
        if (adListener != null) {
            adListener.onAdClose(adInfo);
        }
    }

    public void release() {
        adListener = null;
        container = null;
        skipView = null;
        if (adInfo != null) {
            adInfo.release();
            adInfo = null;
        }
    }
}
