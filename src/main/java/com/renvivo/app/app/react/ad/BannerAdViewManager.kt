/*
 * Exposes BannerAdView to React Native as the "BannerAdView" component. It forwards the
 * placementId, scene and adWidth props to the view's setters, and any of them can trigger a load.
 * It also registers the six bubbling events the view emits, so JS handlers with the same names
 * receive them.
 */
package com.renvivo.app.app.react.ad

import android.util.Log
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp

class BannerAdViewManager(val reactContext: ReactApplicationContext) : ViewGroupManager<BannerAdView>() {
    /**
     * Gives log tags of the form "AdUtils_BannerAdView", built from getName.
     */
    private val TAG = "AdUtils_" + name


    /**
     * Every JS instance gets its own view, built on the themed context passed in rather than the
     * constructor's context.
     */
    override fun createViewInstance(reactContext: ThemedReactContext): BannerAdView {
        return BannerAdView(reactContext)
    }

    @ReactProp(name = "placementId")
    fun setPlacementId(view: BannerAdView, placementId: String) {
        view.placementId = placementId
        Log.e(TAG, "setPlacementId" + " placementId: $placementId")
    }

    @ReactProp(name = "scene")
    fun setScene(view: BannerAdView, scene: String) {
        view.scene = scene
        Log.e(TAG, "setScene" + " scene: $scene")
    }

    @ReactProp(name = "adWidth")
    fun setAdWidth(view: BannerAdView, adWidth: Int) {
        view.setAdWidth(adWidth)
        Log.e(TAG, "setAdWidth" + " adWidth: $adWidth")
    }

    /**
     * Every event is registered as bubbling under a JS prop name equal to its native name; a name
     * missing here would not reach JS handlers.
     */
    override fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any> {


        return MapBuilder.builder<String, Any>()
            .put("onAdLoaded", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onAdLoaded")))
            .put("onAdFailedLoad", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onAdFailedLoad")))
            .put("onAdDidShow", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onAdDidShow")))
            .put("onAdClicked", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onAdClicked")))
            .put("onAdClosed", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onAdClosed")))
            .put("onSizeChange", MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onSizeChange")))
            .build()
    }

    override fun getName(): String {
        return "BannerAdView"
    }

    /**
     * Returning true tells React Native not to position this view's children, because the view
     * lays out the ad container itself.
     */
    override fun needsCustomLayoutForChildren(): Boolean {
        return true
    }
}
