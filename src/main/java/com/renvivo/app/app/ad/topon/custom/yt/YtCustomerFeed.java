/*
 * Adapts the network's feed ads to AnyThink's custom native interface, for plain loads and
 * client-side bidding. A request reads appid, unitid and partnertype from the server extras and
 * optional key_width and key_height from the local extras, initializes the SDK, then loads through
 * an SAAllianceAd created from an Activity. partnertype picks the path: "express" loads template
 * ads that must render before any result is reported, "native" wraps the data at once, and any
 * other value fails. The isBidding flag routes results to the bidding listener with a
 * YtBiddingNotice or to the load listener, and nativeAd holds the wrapped ad until destroy.
 */
package com.renvivo.app.app.ad.topon.custom.yt;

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
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import java.util.List;
import java.util.Map;

public class YtCustomerFeed extends CustomNativeAdapter {

    private static final String TAG = "YtCustomerFeed";
    private SAAllianceAd saAllianceAd;
    /**
     * Wrapped ad built by either load path; it is handed to the listeners and released in destory.
     */
    private CustomNativeAd nativeAd;
    private String appId = "";
    private String slotId = "";
    /**
     * Stays empty unless partnertype is supplied, and an empty value sends startAdLoad to its
     * failure branch.
     */
    private String slotType = "";
    /**
     * Parsed sizes persist on the instance, so a later request without key_width keeps the earlier
     * value.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Once set to true, nothing in this class resets it.
     */
    private boolean isBidding = false;

    /**
     * 竞价请求入口
     * @param serverExtras 服务端信息
     * @param localExtras 本地信息
     * @param listener 竞价监听
     */
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras,
                                       ATBiddingListener listener) {
        // Set before loading so that failures and results take the bidding path through the
        // inherited mBiddingListener rather than the listener argument.
        isBidding = true;
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }

    /**
     * 设置GDPR数据授权用户信息
     *
     * @param context     Context
     * @param consent     是否授权
     * @param isEUTraffic 流量是否是欧盟的流量
     */
    @Override
    public boolean setUserDataConsent(Context context, boolean consent, boolean isEUTraffic) {
        // Returns false for every consent call and ignores its arguments.
        return false;
    }

    /**
     * 广告请求入口
     *
     * @param serverExtras 服务端信息
     * @param localExtras 本地信息
     */
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        if (!serverExtras.containsKey("appid") || !serverExtras.containsKey("unitid")) {
            if (isBidding) {
                // In bidding mode callLoadError sends a failed bid result; the plain-load branch
                // below passes an empty error code instead.
                callLoadError(0, "appid or unitid is empty!");
            } else if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "appid or unitid is empty!");
            }
        } else {
            appId = (String) serverExtras.get("appid");
            YtCommon.initYouTuiADN(context, appId);
            if (serverExtras.containsKey("partnertype")) {
                // Any value type is accepted through toString, but only the exact texts express or
                // native lead to a load.
                slotType = serverExtras.get("partnertype").toString();
            }
            // Each size is parsed in its own try, so a bad key_width still lets key_height be
            // read; a value such as "abc" is caught and leaves the field at its previous value, 0
            // on a first request.
            try {
                if (localExtras.containsKey("key_width")) { //非数字时解析失败
                    width = Integer.parseInt(localExtras.get("key_width").toString());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                if (localExtras.containsKey("key_height")) { //非数字时解析失败
                    height = Integer.parseInt(localExtras.get("key_height").toString());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            slotId = (String) serverExtras.get("unitid");
            startAdLoad(context);
        }
    }

    private void startAdLoad(final Context context) {
        SAAllianceAdParams params = new SAAllianceAdParams();
        Log.i(TAG, "----加载优推原生广告，slotId = " + slotId + ", 类型 = " + slotType + ", 宽度 = " + width + "----");

        //【必填】set SS 后台的广告位 ID
        params.setPosId(slotId);

        // The SDK needs an Activity; a null or non-Activity context fails with 393217.
        if (context != null && context instanceof Activity) {
            //【必填】create SAAllianceAd， Context 必须为 Activity
            saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
            if (saAllianceAd == null) {
                callLoadError(393218, "create SAAllianceAd fail");
                return;
            }

            switch (slotType) {
                case "express":
                    // Example: with no key_width, width stays 0 and the screen width is used; a
                    // key_height of -5 becomes 0, while 0 or any positive height passes unchanged.
                    if (width <= 0) {
                        width = CommonExtKt.getScreenWidth();
                    }
                    if (height < 0) {
                        height = 0;
                    }

                    // An exception while setting image sizes is logged, and the express load still
                    // goes ahead.
                    try {
                        params.setImageAcceptedWidth(width);
                        params.setImageAcceptedHeight(height);
                    } catch (Exception e) {
                        Log.e(TAG, "set params error");
                        e.printStackTrace();
                    }
                    loadExpressAd(context, params);
                    break;
                case "native":
                    loadNativeAd(context, params);
                    break;
                default:
                    // Also reached when partnertype is absent, since slotType then stays empty.
                    callLoadError(393217, "unavailable slot type");
                    break;
            }
        } else {
            callLoadError(393217, "context is null or context not instanceof Activity");
        }
    }

    private void loadExpressAd(Context context, SAAllianceAdParams params) {
        //【必填】load express
        saAllianceAd.loadSAExpressFeedAd(params, null, new SAExpressFeedAdLoadListener() {
            @Override
            public void onExpressFeedAdLoad(List<SAExpressFeedAd> ads) {
                // A null or empty list fails with 393218.
                if (ads == null || ads.isEmpty()) {
                    callLoadError(393218, "load fail, ad list is null");
                    return;
                }

                //【选填】render express
                for (SAExpressFeedAd expressFeedAd : ads) {
                    // Each ad gets its own YtFeedExpressAd, and no result is reported until its
                    // render listener fires.
                    nativeAd = new YtFeedExpressAd(context, expressFeedAd, new YtFeedExpressAd.ExpressAdRenderListener() {
                        @Override
                        public void onRenderSuccess() {
                            Log.i(TAG, "express render success");
                            // The bid is built only after a successful render, from this ad's
                            // eCPM; e.g. "120" bids 120.0 RMB cents, while an unparsable or
                            // non-positive value fails the bid.
                            if (isBidding) {
                                double bidPrice = 0.0;
                                try {
                                    bidPrice = Double.parseDouble(expressFeedAd.getECPM());
                                } catch (Exception e) {
                                }
                                if (bidPrice <= 0) {
                                    callLoadError(0, "bid ecpm error!");
                                    return;
                                }
                                if (mBiddingListener != null) {
                                    YtBiddingNotice notice = new YtBiddingNotice(saAllianceAd, bidPrice);
                                    mBiddingListener.onC2SBiddingResultWithCache(notice.startBid(), nativeAd);
                                }
                            } else {
                                if (mLoadListener != null) {
                                    mLoadListener.onAdCacheLoaded(nativeAd);
                                }
                            }
                        }

                        @Override
                        public void onRenderFail(int code, String msg) {
                            // Render failures go through callLoadError, so bidding mode reports
                            // them to mBiddingListener.
                            callLoadError(code, msg);
                        }
                    });
                }
            }

            @Override
            public void onResourceLoad() {
            }

            @Override
            public void onError(int error, String msg) {
                Log.e(TAG, "onAdError, error code = " + error + ", error msg = " + msg);
                callLoadError(error, msg);
            }
        });
    }

    private void loadNativeAd(Context context, SAAllianceAdParams params) {
        //【必填】load native
        saAllianceAd.loadSANativeFeedAd(params, new SANativeFeedAdLoadListener() {
            @Override
            public void onNativeFeedAdLoad(SAAllianceNativeFeedAdData ad) {
                Log.i(TAG, "onNativeFeedAdLoad");
                if (ad == null) {
                    callLoadError(393218, "load fail, ad list is null");
                    return;
                }
                // Native data is wrapped at once, with no render step, and reported directly; its
                // eCPM follows the same positive-value rule as the express path.
                nativeAd = new YtFeedNativeAd(context, ad);

                if (isBidding) {
                    double bidPrice = 0.0;
                    try {
                        bidPrice = Double.parseDouble(ad.getECPM());
                    } catch (Exception e) {
                    }
                    if (bidPrice <= 0) {
                        callLoadError(0, "bid ecpm error!");
                        return;
                    }
                    if (mBiddingListener != null) {
                        YtBiddingNotice notice = new YtBiddingNotice(saAllianceAd, bidPrice);
                        mBiddingListener.onC2SBiddingResultWithCache(notice.startBid(), nativeAd);
                    }
                } else {
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded(nativeAd);
                    }
                }
            }

            @Override
            public void onResourceLoad() {

            }

            @Override
            public void onError(int error, String msg) {
                Log.e(TAG, "onAdError, error code = " + error + ", error msg = " + msg);
                // SDK load errors pass their own code and message straight to callLoadError.
                callLoadError(error, msg);
            }
        });
    }

    /**
     * 销毁回调
     */
    @Override
    public void destory() {
        // The release is handed to ThreadUtils.runOnUIThread; only nativeAd is destroyed and
        // cleared, while saAllianceAd keeps its reference.
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (nativeAd != null) {
                    nativeAd.destroy();
                    nativeAd = null;
                }
            }
        });
    }

    /**
     * 获取网络ADN名称，用于上报
     */
    @Override
    public String getNetworkName() {
        return YtCommon.getYouTuiName();
    }

    /**
     * 获取网络广告位ID，用于上报
     */
    @Override
    public String getNetworkPlacementId() {
        // Empty until a request carrying a unitid has been made.
        return slotId;
    }

    /**
     * 获取网络SDK版本号，用于上报
     */
    @Override
    public String getNetworkSDKVersion() {
        return YtCommon.getYouTuiSdkVersion();
    }

    /**
     * 回调请求失败信息
     */
    private void callLoadError(int error, String msg) {
        // Bidding failures carry only the message; plain loads receive the code as a decimal
        // string, e.g. 393217 becomes "393217".
        if (isBidding) {
            if (mBiddingListener != null) {
                mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null);
            }
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(String.valueOf(error), msg);
            }
        }
    }
}
