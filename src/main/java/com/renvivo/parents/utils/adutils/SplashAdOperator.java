/*
 * Shows a splash ad inside a given container through one of two SDKs and maps each SDK's events
 * onto a SplashAdCallback. Callers set the container, the skip view, the placement id and the
 * callback through chained setters before build(). build() uses the com.qq.e SplashAD when the
 * type is 1, ADSuyiSplashAd when it is 4, and does nothing for any other type. Both paths report
 * onAdShow with the type, onADClicked, and onADloadError on failure. The end of the ad is reported
 * as onADDismissed on the first path and as onAdMobileClickSkip on the second.
 */
package com.renvivo.parents.utils.adutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;

import com.renvivo.parents.utils.adutils.callback.SplashAdCallback;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;

public class SplashAdOperator {
    private int advertisersType;
    /**
     * The ViewGroup that both SDKs fill with the ad.
     */
    private ViewGroup splashAdContainer;
    /**
     * Passed only to SplashAD as its skip view. The ADSuyi path does not use it.
     */
    private View skipContainer;
    private SplashAdCallback adCallback;
    private String adAppId;
    /**
     * 广告位置id
     */
    private String posId;
    //上下文
    private WeakReference<Activity>   activity;



    public int getAdvertisersType() {
        return advertisersType;
    }

    public SplashAdOperator setAdvertisersType(int advertisersType) {
        this.advertisersType = advertisersType;
        return this;
    }

    public ViewGroup getSplashAdContainer() {
        return splashAdContainer;
    }

    public SplashAdOperator setSplashAdContainer(ViewGroup splashAdContainer) {
        this.splashAdContainer = splashAdContainer;
        return this;
    }

    public View getSkipContainer() {
        return skipContainer;
    }

    public SplashAdOperator setSkipContainer(View skipContainer) {
        this.skipContainer = skipContainer;
        return this;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public SplashAdOperator setAdAppId(String adAppId) {
        this.adAppId = adAppId;
        return this;
    }

    public String getPosId() {
        return posId;
    }

    public SplashAdOperator setPosId(String posId) {
        this.posId = posId;
        return this;
    }
    public SplashAdOperator setAdCallback(SplashAdCallback adCallback) {
        this.adCallback = adCallback;
        return this;
    }

    public SplashAdOperator(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }

    /**
     * For example, a type of 2 loads nothing and never calls the callback.
     */
    public void build() {
        if (advertisersType == 1) {
            //腾讯广告
            loadTxGdtAD();
        } else if (advertisersType == 4) {
            loadAdMobile();
        }
    }

    /**
     * 加载腾讯开屏广告
     */
    private void loadTxGdtAD() {
        try {
            // fetchAndShowIn loads the ad and displays it in splashAdContainer in one step.
            new SplashAD(activity.get(), skipContainer, posId, new SplashADListener() {
                @Override
                public void onADDismissed() {
                    if (adCallback != null)
                        adCallback.onADDismissed();
                }

                @Override
                public void onNoAD(AdError adError) {
                    if (adCallback != null)
                        adCallback.onADloadError();
                }

                @Override
                public void onADPresent() {
                    if (adCallback != null)
                        adCallback.onAdShow(advertisersType);
                }

                @Override
                public void onADClicked() {
                    if (adCallback != null)
                        adCallback.onADClicked();
                }

                // Countdown ticks reach the callback only on this path, because the ADSuyi
                // onADTick below is empty.
                @Override
                public void onADTick(long l) {
                    if (adCallback != null)
                        adCallback.onTxGdtADTick(l);
                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onADLoaded(long expireTimestamp) {

                }
            }, 0).fetchAndShowIn(splashAdContainer);

        }catch (Exception e){
            // A throw from construction or fetching is reported as a load error, the same way as
            // onNoAD.
            if(adCallback!=null)
                adCallback.onADloadError();
        }
    }


    /**
     * 加载AdMobile开屏广告
     */
    private void loadAdMobile() {
        //创建属性用来加载开屏
        ADSuyiSplashAd  adSuyiSplashAd=new ADSuyiSplashAd(activity.get(), splashAdContainer);
        //设置是否是全面屏广告
        adSuyiSplashAd.setImmersive(true);
        //不指定仅支持的广告平台
        adSuyiSplashAd.setOnlySupportPlatform(null);
        // Set before loadAd so that every event reaches this listener.
        adSuyiSplashAd.setListener(new ADSuyiSplashAdListener() {
            @Override
            public void onAdSkip(ADSuyiAdInfo adSuyiAdInfo) {
                Log.d("AdMobile", "开屏onAdSkip....." );
            }

            @Override
            public void onAdReceive(ADSuyiAdInfo adSuyiAdInfo) {
                Log.d("AdMobile", "开屏onAdReceive....." );
                // The ad counts as shown as soon as it is received, before onAdExpose fires.
                if(adCallback!=null)
                    adCallback.onAdShow(advertisersType);
            }

            @Override
            public void onAdExpose(ADSuyiAdInfo adSuyiAdInfo) {

                Log.d("AdMobile", "开屏onAdExpose....." );

            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onAdClick(ADSuyiAdInfo adSuyiAdInfo) {
                Log.d("AdMobile", "开屏onAdClick....." );
                if(adCallback!=null)
                    adCallback.onADClicked();
            }

            @Override
            public void onAdClose(ADSuyiAdInfo adSuyiAdInfo) {
                Log.d("AdMobile", "开屏onAdClose....." );
                // Closing is reported as onAdMobileClickSkip rather than onADDismissed, so the
                // caller must handle both for the two paths.
                if(adCallback!=null)
                    adCallback.onAdMobileClickSkip();
            }

            @Override
            public void onAdFailed(ADSuyiError adSuyiError) {
                // The callback is told before the error is logged.
                if(adCallback!=null)
                    adCallback.onADloadError();
                Log.d("AdMobile", "开屏onAdFailed,错误信息:" + adSuyiError.toString());

            }
        });
        adSuyiSplashAd.loadAd(posId);

    }
}
