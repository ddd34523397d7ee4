package com.renvivo.parents.video

import android.app.Activity
import android.content.Intent
import com.renvivo.app.StartedActivities
import com.renvivo.app.ui.ApiLogin
import com.renvivo.parents.activity.openEach
import com.renvivo.parents.activity.parentLogin
import com.renvivo.parents.video.recorder.IMRecorderActivity
import com.renvivo.parents.video.recorder.IMVideoStoreActivity
import com.renvivo.parents.video.recorder.RecorderActivity
import com.renvivo.parents.video.recorder.VideoStoreActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The video recorder and the video store (the growth page's and the IM chat's) open as their callers start them, a parent logged in through the older login. */
@RunWith(RobolectricTestRunner::class)
class RecorderScreensTest {
    private lateinit var server: stubs.server.ApiServer
    private lateinit var host: Activity

    @Before
    fun logIn() {
        server = ApiLogin.start()
        host = parentLogin()
    }

    @After
    fun stop() = ApiLogin.stop(server)

    private fun sent(launch: (Activity) -> Unit): Intent {
        launch(host)
        return StartedActivities.next()!!
    }

    @Test
    fun recorderScreensOpen() {
        assertEquals("", openEach(listOf(
            "RecorderActivity" to { sent { RecorderActivity.launch(it) } },
            "RecorderActivity (flower task)" to { sent { RecorderActivity.launch(it, true) } },
            "VideoStoreActivity" to { sent { VideoStoreActivity.launch(it, 3) } },
            // the IM chat's React module starts these two with a new task
            "IMRecorderActivity" to { Intent(host, IMRecorderActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) },
            "IMVideoStoreActivity" to { Intent(host, IMVideoStoreActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) },
        )))
    }
}
