/*
 * Robolectric tests of the welcome page on a first start. Before each test the router's content
 * provider is set up, the main looper is idled until the login route is registered, the app utils
 * are initialised with the application context, and two stored flags put the app in the first-run
 * state with consent not given. Each test builds the welcome activity, idles the looper, and then
 * works the latest popup window: its positive button, a link in its text, or its negative button
 * twice. StartedActivities.next() reports which activity, if any, was started.
 */
package com.renvivo.app.ui

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.renvivo.app.R
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.utils.getMmkvBoolean
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.ui.common.activity.CommonWebActivity
import com.renvivo.app.ui.login.LoginActivity
import com.therouter.InnerTheRouterContentProvider
import com.therouter.router.matchRouteMap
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
import org.robolectric.annotation.GraphicsMode

/** First start: the privacy consent popup comes before anything else; its links open their pages, agreeing opens the login page. */
@RunWith(RobolectricTestRunner::class)
class WelcomeActivityTest {

    @Before
    fun firstRun() {
        Robolectric.setupContentProvider(InnerTheRouterContentProvider::class.java)
        // Polls for up to 5 s, idling the main looper and sleeping 20 ms between checks; at the
        // deadline it stops without failing.
        val end = System.currentTimeMillis() + 5_000
        while (matchRouteMap("app/login") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        Utils.init(ApplicationProvider.getApplicationContext())
        putMmkvBoolean("is_agree_user_privacy", false)
        putMmkvBoolean("first_open", true)
    }

    /**
     * Finds a view by id in the content view of the most recent popup window recorded for the
     * application.
     */
    private fun <T : View> inLatestPopup(id: Int): T =
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow.contentView.findViewById(id)

    /**
     * Idling after the tap runs the work the click handler posted before the caller asserts.
     */
    private fun clickInLatestPopup(id: Int) {
        ApiLogin.tap(inLatestPopup<View>(id))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun agreeingToThePrivacyPolicyOpensTheLoginPage() {
        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // With the popup still open, no activity has been started yet.
        assertNull(StartedActivities.next())

        clickInLatestPopup(R.id.btnPositive)

        assertTrue(getMmkvBoolean("is_agree_user_privacy"))
        assertEquals(LoginActivity::class.java.name, StartedActivities.next()!!.component!!.className)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the link's words have their place on the screen
    fun tappingTheUserAgreementLinkOpensItsPage() {
        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()

        ApiLogin.tapText(inLatestPopup(R.id.tvContent), "User Agreement")

        val page = StartedActivities.next()
        assertEquals(CommonWebActivity::class.java.name, page?.component?.className)
        assertEquals("User agreement", page!!.getStringExtra("title"))
    }

    @Test
    fun decliningTwiceClosesTheAppWithoutConsent() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Each click is followed by an idle; only after both are the activity finishing, the
        // consent flag still false and nothing started.
        clickInLatestPopup(R.id.btnNegative)
        clickInLatestPopup(R.id.btnNegative)

        assertTrue(activity.isFinishing)
        assertFalse(getMmkvBoolean("is_agree_user_privacy"))
        assertNull(StartedActivities.next())
    }
}
