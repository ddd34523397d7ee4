/*
 * Adapts a rewarded video ad from the SAAllianceAd SDK to the framework's custom reward video
 * adapter, for plain loads and client-side bidding. The flow matches the interstitial adapter in
 * this package. startBiddingRequest raises isBidding and reuses loadCustomNetworkAd, which checks
 * the server keys, initialises through YtCommon and calls startLoad. The load callback stores the
 * ad, checks the price when bidding and reports the outcome. It then forwards show, play, click,
 * close and reward events to the inherited impression listener. callLoadError sends load failures
 * to the bidding or the load listener according to isBidding.
 */
package com.renvivo.app.app.ad.topon.custom.yt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.alliance.ssp.ad.api.reward.SARewardVideoAd;
import com.alliance.ssp.ad.api.reward.SARewardVideoAdInteractionListener;
import com.alliance.ssp.ad.api.reward.SARewardVideoAdLoadListener;
import com.alliance.ssp.ad.bean.RewardInfo;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import java.util.Map;

public class YtCustomerReward extends CustomRewardVideoAdapter {

    private static final String TAG = "YtCustomerReward";

    private String appId = "";
    private String slotId = "";

    /**
     * This is raised only in startBiddingRequest and is never lowered in this class. It selects
     * the bidding branch in both the load callback and callLoadError.
     */
    private boolean isBidding = false;
    /**
     * A non-null value means ready. A rejected bid or destory clears it.
     */
    private SARewardVideoAd rewardVideoAd;
    /**
     * startLoad creates this object, which is used for both loading and showing and is passed to
     * YtBiddingNotice.
     */
    private SAAllianceAd saAllianceAd;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // A missing key fails with ERROR_TYPE_PARAMS before initialisation, which leaves appId and
        // slotId empty.
        if (!serverExtra.containsKey("appid") || !serverExtra.containsKey("unitid")) {
            callLoadError(YtErrorType.ERROR_TYPE_PARAMS, "unitid is empty");
            return;
        }

        appId = (String) serverExtra.get("appid");
        // YtCommon receives the app id before startLoad creates any SDK object.
        YtCommon.initYouTuiADN(context, appId);
        slotId = (String) serverExtra.get("unitid");

        startLoad(context);
    }

    private void startLoad(Context context) {

        SAAllianceAdParams params = new SAAllianceAdParams();
        Log.i(TAG, "----加载优推激励广告，slotId = " + slotId + "----");
        params.setPosId(slotId);

        // A non-Activity context fails here with code 0x60001, which a plain load reports as
        // "393217".
        if (context == null || !(context instanceof Activity)) {
            callLoadError(YtErrorType.ERROR_TYPE_PARAMS, "context is null or context not instanceof Activity");
            return;
        }

        // A new instance is created for each load and replaces any earlier one.
        saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
        if (saAllianceAd == null) {
            callLoadError(YtErrorType.ERROR_TYPE_LOAD, "create SAAllianceAd fail");
            return;
        }

        SARewardVideoAdLoadListener listener = new SARewardVideoAdLoadListener() {
            @Override
            public void onError(int code, String errorMsg) {
                Log.e(TAG, "onAdError, error code = " + code + ", error msg = " + errorMsg);
                // The SDK code is passed through as it is. In bidding mode only the message is
                // kept.
                callLoadError(code, errorMsg);
            }

            @Override
            public void onResourceLoad() {
            }

            @Override
            public void onRewardVideoAdLoad(SARewardVideoAd saRewardVideoAd) {

                if (saRewardVideoAd == null) {
                    callLoadError(YtErrorType.ERROR_TYPE_LOAD, "load fail, saRewardVideoAd is null");
                    return;
                }

                // The ad is stored before the price check and cleared if the bid is rejected.
                rewardVideoAd = saRewardVideoAd;

                if (isBidding) {

                    // A null or non-numeric price string makes parseDouble throw, and the price
                    // stays 0. For example, "8" gives 8.0 and is bid, while "0" or "-3" is
                    // rejected.
                    double bidPrice = 0;
                    try {
                        bidPrice = Double.parseDouble(rewardVideoAd.getECPM());
                    } catch (Exception ignored) {
                    }

                    if (bidPrice <= 0) {
                        // The ad is destroyed so that isAdReady becomes false, and the failure is
                        // sent with code 0.
                        rewardVideoAd.destroy();
                        rewardVideoAd = null;
                        callLoadError(0, "bid ecpm error!");
                        return;
                    }

                    if (mBiddingListener != null) {
                        // The SAAllianceAd and the parsed price go to YtBiddingNotice, and the
                        // result of its startBid is reported with a null cache.
                        YtBiddingNotice biddingNotice = new YtBiddingNotice(YtCustomerReward.this.saAllianceAd, bidPrice);
                        ATBiddingResult atBiddingResult = biddingNotice.startBid();
                        mBiddingListener.onC2SBiddingResultWithCache(atBiddingResult, null);
                    }
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                }

                rewardVideoAd.setRewardVideoAdInteractionListener(new SARewardVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "onAdShow");
                        if (mImpressionListener != null) {
                            // The SDK's show event is reported as the start of playback.
                            mImpressionListener.onRewardedVideoAdPlayStart();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayEnd();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "on video Error");
                        if (mImpressionListener != null) {
                            // The SDK supplies no code here, so the fixed ERROR_TYPE_VIDEO
                            // (0x60003, sent as "393219") is used with a fixed message.
                            mImpressionListener.onRewardedVideoAdPlayFailed(String.valueOf(YtErrorType.ERROR_TYPE_VIDEO), "video error");
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if (mImpressionListener != null) {
                            mImpressionListener.onRewardedVideoAdPlayClicked();
                        }
                    }

                    @Override
                    public void onRewardVerify(RewardInfo rewardInfo) {
                        if (mImpressionListener != null) {
                            // The RewardInfo payload is not passed on; the framework receives a
                            // bare onReward.
                            mImpressionListener.onReward();
                        }
                    }
                });
            }
        };

        saAllianceAd.loadSARewardAd(params, listener);
    }

    @Override
    public void show(Activity activity) {
        // Showing is done by saAllianceAd. If it or the activity is null, the runnable does
        // nothing.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {

                if (saAllianceAd != null && activity != null) {
                    saAllianceAd.showRewardAd(activity);
                }
            }
        });
    }

    @Override
    public void destory() {
        // Only the reward ad is destroyed, and saAllianceAd stays.
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {

                if (rewardVideoAd != null) {
                    rewardVideoAd.destroy();
                    rewardVideoAd = null;
                }
            }
        });
    }

    @Override
    public boolean isAdReady() {
        // This is true from a successful load until a rejected bid or destory clears the field.
        return rewardVideoAd != null;
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return YtCommon.getYouTuiSdkVersion();
    }

    @Override
    public String getNetworkName() {
        return YtCommon.getYouTuiName();
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // This must run before loadCustomNetworkAd so that the bidding branch is taken. The
        // biddingListener argument is not stored.
        isBidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    private void callLoadError(int code, String msg) {
        // A bid failure carries only msg. A plain load failure sends the code as a decimal string,
        // so ERROR_TYPE_PARAMS becomes "393217".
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
}
