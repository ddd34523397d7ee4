package com.renvivo.app.ui.ai

import android.Manifest
import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.facebook.react.bridge.BridgeReactContext
import com.renvivo.app.R
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.meeting.RecordingInfo
import com.renvivo.app.app.react.NativeJavaModule
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.ai.listening.activity.ListeningRecorderActivity
import org.junit.After
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord

/** The listening-companion recorder, launched from the AI page's JS as its link names it: the server's session shows its child, class and teacher, ready for the teacher who runs it to start. */
@RunWith(RobolectricTestRunner::class)
class ListeningRecorderActivityTest {
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
        ApiLogin.login("13800000001")
    }

    @After
    fun stop() = ApiLogin.stop(server)

    private fun openSession(): ListeningRecorderActivity {
        ApiLogin.routes("app/listening/listeningRecorder")
        Robolectric.buildActivity(Activity::class.java).setup()
        NativeJavaModule(BridgeReactContext(ApplicationProvider.getApplicationContext())).launch("app://app/listening/listeningRecorder?id=9101")
        var intent: android.content.Intent? = null
        ApiLogin.idleUntil { intent = intent ?: StartedActivities.next(); intent != null }
        val page = Robolectric.buildActivity(ListeningRecorderActivity::class.java, intent).setup().get()
        ApiLogin.idleUntil { page.mBind.tvClassName.text.isNotEmpty() }
        return page
    }

    @Test
    fun theAiPageOpensTheSessionReadyToRecord() {
        val page = openSession()
        assertEquals(page.getString(R.string.listening_activity_student_name, "Wang Xiaoming"), page.mBind.tvStudentName.text.toString())
        assertEquals(page.getString(R.string.listening_activity_class_name, "Sprout Class"), page.mBind.tvClassName.text.toString())
        assertEquals(page.getString(R.string.listening_activity_teacher_name, "Li Hua"), page.mBind.tvTeacherName.text.toString())
        assertTrue(page.mBind.btStart.isShown)
    }

    /** Start, stop after a short recording: the wav is uploaded and the session's recording serves the same bytes back. */
    @Test
    fun aStoppedRecordingIsUploadedToTheSession() {
        // The microphone gives 0.1 s of audio (16 kHz, 16 bit) and then nothing, so the recording stays short.
        val audio = ByteArray(3200) { it.toByte() }
        var given = 0 // read and written by the recorder's thread only
        val drained = java.util.concurrent.CountDownLatch(1) // the recorder read again after writing the last bytes
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                val n = minOf(size, audio.size - given)
                if (n == 0) drained.countDown().also { Thread.sleep(5) }
                System.arraycopy(audio, given, data, offset, n)
                given += n
                return n
            }
        })
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val page = openSession()

        ApiLogin.click(page.mBind.btStart)
        ApiLogin.idleUntil { page.mBind.btStop.isShown && drained.count == 0L }
        ApiLogin.click(page.mBind.btStop)
        ApiLogin.click(ApiLogin.inWindows(R.id.tvPositive))

        var recording: RecordingInfo? = null
        ApiLogin.idleUntil { recording = runBlocking { apiService.getListeningInfo("9101").recording }; recording != null }
        val wav = java.net.URL(recording!!.fileURL).readBytes()
        assertEquals(44 + audio.size, wav.size)
        assertArrayEquals(audio, wav.copyOfRange(44, wav.size))
        assertEquals(wav.size.toString(), recording!!.fileSize)
    }
}
