/*
 * Checks the older core as the running app has it. It covers the static accessors RenvivoAppction
 * exposes after start, a GetUserHomeController request answered by the stub server through a
 * RenvivoHandler, and FrameActivity's bottom tabs. loginParent runs the older LoginUtil login and
 * returns the Intent it starts for FrameActivity. The two tests that need the server start it
 * first, log in, and stop it in a finally block.
 */
package com.renvivo.parents

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Message
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.renvivo.app.StartedActivities
import com.renvivo.app.ui.ApiLogin
import com.renvivo.parents.controller.GetUserHomeController
import com.renvivo.parents.data.UserHomeModel
import com.renvivo.parents.http.RenvivoHandler
import com.renvivo.parents.utils.FragmentUtil
import com.renvivo.parents.utils.LoginUtil
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The older core in the running app: its static state set at start, a controller's request answered, the main tab screen. */
@RunWith(RobolectricTestRunner::class)
class AppCoreTest {

    /** Logs in as the seed's parent through the older login (LoginUtil), as its login page does; the main page's start it ends in. */
    private fun loginParent(): Intent {
        // A bare activity is enough as the Context LoginUtil needs; it is never shown to the user.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Drains intents left by earlier starts, so the wait below sees only those the login
        // itself starts.
        while (StartedActivities.next() != null) Unit
        LoginUtil(activity).login("86", "13800000002", "123456", null)
        var frame: Intent? = null
        // Each intent taken that is not for FrameActivity is dropped; the wait ends on the first
        // FrameActivity intent, which is kept for the caller.
        ApiLogin.idleUntil { StartedActivities.next()?.takeIf { it.component?.className == FrameActivity::class.java.name }?.also { frame = it } != null }
        return frame!!
    }

    @Test
    fun appStartSetsTheOlderStaticState() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertSame(app, RenvivoAppction.getApplication())
        assertNotNull(RenvivoAppction.getDataInitConfig())
        // isParentApp follows the build's loginType string compared ignoring case, so the check
        // holds in either build.
        assertEquals(app.getString(R.string.loginType).equals("parent", true), RenvivoAppction.isParentApp)
        // project.config is read: a request name maps to its path
        assertTrue(RenvivoAppction.getDataInitConfig().getUrl("openparent_parentlogin").endsWith("openparent_parentlogin"))
    }

    @Test
    fun controllerRequestReachesTheServerAndIsParsedInItsCallback() {
        val server = ApiLogin.start()
        try {
            loginParent()
            var home: UserHomeModel? = null
            var code = -1
            val controller = GetUserHomeController()
            // The callback records arg1 for every message, so the wait ends on a failed reply as
            // well as a good one; only a message of the requested code 0x139 with arg1 0 is
            // parsed, as a JSON array whose first object is the home model.
            controller.init(RenvivoAppction.getDataInitConfig(), RenvivoHandler(object : RenvivoHandler.Callback {
                override fun callbackMessages(msg: Message): Boolean {
                    code = msg.arg1
                    if (msg.what == 0x139 && msg.arg1 == 0) home = UserHomeModel(JSONArray("${msg.obj}").getJSONObject(0))
                    return true
                }
            }))
            val userId = RenvivoAppction.getDataInitConfig().userId
            controller.contentRequest(0x139, userId)
            // -1 marks "not answered yet"; a failure reply also ends the wait and then fails on
            // the assertEquals.
            ApiLogin.idleUntil { code != -1 }
            assertEquals(0, code)
            // The parsed model must name the same user the login stored and the parent name from
            // the login data.
            assertEquals(userId, home!!.userid)
            assertEquals(RenvivoAppction.getDataInitConfig().parentLoginData.parentname, home!!.username)
        } finally {
            ApiLogin.stop(server)
        }
    }

    @Test
    fun frameActivityOpensWithItsTabsAndEachTabShowsItsFragment() {
        val server = ApiLogin.start()
        try {
            val intent = loginParent()
            val frame = Robolectric.buildActivity(FrameActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val tabs = frame.findViewById<android.widget.LinearLayout>(R.id.bottom_tabs)
            // Five children of bottom_tabs, each tagged with the tab's key as a String that the
            // loop below reads.
            assertEquals(5, tabs.childCount)
            // the notice and message tabs hold React Native pages, whose JS engine is native code the JVM can't load
            val indexes = (0 until tabs.childCount).map { tabs.getChildAt(it).tag as String } -
                setOf(FragmentUtil.TAG_KINDERGARTEN_FRAGMENT, FragmentUtil.TAG_NEW_MSG_AND_NOTICE_PAGER)
            // last holds the fragment shown before each tap; it is null on the first pass, so the
            // hide check below holds trivially there.
            var last: androidx.fragment.app.Fragment? = null
            // indexes + indexes.first() visits the first tab again at the end, so a return to a
            // fragment already created is checked as well as first opens.
            for (index in indexes + indexes.first()) {
                ApiLogin.tap(tabs.findViewWithTag<FrameLayout>(index))
                shadowOf(Looper.getMainLooper()).idle()
                val tag = FragmentUtil.getMainFragmentTagByIndex(index)
                val shown = frame.supportFragmentManager.findFragmentByTag(tag)
                // The tab's fragment must exist under its tag, be visible, and sit in the central
                // frame container.
                assertTrue("tab $index: $tag", shown != null && shown.isVisible && shown.id == R.id.frame_activity_center)
                // Either the same fragment was shown again, or the previous one is no longer
                // visible after the switch.
                assertTrue("tab $index hides ${last?.tag}", last === shown || last?.isVisible != true)
                last = shown
            }
        } finally {
            ApiLogin.stop(server)
        }
    }
}
