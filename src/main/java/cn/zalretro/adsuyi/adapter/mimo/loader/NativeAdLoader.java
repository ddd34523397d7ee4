/*
 * Loads Mimo feed ads for the flow type, choosing between a self-rendered NativeAd and a
 * TemplateAd by the position's render type. Each path creates a handler that receives the SDK's
 * load callbacks and forwards them to the caller's listener. The loader keeps that handler in a
 * field so release can free it. Pause and resume do nothing.
 */
package cn.zalretro.adsuyi.adapter.mimo.loader;

import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.adapter.mimo.handler.NativeAdHandler;
import cn.zalretro.adsuyi.adapter.mimo.handler.TemplateAdHandler;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.TemplateAd;

public class NativeAdLoader implements ADSuyiAdapterLoader<ADSuyiNativeAd, ADSuyiNativeAdListener> {
    private NativeAdHandler nativeAdHandler;
    private TemplateAdHandler templateAdHandler;

    @Override
    public void loadAd(ADSuyiNativeAd ad,
                       ADSuyiAdapterParams adapterParams,
                       ADSuyiNativeAdListener adListener) {
        // Returns without calling the listener when the ad is already released or any required
        // parameter is missing, so the caller gets no failure event.
        if (ADSuyiAdUtil.isReleased(ad)
                || adapterParams == null || adapterParams.getPlatform() == null
                || adapterParams.getPlatformPosId() == null || adListener == null) {
            return;
        }
        ADSuyiPlatformPosId platformPosId = adapterParams.getPlatformPosId();
        // Render type 2 takes the native path and 1 the template path; any other value loads
        // nothing and reports nothing.
        if (2 == platformPosId.getRenderType()) {
            loadNativeAd(ad, platformPosId, adapterParams.getCount(), adListener);
            return;
        }
        if (1 == platformPosId.getRenderType()) {
            loadTemplateAd(ad, adapterParams.getPosId(), platformPosId, adapterParams.getCount(), adListener);
        }
    }

    @Override
    public void release() {
        // Each handler is released and then cleared, so calling release a second time does
        // nothing.
        if (nativeAdHandler != null) {
            nativeAdHandler.release();
            nativeAdHandler = null;
        }
        if (templateAdHandler != null) {
            templateAdHandler.release();
            templateAdHandler = null;
        }
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }

    private void loadNativeAd(ADSuyiNativeAd ad, ADSuyiPlatformPosId platformPosId, int count, ADSuyiNativeAdListener adListener) {
        nativeAdHandler = new NativeAdHandler(ad, platformPosId.getPlatformPosId(), adListener);
        NativeAd nativeAd = new NativeAd();
        // The handler is given the NativeAd before loading starts, so it already holds the ad
        // object when the load callbacks arrive.
        nativeAdHandler.setNativeAd(nativeAd);
        nativeAd.load(platformPosId.getPlatformPosId(), nativeAdHandler);
    }

    private void loadTemplateAd(ADSuyiNativeAd ad, String posId, ADSuyiPlatformPosId platformPosId, int count, ADSuyiNativeAdListener adListener) {
        templateAdHandler = new TemplateAdHandler(platformPosId.getPlatformPosId(), adListener);
        TemplateAd nativeAd = new TemplateAd();
        templateAdHandler.setTemplateAd(nativeAd);
        nativeAd.load(platformPosId.getPlatformPosId(), templateAdHandler);
    }
}
