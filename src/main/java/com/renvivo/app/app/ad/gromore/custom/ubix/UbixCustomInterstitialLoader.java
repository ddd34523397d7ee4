/*
 * Adapts an interstitial ad from a separate SDK to the mediation custom-interstitial contract.
 * load checks the slot and config, then, through a thread-pool helper, creates one
 * UMNInterstitalAd sized to the full screen in dp and calls loadAd on it. The ad's listener maps
 * load, error, exposure, click and dismiss events to the parent's call* reports. showAd shows the
 * loaded ad on the given activity only while it is still valid, and onDestroy releases it.
 * mInterstitalAd is the shared state: created lazily on the first load, reused by later loads and
 * cleared on destroy.
 */
package com.renvivo.app.app.ad.gromore.custom.ubix;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.renvivo.app.app.utils.log.ALog;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.msdk.adapter.beizi.util.ThreadUtils;
import com.bytedance.pangle.wrapper.PluginActivityWrapper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.ubixnow.adtype.interstital.api.UMNInterstitalAd;
import com.ubixnow.adtype.interstital.api.UMNInterstitalListener;
import com.ubixnow.adtype.interstital.api.UMNInterstitalParams;
import com.ubixnow.core.api.UMNError;
import com.ubixnow.core.bean.UMNAdInfo;

import java.util.Map;

import org.json.JSONObject;

public class UbixCustomInterstitialLoader extends MediationCustomInterstitialLoader {
    private final String tag = "UbixGMInterstitalAdapter";
    /**
     * Created in load, read by showAd, and destroyed and nulled in onDestroy.
     */
    private UMNInterstitalAd mInterstitalAd;


    public UbixCustomInterstitialLoader(){}

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        try {

            // 参数校验
            if ((adSlot == null) || (mediationCustomServiceConfig == null)) {
                // The local checks fail with codes 1001 and 1002; SDK errors from the listener are
                // reported with code 0.
                callLoadFail(1001, "adSlot or  mediationCustomServiceConfig param error");
                return;
            }

            String spaceId = mediationCustomServiceConfig.getADNNetworkSlotId();
            if (TextUtils.isEmpty(spaceId)) {
                callLoadFail(1002, "spaceId is empty");
                return;
            }

            ALog.INSTANCE.iToFile(tag, "customAdapterJson : " + mediationCustomServiceConfig.getCustomAdapterJson());
            String customAdapterJson = mediationCustomServiceConfig.getCustomAdapterJson();
            // 仅解析以校验配置格式，格式错误时进入 catch
            if (!TextUtils.isEmpty(customAdapterJson))
                new JSONObject(customAdapterJson);

            ThreadUtils.runOnUIThreadByThreadPool(()->{
                if (mInterstitalAd == null) {
                    Context mContext = context;
                    // The plugin wrapper is unwrapped so that the SDK receives the original
                    // activity; any other context is passed as it is.
                    if (context instanceof PluginActivityWrapper) {
                        PluginActivityWrapper pluginActivityWrapper = (PluginActivityWrapper) context;
                        mContext = pluginActivityWrapper.mOriginActivity;
                    }
                    // Screen size in pixels is converted to dp; with blankj SizeUtils, a 1080 px
                    // width at density 3 gives 1080 / 3 + 0.5, truncated to 360 dp.
                    UMNInterstitalParams params = new UMNInterstitalParams.Builder()
                            .setSlotId(spaceId).setInterstitalWidth(SizeUtils.px2dp(ScreenUtils.getScreenWidth()))
                            .setInterstitalHeight(SizeUtils.px2dp(ScreenUtils.getScreenHeight())).build();

                    mInterstitalAd = new UMNInterstitalAd(mContext, params, new UMNInterstitalListener() {
                        @Override
                        public void onAdLoadSuccess(UMNAdInfo umnAdInfo) {
                            ALog.INSTANCE.iToFile(tag,"----onLoaded isClientBidding : " + isClientBidding());
                            // Only under client bidding is the price from UbixCustomInit.getPrice
                            // on the ad's eCPM info attached to the success.
                            if (isClientBidding()) {
                                double price = UbixCustomInit.getPrice(mInterstitalAd.getEcpmInfo());
                                ALog.INSTANCE.iToFile("BeiZi_Log","interstitial : " + "price : " + price);
                                callLoadSuccess(price);
                            } else {
                                callLoadSuccess();
                            }
                        }

                        @Override
                        public void onError(UMNError umnError) {
                            ALog.INSTANCE.eToFile(tag,"---onError code = " + umnError.code + ", msg = " + umnError.msg);
                            // The SDK code and message are kept in the text, while the mediation
                            // code is 0.
                            callLoadFail(0, "code = " + umnError.code + ", msg = " + umnError.msg);
                        }

                        @Override
                        public void onAdDismiss() {
                            ALog.INSTANCE.iToFile(tag,"----onAdDismiss");
                            callInterstitialClosed();
                        }

                        @Override
                        public void onAdClicked() {
                            ALog.INSTANCE.iToFile(tag,"----onAdClicked");
                            callInterstitialAdClick();
                        }

                        @Override
                        public void onAdExposure() {
                            ALog.INSTANCE.iToFile(tag,"----onAdExposure");
                            // An exposure is what counts as the interstitial being shown to the
                            // mediation layer.
                            callInterstitialShow();
                        }

                        @Override
                        public void showError(UMNError umnError) {
                            ALog.INSTANCE.eToFile(tag,"---showError code = " + umnError.code + ", msg = " + umnError.msg);
                            callLoadFail(0, "code = " + umnError.code + ", msg = " + umnError.msg);
                        }
                    });
                }
                // This call sits outside the null check, so a repeat load reuses the existing ad
                // and its listener and loads it again.
                mInterstitalAd.loadAd();
            });

        } catch (Exception e) {
            e.printStackTrace();
            callLoadFail(1003, "unknown error :" + e.getMessage());
        }

    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        // The bid result is only logged; nothing is reported back to the ad SDK.
        ALog.INSTANCE.iToFile(tag,"----receiveBidResult win: " + win + ", winnerPrice: " + winnerPrice + ", loseReason: " + loseReason);
    }

    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void showAd(Activity activity) {
        // If the ad is not loaded or no longer valid, the method returns without showing and
        // without any callback.
        if(mInterstitalAd==null || !mInterstitalAd.isValid())return;
        mInterstitalAd.show(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is nulled after destroy so that a later load builds a fresh ad rather than
        // reusing a destroyed one.
        if(mInterstitalAd!=null)mInterstitalAd.destroy();
        mInterstitalAd = null;
    }

}
