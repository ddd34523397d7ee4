/*
 * Adapts a splash ad SDK to AnyThink's custom splash adapter. After UbixInitManager reports
 * success, it reads the splash height from localExtras, sizes the ad in dp against the screen
 * width, and loads a UMNSplashAd bound to the current activity. As in the other adapters,
 * startBiddingRequest sets isBidding so that a successful load goes to the bidding listener with
 * the eCPM instead of to mLoadListener. Display events are forwarded to mImpressionListener, while
 * show, isAdReady and destory act on the single ubixSplashAd field.
 */
package com.renvivo.parents.ad.custom.ubix;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.renvivo.base.ext.lifecycle.KtxActivityManger;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ubixnow.adtype.splash.api.UMNSplashAd;
import com.ubixnow.adtype.splash.api.UMNSplashInfo;
import com.ubixnow.adtype.splash.api.UMNSplashListener;
import com.ubixnow.adtype.splash.api.UMNSplashParams;
import com.ubixnow.core.api.UMNError;

import java.util.HashMap;
import java.util.Map;

public class UbixSplashAdapter extends CustomSplashAdapter {
    /**
     * Replaced on every successful init and null until the first one.
     */
    private UMNSplashAd ubixSplashAd;
    private String tag = "UbixSplashAdapter";
    private boolean isBidding = false;
    private ATBiddingListener biddingListener;


    private String slotId;

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        Log.e(tag, "----show");
        // Needs a completed load. The ad is shown inside the container that is passed in, and the
        // activity argument is not used.
        ubixSplashAd.show(viewGroup);
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        Log.e(tag, "----startBiddingRequest ");
        // The flag and listener are stored before loading because the load callback reads both.
        isBidding = true;
        this.biddingListener = biddingListener;
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;
    }


    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {

        // unitid is cast outside the try, so a non-String value throws to the caller.
        slotId = (String) serverExtras.get("unitid");

        Log.e(tag, "----loadCustomNetworkAd slotId: " + slotId);

        try {
            UbixInitManager.getInstance().initSDK(context, serverExtras, new UbixInitCallback() {
                @Override
                public void onSuccess() {
                    int width = ScreenUtils.getScreenWidth();
                    // Height defaults to 0 when key_height is absent, so a splash with no height
                    // extra requests a height of 0 dp.
                    int height = 0;
                    try {
                        if (localExtras.containsKey("key_height")) {
                            height = Integer.parseInt(localExtras.get("key_height").toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError("", "e : " + e.getMessage());
                            return;
                        }
                    }


                    Map<String, Object> extra = new HashMap<>();
                    // This flag is passed to the SDK through the params unchanged.
                    extra.put("new_skip_style",true);
                    UMNSplashParams params = new UMNSplashParams.Builder()
                            .setSlotId(slotId)
                            .setSplashHeight(SizeUtils.px2dp(height))
                            .setSplashWidth(SizeUtils.px2dp(width))
                            .setExtra(extra)
                            .build();

                    // The ad is created with the activity tracked by KtxActivityManger, not with
                    // the context passed to the load, so it is tied to whichever activity is
                    // current when init succeeds.
                    ubixSplashAd = new UMNSplashAd(KtxActivityManger.INSTANCE.getCurrentActivity(), params, new UMNSplashListener() {
                        @Override
                        public void onAdLoadSuccess(UMNSplashInfo splashInfo) {
                            Log.e(tag, "--onAdLoadSuccess isBidding：" + isBidding);
                            // In bidding mode, or with no load listener, the price goes to the
                            // bidding listener if one is present; otherwise mLoadListener is told
                            // the ad is cached.
                            if (isBidding || mLoadListener == null) {
                                if (biddingListener != null) {
                                    double  price = 0;
                                    try {
                                        // Any failure while getting or parsing the ecpm leaves the
                                        // price at 0, which is reported in RMB cents.
                                        price = Double.parseDouble(ubixSplashAd.getEcpmInfo()
                                                .getEcpm());
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    Log.e(tag, "----UbixAdapter onAdLoadSuccess ecpm " + price);
                                    ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
                                    String requestId = System.currentTimeMillis() + "";
                                    // The request id is the current time in milliseconds. No ad
                                    // object is attached, so the ad stays in ubixSplashAd.
                                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, requestId, null, currency), null);
                                }
                            } else {
                                mLoadListener.onAdCacheLoaded();
                            }
                        }

                        @Override
                        public void onError(UMNError umnError) {
                            Log.e(tag, "---onError isBidding： " + isBidding + " " + umnError.msg);
                            notifyATLoadFail(umnError.code, umnError.msg);
                        }

                        @Override
                        public void onAdClicked() {
                            Log.e(tag, "----onAdClicked");
                            if (mImpressionListener != null) {
                                mImpressionListener.onSplashAdClicked();
                            }
                        }

                        @Override
                        public void onAdExposure() {
                            Log.e(tag, "----onAdExposure");
                            if (mImpressionListener != null) {
                                mImpressionListener.onSplashAdShow();
                            }
                        }

                        @Override
                        public void onAdDismiss(boolean b) {
                            Log.e(tag, "----onAdDismiss");
                            if (mImpressionListener != null) {
                                mImpressionListener.onSplashAdDismiss();
                            }
                        }

                        @Override
                        public void showError(UMNError umnError) {
                            Log.e(tag, "---showError isBidding： " + isBidding + " " + umnError);
                            // Show errors are wrapped in ShowError and forwarded only when both
                            // the listener and the error are non-null.
                            if (mImpressionListener != null && umnError != null) {
                                ShowError e=new ShowError(umnError.code,umnError.msg);
                                mImpressionListener.onSplashAdShowFail(e);
                            }
                        }
                    });
                    ubixSplashAd.loadAd();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // Catches exceptions from the initSDK call. Unlike the other adapters, the message
            // uses the exception's getMessage, which can be null.
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "e : " + e.getMessage());
            }
        }

    }


    @Override
    public void destory() {
        if (ubixSplashAd != null) {
            // The destroy call runs 100 ms later on a Handler bound to the calling thread's Looper
            // and reads ubixSplashAd at that time. The field itself is not cleared.
            new Handler().postDelayed(() -> {
                ubixSplashAd.destroy();
            }, 100);

        }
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

    @Override
    public boolean isAdReady() {
        // Returns false until a load has created the ad; after that, the SDK's isValid decides.
        if (ubixSplashAd != null) {
            return ubixSplashAd.isValid();
        }
        return false;
    }

}
