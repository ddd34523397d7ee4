/*
 * Registers FeedAdView with React Native under "FeedAdView", creating an instance per element and
 * forwarding the placementId, scene, positionId and adWidth props to its setters. Since every view
 * setter calls loadAd, the ad request starts when the last required prop arrives. The six event
 * names exported here are the ones FeedAdView emits, and the "reLoadAd" command makes the view
 * request again with its stored props.
 */
package com.renvivo.app.app.react.ad

import android.util.Log
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp

class FeedAdViewManager(reactContext: ReactApplicationContext) :
        ViewGroupManager<FeedAdView>() {
    val reactContext: ReactApplicationContext = reactContext
    private  val TAG = "AdUtils_" + getName()
    /**
     * Command id shared by getCommandsMap, which publishes it as "reLoadAd", and receiveCommand,
     * which matches it.
     */
    private val commandReloadAd = 10001

    override fun getName(): String {
        return "FeedAdView"
    }

    override fun createViewInstance(reactContext: ThemedReactContext): FeedAdView {
        // The ThemedReactContext passed here is what FeedAdView.loadAd later casts back to obtain
        // the current activity.
        return FeedAdView(reactContext)
    }

    /** Injections from React Native */
    @ReactProp(name = "placementId")
    fun setPlacementId(view: FeedAdView, placementId: String) {
        // Each prop setter logs the incoming value and forwards it to the view, which then
        // attempts a load.
        Log.e(TAG, "setPlacementId placementId: ${placementId}")
        view.setPlacementId(placementId)
    }

    @ReactProp(name = "scene")
    fun setScene(view: FeedAdView, scene: String) {
        Log.e(TAG, "setScene scene: ${scene}")
        view.setScene(scene)
    }

    @ReactProp(name = "positionId")
    fun setPositionId(view: FeedAdView, positionId: Int) {
        Log.e(TAG, "setPositionId positionId: ${positionId}")
        view.setPositionId(positionId)
    }

    @ReactProp(name = "adWidth")
    fun setAdWidth(view: FeedAdView, adWidth: Int) {
        Log.e(TAG, "setAdWidth adWidth: ${adWidth}")
        view.setAdWidth(adWidth)
    }

    /** Custom events */
    override fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any> {
        // Each entry maps an event to its bubbled registration name; these strings must match
        // those FeedAdView passes to receiveEvent, or JS handlers will not fire.
        return MapBuilder.builder<String, Any>()
            .put("onAdLoaded", MapBuilder.of("phasedRegistrationNames",
                MapBuilder.of("bubbled", "onAdLoaded")))
            .put("onAdFailedLoad", MapBuilder.of("phasedRegistrationNames",
                MapBuilder.of("bubbled", "onAdFailedLoad")))
            .put("onAdDidShow", MapBuilder.of("phasedRegistrationNames",
                MapBuilder.of("bubbled", "onAdDidShow")))
            .put("onAdClicked", MapBuilder.of("phasedRegistrationNames",
                MapBuilder.of("bubbled", "onAdClicked")))
            .put("onAdClosed", MapBuilder.of("phasedRegistrationNames",
                MapBuilder.of("bubbled", "onAdClosed")))
            .put("onSizeChange", MapBuilder.of("phasedRegistrationNames",
                MapBuilder.of("bubbled", "onSizeChange")))
            .build()
    }

    override fun getCommandsMap(): Map<String, Int> {
        // JS sends "reLoadAd" through the UIManager, and React translates it to commandReloadAd
        // before calling receiveCommand.
        return MapBuilder.of(
            "reLoadAd",
            commandReloadAd
                            )
    }

    @Deprecated("Deprecated in Java")
    override fun receiveCommand(
        root: FeedAdView,
        commandId: Int,
        args: ReadableArray?
                               ) {
        super.receiveCommand(root, commandId, args)
        // Other command ids are ignored; a reload with incomplete props returns early inside
        // loadAd.
        if (commandId == commandReloadAd) {
            root.loadAd()
        }
    }

    override fun needsCustomLayoutForChildren(): Boolean {
        // Children are laid out natively by the ad view instead of the React layout engine.
        return true
    }
}
