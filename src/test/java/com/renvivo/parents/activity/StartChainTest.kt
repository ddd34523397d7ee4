/*
 * Drives the older start-up chain under Robolectric, which records the activities an app starts
 * without opening them, so each test builds every next screen itself from the intent the previous
 * one started. The next helper waits for that intent and checks its target class, so taps and next
 * calls have to follow the screens' own order. The first test walks from the agreement dialog
 * through the two login pages to FrameActivity; the second follows the agreement's link and its
 * Disagree button. Each test starts the ApiLogin server first and stops it in finally, even after
 * a failed assertion.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.facebook.soloader.SoLoader
import com.renvivo.app.StartedActivities
import com.renvivo.app.ui.ApiLogin
import com.renvivo.parents.FrameActivity
import com.renvivo.parents.R
import com.renvivo.parents.fragments.BottomFragment
import com.renvivo.parents.utils.DataInitConfig
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The older start: the agreement, the login pages, a parent's login on the server and the main page with its tabs. */
@RunWith(RobolectricTestRunner::class)
class StartChainTest {
    /**
     * Polls through ApiLogin.idleUntil until StartedActivities yields an intent; once one is
     * caught it is kept in intent, so later checks of the condition take no further intent from
     * the queue. That intent must target cls, or assertEquals fails showing the expected and
     * actual class names; it is returned for buildActivity.
     */
    private fun next(cls: Class<*>): Intent {
        var intent: Intent? = null
        ApiLogin.idleUntil { (intent ?: StartedActivities.next()?.also { intent = it }) != null }
        assertEquals(cls.name, intent!!.component!!.className)
        return intent!!
    }

    /**
     * Taps OK on the agreement, ticks the agreement box before choosing phone login, signs in with
     * a fixed account, and checks the main page: not finishing, a session stored in
     * DataInitConfig, five tabs and home selected.
     */
    @Test
    fun agreementLoginPagesAndParentLoginOpenTheMainPage() {
        val server = ApiLogin.start()
        try {
            // React Native's native runtime can't load on the JVM: its test switches let the splash's React view stay empty
            SoLoader.setInTestMode()
            ReactNativeFeatureFlagsForTests.setUp()
            Robolectric.buildActivity(StartActivity::class.java).setup()
            // The OK button is looked up through ApiLogin.inWindows, not the activity's own views,
            // because it sits in the agreement dialog that setup left on screen.
            ApiLogin.tap(ApiLogin.inWindows<Button>(R.id.btn_ok))
            // Advances the main looper by two seconds of fake time, so work posted with a delay
            // after the tap runs before next looks for LoginMainActivity's intent.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

            val main = Robolectric.buildActivity(LoginMainActivity::class.java, next(LoginMainActivity::class.java)).setup().get()
            // Ticked before the tap on tv_login_phone; next then requires LoginActivity to be the
            // screen started.
            main.findViewById<CheckBox>(R.id.cb_button).isChecked = true
            ApiLogin.tap(main.findViewById<android.view.View>(R.id.tv_login_phone))

            val login = Robolectric.buildActivity(LoginActivity::class.java, next(LoginActivity::class.java)).setup().get()
            // its own fields are on screen (the layout is the current app's login too), the current app's are not
            shadowOf(Looper.getMainLooper()).idle()
            for (id in intArrayOf(R.id.rl_select_country, R.id.text_account, R.id.text_password, R.id.btn_done, R.id.lbl_forgot_password)) {
                // isShown alone holds for a visible view of zero height, so height > 0 is required
                // too; the idle above lets pending layout work finish before heights are read.
                assertTrue(login.findViewById<android.view.View>(id).let { it.isShown && it.height > 0 })
            }
            assertTrue(!login.findViewById<android.view.View>(R.id.btnWxLogin).isShown)
            login.findViewById<EditText>(R.id.text_account).setText("13800000002")
            login.findViewById<EditText>(R.id.text_password).setText("123456")
            // The account and password typed above go with this tap; next then expects
            // FrameActivity as the screen started.
            ApiLogin.tap(login.findViewById<android.view.View>(R.id.btn_done))

            val frame = Robolectric.buildActivity(FrameActivity::class.java, next(FrameActivity::class.java)).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(!frame.isFinishing)
            assertTrue(DataInitConfig.getDataInitConfig(frame).loginData.sessionid.isNotEmpty()) // the server's session
            val tabs = frame.findViewById<LinearLayout>(R.id.bottom_tabs)
            assertEquals(5, tabs.childCount) // home, notices, discover, messages, me
            // Read from FrameActivity's static mBottomFragment, not from the frame instance.
            assertEquals(BottomFragment.TAG_HOME, FrameActivity.mBottomFragment.selectedIndex)
        } finally {
            ApiLogin.stop(server)
        }
    }

    /**
     * Takes the agreement dialog, taps the words User Agreement in its text, checks the page's
     * title and that its back button finishes it, then taps Disagree on the same dialog and checks
     * the confirmation's text and white panel.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the link's words have their place on the screen
    fun theAgreementsLinkOpensATitledPageWithBackAndDisagreeAsksOnAWhitePanel() {
        val server = ApiLogin.start()
        try {
            SoLoader.setInTestMode()
            ReactNativeFeatureFlagsForTests.setUp()
            Robolectric.buildActivity(StartActivity::class.java).setup()
            // Taken right after setup, while the agreement is the newest dialog; the later
            // getLatestDialog call returns the confirmation instead.
            val agreement = ShadowDialog.getLatestDialog()
            ApiLogin.tapText(agreement.findViewById(R.id.tv_userinfo), "User Agreement")
            val page = Robolectric.buildActivity(WebViewActivity::class.java, next(WebViewActivity::class.java)).setup().get()
            // The title is expected in sentence case, "User agreement", unlike the tapped words
            // "User Agreement".
            assertEquals("User agreement", page.findViewById<android.widget.TextView>(R.id.title_center_text).text.toString())
            ApiLogin.tap(page.findViewById(R.id.title_left))
            assertTrue(page.isFinishing)
            // Disagree asks again, its words on a white panel
            ApiLogin.tap(agreement.findViewById(R.id.btn_cancel))
            val confirm = ShadowDialog.getLatestDialog()
            val text = confirm.findViewById<android.widget.TextView>(R.id.lbl_dialog_text)
            assertEquals(page.getString(R.string.user_agreement_no_agree), text.text.toString())
            // The text's parent view carries the panel colour, which must be a ColorDrawable; any
            // other drawable makes the cast throw and the test fail.
            assertEquals(android.graphics.Color.WHITE, ((text.parent as android.view.View).background as android.graphics.drawable.ColorDrawable).color)
        } finally {
            ApiLogin.stop(server)
        }
    }
}
