/*
 * Logs a parent in through LoginUtil against the stub server, waits until the login data has a
 * session, then builds the native modules from ReactInstanceManagerUtils.reactPackage and calls
 * their methods as JS would. Each PromiseImpl puts the first value it resolves with into one
 * shared list, and the assertions compare that list in the order the calls were made. The shadows
 * set in Config keep ReadableMap and WritableMap in Java, so the answers can be read without the
 * native library.
 */
package com.renvivo.parents.react

import android.app.Activity
import android.media.MediaMetadataRetriever
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReadableMap
import com.facebook.soloader.SoLoader
import com.renvivo.app.app.react.ShadowNativeMaps
import com.renvivo.app.ui.ApiLogin
import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.utils.DataInitConfig
import com.renvivo.parents.utils.LoginUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/** The older React Native host's own modules, built by the package objects it registers, answer JS through their Promise (maps kept in Java here). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowNativeMaps.ReadableMapShadow::class, ShadowNativeMaps.WritableMapShadow::class,
    ShadowNativeMaps.ReadableArrayShadow::class, ShadowNativeMaps.WritableArrayShadow::class])
class OlderReactModulesTest {

    /**
     * Made when the class is built; JUnit builds a new instance for every test, so each test
     * starts its own server and the after hook stops it.
     */
    private val server = ApiLogin.start()

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun ownModulesAnswerThroughTheirPromises() {
        Utils.init(ApplicationProvider.getApplicationContext())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LoginUtil(host).login("+86", "13800000002", "123456", null)
        val config = DataInitConfig.getDataInitConfig(RenvivoAppction.getApplication())
        // The login answers on its own time, so the test waits until a session id is set.
        ApiLogin.idleUntil { config.loginData?.sessionid?.isNotEmpty() == true }

        val modules = ReactInstanceManagerUtils.reactPackage.createNativeModules(BridgeReactContext(RenvivoAppction.getApplication()))
        val answers = mutableListOf<Any?>()
        // The reject callback is null; only the first argument of a resolve is kept.
        fun promise() = PromiseImpl({ answers.add(it.firstOrNull()) }, null) // a promise settles once
        (modules.single { it.name == "ReactHttpNativeModule" } as ReactHttpNativeModule).getHttpSession(promise())
        val own = ReactInstanceManagerUtils.reactPackage.mModule
        own.isOpenSysNotice(promise())
        own.isShowAppAd(promise()) // the school's login keeps ads removed
        own.createProxyVideoUrl(server.baseUrl() + "files/v.mp4", promise()) // not cached: played from its own url
        // In call order: the session, "1", "0", and the video's own url unchanged.
        assertEquals(listOf(config.session, "1", "0", server.baseUrl() + "files/v.mp4"), answers)

        answers.clear()
        SoLoader.setInTestMode()
        own.getIMUserInfo(promise())
        // Robolectric's shadow will report a duration of 4200 for this path, with no file needed.
        ShadowMediaMetadataRetriever.addMetadata("/sdcard/v.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "4200")
        val mediaMeta = RNMediaMetaPackage().createNativeModules(BridgeReactContext(RenvivoAppction.getApplication())).single()
        // The method is found by name and called by reflection with null options.
        mediaMeta.javaClass.getMethod("get", String::class.java, ReadableMap::class.java, Promise::class.java)
            .invoke(mediaMeta, "/sdcard/v.mp4", null, promise()) // as the host calls a module's method
        // Two answers come back, in call order: first the IM user info, then the media metadata.
        val (user, meta) = answers.map { it as ReadableMap }
        assertEquals(listOf(config.userId, "parent", "1", config.parentLoginData.schoolid),
            listOf("userId", "clientType", "UserRole", "school_id").map { user.getString(it) })
        assertEquals("4200", meta.getString("duration"))
    }
}
