/*
 * Builds feed ads for an Activity through one of two ad SDKs and hands the finished Views to an
 * InformationFlowCallback. Callers set the type, placement id, count, display mode and callback
 * through chained setters, then call build(), which loads through the com.qq.e NativeExpressAD
 * when the type is 1 and through ADSuyiNativeAd when it is 4. Any other type loads nothing. On the
 * ADSuyi path each received ad becomes one View: a template ad is wrapped in a RelativeLayout, and
 * a native ad is inflated into one of two item layouts and filled with its texts and images. Each
 * such View is tagged with its ad info, and the whole list is delivered in one onADLoaded call.
 * Close events on both paths go to onADClosed with the type and whichever ad object applies, the
 * other argument being null.
 */
package com.renvivo.parents.utils.adutils;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.renvivo.parents.utils.adutils.callback.InformationFlowCallback;
import com.renvivo.parents.utils.log.ALog;
import com.bumptech.glide.Glide;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告
 */
public class InformationFlowADOperator {
    /**
     * 1 腾讯广告  4 AdMobile广告
     */
    private int advertisersType = 0;
    /**
     * Held weakly so this operator does not keep the Activity alive. Every use calls get(), which
     * returns null once the Activity is gone, so build() has to run while the Activity still
     * exists.
     */
    private WeakReference<Activity> activity;
    private String adAppId;
    /**
     * Ad placement id. It is passed to ADSuyiNativeAd.loadAd and to the NativeExpressAD
     * constructor.
     */
    private String posId;
    //信息流
    private InformationFlowCallback informationFlowCallback;
    //请求广告个数
    private int requestAdCount;
    //是否是纯图模式展示广告
    private boolean isPurePicture = false;

    /**
     * Only the Activity is set here. Every other setting keeps its default until its setter is
     * called.
     */
    public InformationFlowADOperator(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }

    public int getAdvertisersType() {
        return advertisersType;
    }

    /**
     * Read only inside build(), so it must be set before build() is called. It returns this so the
     * setters can be chained.
     */
    public InformationFlowADOperator setAdvertisersType(int advertisersType) {
        this.advertisersType = advertisersType;
        return this;
    }


    public int getRequestAdCount() {
        return requestAdCount;
    }

    /**
     * Used as the number of ads requested on both paths. It stays 0 if it is never set.
     */
    public InformationFlowADOperator setRequestAdCount(int requestAdCount) {
        this.requestAdCount = requestAdCount;
        return this;
    }

    public InformationFlowADOperator setAdAppId(String adAppId) {
        this.adAppId = adAppId;
        return this;
    }

    /**
     * When true, native ads hide the icon, title, description, close button and call-to-action
     * text, leaving only the media or image. Template ads are not affected.
     */
    public InformationFlowADOperator isPurePicture(boolean purePicture) {
        isPurePicture = purePicture;
        return this;
    }

    public InformationFlowADOperator setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public InformationFlowADOperator setInformationFlowCallback(InformationFlowCallback informationFlowCallback) {
        this.informationFlowCallback = informationFlowCallback;
        return this;
    }

    /**
     * Chooses the SDK by advertisersType. For example, 4 runs loadAdMobile and 1 runs loadTxGdtAD,
     * while 2 or the default 0 returns without loading and never calls the callback.
     */
    public void build() {
        if (advertisersType == 1) {
            //腾讯广告
            loadTxGdtAD();
        } else if (advertisersType == 4) {
            loadAdMobile();
        }
    }

    /**
     * 加载AdMobile信息流广告
     */
    private void loadAdMobile(){
        //创建广告对象
        ADSuyiNativeAd adSuyiNativeAd = new ADSuyiNativeAd(activity.get());
        //屏幕宽度
        int screenWidth = RenvivoAppction.getApplication().getResources().getDisplayMetrics().widthPixels;
        //局部参数设置
        ADSuyiExtraParams extraParams = new ADSuyiExtraParams.Builder()
                .adSize(new ADSuyiAdSize(screenWidth, 0))
                .nativeAdMediaViewSize(new ADSuyiAdSize(screenWidth))
                .nativeAdPlayWithMute(true)
                .build();
        //设置属性
        adSuyiNativeAd.setLocalExtraParams(extraParams);
        //设置监听者
        adSuyiNativeAd.setListener(new ADSuyiNativeAdListener() {

            // Releases the ad whose rendering failed, unless it is already released. The failure
            // is only logged and is not passed to the callback.
            @Override
            public void onRenderFailed(ADSuyiNativeAdInfo adSuyiNativeAdInfo, ADSuyiError adSuyiError) {
                Log.d("AdMobile", "信息流onRenderFailed: " + adSuyiError.toString());
                if (!adSuyiNativeAdInfo.isReleased()) {
                    adSuyiNativeAdInfo.release();
                }
            }

            /**
             * 信息流广告获取成功
             */
            @Override
            public void onAdReceive(List<ADSuyiNativeAdInfo> adSuyiNativeAdInfos) {
                Log.d("AdMobile", "信息流onAdReceive: " + adSuyiNativeAdInfos.size());
                // An empty result returns here, so onADLoaded is called only when at least one ad
                // arrived.
                if (adSuyiNativeAdInfos.size() == 0) return;
                // One entry is added for each ad that is not already released, so the list can be
                // shorter than the input. For example, if 3 ads arrive and 1 was released,
                // onADLoaded gets 2 Views.
                List<View> tempViews = new ArrayList();
                for (int i = 0; i < adSuyiNativeAdInfos.size(); i++) {
                    ADSuyiNativeAdInfo adSuyiNativeAdInfo = adSuyiNativeAdInfos.get(i);
                    //此广告是否模板广告
                    if (adSuyiNativeAdInfo.isNativeExpress()) {
                        //模板广告类型
                        ADSuyiNativeExpressAdInfo expressAdInfo = (ADSuyiNativeExpressAdInfo) adSuyiNativeAdInfo;
                        //判断此广告是否已经释放
                        if (!ADSuyiAdUtil.adInfoIsRelease(expressAdInfo)) {
                            Log.d("AdMoble", "信息流onAdReceive: 信息流模板广告类型");
                            // Each template ad gets its own new RelativeLayout as a container. The
                            // SDK creates the ad view with root as its parent, the view is
                            // attached, and only then is render(root) called on the filled
                            // container.
                            RelativeLayout root = new RelativeLayout(activity.get());
                            //视频广告监听
                            setVideoListener(expressAdInfo);

                            View nativeExpressAdView = expressAdInfo.getNativeExpressAdView(root);
                            ADSuyiViewUtil.addAdViewToAdContainer(root, nativeExpressAdView);
                            expressAdInfo.render(root);
                            // Tagging the View with its ad info lets the caller find the ad from a
                            // View, for example to match the object passed to onADClosed.
                            root.setTag(adSuyiNativeAdInfo);
                            tempViews.add(root);
                        }
                    } else {
                        //原生广告类型
                        ADSuyiNativeFeedAdInfo feedAdInfo = (ADSuyiNativeFeedAdInfo) adSuyiNativeAdInfo;
                        //判断广告类型（包含MediaView与不包含MediaView）
                        if (feedAdInfo.hasMediaView()) {
                            //原生广告类型（包含MediaView）
                            Log.d("AdMobile", "信息流onAdReceive: 信息流原生广告类型（包含MediaView）");
                            //不是资源释放过的
                            if (!ADSuyiAdUtil.adInfoIsRelease(feedAdInfo)) {
                                // Inflated with a null parent and attachToRoot false. The View
                                // therefore gets its layout params only when the caller adds it to
                                // a container.
                                LayoutInflater inflater = LayoutInflater.from(activity.get());
                                //创建出来信息流布局
                                View view = inflater.inflate(R.layout.item_native_ad_native_ad_media, null, false);

                                FrameLayout flMediaContainer = view.findViewById(R.id.flMediaContainer);
                                RelativeLayout rlAdContainer = view.findViewById(R.id.rlAdContainer);
                                ImageView ivIcon = view.findViewById(R.id.ivIcon);               //广告图标
                                ImageView ivAdTarget = view.findViewById(R.id.ivAdTarget);       //广告来源
                                // This id comes from the adapter library's R class rather than the
                                // app's R. The inflated layout has to contain it, or tvTitle is
                                // null when it is used below.
                                TextView tvTitle = view.findViewById(cn.zalretro.adsuyi.adapter.yunma.R.id.tvTitle);//广告标题
                                TextView tvDesc = view.findViewById(R.id.tvDesc);       //广告描述
                                TextView tvAdType = view.findViewById(R.id.tvAdType);   //广告创意点击按钮文案
                                ImageView ivClose = view.findViewById(R.id.ivClose);    //广告关闭按钮
                                // Both branches set visibility explicitly, so the result does not
                                // depend on the layout's defaults. In pure-picture mode the close
                                // button is GONE and cannot be tapped.
                                if (isPurePicture) {
                                    ivIcon.setVisibility(View.GONE);
                                    tvTitle.setVisibility(View.GONE);
                                    tvDesc.setVisibility(View.GONE);
                                    ivClose.setVisibility(View.GONE);
                                    tvAdType.setVisibility(View.GONE);
                                } else {
                                    ivIcon.setVisibility(View.VISIBLE);
                                    tvTitle.setVisibility(View.VISIBLE);
                                    tvDesc.setVisibility(View.VISIBLE);
                                    ivClose.setVisibility(View.VISIBLE);
                                    tvAdType.setVisibility(View.VISIBLE);
                                }
                                //视频广告监听
                                setVideoListener(feedAdInfo);

                                // The SDK creates the media view and it is placed in
                                // flMediaContainer. Unlike the layout without media, no image URL
                                // is loaded here.
                                View mediaView = feedAdInfo.getMediaView(flMediaContainer);
                                ADSuyiViewUtil.addAdViewToAdContainer(flMediaContainer, mediaView);

                                // Glide loads the icon asynchronously, bound to the Activity.
                                // getPlatformIcon supplies a drawable resource id for the source
                                // badge.
                                Glide.with(activity.get()).load(feedAdInfo.getIconUrl()).into(ivIcon);
                                ivAdTarget.setImageResource(feedAdInfo.getPlatformIcon());
                                tvTitle.setText(feedAdInfo.getTitle());
                                tvDesc.setText(feedAdInfo.getDesc());
                                tvAdType.setText(feedAdInfo.getCtaText());
                                // Registers ivClose with the SDK as this ad's close control. The
                                // close event then arrives in onAdClose below.
                                feedAdInfo.registerCloseView(ivClose);
                                //将广告信息注册到 View 上，参数2为跳转区域，参数3为创意按钮
                                feedAdInfo.registerViewForInteraction((ViewGroup) view, rlAdContainer, tvAdType);

                                view.setTag(adSuyiNativeAdInfo);
                                tempViews.add(view);
                            }

                        } else {
                            //原生广告类型（没有MediaView）
                            Log.d("AdMobile", "信息流onAdReceive: 信息流原生广告类型（没有MediaView）");
                            //不是资源销毁掉的
                            if (!ADSuyiAdUtil.adInfoIsRelease(feedAdInfo)) {
                                LayoutInflater inflater = LayoutInflater.from(activity.get());
                                // The layout without media shows the ad picture in ivImage, which
                                // is loaded from getImageUrl below.
                                View view = inflater.inflate(R.layout.item_native_ad_native_ad, null, false);
                                RelativeLayout rlAdContainer = view.findViewById(R.id.rlAdContainer);
                                ImageView ivIcon = view.findViewById(R.id.ivIcon);
                                ImageView ivAdTarget = view.findViewById(R.id.ivAdTarget);
                                TextView tvTitle = view.findViewById(cn.zalretro.adsuyi.adapter.yunma.R.id.tvTitle);
                                TextView tvDesc = view.findViewById(R.id.tvDesc);
                                TextView tvAdType = view.findViewById(R.id.tvAdType);
                                ImageView ivClose = view.findViewById(R.id.ivClose);
                                ImageView ivImage = view.findViewById(R.id.ivImage);
                                if (isPurePicture) {
                                    ivIcon.setVisibility(View.GONE);
                                    tvTitle.setVisibility(View.GONE);
                                    tvDesc.setVisibility(View.GONE);
                                    ivClose.setVisibility(View.GONE);
                                    tvAdType.setVisibility(View.GONE);
                                } else {
                                    ivIcon.setVisibility(View.VISIBLE);
                                    tvTitle.setVisibility(View.VISIBLE);
                                    tvDesc.setVisibility(View.VISIBLE);
                                    ivClose.setVisibility(View.VISIBLE);
                                    tvAdType.setVisibility(View.VISIBLE);
                                }

                                //视频广告监听
                                setVideoListener(feedAdInfo);
                                // Both images load asynchronously, so the View may reach the
                                // callback before they appear.
                                Glide.with(activity.get()).load(feedAdInfo.getImageUrl()).into(ivImage);
                                Glide.with(activity.get()).load(feedAdInfo.getIconUrl()).into(ivIcon);
                                ivAdTarget.setImageResource(feedAdInfo.getPlatformIcon());
                                tvTitle.setText(feedAdInfo.getTitle());
                                tvDesc.setText(feedAdInfo.getDesc());
                                tvAdType.setText(feedAdInfo.getCtaText());
                                feedAdInfo.registerCloseView(ivClose);
                                //将广告信息注册到 View 上，参数2为跳转区域，参数3为创意按钮
                                feedAdInfo.registerViewForInteraction((ViewGroup) view, rlAdContainer, tvAdType);

                                view.setTag(adSuyiNativeAdInfo);
                                tempViews.add(view);
                            }

                        }
                    }

                }

                Log.d("AdMobile", "信息流 onAdReceive: 返回渲染完的广告个数:"+tempViews.size());
                // All built Views are delivered in one call. With no callback set, they are built
                // and then dropped.
                if (informationFlowCallback != null)
                    informationFlowCallback.onADLoaded(tempViews);

            }

            //信息流广告曝光
            @Override
            public void onAdExpose(ADSuyiNativeAdInfo adSuyiNativeAdInfo) {
                // Exposure is only logged, and the callback is not told.
                Log.d("AdMobile", "信息流onAdExpose: " + adSuyiNativeAdInfo.hashCode());
            }

            @Override
            public void onAdClick(ADSuyiNativeAdInfo adSuyiNativeAdInfo) {
                // Clicks are only logged, and the callback is not told.
                Log.d("AdMobile", "信息流onAdClick: " + adSuyiNativeAdInfo.hashCode());
            }

            @Override
            public void onAdClose(ADSuyiNativeAdInfo adSuyiNativeAdInfo) {
                Log.d("AdMobile", "信息流onAdClose: " + adSuyiNativeAdInfo.hashCode());
                // Releases the ad first, then tells the caller. The caller gets a null express
                // view and this ADSuyi info, which matches the tag set on the View.
                if (!adSuyiNativeAdInfo.isReleased()) {
                    adSuyiNativeAdInfo.release();
                }
                if (informationFlowCallback != null)
                    informationFlowCallback.onADClosed(advertisersType, null, adSuyiNativeAdInfo);
            }

            @Override
            public void onAdFailed(ADSuyiError adSuyiError) {
                // The failure is only logged, so a caller waiting on onADLoaded gets no call at
                // all.
                if(adSuyiError!=null){
                    Log.d("AdMobile", "信息流onAdFailed: " +adSuyiError.toString());
                }

            }
        });
        // Starts the asynchronous request. The listener is set above, before this call, so every
        // response reaches it.
        adSuyiNativeAd.loadAd(posId, requestAdCount);

    }

    /**
     * 设置视频监听
     */
    private void setVideoListener(final ADSuyiNativeAdInfo feedAdInfo) {
        // Non-video ads get no listener. For video ads every event is only logged.
        if (!feedAdInfo.isVideo()) return;
        feedAdInfo.setVideoListener(new ADSuyiNativeVideoListener() {
            @Override
            public void onVideoLoad(ADSuyiNativeAdInfo nativeAdInfo) {
                Log.d("AdMoble", "信息流onVideoLoad.... " );
            }

            @Override
            public void onVideoStart(ADSuyiNativeAdInfo nativeAdInfo) {
                Log.d("AdMoble", "信息流onVideoStart.... " );
            }

            @Override
            public void onVideoPause(ADSuyiNativeAdInfo nativeAdInfo) {
                Log.d("AdMoble", "信息流onVideoPause.... " );
            }

            @Override
            public void onVideoComplete(ADSuyiNativeAdInfo nativeAdInfo) {
                Log.d("AdMoble", "信息流onVideoComplete.... " );
            }

            @Override
            public void onVideoError(ADSuyiNativeAdInfo nativeAdInfo, ADSuyiError adSuyiError) {
                Log.d("AdMoble", "信息流onVideoError.... " + adSuyiError.toString());
            }
        });

    }

    /**
     * 加载腾讯广点通广告 信息流广告
     */
    private void loadTxGdtAD() {
        // Any exception from construction or loading is printed and swallowed, and the callback is
        // not notified.
        try {
            ALog.dToFile(InformationFlowADOperator.class.getSimpleName(), "广点通SDK请求信息流广告开始");
            // Full screen width with the height left to the SDK.
            ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
            NativeExpressAD nativeExpressAD = new NativeExpressAD(activity.get(), adSize, posId, new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    // Only logs the message, and the callback is not told.
                    Log.d("aadadrerer", "消息：" + adError.getErrorMsg());
                }

                @Override
                public void onADLoaded(List<NativeExpressADView> adList) {
                    ALog.dToFile(InformationFlowADOperator.class.getSimpleName(), "广点通SDK下发广告的数量:" + 0);
                    // A null or empty list is ignored. Otherwise render() is called on each view
                    // and the list is passed on at once, without waiting for onRenderSuccess,
                    // whose handler is empty.
                    if (adList != null && adList.size() > 0) {
                        //广告渲染
                        for (int i = 0; i < adList.size(); i++) {
                            adList.get(i).render();
                        }
                        ALog.dToFile(InformationFlowADOperator.class.getSimpleName(), "广点通SDK下发广告的数量:" + adList.size());
                        if (informationFlowCallback != null)
                            informationFlowCallback.onADLoaded(adList);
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

                }

                @Override
                public void onADClosed(NativeExpressADView adView) {
                    // Mirrors the ADSuyi close event: it passes the express view and a null ADSuyi
                    // info.
                    if (informationFlowCallback != null)
                        informationFlowCallback.onADClosed(advertisersType, adView, null);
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
            });
            //设置本广告位视频广告的播放策略
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                    .setAutoPlayMuted(true)
                    .build());
            //拉取广告 参数是请求的广告个数
            nativeExpressAD.loadAD(requestAdCount);
        } catch (Exception e) {
            // The stack trace is printed and the request ends silently.
            e.printStackTrace();
        }
    }
}
