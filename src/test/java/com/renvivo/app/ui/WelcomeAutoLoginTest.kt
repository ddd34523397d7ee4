/*
 * Tests the welcome page on a later start, with consent given and not a first open, against a
 * local stub API server. The server starts on a free port and the app is pointed at it through the
 * renvivo.server system property, which is cleared again after each test. Each test stores a
 * token, builds the welcome activity and waits for the first activity it starts. One token comes
 * from a real login on the stub server, the other is the word expired.
 */
package com.renvivo.app.ui

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.ext.isLogin
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.app.ui.login.LoginActivity
import com.therouter.InnerTheRouterContentProvider
import com.therouter.router.matchRouteMap
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A later start, consent given: a stored login goes to home through the server, an expired one to the login page. */
@RunWith(RobolectricTestRunner::class)
class WelcomeAutoLoginTest {

    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        // Port 0 lets the system pick a free port, so runs do not clash over one.
        server = stubs.server.ApiServer.start(0)
        System.setProperty("renvivo.server", server.baseUrl())
        Robolectric.setupContentProvider(InnerTheRouterContentProvider::class.java)
        waitFor { matchRouteMap("app/home") != null }
        Utils.init(ApplicationProvider.getApplicationContext())
        putMmkvBoolean("is_agree_user_privacy", true)
        putMmkvBoolean("first_open", false)
        putMmkvString("studentId", "5001")
    }

    @After
    fun stop() {
        System.clearProperty("renvivo.server")
        server.stop()
    }

    /**
     * Polls for up to 10 s, moving the main looper's clock on 100 ms per turn so delayed posts
     * run, then sleeping 20 ms so background threads can progress; at the deadline it returns
     * without failing.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun startedFromWelcome(): String? {
        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        var started: Intent? = null
        // The lambda keeps what next() returned on its last check, so the intent that ended the
        // wait is the one returned.
        waitFor { StartedActivities.next().also { started = it } != null }
        return started?.component?.className
    }

    @Test
    fun storedLoginOpensHome() {
        // A form post to the server's token endpoint gives a token the server accepts on the
        // welcome page's check.
        val login = Request.Builder().url(server.baseUrl() + "v1/auth/tokens")
            .post(FormBody.Builder().add("mobile", "13800000002").add("password", "123456").build()).build()
        putMmkvString("token", OkHttpClient().newCall(login).execute().use { JSONObject(it.body!!.string()).getString("token") })

        assertEquals(HomeActivity::class.java.name, startedFromWelcome())
    }

    @Test
    fun expiredLoginIsClearedAndOpensTheLoginPage() {
        putMmkvString("token", "expired")

        assertEquals(LoginActivity::class.java.name, startedFromWelcome())
        // After the refused token, the app no longer counts as logged in.
        assertFalse(isLogin())
    }
}
