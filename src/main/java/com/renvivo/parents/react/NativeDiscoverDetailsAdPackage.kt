/*
 * Supplies React Native with one native module and one view manager, and stores the created module
 * in mModule for native-side access.
 */
package com.renvivo.parents.react

import com.renvivo.parents.utils.afinal.core.Arrays
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class NativeDiscoverDetailsAdPackage : ReactPackage {

    /**
     * Stays uninitialized until createNativeModules runs, and reading it before then throws. A
     * repeat call overwrites it with a fresh module.
     */
    lateinit var mModule: NativeDiscoverDetailsAdModule


    override fun createNativeModules(reactApplicationContext: ReactApplicationContext): List<NativeModule> {
        mModule = NativeDiscoverDetailsAdModule(reactApplicationContext)
        return Arrays.asList(mModule)
    }

    override fun createViewManagers(reactApplicationContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return Arrays.asList(NativeDiscoverDetailsAdManager())
    }
}
