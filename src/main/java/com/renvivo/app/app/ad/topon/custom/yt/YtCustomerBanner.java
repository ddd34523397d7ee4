/*
 * Adapts the network's banner ad to AnyThink's custom banner interface for both plain loads and
 * client-side bidding. A request reads appid and unitid from the server extras, initializes the
 * SDK, then loads a banner through an SAAllianceAd created from an Activity. The isBidding flag,
 * set before loading, decides whether each later success or failure goes to the bidding listener
 * with a YtBiddingNotice or to the load listener. After loading, the adapter keeps the SDK ad for
 * show, click and close events and for destroy, and keeps the view that getBannerView returns.
 */
package com.renvivo.app.app.ad.topon.custom.yt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alliance.ssp.ad.api.SAAllianceAd;
import com.alliance.ssp.ad.api.SAAllianceAdParams;
import com.alliance.ssp.ad.api.SAAllianceAdSdk;
import com.alliance.ssp.ad.api.banner.SABannerAd;
import com.alliance.ssp.ad.api.banner.SABannerAdInteractionListener;
import com.alliance.ssp.ad.api.banner.SABannerAdLoadListener;
import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;

import java.util.Map;

/**
 * 优推ADN的横幅广告适配器
 */
public class YtCustomerBanner extends CustomBannerAdapter {

    private static final String TAG = "YtCustomerBanner";
    private String appId = "";
    private String slotId = "";
    /**
     * SDK handle created on each load; YtBiddingNotice keeps it to report auction results.
     */
    private SAAllianceAd saAllianceAd;
    private SABannerAd bannerAd;
    /**
     * View handed to mediation; null until a load callback has set it.
     */
    private View bannerView;
    /**
     * Once set to true, nothing in this class resets it for this instance.
     */
    private boolean isBidding = false;

    /**
     * 竞价请求入口
     *
     * @param serverExtras 服务端信息
     * @param localExtras  本地信息
     * @param listener     竞价监听
     */
    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras,
                                       ATBiddingListener listener) {
        // Must be set before loading so that failures and results take the bidding path; they go
        // through the inherited mBiddingListener, not the listener argument.
        isBidding = true;
        loadCustomNetworkAd(context, serverExtras, localExtras);
        // The bid outcome always arrives later through callbacks; this method itself returns true
        // in every case.
        return true;
    }

    /**
     * 广告请求入口
     *
     * @param serverExtras 服务端信息
     * @param localExtras  本地信息
     */
    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // Only key presence is checked; a non-String value would make the casts below throw
        // ClassCastException.
        if (!serverExtras.containsKey("appid") || !serverExtras.containsKey("unitid")) {
            if (isBidding) {
                if (mBiddingListener != null) {
                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("appid or unitid is empty!"), null);
                }
            } else if (mLoadListener != null) {
                // In a plain load this error carries an empty code, unlike callLoadError, which
                // passes a numeric one.
                mLoadListener.onAdLoadError("", "appid or unitid is empty!");
            }
        } else {
            appId = (String) serverExtras.get("appid");
            // The SDK is initialized on every request, before the placement ID is read and the
            // load starts.
            YtCommon.initYouTuiADN(context, appId);
            slotId = (String) serverExtras.get("unitid");
            startAdLoad(context);
        }
    }

    private void startAdLoad(Context context) {
        SAAllianceAdParams params = new SAAllianceAdParams();
        Log.i(TAG, "----加载优推横幅广告，slotId = " + slotId + "----");

        //【必填】set SS 后台的广告位 ID
        params.setPosId(slotId);

        // The SDK needs an Activity; a null or non-Activity context fails at once with code
        // 393217.
        if (context != null && context instanceof Activity) {
            //【必填】create SAAllianceAd， Context 必须为 Activity
            saAllianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
            if (saAllianceAd == null) {
                callLoadError(393218, "create SAAllianceAd fail");
                return;
            }

            saAllianceAd.loadSABannerAd(params, null, new SABannerAdLoadListener() {
                @Override
                public void onBannerAdLoad(SABannerAd ad, View view) {
                    if (ad == null) {
                        callLoadError(393218, "load fail, SABannerAd is null");
                        return;
                    }

                    bannerAd = ad;
                    if (isBidding) {
                        // Example: getECPM returning "85" gives a bid of 85.0 RMB cents; "abc",
                        // null, "0" or "-3" all leave bidPrice at or below 0, and the bid fails.
                        double bidPrice = 0.0;
                        try {
                            bidPrice = Double.parseDouble(bannerAd.getECPM());
                        } catch (Exception e) {
                        }
                        if (bidPrice <= 0) {
                            callLoadError(0, "bid ecpm error!");
                            return;
                        }
                        // Without a bidding listener the success goes nowhere, though the ad stays
                        // loaded.
                        if (mBiddingListener != null) {
                            YtBiddingNotice notice = new YtBiddingNotice(saAllianceAd, bidPrice);
                            mBiddingListener.onC2SBiddingResultWithCache(notice.startBid(), null);
                        }
                    } else {
                        if (mLoadListener != null) {
                            mLoadListener.onAdCacheLoaded();
                        }
                    }

                    // Interaction events are wired after the result is reported; errors raised
                    // here go through callLoadError just like load failures.
                    bannerAd.setBannerAdInteractionListener(new SABannerAdInteractionListener() {
                        @Override
                        public void onAdError(int error, String msg) {
                            Log.e(TAG, "onAdError, error code = " + error + ", error msg = " + msg);
                            callLoadError(error, msg);
                        }

                        @Override
                        public void onAdShow() {
                            Log.i(TAG, "onAdShow");
                            if (mImpressionEventListener != null) {
                                mImpressionEventListener.onBannerAdShow();
                            }
                        }

                        @Override
                        public void onAdClick() {
                            Log.i(TAG, "onAdClick");
                            if (mImpressionEventListener != null) {
                                mImpressionEventListener.onBannerAdClicked();
                            }
                        }

                        @Override
                        public void onAdClose() {
                            Log.i(TAG, "onAdClose: ");
                            if (mImpressionEventListener != null) {
                                mImpressionEventListener.onBannerAdClose();
                            }
                        }
                    });

                    // When the SDK returns no view, the banner is shown in a new wrap-content
                    // FrameLayout, and that container becomes the view returned by getBannerView.
                    if (view == null) {
                        FrameLayout containerView = new FrameLayout(context);
                        containerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        saAllianceAd.showBanner(containerView);
                        bannerView = containerView;
                    } else {
                        bannerView = view;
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
        } else {
            callLoadError(393217, "context is null or context not instanceof Activity");
        }
    }

    /**
     * 返回广告视图接口
     */
    @Override
    public View getBannerView() {
        // Returns null until onBannerAdLoad has stored a view.
        if (bannerView != null) {
            return bannerView;
        } else {
            Log.e(TAG, "ad view is null, please check if load finish");
            return null;
        }
    }

    /**
     * 销毁回调
     */
    @Override
    public void destory() {
        // The release is handed to ThreadUtils.runOnUIThread; only bannerAd is destroyed and
        // cleared, while bannerView and saAllianceAd keep their references.
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (bannerAd != null) {
                    bannerAd.destroy();
                    bannerAd = null;
                }
            }
        });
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
     * 获取网络ADN名称，用于上报
     */
    @Override
    public String getNetworkName() {
        return YtCommon.getYouTuiName();
    }

    /**
     * 回调请求失败信息
     */
    private void callLoadError(int error, String msg) {
        // Bidding failures carry only the message; plain loads receive the code as a decimal
        // string, e.g. 393218 becomes "393218".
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
