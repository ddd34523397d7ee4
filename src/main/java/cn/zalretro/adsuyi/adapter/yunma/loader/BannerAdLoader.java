/*
 * Loads a CloudCode banner into the ad's container and keeps it at a 640:100 aspect ratio. A
 * BannerAdView is set up with a slot, an optional refresh loop and the handler as both its load
 * and interaction listener. It is placed as the container's only child and sized on the first
 * pre-draw pass in which the container has a width. The handler is kept in a field so release can
 * free it.
 */
package cn.zalretro.adsuyi.adapter.yunma.loader;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterParams;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;
import cn.zalretro.adsuyi.adapter.yunma.handler.BannerAdHandler;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.alibaba.sdk.android.cloudcode.AdSlot;
import com.alibaba.sdk.android.cloudcode.AdSlotType;
import com.alibaba.sdk.android.cloudcode.BannerAdView;

public class BannerAdLoader implements ADSuyiAdapterLoader<ADSuyiBannerAd, ADSuyiBannerAdListener> {
    private BannerAdHandler handler;

    @Override
    public void loadAd(ADSuyiBannerAd ad,
                       ADSuyiAdapterParams adapterParams,
                       ADSuyiBannerAdListener adListener) {
        // Unlike the interstitial loader, this one also aborts when the container is missing,
        // since the banner view must be placed in it; no listener event is sent.
        if (ADSuyiAdUtil.isReleased(ad) || ad.getContainer() == null
                || adapterParams == null || adapterParams.getPlatform() == null
                || adapterParams.getPlatformPosId() == null || adListener == null) {
            return;
        }
        ADSuyiPlatformPosId platformPosId = adapterParams.getPlatformPosId();
        handler = new BannerAdHandler(platformPosId.getPlatformPosId(), adListener);
        final BannerAdView adView = new BannerAdView(ad.getActivity());
        adView.setRatioWidth(640);
        adView.setRatioHeight(100);

        AdSlot.Builder adSlotBuilder = new AdSlot.Builder();
        adSlotBuilder.slotId(platformPosId.getPlatformPosId());
        adSlotBuilder.slotType(AdSlotType.BANNER);
        // The interval is multiplied by 1000, so 30 becomes 30000. The value is cast to int before
        // the multiplication, 0 is still passed on, and negative values leave the loop unset.
        if (ad.getAutoRefreshInterval() >= 0) {
            adSlotBuilder.loopInterval((int) ad.getAutoRefreshInterval() * 1000);
        }
        adView.setAdSlot(adSlotBuilder.build());
        // Existing children are removed so the banner is the only view in the container.
        ad.getContainer().removeAllViews();
        ad.getContainer().addView(adView);
        // 对广告视图的高度做动态修改，使其能够维持比例尺寸
        final ViewTreeObserver vto = ad.getContainer().getViewTreeObserver();

        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewTreeObserver viewTreeObserver = ad.getContainer().getViewTreeObserver();
                if (!viewTreeObserver.isAlive()) {
                    return true;
                }
                int width = ad.getContainer().getWidth();
                // Height follows the 640:100 ratio and is rounded; for example, a 1080 px wide
                // container gives 168.75, so 169 px.
                int height = Math.round(width * 100.0f / 640.0f);
                // Before layout the width is still 0, so the listener returns true and stays
                // registered to try again on the next pre-draw pass.
                if (width <= 0) {
                    return true;
                }
                viewTreeObserver.removeOnPreDrawListener(this);

                if (adView != null) {
                    ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;
                    if (layoutParams != null) {
                        adView.setLayoutParams(layoutParams);
                    }
                    return true;
                }
                return false;
            }
        });
        adView.setAdLoadListener(handler);
        adView.setAdInteractListener(handler);
        adView.loadAd();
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
