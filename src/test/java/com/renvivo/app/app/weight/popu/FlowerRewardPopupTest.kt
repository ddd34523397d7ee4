package com.renvivo.app.app.weight.popu

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.renvivo.app.ParentOfCertifiedSchool
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.ApiLogin.idleUntil
import com.renvivo.app.R
import com.renvivo.app.app.network.apiService
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The sign-in's flower popup asks its feed slot (27) for its ad area, which stays empty as the network has no fill; its reward
 * video (slot 9), watched to its close, reports the video task, and the server awards its flowers.
 */
@RunWith(RobolectricTestRunner::class)
class FlowerRewardPopupTest {

    private lateinit var server: stubs.server.ApiServer

    @Before
    fun logIn() {
        server = ParentOfCertifiedSchool.start()
    }

    @After
    fun stopServer() = com.renvivo.app.ui.ApiLogin.stop(server)

    @Test
    fun watchedRewardVideoEarnsTheVideoTasksFlowers() {
        Utils.init(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val before = runBlocking { apiService.points() }.totalPointUser ?: 0L
        val popup = FlowerRewardPopup(activity, "sign", 1, 3)
        popup.showPopupWindow()
        fun feedNoFill() = ShadowLog.getLogsForTag("ToponFeedLoader-AdUtils").any { "onNativeAdLoadFail mSpaceId: b_sign_feed" in it.msg }
        idleUntil { feedNoFill() }
        assertTrue(feedNoFill())
        assertEquals(0, popup.contentView.findViewById<ViewGroup>(R.id.layoutAd).childCount)
        // clicks are taken 500 ms apart, timed on the clock every test starts anew; the last one is kept in static state
        ReflectionHelpers.setStaticField(Class.forName("com.renvivo.base.ext.util.CommonExtKt"), "lastClickTime", 0L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ApiLogin.tap(popup.contentView.findViewById<View>(R.id.btnRewardVideo))

        // the ad stand-in lays its placeholder video over the page; its close button ends it with the reward
        var close: Button? = null
        idleUntil { close = findCloseButton(activity.window.decorView); close != null }
        ApiLogin.tap(close!!)
        var after = before
        idleUntil { after = runBlocking { apiService.points() }.totalPointUser ?: 0L; after > before }
        assertEquals(before + 1, after) // one flower a task (the seed's pointsPerTask)
    }

    private fun findCloseButton(v: View): Button? = when {
        v is Button && v.text == "关闭" -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findCloseButton(v.getChildAt(it)) }
        else -> null
    }
}
