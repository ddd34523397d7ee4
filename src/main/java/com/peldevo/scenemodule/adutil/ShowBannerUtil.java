/*
 * Loads one AnyThink native ad and shows it inside a container supplied by the caller, in either a
 * dialog style or an in-page list style chosen by dialogFlag. loadBannerPar picks the placement
 * and scene IDs for that style. It then calls initNativeAd, which creates the ATNative whose load
 * callback posts showNativeAd to the UI thread, and loadNativeAd, which works out the pixel size
 * and sends the request. The size is stored in fields at load time and reused when the view is
 * added, so setDialogFlag must run before loadBannerPar for the IDs, size and layout to agree.
 */
package com.peldevo.scenemodule.adutil;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.util.AppUtil;
import com.peldevo.scenemodule.util.StringUtilMy;

import java.util.HashMap;
import java.util.Map;

public class ShowBannerUtil {
    private Activity activity;

    /**
     * Default true selects the dialog placement IDs and a square size; false selects the page IDs,
     * near full-width sizing and a wrap-content height.
     */
    private boolean dialogFlag = true;   //是否是插页Banner

    /**
     * Written by loadNativeAd before each request and read back by showNativeAd, so the view is
     * laid out at the size that was requested.
     */
    int adViewWidth = 1080;
    int adViewHeight = 0;
    private String expressId = "";
    /**
     * Used by showNativeAd to fetch the ad for this scene when non-empty; otherwise the
     * no-argument getNativeAd is used.
     */
    private String SCENEID = "";

    /**
     * The ad currently displayed, kept so it can be destroyed when a newer ad replaces it.
     */
    NativeAd mNativeAd;
    ATNative atNatives;

    private ViewGroup mBannerContainer;
    private int viewWidth, viewHeight;

    public ShowBannerUtil(Activity activity, ViewGroup mBannerContainer, int width, int height) {
        this.activity = activity;
        this.mBannerContainer = mBannerContainer;
        this.viewWidth= width;
        this.viewHeight = height;
    }

    public void setDialogFlag(boolean dialogFlag) {
        this.dialogFlag = dialogFlag;
    }

    /**
     * Placement and scene IDs come from ConfigUtil according to dialogFlag. A null or empty
     * placement ID returns before any ATNative is created, and any exception is printed rather
     * than thrown.
     */
    public void loadBannerPar(String mExpressId) {
        try {

            expressId = ConfigUtil.TOPON_Dialog_Express_ID;
            SCENEID = ConfigUtil.TOPON_Dialog_Express_SCENEID;
            if (!dialogFlag) {  //列表
                expressId = ConfigUtil.TOPON_Page_Express_ID;
                SCENEID = ConfigUtil.TOPON_Page_Express_SCENEID;
            }
            if (expressId == null || "".equals(expressId)) {
                return;
            }
            initNativeAd(expressId);//初始化
            loadNativeAd();//加载横幅广告
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化
     */
    public void initNativeAd(String posId) {

        if ("".equals(posId)) {
            return;
        }

        // Each call replaces atNatives with a new instance, so only the most recent placement's
        // listener drives showNativeAd.
        atNatives = new ATNative(activity, posId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                try {
                    Log.e("topon", "onNativeAdLoaded:");
                    // The callback can arrive after the activity is gone, and skipping it then
                    // avoids touching the views of a destroyed activity.
                    if (AppUtil.isDestroy(activity) || null == mBannerContainer) {
                        return;
                    }
                    // Views may only be changed on the main thread, and this callback is not
                    // assumed to run there, so showNativeAd is posted to the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                showNativeAd();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNativeAdLoadFail(final AdError adError) {
                // Failures are only logged, with no retry, and the container is left as it was.
                Log.e("topon", "onNativeAdLoadFail:" + adError.getCode() + "  " + adError.getDesc());
            }
        });
    }

    /******横幅广告*******/


    public void loadNativeAd() {
        try {
            if (atNatives != null) {
                // A 10dp margin converted to pixels, used as the unit for the side insets below.
                int width = dip2px(activity, 10);
                //根据容器宽度设置广告尺寸 单位px
                if (dialogFlag) {  //插页
                    // Integer math on a 1080px-wide screen at density 3: the unit is 30, 1080*5/6
                    // = 900, minus 120 gives 780, and the height is set equal to it for a square
                    // ad.
                    adViewWidth = activity.getResources().getDisplayMetrics().widthPixels * 5 / 6 - width * 4;
                    adViewHeight = adViewWidth;
                } else {
                    // On the same screen, 1080 minus 90 gives 990, and 0 is sent as the height.
                    adViewWidth = activity.getResources().getDisplayMetrics().widthPixels - width * 3;
                    adViewHeight = 0;
                }
                Map<String, Object> localExtra = new HashMap<>();
                localExtra.put("key_width", adViewWidth);
                localExtra.put("key_height", adViewHeight);

                atNatives.setLocalExtra(localExtra);
                atNatives.makeAdRequest();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNativeAd() {
        if (atNatives == null) {
            return;
        }
        NativeAd nativeAd;
        // If no ad is ready for the scene, nativeAd is null and the method leaves the container
        // untouched.
        if (StringUtilMy.stringAvalable(SCENEID)) {
            nativeAd = atNatives.getNativeAd(SCENEID);
        } else {
            nativeAd = atNatives.getNativeAd();
        }
        if (nativeAd != null) {
            if (mNativeAd != null) {
                mNativeAd.destory();
            }
            mNativeAd = nativeAd;
            final ATNativeAdView anythinkNativeAdView = new ATNativeAdView(activity);
            // Clearing first keeps a single ad view in the container when showNativeAd runs more
            // than once.
            mBannerContainer.setVisibility(View.VISIBLE);
            mBannerContainer.removeAllViews();
            //把adView添加到容器中
            try {
                // Dialog mode uses the fixed square size. A FrameLayout child is centred
                // horizontally, while a RelativeLayout child gets no placement rules.
                if (dialogFlag) {  //插页
                    if (mBannerContainer instanceof RelativeLayout) {
                        Log.e("aaa", "RelativeLayout11111");

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(adViewWidth, adViewHeight);
                        mBannerContainer.addView(anythinkNativeAdView, params);
                    } else { //FrameLayout
                        Log.e("aaa", "FrameLayout11111");
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adViewWidth, adViewHeight);
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                        mBannerContainer.addView(anythinkNativeAdView, params);
                    }
                } else {
                    // Page mode keeps the requested width but lets the height follow the rendered
                    // content.
                    if (mBannerContainer instanceof RelativeLayout) {
                        mBannerContainer.addView(anythinkNativeAdView, new RelativeLayout.LayoutParams(adViewWidth, RelativeLayout.LayoutParams.WRAP_CONTENT));
                        Log.e("aaa", "RelativeLayout2222");
                    } else { //FrameLayout
                        Log.e("aaa", "FrameLayout2222");
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adViewWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                        mBannerContainer.addView(anythinkNativeAdView, params);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mNativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity) {

                }

                @Override
                public void onAdClicked(ATNativeAdView ATNativeAdView, ATAdInfo entity) {

                }

                @Override
                public void onAdVideoStart(ATNativeAdView ATNativeAdView) {

                }

                @Override
                public void onAdVideoEnd(ATNativeAdView ATNativeAdView) {

                }

                @Override
                public void onAdVideoProgress(ATNativeAdView ATNativeAdView, int i) {

                }

            });

            // Closing only detaches the ad view from its parent; mNativeAd is not destroyed here
            // and the container stays visible.
            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                    try {
                        if (atNativeAdView.getParent() != null) {
                            ((ViewGroup) atNativeAdView.getParent()).removeView(atNativeAdView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });

            //模板渲染的广告才进行渲染
            if (mNativeAd.isNativeExpress()) {
                // Only express (template) ads are rendered and prepared into the view; other ads
                // get no render or prepare call from this method.
                mNativeAd.renderAdContainer(anythinkNativeAdView, null);
                mNativeAd.prepare(anythinkNativeAdView, null);
            }
        }
    }

    /**
     * Converts dp to px with rounding: at density 2.75, 10dp gives 27.5 + 0.5, which truncates to
     * 28. If reading the density throws, the method returns twice the truncated dp value, so 10
     * gives 20.
     */
    public int dip2px(Context context, float dpValue) {
        float scale = 0;
        try {
            scale = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            e.printStackTrace();
            return (int) dpValue * 2;
        }
        return (int) (dpValue * scale + 0.5f);
    }
}
