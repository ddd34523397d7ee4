/*
 * Adapts the alliance SDK's splash ad to the mediation custom splash loader. load needs an
 * Activity context to create an SAAllianceAd, then requests a splash. On success it stores the ad
 * and its eCPM string, and attaches a listener that forwards click, show, time-over and skip
 * events to the mediation callbacks. showAd draws the splash into a container the caller supplies,
 * and readiness needs both a stored splash and loadResult set.
 */
package com.renvivo.app.app.ad.gromore.custom.yt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.alliance.ssp.ad.api.splash.SASplashAd;
import com.alliance.ssp.ad.api.splash.SASplashAdInteractionListener;
import com.alliance.ssp.ad.api.splash.SASplashAdLoadListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class YtCustomerSplash extends MediationCustomSplashLoader {
    private static final String TAG = "YtCustomerSplash";
    /**
     * Created in load from the Activity context; showAd draws the splash through it, so nothing
     * shows if load stopped early.
     */
    private SAAllianceAd saAllianceAd;
    /**
     * Loaded splash; onDestroy releases and clears it.
     */
    private SASplashAd splashAd;
    /**
     * Set only after the interaction listener is attached.
     */
    private boolean loadResult = false;
    private String ecpm;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        SAAllianceAdParams params = new SAAllianceAdParams();
        params.setPosId(mediationCustomServiceConfig.getADNNetworkSlotId());
        // A null or non-Activity context fails at once with ERROR_TYPE_VIDEO.
        if (context != null && context instanceof  Activity) {
            saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
            // A null ad object from the SDK manager is reported as ERROR_TYPE_LOAD.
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
        saAllianceAd.loadSASplashAd(params, null, 3000, new SASplashAdLoadListener() {
            // An SDK load timeout is reported to mediation as ERROR_TYPE_PARAMS.
            @Override
            public void onTimeOut() {
                callLoadFail(
                        YtErrorType.ERROR_TYPE_PARAMS,
                        "load splash ad time out"
                );
            }

            @Override
            public void onSplashAdLoad(SASplashAd saSplashAd) {
                // A null splash in the success path is treated as a load failure.
                if (saSplashAd == null) {
                    callLoadFail(
                            YtErrorType.ERROR_TYPE_LOAD,
                            "load fail, saSplashAd is null"
                    );
                    return;
                }
                splashAd = saSplashAd;
                ecpm = splashAd.getECPM();
                splashAd.setSplashAdInteractionListener(new SASplashAdInteractionListener() {
                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "onAdClick");
                        callSplashAdClicked();
                    }

                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "onAdShow");
                        callSplashAdShow();
                    }

                    // The SDK's time-over event is forwarded as a dismiss, while a skip is
                    // reported separately through callSplashAdSkip.
                    @Override
                    public void onAdTimeOver() {
                        Log.i(TAG, "onAdTimeOver");
                        callSplashAdDismiss();
                    }

                    @Override
                    public void onAdSkip() {
                        Log.i(TAG, "onAdSkip");
                        callSplashAdSkip();
                    }
                });
                // Set before the success calls so any readiness check made from them sees the
                // splash as loaded.
                loadResult = true;
                // Bidding type 1 sends the parsed price with success; other types report success
                // with no price.
                if (isClientBidding()) {
                    callLoadSuccess(getEcpm());
                } else {
                    callLoadSuccess();
                }
            }

            // Resource-load events are ignored; only onSplashAdLoad signals success.
            @Override
            public void onResourceLoad() {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.e(TAG, "onAdError, error code = " + errorCode + ", error msg = " + errorMsg);
                callLoadFail(
                        errorCode,
                        errorMsg
                );
            }
        });
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        // A missing ad object or null container makes the show return silently, without a failure
        // callback.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (saAllianceAd == null) {
                    return;
                }
                if (viewGroup == null) {
                    return;
                }
                // Clearing the container first leaves the splash as its only content.
                viewGroup.removeAllViews();
                saAllianceAd.showSplash(viewGroup);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The SDK splash is released on the UI thread after base cleanup; the cleared field makes
        // later readiness checks fail.
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (splashAd != null) {
                    splashAd.destroy();
                    splashAd = null;
                }
            }
        });
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // The caller waits at most 500 ms for the pool check; a timeout, exception or null result
        // all give AD_IS_NOT_READY.
        Future<MediationConstant.AdIsReadyStatus> future = ThreadUtils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (splashAd != null && loadResult)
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
        // Null or empty ecpm gives 0.0, otherwise the string is parsed as a double.
        return (ecpm != null && !ecpm.isEmpty()) ? Double.parseDouble(ecpm) : 0.0;
    }

    public boolean isClientBidding() {
        // True only when the base loader's bidding type equals 1.
        return getBiddingType() == 1;
    }
}
