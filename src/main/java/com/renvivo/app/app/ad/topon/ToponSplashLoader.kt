/*
 * Loads and shows a splash ad through the ATSplashAd SDK, and reports the outcome to the base
 * class's mAdCallback. request builds an ad for mSpaceId and either shows it at once or loads it.
 * When the load ends, the listener from getSplashAdListener calls show. show draws the ad into
 * mAdContainer only when a container is set and isReady is true. The listener keeps an isFinish
 * flag, so at most one final outcome (no ad, dismiss or timeout) reaches mAdCallback. release
 * detaches the SDK listeners and drops the stored ad.
 */
package com.renvivo.app.app.ad.topon

import android.os.Handler
import android.os.Looper

import com.renvivo.app.app.app
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.base.BaseSplashLoader
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.util.appScreenHeight
import com.renvivo.base.ext.util.appScreenWidth
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATShowConfig
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener

class ToponSplashLoader : BaseSplashLoader() {
    val tag = "ToponSplashLoader-AdUtils"
    /**
     * Set by request; isReady and show read it, and release clears it.
     */
    private var mATSplashAd: ATSplashAd? = null
    /**
     * Passed as the timeout argument to every ATSplashAd built here, in both request and
     * preloadAds.
     */
    private val adTimeOut = 5000

    override fun request() {
        if (mIsHotStart) {
            ALog.dToFile(tag, "-------------加载热启动开屏广告")
        } else {
            ALog.dToFile(tag, "-------------加载开屏广告")
        }
        ALog.dToFile(
            tag,
            "request. mSpaceId: $mSpaceId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
        )
        try {
            // 没有可用的 Activity 时不加载
            val activity = mRefActivity?.get() ?: return
            val ad = ATSplashAd(activity, mSpaceId, getSplashAdListener(), adTimeOut)
            //设置广告场景id
            ATSplashAd.entryAdScenario(mSpaceId, AdUtils.getSceneIdForPosition(mPosition))

            // The height passed is the screen height minus 274, not the full screen.
            ad.setLocalExtra(HashMap<String, Any>().apply {
                put("key_width", appScreenWidth)
                put("key_height", appScreenHeight - 274)
                put(
                    "ad_click_confirm_status",
                    false
                )
            })
            mATSplashAd = ad

            // If the new instance already reports a ready ad, it is shown straight away and loadAd
            // is skipped. Otherwise onAdLoaded later calls show.
            if (isReady()) {
                show()
            } else {
                ad.loadAd()
                ALog.dToFile(
                    tag,
                    "load ad. mSpaceId: $mSpaceId, mPosition: $mPosition, mIsHotStart: $mIsHotStart, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
                )
            }
        } catch (e: Exception) {
            // Exceptions are only logged here; mAdCallback gets no call from this path.
            ALog.eToFile(tag, "load ad failed. e: $e")
        }
    }

    override fun show() {
        // Called both from request and from onAdLoaded. Without a container or a ready ad, it
        // returns silently.
        if (mAdContainer != null && isReady()) {
            val config = ATShowConfig.Builder()
                .scenarioId(AdUtils.getSceneIdForPosition(mPosition))
                .build()
            mATSplashAd?.show(mRefActivity?.get(), mAdContainer, null, config)
            ALog.dToFile(
                tag,
                "show. mSpaceId: $mSpaceId, mPosition: $mPosition, mIsHotStart: $mIsHotStart, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
            )
        }
    }

    override fun preloadAds(position: Int) {
        try {
            val spaceId = AdUtils.getSpaceIdForPosition(position)
            ALog.dToFile(
                tag,
                "preloadAds. spaceId: $spaceId, position: $position, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
            )
            // Built with the application context and a null listener. It is never stored, so
            // mATSplashAd and mAdCallback are untouched by this preload.
            val ad = ATSplashAd(app, spaceId, null, adTimeOut)
            ad.loadAd()
            ALog.dToFile(
                tag,
                "load ad. spaceId: $spaceId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}"
            )
        } catch (e: Exception) {
            ALog.eToFile(tag, "preload ad failed. e: $e")
        }
    }

    override fun isReady(): Boolean {
        // This is false whenever no ad is held, for example after release or before request.
        val isReady = mATSplashAd != null && mATSplashAd!!.isAdReady
        ALog.dToFile(tag, "isReady: $isReady")
        return isReady
    }

    override fun release() {
        ALog.dToFile(tag, "release")
        // The listeners are cleared before the reference is dropped, so late SDK events no longer
        // reach mAdCallback.
        mATSplashAd?.setAdListener(null)
        mATSplashAd?.setAdDownloadListener(null)
        mATSplashAd?.setAdSourceStatusListener(null)
        mATSplashAd = null
    }

    private fun getSplashAdListener(): ATSplashAdListener {
        return object : ATSplashAdListener {
            /**
             * Each request makes a new listener, so this flag is per request. It lets only the
             * first of onNoAdError, onAdDismiss or onAdLoadTimeout be forwarded.
             */
            var isFinish = false
            override fun onAdLoaded(isTimeout: Boolean) {
                ALog.dToFile(tag, "onAdLoaded---------isTimeout:$isTimeout, isFinish: $isFinish")
                // A load flagged as timed out is ignored here and forwards no callback.
                if (isTimeout) {
                    return
                }
                if (isReady()) {
                    mAdCallback?.onAdLoaded()
                    show()
                    // After show, a 6000 ms main-thread timer calls this listener's
                    // onAdLoadTimeout. If the ad was dismissed at, say, 4 s, isFinish is already
                    // true and only a log line results. If it is still showing at 6 s, mAdCallback
                    // gets onAdLoadTimeout.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        //展示超时，按超时结束
                        val showedTimeOut = 6000L
                        ALog.dToFile(tag, "开屏广告展示超时, showedTimeOut=$showedTimeOut")
                        onAdLoadTimeout()
                    }, 6000L)
                } else {
                    ALog.eToFile(tag,"onAdLoaded---------ad is not ready, isFinish: $isFinish")
                    // A loaded but not-ready ad is reported as onNoAdError, at most once.
                    if (!isFinish) {
                        isFinish = true
                        mAdCallback?.onNoAdError()
                    }
                }
            }

            override fun onNoAdError(adError: AdError?) {
                ALog.eToFile(
                    tag,
                    "onNoAdError position: $mPosition, mSpaceId: $mSpaceId, isFinish: $isFinish, error: $adError"
                )
                if (!isFinish) {
                    isFinish = true
                    mAdCallback?.onNoAdError()
                }
            }

            override fun onAdShow(atAdInfo: ATAdInfo?) {
                ALog.dToFile(tag, "onAdShow:$atAdInfo")
                mAdCallback?.onAdShow()
                // Each show also starts a preload for position 2.
                reportAdViewTrackStart()
                preloadAds(2)
            }

            override fun onAdClick(atAdInfo: ATAdInfo?) {
                ALog.dToFile(tag, "onAdClick:$atAdInfo")
                reportToponAdClicked(mPosition, atAdInfo)
            }

            override fun onAdDismiss(atAdInfo: ATAdInfo?, splashAdExtra: ATSplashAdExtraInfo?) {
                ALog.dToFile(
                    tag,
                    "onAdDismiss type: ${splashAdExtra?.dismissType}, isFinish: $isFinish"
                )
                if (!isFinish) {
                    isFinish = true
                    mAdCallback?.onAdDismiss()
                }
                // These reports run on every dismiss, even when isFinish was already set, unlike
                // the callback above.
                reportToponAdViewTrackEnd(mPosition, atAdInfo)
                reportToponAdClosed(mPosition, atAdInfo)
            }

            override fun onAdLoadTimeout() {
                ALog.eToFile(tag, "onAdLoadTimeout, isFinish: $isFinish")
                if (!isFinish) {
                    isFinish = true
                    mAdCallback?.onAdLoadTimeout()
                }
            }
        }
    }
}
