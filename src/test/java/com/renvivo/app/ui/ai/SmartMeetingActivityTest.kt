package com.renvivo.app.ui.ai

import android.Manifest
import android.os.Looper
import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.StartedActivities
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.common.activity.CommonChooseTeacherActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import com.renvivo.app.ui.ai.smartmeeting.activity.SmartMeetingActivity
import com.renvivo.app.ui.im.findText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.ApiServer

/** The smart meeting page opened on its route with a meeting's id shows the meeting the server holds, its organiser and members, and its attachments; its sponsor is changed to a teacher chosen on the common teachers page; its organiser adds teachers chosen there, then records it, pausing and continuing. */
@RunWith(RobolectricTestRunner::class)
class SmartMeetingActivityTest {
    private lateinit var server: ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
        ApiLogin.login("13800000001")
    }

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun theMeetingOnTheServerShowsWithItsMembers() {
        val page = ApiLogin.open("app/smartMeeting/meetingRecorder", "meetingId" to "9001") as SmartMeetingActivity
        ApiLogin.idleUntil { page.mBind.tvTitle.text.isNotEmpty() }
        assertEquals("Plans for the spring term", page.mBind.tvTitle.text.toString())
        assertEquals(2, page.mBind.memberRecyclerView.adapter!!.itemCount)
        assertEquals(page.getString(R.string.meeting_sponsor, "Li Hua"), page.mBind.tvSponsor.text.toString())
        ApiLogin.idleUntil { // the list lays its rows out on a frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); page.window.decorView.findText("Zhou Min") != null }
        assertNotNull(page.window.decorView.findText("Zhou Min"))

        // before the meeting starts its sponsor is handed to a teacher chosen among the school's others
        ApiLogin.click(page.mBind.tvSponsor)
        val choose = Robolectric.buildActivity(CommonChooseTeacherActivity::class.java, StartedActivities.next()).setup().get()
        fun names() = ApiLogin.find(choose.window.decorView) { it.id == R.id.tvName && it.isShown }.map { (it as TextView).text.toString() }
        ApiLogin.idleUntil { names().isNotEmpty() }
        assertEquals(listOf("Zhou Min"), names())
        ApiLogin.tap(choose.mBind.rv.getChildAt(0))
        ApiLogin.deliverResult(page, 100, choose)
        ApiLogin.idleUntil { page.mBind.tvSponsor.text.toString() == page.getString(R.string.meeting_sponsor, "Zhou Min") }
        assertEquals(page.getString(R.string.meeting_sponsor, "Zhou Min"), page.mBind.tvSponsor.text.toString())
    }

    @Test
    fun aMeetingWithAttachmentsListsThem() {
        val page = ApiLogin.open("app/smartMeeting/meetingRecorder", "meetingId" to "9002") as SmartMeetingActivity
        ApiLogin.idleUntil { // the list lays its rows out on a frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); page.window.decorView.findText("Term report.pdf") != null }
        assertEquals(listOf("Seating plan.png", "Term report.pdf"),
            ApiLogin.find(page.mBind.attachmentRecyclerView) { it.id == R.id.tvName && it.isShown }.map { (it as TextView).text.toString() })
    }

    @Test
    fun theOrganiserPausesAndContinuesTheMeetingsRecording() {
        ApiLogin.login("13800000002") // this build is the parents' app: its user Wang Fang organises 9003
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val page = ApiLogin.open("app/smartMeeting/meetingRecorder", "meetingId" to "9003") as SmartMeetingActivity
        ApiLogin.idleUntil { page.mBind.btStartMeeting.isShown }
        // before it starts, the organiser adds two teachers: the chooser's strip shows each one picked, the page lists them
        fun names(list: android.view.View) = ApiLogin.find(list) { it.id == R.id.tvName && it.isShown }.map { (it as TextView).text.toString() }
        ApiLogin.click(page.mBind.memberRecyclerView.getChildAt(1))
        val choose = Robolectric.buildActivity(CommonChooseTeacherActivity::class.java, StartedActivities.next()).setup().get()
        ApiLogin.idleUntil { choose.mBind.rv.childCount == 2 }
        ApiLogin.tap(choose.mBind.rv.getChildAt(0))
        ApiLogin.tap(choose.mBind.rv.getChildAt(1))
        ApiLogin.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); names(choose.mBind.rvSelected).size == 3 }
        assertEquals(listOf("Wang Fang", "Li Hua", "Zhou Min"), names(choose.mBind.rvSelected))
        ApiLogin.tap(choose.titleBar!!.rightView)
        ApiLogin.deliverResult(page, 101, choose)
        val members = listOf("Wang Fang", "Li Hua", "Zhou Min", page.getString(R.string.meeting_add_member_text))
        ApiLogin.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); names(page.mBind.memberRecyclerView) == members }
        assertEquals(members, names(page.mBind.memberRecyclerView))
        ApiLogin.click(page.mBind.btStartMeeting)
        val button = page.mBind.btStartOrPauseRecord
        val timer = page.mBind.tvRecordingDuration
        fun status() = page.mBind.tvStatus.text.toString()
        ApiLogin.idleUntil { timer.text.toString() >= "00:01" }
        assertTrue(timer.text.toString() >= "00:01") // the timer runs while it records

        ApiLogin.click(button)
        ApiLogin.idleUntil { status() == page.getString(R.string.meeting_currently_pause) }
        assertEquals(page.getString(R.string.meeting_currently_pause), status())
        assertEquals(page.getString(R.string.meeting_currently_btn_text_continue), button.text.toString())
        val paused = timer.text.toString()
        Thread.sleep(1100)
        ApiLogin.idleUntil { true }
        assertEquals(paused, timer.text.toString()) // and stands still while paused

        ApiLogin.click(button)
        ApiLogin.idleUntil { timer.text.toString() > paused }
        assertTrue(timer.text.toString() > paused)
        assertEquals(page.getString(R.string.meeting_currently_recording), status())
        assertEquals(page.getString(R.string.meeting_currently_btn_text_pause), button.text.toString())
        ApiLogin.click(button) // the recorder's thread ends with the test
        ApiLogin.idleUntil { status() == page.getString(R.string.meeting_currently_pause) }
    }
}
