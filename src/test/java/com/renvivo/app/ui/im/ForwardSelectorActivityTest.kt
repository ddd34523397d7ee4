/*
 * Signs a parent into the IM kit and sends one text to a peer-to-peer conversation, so that the
 * conversation is among the recents. It then opens the forward picker and taps the row that shows
 * the peer's name. The test passes when the picker finishes and returns a list holding exactly
 * that conversation's id under the "forward_selected_conversations" extra.
 */
package com.renvivo.app.ui.im

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.im.activity.ForwardSelectorActivity
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.v2.message.V2NIMMessage
import com.netease.nimlib.sdk.v2.message.V2NIMMessageService
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil
import com.netease.yunxin.kit.corekit.im2.IMKitClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Forwarding a message: the picker lists the recent conversations by name and hands back the one tapped. */
@RunWith(RobolectricTestRunner::class)
class ForwardSelectorActivityTest {
    /**
     * The instance from start, which ApiLogin.stop needs back after each test.
     */
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = ApiLogin.start() // the chat accounts of the school's staff and parents, by name
    }

    @After
    fun logout() {
        IMKitClient.logout(null)
        ApiLogin.stop(server)
    }

    @Test
    fun tappingARecentConversationReturnsIt() {
        // init comes before login; the conversation id below is built from the peer account whose
        // name row the test taps later.
        IMKitClient.init(ApplicationProvider.getApplicationContext<Context>())
        IMKitClient.login("acc_4001", "token", null)
        val p2p = V2NIMConversationIdUtil.p2pConversationId("acc_3001")
        // Sending the message makes the conversation exist, which gives the picker's recent list a
        // row to show.
        NIMClient.getService(V2NIMMessageService::class.java).sendMessage(V2NIMMessage.createTextMessage("hi"), p2p, null, null)

        val activity = Robolectric.buildActivity(ForwardSelectorActivity::class.java).setup().get()
        // Runs the queued main-looper work so the recent list has laid out its rows before the
        // view tree is searched.
        shadowOf(Looper.getMainLooper()).idle()
        val row = find(activity.window.decorView) { it is TextView && it.text.toString() == "Li Hua" }
        ApiLogin.tap(row!!)

        assertTrue(activity.isFinishing)
        // arrayListOf(p2p) must equal the extra exactly, so an extra id or a missing one fails the
        // test.
        assertEquals(arrayListOf(p2p), shadowOf(activity).resultIntent.getStringArrayListExtra("forward_selected_conversations"))
    }

    /**
     * Depth-first and pre-order: it returns the view itself if it matches, otherwise the first
     * match among its children in index order, otherwise null.
     */
    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }
}
