/*
 * Loads one native feed ad per placement key through one of two ad SDKs and keeps the result in
 * static view slots for callers to fetch later. loadAdByKey reads the cached platform JSON and
 * picks the SDK: type 1 goes to the GDT NativeExpressAD path and type 4 to the ADSuyi path.
 * Loading is asynchronous, so a getter returns null, or the previous ad, until the SDK callback
 * has stored a new view. Each new ad replaces the one in its slot and frees the old one. Click and
 * close events are sent as JSON to the module that matches the placement. destroy frees and clears
 * every slot.
 */
package com.renvivo.parents.react.rnad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeVideoListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.react.ReactInstanceManagerUtils;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.ad.AdPreloadUtils;
import com.bumptech.glide.Glide;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RnAdManager {
    /**
     * Each placement key is used twice: as the field name whose value in the ad_platform_info JSON
     * is the SDK position ID, and as the routing key that picks the storage slot and the sendData
     * target.
     */
    private static final String AD_KEY_INDEX = "5";
    private static final String AD_KEY_COL = "6";
    private static final String AD_KEY_DETAILS = "7";
    private static final String QUICK_NOTIFICATION_DETAILS = "15";//快速通知页详情信息流广告
    /**
     * GDT slots, one per placement key; each successful load destroys the previous view in its
     * slot before storing the new one.
     */
    private static NativeExpressADView sAdIndexView;
    private static NativeExpressADView sAdColView;
    private static NativeExpressADView sAdDetailsView;
    private static NativeExpressADView quickNotificationAdDetailsView;
    /**
     * ADSuyi slots hold either a RelativeLayout wrapping an express ad or an inflated feed layout;
     * in both cases the view's tag carries the ADSuyiNativeAdInfo that must be released when the
     * slot is replaced or cleared.
     */
    private static View adMobileAdIndexView;
    private static View adMobileAdColView;
    private static View adMobileADDetailsView;
    private static View adMobileQuickNotificationAdDetailsView;
    /**
     * Shared by every GDT request: full screen width, with the height left for the SDK to choose.
     */
    private static final ADSize AD_SIZE = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    /**
     * These two counters are only written and read through their accessors; nothing else in this
     * class reads them.
     */
    private static int sAdIndexList = 0;
    private static int sAdColList = 0;

    /**
     * Returns at once; the ad lands in its slot later from an SDK callback, so read it with
     * getAdIndexView or getAdMobileAdIndexView after loading has finished.
     */
    public static void loadAdIndex(Context context){
        loadAdByKey(context, AD_KEY_INDEX);
    }

    public static void loadAdCol(Context context){
        loadAdByKey(context, AD_KEY_COL);
    }

    public static void loadAdDetails(Context context){
        loadAdByKey(context, AD_KEY_DETAILS);
    }

    public static void loadQuickNotificationAdDetails(Context context){
        loadAdByKey(context, QUICK_NOTIFICATION_DETAILS);
    }

    /**
     * Stores the value unchanged, with no range check; the matching getter returns it as given.
     */
    public static void setAdIndexList(int count){
        sAdIndexList = count;
    }

    public static int getAdIndexList(){
        return sAdIndexList;
    }

    public static void setAdColList(int count){
        sAdColList = count;
    }

    public static int getAdColList(){
        return sAdColList;
    }

    /**
     * An empty or missing ad_platform_info preference loads nothing. Worked example: a stored
     * value of {"ad_platform_type":4,"5":"p1"} with key "5" leads to loadAdMobileAd(context, "5",
     * "p1").
     */
    private static void loadAdByKey(Context context, String key){
        String adPlatformInfo = DataInitConfig.getInstance().getRenvivoPreferences().getPreferences().getString("ad_platform_info", "");
        if (!TextUtils.isEmpty(adPlatformInfo)){
            try {
                JSONObject adPlatformInfoObj = new JSONObject(adPlatformInfo);
                // If the JSON has no type field, the type defaults to 1, which selects the GDT
                // path.
                int adPlatformType = JsonUtils.getInt(adPlatformInfoObj, "ad_platform_type", 1);
                // This may be empty or null when the key is absent; both loaders then return early
                // through their TextUtils.isEmpty check.
                String platformPosIt = JsonUtils.getString(adPlatformInfoObj, key);
                // Types 2 and 3 load nothing here. Any value other than 1 to 4 matches no branch
                // and is also ignored.
                if (adPlatformType == 2){
                    return;
                }else if (adPlatformType == 3){
                    return;
                }else if (adPlatformType == 4){
                    loadAdMobileAd(context, key, platformPosIt);
                }else if (adPlatformType == 1){
                    loadTxGdtAD(context, platformPosIt, key);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the GDT SDK for one express ad. The anonymous listener captures platformKey and posId,
     * so a single request's callbacks always route to the slot and the close counter of the key
     * that started it.
     */
    private static void loadTxGdtAD(Context context, String posId, final String platformKey){
        try {
            if (TextUtils.isEmpty(posId))return;
            NativeExpressAD.NativeExpressADListener nativeExpressADListener = new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {

                }

                @Override
                public void onADLoaded(List<NativeExpressADView> adList) {
                    // Only the first view is used, since loadAD(1) below asks for one. The view is
                    // rendered before it is stored, so a caller that fetches it from the slot gets
                    // a view whose rendering has already begun.
                    NativeExpressADView adView = adList.get(0);
                    adView.render();
                    // The previous view for the same key is destroyed before the reference is
                    // overwritten, so it is freed rather than only dropped. A key that matches no
                    // branch leaves the new view unstored.
                    if (AD_KEY_INDEX.equals(platformKey)){
                        if (sAdIndexView != null){
                            sAdIndexView.destroy();
                        }
                        sAdIndexView = adView;
                    }else if (AD_KEY_COL.equals(platformKey)){
                        if (sAdColView != null){
                            sAdColView.destroy();
                        }
                        sAdColView = adView;
                    }else if (AD_KEY_DETAILS.equals(platformKey)){
                        if (sAdDetailsView != null){
                            sAdDetailsView.destroy();
                        }
                        sAdDetailsView = adView;
                    }else if (QUICK_NOTIFICATION_DETAILS.equals(platformKey)){
                        if (quickNotificationAdDetailsView != null){
                            quickNotificationAdDetailsView.destroy();
                        }
                        quickNotificationAdDetailsView = adView;
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView adView) {

                }

                @Override
                public void onRenderSuccess(NativeExpressADView adView) {

                }

                @Override
                public void onADExposure(NativeExpressADView adView) {

                }

                @Override
                public void onADClicked(NativeExpressADView adView) {
                    // Sends {"ad":"2"} to the module for this placement.
                    sendData(platformKey, "2");//点击
                }

                @Override
                public void onADClosed(NativeExpressADView adView) {
                    sendData(platformKey, "5");//关闭
                    // The close is also counted under this position ID through AdPreloadUtils. The
                    // ADSuyi onAdClose callback does the same.
                    AdPreloadUtils.getInstance().saveCloseAdCountToSp(posId);
                }

                @Override
                public void onADLeftApplication(NativeExpressADView adView) {

                }

                @Override
                public void onADOpenOverlay(NativeExpressADView adView) {

                }

                @Override
                public void onADCloseOverlay(NativeExpressADView adView) {

                }
            };
            // The listener above must exist before this constructor, since it is passed in here
            // and every load result comes back through it.
            NativeExpressAD nativeExpressAD = new NativeExpressAD(context, AD_SIZE, posId, nativeExpressADListener);
            // Video creatives play automatically only on Wi-Fi and start muted.
            nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI).setAutoPlayMuted(true).build());
            // Asks for exactly one ad; onADLoaded reads only the first element of the result.
            nativeExpressAD.loadAD(1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The context must be an Activity, because it is cast for the ADSuyi constructor. When this is
     * called through loadAdByKey a failed cast is caught there; direct callers of this public
     * method receive the exception.
     */
    public static void loadAdMobileAd(Context context, String key, String posId){
        if (TextUtils.isEmpty(posId))return;
        ADSuyiNativeAd adSuyiNativeAd = new ADSuyiNativeAd((Activity) context);
        // The width comes from the application's display metrics, so the ad is sized to the full
        // screen width whatever the caller's own layout is.
        int screenWidth = RenvivoAppction.getApplication().getResources().getDisplayMetrics().widthPixels;
        ADSuyiAdSize adSize = new ADSuyiAdSize(screenWidth, 0);
        adSuyiNativeAd.setLocalExtraParams(new ADSuyiExtraParams.Builder()
                // 设置视频和模板视图的尺寸
                .adSize(adSize)
                // 设置原生多媒体视图的尺寸
                .nativeAdMediaViewSize(new ADSuyiAdSize(screenWidth))
                // 设置原生广告视频静音播放
                .nativeAdPlayWithMute(true)
                .build());
        adSuyiNativeAd.setListener(new ADSuyiNativeAdListener() {
            @Override
            public void onAdReceive(final List<ADSuyiNativeAdInfo> adSuyiNativeAdInfoList) {
                Log.d("AdMobile", "onAdReceive: " + adSuyiNativeAdInfoList.size());
                // An empty result leaves the current slot content untouched.
                if(adSuyiNativeAdInfoList.size() == 0){
                    return;
                }
                // Each usable ad in the list replaces the previous one in the same slot, and
                // replaceAdMobileView releases the one it displaces, so only the last usable ad
                // stays stored.
                for (int i = 0; i < adSuyiNativeAdInfoList.size(); i++) {
                    final ADSuyiNativeAdInfo nativeAdInfo = adSuyiNativeAdInfoList.get(i);
                    if (nativeAdInfo.isNativeExpress()) {
                        // 信息流模板广告类型
                        final ADSuyiNativeExpressAdInfo nativeExpressAdInfo = (ADSuyiNativeExpressAdInfo) nativeAdInfo;
                        // Skips ads the SDK has already released instead of rendering them.
                        if (ADSuyiAdUtil.adInfoIsRelease(nativeExpressAdInfo)) {
                            continue;
                        }
                        Log.d("AdMobile", "onAdReceive: 信息流模板广告类型");
                        // Each express ad gets its own new container; the container, not the SDK's
                        // view, is what the slot stores.
                        RelativeLayout adContainer = new RelativeLayout(context);
                        setVideoListener(nativeExpressAdInfo);
                        ADSuyiViewUtil.addAdViewToAdContainer(adContainer, nativeExpressAdInfo.getNativeExpressAdView(adContainer));
                        nativeExpressAdInfo.render(adContainer);
                        // The tag is what replaceAdMobileView and destroy read later to release
                        // this ad, so it must be set before the view reaches a slot.
                        adContainer.setTag(nativeExpressAdInfo);
                        if (AD_KEY_INDEX.equals(key)){
                            adMobileAdIndexView = replaceAdMobileView(adMobileAdIndexView, adContainer);
                        }else if (AD_KEY_COL.equals(key)){
                            adMobileAdColView = replaceAdMobileView(adMobileAdColView, adContainer);
                        }else if (AD_KEY_DETAILS.equals(key)){
                            adMobileADDetailsView = replaceAdMobileView(adMobileADDetailsView, adContainer);
                        }else if (QUICK_NOTIFICATION_DETAILS.equals(key)){
                            adMobileQuickNotificationAdDetailsView = replaceAdMobileView(adMobileQuickNotificationAdDetailsView, adContainer);
                        }
                    } else {
                        // 信息流原生广告类型
                        final ADSuyiNativeFeedAdInfo nativeFeedAdInfo = (ADSuyiNativeFeedAdInfo) nativeAdInfo;
                        // 判断是否有mediaView,如果有，走带mediaView布局，否则走不带布局。
                        if (nativeFeedAdInfo.hasMediaView()) {
                            // 自渲染广告类型
                            // 填充自定义广告视图
                            View itemView = LayoutInflater.from(context).inflate(R.layout.item_native_ad_native_ad_media_discover, null, false);
                            FrameLayout flMediaContainer = itemView.findViewById(R.id.flMediaContainer);
                            RelativeLayout rlAdContainer = itemView.findViewById(R.id.rlAdContainer);
                            ImageView ivIcon = itemView.findViewById(R.id.ivIcon);
                            ImageView ivAdTarget = itemView.findViewById(R.id.ivAdTarget);
                            ImageView ivAdTarget2 = itemView.findViewById(R.id.ivAdTarget2);
                            TextView tvTitle = itemView.findViewById(R.id.tvTitle);
                            TextView tvDesc = itemView.findViewById(R.id.tvDesc);
                            TextView tvAdType = itemView.findViewById(R.id.tvAdType);
                            ImageView ivClose = itemView.findViewById(R.id.ivClose);

                            // 为广告设置视频事件监听。
                            setVideoListener(nativeFeedAdInfo);

                            // 将广告的多媒体视图放入容器
                            ADSuyiViewUtil.addAdViewToAdContainer(flMediaContainer, nativeFeedAdInfo.getMediaView(flMediaContainer));
                            // 获取多媒体资源
                            Glide.with(context).load(nativeFeedAdInfo.getIconUrl()).into(ivIcon);
                            ivAdTarget.setImageResource(nativeFeedAdInfo.getPlatformIcon());
                            ivAdTarget2.setImageResource(nativeFeedAdInfo.getPlatformIcon());
                            tvTitle.setText(nativeFeedAdInfo.getTitle());
                            tvDesc.setText(nativeFeedAdInfo.getDesc());
                            tvAdType.setText(nativeFeedAdInfo.getCtaText());
                            // 注册广告关闭View
                            nativeFeedAdInfo.registerCloseView(ivClose);
                            // 将广告注册到itemView，并设置响应点击事件的交互View
                            nativeFeedAdInfo.registerViewForInteraction((ViewGroup) itemView, rlAdContainer, tvAdType);
                            // The ad info is stored as the tag, as in the express branch, so the
                            // view can be released later.
                            itemView.setTag(nativeAdInfo);
                            // The index and column placements use a compact form: the media area
                            // and the call-to-action text are hidden, and the platform icon shows
                            // in ivAdTarget. The details placement does the reverse and shows
                            // media, call-to-action and ivAdTarget2.
                            if (AD_KEY_INDEX.equals(key)){
                                flMediaContainer.setVisibility(View.GONE);
                                tvAdType.setVisibility(View.GONE);
                                ivAdTarget2.setVisibility(View.GONE);
                                ivAdTarget.setVisibility(View.VISIBLE);
                                adMobileAdIndexView = replaceAdMobileView(adMobileAdIndexView, itemView);
                            }else if (AD_KEY_COL.equals(key)){
                                flMediaContainer.setVisibility(View.GONE);
                                tvAdType.setVisibility(View.GONE);
                                ivAdTarget2.setVisibility(View.GONE);
                                ivAdTarget.setVisibility(View.VISIBLE);
                                adMobileAdColView = replaceAdMobileView(adMobileAdColView, itemView);
                            }else if (AD_KEY_DETAILS.equals(key)){
                                flMediaContainer.setVisibility(View.VISIBLE);
                                tvAdType.setVisibility(View.VISIBLE);
                                ivAdTarget2.setVisibility(View.VISIBLE);
                                ivAdTarget.setVisibility(View.GONE);
                                adMobileADDetailsView = replaceAdMobileView(adMobileADDetailsView, itemView);
                            }else if (QUICK_NOTIFICATION_DETAILS.equals(key)){
                                adMobileQuickNotificationAdDetailsView = replaceAdMobileView(adMobileQuickNotificationAdDetailsView, itemView);
                            }
                        } else {
                            // 原生广告类型
                            Log.d("AdMobile", "onAdReceive: 信息流原生广告类型（没有MediaView）");
                            // In this branch the released check comes before any inflation, so a
                            // released ad costs no view work.
                            if (ADSuyiAdUtil.adInfoIsRelease(nativeFeedAdInfo)) {
                                continue;
                            }
                            // 填充自定义广告视图
                            View itemView = LayoutInflater.from(context).inflate(R.layout.item_native_ad_native_ad_discover, null, false);

                            RelativeLayout rlAdContainer = itemView.findViewById(R.id.rlAdContainer);
                            ImageView ivIcon = itemView.findViewById(R.id.ivIcon);
                            ImageView ivAdTarget = itemView.findViewById(R.id.ivAdTarget);
                            ImageView ivAdTarget2 = itemView.findViewById(R.id.ivAdTarget2);
                            TextView tvTitle = itemView.findViewById(R.id.tvTitle);
                            TextView tvDesc = itemView.findViewById(R.id.tvDesc);
                            TextView tvAdType = itemView.findViewById(R.id.tvAdType);
                            ImageView ivClose = itemView.findViewById(R.id.ivClose);

                            ImageView ivImage = itemView.findViewById(R.id.ivImage);
                            ConstraintLayout flImageMediaContainer = itemView.findViewById(R.id.flImageMediaContainer);
                            // 为广告设置视频事件监听。
                            setVideoListener(nativeFeedAdInfo);
                            // 获取多媒体广告图片
                            Glide.with(context).load(nativeFeedAdInfo.getImageUrl()).into(ivImage);
                            // 获取多媒体资源
                            Glide.with(context).load(nativeFeedAdInfo.getIconUrl()).into(ivIcon);
                            ivAdTarget.setImageResource(nativeFeedAdInfo.getPlatformIcon());
                            ivAdTarget2.setImageResource(nativeFeedAdInfo.getPlatformIcon());
                            tvTitle.setText(nativeFeedAdInfo.getTitle());
                            tvDesc.setText(nativeFeedAdInfo.getDesc());
                            tvAdType.setText(nativeFeedAdInfo.getCtaText());
                            // 注册广告关闭View
                            nativeFeedAdInfo.registerCloseView(ivClose);
                            // 将广告注册到itemView，并设置响应点击事件的交互View
                            nativeFeedAdInfo.registerViewForInteraction((ViewGroup) itemView, rlAdContainer, tvAdType);

                            itemView.setTag(nativeAdInfo);
                            // The same visibility rules as the media branch apply here, with
                            // flImageMediaContainer in place of flMediaContainer.
                            if (AD_KEY_INDEX.equals(key)){
                                flImageMediaContainer.setVisibility(View.GONE);
                                tvAdType.setVisibility(View.GONE);
                                ivAdTarget.setVisibility(View.VISIBLE);
                                ivAdTarget2.setVisibility(View.GONE);

                                adMobileAdIndexView = replaceAdMobileView(adMobileAdIndexView, itemView);
                            }else if (AD_KEY_COL.equals(key)){
                                flImageMediaContainer.setVisibility(View.GONE);
                                tvAdType.setVisibility(View.GONE);
                                ivAdTarget.setVisibility(View.VISIBLE);
                                ivAdTarget2.setVisibility(View.GONE);
                                adMobileAdColView = replaceAdMobileView(adMobileAdColView, itemView);
                            }else if (AD_KEY_DETAILS.equals(key)){
                                flImageMediaContainer.setVisibility(View.VISIBLE);
                                tvAdType.setVisibility(View.VISIBLE);
                                ivAdTarget.setVisibility(View.GONE);
                                ivAdTarget2.setVisibility(View.VISIBLE);
                                adMobileADDetailsView = replaceAdMobileView(adMobileADDetailsView, itemView);
                            }else if (QUICK_NOTIFICATION_DETAILS.equals(key)){
                                adMobileQuickNotificationAdDetailsView = replaceAdMobileView(adMobileQuickNotificationAdDetailsView, itemView);
                            }
                        }
                    }
                }
            }

            @Override
            public void onAdClose(ADSuyiNativeAdInfo nativeAdInfo) {
                Log.d("AdMobile", "onAdClose: " + nativeAdInfo.hashCode());
                if (!nativeAdInfo.isReleased()) {
                    nativeAdInfo.release();
                }
                sendData(key, "5");
                AdPreloadUtils.getInstance().saveCloseAdCountToSp(posId);
            }

            @Override
            public void onAdClick(ADSuyiNativeAdInfo nativeAdInfo) {
                Log.d("AdMobile", "onAdClick: " + nativeAdInfo.hashCode());
                sendData(key, "2");
            }

            @Override
            public void onAdExpose(ADSuyiNativeAdInfo nativeAdInfo) {
                Log.d("AdMobile", "onAdExpose: " + nativeAdInfo.hashCode());
            }

            @Override
            public void onRenderFailed(ADSuyiNativeAdInfo nativeAdInfo, ADSuyiError adError) {
                Log.d("AdMobile", "onRenderFailed: " + adError.toString());
                // 释放已经获取到的广告对象
                if (!nativeAdInfo.isReleased()) {
                    nativeAdInfo.release();
                }
            }

            @Override
            public void onAdFailed(ADSuyiError adError) {
                // The error can be null here, so it is logged only when present.
                if (adError != null) {
                    Log.d("AdMobile", "onAdFailed: " + adError.toString());
                }
            }
        });
        // Requests one ad for this position ID. Results arrive through the listener set above,
        // which is why that listener must be set before this call.
        adSuyiNativeAd.loadAd(posId, 1);
    }

    /**
     * Adds a listener only to video ads, and it only logs video events. Non-video ads get no video
     * listener.
     */
    private static void setVideoListener(ADSuyiNativeAdInfo adSuyiNativeAdInfo){
        if (adSuyiNativeAdInfo.isVideo()){
            adSuyiNativeAdInfo.setVideoListener(new ADSuyiNativeVideoListener() {
                @Override
                public void onVideoLoad(ADSuyiNativeAdInfo adInfo) {
                    Log.d("AdMoble", "onVideoLoad.... ");
                }

                @Override
                public void onVideoStart(ADSuyiNativeAdInfo adInfo) {
                    Log.d("AdMoble", "onVideoStart.... ");
                }

                @Override
                public void onVideoPause(ADSuyiNativeAdInfo adInfo) {
                    Log.d("AdMoble", "onVideoPause.... ");
                }

                @Override
                public void onVideoComplete(ADSuyiNativeAdInfo adInfo) {
                    Log.d("AdMoble", "onVideoComplete.... ");
                }

                @Override
                public void onVideoError(ADSuyiNativeAdInfo adInfo, ADSuyiError adError) {
                    Log.d("AdMoble", "onVideoError.... " + adError.toString());
                }
            });
        }
    }

    /**
     * Releases the ad info stored in the old view's tag and returns the new view to store.
     */
    private static View replaceAdMobileView(View oldView, View newView){
        // Nothing is released when the same view is passed as both arguments, or when the old
        // view's tag is not ADSuyi ad info. The new view is returned in every case, so the
        // caller's assignment always takes it.
        if (oldView != null && oldView != newView && oldView.getTag() instanceof ADSuyiNativeAdInfo){
            ADSuyiNativeAdInfo oldAdInfo = (ADSuyiNativeAdInfo) oldView.getTag();
            if (!oldAdInfo.isReleased()){
                oldAdInfo.release();
            }
        }
        return newView;
    }

    /**
     * Builds {"ad": action}; for example, key "6" with action "5" sends {"ad":"5"} to the column
     * package's module. A key that matches none of the four constants sends nothing.
     */
    private static void sendData(String key, String action){
        JSONObject json = new JSONObject();
        try {
            json.put("ad", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (AD_KEY_INDEX.equals(key)){
            ReactInstanceManagerUtils.INSTANCE.getNativeDiscoverIndexAdPackage().mModule.sendData(json.toString());
        }else if (AD_KEY_COL.equals(key)){
            ReactInstanceManagerUtils.INSTANCE.getNativeDiscoverColAdPackage().mModule.sendData(json.toString());
        }else if (AD_KEY_DETAILS.equals(key)){
            ReactInstanceManagerUtils.INSTANCE.getNativeDiscoverDetailsAdPackage().mModule.sendData(json.toString());
        }else if (QUICK_NOTIFICATION_DETAILS.equals(key)){
            ReactInstanceManagerUtils.INSTANCE.getQuickNotificationDetailsAdPackage().mModule.sendData(json.toString());
        }
    }

    /**
     * Returns null before the first GDT load for this key has finished, and again after destroy.
     */
    public static NativeExpressADView getAdIndexView(){
        return sAdIndexView;
    }

    public static NativeExpressADView getAdColView(){
        return sAdColView;
    }

    public static NativeExpressADView getAdDetailsView(){
        return sAdDetailsView;
    }

    public static NativeExpressADView getQuickNotificationAdDetailsView(){
        return quickNotificationAdDetailsView;
    }

    /**
     * The returned view may be either a wrapped express ad or an inflated feed layout; the ad info
     * in its tag tells which.
     */
    public static View getAdMobileAdIndexView(){
        return adMobileAdIndexView;
    }

    public static View getAdMobileAdColView(){
        return adMobileAdColView;
    }

    public static View getAdMobileADDetailsView(){
        return adMobileADDetailsView;
    }

    public static View getAdMobileQuickNotificationAdDetailsView(){
        return adMobileQuickNotificationAdDetailsView;
    }

    /**
     * Destroys and clears the GDT views. For ADSuyi views it releases the ad info that was stored
     * in each view's tag and clears the view.
     */
    public static void destroy() {
        // Each GDT view is destroyed first and the field is cleared after that, so no getter can
        // return a destroyed view.
        if (sAdIndexView != null) {
            sAdIndexView.destroy();
            sAdIndexView = null;
        }

        if (sAdColView != null) {
            sAdColView.destroy();
            sAdColView = null;
        }

        if (sAdDetailsView != null) {
            sAdDetailsView.destroy();
            sAdDetailsView = null;
        }

        if (quickNotificationAdDetailsView != null) {
            quickNotificationAdDetailsView.destroy();
            quickNotificationAdDetailsView = null;
        }

        if (adMobileAdIndexView != null){
            // Both feed and express ADSuyi views carry their ad info in the tag.
            ADSuyiNativeAdInfo adSuyiNativeFeedAdInfo = (ADSuyiNativeAdInfo) adMobileAdIndexView.getTag();
            // A view with no tag is cleared without any release call.
            if (adSuyiNativeFeedAdInfo != null){
                adSuyiNativeFeedAdInfo.release();
            }
            adMobileAdIndexView = null;
        }

        // Same release-then-clear steps as for the index slot.
        if (adMobileAdColView != null){
            ADSuyiNativeAdInfo adSuyiNativeFeedAdInfo = (ADSuyiNativeAdInfo) adMobileAdColView.getTag();
            if (adSuyiNativeFeedAdInfo != null){
                adSuyiNativeFeedAdInfo.release();
            }
            adMobileAdColView = null;
        }

        // Same release-then-clear steps as for the index slot.
        if (adMobileADDetailsView != null){
            ADSuyiNativeAdInfo adSuyiNativeFeedAdInfo = (ADSuyiNativeAdInfo) adMobileADDetailsView.getTag();
            if (adSuyiNativeFeedAdInfo != null){
                adSuyiNativeFeedAdInfo.release();
            }
            adMobileADDetailsView = null;
        }

        // Same release-then-clear steps as for the index slot. After this, every getter in the
        // class returns null until a new load finishes.
        if (adMobileQuickNotificationAdDetailsView != null){
            ADSuyiNativeAdInfo adSuyiNativeFeedAdInfo = (ADSuyiNativeAdInfo) adMobileQuickNotificationAdDetailsView.getTag();
            if (adSuyiNativeFeedAdInfo != null){
                adSuyiNativeFeedAdInfo.release();
            }
            adMobileQuickNotificationAdDetailsView = null;
        }
    }
}
