/*
 * Loads a CloudCode interstitial ad for the host activity. It builds the SDK's own
 * InterstitialAdLoader and shares it with a new handler. It then gives the loader an interstitial
 * slot for the platform position id, sets the handler as load and interaction listener, and starts
 * loading. The handler is kept in a field so release can free it.
 */
package cn.zalretro.adsuyi.adapter.yunma.loader;

import cn.zalretro.adsuyi.ad.ADSuyiInterstitialAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.adapter.yunma.handler.InterstitialAdHandler;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.alibaba.sdk.android.cloudcode.AdSlot;
import com.alibaba.sdk.android.cloudcode.AdSlotType;

public class InterstitialAdLoader implements ADSuyiAdapterLoader<ADSuyiInterstitialAd, ADSuyiInterstitialAdListener> {
    private InterstitialAdHandler handler;
    /**
     * Written out in full because this class has the same simple name as the SDK's loader.
     */
    private com.alibaba.sdk.android.cloudcode.InterstitialAdLoader interstitialLoader;

    @Override
    public void loadAd(ADSuyiInterstitialAd ad,
                       ADSuyiAdapterParams adapterParams,
                       ADSuyiInterstitialAdListener adListener) {
        // A released ad or any missing parameter ends the call silently, with no event sent to the
        // listener.
        if (ADSuyiAdUtil.isReleased(ad)
                || adapterParams == null || adapterParams.getPlatform() == null
                || adapterParams.getPlatformPosId() == null || adListener == null) {
            return;
        }
        ADSuyiPlatformPosId platformPosId = adapterParams.getPlatformPosId();
        handler = new InterstitialAdHandler(platformPosId.getPlatformPosId(), adListener);
        interstitialLoader = new com.alibaba.sdk.android.cloudcode.InterstitialAdLoader(ad.getActivity());
        // The handler receives the SDK loader before loading starts, so it already holds it when
        // the load callbacks arrive.
        handler.setInterstitialAdLoader(interstitialLoader);
        interstitialLoader.setAdSlot(new AdSlot.Builder().slotId(platformPosId.getPlatformPosId()).slotType(AdSlotType.INTERSTITIAL).build());
        interstitialLoader.setAdLoadListener(handler);
        interstitialLoader.setAdInteractListener(handler);
        interstitialLoader.loadAd();
    }

    @Override
    public void release() {
        if (handler != null) {
            handler.release();
            handler = null;
        }
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onResumed() {

    }
}
