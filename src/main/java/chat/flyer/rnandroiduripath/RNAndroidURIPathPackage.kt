/*
 * Registers the URI path module with React Native. It supplies no view managers and one
 * RNAndroidURIPathModule built from the given context.
 */
package chat.flyer.rnandroiduripath

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

import java.util.ArrayList

class RNAndroidURIPathPackage : ReactPackage {
  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    return ArrayList()
  }

  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    return mutableListOf(RNAndroidURIPathModule(reactContext))
  }
}
