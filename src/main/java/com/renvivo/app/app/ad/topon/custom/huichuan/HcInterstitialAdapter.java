/*
 * Plugs Huichuan interstitial ads into AnyThink interstitial mediation, for both waterfall loads
 * and client-side bidding. startBiddingRequest marks bidding mode and shares loadCustomNetworkAd.
 * That method parses the shake settings, starts the SDK when a slotId is present and posts the
 * creation and loading of an InterstitialAd to the main thread. onAdLoaded checks the eCPM in
 * bidding mode and sets mIsAdLoaded, which isAdReady combines with the ad reference. show posts
 * display to the main thread, and the playback, click and close callbacks are forwarded to the
 * impression listener.
 */
package com.renvivo.app.app.ad.topon.custom.huichuan;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.renvivo.app.app.ad.huichuan.HuiChuan;
import com.renvivo.app.app.ad.huichuan.ad.InterstitialAd;
import com.renvivo.app.app.ad.huichuan.interfaces.InterstitialAdListener;
import com.renvivo.app.app.utils.MmkvConstantKt;
import com.renvivo.app.app.utils.log.ALog;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;

import java.util.Map;

public class HcInterstitialAdapter extends CustomInterstitialAdapter {
    private final String TAG = getClass().getSimpleName();
    private String appId = "";
    private String slotId = "";
    /**
     * Shake defaults to on here, unlike the feed adapter; only a value of exactly 1 turns it on.
     */
    private int shakeEnable = 1;
    /**
     * This default stays when the extra is absent or not an integer.
     */
    private int shakeSensitivity = 11;

    private InterstitialAd mInterstitialAd;
    /**
     * Volatile so that a write from a main-thread load callback is visible to isAdReady on
     * whichever thread calls it.
     */
    private volatile boolean mIsAdLoaded = false;

    /**
     * Chooses bidding listener or load listener for every result; only startBiddingRequest sets
     * it.
     */
    private boolean isBidding = false;


    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // Set before loading so that load results and errors take the bidding route.
        isBidding = true;
        this.loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // These extras are parsed before startAdLoad posts its block, even when slotId is
        // missing. A bad value keeps the default.
        try {
            if (serverExtras.containsKey("shakeEnable")) {//摇一摇开关0:关闭，1：开启
                shakeEnable = Integer.parseInt(serverExtras.get("shakeEnable").toString());
            }
        } catch (Throwable throwable) {
            ALog.INSTANCE.eToFile(TAG, "get shakeEnable failed. err: " + throwable.getMessage());
        }
        try {
            if (serverExtras.containsKey("shakeSensitivity")) {//摇一摇灵敏度
                shakeSensitivity = Integer.parseInt(serverExtras.get("shakeSensitivity").toString());
            }
        } catch (Throwable throwable) {
            ALog.INSTANCE.eToFile(TAG, "get shakeSensitivity failed. err: " + throwable.getMessage());
        }
        // Only slotId is checked; the shake values above have already been parsed whichever branch
        // runs.
        if (serverExtras.containsKey("slotId")) {
            HuiChuan.INSTANCE.initSDK(context, MmkvConstantKt.getMmkvString("adOaid"));
            // Precondition: the slotId extra must be a String, because it is cast directly.
            slotId = (String) serverExtras.get("slotId");
            startAdLoad(context);
        } else {
            // A missing slotId is reported to the bidding listener in bidding mode.
            if (isBidding) {
                if (mBiddingListener != null) {
                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("appId or slotId is empty!"), null);
                }
            } else if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "appId or slotId is empty!");
            }
        }
    }

    private void startAdLoad(Context context) {
        // The ad is built and loaded on the main thread, using the fields set before posting.
        postOnMainThread(() -> {
            ALog.INSTANCE.dToFile(TAG, "----加载汇川原生广告，slotId = " + slotId + "----");
            // Only the first load on this adapter instance creates an ad; later calls find
            // mInterstitialAd set and start nothing.
            if (this.mInterstitialAd == null) {
                this.mInterstitialAd = new InterstitialAd(context, slotId, shakeEnable == 1, shakeSensitivity, new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded() {
                        ALog.INSTANCE.dToFile(TAG, "InterstitialAd onAdLoaded() ");
                        if (isBidding) {//bidding流程
                            //填充ecpm
                            double ecpm = mInterstitialAd.getECPM();
                            // When the eCPM is zero or negative the bid fails and mIsAdLoaded
                            // stays false, so isAdReady reports false.
                            if (ecpm <= 0) {
                                callLoadError(0, "bid ecpm error!");
                                return;
                            }
                            // In bidding mode, readiness is set only after the eCPM check passes.
                            mIsAdLoaded = true;
                            if (mBiddingListener != null) {
                                // The eCPM becomes the bid price in RMB cents, and win or loss
                                // notices reach this ad through the notice.
                                HcBiddingNotice mBiddingNotice = new HcBiddingNotice(mInterstitialAd, ecpm);
                                // No ad object goes with the result; the adapter keeps the ad
                                // itself and shows it later through show.
                                mBiddingListener.onC2SBiddingResultWithCache(mBiddingNotice.startBid(), null);
                            }
                        } else {//非bidding流程
                            // A waterfall load counts as ready with no eCPM check.
                            mIsAdLoaded = true;
                            if (mLoadListener != null) {
                                mLoadListener.onAdCacheLoaded();
                            }
                        }
                    }

                    @Override
                    public void onAdShown() {
                        ALog.INSTANCE.dToFile(TAG, "NativeAd onAdShown() ");
                        // Each relay skips silently when no impression listener is set.
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdShow();
                        }
                    }

                    @Override
                    public void onAdLoadFailed(int code, String reason) {
                        ALog.INSTANCE.dToFile(TAG, "InterstitialAd onAdFailedToLoad() code : " + code);
                        callLoadError(code, reason);
                    }

                    @Override
                    public void onAdVideoError(int code, String reason) {
                        // This error goes only to Logcat through Log, not to the ALog file log.
                        Log.e(TAG, "onAdError, error code = " + code + ", error reason = " + reason);
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdVideoError(String.valueOf(code), reason);
                        }
                    }

                    @Override
                    public void onAdVideoEnd() {
                        ALog.INSTANCE.dToFile(TAG, "InterstitialAd onAdVideoEnd()");
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdVideoEnd();
                        }
                    }

                    @Override
                    public void onAdVideoStart() {
                        ALog.INSTANCE.dToFile(TAG, "InterstitialAd onAdVideoStart()");
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdVideoStart();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        ALog.INSTANCE.dToFile(TAG, "InterstitialAd onAdClosed()");
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdClose();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        ALog.INSTANCE.dToFile(TAG, "InterstitialAd onAdClicked()");
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdClicked();
                        }
                    }
                });
                this.mInterstitialAd.loadAd();
            }
        });
    }

    /**
     * The same routing as in the feed adapter: the code is dropped in bidding mode and sent as
     * text otherwise.
     */
    private void callLoadError(int code, String msg) {
        if (isBidding) {
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null);
            }
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(String.valueOf(code), msg);
            }
        }
    }

    @Override
    public void show(Activity activity) {
        // Does nothing when no ad was created or the activity is null; display itself runs on the
        // main thread.
        if (mInterstitialAd != null && activity != null) {
            postOnMainThread(() -> mInterstitialAd.show(activity));
        }
    }

    @Override
    public boolean isAdReady() {
        // Reports ready only once onAdLoaded has accepted the ad.
        return mInterstitialAd != null && mIsAdLoaded;
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return HuiChuan.INSTANCE.getSdkVersion();
    }

    @Override
    public String getNetworkName() {
        return HuiChuan.INSTANCE.getSdkName();
    }

    @Override
    public void destory() {
        // Once the reference is cleared, isAdReady returns false and show does nothing.
        mInterstitialAd = null;
    }
}
