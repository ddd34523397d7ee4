/*
 * Configures a banner-style native express ad request through chained setters, then build()
 * dispatches on advertisersType. Only type 1 does anything: it builds a full-width, auto-height
 * loader for posId with muted video and forwards loaded ads to the BannerAdCallBack. Every other
 * type, including the default 0, makes build() a no-op.
 */
package com.renvivo.parents.utils.adutils;

import android.app.Activity;

import com.renvivo.parents.utils.adutils.callback.BannerAdCallBack;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 横幅广告加载器，目前只加载腾讯广告
 */
public class BannerADOperator {
    /**
     * Weak, so the operator does not keep the Activity alive; it is read when the request is
     * built.
     */
    private WeakReference<Activity> activity;
    private String adAppId;
    private String posId;
    /**
     * Ads per request; zero or a negative value falls back to three when loading.
     */
    private int requestAdCount;
    private BannerAdCallBack bannerAdCallBack;
    /**
     * Default 0 is ignored by build(); it must be set to 1 before build() for any request to go
     * out.
     */
    private int advertisersType = 0;

    public BannerADOperator(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public int getAdvertisersType() {
        return advertisersType;
    }

    public BannerADOperator setAdvertisersType(int advertisersType) {
        this.advertisersType = advertisersType;
        return this;
    }

    public int getRequestAdCount() {
        return requestAdCount;
    }

    public BannerADOperator setRequestAdCount(int requestAdCount) {
        this.requestAdCount = requestAdCount;
        return this;
    }

    public BannerADOperator setAdAppId(String adAppId) {
        this.adAppId = adAppId;
        return this;
    }

    public BannerADOperator setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public BannerADOperator setBannerAdCallBack(BannerAdCallBack bannerAdCallBack) {
        this.bannerAdCallBack = bannerAdCallBack;
        return this;
    }

    /**
     * Call after the setters, since fields are read at request time; each call creates a fresh
     * loader and a fresh request.
     */
    public void build() {
        // 1 = 腾讯广告
        if (advertisersType == 1) {
            loadTxGdtAD();
        }
    }

    private boolean toutiaoHasShowDownloadActive = false;

    private void loadToutiaoAd_WGW() {
    }

    private void loadToutiaoAd() {
    }

    /**
     * 加载百度广告
     */
    private void loadBaiduAd() {
    }

    /**
     * 加载腾讯广告
     */

    private void loadTxGdtAD() {
        // Any exception thrown while creating or starting the request is printed and swallowed, so
        // the callback is never called.
        try {

            NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    // Only loaded ads reach the caller; onNoAD has no body, so an empty fill
                    // produces no callback at all.
                    if (bannerAdCallBack != null) {
                        bannerAdCallBack.onADLoaded(list);
                    }
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                }
            };

            // Each call builds a new loader bound to the current Activity and posId; video options
            // are set before loadAD so they apply to this request.
            NativeExpressAD nativeExpressAD = new NativeExpressAD(activity.get(), getMyADSize(), posId, adListener);
            VideoOption videoOption = new VideoOption.Builder().setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build();
            nativeExpressAD.setVideoOption(videoOption);
            // Requests the configured number of ads per load, three if none was set.
            nativeExpressAD.loadAD(requestAdCount > 0 ? requestAdCount : 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full width of the container with height decided by the ad, the same size AdPreloadUtils
     * requests.
     */
    private ADSize getMyADSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); //全宽信息流
    }
}
