/*
 * Hosts one native feed ad inside a React Native view and reports its lifecycle and size to JS.
 * Each prop setter stores its value and calls loadAd, which does nothing until width, placement,
 * scene and position are all valid, then builds a FeedLoader request on the UI thread. When an ad
 * arrives, its first view becomes the only child and a Choreographer callback lays it out by hand
 * about once a second, emitting onSizeChange whenever the measured size differs. While the view is
 * detached that callback parks in pausedFrameCallback, and onAttachedToWindow reposts it. Every
 * event is sent through RCTEventEmitter against this view's id.
 */
package com.renvivo.app.app.react.ad

import android.annotation.SuppressLint
import android.util.Size
import android.view.Choreographer
import android.view.View
import android.widget.FrameLayout
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.ad.FeedLoader
import com.renvivo.app.app.ad.interfaces.InformationFlowListener
import com.renvivo.app.app.utils.log.ALog
import com.renvivo.base.ext.util.dp2px
import com.renvivo.base.ext.util.getScreenWidth
import com.renvivo.base.ext.util.px2dp
import com.anythink.nativead.api.NativeAd
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ViewUtils
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter

@SuppressLint("ViewConstructor")
class FeedAdView(val reactContext: ReactContext) : FrameLayout(reactContext) {
    /**
     * Last size reported to JS; starting at 0x0 means the first non-empty measurement always
     * triggers onSizeChange.
     */
    private var size: Size = Size(0, 0)
    private var placementId: String? = null
    private var scene: String? = null
    private var position: Int = 0
    /**
     * Stored in pixels after clamping by setAdWidth; 0 means not yet set and blocks loadAd.
     */
    private var adWidth: Int = 0
    /**
     * Non-null only while the measuring loop is suspended because the view was detached.
     */
    private var pausedFrameCallback: Choreographer.FrameCallback? = null

    init {
        // Lets the ad content draw outside this layout's bounds instead of being clipped.
        clipChildren = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        pausedFrameCallback?.let {
            // Cleared before reposting so the same callback is never queued twice by repeated
            // attaches.
            pausedFrameCallback = null
            Choreographer.getInstance().postFrameCallback(it)
        }
    }

    /**
     * React delivers props one at a time, so each setter retries loadAd; the request fires on the
     * call that completes the set, and any later prop change sends a new request.
     */
    fun setPlacementId(placementId: String?) {
        this@FeedAdView.placementId = placementId
        loadAd()
    }

    fun setScene(scene: String?) {
        this@FeedAdView.scene = scene
        loadAd()
    }

    fun setPositionId(positionId: Int) {
        this@FeedAdView.position = positionId
        loadAd()
    }

    fun setAdWidth(adWidth: Int) {
        // Example: if dp2px gives 1200 px on a 1080 px wide screen, adWidth becomes 1080; if it
        // gives 900 px, adWidth stays 900.
        this@FeedAdView.adWidth = dp2px(adWidth).coerceAtMost(getScreenWidth())
        loadAd()
    }

    /**
     * Also reached through the reLoadAd command, which reuses the stored props and does nothing if
     * any check below fails.
     */
    fun loadAd() {
        if (adWidth <= 0) {
            return
        }
        if (placementId.isNullOrEmpty()) {
            return
        }
        if (scene.isNullOrEmpty()) {
            return
        }
        if (position <= 0) {
            return
        }
        // The cast requires the view to have been created with a ThemedReactContext, as
        // FeedAdViewManager does; the elvis returns drop the request if a field became null before
        // this block ran.
        ViewUtils.runOnUiThread {
            FeedLoader.create()
                .setActivity((reactContext as ThemedReactContext).currentActivity)
                .setSpaceId(placementId ?: return@runOnUiThread)
                .setSceneId(scene ?: return@runOnUiThread)
                .setPosition(position)
                .setAdWidth(adWidth)
                .setAdCallback(object : InformationFlowListener {
                    override fun onAdLoaded(adViews: List<View>?) {
                        // The JS onAdLoaded event is sent even when the list is null or empty, in
                        // which case nothing is shown.
                        onAdLoaded()
                        if (!adViews.isNullOrEmpty()) {
                            this@FeedAdView.removeAllViews()
                            // Only the first returned view is shown, replacing any earlier ad.
                            this@FeedAdView.addView(adViews[0])
                            // Re-measure the native ad every second and report size changes to JS
                            Choreographer.getInstance()
                                .postFrameCallback(object : Choreographer.FrameCallback {
                                    override fun doFrame(frameTimeNanos: Long) {
                                        // Children are not laid out by React here, so this manual
                                        // pass is what gives the ad its size; Size compares by
                                        // width and height, so an unchanged ad emits nothing.
                                        val newSize = AdUtils.manuallyLayoutChildren(this@FeedAdView)
                                        if (size != newSize) {
                                            size = newSize
                                            onSizeChange(newSize.width, newSize.height)
                                        }
                                        // Notifies global-layout listeners after the manual
                                        // layout, since no regular layout pass ran.
                                        viewTreeObserver.dispatchOnGlobalLayout()
                                        // While attached, it reschedules itself 1000 ms later;
                                        // once detached, it stops and waits for onAttachedToWindow
                                        // to resume it.
                                        if (isAttachedToWindow) {
                                            Choreographer.getInstance().postFrameCallbackDelayed(this, 1000)
                                        } else {
                                            pausedFrameCallback = this
                                        }
                                    }
                                })
                        }
                    }

                    override fun onAdFailedLoad() {
                        this@FeedAdView.onAdFailedLoad()
                    }

                    override fun onAdShowed(nativeAd: NativeAd?) {
                        onAdDidShow()
                    }

                    override fun onAdClicked() {
                        this@FeedAdView.onAdClicked()
                    }

                    override fun onAdClosed(view: View?) {
                        // Removes the ad view before telling JS the ad was closed.
                        this@FeedAdView.removeAllViews()
                        onAdClosed()
                    }

                })
                .request()
        }
    }

    /**
     * Each event helper builds an empty map and posts receiveEvent to the UI thread; the event
     * names must match those exported by FeedAdViewManager.
     */
    fun onAdLoaded() {
        val event: WritableMap = Arguments.createMap()
        ThreadUtils.runOnUiThread {
            reactContext
                .getJSModule(RCTEventEmitter::class.java)
                .receiveEvent(this@FeedAdView.id, "onAdLoaded", event)
        }
    }

    fun onAdFailedLoad() {
        val event: WritableMap = Arguments.createMap()
        ThreadUtils.runOnUiThread {
            reactContext
                .getJSModule(RCTEventEmitter::class.java)
                .receiveEvent(this@FeedAdView.id, "onAdFailedLoad", event)
        }
    }

    fun onAdDidShow() {
        val event: WritableMap = Arguments.createMap()
        ThreadUtils.runOnUiThread {
            reactContext
                .getJSModule(RCTEventEmitter::class.java)
                .receiveEvent(this@FeedAdView.id, "onAdDidShow", event)
        }
    }

    fun onAdClicked() {
        val event: WritableMap = Arguments.createMap()
        ThreadUtils.runOnUiThread {
            reactContext
                .getJSModule(RCTEventEmitter::class.java)
                .receiveEvent(this@FeedAdView.id, "onAdClicked", event)
        }
    }

    fun onAdClosed() {
        ALog.dToFile(FeedAdView::class.java.simpleName, "onAdClose: ")
        val event: WritableMap = Arguments.createMap()
        ThreadUtils.runOnUiThread {
            reactContext
                .getJSModule(RCTEventEmitter::class.java)
                .receiveEvent(this@FeedAdView.id, "onAdClosed", event)
        }
    }

    fun onSizeChange(width: Int, height: Int) {
        ALog.dToFile(FeedAdView::class.java.simpleName, "onSizeChange: $width, $height")
        val event: WritableMap = Arguments.createMap()
        // Pixels are converted back to dp so JS receives layout units; for example, at a density
        // of 3, a width of 1080 px is sent as 360.
        event.putInt("width", px2dp(width))
        event.putInt("height", px2dp(height))
        ThreadUtils.runOnUiThread {
            reactContext
                .getJSModule(RCTEventEmitter::class.java)
                .receiveEvent(this@FeedAdView.id, "onSizeChange", event)
        }
    }
}
