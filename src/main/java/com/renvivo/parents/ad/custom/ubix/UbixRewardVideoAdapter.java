/*
 * Adapts a rewarded video SDK to AnyThink's custom reward adapter. A load or bid request
 * initialises the SDK through UbixInitManager, then builds a UMNRewardAd sized to the full screen
 * in dp and loads it. A successful load is routed either to the bidding listener with the eCPM or
 * to mLoadListener, depending on whether startBiddingRequest set isBidding. Playback events from
 * the SDK are mapped onto mImpressionListener. show, isAdReady and destory all act on the single
 * mRewardAd field, so show depends on a completed load.
 */
package com.renvivo.parents.ad.custom.ubix;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ubixnow.adtype.reward.api.UMNRewardAd;
import com.ubixnow.adtype.reward.api.UMNRewardListener;
import com.ubixnow.adtype.reward.api.UMNRewardParams;
import com.ubixnow.core.api.UMNError;
import com.ubixnow.core.bean.UMNAdInfo;

import java.util.Map;

public class UbixRewardVideoAdapter extends CustomRewardVideoAdapter {
    private String tag = "UbixRewardVideoAdapter";
    private String slotId;
    /**
     * Replaced on every successful init, unlike the native adapter, which reuses its ad. Set to
     * null by destory.
     */
    private UMNRewardAd mRewardAd;
    private boolean isBidding = false;
    private ATBiddingListener biddingListener;

    @Override
    public void show(Activity activity) {
        Log.e(tag, "----show");
        // Requires a prior load, because mRewardAd is null before the first init success and after
        // destory.
        mRewardAd.show(activity);
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        Log.e(tag, "----startBiddingRequest ");
        // The flag and listener must be set before loading, because onAdLoadSuccess reads them to
        // decide where the result goes.
        isBidding = true;
        this.biddingListener = biddingListener;
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;
    }


    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {

        // unitid is cast outside the try, so a non-String value throws to the caller and a missing
        // key leaves slotId null.
        slotId = (String) serverExtras.get("unitid");

        Log.e(tag, "----loadCustomNetworkAd slotId: " + slotId);

        try {
            UbixInitManager.getInstance().initSDK(context, serverExtras, new UbixInitCallback() {
                @Override
                public void onSuccess() {
                    // Screen size is read in pixels and converted to dp for the params; 1080 px at
                    // density 3.0 gives 360 dp.
                    int width = ScreenUtils.getScreenWidth();
                    int height = ScreenUtils.getScreenHeight();
                    UMNRewardParams mParams = new UMNRewardParams.Builder()
                            .setSlotId(slotId)
                            .setRewardWidth(SizeUtils.px2dp(width))
                            .setRewardHeight(SizeUtils.px2dp(height))
                            .build();
                    mRewardAd = new UMNRewardAd(context, mParams, new UMNRewardListener() {
                        @Override
                        public void onAdLoadSuccess(UMNAdInfo umnAdInfo) {
                            Log.i(tag, "----onLoaded slotId: " + slotId);
                            // In bidding mode, or with no load listener, the price goes to the
                            // bidding listener when one is present; otherwise mLoadListener is
                            // told the ad is cached.
                            if (isBidding || mLoadListener == null) {
                                if (biddingListener != null) {
                                    double    price = 0;
                                    try {
                                        // Any failure while reading or parsing the ecpm, including
                                        // a null info object, leaves the bid at 0 RMB cents.
                                        price = Double.parseDouble(mRewardAd.getEcpmInfo()
                                                .getEcpm());
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    Log.e(tag, "----UbixAdapter onAdLoadSuccess ecpm " + price);
                                    ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
                                    String requestId = System.currentTimeMillis() + "";
                                    // No ad object is attached to the bid result; the ad stays in
                                    // mRewardAd for show.
                                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, requestId, null, currency), null);
                                }
                            } else {
                                mLoadListener.onAdCacheLoaded();
                            }
                        }


                        @Override
                        public void onError(UMNError umnError) {
                            Log.e(tag, "----onError");
                            // Load errors take the same path in both modes.
                            notifyATLoadFail(umnError.code, umnError.msg);
                        }

                        @Override
                        public void onAdClicked() {
                            Log.e(tag, "----onAdClicked");
                            if (mImpressionListener != null) {
                                mImpressionListener.onRewardedVideoAdPlayClicked();
                            }
                        }

                        @Override
                        public void onAdDismiss() {
                            Log.e(tag, "----onAdDismiss");
                            if (mImpressionListener != null) {
                                mImpressionListener.onRewardedVideoAdClosed();
                            }
                        }

                        // Show and skip events are only logged and are not forwarded to
                        // mImpressionListener.
                        @Override
                        public void onAdShow() {
                            Log.e(tag, "----onAdShow");
                        }


                        @Override
                        public void onVideoPlayStart() {
                            Log.e(tag, "----onVideoPlayStart");
                            if (mImpressionListener != null) {
                                mImpressionListener.onRewardedVideoAdPlayStart();
                            }
                        }

                        @Override
                        public void onVideoPlayComplete() {
                            Log.e(tag, "----onVideoPlayComplete");
                            if (mImpressionListener != null) {
                                mImpressionListener.onRewardedVideoAdPlayEnd();
                            }
                        }

                        @Override
                        public void onRewardVerify() {
                            Log.e(tag, "----onRewardVerify");
                            if (mImpressionListener != null) {
                                mImpressionListener.onReward();
                            }
                        }

                        @Override
                        public void onVideoSkip() {
                            Log.e(tag, "----onVideoSkip");
                        }

                        @Override
                        public void onVideoPlayError(UMNError umnError) {
                            Log.e(tag, "----onVideoPlayError");
                            if (mImpressionListener != null) {
                                mImpressionListener.onRewardedVideoAdPlayFailed(umnError.code, umnError.msg);
                            }

                        }
                    });
                    // The listener is attached in the constructor above before loadAd runs.
                    mRewardAd.loadAd();
                }
            });
        } catch (Exception e) {
            // Catches exceptions from the initSDK call and reports them with an empty error code
            // and the exception text.
            e.printStackTrace();
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "e : " + e);
            }
        }

    }

    @Override
    public boolean isAdReady() {
        // Returns false before any load and after destory; otherwise the result is what the SDK's
        // isValid reports.
        if (mRewardAd != null) {
            return mRewardAd.isValid();
        }
        return false;
    }


    @Override
    public void destory() {
        if (mRewardAd != null) {
            mRewardAd.destroy();
        }

        // Clearing the field makes isAdReady return false, and the next load builds a new ad.
        mRewardAd = null;
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return UbixInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return UbixInitManager.getInstance().getNetworkName();
    }
}
