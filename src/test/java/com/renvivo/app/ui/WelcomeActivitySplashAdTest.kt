package com.renvivo.app.ui

import androidx.test.core.app.ApplicationProvider
import com.anythink.core.api.ATScenario
import com.blankj.utilcode.util.Utils
import com.renvivo.app.ParentOfCertifiedSchool
import com.renvivo.app.ui.ApiLogin.idleUntil
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.utils.putMmkvString
import com.therouter.InnerTheRouterContentProvider
import com.therouter.router.matchRouteMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A logged-in parent's cold start with ads on: the splash slot is asked, the network has no fill, the app goes on to home (or to login). */
@RunWith(RobolectricTestRunner::class)
class WelcomeActivitySplashAdTest {

    private lateinit var server: stubs.server.ApiServer

    @Before
    fun logIn() {
        server = ParentOfCertifiedSchool.start()
    }

    @After
    fun stopServer() = com.renvivo.app.ui.ApiLogin.stop(server)

    /** Starts the welcome page as the launcher does and returns the page it goes on to, once the splash slot was asked. */
    private fun startedFromWelcome(): String? {
        Robolectric.setupContentProvider(InnerTheRouterContentProvider::class.java)
        idleUntil { matchRouteMap("app/home") != null }
        Utils.init(ApplicationProvider.getApplicationContext())

        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        var started: android.content.Intent? = null
        idleUntil { StartedActivities.next()?.also { started = it } != null }

        assertEquals("s_splash", ATScenario.entered("b_splash"))
        return started?.component?.className
    }

    @Test
    fun splashWithNoFillGoesOnToHome() {
        assertEquals("com.renvivo.app.ui.home.HomeActivity", startedFromWelcome())
    }

    /** The same start with a login the server no longer takes: the splash has no fill and the login page opens. */
    @Test
    fun splashWithNoFillAndARefusedLoginGoesOnToTheLoginPage() {
        putMmkvString("token", "expired")
        assertEquals("com.renvivo.app.ui.login.LoginActivity", startedFromWelcome())
    }
}
