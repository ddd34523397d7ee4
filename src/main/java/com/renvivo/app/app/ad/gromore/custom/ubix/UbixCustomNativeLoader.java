/*
 * Adapts a native ad from a separate SDK to the mediation custom-native contract. load checks the
 * slot and config, then on the UI thread builds one UMNNativeAd with style 2 and the slot's size,
 * and calls loadAd. When the SDK reports a loaded bean, the adapter attaches an event listener to
 * it, wraps the result in one UbixNativeAd, and hands a one-item list to callLoadSuccess.
 * Exposure, click and close events reach the mediation layer through that wrapper, which is held
 * in ubixNativeAd. onDestroy clears both fields on the UI thread, after which the event callbacks
 * find null and do nothing.
 */
package com.renvivo.app.app.ad.gromore.custom.ubix;

import android.content.Context;
import android.text.TextUtils;

import com.renvivo.app.app.utils.log.ALog;
import com.blankj.utilcode.util.ThreadUtils;
import com.bytedance.msdk.adapter.beizi.util.LogUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.ubixnow.adtype.nativead.api.UMNNativeAd;
import com.ubixnow.adtype.nativead.api.UMNNativeAdBean;
import com.ubixnow.adtype.nativead.api.UMNNativeAdView;
import com.ubixnow.adtype.nativead.api.UMNNativeEventListener;
import com.ubixnow.adtype.nativead.api.UMNNativeListener;
import com.ubixnow.adtype.nativead.api.UMNNativeParams;
import com.ubixnow.core.api.UMNError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UbixCustomNativeLoader extends MediationCustomNativeLoader {
    private final String tag = "UbixCustomNativeAdapter";
    /**
     * The wrapper from the latest successful load; every event callback checks it for null because
     * onDestroy clears it.
     */
    private UbixNativeAd ubixNativeAd;
    /**
     * Created on the first load and reused by later loads; onLoaded uses a null value here to drop
     * results that arrive after destroy.
     */
    private UMNNativeAd mNativeAd;

    public UbixCustomNativeLoader(){

    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        try {
            // 参数校验
            if ((adSlot == null) || (mediationCustomServiceConfig == null)) {
                callLoadFail(1001, "adSlot or  mediationCustomServiceConfig param error");
                return;
            }

            String spaceId = mediationCustomServiceConfig.getADNNetworkSlotId();
            if (TextUtils.isEmpty(spaceId)) {
                callLoadFail(1002, "spaceId is empty");
                return;
            }

            // This config line is logged through LogUtil under a fixed tag rather than through
            // ALog.
            LogUtil.i("BeiZi_Log","customAdapterJson : " + mediationCustomServiceConfig.getCustomAdapterJson());
            String customAdapterJson = mediationCustomServiceConfig.getCustomAdapterJson();
            // 仅解析以校验配置格式，格式错误时进入 catch
            if (!TextUtils.isEmpty(customAdapterJson))
                new JSONObject(customAdapterJson);

            // The sizes are kept in pixels without dp conversion, and they are captured as finals
            // for the UI-thread task and the wrapper.
            final int width = adSlot.getImgAcceptedWidth();
            final int height = adSlot.getImgAcceptedHeight();

            // The blankj helper runs the task inline on the main thread and posts it otherwise; in
            // the posted case, exceptions inside the task escape the catch below.
            ThreadUtils.runOnUiThread(()->{
                if (mNativeAd == null) {

                    HashMap<String, Object> extra = new HashMap<>();
                    extra.put("jd_native_express_width",width);
                    // Integer arithmetic drops the fraction: a width of 1080 gives 5400 / 16,
                    // which is 337; the slot's height is not used for this key.
                    extra.put("jd_native_express_height",5 * width / 16);//高度按宽度的 5/16 计算

                    UMNNativeParams params = new UMNNativeParams.Builder().setSlotId(spaceId).setWidth(width).setHeight(height)
                            .setAdStyle(2).setExtra(extra).build();

                    // This view is created alongside the ad and later handed to the wrapper built
                    // in onLoaded.
                    UMNNativeAdView nativeAdView = new UMNNativeAdView(context);
                    mNativeAd = new UMNNativeAd(context, params, new UMNNativeListener() {
                        @Override
                        public void onError(UMNError umnError) {
                            ALog.INSTANCE.eToFile(tag,"---onError code = " + umnError.code + ", msg = " + umnError.msg);

                            // Failure goes out with code 0, and the SDK's code and message are
                            // kept in the text.
                            callLoadFail(0, "code = " + umnError.code + ", msg = " + umnError.msg);
                        }

                        @Override
                        public void onLoaded(UMNNativeAdBean nativeAd) {
                            ALog.INSTANCE.iToFile(tag,"----onLoaded spaceId: " + spaceId);
                            // If onDestroy has already cleared the ad, the result is dropped and
                            // neither success nor failure is reported.
                            if (mNativeAd == null) {
                                return;
                            }

                            nativeAd.setNativeEventListener(new UMNNativeEventListener() {
                                @Override
                                public void onAdExposure() {
                                    ALog.INSTANCE.eToFile(tag,"----onAdExposure");
                                    if (ubixNativeAd != null) {
                                        ubixNativeAd.callNativeAdShow();
                                    }
                                }

                                @Override
                                public void onAdClicked() {
                                    ALog.INSTANCE.eToFile(tag,"----onAdClicked");
                                    if (ubixNativeAd != null) {
                                        ubixNativeAd.callNativeAdClick();
                                    }
                                }

                                @Override
                                public void onAdClose() {
                                    ALog.INSTANCE.eToFile(tag,"----onAdClose");
                                    if (ubixNativeAd != null) {
                                        ubixNativeAd.callNativeAdClose();
                                    }
                                }

                            });

                            // The list always carries exactly one wrapper.
                            List<UbixNativeAd> mediationNativeManagers = new ArrayList<>();

                            // The price is read in every bidding mode, but it is applied only
                            // under client bidding.
                            double price = UbixCustomInit.getPrice(mNativeAd.getEcpmInfo());
                            ALog.INSTANCE.iToFile(tag,"mNativeAd : " + "ecpm : " + price);
                            ubixNativeAd = new UbixNativeAd(nativeAdView, width, height);
                            if (isClientBidding()) {
                                double finalPrice = price;
                                // A negative price is clamped to zero, for example -1 becomes 0,
                                // so no negative bid is set.
                                if(finalPrice < 0){
                                    finalPrice = 0;
                                }
                                ubixNativeAd.setBiddingPrice(finalPrice);
                            }

                            mediationNativeManagers.add(ubixNativeAd);
                            callLoadSuccess(mediationNativeManagers);


                        }
                    });
                }



                // This call sits outside the null check, so a repeat load reloads the same ad
                // object with its original listener and parameters.
                mNativeAd.loadAd();

            });
        } catch (Exception e) {
            e.printStackTrace();
            callLoadFail(1003, "unknown error :" + e.getMessage());
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        // The bid result is only logged; nothing is sent to the ad SDK.
        ALog.INSTANCE.iToFile(tag,"----receiveBidResult win: " + win + ", winnerPrice: " + winnerPrice + ", loseReason: " + loseReason);
    }

    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fields are cleared on the UI thread, the same thread where load assigned them.
        ThreadUtils.runOnUiThread(() -> {
            mNativeAd = null;
            ubixNativeAd = null;
        });
    }

}
