/*
 * Exposes a JS module named "NativeAdMethods" with requestInterstitialAds, and resolves an
 * activity from React's current activity, falling back to KtxActivityManger's.
 */
package com.renvivo.app.app.react.ad

import android.app.Activity
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class NativeAdModule(reactContext: ReactApplicationContext) :
        ReactContextBaseJavaModule() {
    val context: ReactApplicationContext = reactContext

    override fun getName(): String {
        return "NativeAdMethods"
    }

    private val activity: Activity?
        get() =
            currentActivity ?: KtxActivityManger.currentActivity

    @ReactMethod
    fun requestInterstitialAds() {
    }
}
