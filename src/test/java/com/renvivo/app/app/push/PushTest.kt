/*
 * Tests push handling against a stub server with a logged-in parent. Logging in starts
 * PushIntentService with the client id, which the test hands over by hand. A transmitted message
 * then posts a notification, and tapping that notification opens the page its payload names. Two
 * more cases tap a notice for a child who is not chosen, and start the app from an offline
 * notification through the welcome and home pages. StartedActivities reads each activity start,
 * and each call removes the start it returns.
 */
package com.renvivo.app.app.push

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.igexin.sdk.message.GTTransmitMessage
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.appViewModel
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.my.activity.SetupActivity
import com.renvivo.app.ui.WelcomeActivity
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.putMmkvBoolean
import com.renvivo.app.app.utils.putMmkvString
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.facebook.soloader.SoLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** Push: the SDK (its stand-in) starts the app's PushIntentService with the client id and each message; a notification's tap opens its page. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private lateinit var server: stubs.server.ApiServer
    /**
     * Read once when the test instance is built; every test uses this same Application for
     * services and notifications.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun start() {
        // Each test starts its own server and logs in as 13800000002; stop shuts that server down
        // afterwards.
        server = ApiLogin.start()
        ApiLogin.login("13800000002")
    }

    @After
    fun stop() = ApiLogin.stop(server)

    /** Runs the service an intent starts, as the system hands it to an IntentService's worker. */
    private fun handle(intent: Intent) {
        // The service is only created. onHandleIntent is then called through reflection on the
        // test thread, so its direct work is done when handle returns.
        val service = Robolectric.buildService(PushIntentService::class.java, intent).create().get()
        ReflectionHelpers.callInstanceMethod<Unit>(service, "onHandleIntent", ClassParameter.from(Intent::class.java, intent))
    }

    @Test
    fun aPushedNoticeIsNotifiedAndItsTapOpensItsPage() {
        ApiLogin.routes("app/my/setup")
        appViewModel.afterLogin() // the push SDK starts and hands the app its client id
        // afterLogin's service start is only recorded, not run; the test takes the recorded intent
        // and handles it itself.
        val registered = shadowOf(app).nextStartedService
        assertEquals(PushIntentService::class.java.name, registered.component!!.className)
        handle(registered)

        // The payload is JSON bytes whose extra names the page (router) and the child (studentId)
        // the tap should open.
        val message = GTTransmitMessage().apply {
            taskId = "task-1"
            messageId = "msg-1"
            payload = """{"title": "Notice", "message": "Sports day tomorrow",
                "extra": {"nav": 0, "pos": 7, "studentId": 5001, "router": "app/my/setup"}}""".toByteArray()
        }
        handle(Intent(app, PushIntentService::class.java).putExtra("gt.transmit", message))
        // single() fails if the message posted no notification or more than one.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Sports day tomorrow", shadowOf(notification).contentText)

        // The notification's saved content intent starts NotificationClickActivity, just as a tap
        // would.
        Robolectric.buildActivity(NotificationClickActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup()
        var opened: Intent? = null
        // The also stores each intent as it is read, because next() removes it from the record.
        ApiLogin.idleUntil { StartedActivities.next().also { opened = it } != null }
        assertEquals(SetupActivity::class.java.name, opened!!.component!!.className)
    }

    @Test
    fun aTapOnAnotherChildsNoticeOpensItsPageOnceThatChildIsChosen() {
        // This login replaces the one from start, so the chosen child is 5003 and the payload's
        // 5002 differs.
        ApiLogin.login("13800000006") // a parent of two children, 5003 chosen
        ApiLogin.routes("app/my/setup")
        val payload = """{"title": "Notice", "message": "Sports day tomorrow", "extra": {"nav": 0, "pos": 7, "studentId": 5002, "router": "app/my/setup"}}"""
        Robolectric.buildActivity(android.app.Activity::class.java).setup() // the app's page under the notification
        Robolectric.buildActivity(NotificationClickActivity::class.java, Intent().putExtra("payload", payload)).setup()
        var opened: Intent? = null
        ApiLogin.idleUntil { StartedActivities.next().also { opened = it } != null }
        assertEquals(SetupActivity::class.java.name, opened!!.component!!.className)
        // After the tap the chosen child is the payload's 5002.
        assertEquals("5002", getMmkvString("studentId"))
    }

    @Test
    fun anOfflineNotificationsTapStartsTheAppWhoseHomeOpensItsPage() {
        // These stored values are set before any page starts, so the welcome and home pages read
        // them when they start.
        putMmkvBoolean("is_agree_user_privacy", true)
        putMmkvBoolean("first_open", false)
        putMmkvString("studentId", "5001")
        ApiLogin.routes("app/home")
        val payload = """{"title": "Notice", "message": "Sports day tomorrow", "extra": {"nav": 0, "pos": 7, "studentId": 5001, "router": "app/my/setup"}}"""
        // Each turn moves the main looper's clock on 100 ms, so delayed posts run; the wall-clock
        // limit of 10 seconds ends the loop if no start is recorded.
        fun next(): Intent? {
            var started: Intent? = null
            val end = System.currentTimeMillis() + 10_000
            while (StartedActivities.next().also { started = it } == null && System.currentTimeMillis() < end) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) // the splash ad's wait runs out
            }
            return started
        }
        // the SDK's offline notification starts OpenClickActivity with the payload; the app starts from its welcome page
        Robolectric.buildActivity(OpenClickActivity::class.java, Intent().putExtra("payload", payload).putExtra("gttask", "task-2")).setup()
        val welcome = next()!!
        // The payload reaches the welcome page unchanged, under pushExtras.
        assertEquals(payload, welcome.getStringExtra("pushExtras"))
        Robolectric.buildActivity(WelcomeActivity::class.java, welcome).setup()
        // The welcome intent must be followed by the home page; home, once set up, must then open
        // the setup page.
        val home = next()!!
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        SoLoader.setInTestMode() // React Native's native runtime can't load on the JVM: the discover tab's page comes up empty
        ReactNativeFeatureFlagsForTests.setUp()
        Robolectric.buildActivity(HomeActivity::class.java, home).setup()
        assertEquals(SetupActivity::class.java.name, next()!!.component!!.className)
    }
}
