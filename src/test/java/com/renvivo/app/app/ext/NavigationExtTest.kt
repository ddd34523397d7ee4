package com.renvivo.app.app.ext

import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.renvivo.app.StartedActivities
import android.app.Activity
import android.os.Looper
import com.therouter.InnerTheRouterContentProvider
import com.therouter.router.matchRouteMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A page opened by its TheRouter path (assets/therouter/routeMap.json) gets the extras passed to navigation. */
@RunWith(RobolectricTestRunner::class)
class NavigationExtTest {

    @Test
    fun pathOpensItsPageWithTheExtras() {
        // the manifest's provider starts TheRouter in the app; Robolectric creates no providers by itself
        Robolectric.setupContentProvider(InnerTheRouterContentProvider::class.java)
        val end = System.currentTimeMillis() + 5_000
        while (matchRouteMap("app/login/SmsVerification") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // utilcode keeps the first test's Application (and its activity list) in static state: this test's is handed in
        Utils.init(ApplicationProvider.getApplicationContext())
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()

        navigation("app/login/SmsVerification", "phone" to "13800000000", "scene" to 5)
        shadowOf(Looper.getMainLooper()).idle()

        val started = StartedActivities.next()!!
        assertEquals("com.renvivo.app.ui.login.SmsVerificationActivity", started.component?.className)
        assertEquals("13800000000", started.getStringExtra("phone"))
        assertEquals(5, started.getIntExtra("scene", 0))
    }
}
