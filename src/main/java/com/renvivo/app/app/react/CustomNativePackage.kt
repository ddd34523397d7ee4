/*
 * Registers the app's native modules and ad view managers with React Native, and keeps the
 * NativeJavaModule it creates so other code can reach that module's React context. The field is
 * only assigned inside createNativeModules, so any reader must check isInitialized before touching
 * nativeJavaModule.
 */
package com.renvivo.app.app.react

import com.renvivo.app.app.react.ad.ATRewardedVideoRNSDKModuleV2
import com.renvivo.app.app.react.ad.BannerAdViewManager
import com.renvivo.app.app.react.ad.FeedAdViewManager
import com.renvivo.app.app.react.ad.JinDongAdViewManager
import com.renvivo.app.app.react.ad.NativeAdModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class CustomNativePackage : ReactPackage {
    /**
     * 此原型通过react-native插件引出
     */
    lateinit var nativeJavaModule: NativeJavaModule
    /**
     * Reading nativeJavaModule before createNativeModules has run throws
     * UninitializedPropertyAccessException, which is why sendRnEvent calls this first.
     */
    fun isInitialized() = ::nativeJavaModule.isInitialized

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> {
        // 广告banner组件
        return mutableListOf(
            BannerAdViewManager(reactContext),
            FeedAdViewManager(reactContext),
            JinDongAdViewManager()
        )
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        //在此处引入你的所有原型
        nativeJavaModule = NativeJavaModule(reactContext)
        return mutableListOf(
            nativeJavaModule,
            NativeAdModule(reactContext),
            ATRewardedVideoRNSDKModuleV2(reactContext),// ad
        )
    }
}
