/*
 * Checks FunViewHolderFactory against a logged-in IM session. The test sends text messages to one
 * P2P conversation and one team conversation. It builds a bean for each conversation and checks
 * each bean's route and parameters. It then creates a row holder from the view type of each bean
 * and binds the P2P holder. Reading the holder's text views confirms the row shows the later
 * message. The session is logged out after each test so no login carries over.
 */
package com.netease.yunxin.kit.conversationkit.ui.`fun`

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationService
import com.netease.nimlib.sdk.v2.message.V2NIMMessage
import com.netease.nimlib.sdk.v2.message.V2NIMMessageService
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil
import com.netease.yunxin.kit.conversationkit.ui.`fun`.viewholder.FunConversationP2PViewHolder
import com.netease.yunxin.kit.conversationkit.ui.`fun`.viewholder.FunConversationTeamViewHolder
import com.netease.yunxin.kit.corekit.im2.IMKitClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The chat list's rows, made by the app's holder factory from the IM conversations. */
@RunWith(RobolectricTestRunner::class)
class FunViewHolderFactoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun logout() = IMKitClient.logout(null)

    @Test
    fun sentMessagesShowInTheirRowAndEachRowOpensItsChat() {
        IMKitClient.init(context)
        // Login comes before sending so the messages below are sent in this account's session.
        IMKitClient.login("teacher1", "token", null)
        val p2p = V2NIMConversationIdUtil.p2pConversationId("parent7")
        val team = V2NIMConversationIdUtil.teamConversationId("team9")
        val messages = NIMClient.getService(V2NIMMessageService::class.java)
        messages.sendMessage(V2NIMMessage.createTextMessage("hello"), p2p, null, null)
        // Two messages go to the same P2P conversation, so its row should show the later one ("see
        // you").
        messages.sendMessage(V2NIMMessage.createTextMessage("see you"), p2p, null, null)
        messages.sendMessage(V2NIMMessage.createTextMessage("class trip"), team, null, null)
        val conversations = NIMClient.getService(V2NIMConversationService::class.java)

        val factory = FunViewHolderFactory()
        val p2pBean = factory.CreateBean(conversations.obtain(p2p))
        // A P2P bean routes to the P2P chat page and passes the peer's account "parent7" under the
        // key "chat_account_id".
        assertEquals(listOf("imkit://chat/p2pChat.fun.page", "chat_account_id", "parent7"), listOf(p2pBean.router, p2pBean.paramKey, p2pBean.param))
        val teamBean = factory.CreateBean(conversations.obtain(team))
        // A team bean routes to the team chat page with the team id. Its paramKey is not checked
        // here.
        assertEquals(listOf("imkit://chat/teamChat.fun.page", "team9"), listOf(teamBean.router, teamBean.param))

        val parent = FrameLayout(context)
        // The view type taken from each bean decides which holder class the factory makes.
        val teamHolder = factory.createViewHolder(parent, factory.getItemViewType(teamBean))
        assertTrue(teamHolder is FunConversationTeamViewHolder)
        val p2pHolder = factory.createViewHolder(parent, factory.getItemViewType(p2pBean)) as FunConversationP2PViewHolder
        // Binding puts the conversation's last message into the row's text views.
        p2pHolder.onBindData(p2pBean, 0)
        assertTrue(texts(p2pHolder.itemView).contains("see you"))
    }

    /**
     * Collects the text of every TextView under the view, depth-first in child order. Views that
     * are neither TextView nor ViewGroup add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
