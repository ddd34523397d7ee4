/*
 * Bridges a splash ad from a separate SDK wrapper into the mediation custom-splash contract. load
 * validates the slot and config, then on the UI thread builds one SplashAd whose listener turns
 * its load, show, click and close events into the matching call* reports, and showAd later puts
 * that ad into the given container. Under client bidding the ad's eCPM goes out with the load
 * success, and receiveBidResult reports a win or a loss back through the same ad. mSplashAd is the
 * state shared by all three, so showAd and bid reporting do nothing until load has created it.
 */
package com.renvivo.app.app.ad.gromore.custom.huichuan;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.renvivo.app.app.ad.huichuan.ad.SplashAd;
import com.renvivo.app.app.ad.huichuan.interfaces.SplashAdListener;
import com.renvivo.app.app.utils.log.ALog;
import com.renvivo.parents.ad.custom.util.UIUtil;
import com.blankj.utilcode.util.ThreadUtils;
import com.bytedance.pangle.wrapper.PluginActivityWrapper;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.Map;

import org.json.JSONObject;

public class HcSplashAdapter extends MediationCustomSplashLoader {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Only the value 1 turns shake on; load turns it into the boolean passed to SplashAd.
     */
    private int shakeEnable = 1;//摇一摇开关，1 为开启
    private int shakeSensitivity = 11;//摇一摇灵敏度
    /**
     * None of these three settings is changed anywhere in this class, so every load uses these
     * defaults.
     */
    private int timeout = 5000;//开屏广告超时时长(ms)
    /**
     * Created on the first load and kept for the adapter's lifetime; showAd and receiveBidResult
     * both read it.
     */
    private SplashAd mSplashAd;
    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
        // With the blankj ThreadUtils, the UI-thread task runs inline when load is already on the
        // main thread and is posted otherwise; in the posted case, exceptions inside it are not
        // caught here.
        try {
            // 参数校验
            if ((adSlot == null) ||
                    (mediationCustomServiceConfig == null)) {
                // Codes 1001 to 1003 are local failures, while SDK-reported failures go out with
                // code 0 and the SDK code in the message.
                callLoadFail(1001, "adSlot or  mediationCustomServiceConfig param error");
                return;
            }
            String spaceId = mediationCustomServiceConfig.getADNNetworkSlotId();
            if (TextUtils.isEmpty(spaceId)) {
                callLoadFail(1002, "spaceId is empty");
                return;
            }

            ALog.INSTANCE.iToFile(TAG, "customAdapterJson : " + mediationCustomServiceConfig.getCustomAdapterJson());
            String customAdapterJson = mediationCustomServiceConfig.getCustomAdapterJson();
            // 仅解析以校验配置格式，格式错误时进入 catch
            if (!TextUtils.isEmpty(customAdapterJson))
                new JSONObject(customAdapterJson);

            // The slot sizes arrive in pixels and are converted to dp here, before the hop to the
            // UI thread, and then passed to loadAd.
            int widthPixels = UIUtil.px2dip(context,adSlot.getImgAcceptedWidth());
            int heightPixels = UIUtil.px2dip(context,adSlot.getImgAcceptedHeight());

            ThreadUtils.runOnUiThread(() -> {
                // A second load on the same adapter finds the ad already set, so it neither builds
                // nor loads again, and no load callback follows.
                if (mSplashAd == null) {
                    Activity activity = null;
                    if (context instanceof PluginActivityWrapper) {
                        PluginActivityWrapper pluginActivityWrapper = (PluginActivityWrapper) context;
                        activity = pluginActivityWrapper.mOriginActivity;
                    }
                    mSplashAd = new SplashAd(context, spaceId, (shakeEnable == 1), shakeSensitivity, timeout, new SplashAdListener() {
                        @Override
                        public void onAdShown() {
                            ALog.INSTANCE.eToFile(TAG,"----onAdShown");
                            callSplashAdShow();
                        }

                        @Override
                        public void onAdClicked() {
                            ALog.INSTANCE.dToFile(TAG,"SplashAd onAdClicked()");
                            callSplashAdClicked();
                        }

                        @Override
                        public void onAdTick(long tickTime) {

                        }

                        @Override
                        public void onAdLoadFailed(int code, String msg) {
                            ALog.INSTANCE.dToFile(TAG,"SplashAd onAdFailedToLoad() code : " + code);
                            // The mediation layer gets code 0, with the SDK's code and message
                            // kept in the text.
                            callLoadFail(0, "code = " + code + ", msg = " + msg);
                        }

                        @Override
                        public void onAdLoaded() {
                            ALog.INSTANCE.dToFile(TAG,"--onAdLoadSuccess isClientBidding : " + isClientBidding());
                            // A bidding type of 1 means client bidding, so the ad's own eCPM is
                            // passed as the bid price; otherwise success is reported without a
                            // price.
                            if (isClientBidding()) {
                                int price = mSplashAd.getECPM();
                                ALog.INSTANCE.dToFile(TAG,"splash : " + "ecpm : " + price);
                                callLoadSuccess(price);
                            } else {
                                callLoadSuccess();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            ALog.INSTANCE.dToFile(TAG,"SplashAd onAdClosed()");
                            callSplashAdDismiss();
                        }
                    });
                    mSplashAd.loadAd(widthPixels,heightPixels);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callLoadFail(1003, "unknown error :" + e.getMessage());
        }

    }

    @Override
    public void showAd(ViewGroup container) {
        // If load never created the ad, nothing is shown and no show callback fires.
        ThreadUtils.runOnUiThread(() -> {
            if(mSplashAd != null)mSplashAd.show(container);
        });
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        ALog.INSTANCE.dToFile(TAG,"----receiveBidResult win: " + win + ", winnerPrice: " + winnerPrice + ", loseReason: " + loseReason);
        // Without a loaded ad there is nothing to report through, so the result is dropped.
        if (mSplashAd == null) return;
        // The double winner price is truncated by the int cast, for example 12.9 becomes 12; a
        // loss also sends the ad's own eCPM.
        if (win) {
            mSplashAd.sendWinedEventReport((int)winnerPrice);
        } else {
            //失败时上报自身价格和竞胜价格
            mSplashAd.sendLostEventReport(mSplashAd.getECPM(), (int) winnerPrice);
        }
    }

    /**
     * Any bidding type other than 1 takes the plain callLoadSuccess path in the listener.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public void onDestroy() {
        // Only the parent's cleanup runs here; mSplashAd is left as it is.
        super.onDestroy();
    }
}
