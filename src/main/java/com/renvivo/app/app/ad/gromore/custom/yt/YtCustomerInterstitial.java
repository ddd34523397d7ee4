/*
 * Adapts the alliance SDK's interstitial ad to the mediation SDK's custom interstitial loader.
 * load creates an SAAllianceAd for the Activity and requests an interstitial. On success it keeps
 * the ad and its ECPM string, attaches an interaction listener, sets loadResult and reports
 * success, with a price under client bidding. showAd displays the ad through the stored
 * SAAllianceAd, isReadyCondition checks interstitialAd together with loadResult, and a dismissal
 * reports the close and then destroys the ad through onDestroy.
 */
package com.renvivo.app.app.ad.gromore.custom.yt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAd;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAdInteractionListener;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class YtCustomerInterstitial extends MediationCustomInterstitialLoader {

    private static final String TAG = "YtCustomerInterstitial";
    /**
     * Non-null from load success until the task posted by onDestroy clears it; isReadyCondition
     * reads it.
     */
    private SAInterstitialAd interstitialAd;
    /**
     * Stored so that showAd can later call showInterstitial on the same instance that loaded the
     * ad.
     */
    private SAAllianceAd saAllianceAd;
    private String ecpm;
    /**
     * Set true once the ad has loaded; it gates readiness and also decides whether interaction
     * errors still go to callLoadFail.
     */
    private boolean loadResult = false;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig customServiceConfig) {
        SAAllianceAdParams params = new SAAllianceAdParams();
        params.setPosId(customServiceConfig.getADNNetworkSlotId());

        // createSAAllianceAd needs an Activity, so a null or non-Activity Context fails with
        // ERROR_CODE_NO_CONTEXT before any request is made.
        if (context == null || !(context instanceof Activity)) {
            callLoadFail(ErrorType.ERROR_CODE_NO_CONTEXT, "please check context");
            return;
        }

        saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
        if (saAllianceAd == null) {
            callLoadFail(ErrorType.ERROR_CODE_LOAD_FAIL, "create SAAllianceAd fail");
            return;
        }
        saAllianceAd.loadSAInterstitialAd(params, new SAInterstitialAdLoadListener() {
            @Override
            public void onInterstitialAdLoad(SAInterstitialAd saInterstitialAd) {
                if (saInterstitialAd == null) {
                    callLoadFail(ErrorType.ERROR_CODE_LOAD_FAIL, "load fail, saInterstitialAd is null");
                    return;
                }
                interstitialAd = saInterstitialAd;
                // The ECPM string is read at load time and parsed later by getEcpm.
                ecpm = interstitialAd.getECPM();

                // Forwards show, click and dismissal to the mediation interstitial callbacks;
                // onSkippedVideo is ignored.
                interstitialAd.setInterstitialAdInteractionListener(new SAInterstitialAdInteractionListener() {
                    @Override
                    public void onAdError(int code, String msg) {
                        Log.e(TAG, "onAdError, error code = " + code + ", error msg = " + msg);
                        // Errors are routed through callLoadFail only while the load is not yet reported.
                        if (!loadResult) {
                            callLoadFail(code, msg);
                        }
                    }

                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "onAdShow");
                        callInterstitialShow();
                    }

                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "onAdClick");
                        callInterstitialAdClick();
                    }

                    @Override
                    public void onAdDismiss() {
                        Log.i(TAG, "onAdDismiss");
                        callInterstitialClosed();
                        // Dismissal destroys the ad. interstitialAd is cleared on the UI
                        // thread, so isReadyCondition then reports not ready.
                        onDestroy();
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // Set after the listener is attached and before success is reported, so from then
                // on errors from the interaction listener are only logged.
                loadResult = true;
                // Under client bidding the parsed ECPM is the reported price, e.g. "8.0" gives
                // 8.0, while a null or empty string gives 0.0.
                if (isClientBidding()) {
                    callLoadSuccess(getEcpm());
                } else {
                    callLoadSuccess();
                }
            }

            @Override
            public void onResourceLoad() {

            }

            // Load-stage failure from the SDK; its code and message are passed through unchanged.
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "onAdError, error code = " + code + ", error msg = " + msg);
                callLoadFail(code, msg);
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Runs through ThreadUtils.runOnUIThreadByThreadPool. Nothing is shown if the SAAllianceAd
        // was never created or the activity is null, and showInterstitial is called on the
        // SAAllianceAd rather than on interstitialAd.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (saAllianceAd != null && activity != null) {
                    saAllianceAd.showInterstitial(activity);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        // Destroying and clearing the ad happen in a task posted through
        // ThreadUtils.runOnUIThread. loadResult is not reset, so readiness afterwards depends only
        // on interstitialAd being null.
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
            }
        });
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Polled on ThreadUtils' pool with a wait of at most 500 ms. A timeout or any exception is
        // printed and, like a null result, treated as not ready.
        Future<MediationConstant.AdIsReadyStatus> future = ThreadUtils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (interstitialAd != null && loadResult) {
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
     * A null or empty ECPM gives 0.0; otherwise Double.parseDouble is used, which throws
     * NumberFormatException for a non-numeric string.
     */
    public Double getEcpm() {
        if (ecpm != null && !ecpm.isEmpty()) {
            return Double.parseDouble(ecpm);
        }
        return 0D;
    }

    /**
     * True only when getBiddingType() returns 1, which makes load success carry the ECPM price.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }
}
