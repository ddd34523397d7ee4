package com.renvivo.app.ui.moment

import android.widget.TextView
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.ui.ApiLogin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The class circle: a parent opens the feed and sees what the teacher published on the server. */
@RunWith(RobolectricTestRunner::class)
class MomentListActivityTest {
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
        runBlocking { apiService.publishMoment(createParams("content" to "Sports day photos", "scope" to 1)) }
        ApiLogin.login("13800000002")

        val page = ApiLogin.open("app/moment/list")
        val root = page.window.decorView
        ApiLogin.idleUntil { ApiLogin.find(root) { it is TextView && it.text.toString() == "Sports day photos" }.isNotEmpty() }

        assertEquals(1, ApiLogin.find(root) { it is TextView && it.text.toString() == "Sports day photos" }.size)
    }
}
