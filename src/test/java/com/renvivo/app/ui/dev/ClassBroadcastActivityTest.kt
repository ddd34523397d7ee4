package com.renvivo.app.ui.dev

import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.dev.broadcast.activity.ClassBroadcastActivity
import com.renvivo.app.ui.im.SignIn
import com.renvivo.app.ui.im.findText
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.ApiServer

/** Class broadcast devices: the school's speaker that no class is set on yet is listed from the server under "not configured". */
@RunWith(RobolectricTestRunner::class)
class ClassBroadcastActivityTest {
    private lateinit var server: ApiServer

    @Before
    fun signIn() {
        server = SignIn.parent()
    }

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun theSchoolsUnconfiguredSpeakerIsListed() {
        val page = Robolectric.buildActivity(ClassBroadcastActivity::class.java).setup().get()
        SignIn.idleUntil { page.window.decorView.findText("BC0001") != null }
        assertNotNull(page.window.decorView.findText("Gate speaker"))
    }
}
