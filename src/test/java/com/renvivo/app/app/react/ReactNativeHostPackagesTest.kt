package com.renvivo.app.app.react

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.shell.MainReactPackage
import com.renvivo.app.app.RenvivoApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/**
 * The React Native host's packages (the app's own after the autolinked list) build their modules and view managers
 * with a React context, as the host does before it loads the JS bundle (whose native runtime can't load on the JVM),
 * and a native method answers through its Promise.
 */
@RunWith(RobolectricTestRunner::class)
class ReactNativeHostPackagesTest {

    @Test
    fun hostPackagesBuildTheirModulesAndAMethodAnswersThroughItsPromise() {
        val app = ApplicationProvider.getApplicationContext<Application>() as RenvivoApplication
        val packages = ReflectionHelpers.callInstanceMethod<List<ReactPackage>>(app.reactNativeHost, "getPackages")
        val context = BridgeReactContext(app)
        val own = packages.filter { it !is MainReactPackage }
        val modules = own.flatMap { it.createNativeModules(context) }.associateBy { it.name }
        own.forEach { it.createViewManagers(context) }
        assertEquals(listOf("CustomNativePackage", "RNAndroidURIPathPackage", "MultipleImagePickerPackage", "VisibleRangePackage", "ATReactNativeBridgePackage"),
            own.map { it.javaClass.simpleName })

        val answers = mutableListOf<Any?>()
        (modules.getValue("NativeMethods") as NativeJavaModule)
            .areNotificationsEnabled(PromiseImpl({ answers.addAll(it) }, { answers.add("rejected") }))
        assertEquals(listOf<Any?>(true), answers)
    }
}
