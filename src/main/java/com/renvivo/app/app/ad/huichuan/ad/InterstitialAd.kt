/*
 * Requests an interstitial ad through BaseAd, then preloads the ad's first image and reports
 * success to the listener only after that image loads. Later, show() reads the adResponse that
 * BaseAd cached and opens either a video dialog or an image dialog, passing this instance to it.
 * If show() runs before a load has succeeded, adResponse is null and it reports
 * showAdFailedByParams. Shake events that BaseAd delivers to onShake are forwarded to
 * shakeListener.
 */
package com.renvivo.app.app.ad.huichuan.ad

import android.app.Activity
import android.content.Context

import com.renvivo.app.app.ad.huichuan.interfaces.InterstitialAdListener
import com.renvivo.app.app.ad.huichuan.model.Ad
import com.renvivo.app.app.ad.huichuan.utils.ImageLoader
import com.renvivo.app.app.ad.huichuan.view.ImageInterstitialDialog
import com.renvivo.app.app.ad.huichuan.view.VideoInterstitialDialog
import com.renvivo.app.app.utils.log.ALog

/**
 * 插屏广告
 */
class InterstitialAd(
    context: Context,
    slotId: String,
    shakeEnable: Boolean,
    shakeSensitivity: Int,
    adListener: InterstitialAdListener,
) : BaseAd(
    context,
    slotId,
    shakeEnable,
    shakeSensitivity,
    adListener
) {

    init {
        ALog.dToFile(
            "HuiChuan",
            " request InterstitialAd slotId:$slotId shakeEnable: $shakeEnable shakeSensitivity: $shakeSensitivity"
        )
    }

    /**
     * A typed copy of the constructor listener, so onAdLoaded can be called; BaseAd receives the
     * same object.
     */
    internal val adListener = adListener

    /**
     * 加载广告
     */
    fun loadAd() {
        // The two nulls and 30000L go to BaseAd unchanged, and preloadMediaSource is passed as the
        // callback that receives the Ad.
        super.loadAd(null, null, 30000L, this::preloadMediaSource)
    }

    /**
     * 预加载广告素材
     */
    private fun preloadMediaSource(ad: Ad) {
        ALog.dToFile("HuiChuan", "preloadMediaSource style: ${ad.adStyle}, adContent: ${ad.adContent}")
        // firstImg is loaded even for video content, so a video ad still needs its first image to
        // load before it counts as loaded.
        if (ad.adContent.hasImageOrVideo()) {
            // loadAdSuccess runs before onAdLoaded, so BaseAd's success handling happens before
            // the listener hears about it.
            ImageLoader.loadImage(ad.adContent.firstImg, { bitmap ->
                loadAdSuccess()
                adListener.onAdLoaded()
            }, {
                // On image failure, onAdLoaded is never called.
                loadAdFailedByImg()
            })
        } else {
            // Content with neither image nor video fails by style without any network load.
            loadAdFailedByStyle(ad.adStyle)
        }
    }

    /**
     * 展示广告
     */
    fun show(activity: Activity?) {
        // A null activity fails with code 100 and returns before adResponse is read.
        activity ?: run {
            showAdFailed(100, "activity can't be null")
            return
        }
        val ad = adResponse
        if (ad != null) {
            // The video check comes first, so an ad that matches both styles gets the video
            // dialog.
            if (ad.isVideoStyle()) {
                VideoInterstitialDialog(activity, ad, this).show()
                // Success is reported as soon as the dialog's show() returns.
                showAdSuccess()
            } else if (ad.isImageStyle()) {
                ImageInterstitialDialog(activity, ad, this).show()
                showAdSuccess()
            } else {
                // A loaded ad of any other style fails at show time.
                showAdFailedByStyle(ad.adStyle)
            }
        } else {
            showAdFailedByParams()
        }
    }

    override fun onShake() {
        ALog.dToFile("HuiChuan", "onShake")
        shakeListener?.onShake()
    }

}
