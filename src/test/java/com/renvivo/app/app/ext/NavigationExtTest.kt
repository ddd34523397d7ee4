package com.renvivo.app.app.ext

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.renvivo.app.R
import com.renvivo.app.StartedActivities
import com.renvivo.app.ui.common.activity.CommonEditTextActivity
import com.therouter.InnerTheRouterContentProvider
import com.therouter.router.matchRouteMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A page opened by its TheRouter path (assets/therouter/routeMap.json) gets the extras passed to navigation injected. */
@RunWith(RobolectricTestRunner::class)
class NavigationExtTest {

    @Test
    fun pathOpensItsPageWithTheExtrasInjected() {
        // the manifest's provider starts TheRouter in the app; Robolectric creates no providers by itself
        Robolectric.setupContentProvider(InnerTheRouterContentProvider::class.java)
        val end = System.currentTimeMillis() + 5_000
        while (matchRouteMap("app/common/editText") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // utilcode keeps the first test's Application (and its activity list) in static state: this test's is handed in
        Utils.init(ApplicationProvider.getApplicationContext())
        Robolectric.buildActivity(Activity::class.java).setup()

        navigation("app/common/editText", "title" to "Nickname", "text" to "Ann")
        shadowOf(Looper.getMainLooper()).idle()

        val started = StartedActivities.next()!!
        assertEquals(CommonEditTextActivity::class.java.name, started.component?.className)
        val page = Robolectric.buildActivity(CommonEditTextActivity::class.java, started).setup().get()
        assertEquals("Nickname", page.title)
        assertEquals("Ann", page.findViewById<EditText>(R.id.etText).text.toString())
    }
}
