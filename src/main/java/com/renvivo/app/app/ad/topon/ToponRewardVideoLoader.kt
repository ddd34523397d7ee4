/*
 * Requests and shows a TopOn rewarded video for the space id and position held by the base loader,
 * using the activity from mRefActivity. request builds an ATRewardVideoAd, attaches a listener and
 * enters the ad scenario, then either shows at once when an ad is already ready or starts a load
 * whose loaded callback calls show. The listener turns SDK events into mAdCallback calls and
 * reporting calls. onAdClose is sent on load failure, play failure or close, and onRewardVerify is
 * sent for the first reward and for the again-reward. Playback start triggers a preload for the
 * same position, and release detaches the listeners and drops the ad object.
 */
package com.renvivo.app.app.ad.topon

import android.content.Context

import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.base.BaseRewardVideoLoader
import com.renvivo.app.app.ext.dismissSmallLoadingDialog
import com.renvivo.app.app.ext.showSmallLoadingDialog
import com.renvivo.app.app.utils.log.ALog
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATNetworkConfirmInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoExListener

class ToponRewardVideoLoader : BaseRewardVideoLoader() {
    private val tag = "ToponRewardVideoLoader-AdUtils"
    /**
     * Set only by request; it is null before request, after release, or when the activity was
     * gone, and isReady then returns false.
     */
    private var mAtRewardVideoAd: ATRewardVideoAd? = null

    override fun request() {
        ALog.dToFile(tag, "-------------加载激励视频广告")
        // 显示loading
        mRefActivity?.get().showSmallLoadingDialog()
        ALog.dToFile(tag, "request. mSpaceId: $mSpaceId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        try {
            // When the activity is no longer available, the whole block is skipped: no ad is
            // created or loaded and mAdCallback is not called.
            mRefActivity?.get()?.let {
                mAtRewardVideoAd = ATRewardVideoAd(it, mSpaceId)
                mAtRewardVideoAd?.setAdListener(object : ATRewardVideoExListener() {
                    override fun onRewardedVideoAdLoaded() {
                        ALog.dToFile(tag, "onRewardedVideoAdLoaded")
                        // A successful load goes straight to show, so the caller does not need to
                        // call show itself.
                        show()
                    }

                    override fun onRewardedVideoAdFailed(error: AdError) {
                        ALog.eToFile(tag, "onRewardedVideoAdFailed error: $error")
                        // A failed load closes the loading dialog and notifies mAdCallback.
                        dismissSmallLoadingDialog()
                        // Callers receive the same onAdClose for a failed load as for a closed ad.
                        mAdCallback?.onAdClose()
                    }

                    override fun onRewardedVideoAdPlayStart(adInfo: ATAdInfo) {
                        ALog.dToFile(tag, "onRewardedVideoAdPlayStart: $adInfo")
                        // Preloading at play start loads another ad for this position's space id
                        // ahead of the next request.
                        preloadAds(mPosition)
                        reportAdViewTrackStart()
                    }

                    override fun onRewardedVideoAdPlayEnd(adInfo: ATAdInfo) {
                        ALog.dToFile(tag, "onRewardedVideoAdPlayEnd")
                    }

                    override fun onRewardedVideoAdPlayFailed(error: AdError, adInfo: ATAdInfo) {
                        ALog.eToFile(tag, "onRewardedVideoAdPlayFailed error: $error")
                        // Unlike onRewardedVideoAdClosed, a play failure sends no view-end or
                        // close report.
                        mAdCallback?.onAdClose()
                    }

                    override fun onRewardedVideoAdClosed(adInfo: ATAdInfo) {
                        ALog.dToFile(tag, "onRewardedVideoAdClosed")
                        mAdCallback?.onAdClose()
                        reportToponAdViewTrackEnd(mPosition, adInfo)
                        // 上报广告关闭
                        reportToponAdClosed(mPosition, adInfo)
                    }

                    override fun onRewardedVideoAdPlayClicked(adInfo: ATAdInfo) {
                        ALog.dToFile(tag, "onRewardedVideoAdPlayClicked: $adInfo")
                        reportToponAdClicked(mPosition, adInfo)
                    }

                    override fun onReward(adInfo: ATAdInfo) {
                        ALog.dToFile(tag, "onReward")
                        // false marks the first reward; onAgainReward passes true for the repeated
                        // play.
                        mAdCallback?.onRewardVerify(false)
                    }

                    override fun onRewardFailed(adInfo: ATAdInfo) {
                        ALog.eToFile(tag, "onRewardFailed")
                    }

                    override fun onDeeplinkCallback(adInfo: ATAdInfo, isSuccess: Boolean) {
                        ALog.dToFile(tag, "onDeeplinkCallback isSuccess: $isSuccess")
                    }

                    override fun onDownloadConfirm(context: Context, adInfo: ATAdInfo, netInfo: ATNetworkConfirmInfo) {
                        ALog.dToFile(tag, "onDownloadConfirm")
                    }

                    override fun onRewardedVideoAdAgainPlayStart(adInfo: ATAdInfo) {
                        ALog.dToFile(tag, "onRewardedVideoAdAgainPlayStart: $adInfo")
                    }

                    override fun onRewardedVideoAdAgainPlayEnd(adInfo: ATAdInfo) {
                        ALog.dToFile(tag, "onRewardedVideoAdAgainPlayEnd")
                    }

                    override fun onRewardedVideoAdAgainPlayFailed(error: AdError, adInfo: ATAdInfo) {
                        ALog.eToFile(tag, "onRewardedVideoAdAgainPlayFailed error: $error")
                    }

                    override fun onRewardedVideoAdAgainPlayClicked(adInfo: ATAdInfo) {
                        ALog.dToFile(tag, "onRewardedVideoAdAgainPlayClicked: $adInfo")
                        reportToponAdClicked(mPosition, adInfo)
                    }

                    override fun onAgainReward(adInfo: ATAdInfo) {
                        ALog.dToFile(tag, "onAgainReward")
                        mAdCallback?.onRewardVerify(true)
                    }

                    override fun onAgainRewardFailed(adInfo: ATAdInfo) {
                        ALog.eToFile(tag, "onAgainRewardFailed")
                    }
                })
                // The same position-derived scene id is entered here and passed again to show.
                val sceneId = AdUtils.getSceneIdForPosition(mPosition)
                ATRewardVideoAd.entryAdScenario(mSpaceId, sceneId)
                // If an ad is already ready, it is shown at once and load is skipped.
                if (isReady()) {
                    show()
                    return@let
                }
                mAtRewardVideoAd?.load()
                ALog.dToFile(tag, "load ad. mSpaceId: $mSpaceId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
            }
        } catch (e: Exception) {
            ALog.eToFile(tag, "load ad failed. e: $e")
        }
    }

    override fun show() {
        // The dialog is dismissed before the ready check, so it closes even when nothing is shown.
        dismissSmallLoadingDialog()
        // When no ad is ready, show does nothing and mAdCallback is not called.
        if (isReady()) {
            val sceneId = AdUtils.getSceneIdForPosition(mPosition)
            mAtRewardVideoAd?.show(mRefActivity?.get(), sceneId)
            ALog.dToFile(tag, "show. mSpaceId: $mSpaceId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        }
    }

    /**
     * Builds a separate ATRewardVideoAd with no listener for the space id mapped from position and
     * starts a load; the instance is not kept, and failures are only logged.
     */
    override fun preloadAds(position: Int) {
        try {
            val spaceId = AdUtils.getSpaceIdForPosition(position)
            ALog.dToFile(tag, "preloadAds. spaceId: $spaceId, position: $position, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
            ATRewardVideoAd(mRefActivity?.get(), spaceId).load()
            ALog.dToFile(
                tag,
                "load ad. spaceId: $spaceId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
            )
        } catch (e: Exception) {
            ALog.eToFile(tag, "preload ad failed. e: $e")
        }
    }

    override fun isReady(): Boolean {
        // Comparing with true makes a null ad object count as not ready.
        val ready = mAtRewardVideoAd?.isAdReady == true
        ALog.dToFile(tag, "isReady: $ready")
        return ready
    }

    /**
     * Clears all three listeners before dropping the reference, so events from the old ad object
     * no longer reach this loader; afterwards isReady is false and show does nothing until request
     * runs again.
     */
    override fun release() {
        ALog.dToFile(tag, "release")
        mAtRewardVideoAd?.setAdListener(null)
        mAtRewardVideoAd?.setAdDownloadListener(null)
        mAtRewardVideoAd?.setAdSourceStatusListener(null)
        mAtRewardVideoAd = null
    }
}
