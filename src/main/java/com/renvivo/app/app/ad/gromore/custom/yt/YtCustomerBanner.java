/*
 * Adapts the alliance SDK's banner ad to the mediation SDK's custom banner loader. load creates an
 * SAAllianceAd for the Activity and requests a banner. On success it keeps the ad, its ECPM string
 * and a view, then reports success with or without a price. getAdView serves the view,
 * isReadyCondition checks bannerAd together with loadResult, and onDestroy releases the ad. Banner
 * show, click and close events are forwarded to the mediation callbacks.
 */
package com.renvivo.app.app.ad.gromore.custom.yt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.alliance.ssp.ad.api.banner.SABannerAd;
import com.alliance.ssp.ad.api.banner.SABannerAdInteractionListener;
import com.alliance.ssp.ad.api.banner.SABannerAdLoadListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner.MediationCustomBannerLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class YtCustomerBanner extends MediationCustomBannerLoader {

    private static final String TAG = "YtCustomerBanner";
    /**
     * Set only in the load callback, so it stays null until a banner has loaded, and getAdView
     * returns null until then.
     */
    private View bannerView;
    private SABannerAd bannerAd;
    /**
     * Raw ECPM string from the loaded ad, parsed on demand by getEcpm.
     */
    private String ecpm;
    /**
     * Set true just before load success is reported; isReadyCondition needs it together with a
     * non-null bannerAd.
     */
    private boolean loadResult = false;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig customServiceConfig) {
        SAAllianceAdParams params = new SAAllianceAdParams();
        // The position id comes from the mediation slot config, not from AdapterAdConstant.
        params.setPosId(customServiceConfig.getADNNetworkSlotId());
        // createSAAllianceAd takes an Activity, so a null or non-Activity Context fails here with
        // ERROR_CODE_NO_CONTEXT before any request is made.
        if (context == null || !(context instanceof Activity)) {
            callLoadFail(ErrorType.ERROR_CODE_NO_CONTEXT, "please check context");
            return;
        }
        SAAllianceAd saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
        if (saAllianceAd == null) {
            callLoadFail(ErrorType.ERROR_CODE_LOAD_FAIL, "create SAAllianceAd fail");
            return;
        }
        // The banner is requested asynchronously; its outcome arrives only in this listener, and
        // load itself reports nothing after this point.
        saAllianceAd.loadSABannerAd(params, null, new SABannerAdLoadListener() {
            @Override
            public void onBannerAdLoad(SABannerAd ad, View view) {
                if (ad == null) {
                    callLoadFail(ErrorType.ERROR_CODE_LOAD_FAIL, "load fail, saBannerAd is null");
                    return;
                }
                bannerAd = ad;
                ecpm = bannerAd.getECPM();

                // Show, click and close events go to the matching mediation banner callbacks, and
                // an SDK error after loading is passed to callLoadFail with the SDK's code and
                // message.
                bannerAd.setBannerAdInteractionListener(new SABannerAdInteractionListener() {
                    @Override
                    public void onAdError(int code, String msg) {
                        Log.e(TAG, "onAdError, error code = " + code + ", error msg = " + msg);
                        callLoadFail(code, msg);
                    }

                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "onAdShow");
                        callBannerAdShow();
                    }

                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "onAdClick");
                        callBannerAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        Log.i(TAG, "onAdClose");
                        callBannerAdClosed();
                    }
                });

                // When the SDK hands back no view, a wrap-content FrameLayout is created and
                // filled by showBanner, so bannerView is non-null after either branch.
                if (view == null) {
                    // 因为没有提供view对象.所以要用户代码主动去调用SAAllianceAd提供一个view展示
                    FrameLayout frameLayout = new FrameLayout(context);
                    frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    saAllianceAd.showBanner(frameLayout);
                    bannerView = frameLayout;
                } else {
                    bannerView = view;
                }
                // Set before the success callback, so isReadyCondition reports ready from that
                // point on, as long as bannerAd is non-null.
                loadResult = true;

                // Under client bidding the parsed ECPM is passed as the bid price, e.g. "12.5" is
                // reported as 12.5 and a missing value as 0.0.
                if (isClientBidding()) {
                    callLoadSuccess(getEcpm());
                } else {
                    callLoadSuccess();
                }
            }

            @Override
            public void onResourceLoad() {

            }

            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "onError, error code = " + code + ", error msg = " + msg);
                callLoadFail(code, msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        // bannerAd is destroyed and cleared in a task posted through ThreadUtils.runOnUIThread.
        // Once it is cleared, isReadyCondition reports not ready even though loadResult stays
        // true.
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (bannerAd != null) {
                    bannerAd.destroy();
                    bannerAd = null;
                }
            }
        });
    }

    @Override
    public View getAdView() {
        if (bannerView == null) {
            Log.e(TAG, "ad view is null, please check if load finish");
            return null;
        }
        return bannerView;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The check runs on ThreadUtils' pool and the caller waits at most 500 ms. A timeout, an
        // interruption or any other exception is printed and treated as AD_IS_NOT_READY, and so is
        // a null result.
        Future<MediationConstant.AdIsReadyStatus> future = ThreadUtils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (bannerAd != null && loadResult) {
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                }
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });
        try {
            MediationConstant.AdIsReadyStatus result = future.get(500, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /**
     * Parses the stored ECPM string, e.g. "3.2" gives 3.2, while null or empty gives 0.0. A
     * non-numeric string makes Double.parseDouble throw NumberFormatException.
     */
    public Double getEcpm() {
        if (ecpm != null && !ecpm.isEmpty()) {
            return Double.parseDouble(ecpm);
        }
        return 0D;
    }

    /**
     * True only when getBiddingType() returns 1; this decides whether load success carries a
     * price.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }
}
