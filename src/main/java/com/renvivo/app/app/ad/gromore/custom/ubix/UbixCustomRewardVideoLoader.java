/*
 * Bridges a UMN reward video ad into the mediation framework's custom reward loader. load checks
 * the slot and config, then on the UI thread builds one UMNRewardAd whose listener turns each SDK
 * event into the matching call* callback of the base class. The rewardAd field is shared state:
 * load creates it once and reuses it, showAd plays it, and onDestroy releases and clears it. A
 * show therefore only works after a load has created the ad and before destroy. When the bidding
 * type is 1, a successful load also reports a price read from the ad's eCPM info.
 */
package com.renvivo.app.app.ad.gromore.custom.ubix;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.renvivo.app.app.utils.log.ALog;
import com.blankj.utilcode.util.ThreadUtils;
import com.bytedance.msdk.adapter.beizi.util.UIUtil;
import com.bytedance.pangle.wrapper.PluginActivityWrapper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.ubixnow.adtype.reward.api.UMNRewardAd;
import com.ubixnow.adtype.reward.api.UMNRewardListener;
import com.ubixnow.adtype.reward.api.UMNRewardParams;
import com.ubixnow.core.api.UMNError;
import com.ubixnow.core.bean.UMNAdInfo;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class UbixCustomRewardVideoLoader extends MediationCustomRewardVideoLoader {

    /**
     * Built lazily on the UI thread by the first load and kept until onDestroy; while it is null,
     * showAd does nothing.
     */
    private UMNRewardAd rewardAd;
    private final String tag = "UbixGMRewardVideoAdapter";

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        try {
            // Both arguments are needed for the slot id and image size, so a missing one fails at
            // once with code 1001.
            if (adSlot == null || serviceConfig == null) {
                callLoadFail(1001, "adSlot or  mediationCustomServiceConfig param error");
                return;
            }
            String spaceId = serviceConfig.getADNNetworkSlotId();
            // A null or empty slot id fails with code 1002 before any ad is built.
            if (TextUtils.isEmpty(spaceId)) {
                callLoadFail(1002, "spaceId is empty");
                return;
            }
            String customAdapterJson = serviceConfig.getCustomAdapterJson();
            ALog.INSTANCE.iToFile(tag,"customAdapterJson : " + serviceConfig.getCustomAdapterJson());
            // Parsed only to reject malformed adapter JSON
            if (!TextUtils.isEmpty(customAdapterJson)) {
                // A JSONException here jumps to the catch and is reported as code 1003.
                new JSONObject(customAdapterJson);
            }

            // Success or failure is reported only from the listener callbacks, not from load's
            // return.
            ThreadUtils.runOnUiThread(()->{
                // Only the first load builds the ad and its listener; later loads skip this block
                // and call loadAd again on the same instance.
                if (rewardAd == null) {
                    Context adContext = context;
                    // When a plugin wrapper is passed in, the ad gets the wrapped original
                    // activity, while the size conversion below still uses the context as passed.
                    if (context instanceof PluginActivityWrapper) {
                        adContext = ((PluginActivityWrapper) context).mOriginActivity;
                    }

                    // The slot's accepted image size is converted with UIUtil.px2dip before it
                    // goes into the UMN params.
                    int px2dpWidth = UIUtil.px2dip(context, adSlot.getImgAcceptedWidth());
                    int px2dpHeight = UIUtil.px2dip(context, adSlot.getImgAcceptedHeight());

                    UMNRewardParams umnSlotParams = new UMNRewardParams.Builder()
                            .setSlotId(spaceId)
                            .setRewardWidth(px2dpWidth)
                            .setRewardHeight(px2dpHeight)
                            .build();

                    rewardAd = new UMNRewardAd(adContext,umnSlotParams, new UMNRewardListener() {
                        @Override
                        public void onAdClicked() {
                            ALog.INSTANCE.eToFile(tag,"----onAdClicked");
                            callRewardVideoAdClick();
                        }

                        @Override
                        public void onAdDismiss() {
                            ALog.INSTANCE.eToFile(tag,"----onAdDismiss");
                            callRewardVideoAdClosed();
                        }

                        @Override
                        public void onAdShow() {
                            ALog.INSTANCE.eToFile(tag,"----onAdShow");
                            callRewardVideoAdShow();
                        }

                        @Override
                        public void onVideoPlayStart() {
                            ALog.INSTANCE.eToFile(tag,"----onVideoPlayStart");
                            callAdVideoCache();
                        }

                        @Override
                        public void onVideoPlayComplete() {
                            ALog.INSTANCE.eToFile(tag,"----onVideoPlayComplete");
                            callRewardVideoComplete();
                        }

                        @Override
                        public void onRewardVerify() {
                            ALog.INSTANCE.eToFile(tag,"----onRewardVerify");

                            // The UMN callback carries no reward details, so a fixed item is
                            // reported with amount 0, empty custom data and rewardVerify true,
                            // which marks the reward as verified.
                            callRewardVideoRewardVerify(new MediationRewardItem() {
                                @Override
                                public String getRewardName() {
                                    return "";
                                }

                                @Override
                                public float getAmount() {
                                    return 0;
                                }

                                @Override
                                public boolean rewardVerify() {
                                    return true;
                                }

                                @Override
                                public Map<String, Object> getCustomData() {
                                    return Collections.emptyMap();
                                }
                            });
                        }

                        @Override
                        public void onVideoSkip() {
                            ALog.INSTANCE.eToFile(tag,"----onVideoSkip");
                            callRewardVideoSkippedVideo();
                        }

                        @Override
                        public void onVideoPlayError(UMNError umnError) {
                            ALog.INSTANCE.eToFile(tag,"----onVideoPlayError code = "+umnError.code+", msg = "+umnError.msg);
                            // A playback error is reported both as a load failure with code 0 and
                            // the SDK's code and message, and as a reward video error.
                            callLoadFail(0, "code = "+umnError.code+", msg = "+umnError.msg);
                            callRewardVideoError();
                        }

                        @Override
                        public void onAdLoadSuccess(UMNAdInfo umnAdInfo) {
                            ALog.INSTANCE.eToFile(tag,"--onAdLoadSuccess isClientBidding : "+isClientBidding());
                            // With bidding type 1 the price comes from the ad's eCPM info through
                            // UbixCustomInit.getPrice and is passed to callLoadSuccess; otherwise
                            // success carries no price.
                            if (isClientBidding()){
                                double price = UbixCustomInit.getPrice(rewardAd.getEcpmInfo());
                                ALog.INSTANCE.iToFile(tag,"rewardVideo : ecpm : " + price);
                                callLoadSuccess(price);
                            }else {
                                callLoadSuccess();
                            }
                        }

                        @Override
                        public void onError(UMNError umnError) {
                            ALog.INSTANCE.eToFile(tag,"---onError code = "+umnError.code+", msg = "+umnError.msg);
                            // Every SDK load error maps to code 0, with the SDK's own code and
                            // message kept in the text.
                            callLoadFail(0, "code = "+umnError.code+", msg = "+umnError.msg);
                        }
                    });
                }
                rewardAd.loadAd();
            });


        }catch (Exception e){
            // Catches the JSON parse error and other exceptions from the synchronous checks,
            // reporting code 1003 with the exception message.
            e.printStackTrace();
            callLoadFail(1003, "unknown error :" + e.getMessage());
            return;
        }

    }

    @Override
    public void showAd(Activity activity) {
        // Showing also runs on the UI thread and does nothing if no ad was created or it was
        // already destroyed.
        ThreadUtils.runOnUiThread(()-> {
            if (rewardAd != null) {
                rewardAd.show(activity);
            }
        });


    }

    /**
     * Bid results are only logged; neither the win flag nor the prices reach the UMN ad.
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> map) {
        ALog.INSTANCE.iToFile(tag,"----receiveBidResult "+"win: " + win + ", winnerPrice: " + winnerPrice + ", loseReason: " + loseReason);
    }


    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void onDestroy() {
        // Releases the UMN ad and clears the field, so a later load builds a fresh ad and a later
        // showAd does nothing.
        super.onDestroy();
        if (rewardAd != null){
            rewardAd.destroy();
        }
        rewardAd = null;
    }

}
