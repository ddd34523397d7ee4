/*
 * Adapts a splash ad from the HuiChuan wrapper to the AnyThink custom splash adapter contract. A
 * load, plain or through startBiddingRequest, checks for a slot, posts SDK initialisation to the
 * main thread, reads size from the local extras and timeout and shake settings from the server
 * extras, converts the size from pixels to dip, then builds and loads one SplashAd on the main
 * thread. Callbacks route results by the isBidding flag: bids are priced through HcBiddingNotice
 * and failures go through callLoadError. Show hands the ad a container, and isAdReady depends on
 * the ad instance and the mIsAdLoaded flag set during load.
 */
package com.renvivo.app.app.ad.topon.custom.huichuan;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.renvivo.app.app.ad.huichuan.HuiChuan;
import com.renvivo.app.app.ad.huichuan.ad.SplashAd;
import com.renvivo.app.app.ad.huichuan.interfaces.SplashAdListener;
import com.renvivo.app.app.utils.MmkvConstantKt;
import com.renvivo.app.app.utils.log.ALog;
import com.renvivo.parents.ad.custom.util.UIUtil;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

import java.util.Map;

/**
 * Splash Ad Adapter
 */
public class HcSplashAdapter extends CustomSplashAdapter {

    private final String TAG = getClass().getSimpleName();

    private String appId = "";
    private String slotId = "";

    private int shakeEnable = 1;
    private int shakeSensitivity = 11;
    /**
     * Requested ad size, read in pixels from the local extras and converted to dip before the ad
     * is loaded.
     */
    private int width = 0, height = 0;
    /**
     * Passed to SplashAd unchanged; replaced only by a non-empty string from the server extras
     * that parses as an int.
     */
    private int timeout = 5000;
    private boolean isBidding = false;
    private SplashAd mSplashAd;
    private volatile boolean mIsAdLoaded = false;

    @Override
    public void show(Activity activity, final ViewGroup viewGroup) {
        // The container, not the activity, is passed to the ad; the activity only has to be
        // non-null for the call to proceed.
        if (mSplashAd != null && activity != null) {

            postOnMainThread(() -> mSplashAd.show(viewGroup));
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        ALog.INSTANCE.dToFile(TAG, "----开始加载开屏竞价广告----");
        // Must be set before loading so callbacks and callLoadError report to the bidding
        // listener; true is returned at once and the result comes later.
        isBidding = true;
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtra) {
        // The slot is the only required setting; without it the load fails before the SDK is
        // initialised. In bidding mode the failure goes through callLoadError, which sends only
        // the message to the bidding listener.
        if (!serverExtras.containsKey("slotId")) {
            if (isBidding) {
                callLoadError(0, "appId or slotId is empty!");
            } else if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "appId or slotId is empty!");
            }
            return;
        }

        // Initialisation is posted to the main thread ahead of the load that startLoad posts at
        // the end of this method.
        postOnMainThread(() -> HuiChuan.INSTANCE.initSDK(context, MmkvConstantKt.getMmkvString("adOaid")));
        this.slotId = (String) serverExtras.get("slotId");

        try {
            // Each size, timeout and shake setting is parsed in its own try, so a bad value only
            // logs and leaves that setting at its default.
            if (localExtra.containsKey("key_width")) {
                width = Integer.parseInt(localExtra.get("key_width").toString());
            }
        } catch (Throwable e) {
            ALog.INSTANCE.eToFile(TAG, "get width failed. err: " + e.getMessage());
        }

        try {
            if (localExtra.containsKey("key_height")) {
                height = Integer.parseInt(localExtra.get("key_height").toString());
            }
        } catch (Throwable e) {
            ALog.INSTANCE.eToFile(TAG, "get height failed. err: " + e.getMessage());
        }

        try {
            // Unlike the other settings, timeout must be a String: another type makes the cast
            // throw, and the catch then keeps 5000.
            if (serverExtras.containsKey("timeout") && !TextUtils.isEmpty((String)serverExtras.get("timeout"))) {
                timeout = Integer.parseInt((String)serverExtras.get("timeout"));
            }
        } catch (Throwable e) {
            ALog.INSTANCE.eToFile(TAG, "get timeout failed. err: " + e.getMessage());
        }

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

        // px转dip
        width = UIUtil.px2dip(context, width);
        height = UIUtil.px2dip(context, height);

        startLoad(context);

    }

    /**
     * Builds and loads at most one SplashAd per adapter, since a later call finds mSplashAd set
     * and does nothing; destory does not clear it.
     */
    private void startLoad(Context context) {

        postOnMainThread(() -> {
            ALog.INSTANCE.eToFile(TAG, "----加载汇川原生广告，slotId = " + slotId + ", 宽度 = "+width+", 高度 = "+height+"----");

            if (mSplashAd == null) {

                // shakeEnable is read as a flag, only 1 turning shake on; timeout and shake
                // sensitivity pass through unchanged.
                mSplashAd = new SplashAd(context, slotId, shakeEnable == 1, shakeSensitivity, timeout, new SplashAdListener() {
                    @Override
                    public void onAdLoaded() {
                        ALog.INSTANCE.dToFile(TAG, "SplashAd onAdLoaded() ");
                        if (isBidding) {
                            // A bid is priced by the ad's eCPM; zero or a negative value fails the
                            // bid and leaves mIsAdLoaded false, so isAdReady keeps returning
                            // false.
                            double bidPrice = (double) mSplashAd.getECPM( );
                            ALog.INSTANCE.dToFile(TAG, "SplashAd bidPrice : " + bidPrice);

                            if (bidPrice <= 0) {
                                callLoadError(0, "bid ecpm error!");
                                return;
                            }
                            mIsAdLoaded = true;

                            if (mBiddingListener != null) {
                                // Wraps the ad and its price; the result of startBid is handed to
                                // the bidding listener as this adapter's bid.
                                HcBiddingNotice nativeBidNotice = new HcBiddingNotice(mSplashAd, bidPrice);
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
                        ALog.INSTANCE.dToFile(TAG, "SplashAd onAdShown()");
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdShow();
                        }
                    }

                    @Override
                    public void onAdLoadFailed(int code, String msg) {
                        ALog.INSTANCE.dToFile(TAG,"SplashAd onAdFailedToLoad() code : " + code);
                        // Going through callLoadError lets the mode pick the listener.
                        callLoadError(code, msg);
                    }

                    @Override
                    public void onAdClosed() {
                        ALog.INSTANCE.dToFile(TAG, "SplashAd onAdClosed()");
                        if (mImpressionListener != null) {
                            // Closing the ad is reported as splash dismissal.
                            mImpressionListener.onSplashAdDismiss();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        ALog.INSTANCE.dToFile(TAG,"SplashAd onAdClicked()");
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdClicked();
                        }
                    }

                    // Countdown ticks are not forwarded to any listener.
                    @Override
                    public void onAdTick(long leftTime) {

                    }
                });
                // Uses the dip size computed in loadCustomNetworkAd.
                mSplashAd.loadAd(width, height);
            }
        });

    }

    /**
     * Routes a failure by mode: in bidding mode the code is dropped and only msg reaches
     * ATBiddingResult.fail; otherwise code and msg go to the load listener, e.g. code 0 becomes
     * "0".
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
    public boolean isAdReady() {
        // Ready needs both a built ad and a successful load callback.
        return mSplashAd != null && mIsAdLoaded;
    }

    /**
     * Releases nothing: mSplashAd and mIsAdLoaded keep their values after this call.
     */
    @Override
    public void destory() {

    }

}
