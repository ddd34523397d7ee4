/*
 * Loads a GroMore reward video through the bytedance ad SDK, shows it as soon as it arrives, and
 * forwards close and reward events to the base loader's mAdCallback. request() shows a small
 * loading dialog, builds an ad slot for mSpaceId and starts an asynchronous load. The load
 * listener stores the ad in mRewardVideoAd, dismisses the dialog and calls show(). show() attaches
 * one interaction listener for the first play and one for play-again, both built by the same
 * factory with a flag. On the first display the listener preloads the next ad for mPosition, and
 * release() destroys the mediation manager and clears both fields.
 */
package com.renvivo.app.app.ad.gromore

import android.os.Bundle
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.base.BaseRewardVideoLoader
import com.renvivo.app.app.ext.dismissSmallLoadingDialog
import com.renvivo.app.app.ext.showSmallLoadingDialog
import com.renvivo.app.app.utils.log.ALog
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

/**
 * 激励视频广告
 */
class GroMoreRewardVideoLoader : BaseRewardVideoLoader() {

    private val tag = "GroMoreRewardVideoLoader-AdUtils"

    /**
     * Set only in onRewardVideoAdLoad; read by show(), isReady() and the interaction listeners,
     * and cleared by release().
     */
    private var mRewardVideoAd: TTRewardVideoAd? = null
    private var mNativeLoader: TTAdNative? = null

    /**
     * 请求广告
     */
    override fun request() {
        ALog.dToFile(tag, "-------------加载激励视频广告")

        ALog.dToFile(tag, "request. mSpaceId: $mSpaceId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        // The dialog shown here is dismissed on each way out of the load: onError,
        // onRewardVideoAdLoad, and the catch block.
        showSmallLoadingDialog(mRefActivity?.get())

        try {
            mNativeLoader = TTAdSdk.getAdManager().createAdNative(mRefActivity?.get())

            //bidNotify true: 需要参与bidding，false：不需要参与Bidding
            val mediationAdSlot = MediationAdSlot.Builder()
                .setMuted(false)
                .setBidNotify(true)
                .build()

            val adSlot = AdSlot.Builder()
                .setCodeId(mSpaceId)
                .setOrientation(1) //必填参数，期望视频的播放方向
                .setMediationAdSlot(mediationAdSlot)
                .build()

            // The load is asynchronous, so the log after this call runs as soon as the request is
            // issued, before any callback fires.
            mNativeLoader?.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
                override fun onError(errCode: Int, errMsg: String?) {
                    ALog.eToFile(tag, "onError errCode: $errCode, errMsg: $errMsg")
                    // This dismisses the dialog and tells mAdCallback the ad is closed. No retry is
                    // made.
                    dismissSmallLoadingDialog()
                    mAdCallback?.onAdClose()
                }

                // A null ad is still stored and show() is still called, but isReady() is then
                // false, so nothing is displayed.
                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                    ALog.dToFile(tag, "onRewardVideoAdLoad")

                    mRewardVideoAd = ad

                    dismissSmallLoadingDialog()

                    show()
                }

                // Both caching callbacks only log; display is driven by onRewardVideoAdLoad, not
                // by caching.
                override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                    ALog.dToFile(tag, "onRewardVideoCached")
                }

                @Deprecated("Deprecated in Java")
                override fun onRewardVideoCached() {
                    ALog.dToFile(tag, "onRewardVideoCached")
                }
            })

            ALog.dToFile(tag, "load ad. mSpaceId: $mSpaceId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        } catch (e: Exception) {
            ALog.eToFile(tag, "load ad failed. e: $e")
            dismissSmallLoadingDialog()
            mAdCallback?.onAdClose()
        }
    }

    /**
     * 展示广告
     */
    override fun show() {
        // This passes only when an ad is stored and its mediation manager reports ready; otherwise
        // show() does nothing.
        if (isReady()) {
            mRewardVideoAd?.setRewardAdInteractionListener(getRewardAdInteractionListener())
            // The play-again listener is built with isAgain = true, so its reward callbacks pass
            // true and its onAdShow skips preloading and tracking.
            mRewardVideoAd?.setRewardPlayAgainInteractionListener(getRewardAdInteractionListener(true))
            mRewardVideoAd?.showRewardVideoAd(mRefActivity?.get())

            ALog.dToFile(tag, "show. mSpaceId: $mSpaceId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        }
    }

    /**
     * 预加载广告
     */
    override fun preloadAds(position: Int) {
        try {
            // The preload uses the space id mapped from the position argument, which can differ
            // from mSpaceId.
            val spaceId = AdUtils.getSpaceIdForPosition(position)
            ALog.dToFile(tag, "preloadAds. spaceId: $spaceId, position: $position, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")

            //注意，此处使用的adnId描述请参考广告位开源后对应的参数
            val list = arrayListOf<IMediationPreloadRequestInfo>(
                MediationPreloadRequestInfo(
                    7,
                    AdSlot.Builder().build(),
                    arrayListOf(spaceId)
                )
            )
            // 没有可用的 Activity 时不预加载
            TTAdSdk.getMediationManager()?.preload(mRefActivity?.get() ?: return, list, 2, 2)

            ALog.dToFile(tag, "preloadAds. spaceId: $spaceId, position: $position, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        } catch (e: Exception) {
            ALog.eToFile(tag, "preload ad failed. e: $e")
        }
    }

    /**
     * 判断是否可以展示
     */
    override fun isReady(): Boolean {
        // Comparing with true turns any null in the chain into false.
        val isReady = (mRewardVideoAd?.mediationManager?.isReady == true)
        ALog.dToFile(tag, "isReady: $isReady")
        return isReady
    }

    /**
     * 释放资源
     */
    override fun release() {
        ALog.dToFile(tag, "release")

        // The mediation manager is destroyed before the reference is dropped; mNativeLoader is
        // simply cleared.
        mRewardVideoAd?.mediationManager?.destroy()
        mRewardVideoAd = null
        mNativeLoader = null
    }

    /**
     * 广告交互监听器
     */
    private fun getRewardAdInteractionListener(isAgain: Boolean = false): TTRewardVideoAd.RewardAdInteractionListener {
        return object : TTRewardVideoAd.RewardAdInteractionListener {

            /**
             * 广告展示
             */
            override fun onAdShow() {
                ALog.dToFile(tag, "onAdShow isAgain: $isAgain")

                // If no eCPM info is available, the method returns here, skipping the log, the
                // preload and reportAdViewTrackStart.
                val ecpmInfo = mRewardVideoAd?.mediationManager?.showEcpm ?: return
                printEcpmInfo(ecpmInfo)

                // Only the first play preloads and starts tracking, so a replay neither queues
                // another preload nor starts tracking twice.
                if (!isAgain) {
                    preloadAds(mPosition) //广告展示就开始预取广告

                    reportAdViewTrackStart()
                }
            }

            /**
             * 广告被点击
             */
            override fun onAdVideoBarClick() {
                ALog.dToFile(tag, "onAdVideoBarClick isAgain: $isAgain")

                val type = mPosition
                // The eCPM info may be null here; it is passed on as is.
                val ecpmInfo = mRewardVideoAd?.mediationManager?.showEcpm
                reportGromoreAdClicked(type, ecpmInfo)
            }

            /**
             * 广告被关闭
             */
            override fun onAdClose() {
                ALog.dToFile(tag, "onAdClose isAgain: $isAgain")

                // The caller is notified first; both reports then read showEcpm from the same ad,
                // which may be null.
                mAdCallback?.onAdClose()

                reportGromoreAdViewTrackEnd(mPosition, mRewardVideoAd?.mediationManager?.showEcpm)
                reportGromoreAdClosed(mPosition, mRewardVideoAd?.mediationManager?.showEcpm)
            }

            override fun onVideoComplete() {
                ALog.dToFile(tag, "onVideoComplete isAgain: $isAgain")
            }

            override fun onVideoError() {
                ALog.eToFile(tag, "onVideoError isAgain: $isAgain")
            }

            /**
             * The deprecated callback only logs; rewards reach the caller through onRewardArrived.
             */
            @Deprecated("Deprecated in Java")
            override fun onRewardVerify(
                rewardVerify: Boolean,
                rewardAmount: Int,
                rewardName: String?,
                errorCode: Int,
                errorMsg: String?
            ) {
                ALog.dToFile(tag, "onRewardVerify isAgain: $isAgain")
            }

            override fun onRewardArrived(
                isRewardValid: Boolean,
                rewardType: Int,
                extraInfo: Bundle?
            ) {
                ALog.dToFile(tag, "onRewardArrived isAgain: $isAgain")
                // Only a valid reward reaches mAdCallback, with isAgain telling whether it came
                // from the replay; invalid rewards are only logged.
                if (isRewardValid) {
                    mAdCallback?.onRewardVerify(isAgain)
                }
            }

            override fun onSkippedVideo() {
                ALog.dToFile(tag, "onSkippedVideo isAgain: $isAgain")
            }
        }
    }

    /**
     * Joins the eCPM fields into a single log line; onAdShow calls it only when eCPM info exists.
     */
    fun printEcpmInfo(ecpmInfo: MediationAdEcpmInfo) {
        val ecpmInfoStr = ("EcpmInfo: "
                + "SdkName: " + ecpmInfo.sdkName + ", " //广告平台名称
                + "CustomSdkName: " + ecpmInfo.customSdkName + ", " //开发者自定义ADN名称
                + "SlotId: " + ecpmInfo.slotId + ", " //代码位ID
                + "Ecpm: " + ecpmInfo.ecpm + ", " //此次广告的ecpm
                + "ReqBiddingType: " + ecpmInfo.reqBiddingType + ", " //本次RIT竞价类型
                + "ErrorMsg: " + ecpmInfo.errorMsg + ", " //广告展示失败原因
                + "RequestId: " + ecpmInfo.requestId + ", " //本次请求的requestId
                + "RitType: " + ecpmInfo.ritType + ", " //本次请求的广告位类型
                + "AbTestId: " + ecpmInfo.abTestId + ", " //adn测试id
                + "ScenarioId: " + ecpmInfo.scenarioId + ", " //场景id
                + "SegmentId: " + ecpmInfo.segmentId + ", " //分层实验id
                + "Channel: " + ecpmInfo.channel + ", " //渠道信息
                + "SubChannel: " + ecpmInfo.subChannel + ", " //子渠道信息
                + "customData: " + ecpmInfo.customData) //自定义透传字段
        ALog.dToFile(tag, ecpmInfoStr)
    }
}
