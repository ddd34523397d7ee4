/*
 * Drives the class-circle list page under Robolectric against a stub API server that is started
 * before each test and handed back to ApiLogin.stop after it. Each test logs in as the teacher
 * account and publishes moments directly through apiService, then switches to the parent account
 * and opens the list by its route. Because the page loads from the server asynchronously, every
 * check first polls with ApiLogin.idleUntil and then asserts the exact result. The tests cover a
 * text moment, a second page fetched by a drag at the list's end, and a two-photo moment whose
 * second photo opens the image viewer.
 */
package com.renvivo.app.ui.moment

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.TitleBar
import com.renvivo.app.R
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.PublishFile
import com.renvivo.app.data.model.bean.PublishMomentParam
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.common.activity.ImageViewerActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The class circle: a parent opens the feed and sees what the teacher published on the server, and its own photos as photos. */
@RunWith(RobolectricTestRunner::class)
class MomentListActivityTest {
    /**
     * Set in start and passed back to stop; the photo test also reads its baseUrl to build URLs
     * the stub serves.
     */
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
    }

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun feedShowsTheServersMoments() {
        ApiLogin.login("13800000001")
        // runBlocking makes the publish complete before the account switch below, so the moment is
        // already on the server when the parent's page loads.
        runBlocking { apiService.publishMoment(createParams("content" to "Sports day photos", "scope" to 1)) }
        // Switching accounts means the feed is read as the parent, not as the author.
        ApiLogin.login("13800000002")

        val page = ApiLogin.open("app/moment/list")
        val root = page.window.decorView
        ApiLogin.idleUntil { ApiLogin.find(root) { it is TextView && it.text.toString() == "Sports day photos" }.isNotEmpty() }

        // Exactly one match is required, so a moment rendered twice fails as surely as a missing
        // one.
        assertEquals(1, ApiLogin.find(root) { it is TextView && it.text.toString() == "Sports day photos" }.size)
    }

    @Test
    fun draggingUpAtTheEndLoadsTheNextPage() {
        ApiLogin.login("13800000001")
        // Thirteen moments give a full first page of 10 plus a second page of 3, so 10 before the
        // drag and 13 after shows exactly one more page was fetched.
        runBlocking { repeat(13) { apiService.publishMoment(createParams("content" to "Moment ${it + 1}", "scope" to 1)) } }
        ApiLogin.login("13800000002")

        val page = ApiLogin.open("app/moment/list")
        val list = page.findViewById<RecyclerView>(R.id.rv)
        ApiLogin.idleUntil { (list.adapter?.itemCount ?: 0) >= 10 }
        // The wait above accepts 10 or more; this exact check fails if the first page holds more
        // than 10.
        assertEquals(10, list.adapter!!.itemCount)
        // Index 9 is the last loaded row; the looper is idled so the scroll is laid out before the
        // drag starts.
        list.scrollToPosition(9)
        shadowOf(Looper.getMainLooper()).idle()
        // the user drags the list's end up, as far as the frame's middle, and lets go
        val frame = page.findViewById<View>(R.id.refreshLayout)
        val x = frame.width / 2f
        val t = SystemClock.uptimeMillis()
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, frame.height * 0.8f, 0))
        // Ten moves 16 ms apart each rise 4% of the height: from 80% the last move ends at 80 −
        // 10×4 = 40%, at 160 ms, and the up event follows at 176 ms at that same point.
        for (i in 1..10) frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, frame.height * (0.8f - i * 0.04f), 0))
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, frame.height * 0.4f, 0))
        // 13 means the second page was appended, not swapped in for the first.
        ApiLogin.idleUntil { list.adapter!!.itemCount == 13 }

        assertEquals(13, list.adapter!!.itemCount)
    }

    @Test
    fun parentsTwoPhotoMomentIsAPhotoRowThatOpensTheImageViewer() {
        ApiLogin.login("13800000002")
        // as the publish worker sends a parent's photos: its class scope "0", each photo with PublishFile's videoPlayType
        val photos = arrayListOf(PublishFile(url = "${server.baseUrl()}files/1.jpg"), PublishFile(url = "${server.baseUrl()}files/2.jpg"))
        runBlocking { apiService.publishMoment(createParams(PublishMomentParam("", "", "Our painting", "", 1, arrayListOf(), 1, arrayListOf("0"), photos, 0))) }

        val page = ApiLogin.open("app/moment/list")
        // ivSecondImage exists only once the photo row is bound, so the nullable lookup keeps the
        // poll from throwing until then.
        ApiLogin.idleUntil { page.findViewById<View?>(R.id.ivSecondImage)?.isShown == true }
        ApiLogin.click(page.findViewById(R.id.ivSecondImage))
        // The viewer is built from the Intent the click recorded, so it gets the photo list and
        // index that the moment row put into it.
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, StartedActivities.next()).setup().get()
        // "2/2" shows the viewer opened on the tapped second photo out of the moment's two.
        ApiLogin.idleUntil { viewer.findViewById<TitleBar>(R.id.titleBar)?.title == "2/2" }
        assertEquals("2/2", viewer.findViewById<TitleBar>(R.id.titleBar).title.toString())
    }
}
