/*
 * Maps one alliance native feed ad data object onto the mediation native ad. The constructor
 * copies app details, title, description, images and, under client bidding, the price, and hooks
 * the SDK's video player listener. registerView wraps the ad in a new FrameLayout inside the given
 * container and forwards the SDK's exposure and click events. The video listener forwards start,
 * pause, resume, completion and error events.
 */
package com.renvivo.app.app.ad.gromore.custom.yt;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alliance.ssp.ad.api.NMNativeADEventListener;
import com.alliance.ssp.ad.api.NMPlayerView;
import com.alliance.ssp.ad.api.SAAllianceNativeFeedAdData;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YtFeedNativeAd extends MediationCustomNativeAd {
    private SAAllianceNativeFeedAdData nativeAdData;
    private Context context;
    private static final String TAG = "YtFeedNativeAd";
    private String ecpm;

    public YtFeedNativeAd(SAAllianceNativeFeedAdData nativeFeedAdData, AdSlot adSlot, Context context) {
        this.nativeAdData = nativeFeedAdData;
        this.context = context;
        // 设置APP详情
        MediationNativeAdAppInfo appInfo = new MediationNativeAdAppInfo();
        // App name, permission and privacy links and version come straight from the SDK data;
        // intro and publisher go into the extra map under the keys shown.
        appInfo.setAppName(nativeFeedAdData.getApkName());
        appInfo.setPermissionsUrl(nativeFeedAdData.getPermissionUrl());
        appInfo.setPrivacyAgreement(nativeFeedAdData.getPrivacyUrl());
        appInfo.setVersionName(nativeFeedAdData.getVersionName());

        Map<String, Object> extraInfo = new HashMap<>();
        extraInfo.put("AppIntro", nativeFeedAdData.getAppIntro());
        extraInfo.put("AppPublisher", nativeFeedAdData.getAppPublisher());
        appInfo.setAppInfoExtra(extraInfo);
        setNativeAdAppInfo(appInfo);


        // Under client bidding the SDK's eCPM string is parsed as the bidding price, so "6.0"
        // becomes 6.0.
        if (isClientBidding()) {
            setBiddingPrice(Double.parseDouble(nativeFeedAdData.getECPM()));
        }
        setTitle(nativeFeedAdData.getTitle());
        setDescription(nativeFeedAdData.getDesc());
        setAdImageMode(3);
        setImageList(nativeFeedAdData.getImgUrl());

        // Only when the SDK supplies a player view is the video listener attached; otherwise no
        // video events are forwarded.
        NMPlayerView nmPlayerView = nativeFeedAdData.getNmApAdVideo(context);
        if (nmPlayerView != null) {
            // videoViewListener is a field initializer, so it is already assigned when the
            // constructor body runs.
            nmPlayerView.setNMApAdNativeVideoviewListener(videoViewListener);
        }
    }

    @Override
    public void registerView(Activity activity, final ViewGroup container, List<View> clickViews, List<View> mediationViews, List<View> creativeViews, MediationViewBinder viewBinder) {
        // Base registration runs first; the SDK then registers against a fresh full-size
        // FrameLayout.
        super.registerView(activity, container, clickViews, mediationViews, creativeViews, viewBinder);
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // clickViews is cast to ArrayList, so the list the caller passes must be an ArrayList at
        // runtime.
        nativeAdData.registerPACAViews(activity, frameLayout, (ArrayList<View>)clickViews, new NMNativeADEventListener() {
            @Override
            public void onAdExposed() {
                Log.i(TAG, "onAdExposed");
                callAdShow();
            }

            @Override
            public void onAdClicked() {
                Log.i(TAG, "onAdClicked");
                callAdClick();
            }
        });
        // The frame joins the container only after the SDK has registered its views and exposure
        // listener.
        container.addView(frameLayout);
    }

    /**
     * Shared by the constructor for the SDK player view; loading, ready and stop events are only
     * logged.
     */
    NMPlayerView.NMAPAdNativeVideoViewListener videoViewListener = new NMPlayerView.NMAPAdNativeVideoViewListener() {
        @Override
        public void onVideoStart() {
            Log.i(TAG, "onVideoStart");
            callVideoStart();
        }

        @Override
        public void onVideoPause() {
            Log.i(TAG, "onVideoPause");
            callVideoPause();
        }

        @Override
        public void onVideoResume() {
            Log.i(TAG, "onVideoResume");
            callVideoResume();
        }

        @Override
        public void onVideoLoading() {
            Log.i(TAG, "onVideoLoading");

        }

        @Override
        public void onVideoReady() {
            Log.i(TAG, "onVideoReady");
        }

        @Override
        public void onVideoCompleted() {
            Log.i(TAG, "onVideoCompleted");
            callVideoCompleted();
        }

        @Override
        public void onVideoStop() {
            Log.i(TAG, "onVideoStop");
        }

        @Override
        public void onVideoError(int i) {
            Log.e(TAG, "onVideoError");
            // The SDK's integer code is forwarded with the fixed message "onVideoError".
            callVideoError(i, "onVideoError");
        }
    };
}
