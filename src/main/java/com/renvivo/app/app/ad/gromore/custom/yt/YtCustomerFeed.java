/*
 * Adapts the alliance SDK's feed ads to the mediation SDK's custom native loader. load checks for
 * an Activity and creates an SAAllianceAd, which it keeps in a field. It then picks one of two
 * requests from the slot's render type: a self-rendered native feed ad, wrapped in a single
 * YtFeedNativeAd, or template express feed ads, each wrapped in a YtFeedExpressAd. The resulting
 * list goes to callLoadSuccess, and SDK errors go to callLoadFail with the SDK's code and message.
 */
package com.renvivo.app.app.ad.gromore.custom.yt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.alliance.ssp.ad.api.SAAllianceNativeFeedAdData;
import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAdLoadListener;
import com.alliance.ssp.ad.api.nativead.SANativeFeedAdLoadListener;
import com.renvivo.base.ext.util.CommonExtKt;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.ArrayList;
import java.util.List;

public class YtCustomerFeed extends MediationCustomNativeLoader {

    private static final String TAG = "YtCustomerNative";
    /**
     * Held after load returns and replaced on each load call.
     */
    private SAAllianceAd saAllianceAd;

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig customServiceConfig) {
        SAAllianceAdParams params = new SAAllianceAdParams();
        params.setPosId(customServiceConfig.getADNNetworkSlotId());
        // Only an Activity can be passed to createSAAllianceAd, so a null or non-Activity Context
        // fails with ERROR_CODE_NO_CONTEXT.
        if (context == null || !(context instanceof Activity)) {
            callLoadFail(ErrorType.ERROR_CODE_NO_CONTEXT, "please check context");
            return;
        }
        saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
        if (saAllianceAd == null) {
            callLoadFail(ErrorType.ERROR_CODE_LOAD_FAIL, "create SAAllianceAd fail");
            return;
        }
        // isNativeAd is checked first, so a slot for which both checks hold is loaded as a native
        // ad.
        if (isNativeAd()) {
            saAllianceAd.loadSANativeFeedAd(params, new SANativeFeedAdLoadListener() {
                @Override
                public void onNativeFeedAdLoad(SAAllianceNativeFeedAdData saAllianceNativeFeedAdData) {
                    if (saAllianceNativeFeedAdData == null) {
                        callLoadFail(ErrorType.ERROR_CODE_LOAD_FAIL, "load fail, saAllianceNativeFeedAdData is null");
                        return;
                    }
                    // The native callback delivers one ad, so the success list holds exactly one
                    // wrapper, which carries the slot and the context.
                    List<YtFeedNativeAd> ytFeedNativeAds = new ArrayList<>();
                    ytFeedNativeAds.add(new YtFeedNativeAd(saAllianceNativeFeedAdData, adSlot, context));
                    callLoadSuccess(ytFeedNativeAds);
                }

                @Override
                public void onResourceLoad() {

                }

                @Override
                public void onError(int code, String msg) {
                    Log.e(TAG, "onError, error code = " + code + ", error msg = " + msg);
                    callLoadFail(code, msg);
                }
            });
        } else if (isExpressRender()) {
            // Sizes come from the slot. A width of zero or less falls back to
            // CommonExtKt.getScreenWidth() and a negative height is clamped to 0, so a 0 by -1
            // slot becomes screen width by 0, while a height of 0 passes unchanged.
            int width = adSlot.getImgAcceptedWidth();
            int height = adSlot.getImgAcceptedHeight();
            if (width <= 0) {
                width = CommonExtKt.getScreenWidth();
            }
            if (height < 0) {
                height = 0;
            }
            params.setImageAcceptedWidth(width);
            params.setImageAcceptedHeight(height);
            saAllianceAd.loadSAExpressFeedAd(params, null, new SAExpressFeedAdLoadListener() {
                @Override
                public void onExpressFeedAdLoad(List<SAExpressFeedAd> list) {
                    // A null or empty list counts as a failure, so callLoadSuccess is reached only
                    // with at least one express ad.
                    if (list == null || list.isEmpty()) {
                        callLoadFail(ErrorType.ERROR_CODE_LOAD_FAIL, "load fail, SAExpressFeedAd is null");
                        return;
                    }
                    List<YtFeedExpressAd> ytFeedExpressAds = getFeedExpressAds(list, context, adSlot);
                    if (ytFeedExpressAds.isEmpty()) {
                        callLoadFail(ErrorType.ERROR_CODE_LOAD_FAIL, "create YtFeedExpressAd fail");
                        return;
                    }
                    callLoadSuccess(ytFeedExpressAds);
                }

                @Override
                public void onResourceLoad() {

                }

                @Override
                public void onError(int code, String msg) {
                    Log.e(TAG, "onError, error code = " + code + ", error msg = " + msg);
                    callLoadFail(code, msg);
                }
            });
        } else {
            // Slots that are neither native nor express render are only logged here.
            Log.e(TAG, "not available feed ad type");
        }
    }

    /**
     * Builds one wrapper per SDK ad in the SDK's order. Each ad's ECPM string is copied onto its
     * wrapper only under client bidding; otherwise setEcpm is not called.
     */
    private List<YtFeedExpressAd> getFeedExpressAds(List<SAExpressFeedAd> saExpressFeedAds, Context context, AdSlot adSlot) {
        List<YtFeedExpressAd> ytFeedExpressAds = new ArrayList<>();
        for (SAExpressFeedAd saExpressFeedAd : saExpressFeedAds) {
            YtFeedExpressAd ytFeedExpressAd = new YtFeedExpressAd(context, saExpressFeedAd, adSlot);
            if (isClientBidding()) {
                ytFeedExpressAd.setEcpm(saExpressFeedAd.getECPM());
            }
            ytFeedExpressAds.add(ytFeedExpressAd);
        }
        return ytFeedExpressAds;
    }

    /**
     * True only when getBiddingType() returns 1, which decides whether an ECPM is set on each
     * express wrapper.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }
}
