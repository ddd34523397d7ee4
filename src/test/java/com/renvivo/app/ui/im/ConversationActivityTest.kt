/*
 * Robolectric tests for the chat list page and the pages it leads to, run against the stub
 * ApiServer that SignIn.parent returns. A test reaches the list either from an intent, as a
 * notification opens it (open), or through the home's message tab (homeChatList). Each following
 * page is taken from StartedActivities.next(), the intent the last action started, and build
 * creates and sets it up. SignIn.idleUntil waits for asynchronous results such as the conversation
 * view or the contact list. The teardown logs IM out before it stops the server.
 */
package com.renvivo.app.ui.im

import com.renvivo.app.ui.ApiLogin
import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import com.renvivo.app.R
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationService
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.renvivo.app.StartedActivities
import com.renvivo.app.ui.im.activity.ConversationActivity
import com.netease.yunxin.kit.corekit.im2.IMKitClient
import org.junit.After
import android.os.Looper
import android.view.View
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.facebook.soloader.SoLoader
import com.renvivo.app.ui.im.activity.ParentSelectContactActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.ApiServer

/** The chat list, reached from the home tabs or opened on a session as a notification opens it, logs IM in through the server and goes on to a chat and its settings. */
@RunWith(RobolectricTestRunner::class)
class ConversationActivityTest {
    private lateinit var server: ApiServer

    @Before
    fun signIn() {
        // The server handle is kept so that the teardown can hand it to ApiLogin.stop.
        server = SignIn.parent()
    }

    @After
    fun stop() {
        // IM is logged out first, so the next test does not start on this test's IM session.
        IMKitClient.logout(null)
        ApiLogin.stop(server)
    }

    /**
     * extras fills in the intent the way a notification would, for example a sessionId and a
     * conversationType.
     */
    private fun open(extras: Intent.() -> Unit): Activity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ConversationActivity::class.java).apply(extras)
        val list = Robolectric.buildActivity(ConversationActivity::class.java, intent).setup().get()
        // The conversation view is matched by its class's simple name, and the wait ends once the
        // list has put it in its view tree.
        SignIn.idleUntil { list.window.decorView.find { it.javaClass.simpleName == "ConversationView" } != null }
        return list
    }

    /** The chat list as a user reaches it: the home tabs after the login, the message tab, its chats row. */
    private fun homeChatList(): Activity {
        SoLoader.setInTestMode() // React Native's native runtime can't load on the JVM: the discover tab's page comes up empty
        ReactNativeFeatureFlagsForTests.setUp()
        val home = ApiLogin.open("app/home")
        // Intents the home started while it opened are drained, so the next call to next() returns
        // what the tab and the row tap start.
        while (StartedActivities.next() != null) Unit
        ApiLogin.click(home.findViewById(R.id.menuParentMessage))
        val title = home.getString(R.string.message_item_im_title)
        SignIn.idleUntil { home.window.decorView.findText(title) != null }
        var chats: View = home.window.decorView.findText(title)!!
        // The walk climbs from the title text to the direct child of the RecyclerView, which is
        // the row that takes the tap.
        while (chats.parent !is RecyclerView) chats = chats.parent as View
        chats.tap()
        // The !! fails the test at once if the row tap started no page.
        val list = build(StartedActivities.next()!!)
        SignIn.idleUntil { list.window.decorView.find { it.javaClass.simpleName == "ConversationView" } != null }
        return list
    }

    @Test
    fun aChatStartedFromTheHomeTabsListsTheTextsSentAndTheLastHeadsTheChatList() {
        // the chat list's add menu opens the contact picker, whose teacher row opens the chat with them
        val list = homeChatList()
        ApiLogin.click(list.findViewById(R.id.ivAdd))
        ApiLogin.click(ApiLogin.inWindows(R.id.tvCreateChat))
        val picker = build(StartedActivities.next()!!) as ParentSelectContactActivity
        // The teacher data must have arrived before the teacher tab is tapped, or the wait for the
        // contact row below could find nothing.
        SignIn.idleUntil { picker.mViewModel.teacherLiveData.value != null }
        picker.findViewById<View>(R.id.tvTeacherContact).tap()
        SignIn.idleUntil { picker.window.decorView.findText("Li Hua") != null }
        var row: View = picker.window.decorView.findText("Li Hua")!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.tap()
        // The picker finishes itself as it starts the chat, and the chat's intent names the
        // teacher's IM account acc_3001.
        assertTrue(picker.isFinishing)
        val started = StartedActivities.next()!!
        assertEquals("acc_3001", started.getStringExtra("chat_account_id"))

        val chat = build(started)
        val root = chat.window.decorView
        val input = root.find { it is EditText } as EditText
        val send = root.find { it is Button && it.text == "Send" }!!
        ApiLogin.tap(send) // empty: the app's code has no check of its own, the IM stand-in refuses it
        for (text in listOf("See you at pickup", "Bring the hat")) {
            input.setText(text)
            ApiLogin.tap(send)
        }
        // The wait is on the list, not the chat: the last text showing in the list's row proves
        // that both sends went through and the list was updated.
        SignIn.idleUntil { list.window.decorView.findText("Bring the hat") != null }

        // Only the two texts are listed, because the empty send adds no message.
        assertEquals(2, (root.find { it is RecyclerView } as RecyclerView).adapter!!.itemCount)
        assertNotNull(root.findText("Wang Fang: See you at pickup"))
        assertNotNull(root.findText("Wang Fang: Bring the hat"))
        // The input is cleared after each send, so it ends up empty.
        assertEquals("", input.text.toString())
        // the chat and its row in the list are titled with the teacher's name, not her account
        assertNotNull(root.findText("Li Hua"))
        assertNotNull(list.window.decorView.findText("Li Hua"))
    }

    @Test
    fun onlyAChatTypeOpensAChat() {
        // Type 2 with team1 starts the team chat page, while the next open call, which has no
        // type, starts nothing.
        open { putExtra("sessionId", "team1").putExtra("conversationType", 2) }
        assertEquals("com.netease.yunxin.kit.chatkit.ui.fun.page.FunChatTeamActivity", StartedActivities.next()?.component?.className)
        open { putExtra("sessionId", "acc_3001") }
        assertEquals(null, StartedActivities.next())
    }

    @Test
    fun aTappedChatPushOpensTheChatListOnItsChat() {
        ApiLogin.routes("app/im/conversation")
        val push = IMKitClient.getMixPushMessageHandler() // registered by the app's start
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // With no conversationType the handler returns false and leaves the tap to the system;
        // with "1" it returns true and starts the chat list.
        assertFalse(push.onNotificationClicked(context, mapOf("sessionId" to "acc_3001"))) // left to the system
        assertTrue(push.onNotificationClicked(context, mapOf("sessionId" to "acc_3001", "conversationType" to "1")))

        val started = StartedActivities.next()!!
        assertEquals(ConversationActivity::class.java.name, started.component!!.className)
        // The type arrives as the string "1" and is passed on as the int extra 1.
        assertEquals(1, started.getIntExtra("conversationType", 0))
        assertEquals("acc_3001", started.getStringExtra("sessionId"))
    }

    @Test
    fun theChatsSettingsShowTheContactAndPinTheChatToTheTop() {
        open { putExtra("sessionId", "acc_3001").putExtra("conversationType", 1) }
        val chat = build(StartedActivities.next()!!)
        // The "···" text is the chat's settings button.
        ApiLogin.tap(chat.window.decorView.findText("···")!!)
        val settings = build(StartedActivities.next()!!)
        SignIn.idleUntil { settings.findViewById<TextView>(R.id.tvName).text.toString() == "Li Hua" }
        ApiLogin.tap(settings.findViewById<CompoundButton>(R.id.sbStickTop))

        // The pin is checked on the IM SDK's own conversation record, which is looked up by the
        // p2p conversation id built from acc_3001.
        val p2p = V2NIMConversationIdUtil.p2pConversationId("acc_3001")
        assertTrue(NIMClient.getService(V2NIMConversationService::class.java).obtain(p2p).isStickTop)
    }

    @Test
    fun aTeacherFoundByTheSearchOpensTheChatWithThem() {
        val list = homeChatList()

        list.findViewById<View>(R.id.ivSearch).tap()
        val search = build(StartedActivities.next()!!)
        // Typing "Li" and then "Li Hua" with a wait after each starts two searches, and only the
        // second one's results may stay.
        for (text in listOf("Li", "Li Hua")) {
            search.findViewById<EditText>(R.id.etSearch).setText(text)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // the search starts 500 ms after the last key
        }
        val results = search.findViewById<RecyclerView>(R.id.searchRv)
        SignIn.idleUntil { results.childCount > 0 }
        assertEquals(1, results.adapter!!.itemCount) // the first search's rows are gone
        assertEquals("Li Hua", results.getChildAt(0).findViewById<TextView>(R.id.tvUserName).text.toString())
        results.getChildAt(0).tap()

        assertEquals("acc_3001", StartedActivities.next()?.getStringExtra("chat_account_id"))
    }

    /**
     * The activity class is loaded from the intent's component name, then built and set up; the
     * cast is unchecked because Class.forName returns Class<*>.
     */
    @Suppress("UNCHECKED_CAST")
    private fun build(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
}
