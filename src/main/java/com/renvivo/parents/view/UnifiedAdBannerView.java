/*
 * Hosts one banner ad for one of four placement keys inside a `FrameLayout`. Each public `loadX`
 * method first checks the global exposure switch and the per-placement show rule from
 * `AdPreloadUtils`, then calls `load`. `load` reads the ad platform JSON from preferences, takes
 * the app id and the placement's position id from it, and uses the ADSuyi banner when
 * `ad_platform_type` is 4 or the `com.qq.e` `UnifiedBannerView` otherwise. The static `sMap` is
 * shared by all instances: closing an ad marks its key disabled, so later loads for that key are
 * skipped until `reset()` runs. Detaching the view releases whichever SDK object it holds.
 */
package com.renvivo.parents.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiBannerAdListener;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.ad.AdControlUtils;
import com.renvivo.parents.utils.ad.AdPreloadUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Banner 广告
 */
public class UnifiedAdBannerView extends FrameLayout {
    /**
     * 有新增广告位时，需要按照一定的格式，添加到此处来
     */
    private static final String AD_TYPE_PREFERRED = "10";
    /**
     * Each key is also the name of the JSON field that holds that placement's position id, and the
     * same literal is passed to `isShowAd`.
     */
    private static final String AD_TYPE_BABY_STAR = "13";
    private static final String AD_TYPE_FLOWER_TASK = "12";
    private static final String AD_TYPE_RED_FLOWER_EXCHANGE = "15";
    /**
     * Per-key flags stored in `sMap`; a key whose value is `AD_DISABLED` is skipped by `load`.
     */
    private static final byte AD_ENABLED = 1; //广告可用
    private static final byte AD_DISABLED = 0; // 广告不可用
    /**
     * Static state, so a placement closed in one view stays disabled for every instance until
     * `reset()`.
     */
    private static HashMap<String, Byte> sMap = new HashMap<String, Byte>(){
        {
            put(AD_TYPE_PREFERRED, AD_ENABLED);
            put(AD_TYPE_BABY_STAR, AD_ENABLED);
            put(AD_TYPE_FLOWER_TASK,AD_ENABLED);
            put(AD_TYPE_RED_FLOWER_EXCHANGE,AD_ENABLED);
        }
    };


    /**
     * Set only after a load has started, and read by `setAdDisabled` to decide which key to turn
     * off.
     */
    private String mType; // 广告类别
    private UnifiedBannerView mUnifiedBannerView;
    private ADSuyiBannerAd adSuyiBannerAd;

    /**
     * Set to true only by the ADSuyi `onAdReceive` callback; the `com.qq.e` path never changes it.
     */
    private boolean isLoadAdSuccess=false;

    public UnifiedAdBannerView(@NonNull Context context) {
        super(context);
    }

    public UnifiedAdBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UnifiedAdBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the SDK banner objects when the view leaves the window, so each loaded ad is
        // tied to this view's lifetime.
        destroy();
    }
    /**
     *  广告是否加载成功
     */
    public boolean isAdSuccess(){
        return isLoadAdSuccess;
    }
    /**
     * 用户优选
     */
    public void loadPreferred(){
        // Nothing is loaded unless both the global exposure switch and the per-placement rule for
        // key "10" allow it; the other three loaders follow the same pattern with their own keys.
        if(!AdControlUtils.isExposure())return;
        boolean isShowAd = AdPreloadUtils.getInstance().isShowAd("10");
        if(isShowAd) {
            load(AD_TYPE_PREFERRED);
        }
    }
    /**
     * 宝贝之星
     */
    public void loadBabyStar(){
        if(!AdControlUtils.isExposure())return;
        boolean isShowAd = AdPreloadUtils.getInstance().isShowAd("13");
        if(isShowAd){
            load(AD_TYPE_BABY_STAR);
        }
    }
    /**
     * Mark 小红花任务
     */
    public void loadFlowerTask(){
        if(!AdControlUtils.isExposure())return;
        boolean isShowAd = AdPreloadUtils.getInstance().isShowAd("12");
        if(isShowAd){
            load(AD_TYPE_FLOWER_TASK);
        }
    }
    /**
     * Mark 红兑换
     */
    public void loadFlowerExchangeTask(){
        if(!AdControlUtils.isExposure())return;
        boolean isShowAd = AdPreloadUtils.getInstance().isShowAd("15");
        if(isShowAd){
            load(AD_TYPE_RED_FLOWER_EXCHANGE);
        }
    }


    private void load(final String key) {
        // Keys that are not in `sMap` are ignored.
        if (sMap.get(key) == null) return;
        // A key turned off by a close stays skipped until `reset()` sets it back to enabled.
        if (sMap.containsKey(key) && sMap.get(key) == AD_DISABLED) return;
        // An empty stored value skips parsing, which leaves `appId` and `posId` null and ends the
        // load at the emptiness check below.
        String adPlatform = DataInitConfig.getInstance().getRenvivoPreferences().getPreferences().getString("ad_platform_info", "");
        
        String appId = null;
        String posId = null;
        // The platform type defaults to 1 when the field is absent or parsing fails, and any value
        // other than 4 selects the `com.qq.e` banner.
        int type = 1;
        if (!TextUtils.isEmpty(adPlatform)) {
            try {
                JSONObject jsonObject = new JSONObject(adPlatform);
                appId = JsonUtils.getString(jsonObject, "adver_gdt_app_id");
                type = JsonUtils.getInt(jsonObject, "ad_platform_type", 1);

                // The placement key names the field to read; for example, key "13" reads the JSON
                // field "13" as the position id.
                posId = JsonUtils.getString(jsonObject, key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) return;
        // The container is shown before the ad arrives; the ADSuyi failure or close callbacks hide
        // it again.
        if (getVisibility() != View.VISIBLE) {
            this.setVisibility(View.VISIBLE);
        }

        if (type == 4){
            // The view's context must be an `Activity`, or this cast throws.
            final ADSuyiBannerAd suyiBannerAd = new ADSuyiBannerAd((Activity) getContext(),this);

            suyiBannerAd.setAutoRefreshInterval(30);
            suyiBannerAd.setOnlySupportPlatform(null);
            suyiBannerAd.setListener(new ADSuyiBannerAdListener() {
                @Override
                public void onAdReceive(ADSuyiAdInfo adSuyiAdInfo) {
                    isLoadAdSuccess=true;
                    Log.d("AdMobile", "onAdReceive...");
                    // For key "10", the banner is shown only while the app-wide `isClickCloseMeAd`
                    // flag is false, and any other key is always shown on receive.
                    if( key.equals("10") && !RenvivoAppction.isClickCloseMeAd){
                        setVisibility(View.VISIBLE);
                    }else if(!key.equals("10")){
                        setVisibility(View.VISIBLE);
                    }



                }

                @Override
                public void onAdExpose(ADSuyiAdInfo adSuyiAdInfo) {
                    Log.d("AdMobile", "onAdExpose...");
                }

                @Override
                public void onAdClick(ADSuyiAdInfo adSuyiAdInfo) {
                    Log.d("AdMobile", "onAdClick...");
                }

                @Override
                public void onAdClose(ADSuyiAdInfo adSuyiAdInfo) {
                    Log.d("AdMobile", "onAdClose...");
                    setVisibility(View.GONE);
                    // `mType` was set to this same key right after `loadAd` was called, so the
                    // close disables this placement in `sMap`.
                    setAdDisabled();
                    if (adSuyiAdInfo != null) {
                        adSuyiAdInfo.release();
                    }
                    if (suyiBannerAd != null) {
                        suyiBannerAd.release();
                    }
                    // Only key "10" sets the app-wide flag, and `reset()` does not clear it, so
                    // that placement stays hidden on receive even after it is re-enabled.
                    if (key.equals("10")){
                        RenvivoAppction.isClickCloseMeAd=true;
                    }
                    // Stores the close for this key so `AdPreloadUtils` can take it into account.
                    AdPreloadUtils.getInstance().saveCloseAdCountToSp(key);
                }

                @Override
                public void onAdFailed(ADSuyiError adSuyiError) {
                    if (adSuyiError != null) {
                        Log.d("AdMobile", "onAdFailed..." + adSuyiError.toString());
                    }
                    // On failure the container is hidden rather than left empty.
                    setVisibility(View.GONE);
                }
            });
            suyiBannerAd.loadAd(posId);
            this.mType = key;
            // Kept so `destroy()` can release it when the view is detached.
            adSuyiBannerAd=suyiBannerAd;

        }else {
            // The listener holds only a weak reference to this view; its `posId` argument receives
            // the placement key, not the position id.
            UnifiedBannerADListener adListener = new WrapUnifiedBannerADListener(this, key);
            UnifiedBannerView bv = new UnifiedBannerView((Activity) getContext(), posId, adListener);
            bv.loadAD();
            // The SDK banner becomes a child of this container, which is why `destroy()` looks for
            // `UnifiedBannerView` children.
            this.addView(bv);
            this.mType = key;
            mUnifiedBannerView = bv;
        }
    }

    /**
     * Releases whichever SDK object was created, then removes and destroys any `UnifiedBannerView`
     * children. It runs on detach and after a `com.qq.e` close.
     */
    private void destroy() {
        if (mUnifiedBannerView != null) {
            mUnifiedBannerView.destroy();
        }
        if (adSuyiBannerAd!=null){
            adSuyiBannerAd.release();
        }
        int count = getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child instanceof UnifiedBannerView) {
                    removeView(child);
                    ((UnifiedBannerView) child).destroy();
                }
            }
        }

    }

    /**
     * Affects every instance, because `sMap` is static: later loads of the same key are skipped
     * anywhere in the process.
     */
    private void setAdDisabled() {
        sMap.put(mType, AD_DISABLED);
    }

    /**
     * Turns every disabled placement back to enabled, so the next `load` for each key can run
     * again.
     */
    public static void reset() {
        for (Map.Entry<String, Byte> entry : sMap.entrySet()) {
            if (entry.getValue() == AD_DISABLED) {
                entry.setValue(AD_ENABLED);
            }
        }
    }
    /**
     * Static nested class, so it keeps no hidden reference to the outer view; only the weak
     * reference links the two.
     */
    private static class WrapUnifiedBannerADListener implements UnifiedBannerADListener {
        private WeakReference<UnifiedAdBannerView> mReference;
        private String posId;

        public WrapUnifiedBannerADListener(UnifiedAdBannerView bannerView, String posId) {
            mReference = new WeakReference<>(bannerView);
            this.posId = posId;
        }

        @Override
        public void onNoAD(AdError adError) {
        }

        @Override
        public void onADReceive() {
        }

        @Override
        public void onADExposure() {
        }

        @Override
        public void onADClosed() {
            // If the view has already been collected, the close is ignored and no close count is
            // saved.
            if (mReference == null) return;
            UnifiedAdBannerView bannerView = mReference.get();
            if (bannerView == null) return;
            bannerView.setAdDisabled();
            bannerView.setVisibility(View.GONE);
            bannerView.destroy();
            // Here `posId` holds the placement key passed in by `load`, so the count is saved
            // under the same key as on the ADSuyi path.
            AdPreloadUtils.getInstance().saveCloseAdCountToSp(posId);
        }

        @Override
        public void onADClicked() {
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADOpenOverlay() {

        }

        @Override
        public void onADCloseOverlay() {

        }
    }
}
