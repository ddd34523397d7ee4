package com.renvivo.app.ui.ai

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.facebook.react.bridge.BridgeReactContext
import com.renvivo.app.R
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.react.NativeJavaModule
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.ai.listening.activity.ListeningRecorderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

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

    @Test
    fun theAiPageOpensTheSessionReadyToRecord() {
        ApiLogin.routes("app/listening/listeningRecorder")
        Robolectric.buildActivity(Activity::class.java).setup()
        NativeJavaModule(BridgeReactContext(ApplicationProvider.getApplicationContext())).launch("app://app/listening/listeningRecorder?id=9101")
        var intent: android.content.Intent? = null
        ApiLogin.idleUntil { intent = intent ?: StartedActivities.next(); intent != null }
        val page = Robolectric.buildActivity(ListeningRecorderActivity::class.java, intent).setup().get()

        ApiLogin.idleUntil { page.mBind.tvClassName.text.isNotEmpty() }
        assertEquals(page.getString(R.string.listening_activity_student_name, "Wang Xiaoming"), page.mBind.tvStudentName.text.toString())
        assertEquals(page.getString(R.string.listening_activity_class_name, "Sprout Class"), page.mBind.tvClassName.text.toString())
        assertEquals(page.getString(R.string.listening_activity_teacher_name, "Li Hua"), page.mBind.tvTeacherName.text.toString())
        assertTrue(page.mBind.btStart.isShown)
    }
}
