/*
 * Drives a teacher's group features end to end against the local API server and the IM SDK,
 * checking both the views shown and the SDK's team state. Each test creates or picks a team, then
 * walks from page to page by building the activity for each intent the app started. next() takes
 * those intents one at a time, in launch order, so every test must consume them in the order the
 * app started them. Before each test the teacher signs in to the API, and IM logs in with staff
 * 3001's account fetched from the server. After each test IM logs out and the server stops.
 */
package com.renvivo.app.ui.im

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.netease.nimlib.sdk.v2.conversation.V2NIMConversationService
import com.netease.nimlib.sdk.v2.message.V2NIMMessage
import com.netease.nimlib.sdk.v2.utils.V2NIMConversationIdUtil
import com.renvivo.base.ext.lifecycle.KtxAppLifeObserver
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.ui.im.vm.ImViewModel
import com.renvivo.app.data.model.bean.ContactStudent
import com.renvivo.app.data.model.bean.Parent
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.im.NIMUtils
import com.renvivo.app.app.network.apiService
import kotlinx.coroutines.runBlocking
import com.renvivo.app.ui.ApiLogin
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.v2.team.V2NIMTeamService
import com.netease.yunxin.kit.chatkit.repo.TeamRepo
import com.netease.yunxin.kit.corekit.im2.IMKitClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.ApiServer
import java.time.Duration
import androidx.activity.ComponentActivity
import com.netease.nimlib.sdk.v2.team.enums.V2NIMTeamMemberRole
import com.netease.nimlib.sdk.v2.team.model.V2NIMTeam
import com.renvivo.app.ui.im.activity.TeamInfoActivity
import com.renvivo.app.ui.im.activity.TeamManagerActivity
import android.graphics.Bitmap
import com.luck.picture.lib.PictureSelectorFragment
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView
import java.io.File
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** A teacher's groups: two parents picked in the contact search make a team on the server, renamed from its settings; its chat history is searched, a member removed, the
 * group handed to another teacher, a notice set, a manager added, all parents muted, its members shown in its settings, the group dismissed. */
@RunWith(RobolectricTestRunner::class)
class TeacherSelectContactActivityTest {
    /**
     * The server started in signIn; stop hands the same instance back.
     */
    private lateinit var server: ApiServer

    @Before
    fun signIn() {
        server = ApiLogin.start()
        // Signs in only to the app's API. The IM session is a separate login, made below.
        ApiLogin.login("13800000001")
        // IM logs in with the teacher's (seed staff 3001) account as the teacher app's home does; this build is the
        // parent app's, which keeps no staff data
        val im = runBlocking { apiService.getImUserInfo("3001") }
        // Only the success callback sets this flag. A failed IM login therefore shows up as
        // idleUntil's "timed out" after its 10 s default.
        var imIn = false
        NIMUtils.loginNim(im.accountID!!, im.token!!, 0, { imIn = true }, {})
        SignIn.idleUntil { imIn }
    }

    @After
    fun stop() {
        IMKitClient.logout(null)
        ApiLogin.stop(server)
    }

    @Suppress("UNCHECKED_CAST")
    private fun next(): ActivityController<Activity> {
        val intent: Intent = StartedActivities.next()!!
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
    }

    @Test
    fun twoPickedParentsMakeAGroupThatIsRenamedInItsSettings() {
        // Opens the contact picker by route; the two rows that the search for the entered name
        // returns are the parents ticked below.
        val picker = ApiLogin.open("app/im/teacher/selectContact")
        picker.findViewById<EditText>(R.id.etSearch).setText("Wang")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // the search starts 500 ms after the last key
        val results = picker.findViewById<RecyclerView>(R.id.rvSearch)
        SignIn.idleUntil { results.childCount == 2 }
        ApiLogin.tap(results.getChildAt(0))
        ApiLogin.tap(results.getChildAt(1))
        // Confirming creates the team on the server; the picker finishes only after that, which is
        // why the test waits for isFinishing.
        ApiLogin.click(picker.findViewById(R.id.tvOk))
        SignIn.idleUntil { picker.isFinishing }

        // The group chat is the next started page; its "···" text opens the settings, and the
        // settings' name row opens the info page.
        val chat = next()
        ApiLogin.tap(chat.get().window.decorView.findText("···")!!)
        val settings = next().get()
        ApiLogin.tap(settings.findViewById<View>(R.id.tvName))
        val info = next()
        // Waits for the info page to show the team's current name, so that the edit below starts
        // from loaded data.
        SignIn.idleUntil { info.get().findViewById<TextView>(R.id.tvNameValue).text.isNotEmpty() }
        ApiLogin.tap(info.get().findViewById<View>(R.id.tvName))
        val rename = next().get()
        rename.findViewById<EditText>(R.id.etName).setText("Sprout parents")
        ApiLogin.tap(rename.findViewById<View>(R.id.tvSave))
        SignIn.idleUntil { rename.isFinishing }

        // back on the info page, which asks the server again, and on the chat
        info.pause().resume()
        SignIn.idleUntil { info.get().window.decorView.findText("Sprout parents") != null }
        // Resuming the chat makes it show the new name as well; the assertion reads it straight
        // after.
        chat.pause().resume()
        assertNotNull(chat.get().window.decorView.findText("Sprout parents"))
    }

    @Test
    fun theChatHistorySearchOfAGroupListsOnlyTheMessagesHoldingTheWords() {
        // The team is made directly through the API with one parent member. Role 3 marks a parent,
        // who carries a student id.
        val team = runBlocking {
            apiService.createTeam(createParams("members" to listOf(mapOf("userId" to "4001", "userRole" to 3, "studentId" to "5001"))))
        }
        // goTeamChat needs a context that can start activities, so a bare Activity is built for
        // it. The chat intent it starts is what next() takes.
        ImViewModel().goTeamChat(Robolectric.buildActivity(Activity::class.java).setup().get(), team)
        val chat = next().get()
        val input = chat.window.decorView.find { it is EditText } as EditText
        // Two messages go out through the Send button, and only the second contains "hat". The
        // search must therefore return exactly one row.
        for (text in listOf("Sports day on Friday", "Bring the hat")) {
            input.setText(text)
            ApiLogin.tap(chat.window.decorView.find { it is Button && it.text == "Send" }!!)
        }
        ApiLogin.tap(chat.window.decorView.findText("···")!!)
        ApiLogin.tap(next().get().findViewById<View>(R.id.tvHistory))
        val search = next().get()
        search.findViewById<EditText>(R.id.etSearch).setText("hat")
        // Moves the clock past the search delay, as in the contact search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val results = search.findViewById<RecyclerView>(R.id.searchRv)
        SignIn.idleUntil { results.childCount > 0 }

        assertEquals(1, results.childCount)
        assertEquals("Bring the hat", results.getChildAt(0).findViewById<TextView>(R.id.messageTv).text.toString())
    }

    @Test
    fun aMemberTickedInTheGroupsMemberListIsRemovedFromTheGroup() {
        val team = runBlocking {
            // Two parents plus the teacher who creates the team: the member list below expects 3
            // rows.
            apiService.createTeam(createParams("members" to listOf("4001", "4002").map { mapOf("userId" to it, "userRole" to 3, "studentId" to "5001") }))
        }
        ImViewModel().goTeamChat(Robolectric.buildActivity(Activity::class.java).setup().get(), team)
        ApiLogin.tap(next().get().window.decorView.findText("···")!!)
        ApiLogin.tap(next().get().findViewById<View>(R.id.ivDel))
        val page = next().get()
        val members = page.findViewById<RecyclerView>(R.id.rvMemberList)
        SignIn.idleUntil { members.childCount == 3 }
        var row: View = page.window.decorView.findText("Wang Jun")!!
        // Climbs from the name text to the view that is a direct child of the list, so that the
        // tap reaches the row's own click handler.
        while (row.parent !== members) row = row.parent as View
        ApiLogin.tap(row)
        ApiLogin.click(page.findViewById(R.id.tvOk))
        // Confirms in the dialog. inWindows looks for the button outside the page's own window.
        ApiLogin.click(ApiLogin.inWindows(R.id.tvPositive))
        SignIn.idleUntil { members.childCount == 2 }

        assertEquals(null, page.window.decorView.findText("Wang Jun"))
        // 3 members minus the one removed leaves 2, both in the shown list and in the SDK's team
        // repository.
        assertEquals(2, TeamRepo.membersWithUserInfo(team.teamId).size)
    }

    @Test
    fun theOwnerHandsTheGroupToAnotherTeacherFromItsManagement() {
        val team = runBlocking {
            // A second teacher (role 1) and a parent, so that the transfer page has one teacher to
            // offer and one parent it must leave out.
            apiService.createTeam(createParams("members" to listOf(mapOf("userId" to "3002", "userRole" to 1), mapOf("userId" to "4001", "userRole" to 3, "studentId" to "5001"))))
        }
        ImViewModel().goTeamChat(Robolectric.buildActivity(Activity::class.java).setup().get(), team)
        ApiLogin.tap(next().get().window.decorView.findText("···")!!)
        ApiLogin.tap(next().get().findViewById<View>(R.id.tvManager))
        ApiLogin.click(next().get().findViewById(R.id.tvTransfer))
        val transfer = next().get()
        SignIn.idleUntil { transfer.window.decorView.findText("Zhou Min") != null }
        assertEquals(null, transfer.window.decorView.findText("Wang Fang")) // parents are not offered
        var row: View = transfer.window.decorView.findText("Zhou Min")!!
        // Stops at the first RecyclerView ancestor, so it reaches the list row whatever depth the
        // name sits at.
        while (row.parent !is RecyclerView) row = row.parent as View
        ApiLogin.click(row)
        ApiLogin.click(ApiLogin.inWindows(R.id.tvPositive))
        SignIn.idleUntil { transfer.isFinishing }

        // The SDK's owner changes to the second teacher's IM account once the transfer is
        // confirmed.
        assertEquals("acc_3002", NIMClient.getService(V2NIMTeamService::class.java).getTeam(team.teamId).ownerAccountId)
    }

    /** A group of the teacher (owner), a second teacher and a parent, open on its settings page. */
    private fun teamSettings(): V2NIMTeam {
        // The same three-member team as in the transfer test. The settings intent that "···"
        // starts is left pending, so callers take it with next().
        val team = runBlocking {
            apiService.createTeam(createParams("members" to listOf(mapOf("userId" to "3002", "userRole" to 1), mapOf("userId" to "4001", "userRole" to 3, "studentId" to "5001"))))
        }
        ImViewModel().goTeamChat(Robolectric.buildActivity(Activity::class.java).setup().get(), team)
        ApiLogin.tap(next().get().window.decorView.findText("···")!!)
        return NIMClient.getService(V2NIMTeamService::class.java).getTeam(team.teamId)
    }

    @Test
    fun aNoticeSetFromTheGroupsInfoIsShownThere() {
        teamSettings()
        ApiLogin.tap(next().get().findViewById<View>(R.id.tvName))
        val info = next()
        // The intro row holding the no-announcement text shows that the info page has loaded; the
        // notice editor is opened only after that.
        SignIn.idleUntil { info.get().findViewById<TextView>(R.id.tvIntroduceValue).text == info.get().getString(R.string.team_detail_no_announcement) }
        ApiLogin.tap(info.get().findViewById<View>(R.id.tvIntroduce))
        val notice = next().get()
        notice.findViewById<EditText>(R.id.etIntroduce).setText("Sports day on Friday")
        ApiLogin.tap(notice.findViewById<View>(R.id.tvSave))
        SignIn.idleUntil { notice.isFinishing }

        // Pausing and resuming the info page makes it ask the server again, which is where the
        // saved notice shows up.
        info.pause().resume()
        SignIn.idleUntil { info.get().findViewById<TextView>(R.id.tvIntroduceValue).text == "Sports day on Friday" }
    }

    @Test
    fun aPictureChosenFromTheAlbumShowsOnTheGroupsInfo() {
        val team = teamSettings()
        ApiLogin.tap(next().get().findViewById<View>(R.id.tvName))
        val info = next().get()
        ApiLogin.tap(info.findViewById<View>(R.id.tvIcon))
        ReflectionHelpers.setStaticField(DoubleUtils::class.java, "lastClickTime", 0L) // the picker's static filter outlives tests
        ShadowDialog.getLatestDialog().window!!.decorView.findText("Choose from album")!!.tap()
        // Writes an 8×8 JPEG into the app's files directory, to serve as the chosen picture.
        val photo = File(info.filesDir, "class.jpg").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // Builds the picker from the intent that the album choice started.
        // dispatchCameraMediaResult hands it the file as the chosen media, without browsing any
        // album.
        val picker = Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java, StartedActivities.next()!!).setup().get()
        (picker.supportFragmentManager.findFragmentByTag(PictureSelectorFragment.TAG) as PictureSelectorFragment)
            .dispatchCameraMediaResult(LocalMedia.generateLocalMedia(info, photo.path))
        fun icon() = NIMClient.getService(V2NIMTeamService::class.java).getTeam(team.teamId).avatar
        // The upload and the team update finish off the main thread, so the test polls the SDK's
        // avatar until it is set.
        SignIn.idleUntil { !icon().isNullOrEmpty() }

        // the uploaded picture is the team's icon, on this page and when the group's info opens again
        assertEquals(photo.readBytes().toList(), java.net.URL(icon()).readBytes().toList())
        assertEquals(icon(), info.findViewById<ContactAvatarView>(R.id.ivIcon).avatarUrl)
        // A fresh info page built from the same intent must read the new icon back, not just keep
        // it in the first page's view.
        val again = Robolectric.buildActivity(TeamInfoActivity::class.java, info.intent).setup().get()
        assertEquals(icon(), again.findViewById<ContactAvatarView>(R.id.ivIcon).avatarUrl)
    }

    @Test
    fun theOwnerMakesAnotherTeacherAManager() {
        val team = teamSettings()
        ApiLogin.tap(next().get().findViewById<View>(R.id.tvManager))
        ApiLogin.click(next().get().findViewById(R.id.tvEditManager))
        val managers = next().get()
        ApiLogin.click(managers.findViewById(R.id.tvManager))
        val select = next().get()
        SignIn.idleUntil { select.window.decorView.findText("Zhou Min") != null }
        var row: View = select.window.decorView.findText("Zhou Min")!!
        while (row.parent !is RecyclerView) row = row.parent as View
        ApiLogin.click(row)
        // Confirming finishes the selection page with a result. Nothing passes that result to the
        // separately built managers page, so returnResult delivers it.
        ApiLogin.tap(select.findViewById<View>(R.id.tvSure))
        returnResult(managers as ComponentActivity, select)
        val list = managers.findViewById<RecyclerView>(R.id.rvMemberList)
        SignIn.idleUntil { managers.window.decorView.findText("Zhou Min") != null }

        // Exactly one manager is listed, namely the teacher just picked.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(V2NIMTeamMemberRole.V2NIM_TEAM_MEMBER_ROLE_MANAGER,
            NIMClient.getService(V2NIMTeamService::class.java).getTeamMember(team.teamId, "acc_3002").memberRole)
    }

    @Test
    fun allParentsMutedFromTheGroupsManagementShowOnItsNextOpening() {
        teamSettings()
        ApiLogin.tap(next().get().findViewById<View>(R.id.tvManager))
        // The manager intent is kept so that a second management page can be built from it after
        // the mute is set.
        val manager = StartedActivities.next()!!
        ApiLogin.click(Robolectric.buildActivity(TeamManagerActivity::class.java, manager).setup().get().findViewById(R.id.tvMute))
        val mute = next().get()
        // Opens the mute-type choice. Its options sit in another window, found through the view
        // with tvContent.
        ApiLogin.click(mute.findViewById(R.id.layoutType))
        val allMuted = mute.getString(R.string.team_mute_setting_all_parent_mute)
        ApiLogin.tap(ApiLogin.inWindows<View>(R.id.tvContent).rootView.findText(allMuted)!!)
        SignIn.idleUntil { mute.findViewById<TextView>(R.id.tvType).text == allMuted }

        // A new management page must read the all-parents mute back from the team, not from the
        // first page's state.
        val again = Robolectric.buildActivity(TeamManagerActivity::class.java, manager).setup().get()
        SignIn.idleUntil { again.findViewById<TextView>(R.id.tvMuteValue).text == allMuted }
    }

    @Test
    fun theOwnerDismissesTheGroupFromItsSettings() {
        val team = teamSettings()
        // The settings page that teamSettings left pending.
        val settings = next().get()
        // the settings show the group's members, each on the screen
        val members = settings.findViewById<RecyclerView>(R.id.rvMemberList)
        // Three rows: the owner, the second teacher and the parent.
        SignIn.idleUntil { members.childCount == 3 }
        for (name in listOf("Li Hua", "Zhou Min", "Wang Fang")) {
            // getGlobalVisibleRect returns true only if some part of the name is on the screen.
            assertTrue(name, settings.window.decorView.findText(name)!!.getGlobalVisibleRect(android.graphics.Rect()))
        }

        // The owner's quit, once confirmed, dismisses the group; the SDK's team then reports
        // isValidTeam as false.
        ApiLogin.click(settings.findViewById(R.id.tvQuit))
        ApiLogin.click(ApiLogin.inWindows(R.id.tvPositive))
        SignIn.idleUntil { settings.isFinishing }

        assertEquals(false, NIMClient.getService(V2NIMTeamService::class.java).getTeam(team.teamId).isValidTeam)
    }

    /** A parent's message to the teacher shows a notification only while the app is in the background, and not again once it is read. */
    @Test
    fun aParentsMessageIsNotifiedOnlyInTheBackgroundAndNotAgainOnceRead() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // the IM SDK counts the app's pages from its start at IM login, after the home page was shown: it counts none here
        IMKitClient.init(app)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val conversations = NIMClient.getService(V2NIMConversationService::class.java)
        // Hands a text from the parent's account, in that parent's peer-to-peer conversation,
        // straight to the conversation service's onMessage.
        fun receive(text: String) = conversations.onMessage(V2NIMMessage.createTextMessage(text).apply {
            conversationId = V2NIMConversationIdUtil.p2pConversationId("acc_4001")
            senderId = "acc_4001"
        }, true)
        val shown = mutableListOf<Int>()

        // onStart puts the app in the foreground and onStop in the background. Counts taken after
        // each step give [0, 1, 1]: no notification in the foreground, one in the background, and
        // none added when the unread count is cleared.
        KtxAppLifeObserver.onStart(ProcessLifecycleOwner.get())
        receive("Sports day on Friday")
        shown += notifications.size()
        KtxAppLifeObserver.onStop(ProcessLifecycleOwner.get())
        receive("Bring the hat")
        shown += notifications.size()
        conversations.clearTotalUnreadCount(null, null) // read in the chat
        shown += notifications.size()

        assertEquals(listOf(0, 1, 1), shown)
    }

    /** A student or parent ticked in a picker stays the one a set of picks holds: equal picks hash alike. */
    @Test
    fun aTickedStudentOrParentIsStillFoundInASetOfPicks() {
        val student = ContactStudent(id = "5001", name = "Wang Xiaoming")
        val parent = Parent(id = "4001", name = "Wang Fang")
        val students = hashSetOf(student)
        val parents = hashSetOf(parent)
        // select is set after the objects went into the sets. The lookups succeed only if equals
        // and hashCode ignore select.
        student.select = true
        parent.select = true

        assertTrue(student in students)
        assertTrue(parent in parents)
    }

    /** Hands [page] the result [from] finished with, through the launcher [page] started it by. */
    private fun returnResult(page: ComponentActivity, from: Activity) {
        // Reads the registry's private launchedKeys, takes the last one and maps it through
        // keyToRc to its request code. It then dispatches from's result code and intent. This
        // relies on the most recent launch being the one that opened from.
        val registry = page.activityResultRegistry
        val key = ReflectionHelpers.getField<List<String>>(registry, "launchedKeys").last()
        registry.dispatchResult(ReflectionHelpers.getField<Map<String, Int>>(registry, "keyToRc")[key]!!, shadowOf(from).resultCode, shadowOf(from).resultIntent)
    }
}
