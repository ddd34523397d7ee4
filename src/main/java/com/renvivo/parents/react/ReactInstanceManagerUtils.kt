/*
 * Builds a single process-wide ReactNativeHost on first use and returns its ReactInstanceManager.
 * The host appends the ad packages held here to the autolinked package list, so callers reach each
 * package's mModule through this object. It loads whichever bundle CodePush supplies.
 */
package com.renvivo.parents.react

import com.renvivo.parents.RenvivoAppction
import com.facebook.react.PackageList
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.microsoft.codepush.react.CodePush

object ReactInstanceManagerUtils {

    private var reactNativeHost: ReactNativeHost? = null

    /**
     * Kept as single shared instances, so the module each package creates stays reachable from
     * here after registration.
     */
    val reactPackage: CustomReactPackage = CustomReactPackage()

    val nativeDiscoverIndexAdPackage: NativeDiscoverIndexAdPackage = NativeDiscoverIndexAdPackage()

    val nativeDiscoverColAdPackage: NativeDiscoverColAdPackage = NativeDiscoverColAdPackage()

    val nativeDiscoverDetailsAdPackage: NativeDiscoverDetailsAdPackage = NativeDiscoverDetailsAdPackage()

    val quickNotificationDetailsAdPackage: QuickNotificationDetailsAdPackage = QuickNotificationDetailsAdPackage()

    // 首次访问时创建全局唯一的ReactNativeHost
    val reactInstanceManager: ReactInstanceManager
        /**
         * Synchronized so that concurrent first calls cannot build two hosts. Later calls return
         * the existing host's manager.
         */
        @Synchronized get() {
            if (reactNativeHost == null) {
                reactNativeHost = object : ReactNativeHost(RenvivoAppction.getApplication()) {

                    override fun getUseDeveloperSupport(): Boolean {
                        return false
                    }

                    override fun getPackages(): List<ReactPackage>? {
                        // RNMediaMetaPackage and NIMPushPackage are created anew on each call,
                        // unlike the ad packages, which are shared through this object's fields.
                        return PackageList(this).packages.apply {
                            add(reactPackage)
                            add(RNMediaMetaPackage())
                            add(NIMPushPackage())
                            add(nativeDiscoverIndexAdPackage)
                            add(nativeDiscoverColAdPackage)
                            add(nativeDiscoverDetailsAdPackage)
                            add(quickNotificationDetailsAdPackage)
                        }
                    }

                    override fun getBundleAssetName(): String? {
                        return "index.android.bundle"
                    }

                    override fun getJSMainModuleName(): String {
                        return "index"
                    }


                    // When this returns a non-null path, the host uses it instead of
                    // getBundleAssetName to build its instance manager.
                    override fun getJSBundleFile(): String? {
                        return CodePush.getJSBundleFile()
                    }
                }
            }
            return reactNativeHost!!.reactInstanceManager
        }

    fun getReactNativeHost(): ReactNativeHost? {
        // Read only for its side effect of creating the host, so the value returned is non-null.
        reactInstanceManager
        return reactNativeHost
    }
}
