/*
 * Relays one banner's load and interaction callbacks to the banner listener, with one ad info
 * object shared between them. A successful load creates that info, and every later show, click and
 * close callback passes it on, so those callbacks hand over null if no load succeeded first. After
 * release() every callback finds no listener and does nothing.
 */
package cn.zalretro.adsuyi.adapter.yunma.handler;

import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;

import com.alibaba.sdk.android.cloudcode.AdInteractListener;
import com.alibaba.sdk.android.cloudcode.AdLoadListener;

/**
 * Passes a CloudCode banner's load and interaction callbacks on to the ADSuyi banner listener.
 */
public class BannerAdHandler implements AdLoadListener, AdInteractListener {
    private final String platformPosId;
    /**
     * Not final, because release() sets it to null; every callback checks it before use.
     */
    private ADSuyiBannerAdListener adListener;
    private ADSuyiAdInfo adInfo;

    public BannerAdHandler(String platformPosId, ADSuyiBannerAdListener adListener) {
        this.platformPosId = platformPosId;
        this.adListener = adListener;
    }

    @Override
    public void onAdLoaded() {
        if (adListener != null) {
            adInfo = new ADSuyiAdInfo();
            adListener.onAdReceive(adInfo);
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
     * The listener is cleared before the info is released, so a callback that arrives late finds
     * no listener and never touches the released info.
     */
    public void release() {
        adListener = null;
        if (adInfo != null) {
            adInfo.release();
            adInfo = null;
        }
    }
}
