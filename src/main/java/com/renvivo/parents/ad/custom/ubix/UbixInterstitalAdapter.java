/*
 * Loads and shows Ubix interstitial ads as an AnyThink custom interstitial adapter, in both normal
 * and client-side bidding modes. Each load first goes through the shared UbixInitManager. It then
 * builds a UMNInterstitalAd sized from the screen width and wires its callbacks to AnyThink's
 * load, impression and bidding listeners. startBiddingRequest switches the adapter into bidding
 * mode and reuses the normal load path, so the load-success callback decides whether to report a
 * cached load or a bid price. show and isAdReady act on the ad object kept from the last load
 * until destory clears it.
 */
package com.renvivo.parents.ad.custom.ubix;

import android.app.Activity;
import android.content.Context;

import com.renvivo.app.app.utils.log.ALog;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ubixnow.adtype.interstital.api.UMNInterstitalAd;
import com.ubixnow.adtype.interstital.api.UMNInterstitalListener;
import com.ubixnow.adtype.interstital.api.UMNInterstitalParams;
import com.ubixnow.core.api.UMNError;
import com.ubixnow.core.bean.UMNAdInfo;

import java.util.Map;

public class UbixInterstitalAdapter extends CustomInterstitialAdapter {
    private String tag = "UbixInterstitalAdapter";
    private UMNInterstitalAd mInterstitalAd;
    private ATBiddingListener biddingListener;
    /**
     * Once set by startBiddingRequest it stays true for this adapter instance, which routes load
     * success to the bidding listener.
     */
    private boolean isBidding = false;
    private String slotId;


    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtraMap, Map<String, Object> localExtra) {


        // The slot id comes from the unitid server extra and is also returned as the network
        // placement id.
        slotId = (String) serverExtraMap.get("unitid");
        ALog.INSTANCE.iToFile(tag, "----loadCustomNetworkAd slotId: " + slotId);
        try {
            // The ad is created only inside onSuccess, which the init manager calls from its task
            // on the UI thread, so loading waits for that posted task to run.
            UbixInitManager.getInstance().initSDK(context, serverExtraMap, new UbixInitCallback() {
                @Override
                public void onSuccess() {
                    // Width is the screen width in dp minus 50, and height is 1.5 times that; for
                    // example, a 360 dp wide screen gives 310 by 465.
                    int width = SizeUtils.px2dp(ScreenUtils.getScreenWidth());
                    width -= 50;
                    int height = width * 3 / 2;
                    ALog.INSTANCE.iToFile(tag, "----loadCustomNetworkAd width: " + width + ", height: " + height);
                    UMNInterstitalParams params = new UMNInterstitalParams.Builder()
                            .setSlotId(slotId)
                            .setInterstitalWidth(width)
                            .setInterstitalHeight(height)
                            .closeAfterClick(true)
                            .build();
                    mInterstitalAd = new UMNInterstitalAd(context, params, new UMNInterstitalListener() {

                        @Override
                        public void onAdClicked() {
                            ALog.INSTANCE.iToFile(tag, "----onAdClicked");
                            if (mImpressListener != null) {
                                mImpressListener.onInterstitialAdClicked();
                            }

                        }


                        @Override
                        public void onAdDismiss() {
                            ALog.INSTANCE.iToFile(tag, "----onAdDismiss");
                            if (mImpressListener != null) {
                                mImpressListener.onInterstitialAdClose();
                            }
                        }

                        @Override
                        public void onAdExposure() {
                            ALog.INSTANCE.iToFile(tag, "----onAdExposure");
                            if (mImpressListener != null) {
                                mImpressListener.onInterstitialAdShow();
                            }

                        }

                        @Override
                        public void onAdLoadSuccess(UMNAdInfo umnAdInfo) {
                            ALog.INSTANCE.iToFile(tag, "----onLoaded slotId: " + slotId);

                            // In normal mode a successful load goes to mLoadListener; otherwise,
                            // if a bidding listener is present, the ad's eCPM is submitted as a
                            // bid with the ad kept in cache.
                            if (!isBidding && mLoadListener != null) {
                                mLoadListener.onAdCacheLoaded();
                            } else {
                                if (biddingListener != null) {
                                    double ecpm = 0.0;
                                    try {
                                        // An eCPM that is missing or not a number leaves the bid
                                        // at 0.0 instead of failing the load.
                                        ecpm = Double.parseDouble(mInterstitalAd.getEcpmInfo().getEcpm());
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    ALog.INSTANCE.iToFile(tag, "----UbixAdapter onAdLoadSuccess ecpm " + ecpm);

                                    // The price is reported in RMB cents.
                                    ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB_CENT;
                                    // The current time in milliseconds serves as the bid's serial
                                    // number.
                                    String serialNum = System.currentTimeMillis() + "";
                                    biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(ecpm, serialNum
                                            ,null, currency), null);
                                }
                            }
                        }

                        @Override
                        public void onError(UMNError umnError) {
                            ALog.INSTANCE.eToFile(tag, "---onError isBidding： " + isBidding + " " + umnError);
                            // Load errors are reported through the base adapter's failure notifier
                            // in both normal and bidding modes.
                            notifyATLoadFail(umnError.code, umnError.msg);
                        }

                        @Override
                        public void showError(UMNError umnError) {
                            // Display failures are forwarded to the impression listener as a video
                            // error.
                            ALog.INSTANCE.eToFile(tag, "---showError isBidding： " + isBidding + " " + umnError);
                            if (mImpressListener != null) {
                                mImpressListener.onInterstitialAdVideoError(umnError.code, umnError.msg);
                            }
                        }
                    });
                    // Loading starts only after the ad object is assigned, so callbacks that read
                    // mInterstitalAd see this instance.
                    mInterstitalAd.loadAd();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Only exceptions thrown synchronously in this method reach this catch; failures
            // inside the posted init task or the SDK callbacks do not.
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "e : " + e);
            }
        }
    }

    @Override
    public void destory() {
        // The field is set to null after destroying, so isAdReady then reports false and show does
        // nothing.
        if (mInterstitalAd != null) {
            mInterstitalAd.destroy();
        }

        mInterstitalAd = null;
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
    public void show(Activity activity) {
        ALog.INSTANCE.iToFile(tag, "----show");
        // Display is posted to the main thread and is skipped if the ad was destroyed before the
        // task runs.
        postOnMainThread(() -> {
            if (mInterstitalAd != null) {
                mInterstitalAd.show(activity);
            }
        });
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra,
                                       Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        ALog.INSTANCE.iToFile(tag, "----startBiddingRequest ");
        // Bidding state must be set before loading, because the load-success callback reads both
        // fields to choose its path.
        isBidding = true;
        this.biddingListener = biddingListener;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    @Override
    public boolean isAdReady() {
        // Before any load, or after destory, the adapter is not ready.
        if (mInterstitalAd != null) {
            return mInterstitalAd.isValid();
        }
        return false;
    }


}
