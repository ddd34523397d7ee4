/*
 * Loads a CloudCode splash ad into the ad's container. A SplashAdView fills the container, gets a
 * splash slot for the platform position id, and uses one handler as both load and interaction
 * listener. The handler also receives the container, a default skip view built from the activity,
 * and the immersive flag. The handler is kept in a field so release can free it.
 */
package cn.zalretro.adsuyi.adapter.yunma.loader;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.adapter.yunma.handler.SplashAdHandler;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.alibaba.sdk.android.cloudcode.AdSlot;
import com.alibaba.sdk.android.cloudcode.AdSlotType;
import com.alibaba.sdk.android.cloudcode.SplashAdView;

public class SplashAdLoader implements ADSuyiAdapterLoader<ADSuyiSplashAd, ADSuyiSplashAdListener> {
    private SplashAdHandler handler;

    @Override
    public void loadAd(ADSuyiSplashAd ad,
                       ADSuyiAdapterParams adapterParams,
                       ADSuyiSplashAdListener adListener) {
        // A released ad, a missing container or any missing parameter ends the call with no
        // listener event.
        if (ADSuyiAdUtil.isReleased(ad) || ad.getContainer() == null
                || adapterParams == null || adapterParams.getPlatform() == null
                || adapterParams.getPlatformPosId() == null || adListener == null) {
            return;
        }
        loadSplashAd(ad, adapterParams, adapterParams.getPlatformPosId(), adListener, ADSuyiViewUtil.getDefaultSkipView(ad.getActivity()));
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

    private void loadSplashAd(ADSuyiSplashAd ad, ADSuyiAdapterParams adapterParams, ADSuyiPlatformPosId platformPosId, ADSuyiSplashAdListener adListener, TextView skipView) {
        handler = new SplashAdHandler(ad.getContainer(), skipView, ad.isImmersive(), platformPosId.getPlatformPosId(), adListener);
        SplashAdView splashAdView = new SplashAdView(ad.getActivity());
        //将开屏视图添加到容器中
        ad.getContainer().addView(splashAdView);
        // addView gives the view default layout params from the container, so this value is
        // non-null only because the view was added first; both dimensions are then set to match
        // the parent.
        ViewGroup.LayoutParams layoutParams = splashAdView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        splashAdView.setLayoutParams(layoutParams);
        // The slot and both listeners are set before loadAd, so the request and its callbacks use
        // them.
        splashAdView.setAdSlot(new AdSlot.Builder().slotId(platformPosId.getPlatformPosId()).slotType(AdSlotType.SPLASH).build());
        splashAdView.setAdLoadListener(handler);
        splashAdView.setAdInteractListener(handler);
        splashAdView.loadAd();
    }
}
