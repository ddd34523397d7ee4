/*
 * Relays one interstitial's load and interaction callbacks to the interstitial listener. The
 * caller hands in the loader through setInterstitialAdLoader after construction, and the handler
 * holds it until release(). A successful load creates the ad info that the show, click and close
 * callbacks then pass on. release() clears the listener, the loader and the info, so any callback
 * after it does nothing.
 */
package cn.zalretro.adsuyi.adapter.yunma.handler;

import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;

import com.alibaba.sdk.android.cloudcode.AdInteractListener;
import com.alibaba.sdk.android.cloudcode.AdLoadListener;
import com.alibaba.sdk.android.cloudcode.InterstitialAdLoader;

/**
 * Passes a CloudCode interstitial's callbacks on to the ADSuyi interstitial listener; a loaded
 * interstitial is received and ready at once.
 */
public class InterstitialAdHandler implements AdLoadListener, AdInteractListener {
    private final String platformPosId;
    private ADSuyiInterstitialAdListener adListener;
    /**
     * Set by the caller after construction and cleared again by release().
     */
    private InterstitialAdLoader interstitialAdLoader;
    private ADSuyiInterstitialAdInfo adInfo;

    public InterstitialAdHandler(String platformPosId, ADSuyiInterstitialAdListener adListener) {
        this.platformPosId = platformPosId;
        this.adListener = adListener;
    }

    public void setInterstitialAdLoader(InterstitialAdLoader interstitialAdLoader) {
        this.interstitialAdLoader = interstitialAdLoader;
    }

    @Override
    public void onAdLoaded() {
        if (adListener != null) {
            adInfo = new ADSuyiInterstitialAdInfo();
            // The listener gets onAdReceive first and then onAdReady, both with the same info
            // object, in the same call.
            adListener.onAdReceive(adInfo);
            adListener.onAdReady(adInfo);
        }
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

    /**
     * A second call finds every field already null and has no further effect.
     */
    public void release() {
        adListener = null;
        interstitialAdLoader = null;
        if (adInfo != null) {
            adInfo.release();
            adInfo = null;
        }
    }
}
