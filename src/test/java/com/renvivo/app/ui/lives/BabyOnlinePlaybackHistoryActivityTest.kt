/*
 * Drives a camera's playback pages against a local API server. One test opens the history page by
 * route, picks a day on its date wheels and plays the one listed recording inside its row. The
 * other opens the single-recording page directly and plays it once the page has fetched its URL.
 * Each test starts the server and logs in before it runs, and stops the server after.
 */
package com.renvivo.app.ui.lives

import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout
import com.github.gzuliyujiang.wheelview.widget.WheelView
import com.renvivo.app.R
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.im.findText
import com.renvivo.app.ui.im.tap
import com.renvivo.app.ui.lives.activity.BabyOnlinePlaybackHistoryActivity
import com.renvivo.app.ui.lives.activity.BabyOnlineWatchPlaybackActivity
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.ApiServer

/** A camera's playback list: what the camera recorded on the day picked; a recording plays from its page. */
@RunWith(RobolectricTestRunner::class)
class BabyOnlinePlaybackHistoryActivityTest {
    private lateinit var server: ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
        ApiLogin.login("13800000001")
    }

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun theDayPickedListsTheCamerasRecording() {
        // A camera card's playback button opens it so, where the user holds monitor_playback (a teacher app's permission).
        val page = ApiLogin.open("app/babyOnline/watchPlaybackHistory", "liveId" to "6001", "ysSerialNo" to "", "ysChannel" to 1,
            "cameraName" to "Sprout Class camera", "platform" to 2) as BabyOnlinePlaybackHistoryActivity
        page.mBind.clDate.tap()
        val wheels = ApiLogin.inWindows<DateWheelLayout>(R.id.datePicker)
        // The date layout's children are taken by index as the year, month and day wheels; each
        // wheel's default value becomes the date that OK confirms, as the tvDate assertion below
        // checks.
        listOf(2026, 12, 14).forEachIndexed { i, value -> (wheels.getChildAt(i) as WheelView).setDefaultValue(value) }
        ApiLogin.inWindows<android.view.View>(R.id.tvOk).tap()
        // Waits for the listed recording's time text, so the assertions below run only after that
        // day's list request has answered.
        ApiLogin.idleUntil { page.window.decorView.findText("时间：09:00~09:30") != null }
        assertEquals("2026-12-14", page.mBind.tvDate.text.toString())
        assertEquals(1, page.mAdapter!!.data.size)
        // a tap on the recording's cover plays it in its row
        val row = ApiLogin.row(page.mBind.rv, 0)
        ApiLogin.tap(row.findViewById(R.id.ivCover))
        val player = row.findViewById<com.renvivo.app.app.weight.player.SampleCoverVideo>(R.id.videoPlayer)
        ApiLogin.idleUntil { player.isInPlayingState }
        // Checks both sides of the row's switch at once: the player is playing and the cover over
        // it is no longer shown.
        assertEquals(listOf(true, false), listOf(player.isInPlayingState, row.findViewById<android.view.View>(R.id.ivCover).isShown))
    }

    @Test
    fun playPlaysTheRecording() {
        // The start time goes to the page as epoch seconds in the device's zone, passed as a
        // string; the duration of 1800 is the half hour from 09:00.
        val start = java.time.LocalDateTime.parse("2026-12-14T09:00:00").atZone(java.time.ZoneId.systemDefault()).toEpochSecond()
        val page = ApiLogin.open("app/babyOnline/watchPlayback", "title" to "Sprout Class camera", "liveId" to "6001",
            "startTime" to start.toString(), "duration" to 1800L, "platform" to 2, "serialNo" to "", "channel" to 1) as BabyOnlineWatchPlaybackActivity
        // mPlaybackUrl is private, so it is read by reflection; the play tap is only made once the
        // page has fetched a URL ending in the recording's path on the server.
        ApiLogin.idleUntil { org.robolectric.util.ReflectionHelpers.getField<String>(page, "mPlaybackUrl").endsWith("/playback/6101") }
        ApiLogin.tap(page.mBind.ivPlay)
        ApiLogin.idleUntil { page.mBind.videoPlayer.currentPlayer.currentState == GSYVideoView.CURRENT_STATE_PLAYING }
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, page.mBind.videoPlayer.currentPlayer.currentState)
    }
}
