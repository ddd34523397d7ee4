/*
 * Loads, renders and reports one GroMore mediation feed ad on top of BaseFeedLoader. request
 * builds a mediation slot and a standard slot sized from mAdWidth, asks the SDK for one feed ad,
 * keeps the first result in mFeedAd and calls show right away. show needs isReady to be true and
 * attaches the dislike callback. It then either renders an express template, whose view reaches
 * mAdCallback later in onRenderSuccess, or builds a self-rendered view through FeedAdUtils and
 * passes it to mAdCallback at once. preloadAds warms the SDK cache for another position with the
 * same slot settings, and release destroys the held ad so that a new request is needed.
 */
package com.renvivo.app.app.ad.gromore

import android.view.View
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.base.BaseFeedLoader
import com.renvivo.app.app.utils.log.ALog
import com.blankj.utilcode.util.ScreenUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.peldevo.scenemodule.util.UIUtils
import com.qq.e.ads.cfg.DownAPPConfirmPolicy

/**
 * Holds at most one ad at a time: each successful load replaces mFeedAd, and the listeners made in
 * show read that field rather than their own copy.
 */
class GroMoreFeedLoader : BaseFeedLoader() {
    /**
     * Log tag built from AdUtils' simple class name, not this class's, so every line logged here
     * carries that prefix.
     */
    private val tag = "GromoreFeed-${AdUtils::class.java.simpleName}"
    /**
     * Created fresh on each request and dropped in release; preloadAds does not use it.
     */
    private var mNativeLoader: TTAdNative? = null
    /**
     * Ad from the latest load, or null before any load, after an empty result or after release;
     * isReady, show and every ecpm report read it.
     */
    private var mFeedAd: TTFeedAd? = null

    override fun request() {
        ALog.dToFile(tag, "-------------加载信息流广告")
        // Any exception here is logged and reported to mAdCallback as a failed load.
        try {
            // Falls back to the screen width when mAdWidth is 0 or negative. Height is half the
            // width by integer division, so mAdWidth 640 gives 640x320 and 641 gives 641x320.
            val width = if (mAdWidth > 0) mAdWidth else ScreenUtils.getScreenWidth()
            val height = width / 2
            ALog.dToFile(
                tag,
                "request. width: $width, height: $height, mSpaceId: $mSpaceId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}",
            )
            // The activity comes from a weak reference and may already be gone; if creation
            // throws, the catch below reports a failed load.
            mNativeLoader = TTAdSdk.getAdManager().createAdNative(mRefActivity?.get())

            //创建广告请求参数AdSlot,具体参数含义参考文档
            val adSlot = MediationAdSlot.Builder()
                .setMuted(true) //针对多输出广告的标的是否静音
                .setBidNotify(true)
                //GDT
                .setExtraObject(
                    "key_gdt_video_option", // 视频参数
                    (com.qq.e.ads.cfg.VideoOption.Builder())
                        .setAutoPlayMuted(true) //是否静音
                        .setAutoPlayPolicy(
                            1 // 自动播放策略
                        )
                        .build(),
                )
                //BD
                .setExtraObject(
                    "key_baidu_request_parameters", // request参数
                    (com.baidu.mobads.sdk.api.RequestParameters.Builder()) //自定义下载弹框
                        .downloadAppConfirmPolicy(
                            2, // 下载模式
                        )
                        .build(),
                )
                .setExtraObject(
                    "key_baidu_cache_video_only_wifi",
                    true
                ) //百度视频缓存策略配置
                .setExtraObject(
                    "key_gdt_min_video_duration",
                    (1000)
                )
                .setExtraObject(
                    "key_gdt_max_video_duration",
                    (2000)
                )
                .setExtraObject(
                    "key_gdt_down_app_config_policy", // 下载应用确认策略
                    (DownAPPConfirmPolicy.NOConfirm),
                )
                .build()
            //创建广告请求参数AdSlot,具体参数含义参考文档
            val adSlot2 = AdSlot.Builder()
                .setCodeId(mSpaceId) //广告位id
                .setImageAcceptedSize(width, height) //期望模板广告view的size,单位dp
                .setAdCount(1) //请求广告数量为1条
                .setMediationAdSlot(adSlot) //设置聚合广告的中间层参数
                .build()

            //请求广告，对请求回调的广告作渲染处理
            mNativeLoader?.loadFeedAd(
                adSlot2,
                object : TTAdNative.FeedAdListener {
                    // A load error goes straight to mAdCallback as a failure, with no retry and no
                    // change to mFeedAd.
                    override fun onError(errCode: Int, errMsg: String) {
                        ALog.eToFile(tag, "onError errCode: $errCode, errMsg: $errMsg")
                        mAdCallback?.onAdFailedLoad()
                    }

                    // Only the first ad is kept even if the SDK returns more, though the slot asks
                    // for one.
                    override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                        ALog.dToFile(tag, "onFeedAdLoad ad size: ${ads?.size ?: 0}")
                        // A null or empty list sets mFeedAd to null, so the show call below stops
                        // at its isReady check and mAdCallback gets neither loaded nor failed.
                        mFeedAd = ads?.firstOrNull()
                        show()
                    }
                },
            )
            // Written once loadFeedAd has been issued; the result arrives only through the
            // listener above.
            ALog.dToFile(
                tag,
                "load ad. width: $width, height: $height, mSpaceId: $mSpaceId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}",
            )
        } catch (e: Exception) {
            ALog.eToFile(tag, "load ad failed. e: $e")
            mAdCallback?.onAdFailedLoad()
        }
    }

    override fun show() {
        ALog.dToFile(
            tag,
            "show. mSpaceId: $mSpaceId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}",
        )
        // show can also be called from outside, so this guard keeps a missing or unready ad from
        // being rendered.
        if (!isReady()) {
            ALog.eToFile(tag, "请先加载广告或等待广告加载完毕后再调用show方法")
            return
        }

        // The dislike callback is set before either render path, so a close through it is reported
        // in both cases.
        mFeedAd?.setDislikeCallback(mRefActivity?.get(), getDislikeCallback())

        // With no mediation manager nothing is rendered and mAdCallback is not called.
        val mediationManager = mFeedAd?.mediationManager
        if (mediationManager != null) {
            // Express ads are delivered later, in onRenderSuccess or onRenderFail, not in this
            // method.
            if (mediationManager.isExpress) {
                ALog.dToFile(tag, "render 模板feed流广告")
                mFeedAd?.setExpressRenderListener(getExpressAdInteractionListener())
                mFeedAd?.render()
            } else {
                ALog.dToFile(tag, "render 自渲染广告 mFeedAd: $mFeedAd")
                // Self-rendered ads get the listener that only logs, so their clicks and shows are
                // not reported through the reportGromore methods.
                val view: View? = FeedAdUtils.getFeedAdFromFeedInfo(
                    mFeedAd,
                    mRefActivity?.get(),
                    getAdInteractionListener(),
                )
                // A null view from FeedAdUtils ends show with no callback.
                if (view != null) {
                    // An Android view can have only one parent, so the view is detached first so
                    // that the receiver can add it to its own container.
                    UIUtils.removeFromParent(view)
                    mAdCallback?.onAdLoaded(arrayListOf(view))
                }
            }
        }
    }

    /**
     * Fills the SDK cache for another position. It uses the space id mapped from position rather
     * than mSpaceId, and it never touches mFeedAd or mAdCallback.
     */
    override fun preloadAds(position: Int) {
        try {
            val spaceId = AdUtils.getSpaceIdForPosition(position)
            // Same size rule as request: mAdWidth 0 with a 1080-pixel-wide screen gives 1080x540.
            val width = if (mAdWidth > 0) mAdWidth else ScreenUtils.getScreenWidth()
            val height = width / 2
            ALog.dToFile(
                tag,
                "preloadAds. width: $width, height: $height, spaceId: $spaceId, position: $position, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}",
            )

            //创建广告请求参数AdSlot,具体参数含义参考文档
            val adSlot = MediationAdSlot.Builder()
                .setMuted(true) //针对多输出广告的标的是否静音
                .setBidNotify(true)
                //GDT
                .setExtraObject(
                    "key_gdt_video_option", // 视频参数
                    (com.qq.e.ads.cfg.VideoOption.Builder())
                        .setAutoPlayMuted(true) //是否静音
                        .setAutoPlayPolicy(
                            1  // 自动播放策略
                        )
                        .build(),
                )
                //BD
                .setExtraObject(
                    "key_baidu_request_parameters", // request参数
                    (com.baidu.mobads.sdk.api.RequestParameters.Builder()) //自定义下载弹框
                        .downloadAppConfirmPolicy(
                            2, // 下载模式
                        )
                        .build(),
                )
                .setExtraObject(
                    "key_baidu_cache_video_only_wifi",
                    true
                ) //百度视频缓存策略配置
                .setExtraObject(
                    "key_gdt_min_video_duration",
                    (1000)
                )
                .setExtraObject(
                    "key_gdt_max_video_duration",
                    (2000)
                )
                .setExtraObject(
                    "key_gdt_down_app_config_policy", // 下载应用确认策略
                    (DownAPPConfirmPolicy.NOConfirm),
                )
                .build()
            //创建广告请求参数AdSlot,具体参数含义参考文档
            val adSlot2 = AdSlot.Builder()
                .setCodeId(spaceId) //广告位id
                .setImageAcceptedSize(width, height) //期望模板广告view的size,单位dp
                .setAdCount(1) //请求广告数量为1条
                .setMediationAdSlot(adSlot) //设置聚合广告的中间层参数
                .build()


            // One preload entry that wraps adSlot2 and the single space id.
            val infoList: List<IMediationPreloadRequestInfo?> = arrayListOf(
                MediationPreloadRequestInfo(
                    5,
                    adSlot2,
                    arrayListOf(spaceId),
                ),
            )

            // If the SDK mediation manager is null, the arguments are never evaluated and the log
            // below still runs. If the manager exists but the activity is gone, the elvis returns
            // from preloadAds and skips that log.
            TTAdSdk.getMediationManager()?.preload(
                mRefActivity?.get() ?: return,
                infoList,
                2,
                2,
            )
            ALog.dToFile(
                tag,
                "preloadAds. width: $width, height: $height, spaceId: $spaceId, position: $position, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}",
            )
        } catch (e: Exception) {
            // Preload failures are only logged; no callback is made.
            ALog.eToFile(tag, "preload ad failed. e: $e")
        }
    }

    /**
     * True only when an ad is held and its mediation manager reports ready, so it is false after
     * release or an empty load.
     */
    override fun isReady(): Boolean {
        val manager = mFeedAd?.mediationManager
        val isReady = manager?.isReady == true
        ALog.dToFile(tag, "isReady: $isReady")
        return isReady
    }

    /**
     * Destroys the ad before clearing both references. Later listener callbacks then read a null
     * ecpm, and isReady returns false.
     */
    override fun release() {
        ALog.dToFile(tag, "release")
        mFeedAd?.destroy()
        mFeedAd = null
        mNativeLoader = null
    }

    /**
     * Gets the express render result and click and show events; each callback reads the current
     * mFeedAd, not the ad that was rendered.
     */
    private fun getExpressAdInteractionListener(): MediationExpressRenderListener {
        return object : MediationExpressRenderListener {
            override fun onRenderSuccess(view: View?, width: Float, height: Float, success: Boolean) {
                ALog.dToFile(tag, "onRenderSuccess")
                // If mFeedAd or its adView is null here, a successful render reaches mAdCallback
                // with no view and no failure.
                if (mFeedAd != null) {
                    val adView = mFeedAd?.adView ?: return
                    UIUtils.removeFromParent(adView)
                    val viewList = arrayListOf<View>(adView)
                    mAdCallback?.onAdLoaded(viewList)
                }
            }

            /**
             * Render failures are logged and reported to mAdCallback as a failed load.
             */
            override fun onRenderFail(view: View?, msg: String, code: Int) {
                ALog.eToFile(tag, "onRenderFail, errCode: $code, errMsg: $msg")
                mAdCallback?.onAdFailedLoad()
            }

            override fun onAdClick() {
                ALog.dToFile(tag, "onAdClick")
                // Click is reported with whatever showEcpm returns, which may be null.
                this@GroMoreFeedLoader.reportGromoreAdClicked(mPosition, mFeedAd?.mediationManager?.showEcpm)
            }

            override fun onAdShow() {
                ALog.dToFile(tag, "onAdShow")
                // A null showEcpm returns early, so both the ecpm log and the view report are
                // skipped for that show.
                printEcpmInfo(mFeedAd?.mediationManager?.showEcpm ?: return)
                this@GroMoreFeedLoader.reportGromoreAdView(mPosition, mFeedAd?.mediationManager?.showEcpm)
            }
        }
    }

    /**
     * Every callback here only logs, so nothing is passed to mAdCallback or the reporting methods.
     */
    private fun getAdInteractionListener(): TTNativeAd.AdInteractionListener {
        return object : TTNativeAd.AdInteractionListener {
            override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                ALog.dToFile(tag, "onAdClicked")
            }

            override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                ALog.dToFile(tag, "onAdCreativeClick")
            }

            override fun onAdShow(ad: TTNativeAd?) {
                ALog.dToFile(tag, "onAdShow")
            }
        }
    }

    /**
     * Only a chosen dislike option counts as a close; showing or cancelling the dialog is only
     * logged.
     */
    private fun getDislikeCallback(): TTAdDislike.DislikeInteractionCallback {
        return object : TTAdDislike.DislikeInteractionCallback {
            override fun onShow() {
                ALog.dToFile(tag, "onShow")
            }

            override fun onSelected(position: Int, value: String, enforce: Boolean) {
                ALog.dToFile(tag, "onSelected position: $position,  value: $value,  enforce: $enforce")
                // The close is reported with the position of this loader, not the dislike option's
                // position argument.
                this@GroMoreFeedLoader.reportGromoreAdClosed(mPosition, mFeedAd?.mediationManager?.showEcpm)
            }

            override fun onCancel() {
                ALog.dToFile(tag, "onCancel")
            }
        }
    }

    /**
     * Writes every ecpm field to the log as one comma-separated "Name: value" line; onAdShow calls
     * it before reporting the view.
     */
    fun printEcpmInfo(ecpmInfo: MediationAdEcpmInfo) {
        val stringBuilder = StringBuilder()
        stringBuilder.append("SdkName: ").append(ecpmInfo.sdkName).append(", ")
        stringBuilder.append("CustomSdkName: ").append(ecpmInfo.customSdkName).append(", ")
        stringBuilder.append("SlotId: ").append(ecpmInfo.slotId).append(", ")
        stringBuilder.append("Ecpm: ").append(ecpmInfo.ecpm).append(", ")
        stringBuilder.append("ReqBiddingType: ").append(ecpmInfo.reqBiddingType)
            .append(", ")
        stringBuilder.append("ErrorMsg: ").append(ecpmInfo.errorMsg).append(", ")
        stringBuilder.append("RequestId: ").append(ecpmInfo.requestId).append(", ")
        stringBuilder.append("RitType: ").append(ecpmInfo.ritType).append(", ")
        stringBuilder.append("AbTestId: ").append(ecpmInfo.abTestId).append(", ")
        stringBuilder.append("ScenarioId: ").append(ecpmInfo.scenarioId).append(", ")
        stringBuilder.append("SegmentId: ").append(ecpmInfo.segmentId).append(", ")
        stringBuilder.append("Channel: ").append(ecpmInfo.channel).append(", ")
        stringBuilder.append("SubChannel: ").append(ecpmInfo.subChannel).append(", ")
        stringBuilder.append("customData: ").append(ecpmInfo.customData)
        val showEcpmInfo = "EcpmInfo: $stringBuilder"
        ALog.dToFile(tag, showEcpmInfo)
    }
}
