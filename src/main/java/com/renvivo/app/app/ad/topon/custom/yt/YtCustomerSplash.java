/*
 * Adapts a splash ad from the SAAllianceAd SDK to the framework's custom splash adapter, for plain
 * loads and client-side bidding. startBiddingRequest raises isBidding and reuses
 * loadCustomNetworkAd, which checks the server keys, initialises through YtCommon and calls
 * startLoad. startLoad requests a splash with a 5000 ms timeout. Its callback stores the ad,
 * checks the price when bidding, reports the outcome and forwards show, click, skip and time-over
 * events. Unlike the other adapters, this one draws the ad into a caller-supplied ViewGroup, and
 * an SDK load timeout is a separate failure path.
 */
package com.renvivo.app.app.ad.topon.custom.yt;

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
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;

import java.util.Map;

public class YtCustomerSplash extends CustomSplashAdapter {

    private static final String TAG = "YtCustomerSplash";

    private String appId = "";
    private String slotId = "";

    /**
     * This is raised only by startBiddingRequest and never lowered here. It routes every load
     * outcome to either the bidding or the load listener.
     */
    private boolean isBidding = false;
    /**
     * A non-null value means ready. A rejected bid or destory clears it.
     */
    private SASplashAd splashAd;
    private SAAllianceAd saAllianceAd;

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        Log.i(TAG, "----开始加载开屏竞价广告----");
        // The flag must be raised before loading, because both the key check and callLoadError
        // read it.
        isBidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // Only the presence of each key is checked. Outside bidding, this failure is sent with an
        // empty error code.
        if (!serverExtra.containsKey("appid") || !serverExtra.containsKey("unitid")) {
            if (isBidding) {
                if (mBiddingListener != null) {
                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("appid or unitid is empty!"), null);
                }
            } else if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "appid or unitid is empty!");
            }
            return;
        }
        appId = (String) serverExtra.get("appid");
        // YtCommon receives the app id before startLoad creates any SDK object.
        YtCommon.initYouTuiADN(context, appId);
        slotId = (String) serverExtra.get("unitid");
        startLoad(context);
    }

    private void startLoad(Context context) {

        Log.i(TAG, "----加载优推开屏广告，slotId = " + slotId + "----");

        SAAllianceAdParams params = new SAAllianceAdParams();
        params.setPosId(slotId);

        // A non-Activity context fails with ERROR_TYPE_PARAMS, which a plain load reports as
        // "393217".
        if (context == null || !(context instanceof Activity)) {
            callLoadError(YtErrorType.ERROR_TYPE_PARAMS, "context is null or context not instanceof Activity");
            return;
        }

        // A new instance is created for each load. It replaces the previous one and is later used
        // by show.
        saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
        if (saAllianceAd == null) {
            Log.i(TAG, "----create SAAllianceAd fail----");
            callLoadError(YtErrorType.ERROR_TYPE_LOAD, "create SAAllianceAd fail");
            return;
        }

        SASplashAdLoadListener listener = new SASplashAdLoadListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "onAdError, slotId = " + slotId + ", error code = " + code + ", error msg = " + msg);
                // The SDK code is passed through unchanged. When bidding, only msg reaches the
                // framework.
                callLoadError(code, msg);
            }

            @Override
            public void onResourceLoad() {

            }

            @Override
            public void onSplashAdLoad(SASplashAd saSplashAd) {
                Log.i(TAG, "----onSplashAdLoad----");

                if (saSplashAd == null) {
                    callLoadError(YtErrorType.ERROR_TYPE_LOAD, "load fail, saSplashAd is null");
                    return;
                }

                // The ad is stored before the price check and cleared if the bid is rejected.
                splashAd = saSplashAd;

                if (isBidding) {

                    // A null or non-numeric price makes parseDouble throw, and the price stays 0.
                    // For example, "3.2" is bid at 3.2, while "0" is rejected by the check below.
                    double bidPrice = 0;
                    try {
                        bidPrice = Double.parseDouble(splashAd.getECPM());
                    } catch (Exception ignored) {
                    }

                    if (bidPrice <= 0) {
                        // Destroying the ad and nulling the field makes isAdReady false before the
                        // failure is reported with code 0.
                        splashAd.destroy();
                        splashAd = null;
                        callLoadError(0, "bid ecpm error!");
                        return;
                    }

                    if (mBiddingListener != null) {
                        Log.i(TAG, "----onC2SBiddingResultWithCache slotId = " + slotId + ", bidPrice：" + bidPrice + "----");
                        // YtBiddingNotice gets the SAAllianceAd and the parsed price. The result
                        // of startBid is reported with a null cache.
                        YtBiddingNotice splashBidding = new YtBiddingNotice(YtCustomerSplash.this.saAllianceAd, bidPrice);
                        ATBiddingResult atBiddingResult = splashBidding.startBid();
                        mBiddingListener.onC2SBiddingResultWithCache(atBiddingResult, null);
                    }
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                }

                // Time-over and skip both map to onSplashAdDismiss, so the framework sees a single
                // dismiss event either way.
                splashAd.setSplashAdInteractionListener(new SASplashAdInteractionListener() {
                    @Override
                    public void onAdTimeOver() {
                        Log.i(TAG, "onAdTimeOver");
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdDismiss();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "onAdShow");
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdShow();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "onAdClick");
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdClicked();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        Log.i(TAG, "onAdSkip");
                        if (mImpressionListener != null) {
                            mImpressionListener.onSplashAdDismiss();
                        }
                    }
                });
            }

            @Override
            public void onTimeOut() {
                // A timeout reported by the SDK is treated as a load failure with ERROR_TYPE_LOAD,
                // which is "393218" on a plain load.
                callLoadError(YtErrorType.ERROR_TYPE_LOAD, "load time out");
            }
        };

        // load timeout in milliseconds
        saAllianceAd.loadSASplashAd(params, null, 5000, listener);
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {

                // The container is emptied before the SDK draws into it. The activity argument is
                // not used, and a null container or a null SDK object makes the runnable do
                // nothing.
                if (saAllianceAd != null && viewGroup != null) {
                    viewGroup.removeAllViews();
                    saAllianceAd.showSplash(viewGroup);
                }
            }
        });
    }

    @Override
    public void destory() {
        // Only the splash ad is destroyed, and saAllianceAd is kept.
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
    public boolean isAdReady() {
        // This is true from a successful load until a rejected bid or destory clears the field.
        return splashAd != null;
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
        // A bid failure carries only msg. A plain load failure sends the code as a decimal string,
        // so ERROR_TYPE_LOAD becomes "393218".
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
