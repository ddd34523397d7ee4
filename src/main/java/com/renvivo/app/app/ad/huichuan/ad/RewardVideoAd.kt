/*
 * Loads a rewarded video ad along the same path as InterstitialAd: BaseAd fetches the Ad, the
 * first image is preloaded, and the listener is notified. show() starts RewardVideoActivity with
 * this instance instead of opening a dialog. Whether an ad can be shown depends on its content,
 * not its style.
 */
package com.renvivo.app.app.ad.huichuan.ad

import android.app.Activity
import android.content.Context

import com.renvivo.app.app.ad.huichuan.interfaces.RewardVideoAdListener
import com.renvivo.app.app.ad.huichuan.model.Ad
import com.renvivo.app.app.ad.huichuan.utils.ImageLoader
import com.renvivo.app.app.ad.huichuan.view.RewardVideoActivity
import com.renvivo.app.app.utils.log.ALog

/**
 * 激励视频广告
 */
class RewardVideoAd(
    context: Context,
    slotId: String,
    shakeEnable: Boolean,
    shakeSensitivity: Int,
    adListener: RewardVideoAdListener,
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
            " request RewardVideoAd slotId:$slotId shakeEnable:$shakeEnable shakeSensitivity:$shakeSensitivity"
        )
    }

    /**
     * A typed copy of the constructor listener, so onAdLoaded can be called.
     */
    internal val adListener = adListener

    /**
     * 加载广告
     */
    fun loadAd() {
        super.loadAd(null, null, 30000L, this::preloadMediaSource)
    }

    /**
     * 预加载广告素材
     */
    private fun preloadMediaSource(ad: Ad) {
        ALog.dToFile("HuiChuan", "preloadMediaSource style: ${ad.adStyle}, adContent: ${ad.adContent}")
        if (ad.adContent.hasImageOrVideo()) {
            // As with interstitials, loading succeeds only once firstImg loads; a failure calls
            // loadAdFailedByImg and onAdLoaded is never called.
            ImageLoader.loadImage(ad.adContent.firstImg, { bitmap ->
                loadAdSuccess()
                adListener.onAdLoaded()
            }, {
                loadAdFailedByImg()
            })
        } else {
            loadAdFailedByStyle(ad.adStyle)
        }
    }

    /**
     * 展示广告
     */
    fun show(activity: Activity?) {
        // The activity is only checked for null; the launch below uses the BaseAd context instead.
        activity ?: run {
            showAdFailed(100, "activity can't be null")
            return
        }
        val ad = adResponse
        if (ad != null) {
            // Any loaded ad with image or video content is shown, whatever its adStyle.
            if (ad.adContent.hasImageOrVideo()) {
                RewardVideoActivity.start(context, this)
                showAdSuccess()
            } else {
                showAdFailedByStyle(ad.adStyle)
            }
        } else {
            showAdFailedByParams()
        }
    }

}
