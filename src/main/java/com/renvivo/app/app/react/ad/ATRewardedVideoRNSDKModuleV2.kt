package com.renvivo.app.app.react.ad

import com.anythink.reactnativejs.AnythinkReactContextBaseJavaModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod

/**
 * The reward video for React Native pages: one RnRewardVideoHelper per placement loads and shows
 * it, and its events reach JS through the helper (ATRewardedVideoLoaded, ...Reward, ...Close).
 */
class ATRewardedVideoRNSDKModuleV2(reactContext: ReactApplicationContext) :
    AnythinkReactContextBaseJavaModule(reactContext) {

    private val helpers = HashMap<String, RnRewardVideoHelper>()

    override fun getName(): String = "ATRewardedVideoRNModule"

    private fun helper(placementId: String): RnRewardVideoHelper =
        helpers.getOrPut(placementId) { RnRewardVideoHelper(this) }

    @ReactMethod
    fun loadAd(placementId: String, settings: String, positionId: Int) {
        helper(placementId).loadRewardedVideo(placementId, settings, positionId)
    }

    @ReactMethod
    fun showAd(placementId: String) {
        helper(placementId).showVideo("")
    }

    @ReactMethod
    fun showAdInScenario(placementId: String, scenario: String) {
        helper(placementId).showVideo(scenario)
    }

    @ReactMethod
    fun hasAdReady(placementId: String, promise: Promise) {
        promise.resolve(helpers[placementId]?.isAdReady() ?: false)
    }

    @ReactMethod
    fun checkAdStatus(placementId: String, promise: Promise) {
        promise.resolve(helpers[placementId]?.checkAdStatus() ?: "")
    }
}
