/*
 * Provides a FrameLayout, driven from JS props, that shows a banner ad loaded through
 * BannerAdHelper. Each of the three prop setters calls loadAd, and loadAd only proceeds once
 * placementId, scene and adWidth are all set, so props may arrive in any order. After that, any
 * further prop change starts a new load. When an ad loads, the view's children are replaced by a
 * container holding the ad, and a Choreographer callback then measures the layout about once a
 * second while the view is attached. The helper's callbacks and size changes are forwarded to JS
 * as events keyed by this view's id.
 */
package com.renvivo.app.app.react.ad

import android.util.Size
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.BannerAdHelper
import com.renvivo.app.app.ad.interfaces.BannerListener
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.util.dp2px
import com.renvivo.base.ext.util.px2dp
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ViewUtils
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter

class BannerAdView(private val reactContext: ReactContext) : FrameLayout(reactContext) {
    /**
     * Setting this triggers a load attempt, which does nothing until scene and adWidth are also
     * set.
     */
    var placementId: String? = null
        set(placementId) {
            field = placementId
            loadAd()
        }
    var scene: String? = null
        set(scale) {
            field = scale
            loadAd()
        }

    /**
     * Width in dp as given by JS; converted with dp2px only when handed to the helper.
     */
    private var adWidth = 0

    /**
     * Last size sent to JS, in px. It starts at 0×0, so the first nonzero measurement is always
     * reported.
     */
    var size: Size = Size(0, 0)
    fun setAdWidth(adWidth: Int) {
        this.adWidth = adWidth
        loadAd()
    }

    init {
        // Lets the ad's content draw outside this view's bounds.
        clipChildren = false
    }

    fun loadAd() {
        // A width of zero or less, or a missing id or scene, means the props are not complete yet.
        if (adWidth <= 0) {
            return
        }
        if (placementId.isNullOrEmpty()|| scene.isNullOrEmpty() ) {
            return
        }
        ViewUtils.runOnUiThread {
            BannerAdHelper(reactContext)
                .setPosId(placementId?:return@runOnUiThread)
                .setScenarioId(scene ?: return@runOnUiThread)
                .setAdWidth(adWidth.dp2px())
                .setListener(object : BannerListener {
                    override fun onAdLoaded(adView: View) {
                        this@BannerAdView.onAdLoaded()
                        // Drops any earlier ad before the new container is added.
                        removeAllViews()
                        val container = FrameLayout(reactContext.currentActivity!!)
                        // The container fills the width and takes the ad's height.
                        container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        container.addView(adView)
                        addView(container)
                        // Poll the ad size every second while attached and report changes to JS
                        Choreographer.getInstance().postFrameCallback(object : Choreographer.FrameCallback {
                            override fun doFrame(frameTimeNanos: Long) {
                                // The measured size is compared with the last reported one, so JS
                                // only gets an event when it changes.
                                val curSize = AdUtils.manuallyLayoutChildren(this@BannerAdView)
                                if (curSize != size) {
                                    size = curSize
                                    onSizeChange(size.width, size.height)
                                }

                                if (isAttachedToWindow) {
                                    // Notifies global-layout listeners on each poll.
                                    viewTreeObserver.dispatchOnGlobalLayout()
                                    // Reposts itself only while attached, so the loop stops after
                                    // the view leaves the window.
                                    Choreographer.getInstance().postFrameCallbackDelayed(this, 1000)
                                }
                            }
                        })
                    }


                    override fun onAdFailedLoad() {
                        this@BannerAdView.onAdFailedLoad()
                    }

                    override fun onAdShowed() {
                        onAdDidShow()
                    }

                    override fun onAdClicked() {
                        this@BannerAdView.onAdClicked()
                    }

                    override fun onAdClosed() {
                        // The ad views are removed before JS is told the ad closed.
                        removeAllViews()
                        this@BannerAdView.onAdClosed()
                    }
                })
                .loadAd()
        }
    }

    /**
     * Each event method sends an empty map to JS on the UI thread under this view's id; the event
     * names must match those exported by BannerAdViewManager.
     */
    fun onAdLoaded() {
        val params = Arguments.createMap()
        ThreadUtils.runOnUiThread(
            Runnable {
                reactContext.getJSModule<RCTEventEmitter>(RCTEventEmitter::class.java).receiveEvent(id, "onAdLoaded", params)
            }
        )
    }

    fun onAdFailedLoad() {
        val params = Arguments.createMap()
        ThreadUtils.runOnUiThread(
            Runnable {
                reactContext.getJSModule<RCTEventEmitter>(RCTEventEmitter::class.java).receiveEvent(id, "onAdFailedLoad", params)
            }
        )
    }

    fun onAdDidShow() {
        val params = Arguments.createMap()
        ThreadUtils.runOnUiThread(
            Runnable {
                reactContext.getJSModule<RCTEventEmitter>(RCTEventEmitter::class.java).receiveEvent(id, "onAdDidShow", params)
            }
        )
    }

    fun onAdClicked() {
        val params = Arguments.createMap()
        ThreadUtils.runOnUiThread(
            Runnable {
                reactContext.getJSModule<RCTEventEmitter>(RCTEventEmitter::class.java).receiveEvent(id, "onAdClicked", params)
            }
        )
    }

    fun onAdClosed() {
        ALog.dToFile("FeedAdView", "onAdClose: ")
        val params = Arguments.createMap()
        ThreadUtils.runOnUiThread(
            Runnable {
                reactContext.getJSModule<RCTEventEmitter>(RCTEventEmitter::class.java).receiveEvent(id, "onAdClosed", params)
            }
        )
    }

    /**
     * Sizes are measured in px and converted with px2dp, so JS receives the same units it uses for
     * adWidth.
     */
    fun onSizeChange(width: Int, height: Int) {
        ALog.dToFile("BannerAdView", "onSizeChange: $width, $height")
        val params = Arguments.createMap()
        params.putInt("width", width.px2dp())
        params.putInt("height", height.px2dp())
        ThreadUtils.runOnUiThread(
            Runnable {
                reactContext.getJSModule<RCTEventEmitter>(RCTEventEmitter::class.java).receiveEvent(id, "onSizeChange", params)
            }
        )
    }
}
