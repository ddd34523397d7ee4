package com.renvivo.app.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.anythink.core.api.ATScenario
import com.blankj.utilcode.util.Utils
import com.renvivo.app.ParentOfCertifiedSchool
import com.renvivo.app.ParentOfCertifiedSchool.idleUntil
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

/**
 * Back in the foreground after longer than the rules' hotStartTime, the app opens the back-to-front splash page;
 * after hotScreenTime it also asks for the interstitial. With no fill the page closes and the interstitial is asked.
 */
@RunWith(RobolectricTestRunner::class)
class BackToFrontSplashAdActivityTest {

    private lateinit var server: stubs.server.ApiServer

    @Before
    fun logIn() {
        server = ParentOfCertifiedSchool.start()
    }

    @After
    fun stopServer() = ParentOfCertifiedSchool.stop(server)

    @Test
    fun returnAfterTheRulesTimeShowsTheSplashPageWhichClosesOnNoFill() {
        Robolectric.setupContentProvider(InnerTheRouterContentProvider::class.java)
        idleUntil { matchRouteMap("app/backToFront") != null }
        Utils.init(ApplicationProvider.getApplicationContext())
        // the tracker keeps the process's started screens in static state: earlier tests' screens are still counted
        ReflectionHelpers.setStaticField(AppStateTracker::class.java, "startedCount", 0)
        ReflectionHelpers.setStaticField(AppStateTracker::class.java, "inBackground", false)
        val page = Robolectric.buildActivity(Activity::class.java).setup()
        assertNull(StartedActivities.next()) // a cold start is no return to the foreground

        // the rules' times, in seconds, made short enough to wait for
        AdUtils.getAdRule()!!.apply { hotStartTime = 1; hotScreenTime = 2 }
        fun awayFor(millis: Long): Intent? {
            page.pause().stop()
            Thread.sleep(millis)
            page.restart().resume()
            shadowOf(Looper.getMainLooper()).idle()
            return StartedActivities.next()
        }
        assertNull(awayFor(0))
        assertFalse(awayFor(1_100)!!.getBooleanExtra("isShowInterstitialAd", true))
        val backToFront = awayFor(2_100)!!
        assertEquals(BackToFrontSplashAdActivity::class.java.name, backToFront.component?.className)
        assertTrue(backToFront.getBooleanExtra("isShowInterstitialAd", false))

        val splash = Robolectric.buildActivity(BackToFrontSplashAdActivity::class.java, backToFront).setup().get()
        idleUntil { splash.isFinishing }
        assertEquals("s_hot_splash", ATScenario.entered("b_hot_splash"))
        assertTrue(splash.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the interstitial is asked 50 ms after the close
        idleUntil { ShadowLog.getLogsForTag("ToponInterstitialLoader-AdUtils").any { "LoadFail" in it.msg } }
        assertTrue(ShadowLog.getLogsForTag("ToponInterstitialLoader-AdUtils").any { "mSpaceId: b_hot_interstitial" in it.msg })
    }
}
