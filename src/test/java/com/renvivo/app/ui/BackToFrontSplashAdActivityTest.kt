package com.renvivo.app.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.anythink.core.api.ATScenario
import com.blankj.utilcode.util.Utils
import com.renvivo.app.ParentOfCertifiedSchool
import com.renvivo.app.ui.ApiLogin.idleUntil
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.ad.AdUtils
import com.renvivo.app.app.common.AppStateTracker
import com.therouter.InnerTheRouterContentProvider
import com.therouter.router.matchRouteMap
import java.time.Duration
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

/**
 * Back in the foreground after longer than the rules' hotStartTime, the app opens the back-to-front splash page;
 * after hotScreenTime it also asks for the interstitial (the page asks it once it closes on no fill; with no splash
 * due, the app asks it at once).
 */
@RunWith(RobolectricTestRunner::class)
class BackToFrontSplashAdActivityTest {

    private lateinit var server: stubs.server.ApiServer

    @Before
    fun logIn() {
        server = ParentOfCertifiedSchool.start()
    }

    @After
    fun stopServer() = com.renvivo.app.ui.ApiLogin.stop(server)

    private lateinit var page: ActivityController<Activity>

    private fun openPage() {
        Robolectric.setupContentProvider(InnerTheRouterContentProvider::class.java)
        idleUntil { matchRouteMap("app/backToFront") != null }
        Utils.init(ApplicationProvider.getApplicationContext())
        // the tracker keeps the process's started screens in static state: earlier tests' screens are still counted
        ReflectionHelpers.setStaticField(AppStateTracker::class.java, "startedCount", 0)
        ReflectionHelpers.setStaticField(AppStateTracker::class.java, "inBackground", false)
        page = Robolectric.buildActivity(Activity::class.java).setup()
        assertNull(StartedActivities.next()) // a cold start is no return to the foreground
    }

    private fun awayFor(millis: Long): Intent? {
        page.pause().stop()
        Thread.sleep(millis)
        page.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        return StartedActivities.next()
    }

    private fun interstitialAsked(spaceId: String): Boolean {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the back-to-front page asks it 50 ms after its close
        idleUntil { ShadowLog.getLogsForTag("ToponInterstitialLoader-AdUtils").any { "LoadFail" in it.msg } }
        return ShadowLog.getLogsForTag("ToponInterstitialLoader-AdUtils").any { "mSpaceId: $spaceId" in it.msg }
    }

    @Test
    fun returnAfterTheRulesTimeShowsTheSplashPageWhichClosesOnNoFill() {
        openPage()
        // the rules' times, in seconds, made short enough to wait for
        AdUtils.getAdRule()!!.apply { hotStartTime = 1; hotScreenTime = 2 }
        assertNull(awayFor(0))
        assertFalse(awayFor(1_100)!!.getBooleanExtra("isShowInterstitialAd", true))
        val backToFront = awayFor(2_100)!!
        assertEquals(BackToFrontSplashAdActivity::class.java.name, backToFront.component?.className)
        assertTrue(backToFront.getBooleanExtra("isShowInterstitialAd", false))

        val splash = Robolectric.buildActivity(BackToFrontSplashAdActivity::class.java, backToFront).setup().get()
        idleUntil { splash.isFinishing }
        assertEquals("s_hot_splash", ATScenario.entered("b_hot_splash"))
        assertTrue(splash.isFinishing)
        assertTrue(interstitialAsked("b_hot_interstitial"))
    }

    @Test
    fun withTheSplashSlotOffTheReturnAsksTheInterstitialAtOnce() {
        openPage()
        AdUtils.getAdRule()!!.apply { hotStartTime = 1; hotScreenTime = 1 }
        AdUtils.getAdRuleForPosition(2)!!.isOpen = 0
        assertNull(awayFor(1_100))
        assertTrue(interstitialAsked("b_hot_interstitial"))
    }
}
