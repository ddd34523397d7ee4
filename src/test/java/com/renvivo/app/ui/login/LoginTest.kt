/*
 * Runs the login flows end to end against a local API server: a password login, a wrong password,
 * a first start with consent and an SMS check, a password reset, and a WeChat user binding a
 * phone. Setup starts the server, points the app at it through a system property, and waits for
 * the router's route map. Each page after the first is built from the intent the previous page
 * started, taken from StartedActivities. Outcomes are read back from MMKV, toasts and the started
 * intents.
 */
package com.renvivo.app.ui.login

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.facebook.soloader.SoLoader
import com.renvivo.app.R
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.ext.getParentID
import com.renvivo.app.app.ext.isLogin
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.WelcomeActivity
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.app.ui.my.fragment.parent.ParentMyFragment
import com.therouter.InnerTheRouterContentProvider
import com.therouter.router.matchRouteMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** Logins against the API server stand-in: from the first start's consent, password, the SMS code check the server may ask for, home; a forgotten password reset. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = stubs.server.ApiServer.start(0)
        // Points the app at this server through a system property, which stop clears again.
        System.setProperty("renvivo.server", server.baseUrl())
        // The router's provider is set up by hand and its route map fills in later, so setup polls
        // until the home route resolves before any page navigates.
        Robolectric.setupContentProvider(InnerTheRouterContentProvider::class.java)
        waitFor { matchRouteMap("app/home") != null }
        Utils.init(ApplicationProvider.getApplicationContext())
        ApiLogin.startWorkManager() // as the manifest's startup provider does at the app's start: the home page uses it
        // Blanks the login keys that earlier tests may have left in MMKV, so each test starts
        // logged out.
        listOf("token", "studentId", "schoolId", "account_name").forEach { putMmkvString(it, "") }
    }

    @After
    fun stop() {
        System.clearProperty("renvivo.server")
        server.stop()
    }

    /**
     * Polls the condition, running the main looper's queued tasks and sleeping 20 ms between
     * rounds, for at most millis of wall-clock time. It returns quietly on timeout, so callers
     * assert afterwards. With a condition that never holds, it simply runs the looper for the
     * whole time.
     */
    private fun waitFor(millis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Waits up to the default 10 s for the next intent recorded as started, and returns null if
     * none comes.
     */
    private fun nextStarted(): Intent? {
        var started: Intent? = null
        waitFor { StartedActivities.next().also { started = it } != null }
        return started
    }

    private fun click(view: View) {
        // setOnClick drops a click within 500 ms of the last one taken; the clock restarts in each test
        ReflectionHelpers.setStaticField(Class.forName("com.renvivo.base.ext.util.CommonExtKt"), "lastClickTime", 0L)
        // Advancing the looper's clock by a second also moves the tap past that 500 ms window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ApiLogin.tap(view)
    }

    /**
     * Fills the password page and ticks the consent box before the click. The opened intent lets a
     * test carry on from the page another page started; with null, the page is built on its own.
     */
    private fun passwordLogin(mobile: String, password: String, opened: Intent? = null) {
        val page = Robolectric.buildActivity(LoginPassActivity::class.java, opened).setup().get()
        page.mBind.etPhone.setText(mobile)
        page.mBind.etPass.setText(password)
        page.mBind.cbAgree.isChecked = true
        click(page.mBind.btnLogin)
    }

    @Test
    fun passwordLoginPicksTheChildAndOpensHome() {
        passwordLogin("13800000002", "123456")

        assertEquals(HomeActivity::class.java.name, nextStarted()!!.component!!.className)
        assertEquals("5001", getMmkvString("studentId"))
        assertEquals("13800000002", getMmkvString("account_name"))
        assertEquals("4001", getParentID())
        // the password is kept only in the form the login sends, not as typed
        assertTrue(getMmkvString("account_pass").let { it.isNotEmpty() && it != "123456" })

    }

    @Test
    fun wrongPasswordShowsTheErrorAndLogsNobodyIn() {
        passwordLogin("13800000002", "654321")

        // The toast follows the server's reply, so it is awaited before it is read.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast())
        assertFalse(isLogin())
        // No page was started, so nothing went on towards home.
        assertNull(StartedActivities.next())
    }

    @Test
    fun newUserConsentsAndLogsInWithPasswordAndSmsCodeToTheHomeTabs() {
        // first start: the consent popup, then the login page and its password entry
        putMmkvBoolean("is_agree_user_privacy", false)
        putMmkvBoolean("first_open", true)
        // On a first start the welcome page shows the consent popup; tapping its positive button
        // leads to the login page.
        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        ApiLogin.tap(shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow.contentView
            .findViewById<View>(R.id.btnPositive))
        val login = Robolectric.buildActivity(LoginActivity::class.java, nextStarted()).setup().get()
        click(login.mBind.ivLoginPass)

        // this parent's account asks for an SMS code after the password
        passwordLogin("13800000003", "123456", nextStarted())
        // The server asks this account for the SMS check, so the password login stops at the
        // verification page and nobody is logged in yet.
        val check = nextStarted()!!
        assertEquals(SmsVerificationActivity::class.java.name, check.component!!.className)
        assertFalse(isLogin())

        val page = Robolectric.buildActivity(SmsVerificationActivity::class.java, check).setup().get()
        ShadowToast.reset()
        // No button is tapped: setting the six-digit text is enough to send the code, which here
        // is a wrong one.
        page.mBind.etCode.setText("000000")
        waitFor { ShadowToast.shownToastCount() > 0 && ShadowToast.showedToast("wrong verification code") } // a late reply of an earlier page may toast too
        assertTrue(ShadowToast.showedToast("wrong verification code"))
        assertFalse(isLogin())

        // The server keeps the last code it sent to each number, so the right code is read back
        // from it.
        page.mBind.etCode.setText(server.lastSmsCode("13800000003"))

        val home = nextStarted()!!
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertEquals("5001", getMmkvString("studentId"))

        // the parent's home: campus, discover, messages and me; the "me" tab shows the parent
        // React Native's native runtime can't load on the JVM: its test switches let the discover tab's page come up empty
        SoLoader.setInTestMode()
        ReactNativeFeatureFlagsForTests.setUp()
        val homePage = Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
        // A condition that never holds turns waitFor into a two-second run of the looper.
        waitFor(2_000) { false } // the home page's requests answer
        val menu = homePage.mBind.bnv.menu
        // Only visible and enabled items count, so the list must be exactly the parent's four tabs
        // in this order.
        assertEquals(listOf(R.id.menuParentCampus, R.id.menuParentDiscover, R.id.menuParentMessage, R.id.menuParentMy),
            (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible && it.isEnabled }.map { it.itemId })
        homePage.mBind.bnv.selectedItemId = R.id.menuParentMy
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ParentMyFragment::class.java, homePage.supportFragmentManager.fragments.single { it.isVisible }.javaClass)
    }

    @Test
    fun forgottenPasswordIsResetWithTheSmsCode() {
        putMmkvString("account_name", "13800000002")
        val passPage = Robolectric.buildActivity(LoginPassActivity::class.java).setup().get()
        ApiLogin.tap(passPage.findViewById<View>(R.id.activity_pass_login_v7)) // "forgot password?"
        val forgot = Robolectric.buildActivity(ForgotPassWordActivity::class.java, nextStarted()).setup().get()
        // The page comes prefilled with the account name stored in MMKV.
        assertEquals("13800000002", forgot.mBind.etPhone.text.toString())
        ApiLogin.tap(forgot.mBind.tvGetVerificationCode)
        // The code is sent asynchronously; waiting until the server holds it shows the request has
        // reached it.
        waitFor { server.lastSmsCode("13800000002") != null }

        // a wrong code is refused on the page
        ShadowToast.reset()
        forgot.mBind.etCode.setText("000000")
        ApiLogin.tap(forgot.mBind.btnLogin)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast())
        // A refused code starts no page.
        assertNull(StartedActivities.next())

        forgot.mBind.etCode.setText(server.lastSmsCode("13800000002"))
        ApiLogin.tap(forgot.mBind.btnLogin)
        val setNew = Robolectric.buildActivity(SetNewPassWordActivity::class.java, nextStarted()).setup().get()
        setNew.mBind.etPass.setText("abc12345")
        click(setNew.mBind.btnLogin)
        assertEquals(LoginPassActivity::class.java.name, nextStarted()!!.component!!.className)

        // After the reset, the old password is refused and the new one logs in.
        passwordLogin("13800000002", "123456")
        waitFor { ShadowToast.getTextOfLatestToast() == "wrong account or password" }
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast())
        passwordLogin("13800000002", "abc12345")
        assertEquals(HomeActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun aWechatUserBindsAnotherPhoneWithItsSmsCodeAndLogsIn() {
        // the page the WeChat login opens when no account is bound to the WeChat user and the SIM's number is not used
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        // A LoginActivity is built first. The view model is then filled by hand with the WeChat
        // identifiers and nickname, and navigationBindOtherPhone starts the bind page.
        LoginViewModel().apply { openid.set("wx-open-7"); unionid.set("wx-union-7"); nickName.set("Xiaoming's mum") }.navigationBindOtherPhone()
        val bind = Robolectric.buildActivity(BindOtherPhoneActivity::class.java, nextStarted()).setup().get()
        bind.mBind.etPhone.setText("13800000002")
        click(bind.mBind.btnSend)
        val check = Robolectric.buildActivity(SmsVerificationActivity::class.java, nextStarted()).setup().get()
        check.mBind.etCode.setText(server.lastSmsCode("13800000002"))

        assertEquals(HomeActivity::class.java.name, nextStarted()!!.component!!.className)
        assertEquals("5001", getMmkvString("studentId"))
        // The bound account's auth list on the server now carries the WeChat nickname.
        assertEquals("Xiaoming's mum", kotlinx.coroutines.runBlocking { isParentsAuth() }.data.single().nickname)
    }
}
