package com.renvivo.app.ui.home

import android.content.Intent
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.facebook.soloader.SoLoader
import com.renvivo.app.R
import com.renvivo.app.StartedActivities
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.moment.activity.PublishMomentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The home page's publish menu: a moment opens its editor, a notice needs the right to publish one (a parent has none). */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
        ApiLogin.login("13800000002")
    }

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun thePublishMenuOpensTheMomentEditorAndRefusesANoticeWithoutTheRight() {
        SoLoader.setInTestMode() // React Native's native runtime can't load on the JVM: the discover tab's page comes up empty
        ReactNativeFeatureFlagsForTests.setUp()
        val home = ApiLogin.open("app/home") as HomeActivity
        while (StartedActivities.next() != null) Unit
        ApiLogin.click(home.mBind.ivPublish)
        ApiLogin.click(ApiLogin.inWindows(R.id.llMoment))
        var editor: Intent? = null
        ApiLogin.idleUntil { StartedActivities.next().also { editor = it } != null }
        assertEquals(PublishMomentActivity::class.java.name, editor!!.component!!.className)

        ShadowToast.reset()
        ApiLogin.click(home.mBind.ivPublish)
        ApiLogin.click(ApiLogin.inWindows(R.id.llNotice))
        assertTrue(ShadowToast.showedToast(home.getString(R.string.no_permission)))
    }
}
