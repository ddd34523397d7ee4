package com.renvivo.parents.react

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.PromiseImpl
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

/** The older React Native host's own modules, built by the package object it registers, answer JS through their Promise. */
@RunWith(RobolectricTestRunner::class)
class OlderReactModulesTest {

    private val server = ApiLogin.start()

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun ownModulesAnswerThroughTheirPromises() {
        Utils.init(ApplicationProvider.getApplicationContext())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LoginUtil(host).login("+86", "13800000002", "123456", null)
        val config = DataInitConfig.getDataInitConfig(RenvivoAppction.getApplication())
        ApiLogin.idleUntil { config.loginData?.sessionid?.isNotEmpty() == true }

        val modules = ReactInstanceManagerUtils.reactPackage.createNativeModules(BridgeReactContext(RenvivoAppction.getApplication()))
        val answers = mutableListOf<Any?>()
        fun promise() = PromiseImpl({ answers.add(it.firstOrNull()) }, null) // a promise settles once
        (modules.single { it.name == "ReactHttpNativeModule" } as ReactHttpNativeModule).getHttpSession(promise())
        val own = ReactInstanceManagerUtils.reactPackage.mModule
        own.isOpenSysNotice(promise())
        own.isShowAppAd(promise()) // the school's login keeps ads removed
        own.createProxyVideoUrl(server.baseUrl() + "files/v.mp4", promise()) // not cached: played from its own url
        assertEquals(listOf(config.session, "1", "0", server.baseUrl() + "files/v.mp4"), answers)
    }
}
