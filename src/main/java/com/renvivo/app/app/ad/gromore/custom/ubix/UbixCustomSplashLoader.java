/*
 * Bridges a UMN splash ad into the mediation framework's custom splash loader. load checks the
 * slot and config and converts the accepted image size, then on the UI thread creates one
 * UMNSplashAd and calls loadAd. The mSplashAd field is created by the first load, reused by later
 * loads, drawn into a container by showAd and released by onDestroy. The listener turns SDK click,
 * dismiss, exposure, load and error events into base class callbacks, and both load and show
 * errors go out as load failures.
 */
package com.renvivo.app.app.ad.gromore.custom.ubix;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.renvivo.app.app.utils.log.ALog;
import com.renvivo.base.ext.lifecycle.KtxActivityManger;
import com.blankj.utilcode.util.ThreadUtils;
import com.bytedance.msdk.adapter.beizi.util.UIUtil;
import com.bytedance.pangle.wrapper.PluginActivityWrapper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.ubixnow.adtype.splash.api.UMNSplashAd;
import com.ubixnow.adtype.splash.api.UMNSplashInfo;
import com.ubixnow.adtype.splash.api.UMNSplashListener;
import com.ubixnow.adtype.splash.api.UMNSplashParams;
import com.ubixnow.core.api.UMNError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UbixCustomSplashLoader extends MediationCustomSplashLoader {

    /**
     * Null until the first load's UI-thread task runs and again after onDestroy; while it is null,
     * showAd does nothing.
     */
    private UMNSplashAd mSplashAd;
    private final String tag = "UbixGMSplashAdapter";

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        try {
            // A missing slot or config fails at once with code 1001, and an empty slot id with
            // code 1002.
            if (adSlot == null || serviceConfig == null) {
                callLoadFail(1001, "adSlot or  mediationCustomServiceConfig param error");
                return;
            }
            String spaceId = serviceConfig.getADNNetworkSlotId();
            if (TextUtils.isEmpty(spaceId)) {
                callLoadFail(1002, "spaceId is empty");
                return;
            }
            String customAdapterJson = serviceConfig.getCustomAdapterJson();
                ALog.INSTANCE.iToFile(tag,"customAdapterJson : " + serviceConfig.getCustomAdapterJson());
            // Parsed only to reject malformed adapter JSON
            if (!TextUtils.isEmpty(customAdapterJson)) {
                // A JSONException here reaches the catch and becomes code 1003.
                new JSONObject(customAdapterJson);
            }

            // The conversion runs before the UI-thread task, so the lambda only captures the
            // converted dp values.
            int px2dpWidth = UIUtil.px2dip(context, adSlot.getImgAcceptedWidth());
            int px2dpHeight = UIUtil.px2dip(context, adSlot.getImgAcceptedHeight());

            ThreadUtils.runOnUiThread(()->{
                // Only the first load builds the ad; later loads call loadAd again on the existing
                // instance and its listener.
                if (mSplashAd == null) {
                    Activity activity = null;
                    if (context instanceof PluginActivityWrapper) {
                        activity = ((PluginActivityWrapper) context).mOriginActivity;
                    }


                    Map<String,Object> extMap = new HashMap<>();
                    extMap.put("new_skip_style",true);

                    UMNSplashParams umnSplashParams = new UMNSplashParams.Builder()
                            .setSplashWidth(px2dpWidth)
                            .setSplashHeight(px2dpHeight)
                            .setSlotId(spaceId)
                            .setExtra(extMap)
                            .build();


                    // The ad is bound to the activity that KtxActivityManger reports as current,
                    // not to the context passed to load.
                    mSplashAd = new UMNSplashAd(KtxActivityManger.INSTANCE.getCurrentActivity(), umnSplashParams, new UMNSplashListener() {
                        @Override
                        public void onAdClicked() {
                            ALog.INSTANCE.eToFile(tag,"----onAdClicked");
                            callSplashAdClicked();
                        }

                        @Override
                        public void onAdDismiss(boolean b) {
                            ALog.INSTANCE.eToFile(tag,"----onAdDismiss");
                            callSplashAdDismiss();
                        }

                        @Override
                        public void onAdExposure() {
                            ALog.INSTANCE.eToFile(tag,"----onAdExposure");
                            // Exposure, not load success, is what the framework receives as the
                            // splash being shown.
                            callSplashAdShow();
                        }

                        @Override
                        public void onAdLoadSuccess(UMNSplashInfo umnSplashInfo) {
                            ALog.INSTANCE.eToFile(tag,"--onAdLoadSuccess isClientBidding : "+isClientBidding());
                            // With bidding type 1 the success carries the price from the ad's eCPM
                            // info through UbixCustomInit.getPrice; otherwise no price is sent.
                            if (isClientBidding()){
                                double price = UbixCustomInit.getPrice(mSplashAd.getEcpmInfo());
                                ALog.INSTANCE.iToFile(tag,"splash : ecpm : " + price);
                                callLoadSuccess(price);
                            }else {
                                callLoadSuccess();
                            }
                        }

                        @Override
                        public void onError(UMNError umnError) {
                            ALog.INSTANCE.eToFile(tag,"---onError code = "+umnError.code+", msg = "+umnError.msg);
                            callLoadFail(0, "code = "+umnError.code+", msg = "+umnError.msg);
                        }

                        @Override
                        public void showError(UMNError umnError) {
                            ALog.INSTANCE.eToFile(tag,"---showError code = "+umnError.code+", msg = "+umnError.msg);
                            // Show errors go through callLoadFail with code 0, the same path as
                            // load errors.
                            callLoadFail(0, "code = "+umnError.code+", msg = "+umnError.msg);
                        }
                    });
                }
                mSplashAd.loadAd();
            });


        }catch (Exception e){
            e.printStackTrace();
            // Catches failures of the synchronous checks, JSON parse and size conversion, reported
            // as code 1003 with the exception message.
            callLoadFail(1003, "unknown error :" + e.getMessage());
            return;
        }

    }

    @Override
    public void showAd(ViewGroup container) {
        // The container is only touched on the UI thread, and nothing is shown when no ad exists.
        ThreadUtils.runOnUiThread(()->{
            if (mSplashAd != null){
                mSplashAd.show(container);
            }
        });
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> map) {
        ALog.INSTANCE.iToFile(tag,"----receiveBidResult "+"win: " + win + ", winnerPrice: " + winnerPrice + ", loseReason: " + loseReason);
    }

    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void onDestroy() {
        // Releases and clears the ad so a later load starts with a new instance.
        super.onDestroy();
        if (mSplashAd != null){
            mSplashAd.destroy();
        }
        mSplashAd = null;
    }

}
