package com.renvivo.app.ui.im

import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.R
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.getAppViewModel
import com.renvivo.app.ui.im.activity.ParentSelectContactActivity
import com.netease.yunxin.kit.corekit.im2.IMKitClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.ApiServer

/** Starting a chat: the parent's contact picker lists the child's teachers from the server, and a tap opens the chat with one. */
@RunWith(RobolectricTestRunner::class)
class ParentSelectContactActivityTest {
    private lateinit var server: ApiServer

    @Before
    fun signIn() {
        server = SignIn.parent()
    }

    @After
    fun stop() {
        IMKitClient.logout(null)
        ApiLogin.stop(server)
    }

    @Test
    fun tappingATeacherOpensTheChatWithThem() {
        // IM logs in as the home page does it
        var imIn = false
        getAppViewModel().getImConfig(true, { imIn = true })
        SignIn.idleUntil { imIn }
        val picker = Robolectric.buildActivity(ParentSelectContactActivity::class.java).setup().get()
        SignIn.idleUntil { picker.mViewModel.teacherLiveData.value != null }

        picker.findViewById<android.view.View>(R.id.tvTeacherContact).tap()
        SignIn.idleUntil { picker.window.decorView.findText("Li Hua") != null }
        var row: android.view.View = picker.window.decorView.findText("Li Hua")!!
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as android.view.View
        row.tap()

        assertEquals("acc_3001", StartedActivities.next()?.getStringExtra("chat_account_id"))
        assertTrue(picker.isFinishing)
    }
}

