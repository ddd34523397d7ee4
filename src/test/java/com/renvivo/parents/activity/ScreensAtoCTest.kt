/*
 * Drives the older A-to-C screens, and pages they lead to, against the stub ApiServer under
 * Robolectric. logIn starts the server, logs the parent in through LoginUtil, keeps the main-page
 * intent in frame and binds the web socket service. Tests open pages from the intent a launch
 * helper sends (sent) or from a built one (intent), poll with ApiLogin.idleUntil, and check views,
 * adapters, toasts and reflected fields. Staff tests flip the static RenvivoAppction.isParentApp
 * through teacherLogin and restore it in finally. DataInitConfig outlives a test, so each login
 * waits for a new session id, and StartedActivities is drained between steps.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.renvivo.app.StartedActivities
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.im.findText
import com.renvivo.parents.R
import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.data.ActivitesModel
import com.renvivo.parents.data.ApplyModel
import com.renvivo.parents.data.AskForLeaveModel
import com.renvivo.parents.data.ChristmasMsgModel
import com.renvivo.parents.data.DynamicImageDataItem
import com.renvivo.parents.data.VacateModel
import com.renvivo.parents.utils.DataInitConfig
import com.renvivo.parents.utils.LoginUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import com.renvivo.parents.utils.scan.WebSocketService

/** The older screens A to C, each started as its callers start it, with a parent logged in through the older login. */
@RunWith(RobolectricTestRunner::class)
class ScreensAtoCTest {
    private lateinit var server: stubs.server.ApiServer
    /**
     * A bare Activity that every launch helper is called on and every LoginUtil login runs from.
     * sent, networkUp and page all use it, so it lives for the whole test.
     */
    private lateinit var host: Activity
    /**
     * The FrameActivity intent that the parent's login started. It is kept so a test can open the
     * main page exactly as the login opened it. It is lateinit, and logIn sets it before any test
     * reads it.
     */
    private lateinit var frame: Intent

    @Before
    fun logIn() {
        // The server has to be up before LoginUtil sends its login, so it starts first.
        server = ApiLogin.start()
        // Initialises the utility library with the application context before any LoginUtil is
        // built, the same step parentLogin takes.
        Utils.init(ApplicationProvider.getApplicationContext())
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The application-wide config. LoginUtil leaves the parent's session in its loginData,
        // which this method and most tests read.
        val config = DataInitConfig.getDataInitConfig(RenvivoAppction.getApplication())
        // the older state outlives a test: wait for this server's session, not the last test's
        val before = config.loginData?.sessionid
        // Country code, account and password. The fourth argument is null in every LoginUtil login
        // of this class.
        LoginUtil(host).login("+86", "13800000002", "123456", null)
        // A null or empty id never passes. If an id "s1" was held before, the wait ends only once
        // a different id arrives, so a session left by an earlier test cannot satisfy it.
        ApiLogin.idleUntil { config.loginData?.sessionid.let { !it.isNullOrEmpty() && it != before } }
        // the main page the login opens
        ApiLogin.idleUntil { StartedActivities.next()?.takeIf { it.component?.className == com.renvivo.parents.FrameActivity::class.java.name }?.also { frame = it } != null }
        // Empties whatever else the login started, so the first sent in a test takes the intent of
        // its own launch.
        while (StartedActivities.next() != null) Unit
        // the scanner page binds the web socket service as the device would bind it
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Robolectric creates the service and runs only onCreate. onBind(null) then yields the
        // binder registered on the next step.
        val service = Robolectric.buildService(WebSocketService::class.java).create().get()
        // Registers that binder for the service's component. A bindService call that the scanner
        // page makes for WebSocketService then connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, WebSocketService::class.java), service.onBind(null))
    }

    /**
     * Runs after every test, whether it passed or failed, so one test's server never answers the
     * next test.
     */
    @After
    fun stop() = ApiLogin.stop(server)

    /** Starts [launch] from the host and takes the intent it sent. */
    private fun sent(launch: (Activity) -> Unit): Intent {
        // The lambda should start exactly the page under test. Its first started intent is
        // returned, and any later one stays queued.
        launch(host)
        // Throws a NullPointerException when the launch started nothing. Inside openEach this is
        // reported as a line under the screen's name.
        return StartedActivities.next()!!
    }

    /**
     * Builds an explicit intent from host to cls. Each extra goes through the first matching
     * overload: "status" to 1 takes the Int one, and an ArrayList falls through to the
     * Serializable one.
     */
    private fun intent(cls: Class<*>, vararg extras: Pair<String, Any>) = Intent(host, cls).apply {
        // A value that matches none of the branches and is not Serializable fails the cast with a
        // ClassCastException while the intent is built.
        for ((k, v) in extras) when (v) {
            is String -> putExtra(k, v); is Int -> putExtra(k, v); is Boolean -> putExtra(k, v)
            is android.os.Parcelable -> putExtra(k, v); else -> putExtra(k, v as java.io.Serializable)
        }
    }

    // Nothing in the tree starts AddMusicActivity, BabyInformationActivity, ChangeChatGroupNameActivity, ChatActivity,
    // ChooseClassActivity, ChristmasDetailsActivity, ClassPhotosActivity or CommunityMsgActivity: they open by their own
    // launch helpers or with the extras they read. Not started here: ApplyListActivity (its own test); BaseActivity and
    // CaptureNewActivity are the bases of other screens.
    @Test
    fun eachScreenOpensAsItsCallersStartIt() {
        // Gives the host's connectivity an internet-capable network before any of the screens
        // below are opened.
        networkUp(host)
        // Its loginData is read only inside the AddChildInfoActivity lambda, that is, when that
        // screen's turn comes in openEach.
        val config = DataInitConfig.getDataInitConfig(RenvivoAppction.getApplication())
        // a leave as the leave lists read it from the server
        val leave = VacateModel().apply { id = "1"; leavetype = "1"; state = "0"; cancelstate = "0"; reason = "Cold"
            starttime = "2026-12-16 08:00"; endtime = "2026-12-16 17:00"; createtime = "2026-12-15 08:00"; leaveusername = "Li" }
        // Parses a one-element JSON array and takes that element. It is the application that the
        // apply detail and visit screens open with.
        val apply = ApplyModel.parserDatas("""[{"id": "1", "name": "Li Hua", "age": "4", "tel": "13800000009", "source": "web"}]""")[0]
        // Each lambda runs only inside openEach's try block. A launch helper that throws, or that
        // starts nothing, therefore becomes one failure line for that screen instead of breaking
        // the whole list.
        val screens: List<Pair<String, () -> Intent>> = listOf(
            "AccountLogoutActivity" to { intent(AccountLogoutActivity::class.java) },
            "ActivationRateActivity" to { sent { ActivationRateActivity.launch(it) } },
            "ActiveRankingActivity" to { sent { ActiveRankingActivity.launch(it) } },
            "ActivitiesInfoActivity" to { intent(ActivitiesInfoActivity::class.java, "data" to ActivitesModel(JSONObject().put("id", "1").put("name", "Sports day").put("image", org.json.JSONArray()).put("haspeoplecount", "20").put("start_time", "2026-12-20 09:00").put("end_time", "2026-12-20 11:00")), "status" to 1, "position" to 0) },
            "AddChildInfoActivity" to { sent { AddChildInfoActivity.launch(it, config.loginData) } },
            "AddMusicActivity" to { sent { AddMusicActivity.launch(it, null, 1) } },
            "AddHomeContactTimeActivity" to { sent { AddHomeContactTimeActivity.launch(it, "2001") } },
            "AddParentActivity" to { sent { AddParentActivity.launch(it, "Wang Xiaoming", "5001") } },
            "AddUserActivity" to { sent { AddUserActivity.launch(it) } },
            "AddVoteActivity" to { sent { AddVoteActivity.launch(it, 1) } },
            "AliLoginVerificationNumberActivity" to { sent { AliLoginVerificationNumberActivity.launch(it, "ali-1") } },
            "AliLoginVerifyCodeActivity" to { sent { AliLoginVerifyCodeActivity.launch(it, "ali-1", "13800000002", "+86", "id-1") } },
            "AnnouceDetailActivity" to { intent(AnnouceDetailActivity::class.java, "title" to "Open day", "createday" to "2026-12-01", "content" to "Come along") },
            "AnnouncementActivity" to { sent { AnnouncementActivity.launch(it) } },
            "ApplyDetailActivity" to { sent { ApplyDetailActivity.launch(it, apply, 1, 1) } },
            "ApplyRecodAddActivity" to { sent { ApplyRecodAddActivity.launch(it, apply) } },
            "ApprovalVacateLtoT" to { sent { ApprovalVacateLtoT.launch(it, leave) } },
            "ApprovalVacateTtoS" to { sent { ApprovalVacateTtoS.launch(it, leave) } },
            "AskForLeaveActivity" to { sent { AskForLeaveActivity.launch(it) } },
            "AskForLeaveDetailActivity" to { sent { AskForLeaveDetailActivity.launch(it, AskForLeaveModel(JSONObject())) } },
            "AttendanceClass" to { sent { AttendanceClass.launch(it, "Junior Grade", "2001", "2026-12-15") } },
            "AttendanceHistoryActivity" to { sent { AttendanceHistoryActivity.launch(it, "5001", "Wang Xiaoming", true) } },
            "AttendanceLLookT" to { sent { AttendanceLLookT.launch(it) } },
            "AttendancePersonalActivity" to { sent { AttendancePersonalActivity.launch(it) } },
            "AttendanceSchool" to { sent { AttendanceSchool.launch(it) } },
            "AttendanceTLookS" to { sent { AttendanceTLookS.launch(it) } },
            "BabyOnlineActivity" to { intent(BabyOnlineActivity::class.java, "baby_online_state" to 0) },
            "BabyInformationActivity" to { sent { BabyInformationActivity.launch(it) } },
            "BabyStarRankActivity" to { sent { BabyStarRankActivity.launch(it) } },
            "BigImageBrowseActivity" to { intent(BigImageBrowseActivity::class.java, "id" to "1", "isShowMoreMenu" to true, "url" to arrayListOf(DynamicImageDataItem())) },
            "BindAttendanceCardActivity" to { sent { BindAttendanceCardActivity.launch(it) } },
            "CaptureNewSubActivity" to { sent { CaptureNewSubActivity.launch(it, false) } },
            "ChangeAddressActivity" to { sent { ChangeAddressActivity.launch(it) } },
            "ChangeBabyHeightOrWeightActivity" to { sent { ChangeBabyHeightOrWeightActivity.launch(it, true, "105") } },
            "ChangeChatGroupNameActivity" to { sent { ChangeChatGroupNameActivity.launch(it, "1", "Sprout families") } },
            "ChangeNameActivity" to { sent { ChangeNameActivity.launch(it, 1) } },
            "ChangeNewsCoverBgActivity" to { sent { ChangeNewsCoverBgActivity.launch(it, "Open day", 1) } },
            "ChangeNicknameActivity" to { sent { ChangeNicknameActivity.launch(it) } },
            "ChangePassActivity" to { sent { ChangePassActivity.launch(it) } },
            "ChangePbConfigNameActivity" to { sent { ChangePbConfigNameActivity.launch(it, "Hall", "sn-1", 1) } },
            "ChangePhoneActivity" to { sent { ChangePhoneActivity.launch(it) } },
            "ChangeSignatureActivity" to { sent { ChangeSignatureActivity.launch(it) } },
            "ChatActivity" to { sent { ChatActivity.launch(it, "3001", "Li Hua", 11, 0, 0) } },
            "ChatGroupContactActivity" to { sent { ChatGroupContactActivity.launch(it) } },
            "CheckJoinClassActivity" to { sent { CheckJoinClassActivity.launch(it) } },
            "CheckJoinClassSearchActivity" to { sent { CheckJoinClassSearchActivity.launch(it) } },
            "ChooseClassActivity" to { intent(ChooseClassActivity::class.java) },
            "ChooseStudentActivity" to { intent(ChooseStudentActivity::class.java) },
            "ChristmasDetailsActivity" to { intent(ChristmasDetailsActivity::class.java) },
            "ChristmasMsgActivity" to { sent { ChristmasMsgActivity.launch(it, ChristmasMsgModel().apply { id = "1"; username = "Li"; content = "Merry Christmas"; totalnum = "0" }) } },
            "ClassActivitysActivity" to { sent { ClassActivitysActivity.launch(it, 0) } },
            "ClassPhotosActivity" to { intent(ClassPhotosActivity::class.java) },
            "ClassPhotosVideoActivity" to { intent(ClassPhotosVideoActivity::class.java) },
            "CoachChildViewActivity" to { intent(CoachChildViewActivity::class.java) },
            "CommentTeamplateSearchActivity" to { sent { CommentTeamplateSearchActivity.launch(it) } },
            "CommentTemplateListActivity" to { sent { CommentTemplateListActivity.launch(it) } },
            "CommunityMsgActivity" to { sent { CommunityMsgActivity.launch(it) } },
            "ConflictActivity" to { sent { ConflictActivity.launch(it, "Signed in on another phone") } },
            "ContactManualDetailsActivity" to { sent { ContactManualDetailsActivity.launch(it, "1") } },
            "ContactManualTemplateDetailActivity" to { sent { ContactManualTemplateDetailActivity.launch(it, "7001", "Daily life") } },
            "ContactRecordActivity" to { sent { ContactRecordActivity.launch(it, "5001") } },
            "CookbookActivity" to { sent { CookbookActivity.launch(it) } },
            "CourseWeekActivity" to { sent { CourseWeekActivity.launch(it, 4) } },
        )
        // openEach joins one line per screen that did not reach RESUMED or that threw. The
        // expected value is the empty string, and a failure message names each screen with its
        // state, or with its root cause and first app stack frame.
        assertEquals("", openEach(screens))
    }

    @Test
    fun aParentsChristmasWishNeedsItsTextListsOnTheActivityAndTakesAReplyItsWriterReportsAndDeletes() {
        // Idles the main looper first, so a toast posted from a callback has been shown before the
        // latest text is read. It may return null when no toast was ever shown.
        val toast = { shadowOf(Looper.getMainLooper()).idle(); org.robolectric.shadows.ShadowToast.getTextOfLatestToast() }
        /** The messages [page]'s list shows once the server's have come. */
        fun shown(page: Activity): List<ChristmasMsgModel> {
            // The ChristmasDetails page and the ChristmasMsg page both keep their list under
            // R.id.listview, so one helper serves both.
            val rows = page.findViewById<android.widget.ListView>(R.id.listview)
            ApiLogin.idleUntil { rowsShown(rows) > 0 }
            // Maps only the data positions. With 1 header, 1 footer and an adapter count of 4,
            // positions 1 and 2 are read and cast to ChristmasMsgModel.
            return (rows.headerViewsCount until rows.adapter.count - rows.footerViewsCount).map { rows.adapter.getItem(it) as ChristmasMsgModel }
        }
        // the school's activity comes from the discover top
        val details = Robolectric.buildActivity(ChristmasDetailsActivity::class.java, intent(ChristmasDetailsActivity::class.java)).setup().get()
        // The page's private model stays null until its activity has loaded, so the checks wait on
        // it through reflection.
        ApiLogin.idleUntil { org.robolectric.util.ReflectionHelpers.getField<Any?>(details, "model") != null }
        assertEquals("Christmas wishes", org.robolectric.util.ReflectionHelpers.getField<com.renvivo.parents.data.DiscoverHeadModel.DiscoverADModel>(details, "model").title)
        // A send with the field still empty should only toast, with nothing sent.
        ApiLogin.tap(details.findViewById<android.view.View>(R.id.send))
        assertEquals(details.getString(R.string.visit_list_content_empty), toast())
        details.findViewById<android.widget.EditText>(R.id.msg_centext).setText("Merry Christmas, Sprout Class!")
        Thread.sleep(1100) // the page drops a click within 1 s (of the wall clock) of the last
        ApiLogin.tap(details.findViewById<android.view.View>(R.id.send))
        // toast() idles on each poll, so the wait ends once the success toast of the sent wish has
        // been shown.
        ApiLogin.idleUntil { toast() == details.getString(R.string.leave_successful) }
        // a new visit lists it; tapped, its page takes a reply, which its next visit lists
        val again = Robolectric.buildActivity(ChristmasDetailsActivity::class.java, intent(ChristmasDetailsActivity::class.java)).setup().get()
        assertEquals(listOf("Merry Christmas, Sprout Class!"), shown(again).map { it.content })
        val rows = again.findViewById<android.widget.ListView>(R.id.listview)
        ApiLogin.tapRow(rows, rows.headerViewsCount - 1) // its head and its "No more" row do nothing
        // The last adapter position is the footer row.
        ApiLogin.tapRow(rows, rows.adapter.count - 1)
        // Neither of the two taps started a page.
        assertEquals(null, StartedActivities.next())
        // The first data row opens the wish's own message page.
        ApiLogin.tapRow(rows, rows.headerViewsCount)
        val wish = StartedActivities.next()!!
        // Builds the message page from the intent the row sent, so it carries the wish that the
        // row held.
        val msg = Robolectric.buildActivity(ChristmasMsgActivity::class.java, wish).setup().get()
        // Spaces this page's first send from the previous click by more than a second of
        // wall-clock time.
        Thread.sleep(1100)
        ApiLogin.tap(msg.findViewById<android.view.View>(R.id.send))
        assertEquals(msg.getString(R.string.visit_list_content_empty), toast())
        msg.findViewById<android.widget.EditText>(R.id.msg_centext).setText("Thank you!")
        Thread.sleep(1100)
        ApiLogin.tap(msg.findViewById<android.view.View>(R.id.send))
        // The message page confirms a reply with comment_successful, not with the leave_successful
        // toast that the details page shows.
        ApiLogin.idleUntil { toast() == msg.getString(R.string.comment_successful) }
        // A fresh page from the same intent lists what the server kept, each reply paired with its
        // writer's name.
        val replies = Robolectric.buildActivity(ChristmasMsgActivity::class.java, wish).setup().get()
        assertEquals(listOf("Thank you!" to "Wang Fang"), shown(replies).map { it.content to it.username })
        // its row's report and delete (the writer's own), after which its next visit lists none
        val reply = shown(replies).single()
        // Calls the page's report and delete methods directly with the row's id, content and
        // model, instead of going through the row's controls.
        replies.reportContent(reply.id, reply.content)
        ApiLogin.idleUntil { toast() == replies.getString(R.string.report_successful) }
        replies.del(reply)
        ApiLogin.idleUntil { toast() == replies.getString(R.string.comment_del_succ) }
        // A last visit from the same intent, made after the delete.
        val last = Robolectric.buildActivity(ChristmasMsgActivity::class.java, wish).setup().get()
        ApiLogin.idleUntil { ReflectionHelpers.getField<List<*>?>(last, "mChristmasMsgModelList") != null } // its page came
        // An empty list that has arrived, not a missing one, shows that the server dropped the
        // reply.
        assertEquals(0, ReflectionHelpers.getField<List<*>>(last, "mChristmasMsgModelList").size)
    }

    @Test
    fun aReplyToAChristmasWishGoesByTheKeyboardsSendKey() {
        // The parent's session id, sent below as the token query parameter.
        val sid = DataInitConfig.getDataInitConfig(RenvivoAppction.getApplication()).loginData.sessionid
        // Adds a wish with a plain HTTP GET to the server, with the activity id and content in the
        // query. The id in the answer's data[0] becomes the wish to reply to.
        val wish = JSONObject(java.net.URL("${server.baseUrl()}openparentchildactivity_addactivityleavingmessage?token=$sid&id=9451&content=Snow").readText())
            .getJSONArray("data").getJSONObject(0).getString("id")
        // The launch helper's intent carries a model naming the wish the server holds, so the
        // reply goes to that wish.
        val msg = Robolectric.buildActivity(ChristmasMsgActivity::class.java,
            sent { ChristmasMsgActivity.launch(it, ChristmasMsgModel().apply { id = wish; username = "Wang Fang"; content = "Snow"; totalnum = "0" }) }).setup().get()
        Thread.sleep(1100) // the page drops a send within 1 s (of the wall clock) of the last
        val text = msg.findViewById<android.widget.EditText>(R.id.msg_centext)
        text.setText("Thank you!")
        // Sends through the keyboard's send action instead of the send button.
        text.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND)
        // The predicate idles the looper itself before each read of the toast.
        ApiLogin.idleUntil { shadowOf(Looper.getMainLooper()).idle(); org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == msg.getString(R.string.comment_successful) }
        // The text field empties once the reply has been taken.
        assertEquals("", text.text.toString())
    }

    @Test
    fun aParentsLikeOnTheChristmasPageAndOnAMessageCountsUntilTakenBack() {
        val sid = DataInitConfig.getDataInitConfig(RenvivoAppction.getApplication()).loginData.sessionid
        // Seeds one message so the list has a row with a like to tap. The answer is not read.
        java.net.URL("${server.baseUrl()}openparentchildactivity_addactivityleavingmessage?token=$sid&id=9451&content=Snow").readText()
        /** The page's like (liked, its count) and the message's, as [page] shows them. */
        fun likes(page: Activity): List<Any> {
            val rows = page.findViewById<android.widget.ListView>(R.id.listview)
            ApiLogin.idleUntil { rowsShown(rows) > 0 }
            val count = page.findViewById<android.widget.TextView>(R.id.like_count)
            // The first data row is that message. Its like view carries both the selected state
            // and the count text.
            val message = ApiLogin.row(rows, rows.headerViewsCount).findViewById<android.widget.TextView>(R.id.like)
            // The page's count reads as "" while it is hidden, so a page with nothing liked gives
            // [false, "", false, ""].
            return listOf(ReflectionHelpers.getField<android.view.View>(page, "like").isSelected, if (count.isShown) count.text.toString() else "",
                message.isSelected, message.text.toString())
        }
        /** A new visit, which shows the likes [before], then its page and message likes tapped, [after]. */
        fun visit(before: List<Any>, after: List<Any>?) {
            // Each visit builds a new page, so the state shown comes from the server.
            val page = Robolectric.buildActivity(ChristmasDetailsActivity::class.java, intent(ChristmasDetailsActivity::class.java)).setup().get()
            // Waits until the page shows the expected state, then asserts it, so that a timeout
            // fails with both lists in the message.
            ApiLogin.idleUntil { likes(page) == before }
            assertEquals(before, likes(page))
            // A null after means the visit only checks the state.
            if (after == null) return
            Thread.sleep(1100) // the page drops a click within 1 s (of the wall clock) of the last
            // The page's like is a private view, reached by reflection.
            ApiLogin.tap(ReflectionHelpers.getField<android.view.View>(page, "like"))
            // The message's like also has to come more than a second after the page's like.
            Thread.sleep(1100)
            val rows = page.findViewById<android.widget.ListView>(R.id.listview)
            ApiLogin.tap(ApiLogin.row(rows, rows.headerViewsCount).findViewById(R.id.like))
            ApiLogin.idleUntil { likes(page) == after }
            assertEquals(after, likes(page))
        }
        // First visit: nothing is liked, then both likes are tapped and each count reads "1".
        visit(listOf(false, "", false, ""), listOf(true, "1", true, "1"))
        // The second visit must show that state from the server. Both taps then take the likes
        // back.
        visit(listOf(true, "1", true, "1"), listOf(false, "", false, ""))
        // The third visit only checks that the server kept the withdrawal.
        visit(listOf(false, "", false, ""), null)
    }

    @Test
    fun aParentsChatMessageToTheClassTeacherIsKept() {
        // Opened through the launch helper with a user id, a name and three numbers, as its
        // callers pass them.
        val chat = Robolectric.buildActivity(ChatActivity::class.java, sent { ChatActivity.launch(it, "3001", "Li Hua", 11, 0, 0) }).setup().get()
        chat.findViewById<android.widget.EditText>(R.id.chat_edit).setText("Is the outing on Friday?")
        ApiLogin.tap(chat.findViewById<android.view.View>(R.id.chat_edit_send))
        val sentRows = chat.findViewById<android.widget.ListView>(R.id.chat_list)
        // Waits until the sent message shows as a row on this page.
        ApiLogin.idleUntil { rowsShown(sentRows) > 0 }
        // A second chat page, so the message has to come from what the server kept.
        val again = Robolectric.buildActivity(ChatActivity::class.java, sent { ChatActivity.launch(it, "3001", "Li Hua", 11, 0, 0) }).setup().get()
        val rows = again.findViewById<android.widget.ListView>(R.id.chat_list)
        ApiLogin.idleUntil { rowsShown(rows) > 0 }
        // The first data row, after the headers, is the message just sent.
        assertEquals("Is the outing on Friday?", (rows.adapter.getItem(rows.headerViewsCount) as com.renvivo.parents.data.Message).content)
    }

    @Test
    fun theMusicPickerListsTheThemesMusicAndTheCommunityPageWhoFollows() {
        // Launched with no music passed in.
        val picker = Robolectric.buildActivity(AddMusicActivity::class.java, sent { AddMusicActivity.launch(it, null, 1) }).setup().get()
        val groups = picker.findViewById<android.widget.ExpandableListView>(R.id.add_music_list)
        // Waits until at least one theme group has loaded besides group 0.
        ApiLogin.idleUntil { groups.expandableListAdapter.groupCount > 1 }
        ApiLogin.tapRow(groups, 1) // the theme after "no music"
        // The tap expands the group, and its songs arrive afterwards, so the wait is on group 1's
        // child count.
        ApiLogin.idleUntil { groups.expandableListAdapter.getChildrenCount(1) > 0 }
        assertEquals("Morning song", (groups.expandableListAdapter.getChild(1, 0) as com.renvivo.parents.data.MusicModel).name)
        // the parent follows the class teacher, whose community page then tells it
        var followed = -1
        // Sends a follow directly through FansInattentionAndAttentionController. The JSON names
        // the user to follow and sets link to "1", and the reply message's arg1 is kept as the
        // result code.
        com.renvivo.parents.controller.FansInattentionAndAttentionController().apply {
            init(RenvivoAppction.getDataInitConfig(), com.renvivo.parents.http.RenvivoHandler(android.os.Handler.Callback { followed = it.arg1; true }))
        }.contentRequest(1, JSONObject().put("userid", "3001").put("link", "1").toString())
        // -1 marks that no reply has come yet, because the handler overwrites it with the server's
        // code.
        ApiLogin.idleUntil { followed != -1 }
        // The class's private teacherLogin: it switches to the staff build and logs in the class
        // teacher, whose community page should show the new follower.
        teacherLogin()
        try {
            val page = Robolectric.buildActivity(CommunityMsgActivity::class.java, sent { CommunityMsgActivity.launch(it) }).setup().get()
            val rows = page.findViewById<android.widget.ListView>(R.id.listview)
            ApiLogin.idleUntil { rowsShown(rows) > 0 }
            // The follower's name is on the first data row.
            assertEquals("Wang Fang", (rows.adapter.getItem(rows.headerViewsCount) as com.renvivo.parents.data.CommunityModel).username)
        } finally {
            // Restores the static flag even when an assertion above fails, so the next test runs
            // as the parents' build.
            RenvivoAppction.isParentApp = true
        }
    }

    @Test
    fun noMusicPickedOverThePassedSongTellsTheCallerToDropIt() {
        // Launched with a song passed in, so picking "no music" means the caller should drop that
        // song.
        val picker = Robolectric.buildActivity(AddMusicActivity::class.java, sent { AddMusicActivity.launch(it, com.renvivo.parents.data.MusicModel("1", "8101"), 1) }).setup().get()
        val groups = picker.findViewById<android.widget.ExpandableListView>(R.id.add_music_list)
        ApiLogin.idleUntil { groups.expandableListAdapter.groupCount > 1 }
        ApiLogin.tapRow(groups, 0) // "no music"
        // The title's right button confirms the choice and sets the page's result.
        ApiLogin.tap(picker.findViewById<android.view.View>(R.id.title_right))
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The false default makes a missing extra fail.
        assertTrue(shadowOf(picker).resultIntent.getBooleanExtra("isResetMusic", false))
    }

    @Test
    fun theParentingGuidesFirstTabListsTheSchoolsContentOfItsCategory() {
        // The guide page sends only while a network with internet is up.
        networkUp(host)
        val page = Robolectric.buildActivity(ParentingGuideActivity::class.java, sent { ParentingGuideActivity.launch(it) }).setup().get()
        // Takes the pager fragment whose arguments say currentType 0, the first tab. first{}
        // throws if no such fragment exists yet.
        val guide = page.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.ParentingGuideFragment>().first { it.arguments?.getInt("currentType") == 0 }
        val rows = guide.requireView().findViewById<android.widget.ListView>(R.id.offspring_world)
        ApiLogin.idleUntil { rowsShown(rows) > 0 }
        // The first data row's title, after the list's headers.
        assertEquals("Spring planting", (rows.adapter.getItem(rows.headerViewsCount) as com.renvivo.parents.data.OffspringWorldModel.ListViewModel).title)
    }

    @Test
    fun aTeacherRemindsTheFamiliesWithoutAFaceWhoFindIt() {
        teacherLogin()
        try {
            networkUp(host)
            // Launched with false here. The staff test below passes true and checks the
            // already-entered fragment instead.
            val faces = Robolectric.buildActivity(KinderParentFaceListActivity::class.java, sent { KinderParentFaceListActivity.launch(it, false) }).setup().get()
            // The 300 ms wait is timed by the looper's clock, so idleFor advances it past that
            // delay.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400)) // the page asks for its class's faces after 300 ms
            // single() requires exactly one not-entered fragment on the page.
            val notEntered = faces.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.FaceNotEnteredFragment>().single()
            val grid = notEntered.requireView().findViewById<android.widget.GridView>(R.id.gr_not_entered)
            ApiLogin.idleUntil { grid.adapter.count > 0 }
            assertEquals("Wang Xiaoming", (grid.adapter.getItem(0) as com.renvivo.parents.data.KinderPeopleInformationModel).name)
            // The reminder button opens a confirmation dialog, and its OK sends the reminder.
            ApiLogin.tap(notEntered.requireView().findViewById<android.view.View>(R.id.tvNoticeEntered))
            ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
            // Waits for the toast, then asserts, so a timeout reports the toast that was shown.
            ApiLogin.idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == faces.getString(R.string.face_notice_success) }
            assertEquals(faces.getString(R.string.face_notice_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        } finally {
            // Restored before the parent's login below, so that login runs on the parents' build.
            RenvivoAppction.isParentApp = true
        }
        // the family finds the reminder among the assistant's messages
        val config = DataInitConfig.getDataInitConfig(RenvivoAppction.getApplication())
        // The teacher's login replaced the session, so the parent logs in again and waits for a
        // new session id.
        val before = config.loginData?.sessionid
        LoginUtil(host).login("+86", "13800000002", "123456", null)
        ApiLogin.idleUntil { config.loginData?.sessionid.let { !it.isNullOrEmpty() && it != before } }
        // The assistant page reads unread counts from the config, so they are fetched the way the
        // home page fetches them and stored there first.
        config.unreadList = unread()
        // page() starts the assistant page from host, builds it from the sent intent, idles for a
        // second, and then waits until its private adapter has a row.
        val secretary = page<MsgSecretaryActivity>(host, { MsgSecretaryActivity.launch(host) }) {
            org.robolectric.util.ReflectionHelpers.getField<android.widget.BaseAdapter>(it, "secretaryAdapter").count > 0
        }
        // The first assistant message is the reminder that the teacher sent.
        val message = org.robolectric.util.ReflectionHelpers.getField<android.widget.BaseAdapter>(secretary, "secretaryAdapter").getItem(0) as com.renvivo.parents.im.bean.AssistantBean
        assertEquals("Li Hua reminds you to enter your face", message.content)
    }

    @Test
    fun theStaffWithAFaceStayListedWhenTheirPageIsMadeAgain() {
        teacherLogin()
        try {
            networkUp(host)
            // Uploads a face image for the logged-in staff member through send, which returns the
            // reply's arg1. 0 is the success code.
            assertEquals(0, send(host, com.renvivo.parents.controller.FaceCommonUploadImgController(), JSONObject().put("img", "face.jpg")))
            // Launched with true, which shows the already-entered fragment.
            val faces = Robolectric.buildActivity(KinderParentFaceListActivity::class.java, sent { KinderParentFaceListActivity.launch(it, true) }).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400)) // the page asks for the faces after 300 ms
            val entered = faces.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.FaceAlreadyEnteredFragment>().single()
            val grid = entered.requireView().findViewById<android.widget.GridView>(R.id.gr_already_entered)
            ApiLogin.idleUntil { grid.adapter.count > 0 }
            // its view made again, as a pager does for a page it takes off and puts back
            faces.supportFragmentManager.beginTransaction().detach(entered).commitNow()
            faces.supportFragmentManager.beginTransaction().attach(entered).commitNow()
            // The first grid item still names the staff member after the view is rebuilt.
            assertEquals("Li Hua", (grid.adapter.getItem(0) as com.renvivo.parents.data.KinderPeopleInformationModel).name)
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }

    @Test
    fun aParentsNewPhoneNeedsTheCodeSentToItAndThenLogsIn() {
        networkUp(host)
        // Idles before reading, so toasts posted from network callbacks have been shown.
        val toast = { shadowOf(Looper.getMainLooper()).idle(); org.robolectric.shadows.ShadowToast.getTextOfLatestToast() }
        val form = Robolectric.buildActivity(ChangePhoneActivity::class.java, sent { ChangePhoneActivity.launch(it) }).setup().get()
        // Tapping Next with no phone typed only toasts.
        ApiLogin.tap(form.findViewById<android.view.View>(R.id.btn_next))
        assertEquals(form.getString(R.string.change_phone_num_fail), toast())
        form.findViewById<android.widget.EditText>(R.id.ed_phone).setText("13800000020")
        // With a phone typed, Next first asks for a picture code.
        ApiLogin.tap(form.findViewById<android.view.View>(R.id.btn_next))
        // typePictureCode waits for the dialog's captcha bitmap, types the code the server drew
        // for this phone, and confirms.
        typePictureCode(server, "13800000020")
        // The code step's layout shows once the server has sent the SMS code.
        ApiLogin.idleUntil { form.findViewById<android.view.View>(R.id.second_layout).visibility == android.view.View.VISIBLE }
        ApiLogin.tap(form.findViewById<android.view.View>(R.id.btn_commit))
        // Committing without the SMS code only toasts.
        assertEquals(form.getString(R.string.change_phone_intput_verification_code), toast())
        // Types the SMS code that the server recorded for the new phone.
        form.findViewById<android.widget.EditText>(R.id.ed_verification).setText(server.lastSmsCode("13800000020"))
        ApiLogin.tap(form.findViewById<android.view.View>(R.id.btn_commit))
        // The page finishes on success. Its toast is checked afterwards.
        ApiLogin.idleUntil { form.isFinishing }
        assertEquals(form.getString(R.string.change_phone_successful), toast())
        // the account logs in with its new phone
        val config = DataInitConfig.getDataInitConfig(RenvivoAppction.getApplication())
        val before = config.loginData?.sessionid
        // Logs in with the new phone and the unchanged password.
        LoginUtil(host).login("+86", "13800000020", "123456", null)
        ApiLogin.idleUntil { config.loginData?.sessionid.let { !it.isNullOrEmpty() && it != before } }
        // The account behind the new phone still has exactly one child, checked by name.
        assertEquals("Wang Xiaoming", config.students.single().name)
    }

    @Test
    fun aTeacherRenamesTheSchoolsSpeakerNeedingAName() {
        teacherLogin()
        try {
            networkUp(host)
            // Launched with the speaker's current name, its serial and a number, as its caller
            // passes them.
            val form = Robolectric.buildActivity(ChangePbConfigNameActivity::class.java, sent { ChangePbConfigNameActivity.launch(it, "Gate speaker", "BC0001", 1) }).setup().get()
            val name = form.findViewById<android.widget.EditText>(R.id.tv_title)
            // A name made only of spaces has to count as empty.
            name.setText("   ")
            ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
            // The toast is posted, so the looper runs before reading it.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(form.getString(R.string.change_pb_name_isempty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            name.setText("Hall speaker")
            Thread.sleep(1600) // the title bar drops a click within 1.5 s (of the wall clock) of the last
            ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
            // The form finishes once the server has taken the new name.
            ApiLogin.idleUntil { form.isFinishing }
            // Reads the list page's private adapter by reflection.
            val adapter = { a: Activity -> org.robolectric.util.ReflectionHelpers.getField<android.widget.BaseAdapter>(a, "placementBroadcastAdapter") }
            // page() opens the list from host and waits until it shows exactly one speaker, under
            // the new name.
            page<PlacementBroadcastActivity>(host, { PlacementBroadcastActivity.launch(host) }) {
                adapter(it).count == 1 && (adapter(it).getItem(0) as com.renvivo.parents.data.PlacementBroadcastMolde).name == "Hall speaker"
            }
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }

    @Test
    fun theChildsInformationAndItsAttendanceCardComeFromTheServer() {
        networkUp(host)
        val info = Robolectric.buildActivity(BabyInformationActivity::class.java, sent { BabyInformationActivity.launch(it) }).setup().get()
        val birth = info.findViewById<android.widget.TextView>(R.id.baby_birth)
        // The birth date text stays empty until the server's data arrives.
        ApiLogin.idleUntil { birth.text.isNotEmpty() }
        // Name and birth date are compared together, so a failure shows both.
        assertEquals(listOf("Wang Xiaoming", "2020-05-01"), listOf(info.findViewById<android.widget.TextView>(R.id.baby_name).text.toString(), birth.text.toString()))
        // and the profile page's child tab
        val profile = Robolectric.buildActivity(NewUserInfoActivity::class.java, sent { NewUserInfoActivity.launch(it) }).setup().get()
        // The profile page holds exactly one child tab fragment. Its view is read directly.
        val child = profile.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.BabyInformationFragment>().single().requireView()
        ApiLogin.idleUntil { child.findViewById<android.widget.TextView>(R.id.baby_birth).text.isNotEmpty() }
        assertEquals(listOf("Wang Xiaoming", "2020-05-01"), listOf(R.id.baby_name, R.id.baby_birth).map { child.findViewById<android.widget.TextView>(it).text.toString() })
        // the parent's home page's PK tab lists her PK
        val home = Robolectric.buildActivity(HomepageActivity::class.java, sent { HomepageActivity.launch(it, "4001") }).setup().get()
        // The PK adapter is a private field of the only HomepagePKFragment.
        val pks = ReflectionHelpers.getField<com.renvivo.parents.adpater.DiscoverPKAdapter>(home.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.HomepagePKFragment>().single(), "adapter")
        ApiLogin.idleUntil { pks.itemCount > 0 }
        assertEquals("Nap before or after lunch?", pks.getItem(0).title)
        val cards = Robolectric.buildActivity(BindAttendanceCardActivity::class.java, sent { BindAttendanceCardActivity.launch(it) }).setup().get()
        val rows = cards.findViewById<android.widget.ListView>(R.id.card_list)
        ApiLogin.idleUntil { rowsShown(rows) > 0 }
        // The first data row holds the card the seed gives the child.
        assertEquals("0000005001", (rows.adapter.getItem(rows.headerViewsCount) as com.renvivo.parents.data.CardNumModel).id)
        // a card number typed in binds once its dialog is confirmed, and the page lists it on the next visit
        cards.findViewById<android.widget.EditText>(R.id.edit_card).setText("0000005099")
        // Tapping bind with a number typed opens a confirmation dialog.
        ApiLogin.tap(cards.findViewById<android.view.View>(R.id.btn_bind))
        val confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // The dialog repeats the typed number.
        assertEquals("0000005099", confirm.findViewById<android.widget.TextView>(R.id.lbl_dialog_text).text.toString())
        ApiLogin.tap(confirm.findViewById<android.view.View>(R.id.btn_ok))
        // After confirming, the same list grows to 2 rows: the seeded card and the new one.
        ApiLogin.idleUntil { rowsShown(rows) == 2 }
        // A new page has to show both cards as well.
        val again = Robolectric.buildActivity(BindAttendanceCardActivity::class.java, sent { BindAttendanceCardActivity.launch(it) }).setup().get().findViewById<android.widget.ListView>(R.id.card_list)
        ApiLogin.idleUntil { rowsShown(again) == 2 }
        // The new card is the second data row, after the seeded one.
        assertEquals("0000005099", (again.adapter.getItem(again.headerViewsCount + 1) as com.renvivo.parents.data.CardNumModel).id)
    }

    @Test
    fun templatesComeFromTheServerAndTheNicknameFormStoresAFilledName() {
        val list = Robolectric.buildActivity(CommentTemplateListActivity::class.java, sent { CommentTemplateListActivity.launch(it) }).setup().get()
        val rows = list.findViewById<android.widget.ListView>(R.id.lv_comment_template)
        ApiLogin.idleUntil { rows.adapter.count > 0 }
        // This list is read from position 0, with no header offset.
        assertEquals("Daily life", (rows.adapter.getItem(0) as com.renvivo.parents.data.CommentTeamlateListModel).title)
        // Opened with a category id and title, as its launch helper takes them.
        val detail = Robolectric.buildActivity(ContactManualTemplateDetailActivity::class.java,
            sent { ContactManualTemplateDetailActivity.launch(it, "7001", "Daily life") }).setup().get()
        val templates = detail.findViewById<android.widget.ListView>(R.id.lv_template)
        // Waits for at least two data rows. The second one is checked.
        ApiLogin.idleUntil { rowsShown(templates) >= 2 }
        assertEquals("Lunch was eaten up by everyone.", (templates.adapter.getItem(templates.headerViewsCount + 1) as com.renvivo.parents.data.CommentTeamlateDetail).content)
        // the list's search refuses an empty text and finds the template holding a word
        ApiLogin.tap(list.findViewById<android.view.View>(R.id.search_edit))
        val search = Robolectric.buildActivity(CommentTeamplateSearchActivity::class.java, StartedActivities.next()!!).setup().get()
        val words = search.findViewById<android.widget.EditText>(R.id.search_edit)
        // A search with the field empty only toasts.
        words.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        assertEquals(search.getString(R.string.input_content), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        words.setText("Lunch")
        words.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        // The results list, read after its headers.
        val found = search.findViewById<android.widget.ListView>(R.id.lv_serash_list)
        ApiLogin.idleUntil { rowsShown(found) > 0 }
        assertEquals("Lunch was eaten up by everyone.", (found.adapter.getItem(found.headerViewsCount) as com.renvivo.parents.data.CommentTeamlateDetail).content)

        val config = DataInitConfig.getDataInitConfig(RenvivoAppction.getApplication())
        val form = Robolectric.buildActivity(ChangeNicknameActivity::class.java, sent { ChangeNicknameActivity.launch(it) }).setup().get()
        val edit = form.findViewById<android.widget.EditText>(R.id.nickname_edit)
        // An empty nickname.
        edit.setText("")
        ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
        assertEquals(form.getString(R.string.title_change_nick), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The refused form stays open.
        assertEquals(false, form.isFinishing)

        edit.setText("Wang Fangfang")
        ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
        ApiLogin.idleUntil { form.isFinishing }
        // the server keeps it: a new login reads it back
        config.parentLoginData.parentname = ""
        // loginData is read without ?. here, so it has to be set, as logIn leaves it.
        val before = config.loginData.sessionid
        LoginUtil(host).login("+86", "13800000002", "123456", null)
        ApiLogin.idleUntil { config.loginData.sessionid != before }
        assertEquals("Wang Fangfang", config.parentLoginData.parentname)
    }

    @Test
    fun aLeaveRequestIsRefusedEmptyAndListedFilledAndTheCookbookShowsTheSchoolsMenu() {
        networkUp(host) // the form sends only with a network up
        // The form sends only while a network is up, and this page starts it.
        val list = Robolectric.buildActivity(AskForLeaveActivity::class.java, sent { AskForLeaveActivity.launch(it) }).setup().get()
        ApiLogin.tap(list.findViewById<android.view.View>(R.id.askleave_btn))
        // The list's button starts the form, which is built from the intent it sent.
        val form = Robolectric.buildActivity(PublishAskForLeaveActivity::class.java, StartedActivities.next()!!).setup().get()
        // each date is chosen in the picker its row opens; an end before the start is refused
        fun pick(row: Int, day: Int, hour: Int) {
            ApiLogin.tap(form.findViewById<android.view.View>(row))
            ApiLogin.inWindows<android.widget.DatePicker>(R.id.date_picker).updateDate(2026, 11, day)
            ApiLogin.inWindows<android.widget.TimePicker>(R.id.time_picker).apply { this.hour = hour; minute = 0 }
            ApiLogin.tap(ApiLogin.inWindows(R.id.btn_ok))
        }
        // Start on day 21 at hour 8.
        pick(R.id.leave_start_time, 21, 8)
        // End on day 20 at hour 17, which is before the start.
        pick(R.id.leave_end_time, 20, 17)
        assertEquals(form.getString(R.string.publish_ask_leave_time_fail), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The refused end leaves its field empty.
        assertEquals("", form.findViewById<android.widget.TextView>(R.id.leave_end_time_tv).text.toString())
        // End on day 21 at hour 17, after the start.
        pick(R.id.leave_end_time, 21, 17)
        // The second leave type, which the list later shows as leavetype 2.
        ApiLogin.tap(form.findViewById<android.view.View>(R.id.leave_type_2))
        ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
        // Saving without a reason only toasts.
        assertEquals(form.getString(R.string.publish_ask_leave_reason), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        form.findViewById<android.widget.EditText>(R.id.leave_edit).setText("A cold")
        // the approver comes from the picker: the child's class teacher
        ApiLogin.tap(form.findViewById<android.view.View>(R.id.leave_select_approval))
        // The approver row starts SelectApprovalActivity, which is built from its intent.
        val picker = Robolectric.buildActivity(SelectApprovalActivity::class.java, StartedActivities.next()!!).setup().get()
        val approvers = picker.findViewById<android.widget.ListView>(R.id.approval_list)
        ApiLogin.idleUntil { approvers.adapter.count > 0 }
        assertFalse(picker.findViewById<android.view.View>(R.id.no_data).isShown) // "No data" only when there is none
        // Picks the first approver and sets the picker's result.
        ApiLogin.tapRow(approvers, 0)
        // Delivers the picker's result to the form under request code 258. This is how the chosen
        // approver reaches the form's approver row.
        ApiLogin.deliverResult(form, 258, picker)
        assertEquals("Li Hua", form.findViewById<android.widget.TextView>(R.id.leave_select_approval_tv).text.toString())
        ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
        // With every field filled, saving finishes the form.
        ApiLogin.idleUntil { form.isFinishing }
        // A new list page, so the leave is read back from the server.
        val again = Robolectric.buildActivity(AskForLeaveActivity::class.java, sent { AskForLeaveActivity.launch(it) }).setup().get()
        val leaves = again.findViewById<android.widget.ListView>(R.id.leave_list)
        ApiLogin.idleUntil { rowsShown(leaves) > 0 }
        val leave = leaves.adapter.getItem(leaves.headerViewsCount) as AskForLeaveModel
        // The stored leave: the picked times, the chosen type, the reason, the approver and the
        // parent's child.
        assertEquals(listOf("2026-12-21 08:00", "2026-12-21 17:00", 2, "A cold", "Li Hua", "Wang Xiaoming"),
            listOf(leave.starttime, leave.endtime, leave.leavetype, leave.reason, leave.approvalname, leave.leavestuname))
        // the asker takes it back from its detail page: the list shows it being cancelled
        val detail = Robolectric.buildActivity(AskForLeaveDetailActivity::class.java, sent { AskForLeaveDetailActivity.launch(it, leave) }).setup().get()
        ApiLogin.tap(detail.findViewById<android.view.View>(R.id.revocation))
        ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
        // The revoke button hides once the server has taken the cancellation.
        ApiLogin.idleUntil { detail.findViewById<android.view.View>(R.id.revocation).visibility == android.view.View.GONE }
        val after = Robolectric.buildActivity(AskForLeaveActivity::class.java, sent { AskForLeaveActivity.launch(it) }).setup().get()
        val rows = after.findViewById<android.widget.ListView>(R.id.leave_list)
        ApiLogin.idleUntil { rowsShown(rows) > 0 }
        // On the next list, the leave's cancelstate reads "1".
        assertEquals("1", (rows.adapter.getItem(rows.headerViewsCount) as AskForLeaveModel).cancelstate)

        val cookbook = Robolectric.buildActivity(CookbookActivity::class.java, sent { CookbookActivity.launch(it) }).setup().get()
        val monday = cookbook.findViewById<android.widget.RadioButton>(R.id.mon)
        // The list and its empty view are read after the answers below have come.
        val dishes = cookbook.findViewById<android.widget.ListView>(R.id.cook_listview)
        val noData = cookbook.findViewById<android.view.View>(R.id.no_data)
        // the page's answers come in any order and each shows its day: the opening ones first, then Monday's;
        // the first menu shown may take the page back to the day it loaded last (isReturnToday), then Monday again
        ApiLogin.answered()
        // Taps Monday only while it is unchecked, each time followed by ApiLogin.answered(). A
        // page that jumps back after the first tap therefore gets one more tap.
        repeat(2) { if (!monday.isChecked) { ApiLogin.tap(monday); ApiLogin.answered() } }
        var drawn = false
        // drawn keeps the predicate's last result, so the assertion reports the final state.
        // rowsDrawn counts only the children drawn whole.
        ApiLogin.idleUntil { drawn = dishes.isShown && rowsDrawn(dishes) > 0; drawn }
        assertTrue(drawn)
        assertEquals("Millet porridge, steamed egg", (dishes.adapter.getItem(dishes.headerViewsCount) as com.renvivo.parents.data.Contt).descript)
    }

    @Test
    fun theClassTeacherApprovesAParentsLeaveFromItsListAndTheFamilySeesItApproved() {
        networkUp(host)
        var asked = -1
        // Sends the parent's leave directly through PublishLeaveController with request code 259
        // and the form's fields, the approver's id included.
        com.renvivo.parents.controller.PublishLeaveController().apply {
            init(RenvivoAppction.getDataInitConfig(), com.renvivo.parents.http.RenvivoHandler(android.os.Handler.Callback { asked = it.arg1; true }))
        }.contentRequest(259, hashMapOf("approvaluserid" to "3001", "starttime" to "2026-12-16 08:00", "endtime" to "2026-12-16 17:00", "reason" to "A cold", "leavetype" to "1"))
        ApiLogin.idleUntil { asked != -1 }
        // A reply code of 0 means the server took the leave.
        assertEquals(0, asked)
        teacherLogin()
        try {
            // the leave waiting on the teacher opens its approval page, which passes it
            val list = Robolectric.buildActivity(VacateActivity::class.java, sent { VacateActivity.launch(it) }).setup().get()
            val rows = list.findViewById<android.widget.ListView>(R.id.list)
            ApiLogin.idleUntil { rowsShown(rows) > 0 }
            // The first data row opens the approval page, which is built from the intent it sent.
            ApiLogin.tapRow(rows, rows.headerViewsCount)
            val approval = Robolectric.buildActivity(ApprovalVacateTtoS::class.java, StartedActivities.next()!!).setup().get()
            // The reason is shown inside the page's formatted cause string.
            assertEquals(approval.getString(R.string.approval_vacate_cause, "A cold"), approval.findViewById<android.widget.TextView>(R.id.leave_reason).text.toString())
            ApiLogin.tap(approval.findViewById<android.view.View>(R.id.bottom_pass))
            // Passing finishes the approval page.
            ApiLogin.idleUntil { approval.isFinishing }
        } finally {
            RenvivoAppction.isParentApp = true
        }
        val config = DataInitConfig.getDataInitConfig(RenvivoAppction.getApplication())
        val before = config.loginData?.sessionid
        // The teacher's login replaced the session, so the parent logs in again before reading the
        // list.
        LoginUtil(host).login("+86", "13800000002", "123456", null)
        ApiLogin.idleUntil { config.loginData?.sessionid.let { !it.isNullOrEmpty() && it != before } }
        val leaves = Robolectric.buildActivity(AskForLeaveActivity::class.java, sent { AskForLeaveActivity.launch(it) }).setup().get().findViewById<android.widget.ListView>(R.id.leave_list)
        ApiLogin.idleUntil { rowsShown(leaves) > 0 }
        // The leave's state reads 1 once it has been passed.
        assertEquals(1, (leaves.adapter.getItem(leaves.headerViewsCount) as AskForLeaveModel).state)
    }

    @Test
    fun theClassAlbumShowsThePhotoOfAMomentPostedToTheClass() {
        var code = -1
        // The controller that posts a moment. Its reply's arg1 goes to code.
        val publish = com.renvivo.parents.controller.PublishDynamicController()
        publish.init(RenvivoAppction.getDataInitConfig(), com.renvivo.parents.http.RenvivoHandler(object : com.renvivo.parents.http.RenvivoHandler.Callback {
            override fun callbackMessages(msg: android.os.Message): Boolean { code = msg.arg1; return true }
        }))
        publish.contentRequest(1, "2001", 1, "${server.baseUrl().trimEnd('/')}/files/planting.jpg", "Planting day")
        ApiLogin.idleUntil { code != -1 }
        // 0 means the server kept the moment.
        assertEquals(0, code)
        val album = Robolectric.buildActivity(ClassPhotosVideoActivity::class.java, intent(ClassPhotosVideoActivity::class.java)).setup().get()
        val days = album.findViewById<android.widget.ListView>(R.id.class_photos_list)
        ApiLogin.idleUntil { rowsShown(days) > 0 }
        val day = days.adapter.getItem(days.headerViewsCount) as com.renvivo.parents.data.ClassPhotoModel
        // The day's only image is the posted photo URL.
        assertEquals("${server.baseUrl().trimEnd('/')}/files/planting.jpg", day.imageList.single().imageurl)
        // the older class album page lists the day too
        networkUp(host)
        val older = Robolectric.buildActivity(ClassPhotosActivity::class.java, intent(ClassPhotosActivity::class.java)).setup().get()
        // Advances the looper clock past the list's delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)) // the list starts loading after 500 ms
        val olderDays = older.findViewById<android.widget.ListView>(R.id.class_photos_list)
        ApiLogin.idleUntil { rowsShown(olderDays) > 0 }
        // The older page's first day carries the same photo URL.
        assertEquals(day.imageList.single().imageurl, (olderDays.adapter.getItem(olderDays.headerViewsCount) as com.renvivo.parents.data.ClassPhotoModel).imageList.single().imageurl)
    }

    @Test
    fun aParentAddedUnderAFreeRelationIsRefusedWithoutAMobileAndTakesThatRelation() {
        // Opened for a child's name and id, as its launch helper takes them.
        val form = Robolectric.buildActivity(AddParentActivity::class.java, sent { AddParentActivity.launch(it, "Wang Xiaoming", "5001") }).setup().get()
        val role = form.findViewById<android.widget.TextView>(R.id.roleTxt)
        // the child's mother and father are taken
        ApiLogin.idleUntil { role.text.isNotEmpty() }
        // The relation text fills in once the child's family arrives. Mother and father are taken,
        // so the first free relation is offered.
        assertEquals("Grandfather", role.text.toString())
        ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
        // Saving with no mobile only toasts.
        assertEquals(form.getString(R.string.add_user_phone_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        form.findViewById<android.widget.EditText>(R.id.phoneNum).setText("13800000005")
        ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
        // With a mobile, the form saves and finishes.
        ApiLogin.idleUntil { form.isFinishing }
        // A new form for the same child.
        val again = Robolectric.buildActivity(AddParentActivity::class.java, sent { AddParentActivity.launch(it, "Wang Xiaoming", "5001") }).setup().get()
        val next = again.findViewById<android.widget.TextView>(R.id.roleTxt)
        ApiLogin.idleUntil { next.text.isNotEmpty() }
        // The relation just used is taken now, so the next free one is offered.
        assertEquals("Grandmother", next.text.toString())
    }

    @Test
    fun theContactsTabAndTheBabyStarsShowTheChildsClass() {
        val page = Robolectric.buildActivity(TeacherContactsActivity::class.java, sent { TeacherContactsActivity.launch(it) }).setup().get()
        val groups = page.findViewById<android.widget.ListView>(R.id.contact_tl_list)
        ApiLogin.idleUntil { rowsShown(groups) > 0 }
        val group = groups.adapter.getItem(groups.headerViewsCount) as com.renvivo.parents.data.NewContastModel
        // The child's class group, with one member.
        assertEquals(listOf("Sprout Class", 1), listOf(group.typeDesc, group.size))
        // the home tab's baby stars and the class's baby star page: its only child
        val home = Robolectric.buildActivity(com.renvivo.parents.FrameActivity::class.java, frame).setup().get()
        val first = home.findViewById<android.widget.TextView>(R.id.iv_baby_star_nick_one)
        // The home tab's first baby star shows the child once the server answers.
        ApiLogin.idleUntil { first.text.toString() == "Wang Xiaoming" }
        assertEquals("Wang Xiaoming", first.text.toString())
        val stars = Robolectric.buildActivity(BabyStarRankActivity::class.java, sent { BabyStarRankActivity.launch(it) }).setup().get()
        val name = stars.findViewById<android.widget.TextView>(R.id.tv_baby_name)
        ApiLogin.idleUntil { name.text.toString() == "Wang Xiaoming" }
        assertEquals("Wang Xiaoming", name.text.toString())
        // each family in one row: its place, photo, name and flowers side by side
        val row = stars.findViewById<android.view.ViewGroup>(R.id.listView).getChildAt(0)
        // Reads each view's top on screen. With a row 100 px high, tops of 10, 12, 30 and 15 pass
        // because 30 < 10 + 50, while a view stacked below at 110 would fail.
        val tops = intArrayOf(R.id.tv_num, R.id.iv_photo, R.id.tv_name, R.id.tv_flower).map { id ->
            IntArray(2).also { row.findViewById<android.view.View>(id).getLocationOnScreen(it) }[1] }
        assertTrue("$tops", tops.max() < tops.min() + row.height / 2)
        // no flowers this month; March 2026, picked on the month picker's wheels, lists the child's 3 flowers of March
        val flowers = { stars.findViewById<android.view.ViewGroup>(R.id.listView).getChildAt(0).findViewById<android.widget.TextView>(R.id.tv_flower).text.toString() }
        assertEquals("0", flowers())
        ApiLogin.tap(stars.findViewById(R.id.tv_rank_month))
        // The month row opens a popup window, and its content view holds the wheels.
        val picker = shadowOf(stars.application).latestPopupWindow.contentView
        // Sets the wheel to the index of the displayed text through NumberPicker's private
        // setValueInternal with notify true, so its change listener fires as it would for a
        // scroll. indexOf gives -1 for a text the wheel does not show.
        fun turn(id: Int, text: String) = (picker.findViewById<android.view.ViewGroup>(id).getChildAt(0) as android.widget.NumberPicker).let {
            ReflectionHelpers.callInstanceMethod<Unit>(it, "setValueInternal", ReflectionHelpers.ClassParameter.from(Int::class.java, it.displayedValues.indexOf(text)),
                ReflectionHelpers.ClassParameter.from(Boolean::class.java, true)) }
        // The texts are matched exactly as the wheels display them, trailing characters included.
        turn(R.id.npv_year, "2026-")
        turn(R.id.npv_month, "03 ")
        // Confirms the picked month, and the list reloads for it.
        ApiLogin.tap(picker.findViewById(R.id.tv_yes))
        ApiLogin.idleUntil { flowers() == "3" }
        assertEquals("3", flowers())
        // the title bar the older pages' title helper reads: its Back closes the page
        assertTrue(stars.titleHelp.isTitle)
        ApiLogin.tap(stars.findViewById(R.id.ll_left))
        // Tapping the bar's left area finishes the page.
        assertTrue(stars.isFinishing)
    }

    @Test
    fun theChatGroupsListTheTeamsTheParentIsIn() {
        // the class teacher makes a group with the parent in the app
        ApiLogin.login("13800000001")
        // Runs the suspending API call on the test thread, blocking until the server has made the
        // team. The params name the team and one member with user id, role and student id.
        kotlinx.coroutines.runBlocking {
            com.renvivo.app.app.network.apiService.createTeam(com.renvivo.app.app.ext.createParams("teamName" to "Sprout families",
                "members" to listOf(mapOf("userId" to "4001", "userRole" to 3, "studentId" to "5001"))))
        }
        val page = Robolectric.buildActivity(ChatGroupContactActivity::class.java, sent { ChatGroupContactActivity.launch(it) }).setup().get()
        ApiLogin.idleUntil { page.adapter.itemCount > 0 }
        // All groups are listed, and their names must be exactly the one team.
        assertEquals(listOf("Sprout families"), (0 until page.adapter.itemCount).map { page.adapter.getItem(it).groupName })
    }

    /** The class teacher 13800000001 logs in on the teachers' build (isParentApp false until the test sets it back). */
    private fun teacherLogin() {
        // Set before the login, so LoginUtil logs in as the staff build. Every caller in this
        // class restores it in finally.
        RenvivoAppction.isParentApp = false
        val config = DataInitConfig.getDataInitConfig(RenvivoAppction.getApplication())
        // the older state outlives a test: wait for this server's session, not the last test's
        val before = config.teacherLoginData?.sessionid
        LoginUtil(host).login("+86", "13800000001", "123456", null)
        ApiLogin.idleUntil { config.teacherLoginData?.sessionid.let { !it.isNullOrEmpty() && it != before } }
        // Drops any pages the login started, so the next sent takes its own intent.
        while (StartedActivities.next() != null) Unit
    }

    @Test
    fun aFamilyAsksToJoinTheClassAndTheClassTeacherLetsItIn() {
        val config = DataInitConfig.getDataInitConfig(RenvivoAppction.getApplication())
        // the join pages' request of a new family
        var asked = -1
        // Sends the request a new family makes, with a request code, mobile, password, the child's
        // data and a country code.
        com.renvivo.parents.controller.JoinClassAddController().apply {
            init(config, com.renvivo.parents.http.RenvivoHandler(android.os.Handler.Callback { asked = it.arg1; true }))
        }.contentRequest(329, "13800000007", "123456", com.renvivo.parents.data.JoinClassStudentData().apply {
            schoolId = "1001"; classId = "2001"; studentName = "Zhao Xiaoyu"; sex = "2"; birthday = "2021-03-01"; relation = "2" }, "+86")
        ApiLogin.idleUntil { asked != -1 }
        // 0 means the server took the request.
        assertEquals(0, asked)
        teacherLogin()
        try {
            // The join requests page, built from its launch helper's intent.
            val page = Robolectric.buildActivity(CheckJoinClassActivity::class.java, sent { CheckJoinClassActivity.launch(it) }).setup().get()
            ApiLogin.idleUntil { page.adapter.count > 0 }
            val ask = page.adapter.getItem(0) as com.renvivo.parents.data.CheckJoinClassModel
            // The pending request shows the child's name, the class and a verified value of 2.
            assertEquals(listOf("Zhao Xiaoyu", "Sprout Class", 2), listOf(ask.name, ask.className, ask.verified))
            // the search page finds it by the child's name
            val search = Robolectric.buildActivity(CheckJoinClassSearchActivity::class.java, sent { CheckJoinClassSearchActivity.launch(it) }).setup().get()
            // Searches for part of the child's name through the keyboard's search action.
            search.findViewById<android.widget.EditText>(R.id.search_edit).apply { setText("Zhao") }.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
            ApiLogin.idleUntil { search.adapter.count > 0 }
            assertEquals("Zhao Xiaoyu", (search.adapter.getItem(0) as com.renvivo.parents.data.CheckJoinClassModel).name)
            // the row's Agree lets the family in
            ApiLogin.click(ApiLogin.find(page.findViewById(R.id.list_view)) { it.id == R.id.agree_btn }.first())
            // Agreeing turns the row's verified value to 1.
            ApiLogin.idleUntil { (page.adapter.getItem(0) as com.renvivo.parents.data.CheckJoinClassModel).verified == 1 }
            assertEquals(1, (page.adapter.getItem(0) as com.renvivo.parents.data.CheckJoinClassModel).verified)
        } finally {
            RenvivoAppction.isParentApp = true
        }
        // the family logs in and finds its child in the class
        LoginUtil(host).login("+86", "13800000007", "123456", null)
        // The new family's login puts its child into the config's students.
        ApiLogin.idleUntil { config.students.any { it.name == "Zhao Xiaoyu" } }
        // single(): the new family has only this child.
        assertEquals("Zhao Xiaoyu", config.students.single().name)
    }

    @Test
    fun theMeTabCountsTheFamilyAndALeaderFollowsTheSchoolsActivationAndRankings() {
        val home = Robolectric.buildActivity(com.renvivo.parents.FrameActivity::class.java, frame).setup().get()
        // Taps the bottom tab tagged for the me fragment, then idles so the tab is shown.
        ApiLogin.tap(home.findViewById<android.view.View>(R.id.bottom_tabs).findViewWithTag<android.view.View>(com.renvivo.parents.utils.FragmentUtil.TAG_MY_FRAGMENT))
        shadowOf(Looper.getMainLooper()).idle()
        val family = home.findViewById<android.widget.TextView>(R.id.tvFriendsAndRelatives)
        // the child's mother and father
        ApiLogin.idleUntil { family.text.toString() == home.getString(R.string.own_parent_set_family, "2") }
        assertEquals(home.getString(R.string.own_parent_set_family, "2"), family.text.toString())
        // the flower shop's hot products it recommends (point_product_hotList)
        val product = home.findViewById<android.widget.TextView>(R.id.tvFirstDesc)
        // The first recommended product's description.
        ApiLogin.idleUntil { product.text.toString() == "Picture book" }
        assertEquals("Picture book", product.text.toString())
        teacherLogin()
        try {
            // the child's family has logged in: the school's one child is activated
            val rate = Robolectric.buildActivity(ActivationRateActivity::class.java, sent { ActivationRateActivity.launch(it) }).setup().get()
            // The fragment whose arguments carry type 0. first{} throws if it is missing.
            val activated = rate.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.ActivationRateFragment>().first { it.arguments?.getInt("type") == 0 }
            // tvNum is a private view of the fragment.
            val num = org.robolectric.util.ReflectionHelpers.getField<android.widget.TextView>(activated, "tvNum")
            ApiLogin.idleUntil { num.text.toString() == "1" }
            assertEquals("1", num.text.toString())
            // The class ranking adapter is read as soon as the count shows, and its first row is
            // the child's class.
            val classes = org.robolectric.util.ReflectionHelpers.getField<com.renvivo.parents.adpater.ActivationRateRankAdapter>(activated, "activationRateRankAdapter")
            assertEquals("Sprout Class", classes.getItem(0).class_name)
            // the month's rankings of the school's children and classes
            val ranks = Robolectric.buildActivity(ActiveRankingActivity::class.java, sent { ActiveRankingActivity.launch(it) }).setup().get()
            // Each ranking's adapter is a private field of the only fragment of its kind.
            val babies = org.robolectric.util.ReflectionHelpers.getField<com.renvivo.parents.adpater.BabyActivationRateAdapter>(
                ranks.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.BabyActiveRankingFragment>().single(), "babyActivationRateAdapter")
            ApiLogin.idleUntil { babies.itemCount > 0 }
            assertEquals("Wang Xiaoming", babies.getItem(0).student_name)
            val byClass = org.robolectric.util.ReflectionHelpers.getField<com.renvivo.parents.adpater.ClassActivationRateAdapter>(
                ranks.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.ClassActiveRankingFragment>().single(), "classActivationRateAdapter")
            ApiLogin.idleUntil { byClass.itemCount > 0 }
            assertEquals(listOf("Sprout Class", "Li Hua"), listOf(byClass.getItem(0).class_name, byClass.getItem(0).teacher_name))
            val teachers = org.robolectric.util.ReflectionHelpers.getField<com.renvivo.parents.adpater.TeacherActivationRateAdapter>(
                ranks.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.TeacherActiveRankingFragment>().single(), "teacherActivationRateAdapter")
            ApiLogin.idleUntil { teachers.itemCount > 0 }
            // Sorted, so the adapter's order does not matter. Both teachers of the school are
            // listed.
            assertEquals(listOf("Li Hua", "Zhou Min"), (0 until teachers.itemCount).map { teachers.getItem(it).teacher_name }.sorted())
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }

    @Test
    fun aTeacherFollowsAnEnrolmentApplicationWithAVisitNeedingItsText() {
        teacherLogin()
        try {
            // the applications page (nothing in the tree starts it) lists the school's waiting one
            networkUp(host)
            // Built with no extras, as an explicit intent to the page.
            val list = Robolectric.buildActivity(ApplyListActivity::class.java, intent(ApplyListActivity::class.java)).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)) // the list starts loading after 500 ms
            // The pending tab's fragment is a field of the activity, and its list is private, so
            // it is read by reflection.
            val rows = org.robolectric.util.ReflectionHelpers.getField<android.widget.ListView>(list.mApplyPendingFragment, "mListView")
            ApiLogin.idleUntil { rowsShown(rows) > 0 }
            assertEquals("Chen Yu", (rows.adapter.getItem(rows.headerViewsCount) as ApplyModel).name)
            ApiLogin.tapRow(rows, rows.headerViewsCount)
            // Keeps the controller, so the detail page can be paused and resumed later.
            val detail = Robolectric.buildActivity(ApplyDetailActivity::class.java, StartedActivities.next()!!).setup()
            // The add button starts the visit form.
            ApiLogin.tap(detail.get().findViewById<android.view.View>(R.id.add))
            val visit = Robolectric.buildActivity(ApplyRecodAddActivity::class.java, StartedActivities.next()!!).setup().get()
            ApiLogin.tap(visit.findViewById<android.view.View>(R.id.title_right))
            // Saving an empty visit only toasts.
            assertEquals(visit.getString(R.string.visit_list_content_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            visit.findViewById<android.widget.EditText>(R.id.submit_job_content).setText("Came to see the classes with her mother")
            ApiLogin.tap(visit.findViewById<android.view.View>(R.id.title_right))
            // With text, the visit saves and the form finishes.
            ApiLogin.idleUntil { visit.isFinishing }
            // back on the application, its visits load again
            detail.pause().resume()
            // The list is read after the resume, which asks for the visits again.
            val visits = detail.get().findViewById<android.widget.ListView>(R.id.record_list)
            ApiLogin.idleUntil { rowsShown(visits) > 0 }
            assertEquals("Came to see the classes with her mother",
                (visits.adapter.getItem(visits.headerViewsCount) as com.renvivo.parents.data.ApplyRecordModel).content)
            // followed up, it lists among those followed
            ApiLogin.tap(detail.get().findViewById<android.view.View>(R.id.apply_state_following))
            // Marking the application as followed finishes the detail page.
            ApiLogin.idleUntil { detail.get().isFinishing }
            val again = Robolectric.buildActivity(ApplyListActivity::class.java, intent(ApplyListActivity::class.java)).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
            // The following tab's fragment is also an activity field, and its list is private.
            val followed = org.robolectric.util.ReflectionHelpers.getField<android.widget.ListView>(again.mApplyFollowingFragment, "mListView")
            ApiLogin.idleUntil { rowsShown(followed) > 0 }
            assertEquals("Chen Yu", (followed.adapter.getItem(followed.headerViewsCount) as ApplyModel).name)
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }

    @Test
    fun theApplicationsStayListedWhenTheirRefreshFails() {
        teacherLogin()
        try {
            networkUp(host)
            val list = Robolectric.buildActivity(ApplyListActivity::class.java, intent(ApplyListActivity::class.java)).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)) // the list starts loading after 500 ms
            // The list's own type exposes startRun, the refresh that a pull starts.
            val rows = ReflectionHelpers.getField<com.renvivo.parents.view.PulldownableListView>(list.mApplyPendingFragment, "mListView")
            ApiLogin.idleUntil { rowsShown(rows) > 0 }
            // The row count before the refresh.
            val shown = rowsShown(rows)
            // pulled down while the server can't be reached
            server.stop()
            // Starts the refresh while the server is stopped, so its request cannot be answered.
            rows.startRun()
            ApiLogin.answered()
            // The rows shown before the failed refresh are still shown.
            assertEquals(shown, rowsShown(rows))
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }

    @Test
    fun aTeacherSignsInAnAbsentChildWhoCountsOnEachAttendancePageAndTheTeachersOwnDayListsItsGate() {
        teacherLogin()
        try {
            val page = Robolectric.buildActivity(AttendanceTLookS::class.java, sent { AttendanceTLookS.launch(it) }).setup().get()
            val absent = page.findViewById<android.widget.GridView>(R.id.student_grid)
            // Waits for the absent children's grid to fill.
            ApiLogin.idleUntil { absent.adapter.count > 0 }
            assertEquals("Wang Xiaoming", (absent.adapter.getItem(0) as com.renvivo.parents.data.StudentModel).name)
            // Exactly one child cell is drawn whole in the grid.
            assertEquals(1, rowsDrawn(absent))
            // signing in takes a picked child
            val signIn = page.findViewById<android.view.View>(R.id.retroactive_button)
            // The sign-in button stays disabled until a child is picked.
            assertEquals(false, signIn.isEnabled)
            ApiLogin.tapRow(absent, 0)
            ApiLogin.tap(signIn)
            // Signing in asks for confirmation, and its OK sends it.
            ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
            // The signed-in child leaves the absent grid.
            ApiLogin.idleUntil { absent.adapter.count == 0 }
            assertEquals(0, absent.adapter.count)

            val school = Robolectric.buildActivity(AttendanceSchool::class.java, sent { AttendanceSchool.launch(it) }).setup().get()
            val classes = school.findViewById<android.widget.ListView>(R.id.count_class_list)
            ApiLogin.idleUntil { classes.adapter.count > 0 }
            val sprout = classes.adapter.getItem(0) as com.renvivo.parents.data.SchoolCountModel.ClassCount
            // The class row counts one arrived child and none absent.
            assertEquals(listOf("Sprout Class", "1", "0"), listOf(sprout.classname, sprout.arrive, sprout.noarrive))
            // The school's day figure as the page shows it.
            assertEquals("100", school.findViewById<android.widget.TextView>(R.id.day_num).text.toString())
            // its class row opens the class's day, which lists the child among those who came
            ApiLogin.tapRow(classes, 0)
            // Tapping the class row starts the class's day page.
            val day = Robolectric.buildActivity(AttendanceClass::class.java, StartedActivities.next()!!).setup().get()
            val came = day.findViewById<android.widget.ListView>(R.id.count_arrived_list)
            // Position 0 is the list's head row, which the test below relies on, so the child sits
            // at position 1.
            ApiLogin.idleUntil { came.adapter.count > 1 }
            assertEquals("Wang Xiaoming", (came.adapter.getItem(1) as com.renvivo.parents.data.StudentModel).name)
            // its row opens the child's month: the day counts and lists its sign-in
            ApiLogin.tapRow(came, 1)
            // The child's row starts its month's history page.
            val history = Robolectric.buildActivity(AttendanceHistoryActivity::class.java, StartedActivities.next()!!).setup().get()
            // The day count is a private view, reached by reflection.
            val days = org.robolectric.util.ReflectionHelpers.getField<android.widget.TextView>(history, "attendencehistoryday")
            val records = history.findViewById<android.widget.ListView>(R.id.attendence_history_list)
            // Waits for both the day count and a record row.
            ApiLogin.idleUntil { days.text.toString() == "1" && rowsShown(records) > 0 }
            assertEquals("Wang Xiaoming", (records.adapter.getItem(records.headerViewsCount) as com.renvivo.parents.data.AttendanceForStudentModel).studentname)
            // the teacher's own attendance lists the gate it passed
            okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url("${server.baseUrl()}turnstile/open")
                .post("""{"userId":"3001","mid":"gate-1"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
            // The gate pass above was posted straight to the server's turnstile endpoint with
            // OkHttp, and its response was closed. The personal page below sends only while a
            // network is up.
            networkUp(host)
            val own = Robolectric.buildActivity(AttendancePersonalActivity::class.java, sent { AttendancePersonalActivity.launch(it) }).setup().get()
            val passes = own.findViewById<android.widget.ListView>(R.id.attendence_list)
            ApiLogin.idleUntil { rowsShown(passes) > 0 }
            // The teacher's own record shows the teacher's name.
            assertEquals("Li Hua", (passes.adapter.getItem(passes.headerViewsCount) as com.renvivo.parents.data.AttendanceForTeacherModel).teachername)
            // the pick-up page's chooser offers the class's children
            val choose = Robolectric.buildActivity(ChooseStudentActivity::class.java, intent(ChooseStudentActivity::class.java)).setup().get()
            val children = choose.findViewById<android.widget.GridView>(R.id.choose_student_grid)
            ApiLogin.idleUntil { children.adapter.count > 0 }
            assertEquals("Wang Xiaoming", (children.adapter.getItem(0) as com.renvivo.parents.data.StudentModel).name)
            // the class chooser offers the teacher's classes of its login
            val mine = Robolectric.buildActivity(ChooseClassActivity::class.java, intent(ChooseClassActivity::class.java)).setup().get().findViewById<android.widget.GridView>(R.id.gridView)
            assertEquals("Sprout Class", (mine.adapter.getItem(0) as com.renvivo.parents.data.ClassData).name)
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }

    @Test
    fun theHeadRowOfAClassDaysListOpensNoChildsMonth() {
        teacherLogin()
        try {
            val day = Robolectric.buildActivity(AttendanceClass::class.java, sent { AttendanceClass.launch(it, "Sprout Class", "2001", "2026-12-15") }).setup().get()
            val absent = day.findViewById<android.widget.ListView>(R.id.count_unarrived_list)
            // Waits for the absent list to fill.
            ApiLogin.idleUntil { absent.adapter.count > 0 }
            // Position 0 is the head row, not a child.
            ApiLogin.tapRow(absent, 0)
            // Tapping the head row started no page.
            assertEquals(null, StartedActivities.next())
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }

    @Test
    fun aLeaderPassesAClassActivityWaitingForReviewAndFamiliesThenSeeIt() {
        teacherLogin()
        try {
            networkUp(host)
            // Opened at tab 0 through the launch helper.
            val page = Robolectric.buildActivity(ClassActivitysActivity::class.java, sent { ClassActivitysActivity.launch(it, 0) }).setup().get()
            // The page holds exactly one review fragment.
            val review = page.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.ClassActivitysCheckFragment>().single()
            val rows = review.requireView().findViewById<android.widget.ListView>(R.id.homework_list)
            ApiLogin.idleUntil { rowsShown(rows) > 0 }
            assertEquals("Autumn outing", (rows.adapter.getItem(rows.headerViewsCount) as ActivitesModel).name)
            // ticked and passed, it leaves the waiting list
            ApiLogin.tap(ApiLogin.row(rows, rows.headerViewsCount).findViewById<android.view.View>(R.id.btn_select))
            // The pass button sits in the fragment's own view.
            ApiLogin.tap(review.requireView().findViewById<android.view.View>(R.id.check_btn_pass))
            // Passing asks for confirmation, and its OK sends it.
            ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
            // The passed activity leaves the waiting list.
            ApiLogin.idleUntil { rowsShown(rows) == 0 }
            assertEquals(0, rowsShown(rows))
        } finally {
            RenvivoAppction.isParentApp = true
        }
        // the class's families find it in their list
        val list = Robolectric.buildActivity(ClassActivitysActivity::class.java, sent { ClassActivitysActivity.launch(it, 0) }).setup().get()
        // After the restore, the families' page shows the passed fragment.
        val passed = list.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.ClassActivitysPassedFragment>().single()
        val shown = passed.requireView().findViewById<android.widget.ListView>(R.id.homework_list)
        ApiLogin.idleUntil { rowsShown(shown) > 0 }
        assertEquals("Autumn outing", (shown.adapter.getItem(shown.headerViewsCount) as ActivitesModel).name)
        // its row opens the activity's page
        ApiLogin.tapRow(shown, shown.headerViewsCount)
        // The row starts the activity's information page.
        val info = Robolectric.buildActivity(ActivitiesInfoActivity::class.java, StartedActivities.next()!!).setup().get()
        assertEquals("Autumn outing", info.findViewById<android.widget.TextView>(R.id.txtTitle).text.toString())
        // whose title button shares it
        ApiLogin.tap(info.findViewById(R.id.title_right))
        // The title's right button starts the share page.
        assertEquals(ShareDialogActivity::class.java.name, StartedActivities.next()!!.component!!.className)
    }

    @Test
    fun aTeacherPublishesAClassActivityFromTheListsPublishEntryAndFamiliesSeeIt() {
        teacherLogin()
        try {
            networkUp(host)
            // The controller is kept, so each pass of the loop reads the current activity through
            // get().
            val page = Robolectric.buildActivity(ClassActivitysActivity::class.java, sent { ClassActivitysActivity.launch(it, 0) }).setup()
            // Publishes two activities in turn, with the same content and people count.
            for (title in listOf("Pumpkin carving", "Kite day")) {
                ApiLogin.click(page.get().findViewById(R.id.right_ll))
                // The list's publish entry starts the form, which is built from its intent.
                val form = Robolectric.buildActivity(PublishSchoolExercisesActivity::class.java, StartedActivities.next()!!).setup().get()
                form.findViewById<android.widget.EditText>(R.id.text_exercises_title).setText(title)
                form.findViewById<android.widget.EditText>(R.id.text_exercises_content).setText("Bring a small pumpkin")
                form.findViewById<android.widget.EditText>(R.id.text_exercises_fillpeoplecount).setText("10")
                // the class row's chooser keeps the list's class
                ApiLogin.click(form.findViewById(R.id.choose_grade_layout))
                // Pressing OK without turning the chooser keeps the class that the list page
                // passed.
                ApiLogin.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok))
                assertEquals("Sprout Class", form.findViewById<android.widget.TextView>(R.id.choose_grade).text.toString())
                ApiLogin.click(form.findViewById(R.id.title_right))
                // Saving finishes the form.
                ApiLogin.idleUntil { form.isFinishing }
            }
        } finally {
            RenvivoAppction.isParentApp = true
            ClassActivitysActivity.isToPassed = false // the list's next resume would take it; static, it would outlive the test
        }
        val list = Robolectric.buildActivity(ClassActivitysActivity::class.java, sent { ClassActivitysActivity.launch(it, 0) }).setup().get()
        val shown = list.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.ClassActivitysPassedFragment>().single()
            .requireView().findViewById<android.widget.ListView>(R.id.homework_list)
        ApiLogin.idleUntil { rowsShown(shown) > 0 }
        ApiLogin.answered() // the reopened list asks for its first page twice (its start and the publish's refresh): each activity shows once
        // Newest first: the activity published second comes first, and each is listed once.
        assertEquals(listOf("Kite day", "Pumpkin carving"), (0 until rowsShown(shown)).map { (shown.adapter.getItem(shown.headerViewsCount + it) as ActivitesModel).name })
    }

    @Test
    fun aTeachersNameAddressSignatureAndPasswordFormsRefuseEmptyFieldsAndKeepFilledOnes() {
        teacherLogin()
        try {
            networkUp(host)
            // Idles before reading, so posted toasts are shown.
            val toast = { shadowOf(Looper.getMainLooper()).idle(); org.robolectric.shadows.ShadowToast.getTextOfLatestToast() }
            /** Fills [edit] of the form [launch] opens with [value] and saves it. */
            fun <T : Activity> save(cls: Class<T>, launch: (Activity) -> Unit, edit: Int, value: String): T =
                Robolectric.buildActivity(cls, sent(launch)).setup().get().also {
                    // Overwrites the field with the given value, an empty string included.
                    it.findViewById<android.widget.EditText>(edit).setText(value)
                    // Every form saves from its title bar's right button.
                    ApiLogin.tap(it.findViewById<android.view.View>(R.id.title_right))
                }
            // An empty nickname is refused with its own toast.
            val name = save(ChangeNicknameActivity::class.java, { ChangeNicknameActivity.launch(it) }, R.id.nickname_edit, "")
            assertEquals(name.getString(R.string.title_change_nick), toast())
            val address = save(ChangeAddressActivity::class.java, { ChangeAddressActivity.launch(it) }, R.id.address_edit, "")
            assertEquals(address.getString(R.string.change_address_input_address), toast())
            // The password form is kept open and reused at the end of the test.
            val password = save(ChangePassActivity::class.java, { ChangePassActivity.launch(it) }, R.id.old_pass_edit, "")
            assertEquals(password.getString(R.string.change_pwd_intput_old_pwd), toast())
            // listOf builds all three saves in order before the loop waits on any of them.
            for (form in listOf(save(ChangeNicknameActivity::class.java, { ChangeNicknameActivity.launch(it) }, R.id.nickname_edit, "Li Hualan"),
                save(ChangeAddressActivity::class.java, { ChangeAddressActivity.launch(it) }, R.id.address_edit, "2 River Road"),
                save(ChangeSignatureActivity::class.java, { ChangeSignatureActivity.launch(it) }, R.id.signature_edit, "Every child shines"))) {
                ApiLogin.idleUntil { form.isFinishing }
                // A form that is not finishing saved nothing.
                assertTrue("${form.javaClass.simpleName} kept nothing", form.isFinishing)
            }
            // a new login reads them back
            teacherLogin()
            // The config holds the address and signature after the new login.
            val config = DataInitConfig.getDataInitConfig(RenvivoAppction.getApplication())
            // The name is read from a static field of TeacherLoginData. The address and signature
            // come from the config.
            assertEquals(listOf("Li Hualan", "2 River Road", "Every child shines"),
                listOf(com.renvivo.parents.data.TeacherLoginData.name, config.userAddress, config.signature))
            // and its me tab shows the new name
            val frame = Robolectric.buildActivity(com.renvivo.parents.FrameActivity::class.java, Intent(host, com.renvivo.parents.FrameActivity::class.java)).setup().get()
            // Taps the bottom tab tagged for the me fragment.
            ApiLogin.tap(frame.findViewById<android.view.View>(R.id.bottom_tabs).findViewWithTag<android.view.View>(com.renvivo.parents.utils.FragmentUtil.TAG_MY_FRAGMENT))
            shadowOf(Looper.getMainLooper()).idle()
            // The teacher's me fragment is the only OwnTeacherFragment.
            val me = frame.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.OwnTeacherFragment>().single().requireView().findViewById<android.widget.TextView>(R.id.name)
            ApiLogin.idleUntil { me.text.toString() == "Li Hualan" }
            assertEquals("Li Hualan", me.text.toString())
            // the password: the new one twice, then the old one is refused at login and the new one taken
            password.findViewById<android.widget.EditText>(R.id.old_pass_edit).setText("123456")
            password.findViewById<android.widget.EditText>(R.id.new_pass_edit).setText("654321")
            // The confirmation differs from the new password by one digit.
            password.findViewById<android.widget.EditText>(R.id.new_pass_edit2).setText("654322")
            ApiLogin.tap(password.findViewById<android.view.View>(R.id.title_right))
            // A mismatch only toasts.
            assertEquals(password.getString(R.string.change_pwd_disagree), toast())
            // Matching confirmation, so the change goes through.
            password.findViewById<android.widget.EditText>(R.id.new_pass_edit2).setText("654321")
            ApiLogin.tap(password.findViewById<android.view.View>(R.id.title_right))
            ApiLogin.idleUntil { password.isFinishing }
            assertTrue(password.isFinishing)
            // The session held before the login with the new password.
            val before = config.teacherLoginData?.sessionid
            LoginUtil(host).login("+86", "13800000001", "654321", null)
            ApiLogin.idleUntil { config.teacherLoginData?.sessionid.let { !it.isNullOrEmpty() && it != before } }
            // A new session id shows the new password was taken.
            assertNotEquals(before, config.teacherLoginData?.sessionid)
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }

    @Test
    fun aTeacherReportsHiddenTroubleNeedingATitleWhichListsWaitingUntilHandled() {
        teacherLogin()
        try {
            networkUp(host)
            // The management page, built from its launch helper's intent.
            val manage = Robolectric.buildActivity(HiddenTroubleManageActivity::class.java, sent { HiddenTroubleManageActivity.launch(it) }).setup().get()
            ApiLogin.tap(manage.findViewById<android.view.View>(R.id.title_right))
            // Its title's right button starts the report form.
            val form = Robolectric.buildActivity(PublishHiddenTroubleActivity::class.java, StartedActivities.next()!!).setup().get()
            // typed into the form's fields, as a user types
            val (title, description) = listOf(R.id.tv_tiitle, R.id.txtComment).map { form.findViewById<android.widget.EditText>(it) }
            // Both fields are drawn whole before anything is typed.
            assertTrue(shownWhole(title) && shownWhole(description))
            // append edits the field's text the way typing does.
            description.text.append("The gate's hinge is loose")
            ApiLogin.tap(form.findViewById<android.view.View>(R.id.top_right))
            shadowOf(Looper.getMainLooper()).idle()
            // With only the description typed, saving is refused with this toast.
            assertEquals(form.getString(R.string.publish_hidden_trouble_desc), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            title.text.append("Loose gate")
            // with a photo chosen on the picker
            val photo = java.io.File(host.filesDir, "gate.jpg").apply { outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) } }
            val pics = form.findViewById<android.widget.GridView>(R.id.pics_gridview)
            // The grid's first child is its add cell, and it has to be drawn whole.
            assertTrue(shownWhole(pics) && shownWhole(pics.getChildAt(0))) // its add cell
            ApiLogin.tapRow(pics, 0)
            // Tapping the add cell starts the picker. Its intent gets add_result with the photo's
            // path, as if the photo had been picked on the picker.
            val picker = Robolectric.buildActivity(MultiImageSelectorActivity2::class.java, StartedActivities.next()!!.putStringArrayListExtra("add_result", arrayListOf(photo.path))).setup().get()
            // Confirming sets the picker's result with the chosen path.
            ApiLogin.tap(picker.findViewById<android.view.View>(R.id.confirm))
            // Delivers that result to the form under request code 3333, so the photo reaches the
            // form.
            ApiLogin.deliverResult(form, 3333, picker)
            Thread.sleep(1600) // the title bar drops a click within 1.5 s (of the wall clock) of the last
            ApiLogin.tap(form.findViewById<android.view.View>(R.id.top_right))
            // With title and photo, saving finishes the form.
            ApiLogin.idleUntil { form.isFinishing }
            // the page it was opened from lists it at once, its title and reporter on its row
            ApiLogin.deliverResult(manage, HiddenTroubleManageActivity.PUBLISH_HIDEN_TROUBLE_REQUEST_CODE, form)
            // The pending fragment's view, searched by text below.
            val pending = manage.supportFragmentManager.fragments.first { it is com.renvivo.parents.fragments.PendingHidenTroubleFragment }.requireView()
            ApiLogin.idleUntil { pending.findText("Loose gate") != null }
            assertNotNull(pending.findText("Li Hua"))
            // The list's empty view stays hidden once a row has arrived.
            assertFalse(pending.findViewById<android.view.View>(R.id.no_data).isShown) // the empty picture goes with the first row
            /** The list of the tab [index] of a new visit of the page. */
            fun tab(index: Int): android.widget.ListView {
                // Each call builds a new management page.
                val page = Robolectric.buildActivity(HiddenTroubleManageActivity::class.java, sent { HiddenTroubleManageActivity.launch(it) }).setup().get()
                // The pager is a private field. Setting currentItem shows the wanted tab.
                org.robolectric.util.ReflectionHelpers.getField<androidx.viewpager.widget.ViewPager>(page, "viewPager").currentItem = index
                // Index 0 picks the pending fragment class and index 1 the processing one.
                val shown = listOf(com.renvivo.parents.fragments.PendingHidenTroubleFragment::class.java, com.renvivo.parents.fragments.ProcessingHidenTroubleFragment::class.java)[index]
                val rows = page.supportFragmentManager.fragments.first { it.javaClass == shown }.requireView().findViewById<android.widget.ListView>(R.id.hiden_trouble)
                ApiLogin.idleUntil { rowsShown(rows) > 0 }
                return rows
            }
            val waiting = tab(0)
            // The first data row is the new report.
            val report = waiting.adapter.getItem(waiting.headerViewsCount) as com.renvivo.parents.data.HidentroubleDataItem
            assertEquals("Loose gate", report.title)
            // Reads the stored image from its URL. A width of 8 matches the 8 by 8 photo written
            // above.
            assertEquals(8, javax.imageio.ImageIO.read(java.net.URL(report.imgs.single())).width) // the photo from the URL it is kept as
            // its details mark it handled: it lists as handled
            ApiLogin.tapRow(waiting, waiting.headerViewsCount)
            // The row starts the report's detail page.
            val detail = Robolectric.buildActivity(HidenTroubleDetailActivity::class.java, StartedActivities.next()!!).setup().get()
            ApiLogin.tap(detail.findViewById<android.view.View>(R.id.btn_progress_over))
            // The handled button hides once the server has taken it.
            ApiLogin.idleUntil { detail.findViewById<android.view.View>(R.id.btn_progress_over).visibility == android.view.View.GONE }
            // A new visit's processing tab lists the report.
            val handled = tab(1)
            assertEquals("Loose gate", (handled.adapter.getItem(handled.headerViewsCount) as com.renvivo.parents.data.HidentroubleDataItem).title)
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }

    @Test
    fun aClassTeacherAddsAChildNeedingItsNameWhoseFamilyThenLogsInToIt() {
        teacherLogin()
        try {
            networkUp(host)
            val contacts = Robolectric.buildActivity(TeacherContactsActivity::class.java, sent { TeacherContactsActivity.launch(it) }).setup().get()
            // The contacts page's title text starts the add form.
            ApiLogin.tap(contacts.findViewById<android.view.View>(R.id.title_right_text))
            val form = Robolectric.buildActivity(AddUserActivity::class.java, StartedActivities.next()!!).setup().get()
            ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
            shadowOf(Looper.getMainLooper()).idle()
            // Saving with no name only toasts.
            assertEquals(form.getString(R.string.add_user_name_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            form.findViewById<android.widget.EditText>(R.id.etName).setText("Zhou Xiaobao") // the page drops the space
            form.findViewById<android.widget.EditText>(R.id.etPhone1).setText("13800000011")
            ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
            // With a name and a phone, saving finishes the form.
            ApiLogin.idleUntil { form.isFinishing }
            // the class now counts two children
            val again = Robolectric.buildActivity(TeacherContactsActivity::class.java, sent { TeacherContactsActivity.launch(it) }).setup().get()
            val groups = again.findViewById<android.widget.ListView>(R.id.contact_tl_list)
            // Waits for the class group on a new contacts page.
            ApiLogin.idleUntil { rowsShown(groups) > 0 }
            // The group now counts two children.
            assertEquals(2, (groups.adapter.getItem(groups.headerViewsCount) as com.renvivo.parents.data.NewContastModel).size)
        } finally {
            RenvivoAppction.isParentApp = true
        }
        // the family's mobile logs in with the password the page tells and finds the child
        val config = DataInitConfig.getDataInitConfig(RenvivoAppction.getApplication())
        // Logs in with the default password held in a static field of TeacherLoginData.
        LoginUtil(host).login("+86", "13800000011", com.renvivo.parents.data.TeacherLoginData.defaultpsd, null)
        // The child is listed under its name without the space.
        ApiLogin.idleUntil { config.students.any { it.name == "ZhouXiaobao" } }
        assertEquals("ZhouXiaobao", config.students.single().name)
    }

    @Test
    fun theCookbooksShareOpensTheShareSheetOnTheDaysMenu() {
        networkUp(host)
        // today's menu, as the teacher's cookbook editor publishes it
        teacherLogin()
        // The weekday number drives the field keys. Weekday 3 gives title_31 and foodname_31 and
        // picks index 2 of this week's dates.
        val weekday = com.renvivo.parents.utils.CalendarUtil.getDayOfWeek()
        // This week's dates, indexed from 0, so weekday - 1 is today.
        val today = com.renvivo.parents.utils.CalendarUtil.getLastWeekTimelist(0)[weekday - 1].time
        // send posts the menu and returns the reply's arg1. 0 means it was kept.
        assertEquals(0, send(host, com.renvivo.parents.controller.PublishCookBookController(),
            JSONObject().put("weekday", weekday).put("date", today).put("food", JSONObject().put("title_${weekday}1", "Lunch").put("foodname_${weekday}1", "Rice, fish"))))
        // Set back before parentLogin, so the parent logs in on the parents' build. There is no
        // try here.
        RenvivoAppction.isParentApp = true
        // parentLogin logs the parent in again and drains intents up to the main page.
        parentLogin()
        val cookbook = Robolectric.buildActivity(CookbookActivity::class.java, sent { CookbookActivity.launch(it) }).setup().get()
        // The adapter is set once a menu has come.
        ApiLogin.idleUntil { cookbook.findViewById<android.widget.ListView>(R.id.cook_listview).adapter != null }
        // The title's right button starts the share page.
        ApiLogin.tap(cookbook.findViewById<android.view.View>(R.id.top_right))
        val share = StartedActivities.next()!!
        assertEquals(ShareDialogActivity::class.java.name, share.component!!.className)
        // The shared page at webUrl contains the dish published for today.
        assertTrue(java.net.URL(share.getStringExtra("webUrl")).readText().contains("Rice, fish"))
    }

    @Test
    fun aTeacherCopiesLastWeeksCookbookToThisWeek() {
        teacherLogin()
        try {
            networkUp(host)
            // last Monday's menu, as the cookbook editor publishes it
            val lastMonday = com.renvivo.parents.utils.CalendarUtil.getLastWeekTimelist(-1)[0].time
            var published = -1
            com.renvivo.parents.controller.PublishCookBookController().apply {
                init(RenvivoAppction.getDataInitConfig(), com.renvivo.parents.http.RenvivoHandler(android.os.Handler.Callback { published = it.arg1; true }))
            }.contentRequest(1, JSONObject().put("weekday", 1).put("date", lastMonday).put("food", JSONObject().put("title_11", "Breakfast").put("foodname_11", "Noodles")))
            ApiLogin.idleUntil { published != -1 }
            // 0 means the server kept the menu.
            assertEquals(0, published)
            val page = Robolectric.buildActivity(CookbookActivity::class.java, sent { CookbookActivity.launch(it) }).setup().get()
            // The title's right button asks for the copy, and its OK confirms it.
            ApiLogin.tap(page.findViewById<android.view.View>(R.id.top_right))
            ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
            // The toast confirms that the copy was made.
            ApiLogin.idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == page.getString(R.string.cookbook_copy_s) }
            // this Monday shows it
            val monday = page.findViewById<android.widget.RadioButton>(R.id.mon)
            val dishes = page.findViewById<android.widget.ListView>(R.id.cook_listview)
            if (!monday.isChecked) ApiLogin.tap(monday)
            // Returns null while the adapter is missing or holds only headers and footers.
            val first = { (dishes.adapter?.takeIf { it.count > dishes.headerViewsCount + dishes.footerViewsCount }?.getItem(dishes.headerViewsCount) as? com.renvivo.parents.data.Contt)?.descript }
            ApiLogin.idleUntil { first() == "Noodles" } // (on a Monday the page showed the standing menu before)
            assertEquals("Noodles", first())
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }

    @Test
    fun aLeaderPassesAnotherTeachersNewsWaitingForReview() {
        // Zhou Min's news waits for review (seed)
        teacherLogin()
        try {
            networkUp(host)
            /** The news list of [cls]'s tab [index] on a new visit of the news page. */
            fun tab(index: Int, cls: Class<out androidx.fragment.app.Fragment>): android.widget.ListView {
                // Each call builds a new news page, opened with 0 and an empty string as its
                // launch helper takes them.
                val page = Robolectric.buildActivity(NewsActivity::class.java, sent { NewsActivity.launch(it, 0, "") }).setup().get()
                // The pager is a private field. currentItem shows the wanted tab.
                org.robolectric.util.ReflectionHelpers.getField<androidx.viewpager.widget.ViewPager>(page, "viewpager").currentItem = index
                // The first fragment of the given class holds the tab's list.
                val rows = page.supportFragmentManager.fragments.first { it.javaClass == cls }.requireView().findViewById<android.widget.ListView>(R.id.news_list)
                ApiLogin.idleUntil { rowsShown(rows) > 0 }
                return rows
            }
            val waiting = tab(0, com.renvivo.parents.fragments.NewsCheckFragment::class.java)
            // The news waiting for review is listed first.
            assertEquals("Autumn fair", (waiting.adapter.getItem(waiting.headerViewsCount) as com.renvivo.parents.data.NewsDataItem).title)
            // ticked and passed, it lists as passed
            ApiLogin.tap(ApiLogin.row(waiting, waiting.headerViewsCount).findViewById<android.view.View>(R.id.btn_select))
            // The pass button sits in the list's parent view.
            ApiLogin.tap((waiting.parent as android.view.View).findViewById<android.view.View>(R.id.check_btn_pass))
            ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
            // The passed news leaves the waiting list.
            ApiLogin.idleUntil { rowsShown(waiting) == 0 }
            val passed = tab(1, com.renvivo.parents.fragments.NewsPassedFragment::class.java)
            // A new visit's passed tab lists it.
            assertEquals("Autumn fair", (passed.adapter.getItem(passed.headerViewsCount) as com.renvivo.parents.data.NewsDataItem).title)
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }

    @Test
    fun theSchoolsCodeScannedByAParentShowsInTheChildsAttendanceAndItsMonth() {
        networkUp(host)
        // Launched with false, as its launch helper takes it.
        val scanner = Robolectric.buildActivity(CaptureNewSubActivity::class.java, sent { CaptureNewSubActivity.launch(it, false) }).setup().get()
        // Feeds the decoded text straight to the page. The text carries a school id and the
        // current time in milliseconds.
        scanner.handleDecodeResult("Renvivo_1001_${System.currentTimeMillis()}")
        // A code that is accepted finishes the scanner.
        ApiLogin.idleUntil { scanner.isFinishing }
        val page = Robolectric.buildActivity(AttendancePersonalActivity::class.java, sent { AttendancePersonalActivity.launch(it) }).setup().get()
        val records = page.findViewById<android.widget.ListView>(R.id.attendence_list)
        ApiLogin.idleUntil { rowsShown(records) > 0 }
        // The child's attendance lists the scan.
        assertEquals("Wang Xiaoming", (records.adapter.getItem(records.headerViewsCount) as com.renvivo.parents.data.AttendanceForStudentModel).studentname)
        // and the month's history counts the day
        val history = Robolectric.buildActivity(AttendanceHistoryActivity::class.java, sent { AttendanceHistoryActivity.launch(it, "5001", "Wang Xiaoming", true) }).setup().get()
        val days = org.robolectric.util.ReflectionHelpers.getField<android.widget.TextView>(history, "attendencehistoryday") // in the list's header
        // The month's day count reads "1".
        ApiLogin.idleUntil { days.text.toString() == "1" }
        assertEquals("1", days.text.toString())
    }

    @Test
    fun aSchoolCodeWithoutItsTimeIsRefusedAndTheScannerStaysOpen() {
        networkUp(host)
        val scanner = Robolectric.buildActivity(CaptureNewSubActivity::class.java, sent { CaptureNewSubActivity.launch(it, false) }).setup().get()
        // The same code without its time part.
        scanner.handleDecodeResult("Renvivo_1001")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(scanner.getString(R.string.capture_qr_format_fail), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The refused code leaves the scanner open.
        assertFalse(scanner.isFinishing)
    }

    @Test
    fun theChildsCardRefusesAnEmptyNameAndRelationAndKeepsAFilledOne() {
        networkUp(host)
        val config = DataInitConfig.getDataInitConfig(RenvivoAppction.getApplication())
        // Opened with the parent's login data, as its launch helper takes it.
        val form = Robolectric.buildActivity(AddChildInfoActivity::class.java, sent { AddChildInfoActivity.launch(it, config.loginData) }).setup().get()
        val name = form.findViewById<android.widget.TextView>(R.id.name)
        val send = form.findViewById<android.view.View>(R.id.title_right)
        // The child's name is emptied first.
        name.text = ""
        ApiLogin.tap(send)
        shadowOf(Looper.getMainLooper()).idle() // the page's toasts are posted
        assertEquals(form.getString(R.string.addinfo_perfect_info), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // the relation menu offers what the child's family leaves free: the grandfather
        // (a click before the family has loaded asks for it again)
        ApiLogin.idleUntil {
            // Taps the relation row on every poll until a BottomMenuDialog is the latest dialog.
            ApiLogin.tap(form.findViewById<android.view.View>(R.id.guanxi_layout))
            org.robolectric.shadows.ShadowDialog.getLatestDialog() is com.renvivo.parents.view.BottomMenuDialog
        }
        // The menu's list of relations.
        val relations = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.widget.ListView>(R.id.menu_list)
        // Taps the item whose text is the grandfather string. first{} throws if it is not offered.
        ApiLogin.tapRow(relations, (0 until relations.adapter.count).first { (relations.adapter.getItem(it) as com.renvivo.parents.data.MenuModel).text == form.getString(R.string.addinfo_grandpa) })
        ApiLogin.tap(send)
        shadowOf(Looper.getMainLooper()).idle()
        // With the relation set but no name, the form gives its name toast.
        assertEquals(form.getString(R.string.addinfo_perfect_student_name), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        name.text = "Wang Xiaohong"
        // With a name, the form saves it.
        ApiLogin.tap(send)
        // The new name reaches the config's students.
        ApiLogin.idleUntil { config.students.any { it.name == "Wang Xiaohong" } }
        // the server keeps it: a new login lists the child under its new name
        val before = config.loginData.sessionid
        LoginUtil(host).login("+86", "13800000002", "123456", null)
        // A session different from the one held before.
        ApiLogin.idleUntil { config.loginData.sessionid != before }
        // The child with that id is listed under its new name.
        assertEquals("Wang Xiaohong", config.students.single { it.id == "5001" }.name)
    }

    @Test
    fun theChildsCardAsksForNoCropWhenTheGalleryHasNoPathForThePick() {
        val config = DataInitConfig.getDataInitConfig(RenvivoAppction.getApplication())
        // Opened with the parent's login data.
        val form = Robolectric.buildActivity(AddChildInfoActivity::class.java, sent { AddChildInfoActivity.launch(it, config.loginData) }).setup().get()
        // Registers EmptyGallery under the authority gallery.test, which the URI below names.
        Robolectric.buildContentProvider(EmptyGallery::class.java).create("gallery.test")
        // Drains anything the form started on opening.
        while (StartedActivities.next() != null) Unit
        // Calls the form's result callback directly with its gallery request code and a content
        // URI served by that provider.
        form.onActivityResult(AddChildInfoActivity.FROM_GALLERY, Activity.RESULT_OK, Intent().setData(android.net.Uri.parse("content://gallery.test/images/7")))
        // The form started no page, so no crop was asked for.
        assertEquals(null, StartedActivities.next())
    }

    /** The home page's unread counts, as its GetUnreadCountController asks for them. */
    @Test
    fun theContactBookShowsTheTeachersRecordAndKeepsTheParentsReply() {
        // the teacher's record is unread on the home page until the contact book is opened
        assertEquals(1, unread().review)
        // Opens the contact book list for the child, after the unread review count has read 1.
        val list = Robolectric.buildActivity(ContactRecordActivity::class.java, sent { ContactRecordActivity.launch(it, "5001") }).setup().get()
        val rows = list.findViewById<android.widget.ListView>(R.id.lv_shop)
        ApiLogin.idleUntil { rowsShown(rows) > 0 }
        // At least one row is drawn whole.
        assertTrue(rowsDrawn(rows) > 0)
        // Opening the list drops the unread review count to 0.
        assertEquals(0, unread().review)
        val record = rows.adapter.getItem(rows.headerViewsCount) as com.renvivo.parents.data.ContactRecordListModel
        assertEquals(listOf("Xiaoming helped tidy the toys every day.", "Li Hua"), listOf(record.content, record.teacher_name))
        // The record's detail, opened by its id.
        val detail = Robolectric.buildActivity(ContactManualDetailsActivity::class.java, sent { ContactManualDetailsActivity.launch(it, record.id) }).setup().get()
        // a reply waits for the record's detail
        ApiLogin.idleUntil { org.robolectric.util.ReflectionHelpers.getField<Any?>(detail, "contactRecordListModel") != null }
        // The empty comment area opens the comment dialog.
        ApiLogin.tap(detail.findViewById<android.view.View>(R.id.ll_comment_empty))
        var dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // Sending an empty reply only toasts.
        ApiLogin.tap(dialog.findViewById<android.view.View>(R.id.comment_send))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(detail.getString(R.string.titps_replay_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        ApiLogin.tap(detail.findViewById<android.view.View>(R.id.ll_comment_empty)) // the send closed the dialog: it opens again
        dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<android.widget.EditText>(R.id.txtComment).setText("Thank you, he tidies at home too.")
        // Sends the typed reply.
        ApiLogin.tap(dialog.findViewById<android.view.View>(R.id.comment_send))
        val shown = detail.findViewById<android.widget.TextView>(R.id.tv_parent_comment)
        // The parent's comment view shows the reply.
        ApiLogin.idleUntil { shown.text.toString() == "Thank you, he tidies at home too." }
        val again = Robolectric.buildActivity(ContactRecordActivity::class.java, sent { ContactRecordActivity.launch(it, "5001") }).setup().get()
        val kept = again.findViewById<android.widget.ListView>(R.id.lv_shop)
        ApiLogin.idleUntil { rowsShown(kept) > 0 }
        // A new list page shows the reply on the record.
        assertEquals("Thank you, he tidies at home too.", (kept.adapter.getItem(kept.headerViewsCount) as com.renvivo.parents.data.ContactRecordListModel).reply_content)
    }

    @Test
    fun theTeacherAndTheFamilyCommentOnTheFamilysReplyToTheContactBook() {
        // Each call builds a new detail page for record 9001 and waits until its private model has
        // loaded.
        val detail = { Robolectric.buildActivity(ContactManualDetailsActivity::class.java, sent { ContactManualDetailsActivity.launch(it, "9001") }).setup().get()
            .also { d -> ApiLogin.idleUntil { ReflectionHelpers.getField<Any?>(d, "contactRecordListModel") != null } } }
        // The comment adapter is a private field. Its data is read directly.
        val comments = { d: ContactManualDetailsActivity -> ReflectionHelpers.getField<com.renvivo.parents.adpater.ContactCommentAdapter>(d, "contactCommentAdapter").data }
        /** Opens the comment box by [open], types [text] and sends it. */
        val say = { open: () -> Unit, text: String ->
            open()
            org.robolectric.shadows.ShadowDialog.getLatestDialog().apply {
                // Types into the latest dialog's field, then sends it.
                findViewById<android.widget.EditText>(R.id.txtComment).setText(text)
                ApiLogin.tap(findViewById<android.view.View>(R.id.comment_send))
            }
        }
        val family = detail()
        // The family replies through the empty comment area.
        say({ ApiLogin.tap(family.findViewById<android.view.View>(R.id.ll_comment_empty)) }, "Thank you")
        // startsWith, since more may follow the reply text in that view.
        ApiLogin.idleUntil { family.findViewById<android.widget.TextView>(R.id.tv_parent_comment).text.startsWith("Thank you") }
        teacherLogin()
        try {
            // the teacher answers the family's reply by the link after it
            val teacher = detail()
            val reply = teacher.findViewById<android.widget.TextView>(R.id.tv_parent_comment)
            // The reply's text is Spanned. Calling its single ClickableSpan's onClick works like a
            // tap on the link and opens the comment box.
            say({ (reply.text as android.text.Spanned).let { it.getSpans(0, it.length, android.text.style.ClickableSpan::class.java).single().onClick(reply) } }, "He is a great help")
            ApiLogin.idleUntil { comments(teacher).isNotEmpty() }
            // Each comment reads its content followed by the name that relUserName holds.
            assertEquals(listOf("He is a great help Wang Fang"), comments(teacher).map { "${it.content} ${it.relUserName}" })
        } finally {
            RenvivoAppction.isParentApp = true
        }
        val config = DataInitConfig.getDataInitConfig(RenvivoAppction.getApplication())
        val before = config.loginData?.sessionid
        // The teacher's login replaced the session, so the family logs in again.
        LoginUtil(host).login("+86", "13800000002", "123456", null)
        ApiLogin.idleUntil { config.loginData?.sessionid.let { !it.isNullOrEmpty() && it != before } }
        // the family answers the teacher's comment (tapped), then deletes its own (tapped)
        val again = detail()
        /** Taps [d]'s comment [at] where its words are: a teacher's reply or a parent's comment. */
        val tapComment = { d: ContactManualDetailsActivity, at: Int -> ApiLogin.row(d.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcv_comments), at)
            .let { row -> ApiLogin.tap(listOf(R.id.llTeacherReply, R.id.llParentComment).firstNotNullOf { row.findViewById<android.view.View>(it) }) } }
        // Position 0 holds the teacher's comment, and tapping it opens a reply box.
        say({ tapComment(again, 0) }, "Thanks!")
        // The family's answer makes two comments.
        ApiLogin.idleUntil { comments(again).size == 2 }
        // Position 0 is now the family's own comment, and tapping it offers delete.
        tapComment(again, 0)
        ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_delete))
        ApiLogin.idleUntil { comments(again).size == 1 }
        // A fresh detail lists only the teacher's comment.
        assertEquals(listOf("He is a great help"), comments(detail()).map { it.content })
    }

    @Test
    fun aTeachersOwnCommentTemplateIsListedAsTheCustomOnesAndDeletedThere() {
        teacherLogin()
        try {
            send(host, com.renvivo.parents.controller.AddReviewTemplateController(), "Shared his toys") // as the record form's "save as template" sends it
            // The template list, built from its launch helper's intent.
            val list = Robolectric.buildActivity(CommentTemplateListActivity::class.java, sent { CommentTemplateListActivity.launch(it) }).setup().get()
            val rows = list.findViewById<android.widget.ListView>(R.id.lv_comment_template)
            // Two categories. Position 1 holds the teacher's own templates.
            ApiLogin.idleUntil { rows.adapter.count == 2 }
            ApiLogin.tapRow(rows, 1)
            // The intent the row started. buildActivity accepts it without a null check.
            val detail = Robolectric.buildActivity(ContactManualTemplateDetailActivity::class.java, StartedActivities.next()).setup().get()
            val templates = detail.findViewById<android.widget.ListView>(R.id.lv_template)
            // Contents of the data rows, between headers and footers.
            val shown = { (templates.headerViewsCount until templates.adapter.count - templates.footerViewsCount).map { (templates.adapter.getItem(it) as com.renvivo.parents.data.CommentTeamlateDetail).content } }
            ApiLogin.idleUntil { shown().isNotEmpty() }
            assertEquals(listOf("Shared his toys"), shown())
            val row = ApiLogin.row(templates, templates.headerViewsCount)
            // The row's delete asks for confirmation, and its OK sends it.
            ApiLogin.tap(row.findViewById<android.view.View>(R.id.ll_temlate_del))
            ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
            // The list empties once the server has deleted the template.
            ApiLogin.idleUntil { shown().isEmpty() }
            assertEquals(listOf<String>(), shown())
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }

    @Test
    fun aLeaderPutsATeacherOnLeaveForTheDay() {
        teacherLogin()
        try {
            // The leader's staff attendance page.
            val page = Robolectric.buildActivity(AttendanceLLookT::class.java, sent { AttendanceLLookT.launch(it) }).setup().get()
            val grid = page.findViewById<android.widget.GridView>(R.id.student_grid)
            // Names of every cell in the grid.
            val names = { (0 until grid.adapter.count).map { (grid.adapter.getItem(it) as com.renvivo.parents.data.StudentModel).name } }
            ApiLogin.idleUntil { "Zhou Min" in names() }
            // Taps the cell of the teacher to put on leave.
            ApiLogin.tapRow(grid, names().indexOf("Zhou Min"))
            // The leave button asks for confirmation, and its OK sends it.
            ApiLogin.tap(page.findViewById<android.view.View>(R.id.vacate_button))
            ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
            // She leaves the grid once the server has taken the leave.
            ApiLogin.idleUntil { "Zhou Min" !in names() }
            // the day's leave lists her
            ApiLogin.tap(page.findViewById<android.view.View>(R.id.vacate_parent))
            // The leave tab's grid holds only her.
            assertEquals(listOf("Zhou Min"), names())
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }

    @Test
    fun aTeacherCopiesLastWeeksPlanToThisWeek() {
        teacherLogin()
        try {
            networkUp(host)
            // last week's plan, published for the day the last week's tab asks for
            val sid = DataInitConfig.getDataInitConfig(host).teacherLoginData.sessionid
            // Posts the plan with the session as a token header. Its start date comes from
            // getPreviousWeekdayFormat, and it has one entry for week day 1.
            okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url("${server.baseUrl()}openweekplan_add").header("token", sid)
                .post("""{"classid":"2001","startdate":"${com.renvivo.parents.utils.CalendarUtil.getPreviousWeekdayFormat()}","type":"1",
                    "content":[{"week":"1","amtext":"Building blocks","pmtext":""}]}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
            // The only ThisweekFragment of a course page.
            val thisWeek = { a: CourseWeekActivity -> a.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.ThisweekFragment>().single() }
            val page = Robolectric.buildActivity(CourseWeekActivity::class.java, sent { CourseWeekActivity.launch(it, 4) }).setup().get()
            ApiLogin.idleUntil { thisWeek(page).courseModel?.weekModelList?.isNotEmpty() == true }
            // Before the copy, this week shows the seeded plan.
            assertEquals("Songs and counting", thisWeek(page).courseModel.weekModelList[0].amtext)
            // the copy in the menu the title bar's right button opens, confirmed
            val menu = page.findViewById<android.view.View>(R.id.right_ll)
            // The title bar's right button is drawn whole.
            assertTrue(shownWhole(menu))
            ApiLogin.tap(menu)
            shadowOf(Looper.getMainLooper()).idle()
            // The popup window's menu list.
            val items = shadowOf(page.application).latestPopupWindow.contentView.findViewById<android.widget.ListView>(R.id.menu_list)
            // The single menu position whose text is the copy entry.
            val copy = (0 until items.adapter.count).single { (items.adapter.getItem(it) as com.renvivo.parents.data.MenuModel).text == page.getString(R.string.couser_copy_up) }
            assertTrue(shownWhole(items.getChildAt(copy)))
            // Taps the copy entry.
            ApiLogin.tapRow(items, copy)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) // the menu hands its tap on a moment later
            // The copy asks for confirmation, and its OK sends it.
            ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
            ApiLogin.idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == page.getString(R.string.course_week_copy_up_s) }
            // A new course page reads the plan back.
            val again = Robolectric.buildActivity(CourseWeekActivity::class.java, sent { CourseWeekActivity.launch(it, 4) }).setup().get()
            ApiLogin.idleUntil { thisWeek(again).courseModel?.weekModelList?.isNotEmpty() == true }
            assertEquals("Building blocks", thisWeek(again).courseModel.weekModelList[0].amtext)
            // the last week's tab still shows it
            ReflectionHelpers.getField<androidx.viewpager.widget.ViewPager>(again, "viewpager").currentItem = 0
            // Private courseModel of the only LastWeekFragment, which is null until it loads.
            val lastWeek = { ReflectionHelpers.getField<com.renvivo.parents.data.CourseModel?>(again.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.LastWeekFragment>().single(), "courseModel") }
            ApiLogin.idleUntil { lastWeek()?.weekModelList?.isNotEmpty() == true }
            // Last week's tab still shows the plan it was copied from.
            assertEquals("Building blocks", lastWeek()!!.weekModelList[0].amtext)
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }

    @Test
    fun theTeacherDeletesItsContactBookRecord() {
        teacherLogin()
        try {
            val detail = Robolectric.buildActivity(ContactManualDetailsActivity::class.java, sent { ContactManualDetailsActivity.launch(it, "9001") }).setup().get()
            // Waits for the detail's private model.
            ApiLogin.idleUntil { ReflectionHelpers.getField<Any?>(detail, "contactRecordListModel") != null }
            // the title's menu (edit and delete: the writer's own record), its delete confirmed
            ApiLogin.tap(detail.findViewById<android.view.View>(R.id.title_right))
            // Taps menu row 1, the delete entry.
            ApiLogin.tapRow(ApiLogin.inWindows<android.widget.ListView>(R.id.menu_list), 1)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)) // the menu answers 100 ms on
            // Confirms the delete.
            ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
            // The deleted record's page finishes.
            ApiLogin.idleUntil { detail.isFinishing }
            val list = Robolectric.buildActivity(ContactRecordActivity::class.java, sent { ContactRecordActivity.launch(it, "5001") }).setup().get()
            val rows = list.findViewById<android.widget.ListView>(R.id.lv_shop)
            ApiLogin.idleUntil { ReflectionHelpers.getField<Int>(list, "showDialogCount") == 0 } // its first page came
            // No rows remain for the child.
            assertEquals(0, rowsShown(rows))
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }

    @Test
    fun aTeacherOpensBabyOnlineFromTheHomeMenuAndItListsTheClasssCamera() {
        // Opens the school's camera service until 30 days from now, before the teacher logs in.
        server.openSchoolCameraService("1001", java.time.LocalDate.now().plusDays(30))
        teacherLogin()
        try {
            networkUp(host)
            // the home tab lists the school's home menu from the login; its baby online entry opens the page
            val home = Robolectric.buildActivity(com.renvivo.parents.FrameActivity::class.java, Intent(host, com.renvivo.parents.FrameActivity::class.java)).setup().get()
            // Runs posted work, so the home grid is filled.
            shadowOf(Looper.getMainLooper()).idle()
            val grid = home.findViewById<android.widget.GridView>(R.id.gv_teacher_home_menu)
            // Builds each cell through getView, since the grid may not draw every cell.
            val shown = (0 until grid.adapter.count).map { grid.adapter.getView(it, null, grid).findViewById<android.widget.TextView>(R.id.tv_teacher_home_menu).text.toString() }
            // The school's menu items, in the order the server gives them.
            assertEquals(listOf("Baby online", "Attendance", "Cookbook", "Course plan"), shown)
            // Position 0 is the baby online entry.
            ApiLogin.tapRow(grid, 0)
            var opened: Intent? = null
            // Each poll consumes one intent, so other started pages are skipped until
            // BabyOnlineActivity's intent is kept in opened.
            ApiLogin.idleUntil { StartedActivities.next()?.takeIf { it.component?.className == BabyOnlineActivity::class.java.name }?.also { opened = it } != null }
            val page = Robolectric.buildActivity(BabyOnlineActivity::class.java, opened).setup().get()
            // Waits for the camera list to load.
            ApiLogin.idleUntil { page.mAllCamera.isNotEmpty() }
            // The class's camera by its display name.
            assertEquals(listOf("Sprout Class camera"), page.mAllCamera.map { it.ysyName })
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }

    @Test
    fun theFamiliesAnnouncementsListTheClassTeachersNotice() {
        teacherLogin()
        try {
            var published = -1
            // The controller that publishes a notice. Its reply's arg1 goes to published.
            com.renvivo.parents.controller.PublishNoticeController().apply {
                init(RenvivoAppction.getDataInitConfig(), com.renvivo.parents.http.RenvivoHandler(android.os.Handler.Callback { published = it.arg1; true }))
            }.contentRequest(1, hashMapOf<String, Any>("title" to "Sports day", "content" to "Bring trainers", "classids" to "2001"))
            ApiLogin.idleUntil { published != -1 }
            // 0 means the notice was kept.
            assertEquals(0, published)
        } finally {
            RenvivoAppction.isParentApp = true
        }
        val config = DataInitConfig.getDataInitConfig(RenvivoAppction.getApplication())
        val before = config.loginData?.sessionid
        // The family logs in again after the teacher's login.
        LoginUtil(host).login("+86", "13800000002", "123456", null)
        ApiLogin.idleUntil { config.loginData?.sessionid.let { !it.isNullOrEmpty() && it != before } }
        val page = Robolectric.buildActivity(AnnouncementActivity::class.java, sent { AnnouncementActivity.launch(it) }).setup().get()
        val rows = page.findViewById<android.widget.ListView>(R.id.annouce_list)
        ApiLogin.idleUntil { rowsShown(rows) > 0 }
        // The first data row is the notice.
        assertEquals("Sports day", (rows.adapter.getItem(rows.headerViewsCount) as com.renvivo.parents.data.AnnounceData).title)
    }

    @Test
    fun aPasswordChangedFromThePromptNeedsTheOldOneAndThenLogsInWhereTheOldOneNoLongerDoes() {
        // the home page's and the login's prompt open the page outside the session (isLogin false): the account goes by its phone
        val page = Robolectric.buildActivity(ChangePassActivity::class.java, sent { ChangePassActivity.launch(it, false) }).setup().get()
        // Types the given old password and the new one twice, saves, and waits for the page's
        // request to end.
        fun commit(old: String) {
            page.findViewById<android.widget.EditText>(R.id.old_pass_edit).setText(old)
            page.findViewById<android.widget.EditText>(R.id.new_pass_edit).setText("654321")
            page.findViewById<android.widget.EditText>(R.id.new_pass_edit2).setText("654321")
            ApiLogin.tap(page.findViewById<android.view.View>(R.id.title_right))
            // The page's private map of dialog counts empties once its request has been answered.
            ApiLogin.idleUntil { ReflectionHelpers.getField<Map<*, *>>(page, "mapCodeToDialogCount").isEmpty() }
        }
        // A wrong old password.
        commit("111111")
        // The page stays open after the wrong password.
        assertFalse("a wrong old password was taken", page.isFinishing)
        // The right old password.
        commit("123456")
        // The page finishes after the change.
        assertTrue(page.isFinishing)
        // the old password is refused (only a refusal ends a login before its child is chosen), the new one logs in
        LoginUtil(host).login("+86", "13800000002", "123456", null)
        ApiLogin.idleUntil { LoginUtil.isLoginRequest }
        assertTrue(LoginUtil.isLoginRequest)
        val config = DataInitConfig.getDataInitConfig(RenvivoAppction.getApplication())
        val before = config.loginData?.sessionid
        // Logs in with the new password.
        LoginUtil(host).login("+86", "13800000002", "654321", null)
        ApiLogin.idleUntil { config.loginData?.sessionid.let { !it.isNullOrEmpty() && it != before } }
        // A new session id shows the login was taken.
        assertNotEquals(before, config.loginData?.sessionid)
    }

    @Test
    fun aLeaderAddsATeacherOnceWhoThenLogsInToTheClass() {
        teacherLogin()
        try {
            networkUp(host)
            // as the contacts' add teacher entry (ReactJavaModule) opens it; the leader's one class is chosen
            fun add() = Robolectric.buildActivity(AddUserActivity::class.java, sent { AddUserActivity.launch(it, 2) }).setup().get().also {
                // Types the new teacher's name.
                it.findViewById<android.widget.EditText>(R.id.etName).setText("ChenJing")
                it.findViewById<android.widget.EditText>(R.id.etPhone).setText("13800000010")
                // Saves from the title bar.
                ApiLogin.tap(it.findViewById<android.view.View>(R.id.title_right))
            }
            // The first add.
            val form = add()
            ApiLogin.idleUntil { form.isFinishing }
            // The first add finishes the form.
            assertTrue(form.isFinishing)
            // The same teacher added again.
            val again = add()
            ApiLogin.idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == again.getString(R.string.add_user_teacher_exist) }
            // The form stays open after the duplicate.
            assertFalse(again.isFinishing)
            // the new teacher logs in with the password the page tells, to the leader's class
            val config = DataInitConfig.getDataInitConfig(RenvivoAppction.getApplication())
            val before = config.teacherLoginData?.sessionid
            // The new teacher logs in with the default password from TeacherLoginData.
            LoginUtil(host).login("+86", "13800000010", com.renvivo.parents.data.TeacherLoginData.defaultpsd, null)
            ApiLogin.idleUntil { config.teacherLoginData?.sessionid.let { !it.isNullOrEmpty() && it != before } }
            // The name is kept in a static field of TeacherLoginData.
            assertEquals("ChenJing", com.renvivo.parents.data.TeacherLoginData.name)
            // The new teacher belongs to the leader's one class.
            assertEquals(listOf("2001"), com.renvivo.parents.data.TeacherLoginData.classes.map { it.id })
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }

    @Test
    fun theCoursePlanShowsTheClasssWeek() {
        networkUp(host)
        val page = Robolectric.buildActivity(CourseWeekActivity::class.java, sent { CourseWeekActivity.launch(it, 4) }).setup().get()
        // The only ThisweekFragment of the course page.
        val week = page.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.ThisweekFragment>().single()
        // Waits until the plan has come.
        ApiLogin.idleUntil { week.courseModel?.weekModelList?.isNotEmpty() == true }
        // Monday's morning text of the seeded plan.
        assertEquals("Songs and counting", week.courseModel.weekModelList[0].amtext)
    }

    @Test
    fun theLastWeeksTabOfAChildWithNoClassYetLeavesNoWaitShown() {
        networkUp(host)
        // The login's child model, changed in place.
        val baby = DataInitConfig.getDataInitConfig(host).parentLoginData.Baby
        val classid = baby.classid
        // Blanks the class id. The finally block puts the old one back for later tests.
        baby.classid = ""
        try {
            val page = Robolectric.buildActivity(CourseWeekActivity::class.java, sent { CourseWeekActivity.launch(it, 4) }).setup().get()
            // The indicator's single text view showing the last week string.
            val tab = ApiLogin.find(page.findViewById(R.id.lp_indicator)) { it is android.widget.TextView && it.text == page.getString(R.string.last_week) }.single()
            ApiLogin.tap(tab)
            shadowOf(Looper.getMainLooper()).idle()
            val lastWeek = page.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.LastWeekFragment>().single()
            // The progress view is a private field. If it is null, or not shown, the check passes.
            assertFalse(ReflectionHelpers.getField<android.view.View?>(lastWeek, "viewXProgressDialog")?.isShown == true)
        } finally {
            baby.classid = classid
        }
    }

    @Test
    fun aContactBookPeriodTakesItsDatesFromThePickerAndIsListedForTheClass() {
        teacherLogin()
        // The host activity, used as the logged-in teacher's page.
        val login = host
        try {
            networkUp(login)
            // The page's private adapter.
            val periods = { a: Activity -> ReflectionHelpers.getField<android.widget.BaseAdapter>(a, "adapter") }
            // page() opens the class's period list from the login and waits until it shows the one
            // seeded period.
            val times = page<HomeContactTimeListActivity>(login, { HomeContactTimeListActivity.launch(login,
                com.renvivo.parents.data.HomeContactClassModel().apply { classId = "2001"; className = "Sprout Class" }) }) { periods(it).count == 1 }
            // the title's add button opens the class's form; each date comes from the picker its row opens
            ApiLogin.tap(times.findViewById<android.view.View>(R.id.title_right))
            // The form started by the title's add button.
            val form = Robolectric.buildActivity(AddHomeContactTimeActivity::class.java, StartedActivities.next()!!).setup().get()
            // The save button, checked for its enabled state.
            val ok = form.findViewById<android.view.View>(R.id.btn_ok)
            // Taps the row, sets the dialog's only DatePicker (month 11 is the twelfth month,
            // zero-based) and presses the dialog's button labelled with the platform's OK string.
            fun pick(row: Int, day: Int) {
                ApiLogin.tap(form.findViewById<android.view.View>(row))
                val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
                (ApiLogin.find(dialog) { it is android.widget.DatePicker }.single() as android.widget.DatePicker).updateDate(2026, 11, day)
                ApiLogin.tap(ApiLogin.find(dialog) { it is android.widget.Button && it.text == form.getString(android.R.string.ok) }.single())
            }
            pick(R.id.start_data_layout, 21)
            // The start date shows as picked.
            assertEquals("2026-12-21", form.findViewById<android.widget.TextView>(R.id.start_date).text.toString())
            // Save stays disabled while the end date is empty.
            assertFalse("the end date is empty", ok.isEnabled)
            // A tap on the disabled button.
            ApiLogin.tap(ok) // sends nothing
            // an end on the start's day is refused
            pick(R.id.end_data_layout, 21)
            // An end on the start's own day.
            ApiLogin.tap(ok)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(form.getString(R.string.add_home_contact_time_err_tip),
                org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.findViewById<android.widget.TextView>(R.id.title)?.text?.toString())
            pick(R.id.end_data_layout, 25)
            // An end after the start, so the form saves.
            ApiLogin.tap(ok)
            // The form finishes after saving.
            ApiLogin.idleUntil { form.isFinishing }
            // the list takes the new period on the form's event, before the seed's
            ApiLogin.idleUntil { periods(times).count == 2 }
            // The new period is listed first, before the seed's.
            assertEquals(listOf("2026-12-21", "2026-12-07"), (0 until periods(times).count).map { (periods(times).getItem(it) as com.renvivo.parents.data.HomeContactTimeModel).startTime })
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }

    @Test
    fun aLeaderPassesATeachersLeaveWithAReplyAndRefusesAnotherWhichTheTeacherFindsAnswered() {
        try {
            // Zhou Min asks her leader, the class teacher, for two days off
            val zhou = teacherLogin("13800000004")
            // With an argument, this call goes to the package's top-level teacherLogin(mobile),
            // since the class's own takes none. Its login page carries each leave that send posts.
            for (reason in listOf("Training", "Moving house")) assertEquals(0, send(zhou, com.renvivo.parents.controller.PublishLeaveController(), hashMapOf<String, Any>(
                "approvaluserid" to "3001", "approvalrole" to 1, "starttime" to "2026-12-16 08:00", "endtime" to "2026-12-16 17:00", "reason" to reason, "leavetype" to 1)))
            // The leader logs in, and the returned login page is used for its network.
            val leader = teacherLogin("13800000001")
            networkUp(leader)
            // The controller is kept, so the list can be paused and resumed.
            val list = Robolectric.buildActivity(VacateLeaderActivity::class.java, sent { VacateLeaderActivity.launch(it) }).setup()
            val rows = list.get().findViewById<android.widget.ListView>(R.id.list)
            /** Opens the leave of [reason] from the leader's list on its approval page. */
            fun open(reason: String): ApprovalVacateLtoT {
                // Waits for both leaves before searching.
                ApiLogin.idleUntil { rowsShown(rows) == 2 }
                // The single data row with the given reason.
                val at = (rows.headerViewsCount until rows.adapter.count - rows.footerViewsCount).single { (rows.adapter.getItem(it) as VacateModel).reason == reason }
                // The row starts the leader's approval page.
                ApiLogin.tapRow(rows, at)
                return Robolectric.buildActivity(ApprovalVacateLtoT::class.java, StartedActivities.next()!!).setup().get()
            }
            // Passes the first leave and refuses the second, each with its own reply.
            for ((reason, button, reply) in listOf(Triple("Training", R.id.bottom_pass, "Good luck"), Triple("Moving house", R.id.bottom_refuse, "We need you that day"))) {
                val approval = open(reason)
                approval.findViewById<android.widget.EditText>(R.id.leave_replay).setText(reply)
                ApiLogin.tap(approval.findViewById<android.view.View>(button))
                // Answering finishes the approval page.
                ApiLogin.idleUntil { approval.isFinishing }
                // Resuming makes the list ask again.
                list.pause().resume() // back on the list, which asks again
            }
            // the passed one opens passed, with its reply and no buttons
            val passed = open("Training")
            // The page shows the passed state and the reply, with the button bar gone.
            assertEquals(listOf(passed.getString(R.string.approval_audit_pass), "Good luck", android.view.View.GONE), listOf(passed.findViewById<android.widget.TextView>(R.id.leave_approval_state).text.toString(),
                passed.findViewById<android.widget.TextView>(R.id.leave_replay).text.toString(), passed.findViewById<android.view.View>(R.id.bottom).visibility))
            // her own leave list shows one passed and one refused (and then the passed one cancelled)
            fun mine(): List<AskForLeaveModel> {
                // Each call logs the asking teacher in again.
                teacherLogin("13800000004")
                val rows = Robolectric.buildActivity(AskForLeaveActivity::class.java, sent { AskForLeaveActivity.launch(it) }).setup().get().findViewById<android.widget.ListView>(R.id.leave_list)
                ApiLogin.idleUntil { rowsShown(rows) == 2 }
                // Both of her leaves.
                return (rows.headerViewsCount until rows.adapter.count - rows.footerViewsCount).map { rows.adapter.getItem(it) as AskForLeaveModel }
            }
            val answered = mine()
            // State 1 for the passed leave and 2 for the refused one.
            assertEquals(setOf("Training:1", "Moving house:2"), answered.map { "${it.reason}:${it.state}" }.toSet())
            // she asks to cancel the passed one from its page; the leader agrees on the approval page, which her list then shows
            val detail = Robolectric.buildActivity(AskForLeaveDetailActivity::class.java, sent { AskForLeaveDetailActivity.launch(it, answered.single { l -> l.reason == "Training" }) }).setup().get()
            // The passed leave's revoke asks for confirmation, and its OK sends it.
            ApiLogin.tap(detail.findViewById<android.view.View>(R.id.revocation))
            ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
            // The revoke button hides once the server has taken it.
            ApiLogin.idleUntil { detail.findViewById<android.view.View>(R.id.revocation).visibility == android.view.View.GONE }
            // The leader logs in again for the approval.
            teacherLogin("13800000001")
            // The list asks again.
            list.pause().resume()
            val cancel = open("Training")
            // The approval page notes the cancellation request.
            assertEquals(cancel.getString(R.string.approval_audit_repeal), cancel.findViewById<android.widget.TextView>(R.id.tv_postil).text.toString())
            ApiLogin.tap(cancel.findViewById<android.view.View>(R.id.bottom_pass))
            // Agreeing finishes the page.
            ApiLogin.idleUntil { cancel.isFinishing }
            // Her leave's cancelstate reads "2".
            assertEquals("2", mine().single { it.reason == "Training" }.cancelstate)
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }
}

/** A gallery whose lookup of a picked image finds no row. */
class EmptyGallery : android.content.ContentProvider() {
    /**
     * Nothing to set up.
     */
    override fun onCreate() = true
    /**
     * Answers every query with an empty cursor having the requested columns, so a lookup of the
     * picked image finds no row.
     */
    override fun query(uri: android.net.Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) = android.database.MatrixCursor(projection)
    /**
     * No type is given for any URI.
     */
    override fun getType(uri: android.net.Uri): String? = null
    /**
     * Insert, delete and update change nothing.
     */
    override fun insert(uri: android.net.Uri, values: android.content.ContentValues?): android.net.Uri? = null
    override fun delete(uri: android.net.Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<String>?) = 0
}
