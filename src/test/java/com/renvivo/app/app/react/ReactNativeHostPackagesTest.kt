package com.renvivo.app.app.react

import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.WritableMap
import com.facebook.react.shell.MainReactPackage
import com.renvivo.app.ParentOfCertifiedSchool
import com.renvivo.app.app.RenvivoApplication
import com.renvivo.app.app.react.ad.ATRewardedVideoRNSDKModuleV2
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.ApiLogin.idleUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import java.io.File

/**
 * The React Native host's packages (the app's own after the autolinked list) build their modules and view managers
 * with a React context, as the host does before it loads the JS bundle (whose native runtime can't load on the JVM),
 * and the native methods answer JS through their Promise as their code says.
 */
@RunWith(RobolectricTestRunner::class)
class ReactNativeHostPackagesTest {

    private lateinit var server: stubs.server.ApiServer

    @Before
    fun logIn() {
        server = ParentOfCertifiedSchool.start()
    }

    @After
    fun stopServer() = ApiLogin.stop(server)

    /** What a method hands JS through its Promise: the value it resolves, or "rejected <code>". */
    private fun answer(call: (Promise) -> Unit): Any? {
        val answers = mutableListOf<Any?>()
        call(object : PromiseImpl({ answers.add(it.firstOrNull()) }, null) {
            override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) {
                answers.add("rejected $code")
            }
        })
        idleUntil { answers.isNotEmpty() }
        return answers.single()
    }

    @Test
    fun hostPackagesBuildTheirModulesAndTheirMethodsAnswerThroughTheirPromises() {
        val app = ApplicationProvider.getApplicationContext<RenvivoApplication>()
        val packages = ReflectionHelpers.callInstanceMethod<List<ReactPackage>>(app.reactNativeHost, "getPackages")
        val context = BridgeReactContext(app)
        val own = packages.filter { it !is MainReactPackage }
        val modules = own.flatMap { it.createNativeModules(context) }.associateBy { it.name }
        own.forEach { it.createViewManagers(context) }
        assertEquals(listOf("CustomNativePackage", "RNAndroidURIPathPackage", "MultipleImagePickerPackage", "VisibleRangePackage", "ATReactNativeBridgePackage"),
            own.map { it.javaClass.simpleName })

        val native = modules.getValue("NativeMethods") as NativeJavaModule
        assertEquals(true, answer { native.areNotificationsEnabled(it) })
        val photo = File(app.cacheDir, "rn-photo.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        assertNull(answer { native.checkFace(photo.path, it) }) // no face in a blank photo
        val compressed = answer { native.imageCompress(photo.path, 0, it) } as String
        val uploaded = answer { native.uploadFile("moment", compressed, true, it) } as JSONObject
        assertEquals("success", uploaded.getString("result"))
        assertFalse(File(compressed).exists()) // deleted once uploaded, as asked
        assertEquals("fail", (answer { native.uploadFile("moment", compressed, false, it) } as JSONObject).getString("result"))

        val visibleRange = modules.getValue("VisibleRangeSelector") as VisibleRangeModule
        assertEquals("rejected E_ACTIVITY_DOES_NOT_EXIST", answer { visibleRange.openSelectVisibleRange(null, it) })
        val rewardVideo = modules.getValue("ATRewardedVideoRNModule") as ATRewardedVideoRNSDKModuleV2
        assertEquals(false, answer { rewardVideo.hasAdReady("b_rn_video", it) }) // none loaded for the placement
        assertEquals("", answer { rewardVideo.checkAdStatus("b_rn_video", it) })
    }
}
