/*
 * Checks how NotificationShower numbers and clears message notifications. The IM kit is started
 * first. The launcher activity is registered with the package manager so the notification has an
 * activity to open. The test posts two messages from one sender and reads them back from the
 * shadow NotificationManager, clears them, and posts once more to see where numbering restarts.
 */
package com.netease.nimlib.notifier

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.test.core.app.ApplicationProvider
import com.netease.yunxin.kit.corekit.im2.IMKitClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** IM message notifications: shown while the app is in the background, one id each, reset by clearAll. */
@RunWith(RobolectricTestRunner::class)
class NotificationShowerTest {
    @Test
    fun eachMessageGetsItsOwnNotificationUntilCleared() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        IMKitClient.init(context)
        // the app's launcher, which the notification opens
        val launcher = ComponentName(context, "com.renvivo.app.ui.WelcomeActivity")
        // The launcher is given a MAIN/LAUNCHER filter so a launch lookup for the package resolves
        // to it.
        shadowOf(context.packageManager).apply {
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val manager = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val shower = NotificationShower()

        shower.show("parent7", "Ann", "hello", 1L)
        shower.show("parent7", "Ann", "see you", 2L)
        // Two messages from the same sender get ids 1000 and 1001. Ids go up with each message,
        // not with each sender.
        assertEquals(listOf(1000, 1001), manager.activeNotifications.map { it.id }.sorted())
        // The notification is found by the tag "nim_message" and id 1001. Its text extra holds the
        // second message.
        assertEquals("see you", manager.getNotification("nim_message", 1001).extras.getString("android.text"))

        shower.clearAll()
        assertEquals(0, manager.size())
        // After clearAll, the next message takes id 1000 again, so clearing also resets the
        // counter.
        shower.show("parent7", "Ann", "again", 3L)
        assertEquals(listOf(1000), manager.activeNotifications.map { it.id })
    }
}
