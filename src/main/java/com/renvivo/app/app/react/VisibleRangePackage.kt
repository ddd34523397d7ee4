/*
 * Registers VisibleRangeModule with React Native so JS can reach it as VisibleRangeSelector; the
 * package supplies no view managers.
 */
package com.renvivo.app.app.react

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class VisibleRangePackage: ReactPackage {


    override fun createNativeModules(reactContext: ReactApplicationContext) =
        mutableListOf<NativeModule>(VisibleRangeModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> {
        return mutableListOf()
    }

}
