/*
 * Builds two separate prompt pages in turn. The first tap's intent is taken from StartedActivities
 * before the second page opens, so the closing null check counts only what the "later" button
 * started.
 */
package com.renvivo.parents.activity

import com.renvivo.app.StartedActivities
import android.provider.Settings
import com.renvivo.app.ui.ApiLogin
import com.renvivo.parents.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The notifications prompt: "turn on" opens this app's notification settings, "not now" just closes. */
@RunWith(RobolectricTestRunner::class)
class OpenMsgNoticeActivityTest {
    @Test
    fun turnOnOpensTheAppsNotificationSettingsAndLaterCloses() {
        val activity = Robolectric.buildActivity(OpenMsgNoticeActivity::class.java).setup().get()
        ApiLogin.tap(activity.findViewById<android.view.View>(R.id.tv_open_msg_notice_open))
        val sent = StartedActivities.next()!!
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, sent.action)
        // EXTRA_APP_PACKAGE must name this app's own package, so the settings screen opens for
        // this app.
        assertEquals(activity.packageName, sent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        assertTrue(activity.isFinishing)

        // A fresh instance, since the first page is already finishing.
        val other = Robolectric.buildActivity(OpenMsgNoticeActivity::class.java).setup().get()
        ApiLogin.tap(other.findViewById<android.view.View>(R.id.tv_open_msg_notice_later))
        assertTrue(other.isFinishing)
        assertEquals(null, StartedActivities.next())
    }
}
