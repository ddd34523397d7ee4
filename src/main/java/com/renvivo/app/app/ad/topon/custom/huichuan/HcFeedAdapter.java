/*
 * Plugs Huichuan feed ads into AnyThink native mediation, both for normal waterfall loads and for
 * client-side bidding. startBiddingRequest sets isBidding and then follows the same path as
 * loadCustomNetworkAd. That path reads size and style extras into fields, starts the SDK and posts
 * startAdLoad to the main thread. The FeedAd callbacks wrap the loaded view in an
 * HcNativeExpressAd and pass it, or any error through callLoadError, to the bidding listener or
 * the load listener depending on isBidding. Later shown, click and close events are relayed to
 * that wrapper, which destory releases.
 */
package com.renvivo.app.app.ad.topon.custom.huichuan;

import android.content.Context;
import android.view.View;

import com.renvivo.app.app.ad.huichuan.HuiChuan;
import com.renvivo.app.app.ad.huichuan.ad.FeedAd;
import com.renvivo.app.app.ad.huichuan.interfaces.FeedAdListener;
import com.renvivo.app.app.utils.MmkvConstantKt;
import com.renvivo.app.app.utils.log.ALog;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import java.util.Map;

public class HcFeedAdapter extends CustomNativeAdapter {
    private final String TAG = getClass().getSimpleName();
    private String appId = "";
    private String slotId = "";
    /**
     * These defaults stay in place when the matching extra is missing or fails to parse; shake
     * counts as on only when the value is exactly 1.
     */
    private int shakeEnable = 0;
    private int shakeSensitivity = 11;
    private int style = 0;
    /**
     * Width and height stay 0 unless localExtras carry key_width and key_height; both are passed
     * to FeedAd.loadAd.
     */
    private int width = 0;
    private int height = 0;

    private FeedAd mFeedAd;
    private HcNativeExpressAd hcNativeExpressAd;

    /**
     * Chooses which listener receives results; only startBiddingRequest sets it, and this class
     * never clears it.
     */
    private boolean isBidding = false;


    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // Must be set before loading starts so that the load callbacks and errors go to the
        // bidding listener.
        isBidding = true;
        this.loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // Only slotId is required; without it the SDK is not started and an error is reported at
        // once.
        if (serverExtras.containsKey("slotId")) {
            HuiChuan.INSTANCE.initSDK(context, MmkvConstantKt.getMmkvString("adOaid"));
            try {
                // Each extra is parsed in its own try block, so one bad value (a key_width of
                // "wrap") leaves width at 0 while the other extras still apply.
                if (localExtras.containsKey("key_width")) {
                    width = Integer.parseInt(localExtras.get("key_width").toString());
                }
            } catch (Throwable throwable) {
                ALog.INSTANCE.eToFile(TAG, "get width failed. err: " + throwable.getMessage());
            }
            try {
                if (localExtras.containsKey("key_height")) {
                    height = Integer.parseInt(localExtras.get("key_height").toString());
                }
            } catch (Throwable throwable) {
                ALog.INSTANCE.eToFile(TAG, "get height failed. err: " + throwable.getMessage());
            }
            try {
                if (serverExtras.containsKey("style")) {
                    style = Integer.parseInt(serverExtras.get("style").toString());
                }
            } catch (Throwable throwable) {
                ALog.INSTANCE.eToFile(TAG, "get style failed. err: " + throwable.getMessage());
            }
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
            // Precondition: the slotId extra must be a String, because it is cast directly.
            slotId = (String) serverExtras.get("slotId");
            startAdLoad(context);
        } else {
            if (isBidding) {
                callLoadError(0, "appId or slotId is empty!");
            } else if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "appId or slotId is empty!");
            }
        }
    }

    private void startAdLoad(Context context) {
        // The FeedAd is created and loaded on the main thread, using the field values set before
        // this block was posted.
        postOnMainThread(() -> {
            ALog.INSTANCE.dToFile(TAG, "----加载汇川原生广告，slotId = " + slotId + ", 宽度 = " + width + ", 高度 = " + height + "----");
            // Only the first load on an adapter instance creates and loads a FeedAd; a later call
            // finds mFeedAd set and starts nothing.
            if (this.mFeedAd == null) {
                this.mFeedAd = new FeedAd(context, slotId, shakeEnable == 1, shakeSensitivity, style, new FeedAdListener() {
                    @Override
                    public void onAdLoaded(View adView) {
                        ALog.INSTANCE.dToFile(TAG, "FeedAd onAdLoaded() ");
                        // The wrapper is created before the eCPM check, so it exists for onAdShown
                        // and onAdClicked even when the bid is rejected.
                        hcNativeExpressAd = new HcNativeExpressAd(mFeedAd, adView);
                        if (isBidding) {//bidding流程
                            //填充ecpm
                            double ecpm = mFeedAd.getECPM();
                            // A zero or negative eCPM is reported as a failed bid instead of being
                            // offered at that price.
                            if (ecpm <= 0) {
                                callLoadError(0, "bid ecpm error!");
                                return;
                            }
                            if (mBiddingListener != null) {
                                HcBiddingNotice mBiddingNotice = new HcBiddingNotice(mFeedAd, ecpm);
                                // The wrapper is passed with the bid result so the mediation SDK
                                // can cache it and show it if this bid wins.
                                mBiddingListener.onC2SBiddingResultWithCache(mBiddingNotice.startBid(), hcNativeExpressAd);
                            }
                        } else if (mLoadListener != null) {//非bidding流程
                            mLoadListener.onAdCacheLoaded(hcNativeExpressAd);
                        }
                    }

                    @Override
                    public void onAdShown() {
                        ALog.INSTANCE.dToFile(TAG, "NativeAd onAdShown() ");
                        if (hcNativeExpressAd != null) {
                            hcNativeExpressAd.notifyAdImpression();
                        }
                    }

                    @Override
                    public void onAdLoadFailed(int code, String reason) {
                        ALog.INSTANCE.dToFile(TAG, "FeedAd onAdFailedToLoad() code : " + code);
                        callLoadError(code, reason);
                    }

                    @Override
                    public void onAdClosed() {
                        ALog.INSTANCE.dToFile(TAG, "FeedAd onAdClosed()");
                        // First the view is detached from its parent, then the close is reported
                        // to the mediation SDK as a dislike click.
                        if (hcNativeExpressAd != null) {
                            hcNativeExpressAd.onAdClose();
                        }
                        if (hcNativeExpressAd != null) {
                            hcNativeExpressAd.notifyAdDislikeClick();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        ALog.INSTANCE.dToFile(TAG, "FeedAd onAdClicked()");
                        if (hcNativeExpressAd != null) {
                            hcNativeExpressAd.notifyAdClicked();
                        }
                    }
                });
                this.mFeedAd.loadAd(width, height);
            }
        });
    }

    /**
     * Routes an error by mode: bidding sends a fail result without the code, while a waterfall
     * load gets the code as text, so 0 becomes "0".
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
    public void destory() {
        if (hcNativeExpressAd != null) {
            hcNativeExpressAd.destroy();
        }
    }
}
