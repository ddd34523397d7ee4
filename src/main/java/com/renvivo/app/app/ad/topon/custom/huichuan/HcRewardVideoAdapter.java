/*
 * Adapts a reward video ad from the HuiChuan wrapper to the AnyThink custom reward video adapter
 * contract. A load, either plain or a client-side bid through startBiddingRequest, reads shake
 * settings and the slot from the server extras, initialises the SDK, and builds and loads one
 * RewardVideoAd on the main thread. The ad's callbacks report by mode: bids send an eCPM through
 * HcBiddingNotice, plain loads report a cached ad, and failures in either mode go through
 * callLoadError. The isBidding flag, the ad instance and mIsAdLoaded are shared by load, show and
 * isAdReady, so show does something only after a load has built the ad.
 */
package com.renvivo.app.app.ad.topon.custom.huichuan;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.renvivo.app.app.ad.huichuan.HuiChuan;
import com.renvivo.app.app.ad.huichuan.ad.RewardVideoAd;
import com.renvivo.app.app.ad.huichuan.interfaces.RewardVideoAdListener;
import com.renvivo.app.app.utils.MmkvConstantKt;
import com.renvivo.app.app.utils.log.ALog;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import java.util.Map;

/**
 * Reward Video Ad Adapter
 */
public class HcRewardVideoAdapter extends CustomRewardVideoAdapter {

    /**
     * Log tag taken from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = getClass().getSimpleName();

    private String appId = "";
    private String slotId = "";

    /**
     * Read as a flag when the ad is built: only the value 1 turns shake interaction on, and any
     * other parsed number turns it off.
     */
    private int shakeEnable = 1;
    /**
     * Passed to RewardVideoAd unchanged; stays 11 when the server extras omit it or it fails to
     * parse.
     */
    private int shakeSensitivity = 11;
    /**
     * Decides which listener each load result reaches: mBiddingListener in bidding mode,
     * mLoadListener otherwise. Only startBiddingRequest sets it.
     */
    private boolean isBidding = false;
    private RewardVideoAd mRewardVideoAd;
    /**
     * Written from the SDK callback and read by isAdReady, hence volatile; set only after a
     * successful load and, when bidding, a positive eCPM.
     */
    private volatile boolean mIsAdLoaded = false;

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // Must be set before the load starts, because the callbacks and callLoadError read it to
        // pick the bidding listener. The method returns true at once; the outcome arrives later
        // through mBiddingListener.
        isBidding = true;
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // Each optional setting is parsed in its own try, so a bad value such as "yes" or a null
        // entry only logs and leaves that setting at its default, e.g. shakeEnable stays 1.
        try {
            if (serverExtras.containsKey("shakeEnable")) {
                shakeEnable = Integer.parseInt(serverExtras.get("shakeEnable").toString());
            }
        } catch (Throwable e) {
            ALog.INSTANCE.eToFile(TAG, "get shakeEnable failed. err: " + e.getMessage());
        }

        try {
            if (serverExtras.containsKey("shakeSensitivity")) {
                shakeSensitivity = Integer.parseInt(serverExtras.get("shakeSensitivity").toString());
            }
        } catch (Throwable e) {
            ALog.INSTANCE.eToFile(TAG, "get shakeSensitivity failed. err: " + e.getMessage());
        }

        // The slot is the only required setting. With it, the SDK is initialised with the OAID
        // stored under "adOaid" before loading; without it, the load fails at once to the listener
        // that matches the mode.
        if (serverExtras.containsKey("slotId")) {
            HuiChuan.INSTANCE.initSDK(context, MmkvConstantKt.getMmkvString("adOaid"));
            slotId = (String) serverExtras.get("slotId");
            startAdLoad(context);
        } else {

            if (isBidding) {
                if (mBiddingListener != null) {
                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("appId or slotId is empty!"), null);
                }
            } else if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "appId or slotId is empty!");
            }
        }
    }

    /**
     * Builds and loads the ad on the main thread. A later call while mRewardVideoAd is set does
     * nothing, so an adapter loads at most one ad until destory clears it.
     */
    private void startAdLoad(Context context) {

        postOnMainThread(() -> {
            ALog.INSTANCE.dToFile(TAG, "----加载汇川原生广告，slotId = " + slotId + "----");

            if (mRewardVideoAd == null) {

                mRewardVideoAd = new RewardVideoAd(context, slotId, shakeEnable == 1, shakeSensitivity, new RewardVideoAdListener() {
                    @Override
                    public void onAdLoaded() {
                        ALog.INSTANCE.dToFile(TAG, "RewardVideoAd onAdLoaded() ");
                        if (isBidding) {

                            // The bid price is the ad's eCPM as a double; zero or a negative value
                            // fails the bid, so mIsAdLoaded stays false and isAdReady keeps
                            // returning false.
                            double bidPrice = (double) mRewardVideoAd.getECPM();

                            if (bidPrice <= 0) {
                                callLoadError(0, "bid ecpm error!");
                                return;
                            }
                            mIsAdLoaded = true;

                            if (mBiddingListener != null) {
                                // Wraps the ad and its price; the result of startBid is handed to
                                // the bidding listener as this adapter's bid.
                                HcBiddingNotice nativeBidNotice = new HcBiddingNotice(mRewardVideoAd, bidPrice);
                                mBiddingListener.onC2SBiddingResultWithCache(nativeBidNotice.startBid(), null);
                            }
                        } else {
                            mIsAdLoaded = true;

                            if (mLoadListener != null) {
                                mLoadListener.onAdCacheLoaded();
                            }
                        }
                    }

                    @Override
                    public void onAdShown() {
                        ALog.INSTANCE.dToFile(TAG, "NativeAd onAdShown() ");
                        // onAdVideoStart reports the same play-start event to the impression
                        // listener.
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayStart();
                        }
                    }

                    @Override
                    public void onAdRewarded() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onReward();
                        }
                    }

                    @Override
                    public void onAdLoadFailed(int code, String msg) {
                        ALog.INSTANCE.dToFile(TAG, "RewardVideoAd onAdFailedToLoad() code : " + code);
                        // Going through callLoadError lets the mode pick the listener.
                        callLoadError(code, msg);
                    }

                    @Override
                    public void onAdVideoError(int code, String msg) {
                        Log.e(TAG, "onAdError, error code = " + code + ", error reason = " + msg);
                        if (mImpressionListener != null) {
                            // Playback errors go to the impression listener rather than
                            // callLoadError, with the numeric code turned into text.
                            mImpressionListener.onRewardedVideoAdPlayFailed(String.valueOf(code), msg);
                        }
                    }

                    @Override
                    public void onAdVideoEnd() {
                        ALog.INSTANCE.dToFile(TAG, "RewardVideoAd onAdVideoEnd()");
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayEnd();
                        }
                    }

                    @Override
                    public void onAdVideoStart() {
                        ALog.INSTANCE.dToFile(TAG, "RewardVideoAd onAdVideoStart()");
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayStart();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        ALog.INSTANCE.dToFile(TAG, "RewardVideoAd onAdClosed()");
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdClosed();
                        }

                    }

                    @Override
                    public void onAdClicked() {
                        ALog.INSTANCE.dToFile(TAG, "RewardVideoAd onAdClicked()");
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayClicked();
                        }

                    }
                });

                mRewardVideoAd.loadAd();
            }
        });

    }

    /**
     * Routes a failure by mode: in bidding mode the code is dropped and only msg reaches
     * ATBiddingResult.fail; otherwise both go to the load listener, e.g. code 3 becomes "3".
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
    public void show(final Activity activity) {
        if (mRewardVideoAd != null && activity != null) {

            // Showing is posted to the main thread; with no built ad or a null activity the call
            // does nothing.
            postOnMainThread(() -> mRewardVideoAd.show(activity));
        }
    }

    @Override
    public void destory() {
        // Drops the ad so a later load builds a new one; mIsAdLoaded keeps its value, but
        // isAdReady returns false because the ad is null.
        mRewardVideoAd = null;
    }

    @Override
    public boolean isAdReady() {
        // Ready needs both a built ad and a successful load callback.
        return mRewardVideoAd != null && mIsAdLoaded;
    }

    @Override
    public String getNetworkPlacementId() {
        // Empty until a load reads slotId from the server extras.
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
}
