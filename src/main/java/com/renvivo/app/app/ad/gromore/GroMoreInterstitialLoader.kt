/*
 * Loads, shows and preloads full-screen video interstitial ads through the TTAdSdk mediation API,
 * tying each step to the activity held in mRefActivity. request() builds a muted, bidding-enabled
 * slot and starts the load. The ad is kept only once the cached callback delivers it, and that
 * callback calls show() straight away, so a successful load ends in display with no further call.
 * show() waits for the target activity to resume if it is not the current one, then attaches the
 * interaction listener, whose onAdShow preloads the next ad for the same position. release()
 * destroys the mediation manager and clears both references, after which isReady() reports false.
 */
package com.renvivo.app.app.ad.gromore

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.renvivo.app.app.ad.AdPlatform
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.base.BaseInterstitialLoader
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.blankj.utilcode.util.AppUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

class GroMoreInterstitialLoader : BaseInterstitialLoader() {

    /**
     * Set only by the cached callback in request(); isReady() and every ecpm lookup read from it,
     * so it stays null until the video has been cached.
     */
    private var mFullScreenVideoAd: TTFullScreenVideoAd? = null
    /**
     * Kept only so release() can drop it; a new instance is created on every request() call.
     */
    private var mNativeLoader: TTAdNative? = null
    private val tag = "GroMoreInterstitial-AdUtils"

    override fun request() {
        ALog.dToFile(tag, "-------------加载插屏广告")
        ALog.dToFile(tag, "request. mSpaceId: $mSpaceId," +
                " mPosition: $mPosition," +
                " mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        try {
            // The native loader is built from the referenced activity, which may be null if that
            // reference has been cleared.
            mNativeLoader = TTAdSdk.getAdManager().createAdNative(mRefActivity?.get())

            val mediationAdSlot = MediationAdSlot.Builder()
                .setMuted(true)// 广告默认静音开关
                .setBidNotify(true)// 需要针对某些特殊广告做bidding，必须设置该接口
                .build()

            val adSlot = AdSlot.Builder()
                    .setCodeId(mSpaceId)
                    .setOrientation(1)// 横竖屏设置，1 为竖屏
                    .setMediationAdSlot(mediationAdSlot)// 一定要设置这个才能bidding
                    .build()
            mNativeLoader?.loadFullScreenVideoAd(adSlot, object : TTAdNative.FullScreenVideoAdListener {
                // This callback only tells mAdCallback that loading succeeded; the ad object is
                // not stored here, so isReady() stays false until the cached callback runs.
                override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                    ALog.dToFile(tag, "onFullScreenVideoAdLoad")
                    mAdCallback?.onAdLoaded()
                }

                @Deprecated("Deprecated in Java")
                override fun onFullScreenVideoCached() {
                    ALog.dToFile(tag, "onFullScreenVideoCached")
                }

                // Storing the ad and calling show() here makes display automatic as soon as
                // caching finishes.
                override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                    ALog.dToFile(tag, "onFullScreenVideoCached")
                    mFullScreenVideoAd = ad
                    show()
                }

                override fun onError(code: Int, message: String?) {
                    ALog.eToFile(tag, "onError errCode: $code, errMsg: $message")
                    // Marks the failure before notifying the callback, so anything the callback
                    // checks already sees isLoadFailed set.
                    isLoadFailed = true
                    mAdCallback?.onAdLoadFail()
                }
            })
            ALog.dToFile(tag, "load ad. mSpaceId: ${mSpaceId}," +
                    " mPosition: ${mPosition}," +
                    " mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        } catch (e: Exception) {
            // A thrown exception is logged and reported to mAdCallback as a load failure.
            ALog.eToFile(tag, "load ad failed. e: $e")
            isLoadFailed = true
            mAdCallback?.onAdLoadFail()
        }
    }

    override fun show() {
        val activity = mRefActivity?.get()
        // Both the app-foreground state and the current activity are logged, since these two
        // decide whether and when the ad is shown.
        ALog.dToFile(tag, "show. mSpaceId: $mSpaceId, mPosition: $mPosition, isAppForeground: ${AppUtils.isAppForeground()}, mRefActivity: ${activity?.javaClass?.simpleName}, currentActivity: ${KtxActivityManger.getCurrentActivity()?.javaClass?.simpleName}")
        // 判断广告是否可用，app是否在前台，不可用则返回，不展示广告
        if(!isReady() || !AppUtils.isAppForeground()) return
        // 当前activity与传入的不同，说明不在前台
        if (activity != KtxActivityManger.getCurrentActivity() && activity is AppCompatActivity) {
            // The observer waits for the held activity to resume before showing, then removes
            // itself so it fires only once. An activity that is not an AppCompatActivity has no
            // lifecycle here and falls through to showing immediately.
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    showAd(this@GroMoreInterstitialLoader, activity)
                    activity.lifecycle.removeObserver(this)
                }
            })
        } else {
            showAd(this, activity)
        }
    }

    /**
     * Readiness is checked again because the deferred onResume path may run long after show()
     * checked it, for example after release().
     */
    private fun showAd(loader: GroMoreInterstitialLoader, activity: Activity?) {
        if (loader.isReady()) {
            loader.mFullScreenVideoAd?.setFullScreenVideoAdInteractionListener(loader.getFullScreenVideoAdInteractionListener())
            // The push listener is added before the ad opens; onAdShow removes it again, passing
            // 1000.
            loader.adCloseHelper.addActivityPushListener()
            // With no held activity, the ad is shown on whatever activity is currently on top.
            loader.mFullScreenVideoAd?.showFullScreenVideoAd(activity ?: KtxActivityManger.getCurrentActivity())
        }
    }

    override fun preloadAds(position: Int) {
        try {
            val spaceId = AdUtils.getSpaceIdForPosition(position)
            ALog.dToFile(tag, "preloadAds. spaceId: ${spaceId}," +
                    " position: $position," +
                    " mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
            // A single request is built that covers only the space id mapped from the given
            // position.
            val requestInfos: MutableList<IMediationPreloadRequestInfo> = arrayListOf<IMediationPreloadRequestInfo>()
            requestInfos.add(
                MediationPreloadRequestInfo(
                    10, AdSlot.Builder().build(),
                    arrayListOf(spaceId)))
            val mediationForPreload = TTAdSdk.getMediationManager()
            // If the activity reference is gone, the elvis return leaves the method silently,
            // skipping the second log line.
            mediationForPreload?.preload(mRefActivity?.get() ?: return, requestInfos, 2, 2)
            ALog.dToFile(tag, "preloadAds. spaceId: $spaceId," +
                    " position: $position," +
                    " mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        } catch (e: Exception) {
            // A preload failure is only logged; unlike request(), no callback is told.
            ALog.eToFile(tag, "preload ad failed. e: $e")
        }
    }

    override fun isReady(): Boolean {
        // A null ad or null manager gives false, so this is false both before caching and after
        // release().
        val mediationManager = mFullScreenVideoAd?.mediationManager
        val result = (mediationManager != null && mediationManager.isReady)
        ALog.dToFile(tag, "isReady: $result")
        return result
    }

    override fun release() {
        ALog.dToFile(tag, "release")
        // The manager is destroyed before the references are cleared, because once
        // mFullScreenVideoAd is null it can no longer be reached.
        mFullScreenVideoAd?.mediationManager?.destroy()
        mFullScreenVideoAd = null
        mNativeLoader = null
    }

    private fun getFullScreenVideoAdInteractionListener(): TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        return object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                ALog.dToFile(tag, "onAdShow")
                // isShowing is set before the ecpm check, so it stays accurate even when that
                // check returns early.
                isShowing = true
                adCloseHelper.removeActivityPushListener(1000)
                // When no ecpm info is available, the method returns here and skips the ecpm log,
                // the view-timing start and the preload of the next ad.
                val showEcpm = mFullScreenVideoAd?.mediationManager?.showEcpm ?: return
                printEcpmInfo(showEcpm)
                reportAdViewTrackStart() // 开始计时
                // The replacement ad for the same position starts preloading while this one is on
                // screen.
                preloadAds(mPosition)
            }

            override fun onAdVideoBarClick() {
                ALog.dToFile(tag, "onAdVideoBarClick")
                // The platform argument comes from the shown ecpm info, which may be null at this
                // point.
                adCloseHelper.closeAds(AdPlatform.GROMORE.platform, this@GroMoreInterstitialLoader.getAdPlatform(mFullScreenVideoAd?.mediationManager?.showEcpm))
                reportGromoreAdClicked(mPosition, mFullScreenVideoAd?.mediationManager?.showEcpm)
            }

            override fun onAdClose() {
                ALog.dToFile(tag, "onAdClose")
                isShowing = false
                // The close count is saved before mAdCallback hears of the close, so the callback
                // already sees the updated count.
                AdUtils.saveCloseAdCount(mPosition)
                mAdCallback?.onAdClose()
                reportGromoreAdViewTrackEnd(mPosition, mFullScreenVideoAd?.mediationManager?.showEcpm)
                reportGromoreAdClosed(mPosition, mFullScreenVideoAd?.mediationManager?.showEcpm)
            }

            override fun onVideoComplete() {
                ALog.dToFile(tag, "onVideoComplete")
            }

            override fun onSkippedVideo() {
                ALog.dToFile(tag, "onSkippedVideo")
            }
        }
    }

    /**
     * All ecpm fields are joined into one string and written as a single log entry.
     */
    fun printEcpmInfo(ecpmInfo: MediationAdEcpmInfo) {
        val info = "EcpmInfo: " +
                "SdkName: ${ecpmInfo.sdkName}, " +
                "CustomSdkName: ${ecpmInfo.customSdkName}, " +
                "SlotId: ${ecpmInfo.slotId}, " +
                "Ecpm: ${ecpmInfo.ecpm}, " +
                "ReqBiddingType: ${ecpmInfo.reqBiddingType}, " +
                "ErrorMsg: ${ecpmInfo.errorMsg}, " +
                "RequestId: ${ecpmInfo.requestId}, " +
                "RitType: ${ecpmInfo.ritType}, " +
                "AbTestId: ${ecpmInfo.abTestId}, " +
                "ScenarioId: ${ecpmInfo.scenarioId}, " +
                "SegmentId: ${ecpmInfo.segmentId}, " +
                "Channel: ${ecpmInfo.channel}, " +
                "SubChannel: ${ecpmInfo.subChannel}, " +
                "customData: ${ecpmInfo.customData}"
        ALog.dToFile(tag, info)
    }
}
