/*
 * Adapts the alliance SDK's rewarded video ad to the mediation custom reward loader. load builds
 * an SAAllianceAd from an Activity context and requests a reward ad. On success it stores the ad
 * and its eCPM string, and attaches a listener that forwards show, close, complete, error, click
 * and reward events to the mediation callbacks. showAd, isReadyCondition and onDestroy then work
 * on the fields load filled, so load must finish before a show can do anything. Readiness needs
 * both a stored ad and loadResult set.
 */
package com.renvivo.app.app.ad.gromore.custom.yt;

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
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class YtCustomerRewardVideo extends MediationCustomRewardVideoLoader {
    private static final String TAG = "YtCustomerRewardVideo";
    /**
     * Created in load from the Activity context and used by showAd, so it stays null if load
     * failed the context check.
     */
    private SAAllianceAd saAllianceAd;
    /**
     * The loaded ad; onDestroy clears it, after which isReadyCondition reports not ready.
     */
    private SARewardVideoAd rewardVideoAd;
    /**
     * Becomes true only once the interaction listener is attached, just before the success
     * callback.
     */
    private boolean loadResult = false;
    /**
     * eCPM string as the SDK returned it; getEcpm parses it on demand.
     */
    private String ecpm;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        // The SDK position id is taken from the network slot id in the mediation service config.
        SAAllianceAdParams params = new SAAllianceAdParams();
        params.setPosId(mediationCustomServiceConfig.getADNNetworkSlotId());
        // A null or non-Activity context fails at once with ERROR_TYPE_VIDEO, since the SDK ad
        // object is created from an Activity.
        if (context != null && context instanceof  Activity) {
            saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
            // A null ad object from the SDK manager is reported as ERROR_TYPE_LOAD and ends the
            // load.
            if (saAllianceAd == null) {
                callLoadFail(
                        YtErrorType.ERROR_TYPE_LOAD,
                        "create SAAllianceAd fail"
                );
                return;
            }
        } else {
            callLoadFail(
                    YtErrorType.ERROR_TYPE_VIDEO,
                    "please check context"
            );
            return;
        }
        saAllianceAd.loadSARewardAd(params, new SARewardVideoAdLoadListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // The SDK's own error code and message reach the mediation layer unchanged.
                Log.e(TAG, "onAdError, error code = " + errorCode + ", error msg = " + errorMsg);
                callLoadFail(
                        errorCode,
                        errorMsg
                );
            }

            // Resource-load events are ignored; success is signalled only from
            // onRewardVideoAdLoad.
            @Override
            public void onResourceLoad() {

            }

            @Override
            public void onRewardVideoAdLoad(SARewardVideoAd saRewardVideoAd) {
                // A null ad in the success path is still treated as a load failure.
                if (saRewardVideoAd == null) {
                    callLoadFail(
                            YtErrorType.ERROR_TYPE_LOAD,
                            "load fail, saRewardVideoAd is null"
                    );
                    return;
                }
                rewardVideoAd = saRewardVideoAd;
                // Read once at load time; later price queries parse this copy.
                ecpm = rewardVideoAd.getECPM();
                rewardVideoAd.setRewardVideoAdInteractionListener(new SARewardVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "onAdShow");
                        callRewardVideoAdShow();
                    }

                    @Override
                    public void onAdClose() {
                        Log.i(TAG, "onAdClose");
                        callRewardVideoAdClosed();
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.i(TAG, "onVideoComplete");
                        callRewardVideoComplete();
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "onVideoError");
                        callRewardVideoError();
                    }

                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "onAdClick");
                        callRewardVideoAdClick();
                    }

                    @Override
                    public void onRewardVerify(RewardInfo rewardInfo) {
                        Log.i(TAG, "onRewardVerify");
                        // The SDK's RewardInfo is not read: mediation always receives a verified
                        // reward with amount 0, a null name and no custom data.
                        callRewardVideoRewardVerify(new MediationRewardItem() {
                            @Override
                            public boolean rewardVerify() {
                                return true;
                            }

                            @Override
                            public float getAmount() {
                                return 0;
                            }

                            @Override
                            public String getRewardName() {
                                return null;
                            }

                            @Override
                            public Map<String, Object> getCustomData() {
                                return null;
                            }
                        });
                    }
                });
                // Set before either success call, so a readiness check made from inside the
                // success callback already sees a loaded ad.
                loadResult = true;
                // With bidding type 1 the success call carries the parsed price, so an ecpm of
                // "12.5" is reported as 12.5; otherwise no price is passed.
                if (isClientBidding()) {
                    callLoadSuccess(getEcpm());
                } else {
                    callLoadSuccess();
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // The show goes through ThreadUtils; a missing ad object or a null activity makes it
        // return without any failure callback.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (saAllianceAd == null) {
                    return;
                }
                if (activity == null) {
                    return;
                }
                saAllianceAd.showRewardAd(activity);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first; releasing the SDK ad is posted to the UI thread, and nulling
        // the field makes later readiness checks return not ready.
        super.onDestroy();
        Log.i(TAG, "onDestroy");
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
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The check runs on the pool while the caller waits at most 500 ms; a timeout,
        // interruption or any exception from get yields AD_IS_NOT_READY, as does a null result.
        Future<MediationConstant.AdIsReadyStatus> future = ThreadUtils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (rewardVideoAd != null && loadResult)
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                else
                    return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });
        MediationConstant.AdIsReadyStatus adIsReadyStatus = null;
        try {
            adIsReadyStatus = future.get(500, TimeUnit.MILLISECONDS);
            if (adIsReadyStatus != null)
                return adIsReadyStatus;
            else
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Exception e) {
            e.printStackTrace();
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    public Double getEcpm() {
        // Null or empty ecpm gives 0.0; any other string is parsed, so "8.0" gives 8.0.
        return (ecpm != null && !ecpm.isEmpty()) ? Double.parseDouble(ecpm) : 0.0;
    }

    public boolean isClientBidding() {
        // Compares the base loader's bidding type with 1; load uses this to pick which success
        // callback to call.
        return getBiddingType() == 1;
    }
}
