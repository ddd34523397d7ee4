/*
 * Loads one full-screen draw feed ad through the mediation SDK and hands it to mAdCallback as a
 * ready-made View. request() builds the slot and starts an asynchronous load, and its success
 * callback calls show(). show() checks readiness and attaches the dislike callback. It then either
 * asks the SDK to render a template ad, whose view arrives later in onRenderSuccess, or builds a
 * self-rendered view at once. mDrawFeedAd is the state shared by show(), isReady(), release() and
 * the listeners, so show() does nothing until a load has stored a ready ad. preloadAds() is a
 * separate path that only passes a preload request to the mediation manager.
 */
package com.renvivo.app.app.ad.gromore

import android.view.View
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.base.BaseDrawFeedLoader
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.util.getScreenHeight
import com.renvivo.base.ext.util.getScreenWidth
import com.baidu.mobads.sdk.api.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTDrawFeedAd
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.peldevo.scenemodule.util.UIUtils
import com.qq.e.ads.cfg.VideoOption

/**
 * 聚合排序信息流广告
 */
class GroMoreDrawFeedAdLoader: BaseDrawFeedLoader() {

    /**
     * Every log line in this class uses this tag, so filtering the log file by it isolates this
     * loader's output.
     */
    private val tag = "GroMoreDrawFeedAdLoader-AdUtils"
    /**
     * Holds only the first ad of the latest load; each successful load overwrites it, and
     * release() destroys whatever it holds at that time.
     */
    private var mDrawFeedAd: TTDrawFeedAd? = null
    /**
     * Created again on every request() from the activity reference current at that moment.
     */
    private var mNativeLoader: TTAdNative? = null


    override fun request() {
        ALog.dToFile(tag, "-------------加载信息流广告")
        ALog.dToFile(tag, "request. mSpaceId: ${mSpaceId}, mPosition: ${mPosition}, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        try {
            // A null activity is passed on when the weak reference is empty or was never set.
            mNativeLoader = TTAdSdk.getAdManager().createAdNative(mRefActivity?.get())
            // These options match the ones preloadAds() builds: sound is left on, bid notification
            // is on, and each extra object is stored under a key string that the mediation SDK
            // looks up for that network.
            val mediationAdSlot = MediationAdSlot.Builder()
                .setMuted(false)
                .setBidNotify(true)
                .setExtraObject("key_gdt_video_option", VideoOption.Builder()
                    .setAutoPlayMuted(false)//设置GDT SDK的自动播放静音状态
                    .setAutoPlayPolicy(1)//设置GDT SDK的自动播放策略
                    .build())
                .setExtraObject("key_baidu_request_parameters", RequestParameters.Builder()
                    .downloadAppConfirmPolicy(2)//设置百度SDK的应用下载弹窗策略
                    .build())
                .build()

            // The accepted image size is the whole screen, and only one ad is requested, so the
            // load callback gets at most one ad that this class uses.
            val adSlot = AdSlot.Builder()
                .setCodeId(mSpaceId)
                .setImageAcceptedSize(getScreenWidth(), getScreenHeight())//传入期望view的宽高
                .setAdCount(1)
                .setMediationAdSlot(mediationAdSlot)
                .build()


            //调用SDK接口请求信息流广告
            mNativeLoader?.loadDrawFeedAd(adSlot, object : TTAdNative.DrawFeedAdListener{
                // This runs when the load fails, and mDrawFeedAd is not touched here.
                override fun onError(errCode: Int, errMsg: String) {
                    ALog.eToFile(tag, "onError errCode: $errCode, errMsg: $errMsg")
                    // SDK load errors and render failures reach onAdFailedLoad. Exceptions caught
                    // in request() are only logged.
                    mAdCallback?.onAdFailedLoad()
                }

                // If ads is null or empty, firstOrNull stores null. Then isReady() returns false,
                // and show() only logs and returns, so mAdCallback hears nothing for that case.
                override fun onDrawFeedAdLoad(ads: MutableList<TTDrawFeedAd>?) {
                    ALog.dToFile(tag, "onFeedAdLoad ad size: ${ads?.size ?: 0}")
                    mDrawFeedAd = ads?.firstOrNull()
                    show()
                }
            })

            ALog.dToFile(tag, "load ad. mSpaceId: ${mSpaceId}, mPosition: ${mPosition}, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        } catch (e: Exception) {
            ALog.eToFile(tag, "load ad failed. e: $e")
        }
    }

    override fun show() {
        ALog.dToFile(tag, "show. mSpaceId: ${mSpaceId}, mPosition: ${mPosition}, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        // A call made before a load finishes, or after one that stored nothing, stops here without
        // touching any callback.
        if (!isReady()) {
            ALog.eToFile(tag, "请先加载广告或等待广告加载完毕后再调用show方法")
            return
        }
        /*
         设置DislikeCallback，用于监听广告"不喜欢"点击事件
         */
        mDrawFeedAd?.setDislikeCallback(mRefActivity?.get(), getDislikeCallback())
        // When the ad has no mediation manager, neither branch runs and no view is delivered.
        if (mDrawFeedAd?.mediationManager != null) {
            //判断是否是模版广告
            if (mDrawFeedAd?.mediationManager?.isExpress == true) {
                ALog.dToFile(tag, "render 模板feed流广告")
                mDrawFeedAd?.setExpressRenderListener(getExpressAdInteractionListener())
                mDrawFeedAd?.render()
            } else {
                ALog.dToFile(tag, "render 自渲染广告 mDrawFeedAd: $mDrawFeedAd")
                // Self-rendered ads are cast to TTFeedAd and turned into a view synchronously. A
                // null result delivers nothing, and no failure is reported for it.
                val feedAdView = FeedAdUtils.getFeedAdFromFeedInfo(mDrawFeedAd as TTFeedAd, mRefActivity?.get(), getAdInteractionListener())
                if (feedAdView != null) {
                    // The view is detached first because a View that already has a parent cannot
                    // be added to the caller's container.
                    UIUtils.removeFromParent(feedAdView)
                    mAdCallback?.onAdLoaded(arrayListOf(feedAdView))
                }
            }
        }
    }
    /**
     * spaceId comes from the position and goes into the preload request list, while the slot
     * itself carries a fixed code id and the screen width with height 0. The numeric arguments of
     * MediationPreloadRequestInfo and preload are passed as they stand.
     */
    override fun preloadAds(position: Int) {
        try {
            //聚合预加载
            //获得预加载的广告位和mediationAdSlot
            val spaceId = AdUtils.getSpaceIdForPosition(position)
            ALog.dToFile(tag, "preloadAds. spaceId: ${spaceId}, position: $position, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
            val mediationAdSlot = MediationAdSlot.Builder()
                .setMuted(false)
                .setBidNotify(true)
                .setExtraObject("key_gdt_video_option", VideoOption.Builder()
                    .setAutoPlayMuted(false) //设置GDT SDK的自动播放静音状态
                    .setAutoPlayPolicy(1) //设置GDT SDK的自动播放策略
                    .build())
                .setExtraObject("key_baidu_request_parameters", RequestParameters.Builder()
                    .downloadAppConfirmPolicy(2) //设置百度SDK的应用下载弹窗策略
                    .build())
                .build()
            val adSlot = AdSlot.Builder()
                .setCodeId("聚合广告位ID")
                .setImageAcceptedSize(getScreenWidth(), 0)
                .setAdCount(1)
                .setMediationAdSlot(mediationAdSlot)
                .build()

            val requestInfoList = arrayListOf<IMediationPreloadRequestInfo>(MediationPreloadRequestInfo(9, adSlot, arrayListOf(spaceId)))
            // If the activity is gone, the elvis return leaves preloadAds early and skips the
            // second log line. If the mediation manager is null, the call is skipped but the log
            // line still runs.
            TTAdSdk.getMediationManager()?.preload(mRefActivity?.get() ?: return, requestInfoList, 2, 2)

            ALog.dToFile(tag, "preloadAds. spaceId: ${spaceId}, position: $position, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        } catch (e: Exception) {
            ALog.eToFile(tag, "preload ad failed. e: $e")
        }
    }

    /**
     * Returns false when no ad is stored, the ad has no mediation manager, or the SDK reports it
     * as not ready.
     */
    override fun isReady(): Boolean {
        val ready = mDrawFeedAd?.mediationManager?.isReady ?: false
        ALog.dToFile(tag, "isReady: $ready")
        return ready
    }

    override fun release() {
        ALog.dToFile(tag, "release")
        // Only the ad object is destroyed; mDrawFeedAd and mNativeLoader keep their references.
        mDrawFeedAd?.destroy()
    }

    private fun getExpressAdInteractionListener(): MediationExpressRenderListener {
        return object : MediationExpressRenderListener {
            /**
             * The view parameter is ignored; the delivered view is the stored ad's getAdView(),
             * and nothing is delivered if that is null.
             */
            override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
                ALog.dToFile(tag, "onRenderSuccess")
                mDrawFeedAd?.getAdView()?.let { feedView ->
                    UIUtils.removeFromParent(feedView)
                    mAdCallback?.onAdLoaded(arrayListOf(feedView))
                }
            }

            override fun onRenderFail(view: View?, message: String, code: Int) {
                ALog.eToFile(tag, "onRenderFail, errCode: $code, errMsg: $message")
                // A render failure is reported the same way as a load failure, so the caller
                // cannot tell the two apart.
                mAdCallback?.onAdFailedLoad()
            }

            override fun onAdClick() {
                ALog.dToFile(tag, "onAdClick")
            }

            override fun onAdShow() {
                ALog.dToFile(tag, "onAdShow")
                // The eCPM info is logged only when the SDK supplies it for the shown ad.
                mDrawFeedAd?.mediationManager?.showEcpm?.let {
                    printEcpmInfo(it)
                }
            }

        }
    }


    private fun getAdInteractionListener(): TTNativeAd.AdInteractionListener {
        // Used only for self-rendered ads. Clicks are just logged, and onAdShow reads the eCPM
        // from the ad passed in rather than from mDrawFeedAd.
        return object : TTNativeAd.AdInteractionListener {
            override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                ALog.dToFile(tag, "onAdClicked")
            }

            override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                ALog.dToFile(tag, "onAdCreativeClick")
            }

            override fun onAdShow(ad: TTNativeAd?) {
                ALog.dToFile(tag, "onAdShow")
                ad?.mediationManager?.showEcpm?.let {
                    printEcpmInfo(it)
                }
            }

        }
    }

    private fun getDislikeCallback(): TTAdDislike.DislikeInteractionCallback {
        // Dislike events are only logged; the ad view is not removed or replaced here.
        return object : TTAdDislike.DislikeInteractionCallback{
            override fun onShow() {
                ALog.dToFile(tag, "onShow")
            }

            override fun onSelected(position: Int, value: String, enforce: Boolean) {
                ALog.dToFile(tag, "onSelected i: $position,  s: $value,  b: $enforce")
            }

            override fun onCancel() {
                ALog.dToFile(tag, "onCancel")
            }

        }
    }

    fun printEcpmInfo(ecpmInfo: MediationAdEcpmInfo) {
        // Fields are joined as "Name: value, " pairs, and customData is last with no trailing
        // separator. The logged line reads "EcpmInfo: SdkName: a, CustomSdkName: b, …, customData:
        // c", and a null field prints as "null".
        val ecpmInfo1 = StringBuilder().apply {
            append("SdkName: " + ecpmInfo.sdkName + ", ")
            append("CustomSdkName: " + ecpmInfo.customSdkName + ", ")
            append("SlotId: " + ecpmInfo.slotId + ", ")
            append("Ecpm: " + ecpmInfo.ecpm + ", ")
            append("ReqBiddingType: " + ecpmInfo.reqBiddingType + ", ")
            append("ErrorMsg: " + ecpmInfo.errorMsg + ", ")
            append("RequestId: " + ecpmInfo.requestId + ", ")
            append("RitType: " + ecpmInfo.ritType + ", ")
            append("AbTestId: " + ecpmInfo.abTestId + ", ")
            append("ScenarioId: " + ecpmInfo.scenarioId + ", ")
            append("SegmentId: " + ecpmInfo.segmentId + ", ")
            append("Channel: " + ecpmInfo.channel + ", ")
            append("SubChannel: " + ecpmInfo.subChannel + ", ")
            append("customData: " + ecpmInfo.customData)
        }
        val ecpmInfoStr = "EcpmInfo: $ecpmInfo1"
        ALog.dToFile(tag, ecpmInfoStr)
    }

}
