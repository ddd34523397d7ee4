/*
 * Loads and shows a TopOn interstitial for one ad position, using the base loader's space ID,
 * position, weak activity reference, callback and close helper. request builds an ATInterstitial
 * and attaches a listener; if the ad is already ready it is shown at once, otherwise it is loaded
 * and the loaded callback calls show. show displays the ad only while the app is in the
 * foreground, and waits for the held activity's next onResume when that activity is not the
 * current one. Displaying the ad triggers a preload for the position and a remove-ads dialog;
 * closing it dismisses the dialog, records a close count and reports. release detaches all
 * listeners and drops the ad.
 */
package com.renvivo.app.app.ad.topon

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.renvivo.app.app.ad.AdPlatform
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.base.BaseInterstitialLoader
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.blankj.utilcode.util.AppUtils

class ToponInterstitialLoader : BaseInterstitialLoader() {
    private val TAG = "ToponInterstitialLoader-AdUtils"
    /**
     * Set by request and cleared by release; isReady and showAd read it, so both report not ready
     * before request.
     */
    private var mInterstitialAd: ATInterstitial? = null

    override fun request() {
        ALog.dToFile(TAG, "-------------加载插屏广告")
        ALog.dToFile(TAG, "request. mSpaceId: $mSpaceId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        try {
            // If the activity has already been collected, request returns without creating an ad,
            // and no callback ever fires.
            val context = mRefActivity?.get() ?: return
            mInterstitialAd = ATInterstitial(context, mSpaceId)
            mInterstitialAd?.setAdListener(object : ATInterstitialListener {
                override fun onInterstitialAdLoaded() {
                    ALog.dToFile(TAG, "onInterstitialAdLoaded")
                    isLoadFailed = false
                    mAdCallback?.onAdLoaded()
                    // A successful load displays the ad at once, subject to the foreground and
                    // current-activity checks in show.
                    show()
                }

                override fun onInterstitialAdLoadFail(adError: AdError?) {
                    ALog.eToFile(TAG, "onInterstitialAdLoadFail: ${adError?.fullErrorInfo}")
                    isLoadFailed = true
                    mAdCallback?.onAdLoadFail()
                }

                override fun onInterstitialAdClicked(atAdInfo: ATAdInfo?) {
                    ALog.dToFile(TAG, "onInterstitialAdClicked:$atAdInfo")
                    mAdCallback?.onAdClicked()
                    reportToponAdClicked(mPosition, atAdInfo)
                    // Passes the mediation platform and the resolved network name to the close
                    // helper on every click.
                    adCloseHelper.closeAds(AdPlatform.TOPON.platform, getAdPlatform(atAdInfo))
                }

                override fun onInterstitialAdShow(atAdInfo: ATAdInfo?) {
                    ALog.dToFile(TAG, "onInterstitialAdShow:$atAdInfo")
                    isShowing = true
                    mAdCallback?.onAdShow()
                    // Removes the push listener that showAd added just before the SDK show call,
                    // so it is active only until display.
                    adCloseHelper.removeActivityPushListener()
                    //统计
                    reportAdViewTrackStart()
                    //预加载
                    preloadAds(mPosition)
                    //显示去广告弹窗
                    showRemoveAdsDialog()
                }

                override fun onInterstitialAdClose(atAdInfo: ATAdInfo?) {
                    ALog.dToFile(TAG, "onInterstitialAdClose")
                    isShowing = false
                    // The dialog is dismissed before the close count is saved and the caller's
                    // onAdClose runs.
                    dismissRemoveAdsDialog()
                    AdUtils.saveCloseAdCount(mPosition)
                    mAdCallback?.onAdClose()

                    //统计
                    reportToponAdViewTrackEnd(mPosition, atAdInfo)
                    reportToponAdClosed(mPosition, atAdInfo)
                }

                override fun onInterstitialAdVideoStart(atAdInfo: ATAdInfo?) {
                    ALog.dToFile(TAG, "onInterstitialAdVideoStart")
                }

                override fun onInterstitialAdVideoEnd(atAdInfo: ATAdInfo?) {
                    ALog.dToFile(TAG, "onInterstitialAdVideoEnd")
                }

                override fun onInterstitialAdVideoError(adError: AdError?) {
                    ALog.eToFile(TAG, "onInterstitialAdVideoError: ${adError?.fullErrorInfo}")
                }
            })
            // If the new instance already reports an ad ready, it is shown directly and no load is
            // issued.
            if (isReady()) {
                show()
                return
            }
            mInterstitialAd?.load()
            ALog.dToFile(TAG, "load ad. mSpaceId: $mSpaceId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        } catch (e: Exception) {
            ALog.eToFile(TAG, "load ad failed. e: $e")
        }
    }

    override fun show() {
        val activity = mRefActivity?.get()
        ALog.dToFile(TAG, "show. mSpaceId: $mSpaceId, mPosition: $mPosition, isAppForeground: ${AppUtils.isAppForeground()}, mRefActivity: ${activity?.javaClass?.simpleName}, currentActivity: ${KtxActivityManger.getCurrentActivity()?.javaClass?.simpleName}")
        // When the ad isn't ready or the app is in the background, show does nothing and nothing
        // retries it.
        if (isReady() && AppUtils.isAppForeground()) {
            // A null activity also passes this test, since null is not an AppCompatActivity, and
            // showAd then falls back to the current activity.
            if (activity == KtxActivityManger.getCurrentActivity() || activity !is AppCompatActivity) {//页面是否是当前界面
                showAd(this, activity)
                return
            }
            // Here the activity is smart-cast to AppCompatActivity; the observer shows the ad on
            // the next resume and then removes itself, so it runs once.
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onResume(owner: LifecycleOwner) {
                    showAd(this@ToponInterstitialLoader, activity)
                    (activity).lifecycle.removeObserver(this)
                }
            })
        }
    }

    private fun showAd(loader: ToponInterstitialLoader, activity: Activity?) {
        // Readiness is checked again because the deferred onResume path can run long after show
        // decided.
        if (loader.isReady()) {
            // The scene ID for the position is entered before showing, so the display is counted
            // under that scene.
            ATInterstitial.entryAdScenario(loader.mSpaceId, AdUtils.getSceneIdForPosition(loader.mPosition))
            loader.adCloseHelper.addActivityPushListener()
            loader.mInterstitialAd?.show(activity ?: KtxActivityManger.getCurrentActivity())
        }
    }


    override fun preloadAds(position: Int) {
        try {
            val spaceId = AdUtils.getSpaceIdForPosition(position)
            ALog.dToFile(TAG, "preloadAds. spaceId: $spaceId, position: $position, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
            // The preload instance is not kept and has no listener; only the load itself matters
            // here.
            ATInterstitial(mRefActivity?.get(), spaceId).load()
            ALog.dToFile(TAG, "load ad. spaceId: $spaceId, mPosition: $mPosition, mRefActivity: ${mRefActivity?.get()?.javaClass?.simpleName}")
        } catch (e: Exception) {
            ALog.eToFile(TAG, "preload ad failed. e: $e")
        }
    }

    override fun isReady(): Boolean {
        // False when no ad instance exists, for example after release.
        val isAdReady = mInterstitialAd?.isAdReady ?: false
        ALog.dToFile(TAG, "isReady: $isAdReady")
        return isAdReady
    }

    override fun release() {
        ALog.dToFile(TAG, "release")
        // The listeners are detached before the reference is dropped, so the SDK no longer calls
        // back into this loader.
        mInterstitialAd?.setAdListener(null)
        mInterstitialAd?.setAdDownloadListener(null)
        mInterstitialAd?.setAdSourceStatusListener(null)
        mInterstitialAd = null
    }
}
