/*
 * Adapts an interstitial ad from the SAAllianceAd SDK to the framework's custom interstitial
 * adapter, for both plain loads and client-side bidding. startBiddingRequest raises isBidding and
 * then takes the same path as a plain load. loadCustomNetworkAd checks the server keys and
 * initialises through YtCommon. startLoad then creates an SAAllianceAd bound to an Activity and
 * requests an interstitial. The load callback stores the ad and reports either a bid result or a
 * cache-loaded event, then forwards show, click, close and video events to the inherited
 * impression listener. Load failures all go through callLoadError, which reads the same flag, so
 * the flag must be set before loading starts.
 */
package com.renvivo.app.app.ad.topon.custom.yt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAd;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAdInteractionListener;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAdLoadListener;
import com.alliance.ssp.ad.api.interstitial.SAInterstitialAdVideoListener;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;

import java.util.Map;

public class YtCustomerInterstitial extends CustomInterstitialAdapter {

    private static final String TAG = "YtCustomerInterstitial";

    private String appId = "";
    /**
     * Both fields stay empty until loadCustomNetworkAd finds both keys, so getNetworkPlacementId
     * reports an empty id if that check failed.
     */
    private String slotId = "";

    /**
     * This is set only by startBiddingRequest, and nothing in this class sets it back to false. It
     * decides whether outcomes go to mBiddingListener as a bid or to mLoadListener as a plain
     * load.
     */
    private boolean isBidding = false;
    /**
     * A non-null value means ready, as isAdReady shows. A rejected bid or destory clears it.
     */
    private SAInterstitialAd interstitialAd;
    /**
     * Each startLoad call creates a new one. It performs the load and the show, and it is also
     * handed to YtBiddingNotice.
     */
    private SAAllianceAd saAllianceAd;

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // The flag has to be raised before loading so that the load callback and callLoadError
        // take the bidding branch. The biddingListener argument is not kept; results go to the
        // inherited mBiddingListener.
        isBidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // Only key presence is checked, so a key mapped to null passes and the cast below yields
        // null.
        if (!serverExtra.containsKey("appid") || !serverExtra.containsKey("unitid")) {
            callLoadError(YtErrorType.ERROR_TYPE_PARAMS, "appid or unitid is empty");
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
        Log.i(TAG, "----加载优推插屏广告，slotId = " + slotId + "----");
        params.setPosId(slotId);
        // A non-Activity context, such as an application context, fails with ERROR_TYPE_PARAMS. On
        // a plain load this is reported as the code string "393217" (0x60001).
        if (context == null || !(context instanceof Activity)) {
            callLoadError(YtErrorType.ERROR_TYPE_PARAMS, "context is null or context not instanceof Activity");
            return;
        }

        // The new object replaces any one held from an earlier load.
        saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
        if (saAllianceAd == null) {
            callLoadError(YtErrorType.ERROR_TYPE_LOAD, "create SAAllianceAd fail");
            return;
        }

        SAInterstitialAdLoadListener listener = new SAInterstitialAdLoadListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.e(TAG, "onAdError, error code = " + errorCode + ", error msg = " + errorMsg);
                // SDK codes are passed through unchanged. When bidding, only the message reaches
                // the framework, because ATBiddingResult.fail takes just the message.
                callLoadError(errorCode, errorMsg);
            }

            @Override
            public void onResourceLoad() {
            }

            @Override
            public void onInterstitialAdLoad(SAInterstitialAd saInterstitialAd) {

                if (saInterstitialAd == null) {
                    callLoadError(YtErrorType.ERROR_TYPE_LOAD, "load fail, saInterstitialAd is null");
                    return;
                }
                interstitialAd = saInterstitialAd;

                if (isBidding) {

                    // If the price string is null or not numeric, parseDouble throws. The
                    // exception is swallowed and the price stays 0, which the check below rejects.
                    // For example, "12.5" becomes 12.5 and is bid, while "-1" parses but is
                    // rejected.
                    double bidPrice = 0;
                    try {
                        bidPrice = Double.parseDouble(interstitialAd.getECPM());
                    } catch (Exception ignored) {
                    }

                    if (bidPrice <= 0) {
                        // A rejected bid destroys the ad and nulls the field, so isAdReady turns
                        // false. The failure is then reported with code 0.
                        interstitialAd.destroy();
                        interstitialAd = null;
                        callLoadError(0, "bid ecpm error!");
                        return;
                    }

                    if (mBiddingListener != null) {
                        // YtBiddingNotice is given the SAAllianceAd and the parsed price, and its
                        // startBid builds the result. The cache argument passed to the framework
                        // is null.
                        YtBiddingNotice biddingNotice = new YtBiddingNotice(YtCustomerInterstitial.this.saAllianceAd, bidPrice);
                        ATBiddingResult atBiddingResult = biddingNotice.startBid();
                        mBiddingListener.onC2SBiddingResultWithCache(atBiddingResult, null);
                    }
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                }

                // Listeners are attached only after a successful outcome, and each event checks
                // mImpressListener because that field may be null.
                interstitialAd.setInterstitialAdInteractionListener(new SAInterstitialAdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        Log.i(TAG, "onAdDismiss");
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdClose();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.i(TAG, "onSkippedVideo");
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdClose();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "onAdShow");
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdShow();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "onAdClick");
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdClicked();
                        }
                    }

                    @Override
                    public void onAdError(int code, String message) {
                        // Display errors go to the impression listener as video errors, with the
                        // code as a string, and not through callLoadError.
                        Log.e(TAG, "onAdError, error code = " + code + ", error msg = " + message);
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdVideoError(String.valueOf(code), message);
                        }
                    }
                });

                interstitialAd.setInterstitialAdVideoListener(new SAInterstitialAdVideoListener() {
                    @Override
                    public void onVideoStartPlay() {
                        Log.i(TAG, "onVideoStartPlay");
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdVideoStart();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.i(TAG, "onVideoComplete");
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdVideoEnd();
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        // Pause and video-load events are only logged.
                        Log.i(TAG, "onVideoPause");
                    }

                    @Override
                    public void onVideoError(int errorCode, String errorMsg) {
                        Log.e(TAG, "onAdError, error code = " + errorCode + ", error msg = " + errorMsg);
                        if (mImpressListener != null) {
                            mImpressListener.onInterstitialAdVideoError(String.valueOf(errorCode), errorMsg);
                        }
                    }

                    @Override
                    public void onVideoLoad() {
                        Log.i(TAG, "onVideoLoad");
                    }
                });
            }
        };

        saAllianceAd.loadSAInterstitialAd(params, listener);
    }

    @Override
    public void show(Activity activity) {
        // The show goes through saAllianceAd, the object that performed the load. If that object
        // or the activity is null, the runnable does nothing.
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
    public void destory() {
        // Only the interstitial is destroyed, and saAllianceAd is kept. Once the runnable has run,
        // isAdReady returns false.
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
    public boolean isAdReady() {
        // This is true once a load callback delivers a non-null ad that passes any bid price
        // check. The field is assigned before the check and cleared when the bid is rejected.
        return interstitialAd != null;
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

    private void callLoadError(int code, String msg) {
        // The channel is chosen by isBidding. A bid failure carries only msg, while a plain load
        // failure sends the code as a decimal string, so ERROR_TYPE_LOAD becomes "393218". Null
        // listeners are skipped without notice.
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
