/*
 * Builds and loads one banner ad through ATBannerView and forwards its events to a BannerListener.
 * Callers chain the setters and then call loadAd. The loaded view is handed over in onAdLoaded,
 * and adding it to a layout is left to the listener.
 */
package com.renvivo.app.app.ad

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import com.renvivo.app.app.ad.interfaces.BannerListener
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.blankj.utilcode.util.ScreenUtils

/**
 * The callbacks read these fields when they fire, so changing the listener after loadAd sends
 * later events to the new listener.
 */
class BannerAdHelper(val context: Context) {

    private var scenarioId: String? = null
    private var mAdWidth: Int = 0
    private var posId:String? = null
    private var listener: BannerListener? = null
    private val TAG = "AdUtils-BannerAdHelper"

    fun setPosId(posId: String?): BannerAdHelper {this.posId = posId;return this}

    fun setScenarioId(scenarioId: String): BannerAdHelper {this.scenarioId = scenarioId; return this}

    fun setAdWidth(adWidth: Int): BannerAdHelper {this.mAdWidth = adWidth; return this}

    fun setListener(listener: BannerListener?): BannerAdHelper { this.listener = listener; return this }


    /**
     * Each call creates a new banner view and starts a new load. Earlier views are not reused.
     */
    fun loadAd(): BannerAdHelper {
        loadToponAd()
        return this
    }


    private fun loadToponAd() {
        val bannerView = ATBannerView(context)
        bannerView.setPlacementId(posId)
        val scenario = scenarioId
        bannerView.setScenario(scenario)
        // A width of 0 or below falls back to the app's screen width. This same value sizes the
        // layout params and the local extras.
        val adWidth = if (mAdWidth <= 0) ScreenUtils.getAppScreenWidth() else mAdWidth
        bannerView.layoutParams = FrameLayout.LayoutParams(adWidth, FrameLayout.LayoutParams.WRAP_CONTENT)
        bannerView.setBannerAdListener(object : ATBannerListener {
            override fun onBannerLoaded() {
                Log.d(TAG, "topon onBannerLoaded")
                listener?.onAdLoaded(bannerView)
            }

            override fun onBannerFailed(adError: AdError) {
                Log.e(TAG, "topon onBannerFailed scenarioId: $scenarioId, id: $posId, adError: $adError")
                listener?.onAdFailedLoad()
            }

            override fun onBannerClicked(atAdInfo: ATAdInfo) {
                Log.d(TAG, "topon onBannerClicked")
                listener?.onAdClicked()
            }

            override fun onBannerShow(atAdInfo: ATAdInfo) {
                Log.d(TAG, "topon onBannerShow")
                listener?.onAdShowed()
            }

            override fun onBannerClose(atAdInfo: ATAdInfo) {
                Log.d(TAG, "topon onBannerClose")
                listener?.onAdClosed()
            }

            // Auto-refresh success and failure are only logged. The listener is not told.
            override fun onBannerAutoRefreshed(atAdInfo: ATAdInfo) {
                Log.d(TAG, "topon onBannerAutoRefreshed")
            }

            override fun onBannerAutoRefreshFail(adError: AdError) {
                Log.e(TAG, "topon onBannerAutoRefreshFail scenarioId: $scenarioId, id: $posId, adError: $adError")
            }
        })

        // Passes the chosen width and a wrap-content height to the SDK as local extras for this
        // load request.
        bannerView.setLocalExtra(HashMap<String, Any>().apply {
            put("key_width", adWidth)
            put("key_height", ViewGroup.LayoutParams.WRAP_CONTENT)
        })

        // The load is asynchronous. The result arrives only through the listener set above.
        bannerView.loadAd()

    }
}
