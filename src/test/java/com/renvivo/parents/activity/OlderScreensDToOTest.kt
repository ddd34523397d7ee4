/*
 * Runs the older parents' and teachers' activities against the stub API server. Each test logs in
 * through LoginActivity (login) or teacherLogin and opens pages with the same launch helpers their
 * callers use. It then reads back what the server stored, often from private fields through
 * ReflectionHelpers. The server and static login state are shared within a test. @Before starts
 * the server, and @After closes the moments pages kept in frames, restores isParentApp and clears
 * the stored login. eachScreenOpensByItsCallersIntent opens every entry of screens and
 * teacherScreens and applies shows to those it lists.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.renvivo.app.StartedActivities
import com.renvivo.app.ui.ApiLogin
import com.renvivo.parents.R
import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.data.*
import com.renvivo.parents.utils.AudioPlay
import com.renvivo.parents.utils.DataInitConfig
import com.renvivo.parents.utils.RenvivoPreferences
import com.renvivo.parents.view.faceBrowser.FaceAvatarModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers

/** The older activities D to O, each started as its callers start it, after a parent's login through the login page. */
@RunWith(RobolectricTestRunner::class)
class OlderScreensDToOTest {
    /**
     * Builds a starter for screens opened with a bare Intent. Each extra is put as a Parcelable
     * when it is one and otherwise cast to Serializable, so a value that is neither throws
     * ClassCastException when the starter runs. reified T lets the Intent name the class without a
     * Class argument.
     */
    private inline fun <reified T : Activity> plain(vararg extras: Pair<String, Any>): (Activity) -> Unit = { host ->
        host.startActivity(Intent(host, T::class.java).apply { extras.forEach { (k, v) -> if (v is android.os.Parcelable) putExtra(k, v) else putExtra(k, v as java.io.Serializable) } })
    }

    // ElectronStudentCard, LeaderCard and NewMessage have no caller and open plainly;
    // IMVideoCompileActivity is left out: its MyFFmpeg loads ffmpeg's native libraries, which no JVM test has.
    private val screens: List<Pair<String, (Activity) -> Unit>> = listOf(
        "DiscoverArticleDetailsActivity" to { a -> DiscoverArticleDetailsActivity.launch(a, "8001") },
        "DiscoverArticleDetailsActivity2" to { a -> DiscoverArticleDetailsActivity2.launch(a, "8001") },
        "DiscoverMusicPlayPageActivity" to { a -> DiscoverMusicPlayPageActivity.launch(a, "Songs", 0, arrayListOf(DiscoverMusicInfoModel().apply { uuid = "8001"; title = "Song"; duration = "180"; createTime = "2026-12-01T08:00:00"; body = "https://media/song.mp3" })) },
        "DiscoverSerialDetailActivity" to { a -> DiscoverSerialDetailActivity.launch(a, "8001") },
        "DiscoverVideoActivity" to { a -> DiscoverVideoActivity.launch(a) },
        "DiscoverVideoDelActivity" to { a -> DiscoverVideoDelActivity.launch(a, 1, "v-1") },
        "DiscoverVideoSelectActivity" to { a -> DiscoverVideoSelectActivity.launch(a, 1) },
        "DiscoveryCircleActivity" to { a -> DiscoveryCircleActivity.launch(a) },
        "DiscoveryCircleDetailActivity" to { a -> DiscoveryCircleDetailActivity.launch(a, "9201") },
        "DiscoverySearchActivity" to { a -> DiscoverySearchActivity.launch(a) },
        "DynamicImageDetailActivity" to { a -> DynamicImageDetailActivity.launch(a, DynamicModel(), arrayListOf(DynamicImageDataItem()), true) },
        "DynamicSingleActivity" to { a -> DynamicSingleActivity.launch(a, "4001", "", "2", "Parent") },
        "EditCoverActivity" to { a -> EditCoverActivity.launch(a, 1, "/sdcard/v.mp4", 1000L) },
        "ElectronStudentCardActivity" to plain<ElectronStudentCardActivity>(),
        "FaceAlbumActivity" to { a -> FaceAlbumActivity.launch(a, arrayListOf(FaceAvatarModel("Face", ""))) },
        "FaceEnterRoleSelectActivity" to { a -> FaceEnterRoleSelectActivity.launch(a) },
        "FaceEntryCameraActivity" to { a -> FaceEntryCameraActivity.launch(a, true, "5001", "1", "") },
        "FansAndAttentionListActivity" to { a -> FansAndAttentionListActivity.launch(a, "4001", "Parent", "0", true, true, 1) },
        "FeedbackActivity" to { a -> FeedbackActivity.launch(a) },
        "FirstStartActivity" to { a -> FirstStartActivity.launch(a) },
        "FlowerExchangeActivity" to { a -> FlowerExchangeActivity.launch(a, "10") },
        "FlowerSystemActivity" to { a -> FlowerSystemActivity.launch(a, "10") },
        "FlowerTaskActivity" to { a -> FlowerTaskActivity.launch(a) },
        "ForgetPasswordActivity" to plain<ForgetPasswordActivity>("Name" to "13800000002"),
        "GalleryActivity" to { a -> GalleryActivity.launch(a, 1, arrayListOf(ImageFileModel())) },
        "GardenHealthActivity" to { a -> GardenHealthActivity.launch(a) },
        "GetVerifyCodeActivity" to { a -> GetVerifyCodeActivity.launch(a, "13800000002") },
        "GrowingActivity" to { a -> GrowingActivity.launch(a) },
        "GrowingHistoryActivity" to { a -> GrowingHistoryActivity.launch(a) },
        "GrowingHistoryInfoActivity" to { a -> GrowingHistoryInfoActivity.launch(a, RecordMonthModel()) },
        "GrowingMoreActivity" to { a -> GrowingMoreActivity.launch(a, RecordModel()) },
        "HWorkListActivity" to { a -> HWorkListActivity.launch(a, "") },
        "HWorkReplyListActivity" to { a -> HWorkReplyListActivity.launch(a, HWorkModel(), 1) },
        "HealthCalendarActivity" to { a -> HealthCalendarActivity.launch(a, "Student") },
        "HistoryNotificationActivity" to { a -> HistoryNotificationActivity.launch(a) },
        "HomepageActivity" to { a -> HomepageActivity.launch(a, "4001") },
        "HomeworkInfoActivity" to { a -> HomeworkInfoActivity.launch(a, HomeWorkModel()) },
        "ImageBrowseActivity" to { a -> ImageBrowseActivity.launch(a, "https://img/1.png") },
        "InviteFamilyActivity" to { a -> InviteFamilyActivity.launch(a, InviteParentModel().apply { parentidentify = "3"; canInvite = true }) },
        "InviteFamilyListActivity" to { a -> InviteFamilyListActivity.launch(a) },
        "InviteFamilyWXActivity" to { a -> InviteFamilyWXActivity.launch(a, InviteParentModel()) },
        "JoinClassActivity" to { a -> JoinClassActivity.launch(a, "13800000002", "123456", "+86", true, false) },
        "JoinClassEditStudentInfoActivity" to { a -> JoinClassEditStudentInfoActivity.launch(a, "13800000002", "123456", "+86", JoinClassStudentData(), true) },
        "JoinClassSearchClassActivity" to { a -> JoinClassSearchClassActivity.launch(a, "1001", 1) },
        "JoinClassSearchSchoolActivity" to { a -> JoinClassSearchSchoolActivity.launch(a, 1) },
        "MenuManageActivity" to { a -> MenuManageActivity.launch(a) },
        // its callers (and MyRelatedActivity's) open it from the home page, which has loaded the unread counts it clears
        "MsgSecretaryActivity" to { a -> homeCounts(a); MsgSecretaryActivity.launch(a) },
        "MultiImageSelectorActivity2" to { a -> MultiImageSelectorActivity2.launch(a, 1, 9, true, 1, arrayListOf()) },
        "MusicCategoryActivity" to { a -> MusicCategoryActivity.launch(a, "1", "Songs", 1) },
        "MyCollectionActivity" to { a -> MyCollectionActivity.launch(a) },
        "MyFaceEntryActivity" to { a -> MyFaceEntryActivity.launch(a) },
        "MyFlowerActivity" to { a -> MyFlowerActivity.launch(a) },
        "MyLevelActivity" to { a -> MyLevelActivity.launch(a) },
        "MyRelatedActivity" to { a -> homeCounts(a); MyRelatedActivity.launch(a) },
        "NetWorkSetActivity" to { a -> NetWorkSetActivity.launch(a) },
        "NewChangeMusicActivity" to { a -> NewChangeMusicActivity.launch(a, MusicModel(), 1) },
        "NewMessageActivity" to plain<NewMessageActivity>(),
        "NewMsgSettingActivity" to { a -> NewMsgSettingActivity.launch(a) },
        "NewNoticeWebActivity" to plain<NewNoticeWebActivity>("data" to NewNoticeModel(0), "isCanEdit" to false),
        "NewNoticeX5WebActivity" to plain<NewNoticeX5WebActivity>("model" to NewNoticeModel(0), "isCanEdit" to false),
        "NewPushActivity" to { a -> NewPushActivity.launch(a, "Hello") },
        "NewSigninActivity" to { a -> NewSigninActivity.launch(a) },
        "NewUserInfoActivity" to { a -> NewUserInfoActivity.launch(a) },
        "NewsActivity" to { a -> NewsActivity.launch(a, 0, "News") },
        "NewsWebActivity" to { a -> NewsWebActivity.launch(a, NewsDataItem(), false, 0) },
        "NewsX5WebActivity" to plain<NewsX5WebActivity>("model" to NewsDataItem(), "isUnread" to false, "pos" to 0, "status" to 0),
        "NoticeDetailActivity" to plain<NoticeDetailActivity>("data" to NotifyDataItem(), "suduIndex" to 0, "isUnread" to false, "position" to 0, "status" to 0),
        "NoviceTaskActivity" to { a -> NoviceTaskActivity.launch(a) },
        "OpenMsgNoticeActivity" to plain<OpenMsgNoticeActivity>(),
        // last: the login pages clear the login
        "LoginActivity" to plain<LoginActivity>(),
        "LoginMainActivity" to plain<LoginMainActivity>(),
    )

    // the teachers' pages, opened under the class teacher's login
    private val teacherScreens: List<Pair<String, (Activity) -> Unit>> = listOf(
        "DynamicCheckActivity" to { a -> DynamicCheckActivity.launch(a) },
        "DynamicFilterActivity" to { a -> DynamicFilterActivity.launch(a) },
        "EditCourseActivity" to { a -> EditCourseActivity.launch(a, 3000, CourseModel(), "2001", 1) },
        "EditPersonalFileActivity" to { a -> EditPersonalFileActivity.launch(a, "5001") },
        "FaceEntryInfoActivity" to { a -> FaceEntryInfoActivity.launch(a) },
        "FeesClassActivity" to { a -> FeesClassActivity.launch(a, FeesStateModel()) },
        "FeesDetailActivity" to { a -> FeesDetailActivity.launch(a, FeesClassPaymentModel()) },
        "FeesManageActivity" to { a -> FeesManageActivity.launch(a) },
        "GetExercisesActivity" to { a -> GetExercisesActivity.launch(a, "9401") },
        "GetHomeWorkClassesActivity" to { a -> GetHomeWorkClassesActivity.launch(a, "2001") },
        "GetNotifyClassesActivity" to { a -> GetNotifyClassesActivity.launch(a, "2001") },
        "HWorkNoSubmitListActivity" to { a -> HWorkNoSubmitListActivity.launch(a, arrayListOf(HWorkNoSubmitModel()), HWorkModel()) },
        "HealthStatisticsActivity" to { a -> HealthStatisticsActivity.launch(a, false, "Class", "2001", "") },
        "HiddenTroubleManageActivity" to { a -> HiddenTroubleManageActivity.launch(a) },
        "HidenTroubleDetailActivity" to { a -> HidenTroubleDetailActivity.launch(a, HidentroubleDataItem(), 0, true) },
        "HomeContactClassListActivity" to { a -> HomeContactClassListActivity.launch(a) },
        "HomeContactSettingActivity" to { a -> HomeContactSettingActivity.launch(a) },
        "HomeContactStudentListActivity" to { a -> HomeContactStudentListActivity.launch(a, HomeContactTimeModel().apply { id = "9401"; classId = "2001" }, "Sprout Class") },
        "HomeContactTimeListActivity" to { a -> HomeContactTimeListActivity.launch(a, HomeContactClassModel().apply { classId = "2001"; className = "Sprout Class" }) },
        "KinderParentFaceListActivity" to { a -> KinderParentFaceListActivity.launch(a, false) },
        "LeaderCardActivity" to plain<LeaderCardActivity>(),
        "NewKinderParentFaceListActivity" to { a -> NewKinderParentFaceListActivity.launch(a) },
        "NewNewsEditorActivity" to { a -> NewNewsEditorActivity.launch(a, NewsDataItem(), 0, 1) },
        "NewNoticeCountActivity" to { a -> NewNoticeCountActivity.launch(a, NewNoticeModel(0)) },
        "NewNoticeCountV4Activity" to { a -> NewNoticeCountV4Activity.launch(a, NewNoticeModel(0)) },
        "NewNoticePreviewActivity" to { a -> NewNoticePreviewActivity.launch(a, "https://h5/notice", "pv-1", "n-1", 1) },
        "NewNoticeRangeActivity" to { a -> NewNoticeRangeActivity.launch(a, NewNoticeModel(0), 1) },
        "NewNoticeTemplateActivity" to { a -> NewNoticeTemplateActivity.launch(a, 1, 1) },
        "NewsBlowerWebViewActivity" to { a -> NewsBlowerWebViewActivity.launch(a, NewNewsEditModel(), "<p>x</p>", "Parent", false, 1) },
        "NewsEditTextActivity" to { a -> NewsEditTextActivity.launch(a, "text", 0, 1) },
    )

    /** The rows the list [id] of [a] shows, its headers and footers aside. */
    private fun rows(a: Activity, id: Int) =
        a.findViewById<android.widget.AbsListView>(id)?.let { l -> l.adapter.count - ((l as? android.widget.ListView)?.let { it.headerViewsCount + it.footerViewsCount } ?: 0) } ?: 0

    // what the screens that no other test reads show of the seed
    private val shows: Map<String, (Activity) -> Boolean> = mapOf(
        "DiscoverArticleDetailsActivity2" to { a -> a.findViewById<TextView>(R.id.tv_title).text.toString() == "Spring planting" },
        "FlowerTaskActivity" to { a -> ReflectionHelpers.getField<android.view.ViewGroup>(a, "mVgTaskToday").childCount == 2 },
        "MyLevelActivity" to { a -> a.findViewById<TextView>(R.id.name).text.toString() == "Wang Fang" },
        "NewUserInfoActivity" to { a -> a.findViewById<TextView>(R.id.baby_name)?.text?.toString() == "Wang Xiaoming" },
        "NewMessageActivity" to { a -> a.findViewById<com.renvivo.parents.view.SwitchButton>(R.id.pb_like_push).state },
        "NewMsgSettingActivity" to { a -> a.findViewById<com.renvivo.parents.view.SwitchButton>(R.id.pbLikePush).state },
        "NewNoticeTemplateActivity" to { a -> rows(a, R.id.type_list) == 1 && rows(a, R.id.template_list) == 1 },
        "GetHomeWorkClassesActivity" to { a -> rows(a, R.id.notify_classes_list) == 1 },
        "NewKinderParentFaceListActivity" to { a -> (a as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.FaceNotEnteredFragmentV2>()
            .single().let { ReflectionHelpers.getField<android.widget.BaseAdapter?>(it, "faceNotEnteredAdapter")!!.count } > 0 },
    )

    /** The parent 13800000002 logs in on the older login page; its login data is kept as the app keeps it. */
    private fun login(): Activity {
        // Built with no Intent, as the login page opens when nothing is passed to it.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.text_account).setText("13800000002")
        login.findViewById<EditText>(R.id.text_password).setText("123456")
        // The tap sends the login request; its answer fills the shared DataInitConfig that the
        // wait below reads.
        ApiLogin.tap(login.findViewById<android.view.View>(R.id.btn_done))
        val config = DataInitConfig.getDataInitConfig(login)
        // parentLoginData may still be null right after the tap, hence the safe call in the wait.
        ApiLogin.idleUntil { config.parentLoginData?.sessionid != null }
        // The parent id the seed gives this account; later tests use the same id as the parent's
        // user id.
        assertEquals("4001", config.parentLoginData.parentid)
        // Drains every intent the login started (its next page among them), so each test's
        // StartedActivities.next() sees only the pages the test opens itself.
        while (StartedActivities.next() != null) Unit
        return login
    }

    /**
     * One stub server per test: start creates it and logOut stops it; tests build direct URLs from
     * its baseUrl().
     */
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        // Runs before each test, so the server is up before any login request is sent.
        server = ApiLogin.start()
    }

    /** A teacher's test ends back in the parents' build. The older login's data and stored account outlive the test's Application in static state: they go as the login page clears them. */
    @After
    fun logOut() {
        ApiLogin.answered() // a reply still on its way would reach a page destroyed here
        // The FrameActivity controllers momentsTab kept are taken through pause, stop and destroy
        // here, after outstanding replies are awaited and before the server stops.
        frames.forEach { it.pause().stop().destroy() }
        // Several tests end under teacherLogin without restoring the flag themselves; this puts
        // the parents' build back for the next test.
        RenvivoAppction.isParentApp = true
        ApiLogin.stop(server)
        val config = DataInitConfig.getDataInitConfig(RenvivoAppction.getApplication())
        // commit writes synchronously, unlike apply, so the emptied preferences are already stored
        // when the next test's login reads them.
        config.sharedPreferences.edit().clear().commit()
        // The account the older login remembers lives in RenvivoPreferences, separate from
        // DataInitConfig's preferences, so both are emptied.
        RenvivoPreferences.getRenvivoPreferences(RenvivoAppction.getApplication()).preferences.edit().clear().commit()
        // Runs after both preference stores are emptied, so the in-memory login data goes in the
        // same step as the stored account.
        config.clearUserData()
    }

    /** Types [text] in a search page's [field] and searches as the keyboard's search key does: the toast it shows. */
    private fun search(page: Activity, field: Int, text: String): String? {
        // onEditorAction with IME_ACTION_SEARCH runs the field's editor-action listener as the
        // keyboard's search key does, so the page's own empty-text check and search run.
        page.findViewById<EditText>(field).apply { setText(text) }.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        shadowOf(Looper.getMainLooper()).idle()
        // ShadowToast keeps its latest toast across calls, so a search that shows none returns the
        // toast shown before it; callers therefore compare against a specific string.
        return ShadowToast.getTextOfLatestToast()
    }

    /** Taps the title bar's send on a form that its code refuses as it stands: the toast it shows. */
    private fun sendRefused(form: Activity): String? {
        // title_right is the send button in the title bar of each form this helper is used on.
        ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
        shadowOf(Looper.getMainLooper()).idle()
        // The same caveat as search: with no new toast, the previous latest toast is returned.
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun aRecentSearchDeletedFromItsRowIsGoneOnTheNextVisit() {
        val host = login()
        // open launches the page from the logged-in host and builds it from the Intent that launch
        // queued, so each call is a fresh visit that reads the stored searches again.
        val open = { DiscoverySearchActivity.launch(host); Robolectric.buildActivity(DiscoverySearchActivity::class.java, StartedActivities.next()).setup().get() }
        val recent = { a: Activity -> a.findViewById<android.widget.ListView>(R.id.lv_recently_search) }
        // The names come from the adapter's items rather than the drawn rows, so rows below the
        // visible area count too.
        val words = { a: Activity -> (0 until recent(a).adapter.count).map { (recent(a).adapter.getItem(it) as RecentlySearchModel).recentlySearchName } }
        search(open(), R.id.search_edit, "slide")
        // Recent searches are kept per child: the baby id from the login is the key the DAO is
        // queried with.
        val child = DataInitConfig.getDataInitConfig(host).parentLoginData.Baby.id
        ApiLogin.idleUntil { com.renvivo.parents.im.db.RecentlySearchDao.queryRecentlySearchList(child).any { it.recentlySearchName == "slide" } } // kept off the main thread
        // A second visit, opened only once the DAO holds the word, so its list includes "slide".
        val page = open()
        // The row index is the word's place in the adapter, so the delete icon tapped belongs to
        // "slide" wherever it sorts.
        ApiLogin.tap(ApiLogin.row(recent(page), words(page).indexOf("slide")).findViewById(R.id.iv_del))
        // A third visit reads storage again, so this shows the delete reached the store and not
        // just the open page's list.
        assertFalse(words(open()).contains("slide"))
    }

    @Test
    fun homepageShowsTheSeedsParentAndFeedbackNeedsItsText() {
        val host = login()
        HomepageActivity.launch(host, "4001")
        val home = Robolectric.buildActivity(HomepageActivity::class.java, StartedActivities.next()).setup().get()
        // The name arrives from the server after setup, so the wait is for any text before it is
        // compared.
        ApiLogin.idleUntil { home.findViewById<TextView>(R.id.name).text.isNotEmpty() }
        assertEquals("Wang Fang", home.findViewById<TextView>(R.id.name).text.toString())

        FeedbackActivity.launch(host)
        val form = Robolectric.buildActivity(FeedbackActivity::class.java, StartedActivities.next()).setup().get()
        val sid = DataInitConfig.getDataInitConfig(host).parentLoginData.sessionid
        // The server's own feedback list, read directly with the session token, shows whether the
        // send went out.
        val list = { java.net.URL("${server.baseUrl()}v1/base/feedback/list?token=$sid").readText() }
        // With the text empty the page refuses with the hint_idea_empty toast and sends nothing.
        assertEquals(form.getString(R.string.hint_idea_empty), sendRefused(form))
        // The refusal left nothing on the server.
        assertFalse(list().contains("The swings need fixing"))

        // the page sends only while the device has a network
        networkUp(form)
        // The text is set only after networkUp, so this tap reaches the send rather than a network
        // refusal.
        form.findViewById<EditText>(R.id.text_feedbacback).setText("The swings need fixing")
        ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
        // The send runs after the tap returns, so the list is polled until the text appears.
        ApiLogin.idleUntil { list().contains("The swings need fixing") }
        assertTrue(list().contains("The swings need fixing"))
    }

    /** Starts a page as [launch] starts it from [host] and waits until [shown] holds for it. */
    @Test
    fun familyClassesSignInAndOwnMomentsComeFromTheServer() {
        // Every page this test opens sends only with a network, so the network is brought up once
        // for the host.
        val host = login()
        networkUp(host)
        // the first sign-in of the day gives a flower, a second none; the day is marked on the calendar
        page<NewSigninActivity>(host, { NewSigninActivity.launch(host) }) { it.findViewById<TextView>(R.id.tvSignScore).text.toString() == " + 1" }
        // The page is reopened and waited on until it shows the second sign-in's score; the first
        // sign-in above has already given the day's flower.
        val again = page<NewSigninActivity>(host, { NewSigninActivity.launch(host) }) { it.findViewById<TextView>(R.id.tvSignScore).text.toString() == " + 0" }
        // makeDateList is the calendar view's private list of marked days, filled after the page's
        // request returns.
        ApiLogin.idleUntil { ReflectionHelpers.getField<List<*>>(again.findViewById(R.id.calendar_view), "makeDateList").isNotEmpty() }
        // Both sign-ins fall on the same day, so the calendar marks one date.
        assertEquals(1, ReflectionHelpers.getField<List<*>>(again.findViewById(R.id.calendar_view), "makeDateList").size)
        // the sign-in's flower is listed among the parent's flowers and counted on the flower page
        page<MyFlowerActivity>(host, { MyFlowerActivity.launch(host) }) { rows(it, R.id.listview) == 1 }
        // flowerNum shows the count followed by its unit, so one flower from the sign-in reads as
        // "1朵".
        page<FlowerSystemActivity>(host, { FlowerSystemActivity.launch(host, "0") }) { ReflectionHelpers.getField<TextView>(it, "flowerNum").text.toString() == "1朵" }
        // a moment the parent publishes, and a video one from the publish queue, are listed on its own moments page, the video with its length
        publishMoment(host, "Planted beans today")
        // PublishDynamicNewController is sent directly with a video and its cover, as the publish
        // queue sends them; 0 is the success code, as in the handlers elsewhere in this file.
        assertEquals(0, send(host, com.renvivo.parents.controller.PublishDynamicNewController(), null, "Flying a kite", 0, null, "3000",
            listOf("https://media.example/kite.mp4", "https://media.example/kite.jpg")))
        val mine = page<DynamicSingleActivity>(host, { DynamicSingleActivity.launch(host, "4001", "", "3", "Wang Fang") }) {
            it.findViewById<android.widget.ListView>(R.id.dynamic_list).adapter.count > 2
        }
        // Only shown, non-empty video_time views count, so rows without a video add nothing to the
        // list.
        val lengths = { ApiLogin.find(mine.findViewById(R.id.dynamic_list)) { it.id == R.id.video_time && it.isShown && (it as TextView).text.isNotEmpty() } }
        ApiLogin.idleUntil { lengths().isNotEmpty() } // the list lays its rows out after the page shows its data
        // The seeded video's length is shown as minutes and seconds.
        assertEquals(listOf("00:03"), lengths().map { (it as TextView).text.toString() })
    }

    @Test
    fun theDaysFirstSignInFromTheTaskPageShowsAsDoneOnTheFlowerPage() {
        val host = login()
        networkUp(host)
        // The same DataInitConfig instance the app uses, read below for the flower preference.
        val config = RenvivoAppction.getDataInitConfig()
        // mVgTaskToday holds one view per task of the day; two rows means the page has the
        // server's list.
        val tasks = page<FlowerTaskActivity>(host, { FlowerTaskActivity.launch(host) }) { ReflectionHelpers.getField<android.view.ViewGroup>(it, "mVgTaskToday").childCount == 2 }
        // the day's first flower action: the sign-in row's button
        ApiLogin.tap(ReflectionHelpers.getField<android.view.ViewGroup>(tasks, "mVgTaskToday").getChildAt(0).findViewById(R.id.tv_task_btn))
        // The flower preference under getFlowerSPKey() is written once the tap is handled; the
        // test waits on that rather than on a view.
        ApiLogin.idleUntil { config.sharedPreferences.getString(RenvivoAppction.getFlowerSPKey(), "")!!.isNotEmpty() }
        while (StartedActivities.next() != null) Unit // the sign-in page it opens
        val flowers = page<FlowerSystemActivity>(host, { FlowerSystemActivity.launch(host, "0") }) {
            // flowerSystemAdapter fills from the server after the page shows, so the page is
            // reopened until it has an item.
            ReflectionHelpers.getField<com.renvivo.parents.adpater.FlowerSystemAdapter>(it, "flowerSystemAdapter").itemCount > 0
        }
        // Item 0 of the flower page's list is the sign-in task.
        val sign = ReflectionHelpers.getField<com.renvivo.parents.adpater.FlowerSystemAdapter>(flowers, "flowerSystemAdapter").getItem(0)
        assertEquals(flowers.getString(R.string.today_task_sign), sign.name)
        // currntCount 1 shows the tap counted the day's sign-in once.
        assertEquals("1", sign.currntCount)
    }

    @Test
    fun aParentInvitesAGrandfatherByTheCodeSentToHisMobile() {
        val host = login()
        networkUp(host)
        // the me tab, where the family pages open, has loaded the family's count
        val config = DataInitConfig.getDataInitConfig(host)
        // The family count is fetched with the session token and copied into
        // parentLoginData.familynumber, which is what the me tab does before the family pages
        // open.
        val count = java.net.URL(config.getUrl("openuserattribute_getbabyfamilycount") + "?token=" + config.parentLoginData.sessionid).readText()
        config.parentLoginData.familynumber = org.json.JSONObject(count).getJSONArray("data").getJSONObject(0).getString("familynumber")
        // the family list: each held relation with its holder's mobile, then the relations still open
        val family = page<InviteFamilyListActivity>(host, { InviteFamilyListActivity.launch(host) }) { rows(it, R.id.invite_list_grid) == 5 }
        // shown collects only views on screen, so rows that exist but are hidden do not count.
        fun shown(id: Int) = ApiLogin.find(family.window.decorView) { it.id == id && it.isShown }.map { (it as TextView).text.toString() }
        val relation = { ids: List<Int> -> ids.map(family::getString) }
        // Each mobile is displayed after this label, so the expected texts are built with it.
        val mobile = family.getString(R.string.invite_list_phone_num)
        assertEquals(relation(listOf(R.string.addinfo_father, R.string.addinfo_mother)), shown(R.id.invite_name))
        assertEquals(listOf(mobile + "13800000003", mobile + "13800000002"), shown(R.id.invite_tel))
        // getView builds each row straight from the adapter from the header count up, so every
        // open relation is read whether or not it is drawn.
        val open = family.findViewById<android.widget.ListView>(R.id.invite_list_grid).let { l ->
            (l.headerViewsCount until l.adapter.count).map { l.adapter.getView(it, null, l).findViewById<TextView>(R.id.tv_invite_relation).text.toString() }
        }
        assertEquals(relation(listOf(R.string.addinfo_grandpa, R.string.addinfo_grandma, R.string.addinfo_maternal, R.string.addinfo_grandmother, R.string.addinfo_other)), open)
        // the open grandfather row's invite opens the invite page for it
        ApiLogin.tap(ApiLogin.find(family.window.decorView) { it.id == R.id.tv_invite_btn }.first())
        val opened = Robolectric.buildActivity(InviteFamilyActivity::class.java, StartedActivities.next()).setup()
        val form = opened.get()
        // Each tap is followed by an idle, so the toast or dialog it posts exists before the next
        // check.
        val tap = { id: Int -> ApiLogin.tap(form.findViewById<android.view.View>(id)); shadowOf(Looper.getMainLooper()).idle() }
        // Submitting with no mobile is refused with the input-mobile toast.
        tap(R.id.invitesubmit)
        assertEquals(form.getString(R.string.invite_family_input_phone_num), ShadowToast.getTextOfLatestToast())
        form.findViewById<EditText>(R.id.inviteEdit).setText("13800000009")
        // the code is sent once the picture code is typed
        tap(R.id.invite_getcode)
        // The code button first shows GetCaptchaDialog; typePictureCode then enters the picture
        // code for that mobile.
        ApiLogin.idleUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog() is com.renvivo.parents.view.GetCaptchaDialog }
        typePictureCode(server, "13800000009")
        // invite_family_get_s is toasted once the server has sent the code.
        ApiLogin.idleUntil { ShadowToast.getTextOfLatestToast() == form.getString(R.string.invite_family_get_s) }
        // lastSmsCode reads the code the stub server sent to that mobile, so the form is filled as
        // the grandfather would fill it from his message.
        form.findViewById<EditText>(R.id.invite_edit_code).setText(server.lastSmsCode("13800000009"))
        tap(R.id.invitesubmit)
        // the new member's account and its default password are shown, and the grandfather is in the family
        val password = { (org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.invite_dialog_password))?.text?.toString() }
        // The wait ends once any latest dialog has the password view with text.
        ApiLogin.idleUntil { password() != null }
        // The dialog shows the invite_family_pwd label followed by the default password.
        assertEquals(form.getString(R.string.invite_family_pwd) + "111111", password())
        page<InviteFamilyListActivity>(host, { InviteFamilyListActivity.launch(host) }) {
            // The held-relations list growing to three shows the grandfather joined the two
            // relations held before.
            it.findViewById<android.widget.ListView>(R.id.invite_list_head).adapter.count == 3
        }
        opened.pause().stop().destroy() // as the system does when the user leaves it: its 60 s countdown's timer stops, not ticking into a later test
    }

    @Test
    fun aNewFamilysChildCardIsSentToTheClassOnceFilled() {
        // a family just registered: the login page opens the join page before any login
        val host = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The join and search pages send only with a network, so it is brought up on the login
        // page the family starts from.
        networkUp(host)
        // the join page: the school found by a word of its name, then its class, each chosen on its search page
        JoinClassActivity.launch(host, "13800000008", "123456", "+86", false, false)
        // The join page starts from the login page with no login done, as a family that has just
        // registered would.
        val join = Robolectric.buildActivity(JoinClassActivity::class.java, StartedActivities.next()).setup().get()
        // chosen taps a row on the join page and builds the search page from the Intent the tap
        // started. pick makes the choice there, and ApiLogin.deliverResult hands the search page's
        // result back to join under requestCode.
        val chosen = { row: Int, requestCode: Int, pick: (Activity) -> Unit ->
            ApiLogin.tap(join.findViewById<android.view.View>(row))
            val intent = StartedActivities.next()!!
            @Suppress("UNCHECKED_CAST")
            val search = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            pick(search)
            ApiLogin.deliverResult(join, requestCode, search)
        }
        chosen(R.id.select_school, 2001) { schools ->
            assertEquals(schools.getString(R.string.chat_input_content_empty), search(schools, R.id.search_edit, " "))
            search(schools, R.id.search_edit, "sunflower")
            // A word of the school's name is enough; one row, headers aside, is the school it
            // finds.
            ApiLogin.idleUntil { rows(schools, R.id.list_view) == 1 }
            // headerViewsCount is the first data row's position, so the tap lands on the school
            // rather than a header.
            schools.findViewById<android.widget.ListView>(R.id.list_view).let { ApiLogin.tapRow(it, it.headerViewsCount) }
        }
        assertEquals("Sunflower Kindergarten", join.findViewById<TextView>(R.id.school_name).text.toString())
        chosen(R.id.select_class, 2002) { classes ->
            val list = classes.findViewById<android.widget.ExpandableListView>(R.id.class_list)
            // The classes come grouped; one group means the server's answer has arrived.
            ApiLogin.idleUntil { list.expandableListAdapter.groupCount == 1 }
            // The group must be expanded before its children have flat positions in the list.
            list.expandGroup(0)
            // getPackedPositionForChild(0, 0) addresses the first class of the first group, and
            // getFlatListPosition turns it into the row to tap.
            ApiLogin.tapRow(list, list.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(0, 0)))
        }
        assertEquals("Sprout Class", join.findViewById<TextView>(R.id.class_name).text.toString())
        ApiLogin.tap(join.findViewById<android.view.View>(R.id.btn_done))
        // btn_done on the join page starts the child's form with the chosen school and class.
        val form = Robolectric.buildActivity(JoinClassEditStudentInfoActivity::class.java, StartedActivities.next()).setup().get()
        val dialog = { org.robolectric.shadows.ShadowDialog.getLatestDialog() }
        // pick opens a chooser from a form row and taps the first entry of the list in the dialog
        // it shows, so gender and relation take whatever each list puts first.
        val pick = { row: Int, list: Int -> ApiLogin.tap(form.findViewById<android.view.View>(row)); ApiLogin.tapRow(dialog().findViewById<android.widget.ListView>(list), 0) }
        form.findViewById<EditText>(R.id.name_edit).setText("Li Xiaohua")
        pick(R.id.gender_layout, R.id.menu_list)
        pick(R.id.relation_layout, R.id.relation_list)
        // without a birthday the card can't be sent
        val done = form.findViewById<android.view.View>(R.id.btn_done)
        // Name, gender and relation alone leave done disabled.
        assertFalse(done.isEnabled)
        ApiLogin.tap(form.findViewById<android.view.View>(R.id.birthday_layout))
        // The date picker's OK sets the birthday; updateDate's month is zero-based, as in
        // Calendar, and any date enables the button.
        ApiLogin.tap((dialog() as android.app.DatePickerDialog).apply { updateDate(2021, 2, 3) }.getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(done.isEnabled)
        ApiLogin.tap(done)
        // The confirm dialog's done sends the card.
        ApiLogin.tap(dialog().findViewById<android.view.View>(R.id.done))
        // the class teacher finds it waiting
        val teacher = teacherLogin()
        // CheckJoinClassActivity's own adapter lists the requests waiting for the teacher; one
        // entry means this family's card arrived.
        val asks = page<CheckJoinClassActivity>(teacher, { CheckJoinClassActivity.launch(teacher) }) { it.adapter.count == 1 }
        assertEquals("Li Xiaohua 13800000008", (asks.adapter.getItem(0) as CheckJoinClassModel).let { "${it.name} ${it.mobile}" })
    }

    @Test
    fun aParentListsTheClassHomeworkAndHandsInAnAnswer() {
        val host = login()
        // the pages send only while the device has a network
        networkUp(host)
        // mHWorkListAdapter is the field name on both the list page and the reply page, so one
        // reflective getter serves both.
        val adapter = { a: Activity -> ReflectionHelpers.getField<android.widget.BaseAdapter>(a, "mHWorkListAdapter") }
        val list = page<HWorkListActivity>(host, { HWorkListActivity.launch(host, "") }) { adapter(it).count == 1 }
        // The seed holds one homework for the class.
        val homework = adapter(list).getItem(0) as HWorkModel
        assertEquals("Draw your family", homework.textcontent)

        // the child has not handed it in yet
        val listView = list.findViewById<android.widget.ListView>(R.id.list)
        // mNoSubmitArr is the reply page's list of those who have not handed in.
        val noSubmit = { a: Activity -> ReflectionHelpers.getField<List<*>>(a, "mNoSubmitArr") }
        // The first data row, past the headers, opens that homework's reply page.
        ApiLogin.tapRow(listView, listView.headerViewsCount)
        val before = Robolectric.buildActivity(HWorkReplyListActivity::class.java, StartedActivities.next()).setup().get()
        // The list is filled from the server, so the test waits before counting it.
        ApiLogin.idleUntil { noSubmit(before).size == 1 }
        assertEquals(1, noSubmit(before).size)

        // Started for a result from the list page with the list's own request code; the homework's
        // id and publisher are parsed to Int.
        SubmitJobActivity.launchForResult(list, false, homework.id.toInt(), homework.publisherid.toInt(), HWorkListActivity.SUBMIT_HOME_WORK)
        val answer = Robolectric.buildActivity(SubmitJobActivity::class.java, StartedActivities.next()).setup().get()
        // With neither text nor media the page refuses with hw_info_missing.
        assertEquals(answer.getString(R.string.hw_info_missing), sendRefused(answer))
        answer.findViewById<EditText>(R.id.submit_job_content).setText("Our family of four")
        // with the photo chosen on the picker
        val photo = java.io.File(host.filesDir, "family.jpg").apply { outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) } }
        ApiLogin.tap(answer.findViewById<android.view.View>(R.id.photo))
        // The picker's Intent carries the photo's path under add_result, so it opens with that
        // photo chosen and confirm hands it back.
        val picker = Robolectric.buildActivity(MultiImageSelectorActivity2::class.java, StartedActivities.next()!!.putStringArrayListExtra("add_result", arrayListOf(photo.path))).setup().get()
        ApiLogin.tap(picker.findViewById<android.view.View>(R.id.confirm))
        // The picker's result goes back to the answer page under request code 10001.
        ApiLogin.deliverResult(answer, 10001, picker)
        ApiLogin.tap(answer.findViewById<android.view.View>(R.id.title_right))
        // The page finishes once the server has taken the answer.
        ApiLogin.idleUntil { answer.isFinishing }

        // the answer is listed under the homework, its photo served from its URL
        ApiLogin.tapRow(listView, listView.headerViewsCount)
        // A new reply page, so its list is read fresh from the server.
        val replies = Robolectric.buildActivity(HWorkReplyListActivity::class.java, StartedActivities.next()).setup().get()
        // Two entries: item 0 is the homework itself and item 1 the new answer.
        ApiLogin.idleUntil { adapter(replies).count == 2 }
        assertEquals("Our family of four", (adapter(replies).getItem(1) as HWorkModel).textcontent)
        // The stored photo is fetched from its thumburl and decoded; a width of 8 shows the served
        // image is the one sent, 8 pixels wide.
        assertEquals(8, javax.imageio.ImageIO.read(java.net.URL((adapter(replies).getItem(1) as HWorkModel).medias.single().thumburl)).width)
    }

    @Test
    fun aVoiceNoteRecordedForAHomeworkReachesTheTeachersReplyListWithItsLength() {
        val host = login()
        networkUp(host)
        // RECORD_AUDIO and storage are granted up front, so the recorder does not stop at a
        // permission request.
        shadowOf(RenvivoAppction.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val adapter = { a: Activity -> ReflectionHelpers.getField<android.widget.BaseAdapter>(a, "mHWorkListAdapter") }
        val list = page<HWorkListActivity>(host, { HWorkListActivity.launch(host, "") }) { adapter(it).count == 1 }
        val homework = adapter(list).getItem(0) as HWorkModel
        SubmitJobActivity.launchForResult(list, false, homework.id.toInt(), homework.publisherid.toInt(), HWorkListActivity.SUBMIT_HOME_WORK)
        val answer = Robolectric.buildActivity(SubmitJobActivity::class.java, StartedActivities.next()).setup().get()
        // the recorder's tap records (the microphone's note in its file) and its done takes it after 2 s
        ApiLogin.tap(answer.findViewById<android.view.View>(R.id.voice))
        // The voice button on the answer page starts the recorder page.
        val recorder = Robolectric.buildActivity(RecordActivity::class.java, StartedActivities.next()).setup().get()
        ApiLogin.tap(recorder.findViewById<android.view.View>(R.id.startR))
        // The test writes text into the recorder's voiceFilePath, so the note's file has content
        // to upload.
        java.io.File(ReflectionHelpers.getField<com.renvivo.parents.utils.VoiceAudioRecorder>(recorder, "easeVoiceRecorder").voiceFilePath).writeText("a song")
        // idleFor moves the main looper's clock on by 4 s, past the 2 s the recorder needs before
        // done takes the note.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4))
        ApiLogin.tap(recorder.findViewById<android.view.View>(R.id.enter))
        // The recorder's result goes back to the answer page under request code 10002.
        ApiLogin.deliverResult(answer, 10002, recorder)
        ApiLogin.tap(answer.findViewById<android.view.View>(R.id.title_right))
        ApiLogin.idleUntil { answer.isFinishing }
        // the class teacher finds it among the answers, the note of 3 or 4 seconds playing from its URL
        try {
            val teacher = teacherLogin()
            // The teacher's reply page sends only with a network, brought up on the teacher's
            // host.
            networkUp(teacher)
            val replies = page<HWorkReplyListActivity>(teacher, { HWorkReplyListActivity.launch(teacher, homework, 1) }) { adapter(it).count == 2 }
            val note = (adapter(replies).getItem(1) as HWorkModel).medias.single()
            // The range accepts either whole-second count a 4 s clock step can produce.
            assertTrue(note.duration in 3..4)
            // A 200 from fileurl shows the server serves the uploaded note.
            assertEquals(200, (java.net.URL(note.fileurl).openConnection() as java.net.HttpURLConnection).responseCode)
        } finally {
            // Runs even if an assertion fails, so the login() calls of later tests run under the
            // parents' build.
            RenvivoAppction.isParentApp = true
        }
    }

    @Test
    fun aHomeworksCommentsListUnderItAndGoByTheirWritersHand() {
        // a comment as the reply page's comment box sends it (URL-encoded text), in reply to another or not
        val comment = { page: Activity, to: String, text: String ->
            var code = -1
            var reply = ""
            com.renvivo.parents.controller.HWorkCommentController().apply {
                // The callback keeps the reply text and arg1; the Handler.Callback is wrapped in
                // RenvivoHandler as the pages wrap theirs.
                init(DataInitConfig.getDataInitConfig(page), com.renvivo.parents.http.RenvivoHandler(android.os.Handler.Callback { reply = "${it.obj}"; code = it.arg1; true }))
            }.contentRequest(1, hashMapOf("homeworkid" to "9001", "fcommentid" to to, "content" to java.net.URLEncoder.encode(text, "UTF-8")))
            ApiLogin.idleUntil { code != -1 }
            assertEquals(0, code)
            org.json.JSONArray(reply).getJSONObject(0).getString("id")
        }
        // asked is the parent's comment id; the teacher's comment below answers it through
        // fcommentid.
        val asked = comment(login(), "", "Can we use crayons?")
        val answered = try {
            // Its id is kept for the delete checks further down.
            comment(teacherLogin(), asked, "Yes, any colours")
        } finally {
            RenvivoAppction.isParentApp = true
        }
        // A fresh parent login after the teacher's part, with the flag already back on the
        // parents' build.
        val host = login()
        networkUp(host)
        val adapter = { a: Activity -> ReflectionHelpers.getField<android.widget.BaseAdapter>(a, "mHWorkListAdapter") }
        val homework = adapter(page<HWorkListActivity>(host, { HWorkListActivity.launch(host, "") }) { adapter(it).count == 1 }).getItem(0) as HWorkModel
        // 2112 is passed as launch's last argument, as in the other reply-page tests in this file.
        val replies = page<HWorkReplyListActivity>(host, { HWorkReplyListActivity.launch(host, homework, 2112) }) { adapter(it).count > 0 }
        val comments = (adapter(replies).getItem(0) as HWorkModel).comments
        // Each comment reads as content, a space and fcommentname: the first answers no one, so
        // its name is empty, and the reply names the parent it answers.
        assertEquals(listOf("Can we use crayons? ", "Yes, any colours Wang Fang"), comments.map { "${it.content} ${it.fcommentname}" })
        // only its writer deletes a comment
        val delete = { id: String -> send(host, com.renvivo.parents.controller.HWorkCommentDeleteController(), hashMapOf("commentid" to id)) }
        // The parent's delete of the teacher's comment gets code 4004 rather than 0, and the
        // comment stays.
        assertEquals(4004, delete(answered))
        // Her own comment deletes with 0.
        assertEquals(0, delete(asked))
        // The list page is reopened until its homework shows one comment, so the check reads what
        // the server holds after the delete.
        val after = adapter(page<HWorkListActivity>(host, { HWorkListActivity.launch(host, "") }) { adapter(it).count == 1 && (adapter(it).getItem(0) as HWorkModel).comments.size == 1 }).getItem(0) as HWorkModel
        assertEquals(listOf("Yes, any colours"), after.comments.map { it.content })
    }

    @Test
    fun theReplyPageLoadsAHomeworksFurtherCommentsAndALeaderShieldsOne() {
        val host = login()
        networkUp(host)
        val adapter = { a: Activity -> ReflectionHelpers.getField<android.widget.BaseAdapter>(a, "mHWorkListAdapter") }
        // the page's own listener, which the adapter hands its rows' taps on to
        val rows = { a: Activity -> ReflectionHelpers.getField<com.renvivo.parents.adpater.HWorkInfoListAdapter.ItemListener>(ReflectionHelpers.getField(adapter(a), "itemListener"), "listener") }
        // the homework list, once the server's answer (not the list's cache) is [served]
        val listed = { served: (HWorkModel) -> Boolean -> adapter(page<HWorkListActivity>(host, { HWorkListActivity.launch(host, "") }) {
            // served filters out the list's first, cached answer: the page is reopened until the
            // homework it shows passes it.
            adapter(it).count == 1 && served(adapter(it).getItem(0) as HWorkModel) }).getItem(0) as HWorkModel }
        // Each call opens a new reply page for hw under a's login and waits for its list.
        val replies = { a: Activity, hw: HWorkModel -> page<HWorkReplyListActivity>(a, { HWorkReplyListActivity.launch(a, hw, 2112) }) { adapter(it).count > 0 } }
        val sent = replies(host, listed { true })
        for (text in listOf("One", "Two", "Three", "Four")) {
            // sendComment on the page's listener is what a row's send does; each comment is
            // awaited before the next, so the four reach the server in order.
            rows(sent).sendComment(text, adapter(sent).getItem(0) as HWorkModel, "", "", "")
            ApiLogin.idleUntil { (adapter(sent).getItem(0) as HWorkModel).comments.any { it.content == text } }
        }
        // the list carries the first three of four; the page's more comments asks for the rest
        val homework = listed { it.commentcount == 4 }
        assertEquals(listOf("One", "Two", "Three"), homework.comments.map { it.content })
        val more = replies(host, homework)
        val item = adapter(more).getItem(0) as HWorkModel
        // onLoadMoreComment takes a view and the item; a new View is passed as the tapped one.
        rows(more).onLoadMoreComment(android.view.View(more), item)
        // The load adds to the same item object in place, so the check reads item again.
        ApiLogin.idleUntil { item.comments.size == 4 }
        assertEquals(listOf("One", "Two", "Three", "Four"), item.comments.map { it.content })
        try {
            // the leader shields "Two" from the page, confirming it
            val teacher = teacherLogin()
            networkUp(teacher)
            val shield = replies(teacher, homework)
            // comments[1] is "Two", by the order the comments were sent.
            val two = (adapter(shield).getItem(0) as HWorkModel).comments[1]
            rows(shield).onShieldComment(two, 0)
            // The shield is sent only once the confirmation dialog's OK is tapped.
            ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
            ApiLogin.idleUntil { two.isshield == 1 }
            assertEquals(1, two.isshield)
        } finally {
            RenvivoAppction.isParentApp = true
        }
        // Back to the parent; the finally above has already set isParentApp.
        login()
        // Only the second of the first three comments is shielded; the parent's list still carries
        // it with the flag set.
        assertEquals(listOf(0, 1, 0), listed { it.comments.getOrNull(1)?.isshield == 1 }.comments.map { it.isshield })
    }

    @Test
    fun aLeaderShieldsAnAnswerThatOnlyItsWriterDeletes() {
        // the parent's answer as the hand-in page sends it; the leader may shield it (as the reply page sends it), not delete it
        assertEquals(0, send(login(), com.renvivo.parents.controller.SubmitJobController(), org.json.JSONObject().put("id", "9001").put("text", "Our family of four").toString(), false))
        // answer is read right after send returns and holds that call's reply; the first object's
        // id is the answer's id.
        val answerId = org.json.JSONArray(answer).getJSONObject(0).getString("id")
        try {
            val teacher = teacherLogin()
            // The leader's delete of the parent's answer gets 4004, not 0.
            assertEquals(4004, send(teacher, com.renvivo.parents.controller.DelWorkController(), answerId))
            // HWorkDynamicController with flag 1 shields the answer; the parent's page reads the
            // flag back as isshield below.
            assertEquals(0, send(teacher, com.renvivo.parents.controller.HWorkDynamicController(), answerId, 1))
        } finally {
            RenvivoAppction.isParentApp = true
        }
        val host = login()
        networkUp(host)
        val adapter = { a: Activity -> ReflectionHelpers.getField<android.widget.BaseAdapter>(a, "mHWorkListAdapter") }
        val homework = adapter(page<HWorkListActivity>(host, { HWorkListActivity.launch(host, "") }) { adapter(it).count == 1 }).getItem(0) as HWorkModel
        val replies = page<HWorkReplyListActivity>(host, { HWorkReplyListActivity.launch(host, homework, 2112) }) { adapter(it).count == 2 }
        // Item 1, the answer, carries the leader's shield.
        assertEquals(1, (adapter(replies).getItem(1) as HWorkModel).isshield)
        // The writer's own delete succeeds.
        assertEquals(0, send(host, com.renvivo.parents.controller.DelWorkController(), answerId))
        // After the delete the reply page lists only the homework.
        page<HWorkReplyListActivity>(host, { HWorkReplyListActivity.launch(host, homework, 2112) }) { adapter(it).count == 1 }
    }

    @Test
    fun aParentWhoDeletesHerOnlyAnswerIsAgainAmongThoseYetToHandIn() {
        val host = login()
        networkUp(host)
        assertEquals(0, send(host, com.renvivo.parents.controller.SubmitJobController(), org.json.JSONObject().put("id", "9001").put("text", "Our family of four").toString(), false))
        val adapter = { a: Activity -> ReflectionHelpers.getField<android.widget.BaseAdapter>(a, "mHWorkListAdapter") }
        val homework = adapter(page<HWorkListActivity>(host, { HWorkListActivity.launch(host, "") }) { adapter(it).count == 1 }).getItem(0) as HWorkModel
        val replies = page<HWorkReplyListActivity>(host, { HWorkReplyListActivity.launch(host, homework, 2112) }) { adapter(it).count == 2 }
        // Waits for outstanding replies, so currentHWorkM holds the server's counts before it is
        // read.
        ApiLogin.answered()
        // currentHWorkM is the homework object the page keeps and updates in place; the same
        // reference is read again after the delete.
        val opened = ReflectionHelpers.getField<HWorkModel>(replies, "currentHWorkM")
        assertEquals(0, opened.noSubmitCount)
        // she deletes her answer on the page, confirming it
        ReflectionHelpers.getField<com.renvivo.parents.adpater.HWorkInfoListAdapter.ItemListener>(ReflectionHelpers.getField(adapter(replies), "itemListener"), "listener")
            .onDeleteItem(adapter(replies).getItem(1) as HWorkModel)
        // The delete is sent only once the confirmation dialog's OK is tapped.
        ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
        // The list is down to the homework alone once the server answers.
        ApiLogin.idleUntil { adapter(replies).count == 1 }
        // noSubmitCount goes from 0 to 1 on the same object, and the page's submit button shows
        // the hand-in text again.
        assertEquals(1, opened.noSubmitCount)
        assertEquals(replies.getString(R.string.commit_homework), replies.findViewById<TextView>(R.id.submit).text.toString())
    }

    @Test
    fun aNoticeDeletedOnItsPageLeavesTheParentsReceivedNotices() {
        try {
            val teacher = teacherLogin()
            // One recipient: the parent's id with role 3, in the shape the notice form sends.
            val to = org.json.JSONArray().put(org.json.JSONObject().put("user_id", "4001").put("user_role", 3))
            // The preview's reply carries the id that the publish below takes as both of its id
            // arguments.
            assertEquals(0, send(teacher, com.renvivo.parents.controller.PreviewNewNoticeController(), org.json.JSONObject().put("title", "Sun hats").put("content", "<p>Bring a hat</p>").put("notifyusers", to)))
            val id = org.json.JSONArray(answer).getJSONObject(0).getString("id")
            assertEquals(0, send(teacher, com.renvivo.parents.controller.PublishNewNoticeController(), 1, id, id))
        } finally {
            RenvivoAppction.isParentApp = true
        }
        val host = login()
        // received asks for the parent's received notices and turns each JSON entry of the reply
        // into a NewNoticeModel.
        val received = { send(host, com.renvivo.parents.controller.GetNewNoticeListController(), 0, 1, 0, 10)
            org.json.JSONArray(answer).let { a -> (0 until a.length()).map { NewNoticeModel(a.getJSONObject(it)) } } }
        // its page, as the received notices open it (NewNoticeMyReceiveFragment), deletes it from its title bar's menu
        val page = Robolectric.buildActivity(NewNoticeWebActivity::class.java, Intent(host, NewNoticeWebActivity::class.java)
            .putExtra("data", received().single { it.title == "Sun hats" }).putExtra("isCanEdit", false)).setup().get()
        // The delete is sent only with a network, brought up on the page itself.
        networkUp(page)
        ApiLogin.tap(page.findViewById<android.view.View>(R.id.title_right))
        // The title bar's menu opens in another window, hence inWindows rather than the page's own
        // views.
        val menu = ApiLogin.inWindows<android.widget.ListView>(R.id.menu_list)
        ApiLogin.tapRow(menu, 0) // delete, which the menu runs once it closes
        // idleFor 200 ms lets the menu close and run the delete it queued, which opens the confirm
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
        // The page finishes once the server has deleted the notice.
        ApiLogin.idleUntil { page.isFinishing }
        assertTrue(page.isFinishing)
        // The notice is gone from the parent's received list, not just from the closed page.
        assertEquals(listOf<String>(), received().map { it.title })
    }

    @Test
    fun aTeachersNoticeToTeachersAndParentsIsOnTheTeachersNotices() {
        try {
            val teacher = teacherLogin()
            // who receives it: the page opens with everyone picked, teachers and parents; its OK hands them to the form
            val range = page<NewNoticeRangeActivity>(teacher, { NewNoticeRangeActivity.launch(teacher, NewNoticeModel(0), 1) }) {
                // allData is the range page's groups, filled once its request returns; two groups
                // means the page has them.
                ReflectionHelpers.getField<List<*>?>(it, "allData")?.size == 2 }
            // The OK is tapped without changing anything, so the result is the page's default
            // pick.
            ApiLogin.tap(range.findViewById<android.view.View>(R.id.title_right))
            // The range page's result Intent carries the picked recipients as a JSON string under
            // data, which goes straight into the preview request.
            val to = org.json.JSONArray(shadowOf(range).resultIntent.getStringExtra("data"))
            assertEquals(0, send(teacher, com.renvivo.parents.controller.PreviewNewNoticeController(), org.json.JSONObject().put("title", "Staff party").put("content", "<p>Friday at five</p>").put("notifyusers", to)))
            val id = org.json.JSONArray(answer).getJSONObject(0).getString("id")
            assertEquals(0, send(teacher, com.renvivo.parents.controller.PublishNewNoticeController(), 1, id, id))
            // the teacher's Notices page, those sent to it
            val list = com.renvivo.parents.fragments.NewNoticeMyReceiveFragment.newInstance()
            // The fragment is hosted in a bare FragmentActivity, and commitNow makes its view
            // exist at once.
            Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
            // fragmentHelp holds the list's adapter; allItem is filled once the fragment's request
            // returns.
            val help = ReflectionHelpers.getField<com.renvivo.parents.fragments.NewNoticeFragmentHelp>(list, "fragmentHelp")
            ApiLogin.idleUntil { help.adapter.allItem.isNotEmpty() }
            assertEquals(listOf("Staff party"), help.adapter.allItem.map { it.title })
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }

    @Test
    fun aNoticesRangeLeftAsItOpensIsTheWholeSchool() {
        try {
            val teacher = teacherLogin()
            // everyone is picked as the page opens, so its OK hands back the whole school
            val range = page<NewNoticeRangeActivity>(teacher, { NewNoticeRangeActivity.launch(teacher, NewNoticeModel(0), 1) }) {
                ReflectionHelpers.getField<List<*>?>(it, "allData")?.size == 2 }
            ApiLogin.tap(range.findViewById<android.view.View>(R.id.title_right))
            // isSelectAll true is what the page hands back when its default pick is left as it is.
            assertEquals(true, shadowOf(range).resultIntent.getBooleanExtra("isSelectAll", false))
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }

    @Test
    fun aTeacherRemindsTheFamiliesYetToHandInAHomework() {
        try {
            val teacher = teacherLogin()
            networkUp(teacher)
            var list = "" // the class's homework as the teacher's list asks for it
            com.renvivo.parents.controller.GetTHWorkController().apply {
                // GetTHWorkController asks for the class's homework; the callback keeps the raw
                // reply.
                init(DataInitConfig.getDataInitConfig(teacher), com.renvivo.parents.http.RenvivoHandler(android.os.Handler.Callback { list = "${it.obj}"; true }))
            }.contentRequest(1, "2001", 0)
            // list starts empty, so any text means the reply has arrived.
            ApiLogin.idleUntil { list != "" }
            // One homework in the reply, parsed as the teacher's list parses it.
            val homework = HWorkModel.parserHWorkModels(list).single()
            val replies = page<HWorkReplyListActivity>(teacher, { HWorkReplyListActivity.launch(teacher, homework, 2112) }) {
                ReflectionHelpers.getField<List<*>>(it, "mNoSubmitArr").size == 1 }
            // the page's row opens the list of those yet to hand in (onNoSubmit), whose title bar reminds them
            val notHanded = page<HWorkNoSubmitListActivity>(teacher, { HWorkNoSubmitListActivity.launch(replies,
                ReflectionHelpers.getField(replies, "mNoSubmitArr"), ReflectionHelpers.getField(replies, "currentHWorkM")) }) { true }
            // The title bar's button asks to remind those listed; the dialog's OK sends it.
            ApiLogin.tap(notHanded.findViewById<android.view.View>(R.id.title_right))
            ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
            // uncommit_notice_s is toasted once the server has taken the reminder.
            ApiLogin.idleUntil { ShadowToast.getTextOfLatestToast() == notHanded.getString(R.string.uncommit_notice_s) }
            assertEquals(notHanded.getString(R.string.uncommit_notice_s), ShadowToast.getTextOfLatestToast())
        } finally {
            RenvivoAppction.isParentApp = true
        }
        // the family finds the reminder among the assistant's messages
        val host = login()
        // homeCounts first loads the unread counts into the login data, as the home page does
        // before the assistant page opens.
        homeCounts(host)
        // The assistant page lists the reminder as its one message.
        val secretary = page<MsgSecretaryActivity>(host, { MsgSecretaryActivity.launch(host) }) { baseAdapter(it, "secretaryAdapter").count == 1 }
        assertEquals("Li Hua reminds you to hand in: Draw your family", (baseAdapter(secretary, "secretaryAdapter").getItem(0) as com.renvivo.parents.im.bean.AssistantBean).content)
    }

    @Test
    fun aContactBookPeriodIsDeletedByALongPress() {
        val login = teacherLogin()
        networkUp(login)
        val times = page<HomeContactTimeListActivity>(login, { HomeContactTimeListActivity.launch(login, HomeContactClassModel().apply { classId = "2001"; className = "Sprout Class" }) }) {
            baseAdapter(it, "adapter").count == 1 }
        val list = times.findViewById<android.widget.ListView>(R.id.list_view)
        // onItemLongClick is called on the page itself at the first data row's position, with no
        // view and id 0.
        times.onItemLongClick(list, null, list.headerViewsCount, 0)
        // The delete is sent only once the confirmation dialog's OK is tapped.
        ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
        ApiLogin.idleUntil { baseAdapter(times, "adapter").count == 0 } // the page lists the class's periods again
        assertEquals(0, baseAdapter(times, "adapter").count)
    }

    @Test
    fun theMomentsPicturePagePlaysTheSchoolsSong() {
        val host = login()
        networkUp(host)
        // The page plays through the app's caching proxy, so the media player is given the proxy's
        // URL rather than the song's.
        val song = RenvivoAppction.getProxy(host).getProxyUrl("https://media/song.mp3")
        // The shadow media player needs MediaInfo registered for a data source before it will take
        // it; an empty MediaInfo is enough.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), ShadowMediaPlayer.MediaInfo())
        // as the moments' pictures open it
        val moment = DynamicModel().apply {
            // The text part, comments and likes are set to empty values, so the page has each part
            // it reads.
            textdata = DynamicTextDataItem(); comments = arrayListOf(); likes = arrayListOf()
            imagesdata = arrayListOf(DynamicImageDataItem().apply { setImageurl("https://img/1.png"); setBigimageurl("https://img/1.png") })
        }
        val preview = page<com.renvivo.parents.view.dynamicImg.ImagePreviewActivity>(host, { com.renvivo.parents.view.dynamicImg.ImagePreviewActivity.activityStart(host, moment, 0) }) {
            // musicLink is filled from a request after the page shows, so the wait is for it to be
            // set.
            ReflectionHelpers.getField<String?>(it, "musicLink") != null }
        assertEquals("https://media/song.mp3", ReflectionHelpers.getField<String>(preview, "musicLink"))
    }

    @Test
    fun theMomentsPicturePageOpensForAMomentWithNoTextPart() {
        val host = login()
        val song = RenvivoAppction.getProxy(host).getProxyUrl("https://media/song.mp3")
        // Registered for the same proxy URL as in the test above.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), ShadowMediaPlayer.MediaInfo()) // the page's music
        val moment = DynamicModel().apply {
            // Unlike the test above, textdata is left unset, and the page must still open.
            comments = arrayListOf(); likes = arrayListOf()
            imagesdata = arrayListOf(DynamicImageDataItem().apply { setImageurl("https://img/1.png"); setBigimageurl("https://img/1.png") })
        }
        val preview = page<com.renvivo.parents.view.dynamicImg.ImagePreviewActivity>(host, { com.renvivo.parents.view.dynamicImg.ImagePreviewActivity.activityStart(host, moment, 0) }) { true }
        // With no text part, the moment's info view is GONE.
        assertEquals(android.view.View.GONE, preview.findViewById<TextView>(R.id.tv_dyanmic_info).visibility)
    }

    @Test
    fun aDiscoverArticleLikedAndCollectedIsSoOnItsNextVisit() {
        val host = login()
        networkUp(host)
        // article opens a fresh details page each call and waits until the server's title is
        // shown.
        val article = { page<DiscoverArticleDetailsActivity2>(host, { DiscoverArticleDetailsActivity2.launch(host, "8001") }) {
            it.findViewById<TextView>(R.id.tv_title).text.toString() == "Spring planting" } }
        // iv_zan and iv_collection show like and collect through their selected state.
        val marks = { a: Activity -> listOf(R.id.iv_zan, R.id.iv_collection).map { a.findViewById<android.view.View>(it).isSelected } }
        val first = article()
        assertEquals(listOf(false, false), marks(first))
        ApiLogin.tap(first.findViewById<android.view.View>(R.id.ll_zan))
        // Each mark changes only once the server answers, so each tap is awaited before the next.
        ApiLogin.idleUntil { marks(first)[0] }
        ApiLogin.tap(first.findViewById<android.view.View>(R.id.ll_collection))
        ApiLogin.idleUntil { marks(first)[1] }
        val again = article()
        // A new visit reads both from the server, so both stay selected.
        assertEquals(listOf(true, true), marks(again))
        ApiLogin.tap(again.findViewById<android.view.View>(R.id.ll_zan)) // taken back
        ApiLogin.idleUntil { !marks(again)[0] }
        // The like taken back on the second visit is off on a third, while the collect stays.
        assertEquals(listOf(false, true), marks(article()))
    }

    @Test
    fun aGrowthRecordNeedsTextAndIsListedByItsMonth() {
        val host = login()
        networkUp(host)
        // Launched with null, which opens an empty form.
        PublicGrowingActivity.launch(host, null)
        val form = Robolectric.buildActivity(PublicGrowingActivity::class.java, StartedActivities.next()).setup().get()
        // With no text the page refuses with fragment_record_send_not_null.
        assertEquals(form.getString(R.string.fragment_record_send_not_null), sendRefused(form))
        form.findViewById<EditText>(R.id.record_add_content).setText("First day on the slide")
        ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
        // The page finishes once the server has taken the record.
        ApiLogin.idleUntil { form.isFinishing }
        assertTrue(form.isFinishing)

        // the month is listed with its records; opening it lists the record
        val adapter = { a: Activity -> ReflectionHelpers.getField<android.widget.BaseAdapter>(a, "mAdapter") }
        // mAdapter is the field name on both the history and the month page, so one getter serves
        // both.
        val history = page<GrowingHistoryActivity>(host, { GrowingHistoryActivity.launch(host) }) { adapter(it).count == 1 }
        // Opened with the month's model from the history page's adapter, as a row tap passes it.
        GrowingHistoryInfoActivity.launch(history, adapter(history).getItem(0) as RecordMonthModel)
        val month = Robolectric.buildActivity(GrowingHistoryInfoActivity::class.java, StartedActivities.next()).setup().get()
        // The month page's list fills from the server.
        ApiLogin.idleUntil { adapter(month).count == 1 }
        assertEquals("First day on the slide", (adapter(month).getItem(0) as RecordModel).descript)
    }

    @Test
    fun aGrowthRecordKeepsItsPickedPictureWhenAPhotoIsTaken() {
        val host = login()
        PublicGrowingActivity.launch(host, null)
        val form = Robolectric.buildActivity(PublicGrowingActivity::class.java, StartedActivities.next()).setup().get()
        // jpeg writes an 8 by 8 JPEG into the app's files dir and returns the file.
        val jpeg = { name: String -> java.io.File(host.filesDir, name).apply { outputStream().use {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) } } }
        // mImageAadapter's items are ImageFileModels; their localpath values give the order the
        // form shows them in.
        val paths = { ReflectionHelpers.getField<com.renvivo.parents.adpater.RecordAddAdapter>(form, "mImageAadapter").allItem.map { (it as ImageFileModel).localpath } }
        val picked = jpeg("picked.jpg").path
        // gallery passes the album's result straight to onActivityResult, with the chosen models
        // under Image_List.
        val gallery = { chosen: List<String> -> form.onActivityResult(PublicGrowingActivity.FROM_GALLERY, Activity.RESULT_OK,
            Intent().putExtra("Image_List", ArrayList(chosen.map { p -> ImageFileModel().apply { localpath = p } }))) }
        gallery(listOf(picked))
        // a photo taken next joins the picture picked from the album
        val photo = jpeg("photo.jpg")
        // The camera result is taken from the file the page keeps in imageFile, so setting it and
        // sending the camera's result code reproduces a photo just taken.
        ReflectionHelpers.setField(form, "imageFile", photo)
        // The camera's result comes with no data Intent; the page reads the photo from imageFile.
        form.onActivityResult(PublicGrowingActivity.CAMERA_BACK_CODE_RECORD, Activity.RESULT_OK, null)
        // The photo is added after onActivityResult returns, so the test waits for the second
        // entry.
        ApiLogin.idleUntil { paths().size == 2 }
        assertEquals(listOf(picked, photo.path), paths())
        // the album, opened again, hands back both as they were
        gallery(listOf(picked, photo.path))
        // Handing back both paths leaves the same two entries in the same order, not the photo
        // twice.
        assertEquals(listOf(picked, photo.path), paths())
    }

    /**
     * Reads a private BaseAdapter field by name; the tests below use it for pages whose adapters
     * are BaseAdapters.
     */
    private fun baseAdapter(a: Activity, field: String) = ReflectionHelpers.getField<android.widget.BaseAdapter>(a, field)

    @Test
    fun aTeacherPassesAParentsMomentAndFollowsTheSchoolsFees() {
        val parent = login()
        // The parent's moment that the leader's review page then lists.
        publishMoment(parent, "Our bean sprouted")

        val login = teacherLogin()

        val adapter = { a: Activity -> ReflectionHelpers.getField<com.renvivo.parents.adpater.DynamicListCheckAdapter>(a, "adapter") }
        // The leader's review page lists the moment waiting for review.
        val review = page<DynamicCheckActivity>(login, { DynamicCheckActivity.launch(login) }) { adapter(it).count == 1 }
        assertEquals("Our bean sprouted", (adapter(review).getItem(0) as DynamicCheckModel).textcontent)
        // dynamic_radio_ok on the first data row marks the moment as passed; top_right then
        // submits the review.
        ApiLogin.tap(review.findViewById<android.widget.ListView>(R.id.dynamic_list).let { ApiLogin.row(it, it.headerViewsCount) }.findViewById<android.view.View>(R.id.dynamic_radio_ok))
        ApiLogin.tap(review.findViewById<android.view.View>(R.id.top_right))
        // none is left to review, so the page closes
        ApiLogin.idleUntil { review.isFinishing }
        // With nothing left to review, the page finishes.
        assertTrue(review.isFinishing)

        // the school's fee, its class with the children who paid, and a child's payment
        val fees = page<FeesManageActivity>(login, { FeesManageActivity.launch(login) }) { baseAdapter(it, "mAdapter").count == 1 }
        val fee = baseAdapter(fees, "mAdapter").getItem(0) as FeesTypeModel
        // The class page needs a FeesStateModel built from the fee's id and name plus the class
        // id.
        val state = FeesStateModel().apply { tuitionid = fee.tuitionid; tuitionname = fee.tuitionname; classid = "2001" }
        val cls = page<FeesClassActivity>(login, { FeesClassActivity.launch(login, state) }) { baseAdapter(it, "mAdapterArrived").count == 1 }
        // No child is listed as unpaid.
        assertEquals(0, baseAdapter(cls, "mAdapterUnarrived").count)
        // The paid row's model takes the fee's id and the class id before it opens the detail
        // page.
        val paid = (baseAdapter(cls, "mAdapterArrived").getItem(0) as FeesClassPaymentModel).apply { tuitionid = fee.tuitionid; classid = "2001" }
        // The detail page shows the payment number from the server.
        page<FeesDetailActivity>(login, { FeesDetailActivity.launch(login, paid) }) { it.findViewById<TextView>(R.id.number).text.toString() == "P0001" }
    }

    @Test
    fun aTeacherEntersAChildsTemperatureAndTheClassStatisticsCountIt() {
        val login = teacherLogin()
        // Today's date in ISO form; the request and the statistics page both use it.
        val today = java.time.LocalDate.now().toString()
        val info = { a: Activity -> ReflectionHelpers.getField<TextView>(a, "tvStatisticsinfo").text.toString() }
        val none = page<HealthStatisticsActivity>(login, { HealthStatisticsActivity.launch(login, false, "Sprout Class", "2001", today) }) {
            // baby_stat_info is formatted with "0" and "1" before the reading and "1" and "1"
            // after it, so the first count is the one a reading raises.
            info(it) == it.getString(R.string.baby_stat_info, "0", "1")
        }
        // the page's correction of the child's reading, as its dialog sends it
        var saved = -1
        com.renvivo.parents.controller.AddUserHealthController().apply {
            init(DataInitConfig.getDataInitConfig(none), com.renvivo.parents.http.RenvivoHandler(android.os.Handler.Callback { saved = it.arg1; true }))
        }.contentRequest(1085, """{"userRole":2,"date":"$today","temperatures":[{"userId":"5001","temperature":"36.6"}]}""")
        ApiLogin.idleUntil { saved != -1 }
        // arg1 0 is the success code.
        assertEquals(0, saved)
        // A new statistics page, so the count is read from the server again.
        page<HealthStatisticsActivity>(login, { HealthStatisticsActivity.launch(login, false, "Sprout Class", "2001", today) }) {
            info(it) == it.getString(R.string.baby_stat_info, "1", "1")
        }
    }

    @Test
    fun aTemperatureAtTheTopOfTheRangeIsTakenFromTheEditPopup() {
        val login = teacherLogin()
        val today = java.time.LocalDate.now().toString()
        // A first reading of 38.5 is stored; the popup below corrects it to 37.2.
        assertEquals(0, send(login, com.renvivo.parents.controller.AddUserHealthController(), """{"userRole":2,"date":"$today","temperatures":[{"userId":"5001","temperature":"38.5"}]}"""))
        // title_right is shown once the page has readings to edit.
        val stats = page<HealthStatisticsActivity>(login, { HealthStatisticsActivity.launch(login, false, "Sprout Class", "2001", today) }) { it.findViewById<android.view.View>(R.id.title_right).isShown }
        ApiLogin.tap(stats.findViewById(R.id.title_right))
        shadowOf(Looper.getMainLooper()).idle() // the popup lays out its rows
        // The checkbox in the popup picks the child's row.
        ApiLogin.tap(ApiLogin.inWindows(R.id.checkbox))
        ApiLogin.inWindows<EditText>(R.id.etInputNum).setText("37.2")
        ApiLogin.tap(ApiLogin.inWindows(R.id.tvEnterEdit))
        // pwdExpiredDialog is the confirmation the page shows after the edit; its OK sends the
        // correction.
        ApiLogin.tap(stats.pwdExpiredDialog!!.findViewById(R.id.btn_ok))
        val info = ReflectionHelpers.getField<TextView>(stats, "tvStatisticsinfo")
        // The stats update only once the server answers.
        ApiLogin.idleUntil { info.text.toString() == stats.getString(R.string.baby_stat_info, "1", "1") }
        assertEquals(stats.getString(R.string.baby_stat_info, "1", "1"), info.text.toString())
    }

    @Test
    fun theExchangePageReturnedToFromAProductAsksForNoFurtherPage() {
        val host = login()
        FlowerExchangeActivity.launch(host, "10")
        // The controller is kept so the page can go through pause, stop and restart below.
        val page = Robolectric.buildActivity(FlowerExchangeActivity::class.java, StartedActivities.next()).setup()
        val products = ReflectionHelpers.getField<com.chad.library.adapter.base.BaseQuickAdapter<*, *>>(page.get(), "commodityExchangeAdapter")
        // One product means the first page of products has loaded.
        ApiLogin.idleUntil { products.data.size == 1 }
        page.pause().stop().restart().resume() // back from a product's page
        ApiLogin.answered()
        // pagerNum is still 2 after restart, so resuming the page asked for no further page.
        assertEquals(2, ReflectionHelpers.getField<Int>(page.get(), "pagerNum"))
    }

    @Test
    fun aTeacherSeesWhichParentsReadANotice() {
        val teacher = teacherLogin()
        // A 40 by 30 JPEG is encoded in memory.
        val jpeg = java.io.ByteArrayOutputStream().also { android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        // The JPEG is uploaded in a multipart POST to the stub server's files/upload; the reply's
        // url is the image the notice carries.
        val photo = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl() + "files/upload").post(okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
            .addFormDataPart("file", "trainers.jpg", jpeg.toRequestBody()).build()).build()).execute().use { org.json.JSONObject(it.body!!.string()).getString("url") }
        var id = ""
        com.renvivo.parents.controller.PublishNoticeController().apply {
            init(DataInitConfig.getDataInitConfig(teacher), com.renvivo.parents.http.RenvivoHandler(android.os.Handler.Callback {
                id = org.json.JSONArray(it.obj as String).getJSONObject(0).getString("id"); true
            }))
        }.contentRequest(1, hashMapOf<String, Any>("title" to "Sports day", "content" to "Bring trainers", "classids" to "2001", "imageurl" to arrayListOf(photo)))
        // id stays empty until the publish's reply arrives.
        ApiLogin.idleUntil { id.isNotEmpty() }

        // the parent opens it from its notice list (not read yet): the page marks it read
        RenvivoAppction.isParentApp = true
        val parent = login()
        // Built with the extras the parent's notice list passes; only the id is set on the item,
        // and the page loads the rest.
        Robolectric.buildActivity(NoticeDetailActivity::class.java, Intent(parent, NoticeDetailActivity::class.java).putExtra("data", NotifyDataItem().apply { setId(id) })
            .putExtra("suduIndex", 0).putExtra("isUnread", false).putExtra("position", 0).putExtra("status", 0)).setup()
        val sid = DataInitConfig.getDataInitConfig(parent).parentLoginData.sessionid
        // The server's notify list is polled until this parent's entry reads unread 0, since the
        // page marks it read in a request of its own.
        ApiLogin.idleUntil { java.net.URL("${server.baseUrl()}opennotify_getnotifylist?token=$sid").readText().contains("\"unread\":\"0\"") }
        // it is among the class's past notices
        networkUp(parent)
        // The past-notices page sends only with a network, brought up above.
        val past = page<HistoryNotificationActivity>(parent, { HistoryNotificationActivity.launch(parent) }) { rows(it, R.id.notify_list) > 0 }
        // the list draws its row, with a height
        shadowOf(Looper.getMainLooper()).idle()
        // The list's child views are only the rows that are drawn.
        val pastList = past.findViewById<android.widget.ListView>(R.id.notify_list)
        // A row with height above 0 was laid out, not only bound.
        assertTrue((0 until pastList.childCount).map { pastList.getChildAt(it) }.any { row ->
            row.height > 0 && row.findViewById<TextView>(R.id.notice_title)?.text?.toString() == "Sports day" })

        // the class teacher's statistics: one parent of the child has read it, the other not
        val again = teacherLogin()
        val notice = NewNoticeModel(1).apply { setId(id) }
        // counted needs both tabs: 1 read and 1 not read, the child's two parents.
        val counted = { a: Activity -> a.findViewById<TextView>(R.id.type_read).text.toString() == a.getString(R.string.notice_count_tab_reader, 1) &&
            a.findViewById<TextView>(R.id.type_unread).text.toString() == a.getString(R.string.notice_count_tab_unread, 1) }
        // The older count page and its V4 page must both show the same split.
        page<NewNoticeCountV4Activity>(again, { NewNoticeCountV4Activity.launch(again, notice) }, counted)
        page<NewNoticeCountActivity>(again, { NewNoticeCountActivity.launch(again, notice) }, counted)
        // the class's past notices hand the notice's row on to its page, which shows it
        val history = page<HistoryNotificationActivity>(again, { HistoryNotificationActivity.launch(again) }) { rows(it, R.id.notify_list) > 0 }
        ApiLogin.answered() // the list asks on resume and after its cache: the notice is listed once
        // After the late answers arrive the notice is still listed once.
        assertEquals(1, rows(history, R.id.notify_list))
        val list = history.findViewById<android.widget.ListView>(R.id.notify_list)
        // The row tapped is the one whose item carries this notice's id, wherever it sorts.
        ApiLogin.tapRow(list, (0 until list.adapter.count).first { (list.adapter.getItem(it) as? NotifyDataItem)?.id == id })
        val detail = Robolectric.buildActivity(NoticeDetailActivity::class.java, StartedActivities.next()).setup().get()
        // titleTv is the detail page's title view.
        assertEquals("Sports day", ReflectionHelpers.getField<TextView>(detail, "titleTv").text.toString())
        // its photo shows as wide as the page, and no voice message's button
        val picture = ApiLogin.find(detail.window.decorView) { it.id == R.id.notice_imgitem }.single() as android.widget.ImageView
        // The image loads after the page shows, so the wait is for a BitmapDrawable.
        ApiLogin.idleUntil { picture.drawable is android.graphics.drawable.BitmapDrawable }
        // The photo is shown whole and wider than half the screen, and the voice button is hidden
        // since the notice has no voice message.
        assertTrue(shownWhole(picture) && picture.width > detail.resources.displayMetrics.widthPixels / 2 && !detail.findViewById<android.view.View>(R.id.play_voice_ico).isShown)
    }

    @Test
    fun discoverArticleCirclesFlowerProductsAndMusicComeFromTheServer() {
        val host = login()
        page<DiscoverArticleDetailsActivity>(host, { DiscoverArticleDetailsActivity.launch(host, "8001") }) {
            // The article's HTML is loaded with loadDataWithBaseURL, so the shadow's last data is
            // checked for the article's text.
            shadowOf(it.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadDataWithBaseURL?.data?.contains("A seed needs water") == true
        }
        // the serial lists its two episodes and plays the first as it opens, which counts that episode's play; Share opens its sheet
        val serial = page<DiscoverSerialDetailActivity>(host, { DiscoverSerialDetailActivity.launch(host, "8002") }) {
            // disconverMusicPlayDetailModel is the serial's detail, whose content lists the
            // episodes.
            ReflectionHelpers.getField<DisconverMusicPlayDetailModel?>(it, "disconverMusicPlayDetailModel")?.content?.map { e -> e.title } == listOf("Spring planting", "Watering the beds")
        }
        val episodes = serial.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        // The episodes' rows are laid out after the data arrives.
        ApiLogin.idleUntil { episodes.childCount == 2 }
        assertEquals(2, episodes.childCount)
        ApiLogin.tap(serial.findViewById(R.id.ll_share))
        // Share starts ShareDialogActivity; only its Intent is checked.
        assertEquals(ShareDialogActivity::class.java.name, StartedActivities.next()!!.component!!.className)
        val sid = DataInitConfig.getDataInitConfig(host).parentLoginData.sessionid
        // Opening the serial plays its first episode, whose article's views count becomes 1 on the
        // server; polled since the count is sent after the page shows.
        ApiLogin.idleUntil { java.net.URL("${server.baseUrl()}get_discover_articledetail?contentUuid=8001&token=$sid").readText().contains("\"views\":1") }
        assertTrue(java.net.URL("${server.baseUrl()}get_discover_articledetail?contentUuid=8001&token=$sid").readText().contains("\"views\":1"))
        page<DiscoveryCircleActivity>(host, { DiscoveryCircleActivity.launch(host) }) {
            // circleCategoryAdapter lists the seed's one circle category.
            ReflectionHelpers.getField<androidx.recyclerview.widget.RecyclerView.Adapter<*>>(it, "circleCategoryAdapter").itemCount == 1
        }
        page<DiscoveryCircleDetailActivity>(host, { DiscoveryCircleDetailActivity.launch(host, "9201") }) {
            // The circle page's model carries the circle's name from the server.
            ReflectionHelpers.getField<CircleCategoryModel?>(it, "circleCategoryModel")?.name == "Parenting talk"
        }
        page<FlowerExchangeActivity>(host, { FlowerExchangeActivity.launch(host, "10") }) {
            // One product, as in the exchange test above.
            ReflectionHelpers.getField<com.chad.library.adapter.base.BaseQuickAdapter<*, *>>(it, "commodityExchangeAdapter").data.size == 1
        }
        // the music a video takes: its themes and recommended music, a theme's music
        val music = page<NewChangeMusicActivity>(host, { NewChangeMusicActivity.launch(host, 1) }) {
            // categoryMusicList holds the themes and mAdapter the recommended music.
            ReflectionHelpers.getField<List<*>>(it, "categoryMusicList").size == 1 && baseAdapter(it, "mAdapter").count == 1
        }
        assertEquals("Morning song", (baseAdapter(music, "mAdapter").getItem(0) as MusicModel).name)
        // A theme's page lists that theme's one song.
        page<MusicCategoryActivity>(host, { MusicCategoryActivity.launch(host, "1", "Songs", 1) }) { baseAdapter(it, "mAdapter").count == 1 }
    }

    /** A song not yet downloaded plays from the network; its download ending while it still prepares leaves it the list's playing song. */
    @Test
    fun aSongWhoseDownloadEndsWhileItPreparesPlaysAsTheListsSong() {
        val host = login()
        // The song is stored on the stub server with a PUT, so its URL serves real bytes for the
        // download.
        val url = server.baseUrl() + "files/song.mp3"
        (java.net.URL(url).openConnection() as java.net.HttpURLConnection).run { requestMethod = "PUT"; doOutput = true; setRequestProperty("Content-Type", "audio/mpeg"); outputStream.use { it.write(ByteArray(4096)) }; responseCode }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(180_000, -1) } // a song is prepared when the test says
        val song = DiscoverMusicInfoModel().apply { uuid = "8003"; title = "Song"; duration = "180"; createTime = "2026-12-01T08:00:00"; body = url }
        // The page starts playing the song from the network, as it is not downloaded yet.
        page<DiscoverMusicPlayPageActivity>(host, { DiscoverMusicPlayPageActivity.launch(host, "Songs", 0, arrayListOf(song)) }) { true }
        var downloaded = false // the player's cache told the download's end
        // The listener is registered on the player's own HttpProxyCacheServer for the song's URL;
        // a percent of 100 marks the download complete.
        ReflectionHelpers.getField<com.danikula.videocache.HttpProxyCacheServer>(AudioPlay.getInstance(), "proxy")
            .registerCacheListener({ _, _, percent -> downloaded = downloaded || percent == 100 }, url)
        // Waits for the download to end while the player is still preparing.
        ApiLogin.idleUntil { downloaded }
        // Prepared fires only now, after the download has ended, which is the order under test.
        shadowOf(ReflectionHelpers.getField<android.media.MediaPlayer>(AudioPlay.getInstance(), "mPlayer")).invokePreparedListener()
        // Both the player and the song's isPlay flag must say playing.
        assertEquals(listOf(true, true), listOf(AudioPlay.getInstance().isPlaying, AudioPlay.getInstance().currentPlayMusicInfo.isPlay))
    }

    @Test
    fun aParentsPostIsRecommendedItsAuthorFollowedAndThePostCollected() {
        val parent = login()
        val sid = DataInitConfig.getDataInitConfig(parent).parentLoginData.sessionid
        // The post is sent straight to post_publish with the session token; the reply's postid
        // names the post.
        val posted = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url("${server.baseUrl()}post_publish?token=$sid")
            .post("""{"circleid":"9201","title":"Naps","content":[{"text":"How long does your child nap?"}]}""".toRequestBody("application/json".toMediaType())).build())
            .execute().use { org.json.JSONObject(it.body!!.string()).getJSONArray("data").getJSONObject(0).getString("postid") }
        page<DiscoveryCircleActivity>(parent, { DiscoveryCircleActivity.launch(parent) }) {
            // recommendPostAdapter lists the post as recommended.
            ReflectionHelpers.getField<androidx.recyclerview.widget.RecyclerView.Adapter<*>>(it, "recommendPostAdapter").itemCount == 1
        }
        // the circle's page lists it as its newest (the page asks only while the device has a network)
        networkUp(parent)
        // The circle's list shows one row, the new post.
        val circle = page<DiscoveryCircleDetailActivity>(parent, { DiscoveryCircleDetailActivity.launch(parent, "9201") }) { rows(it, R.id.recyclerview) == 1 }
        // its Popular tab lists it too; the list's pull-down header stays hidden while no one pulls
        ApiLogin.tap(ReflectionHelpers.getField<android.view.View>(circle, "tabHot"))
        ApiLogin.idleUntil { rows(circle, R.id.recyclerview) == 1 }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // mPullDownView is the list's pull-down header; a height of 0 means it is collapsed.
        assertEquals(0, ReflectionHelpers.getField<android.view.View>(circle.findViewById(R.id.recyclerview), "mPullDownView").height)
        // the discover search asks for a text and finds the post by a word of it
        DiscoverySearchActivity.launch(parent)
        val found = Robolectric.buildActivity(DiscoverySearchActivity::class.java, StartedActivities.next()).setup().get()
        // An empty search is refused with discovery_search_input_content.
        assertEquals(found.getString(R.string.discovery_search_input_content), search(found, R.id.search_edit, ""))
        search(found, R.id.search_edit, "nap")
        // A word of the post's text finds it.
        ApiLogin.idleUntil { rows(found, R.id.listview) == 1 }
        assertEquals(1, rows(found, R.id.listview))

        // the class teacher follows the parent from its home page, so it is among the parent's fans; it collects the post
        val teacher = teacherLogin()
        // The parent's home page opens under the teacher's login once the name has loaded.
        val home = page<HomepageActivity>(teacher, { HomepageActivity.launch(teacher, "4001") }) { it.findViewById<TextView>(R.id.name).text.isNotEmpty() }
        ApiLogin.tap(home.findViewById<android.view.View>(R.id.attention_text))
        // attention_text shows home_page_attention once the follow has been taken.
        ApiLogin.idleUntil { home.findViewById<TextView>(R.id.attention_text).text == home.getString(R.string.home_page_attention) }
        // The parent's fans list, opened from the teacher's side.
        val fans = page<FansAndAttentionListActivity>(teacher, { FansAndAttentionListActivity.launch(teacher, "4001", "Wang Fang", "1", true, false, 1) }) {
            baseAdapter(it, "fansListAdapter").count == 1
        }
        assertEquals("Li Hua", (baseAdapter(fans, "fansListAdapter").getItem(0) as FansAndAttentionModel).username)
        val details = page<PostDetailsActivity>(teacher, { PostDetailsActivity.launch(teacher, posted, 1) }) {
            // model is set once the details page has the post.
            ReflectionHelpers.getField<DiscoverPostModel?>(it, "model") != null
        }
        ApiLogin.tap(details.findViewById<android.view.View>(R.id.collection))
        // isCollected reads "1" once the server has taken the collect.
        ApiLogin.idleUntil { ReflectionHelpers.getField<DiscoverPostModel>(details, "model").isCollected == "1" }
        page<MyCollectionActivity>(teacher, { MyCollectionActivity.launch(teacher) }) { baseAdapter(it, "adapter").count == 1 }
        // two comments written on the details page; the post's details, opened again, show its text and them
        for (text in listOf("About two hours", "One hour after lunch")) {
            details.findViewById<EditText>(R.id.edit).setText(text)
            ApiLogin.tap(details.findViewById<android.view.View>(R.id.send))
            // send is not clickable while a comment is on its way; clickable again means it was
            // answered, so the next comment follows it.
            ApiLogin.idleUntil { details.findViewById<android.view.View>(R.id.send).isClickable }
        }
        // the rows drawn from the top of the list to its end (each row is taller than the page's list)
        fun drawn(a: Activity, id: Int) = a.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view).let { list ->
            (0 until list.adapter!!.itemCount).flatMap { i ->
                list.scrollToPosition(i)
                // Each scroll is laid out before that position's views are read.
                shadowOf(Looper.getMainLooper()).idle()
                // Only shown, non-empty TextViews with the given id count; distinct drops a row
                // read at two positions.
                ApiLogin.find(list) { it.id == id && it is TextView && it.isShown }.map { (it as TextView).text.toString() }.filter { it.isNotEmpty() }
            }.distinct()
        }
        // A new details page, waited on until its two comments are drawn.
        val again = page<PostDetailsActivity>(teacher, { PostDetailsActivity.launch(teacher, posted, 1) }) { drawn(it, R.id.content).size == 2 }
        assertEquals(listOf("How long does your child nap?"), drawn(again, R.id.content_text))
        // The comments come newest first.
        assertEquals(listOf("One hour after lunch", "About two hours"), drawn(again, R.id.content))
    }

    @Test
    fun theContactBookListsTheClassPeriodItsReviewedChildAndTheBehavioursItRates() {
        val login = teacherLogin()
        // Reads a private adapter field typed as the app's BaseRecyclerAdapter, used by the
        // contact-book pages.
        val recycler = { a: Activity -> ReflectionHelpers.getField<com.renvivo.parents.adpater.base.BaseRecyclerAdapter<*, *>>(a, "adapter") }
        val classes = page<HomeContactClassListActivity>(login, { HomeContactClassListActivity.launch(login) }) { recycler(it).itemCount == 1 }
        // The one class from the class list opens its periods.
        val cls = recycler(classes).getItem(0) as HomeContactClassModel
        // the seed's period: the child's record for it is written
        val times = page<HomeContactTimeListActivity>(login, { HomeContactTimeListActivity.launch(login, cls) }) { baseAdapter(it, "adapter").count == 1 }
        val period = baseAdapter(times, "adapter").getItem(0) as HomeContactTimeModel
        // notReviewCount 0: the seed's one child already has a record for the period.
        assertEquals("2026-12-07 0", "${period.startTime} ${period.notReviewCount}")
        val kids = page<HomeContactStudentListActivity>(login, { HomeContactStudentListActivity.launch(login, period, cls.className) }) { recycler(it).itemCount == 1 }
        // isReview 1 marks the child as reviewed.
        assertEquals("Wang Xiaoming 1", (recycler(kids).getItem(0) as HomeContactStudentModel).let { "${it.name} ${it.isReview}" })

        // napping is no longer rated once switched off
        val open = { a: Activity -> recycler(a).allItem.map { (it as HomeContactBehaveModel).let { b -> "${b.name}:${b.isOpen}" } } }
        // Two behaviours are rated before the change.
        val settings = page<HomeContactSettingActivity>(login, { HomeContactSettingActivity.launch(login) }) { recycler(it).itemCount == 2 }
        (recycler(settings).getItem(1) as HomeContactBehaveModel).isOpen = "0"
        // Only the model is changed; onBackPressed is where the page sends the switches.
        settings.onBackPressed()
        // the switch is saved as the page closes: reopen once the server holds it
        val sid = DataInitConfig.getDataInitConfig(login).teacherLoginData.sessionid
        // The server's behave list is polled until it shows a switch off, since the save is sent
        // as the page closes.
        ApiLogin.idleUntil { java.net.URL("${server.baseUrl()}home_contact_getbehave?token=$sid").readText().contains("\"is_open\":\"0\"") }
        // The reopened page reads napping as off.
        page<HomeContactSettingActivity>(login, { HomeContactSettingActivity.launch(login) }) { open(it) == listOf("Eating:1", "Napping:0") }
    }

    @Test
    fun aTeachersNoticeGoesToItsClassesAndPeopleAndItsMomentFilterAndFaceCountsCoverThem() {
        val login = teacherLogin()
        // the school's teachers and the class, the class preselected
        val classes = page<GetNotifyClassesActivity>(login, { GetNotifyClassesActivity.launch(login, "2001") }) { baseAdapter(it, "adapter").count == 2 }
        // The school row comes first and unchecked; the class passed to launch comes checked.
        assertEquals(listOf("Sunflower Kindergarten:false", "Sprout Class:true"),
            (0 until 2).map { (baseAdapter(classes, "adapter").getItem(it) as NotifyClassesModel).let { c -> "${c.classname}:${c.isCheck}" } })
        // the school's two teachers, and the class's teacher and the child's two parents
        val range = page<NewNoticeRangeActivity>(login, { NewNoticeRangeActivity.launch(login, NewNoticeModel(0), 1) }) {
            // allData fills once the range page's request returns.
            ReflectionHelpers.getField<List<*>?>(it, "allData")?.size == 2
        }
        val groups = ReflectionHelpers.getField<List<NewNoticeRangeModel>>(range, "allData")
        // persons2 of each group holds its sub-groups; both groups have two.
        assertEquals(listOf(2, 2), groups.map { it.persons2.size })
        // The class group's second sub-group has the child's two parents.
        assertEquals(2, groups[1].persons2[1].persons.size)
        // the moment filter's class with its teacher and parents
        val filter = page<DynamicFilterActivity>(login, { DynamicFilterActivity.launch(login) }) {
            // dynamicFilterModel fills once the filter page's request returns.
            ReflectionHelpers.getField<List<*>?>(it, "dynamicFilterModel")?.size == 1
        }
        val group = ReflectionHelpers.getField<List<com.renvivo.parents.event.DynamicFilterData>>(filter, "dynamicFilterModel")[0].classGroup[0]
        // classNmae, teacherPersons and parentPersons are the filter data's fields: one teacher
        // and two parents in the class.
        assertEquals("Sprout Class 1 2", "${group.classNmae} ${group.teacherPersons.size} ${group.parentPersons.size}")
        // no one has entered a face yet: both teachers and both parents are counted as not entered
        page<FaceEntryInfoActivity>(login, { FaceEntryInfoActivity.launch(login) }) {
            // Both counts use item_already_entered_face_num with "2": two parents and two teachers
            // counted as not entered.
            it.findViewById<TextView>(R.id.tvParentNotEntered).text.toString() == it.getString(R.string.item_already_entered_face_num, "2") &&
                it.findViewById<TextView>(R.id.tvTeacherNum).text.toString() == it.getString(R.string.item_already_entered_face_num, "2")
        }
    }

    @Test
    fun aChildsFileNeedsItsNameAndSchoolEntryAndIsStored() {
        val login = teacherLogin()
        // the name field takes no spaces
        val file = page<EditPersonalFileActivity>(login, { EditPersonalFileActivity.launch(login, "5001") }) {
            // The seed's name is shown without its space.
            it.findViewById<EditText>(R.id.babyName).text.toString() == "WangXiaoming"
        }
        // the title's button takes one tap in 1.5 s
        val save = { Thread.sleep(1600); ApiLogin.tap(file.findViewById<android.view.View>(R.id.title_right)); shadowOf(Looper.getMainLooper()).idle() }
        // A name of a single space is refused as empty.
        file.findViewById<EditText>(R.id.babyName).setText(" ")
        save()
        // edit_baby_name_empty is the toast for an empty name.
        assertEquals(file.getString(R.string.edit_baby_name_empty), ShadowToast.getTextOfLatestToast())
        file.findViewById<EditText>(R.id.babyName).setText("Xiaoming")
        // With a name but no admission time, the page refuses with edit_baby_admin_empty.
        save()
        assertEquals(file.getString(R.string.edit_baby_admin_empty), ShadowToast.getTextOfLatestToast())
        // Admission time is set on its TextView directly rather than through its picker.
        file.findViewById<TextView>(R.id.babyAdmissionTime).text = "2024-09-01"
        save()
        // The save succeeds once both fields hold values.
        ApiLogin.idleUntil { ShadowToast.getTextOfLatestToast() == file.getString(R.string.edit_baby_info_save_sucessful) }
        // A new page shows both saved values from the server.
        page<EditPersonalFileActivity>(login, { EditPersonalFileActivity.launch(login, "5001") }) {
            it.findViewById<EditText>(R.id.babyName).text.toString() == "Xiaoming" && it.findViewById<TextView>(R.id.babyAdmissionTime).text.toString() == "2024-09-01"
        }
    }

    @Test
    fun aFamilySignsUpForAClassActivityAndItsTeacherListsIt() {
        val teacher = teacherLogin()
        var activity = ""
        com.renvivo.parents.controller.PublishActivityController().apply {
            init(DataInitConfig.getDataInitConfig(teacher), com.renvivo.parents.http.RenvivoHandler(android.os.Handler.Callback {
                activity = org.json.JSONArray(it.obj as String).getJSONObject(0).getString("id"); true
            }))
        }.contentRequest(1, "Sports day", "Races on the field", arrayListOf<String>(), "2026-12-20", "2026-12-20", "2001", "13800000001", "Li Hua", "1")
        // activity stays empty until the reply's id arrives.
        ApiLogin.idleUntil { activity.isNotEmpty() }

        // the child's parent signs it up (the one place the activity has), a second family is refused
        RenvivoAppction.isParentApp = true
        val parent = login()
        // sign sends a sign-up for the same child under the given parent name and returns arg1.
        val sign = { config: DataInitConfig, name: String ->
            var code = -1
            com.renvivo.parents.controller.ActivitesSignController().apply {
                init(config, com.renvivo.parents.http.RenvivoHandler(android.os.Handler.Callback { code = it.arg1; true }))
            }.contentRequest(1, activity, "5001", "Wang Xiaoming", "4001", name, "13800000002")
            ApiLogin.idleUntil { code != -1 }
            code
        }
        // The first family is accepted (0); a second sign-up for the same child gets 1.
        assertEquals(listOf(0, 1), listOf(sign(DataInitConfig.getDataInitConfig(parent), "Wang Fang"), sign(DataInitConfig.getDataInitConfig(parent), "Wang Jun")))

        val again = teacherLogin()
        // The teacher's page lists the one sign-up.
        val signed = page<GetExercisesActivity>(again, { GetExercisesActivity.launch(again, activity) }) { baseAdapter(it, "adapter").count == 1 }
        assertEquals("Wang Xiaoming Wang Fang", (baseAdapter(signed, "adapter").getItem(0) as ExercisesData).let { "${it.studentname} ${it.parentname}" })
    }

    @Test
    fun aTeachersNewsIsEditedWithItsTitleRequiredAndPublishedFromItsPreview() {
        val login = teacherLogin()
        networkUp(login)
        var id = ""
        // The params are URL-encoded JSON with the news HTML in the editor's section markup.
        val params = java.net.URLEncoder.encode("""{"title":"Open day","webcontent":"<div class=\"renvivo_news_section\"><p id=\"renvivo_news_txt_id\">Families visit on Friday</p></div>","version":1,"display_mode":1}""", "UTF-8")
        com.renvivo.parents.controller.NewsVersionNewsController().apply {
            init(DataInitConfig.getDataInitConfig(login), com.renvivo.parents.http.RenvivoHandler(android.os.Handler.Callback {
                id = org.json.JSONArray(it.obj as String).getJSONObject(0).getString("id"); true
            }))
        }.contentRequest(975, params)
        // id stays empty until the reply arrives.
        ApiLogin.idleUntil { id.isNotEmpty() }

        // the writer opens it in the editor from the news page (its sections as the editor writes them); a title is required
        val title = { a: Activity -> a.findViewById<TextView>(R.id.tv_richeditor_title) }
        // Opened with setIsnew("0") and the saved id, so the editor loads that news.
        val editor = page<NewNewsEditorActivity>(login, { NewNewsEditorActivity.launch(login, NewsDataItem().apply { setId(id); setIsnew("0") }, 0, 1) }) {
            title(it).text.toString() == "Open day"
        }
        // its change-music opens the music page
        ApiLogin.tap(editor.findViewById<android.view.View>(R.id.tv_richeditor_changemusic))
        // Change-music starts NewChangeMusicActivity; only its Intent is checked.
        assertEquals(NewChangeMusicActivity::class.java.name, StartedActivities.next()?.component?.className)
        // This page's toast uses a custom view, so its text is read from that view's title
        // TextView rather than from the toast text.
        val toast = { (ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.title)).text.toString() }
        title(editor).text = ""
        ApiLogin.tap(editor.findViewById<android.view.View>(R.id.title_right))
        // An empty title is refused with exercises_title_choose.
        assertEquals(editor.getString(R.string.exercises_title_choose), toast())
        title(editor).text = "Open day on Friday"
        Thread.sleep(1600) // the title's button takes one tap in 1.5 s
        ApiLogin.tap(editor.findViewById<android.view.View>(R.id.title_right))
        var opened: Intent? = null
        // The preview starts after a request, so the started Intent is polled.
        ApiLogin.idleUntil { opened = StartedActivities.next(); opened != null }
        // its preview publishes the edit and hands the news back as edited
        val preview = Robolectric.buildActivity(NewsBlowerWebViewActivity::class.java, opened).setup().get()
        // The preview's title button publishes the edit.
        ApiLogin.tap(preview.findViewById<android.view.View>(R.id.title_right))
        ApiLogin.idleUntil { preview.isFinishing }
        // The preview's result Intent hands back the news with its new title.
        assertEquals("Open day on Friday", shadowOf(preview).resultIntent.getParcelableExtra<NewsDataItem>("data")!!.title)
        // the school's families read it among its news
        RenvivoAppction.isParentApp = true
        val parent = login()
        val news = page<NewsActivity>(parent, { NewsActivity.launch(parent, 0, "News") }) { rows(it, R.id.news_list) == 2 } // with the seed's news of text and pictures
        val list = news.findViewById<android.widget.ListView>(R.id.news_list)
        // The first data row is the edited news.
        assertEquals("Open day on Friday", (list.adapter.getItem(list.headerViewsCount) as NewsDataItem).title)
    }

    @Test
    fun aChildsTemperatureTakenAtSchoolShowsOnItsHealthAndGrowingPages() {
        val teacher = teacherLogin()
        var saved = -1
        // The teacher sends the child's temperature for today.
        com.renvivo.parents.controller.AddUserHealthController().apply {
            init(DataInitConfig.getDataInitConfig(teacher), com.renvivo.parents.http.RenvivoHandler(android.os.Handler.Callback { saved = it.arg1; true }))
        }.contentRequest(1085, """{"userRole":2,"date":"${java.time.LocalDate.now()}","temperatures":[{"userId":"5001","temperature":"36.6"}]}""")
        // saved stays -1 until the reply arrives.
        ApiLogin.idleUntil { saved != -1 }

        // Set before the parent's login, since the teacher's login left it on the teachers' build.
        RenvivoAppction.isParentApp = true
        val parent = login()
        page<GardenHealthActivity>(parent, { GardenHealthActivity.launch(parent) }) {
            // One temperature reading is listed on the health page.
            it.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView).adapter?.itemCount == 1
        }
        // The growing page shows the reading with its unit.
        page<GrowingActivity>(parent, { GrowingActivity.launch(parent) }) { it.findViewById<TextView>(R.id.temperature).text.toString() == "36.6℃" }
        page<HealthCalendarActivity>(parent, { HealthCalendarActivity.launch(parent, "Wang Xiaoming") }) {
            // healthTemperatureAdapter holds the reading on the health calendar.
            ReflectionHelpers.getField<com.chad.library.adapter.base.BaseQuickAdapter<*, *>>(it, "healthTemperatureAdapter").data.size == 1
        }
    }

    @Test
    fun theChildsGrowthAlbumShowsOnItsGrowingPageAndIsSubmitted() {
        val parent = login()
        // the home page's growth record entry opens the album tab
        val album = page<GrowingActivity>(parent, { GrowingActivity.launch(parent, "1") }) {
            // tvTeacherInfoTips shows the album's title from the server.
            it.findViewById<TextView>(R.id.tvTeacherInfoTips).text.toString() == "Autumn term album"
        }
        val submit = { a: Activity -> a.findViewById<TextView>(R.id.tvCommitBtn) }
        // The button first shows the submit label.
        assertEquals("提交相册", submit(album).text.toString())
        ApiLogin.tap(submit(album))
        // The label changes once the server takes the submit.
        ApiLogin.idleUntil { submit(album).text.toString() == "已提交相册" }
        // submitted on the server: the next visit shows it so
        page<GrowingActivity>(parent, { GrowingActivity.launch(parent, "1") }) { submit(it).text.toString() == "已提交相册" }
    }

    /** A moment of [text] as the publish page sends it under [a]'s login; its id once the server answers. */
    private fun publishMoment(a: Activity, text: String): String {
        // moment stays empty until the reply arrives; actionid of its first object is the moment's
        // id.
        var moment = ""
        com.renvivo.parents.controller.PublishDynamicController().apply {
            init(DataInitConfig.getDataInitConfig(a), com.renvivo.parents.http.RenvivoHandler(android.os.Handler.Callback {
                moment = org.json.JSONArray(it.obj as String).getJSONObject(0).getString("actionid"); true
            }))
        }.contentRequest(1, "", 0, null, text)
        ApiLogin.idleUntil { moment.isNotEmpty() }
        return moment
    }

    /** A comment of [text] on [moment] as the moment pages send it under [a]'s login, once the server answers. */
    private fun comment(a: Activity, moment: String, text: String) {
        // The code send returns is not checked here.
        send(a, com.renvivo.parents.controller.DynamicCommentController(), hashMapOf("actionid" to moment, "content" to text))
    }

    /** The home page loads the unread counts that the message pages clear; its callers open them from there. */
    private fun homeCounts(a: Activity) {
        // The config is the one a's login filled, so its session token is the parent's.
        val config = DataInitConfig.getDataInitConfig(a)
        val unread = java.net.URL(config.getUrl("openschool_getunreadlist") + "?token=" + config.parentLoginData.sessionid).readText()
        // The reply's first data object is stored as the login's unread list.
        config.unreadList = UnreadlistModel(org.json.JSONObject(unread).getJSONArray("data").getJSONObject(0))
    }

    @Test
    fun aParentSeesTheCommentOnItsMomentAndTheAssistantsMessage() {
        val parent = login()
        // The parent's moment, for the teacher's comment below.
        val moment = publishMoment(parent, "Our bean sprouted")
        // the parent changes its password in the app (the same one again): the assistant tells it
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url("${server.baseUrl()}v1/contact/parent/4001/password")
            .patch("""{"password":"123456"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()

        val teacher = teacherLogin()
        // The teacher's comment on the parent's moment.
        comment(teacher, moment, "Well done")

        // Set before the parent's login, since teacherLogin left the teachers' build on.
        RenvivoAppction.isParentApp = true
        val host = login()
        homeCounts(host)
        val adapter = { a: Activity -> ReflectionHelpers.getField<android.widget.BaseAdapter>(a, "adapter") }
        // MyRelatedActivity's adapter lists the teacher's comment.
        val related = page<MyRelatedActivity>(host, { MyRelatedActivity.launch(host) }) { adapter(it).count == 1 }
        assertEquals("Well done", (adapter(related).getItem(0) as MyRelateModel).content)
        val secretary = page<MsgSecretaryActivity>(host, { MsgSecretaryActivity.launch(host) }) { baseAdapter(it, "secretaryAdapter").count == 1 }
        // The assistant's message is about the password change.
        assertEquals("Password changed", (baseAdapter(secretary, "secretaryAdapter").getItem(0) as com.renvivo.parents.im.bean.AssistantBean).title)
    }

    @Test
    fun aLeaderIsToldOfTheMomentWaitingForReviewAndShieldsItAndItsComment() {
        // the parent's moment, as the publish page sends it, waits for review
        val parent = login()
        val moment = publishMoment(parent, "Our bean sprouted")
        // The parent's own comment, for the shield of comments below.
        comment(parent, moment, "It grew overnight")
        try {
            // The teacher's moments tab of the main page.
            val feed = momentsTab(teacherLogin())
            // The red dot beside the title of the teacher's moments tab.
            val dot = feed.requireView().findViewById<android.view.View>(R.id.dynamic_title_left_reddot)
            // shown finds the moment among the feed's items by its text id.
            val shown = { feedItems(feed).firstOrNull { it.textdata?.id == moment } }
            // Both wait: the dot shows, and the feed has the moment.
            ApiLogin.idleUntil { dot.visibility == android.view.View.VISIBLE && shown() != null }
            assertEquals(android.view.View.VISIBLE, dot.visibility)
            // the feed draws the moment's row with its text
            val posts = feed.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_test_rv)
            // dynamicRvAdapter is the feed's adapter.
            val adapter = ReflectionHelpers.getField<com.renvivo.parents.adpater.dynamic.adapter.ParentDynamicRecyclerViewAdapter>(feed, "dynamicRvAdapter")
            // Adapter positions count the header layouts, so the moment's index in data is offset
            // by headerLayoutCount.
            posts.scrollToPosition(adapter.headerLayoutCount + adapter.data.indexOf(shown()))
            shadowOf(Looper.getMainLooper()).idle()
            // Read after the scroll has laid the row out.
            val text = posts.findViewHolderForAdapterPosition(adapter.headerLayoutCount + adapter.data.indexOf(shown()))?.itemView?.findViewById<TextView>(R.id.tvContent)
            // The text is shown with a height, not only bound.
            assertTrue(text?.text.toString() == "Our bean sprouted" && text!!.isShown && text.height > 0)
            (feed as com.renvivo.parents.adpater.dynamic.itemprovider.BaseDynamicItemProvider.ItemListener).onShieldDynamic(1, shown())
            // The shield is sent only once the confirmation dialog's OK is tapped.
            ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
            // isshield changes once the server has taken the shield.
            ApiLogin.idleUntil { shown()!!.textdata.isshield == 1 }
            assertEquals(1, shown()!!.textdata.isshield)
            // and hides the moment's comment
            val comment = shown()!!.comments.single()
            (feed as com.renvivo.parents.adpater.dynamic.itemprovider.BaseDynamicItemProvider.ItemListener).onShieldComment(comment)
            ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
            // A hidden comment reads enabled "0".
            ApiLogin.idleUntil { comment.enabled == "0" }
            assertEquals("0", comment.enabled)
        } finally {
            RenvivoAppction.isParentApp = true
        }
        // the shielded moment leaves the families' feed, its writer's too (as the home tab asks for it)
        assertEquals(0, send(login(), com.renvivo.parents.controller.DynamicListController(), hashMapOf("classIds" to "2001", "start" to "0", "count" to "10")))
        // answer holds the feed's reply, which no longer contains the moment.
        assertFalse(answer.contains("Our bean sprouted"))
    }

    @Test
    fun aTeacherPostsATextAndAPhotoMomentFromTheMomentsTabsPostMenu() {
        val app = RenvivoAppction.getApplication()
        // Storage permission lets the picker read the gallery.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The photo is put in MediaStore so the picker's query finds it.
        val photo = app.contentResolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, android.content.ContentValues().apply {
            put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, "bean.jpg") })!!
        app.contentResolver.openOutputStream(photo)!!.use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        val published = mutableListOf<DynamicModel>()
        // The app's shared publish queue; the listener is removed in finally.
        val queue = com.renvivo.parents.utils.publish.PublishDynamicUtils.getInstance()
        val listener = object : com.renvivo.parents.utils.publish.PublishDynamicUtils.PublishDynamicListener {
            override fun onPublishWait(dynamicModel: DynamicModel?) = Unit
            override fun onPublishStart(dynamicModel: DynamicModel?) = Unit
            override fun onPublishEnd(listener: com.renvivo.parents.utils.publish.PublishDynamicUtils.PublishDynamicListener?, result: com.renvivo.parents.utils.publish.PublishUtils.Result?, dynamicModel: DynamicModel?) {
                // Only publishes of this listener that end with code 0 count.
                if (listener === this && result?.resultCode == 0) published += dynamicModel!!
            }
        }
        queue.addPublishListener(listener)
        try {
            // menu is the satellite menu on the moments tab.
            val menu = momentsTab(teacherLogin()).requireView().findViewById<com.renvivo.parents.view.satellite.SatelliteMenu>(R.id.menu)
            // Post opens Text, Photo and Video above it
            val item = { name: String ->
                ApiLogin.tap(menu.getChildAt(menu.childCount - 1))
                ApiLogin.find(menu) { it is TextView && it.text == name }.single().parent as android.view.View
            }
            // item opens the menu by tapping its last child, then returns the parent of the label
            // named name.
            ApiLogin.tap(item("Text"))
            val text = Robolectric.buildActivity(PublishDynamicActivity::class.java, StartedActivities.next()).setup()
            text.get().findViewById<EditText>(R.id.txtComment).setText("Sports day")
            ApiLogin.tap(text.get().findViewById<android.view.View>(R.id.title_right))
            // The text form is closed once its title button has handed its moment to the queue.
            text.pause().stop().destroy()
            // Photo opens the picker, whose photo ticked goes to the moment's form
            ApiLogin.tap(item("Photo"))
            // Photo opens the picker from the menu.
            val picker = Robolectric.buildActivity(MultiImageSelectorActivity2::class.java, StartedActivities.next()).setup().get()
            val grid = picker.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.grid)
            ApiLogin.idleUntil { grid.childCount == 2 } // the camera and the photo
            // Ticks the photo in grid position 1.
            ApiLogin.tap(grid.getChildAt(1).findViewById<android.view.View>(R.id.rl_check_btn))
            ApiLogin.tap(picker.findViewById<android.view.View>(R.id.confirm))
            // The form opened with the photo publishes it.
            ApiLogin.tap(Robolectric.buildActivity(PublishDynamicActivity::class.java, StartedActivities.next()).setup().get().findViewById<android.view.View>(R.id.title_right))
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)) // the queue sends 200 ms on
            // Both moments published: text first, then photo.
            ApiLogin.idleUntil { published.size == 2 }
        } finally {
            // Removed even on failure, so the listener does not outlive the test.
            queue.removePublishListener(listener)
            RenvivoAppction.isParentApp = true
        }
        // The queue publishes in the order posted: text first.
        assertEquals("Sports day", published[0].textdata.textcontent)
        // The photo's stored image is still 8 pixels wide.
        assertEquals(8, javax.imageio.ImageIO.read(java.net.URL(published[1].imagesdata.single().imageurl)).width)
    }

    /** The main pages [momentsTab] opened, closed as their test ends: an open feed would refresh on a later test's events. */
    private val frames = mutableListOf<org.robolectric.android.controller.ActivityController<com.renvivo.parents.FrameActivity>>()

    /** The teacher's moments tab of the main page, as its bottom tab opens it under [teacher]'s login. */
    private fun momentsTab(teacher: Activity): androidx.fragment.app.Fragment {
        networkUp(teacher)
        // Each main page is added to frames, so logOut closes it.
        val frame = Robolectric.buildActivity(com.renvivo.parents.FrameActivity::class.java, Intent(teacher, com.renvivo.parents.FrameActivity::class.java)).setup().also { frames += it }.get()
        // The teacher's moments tab is found by its tag in bottom_tabs.
        ApiLogin.tap(frame.findViewById<android.view.View>(R.id.bottom_tabs).findViewWithTag<android.view.View>(com.renvivo.parents.utils.FragmentUtil.TAG_TEACHER_DYNAMIC_FRAGMENT))
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment is found by DynamicFragment's simple class name as its tag.
        return frame.supportFragmentManager.findFragmentByTag(com.renvivo.parents.fragments.DynamicFragment::class.java.simpleName)!!
    }

    /**
     * The feed's items, read from its dynamicRvAdapter.
     */
    private fun feedItems(feed: androidx.fragment.app.Fragment) =
        ReflectionHelpers.getField<com.renvivo.parents.adpater.dynamic.adapter.ParentDynamicRecyclerViewAdapter>(feed, "dynamicRvAdapter").allItem

    @Test
    fun theMomentFilterWithParentsOffShowsOnlyTheClassTeachersMoments() {
        // The parent's moment; the filter below hides it.
        publishMoment(login(), "Our bean sprouted")
        try {
            val teacher = teacherLogin()
            // The teacher's own moment, kept by the filter.
            publishMoment(teacher, "Sports day")
            val feed = momentsTab(teacher)
            val texts = { feedItems(feed).map { it.textdata?.textcontent } }
            // Both moments show before the filter.
            ApiLogin.idleUntil { texts().size == 2 }
            // the title opens the filter: the class chosen, then the publishers' tab with parents off
            val filter = page<DynamicFilterActivity>(teacher, { ApiLogin.tap(feed.requireView().findViewById<android.view.View>(R.id.dynamic_title_center_ll)) }) {
                // dynamicFilterModel fills once the filter page's request returns.
                it.dynamicFilterModel?.size == 1 }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)) // the pages get the classes 200 ms on
            // The pages of the filter's tabs.
            val pages = filter.supportFragmentManager.fragments
            val grades = pages.filterIsInstance<com.renvivo.parents.fragments.DynamicFilterSelectClassFragment>().single().requireView()
                .findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
            // The class is chosen in the select-class page's first row.
            ApiLogin.tap(grades.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.ivSelectClass))
            // Row 2 of the first-level list opens the publishers' tab.
            ApiLogin.tap(ApiLogin.row(filter.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.ervLevel1), 2).findViewById<android.view.View>(R.id.rlRoot))
            shadowOf(Looper.getMainLooper()).idle()
            // ivTypeAllParent turns parents off.
            ApiLogin.tap(filter.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.DynamicFilterPublishPeopleFragment>().single()
                .requireView().findViewById<android.view.View>(R.id.ivTypeAllParent))
            // tvEnter applies the filter.
            ApiLogin.tap(filter.findViewById<android.view.View>(R.id.tvEnter))
            // The feed keeps only the teacher's moment.
            ApiLogin.idleUntil { texts().size == 1 }
            assertEquals(listOf("Sports day"), texts())
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }

    @Test
    fun aWeChatInvitationOfTheChildsFatherOffersToInviteHimUnderTheNewRelation() {
        val parent = login()
        networkUp(parent)
        // the family list's grandfather entry, its invitation sent to the father's mobile
        val page = page<InviteFamilyWXActivity>(parent, { InviteFamilyWXActivity.launch(parent, InviteParentModel().apply { parentidentify = "3" }) }) { true }
        // The mobile of the family member already holding another relation.
        page.findViewById<EditText>(R.id.phone).setText("13800000003")
        // btn_ok sends the invitation.
        ApiLogin.tap(page.findViewById<android.view.View>(R.id.btn_ok))
        val asked = { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.lbl_dialog_text)?.text?.toString() }
        // A dialog with text means the server answered.
        ApiLogin.idleUntil { !asked().isNullOrEmpty() }
        // invate_exist_identify names the held relation and the new one.
        assertEquals(page.getString(R.string.invate_exist_identify, page.getString(R.string.addinfo_father), page.getString(R.string.addinfo_grandpa)), asked())
    }

    @Test
    fun theLeadersCardShowsWhichTeachersPassedTheGateToday() {
        // the class teacher passes the school's gate
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url("${server.baseUrl()}turnstile/open")
            .post("""{"userId":"3001","mid":"gate-1"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        val login = teacherLogin()
        // mSiginAdpater lists the school's two teachers.
        val card = page<LeaderCardActivity>(login, { plain<LeaderCardActivity>()(login) }) { baseAdapter(it, "mSiginAdpater").count == 2 }
        val states = (0 until 2).associate { (baseAdapter(card, "mSiginAdpater").getItem(it) as StudentModel).let { t -> t.name to t.attendstate } }
        // attendstate "1" for the teacher who passed the gate, "0" for the other.
        assertEquals(mapOf("Li Hua" to "1", "Zhou Min" to "0"), states)
    }

    @Test
    fun aForgottenPasswordIsResetByTheCodeSentToThePhoneNotByAWrongOne() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.text_account).setText("13800000002")
        // The forgot-password link starts ForgetPasswordActivity.
        ApiLogin.tap(login.findViewById<android.view.View>(R.id.lbl_forgot_password))
        val forget = Robolectric.buildActivity(ForgetPasswordActivity::class.java, StartedActivities.next()).setup().get()
        // the code goes out once the picture's code is typed: a code the picture doesn't show is refused, the one it shows taken
        val resend = forget.findViewById<android.view.View>(R.id.btn_resend)
        ApiLogin.tap(resend)
        // A wrong picture code.
        typePictureCode(server, "13800000002", "12345")
        // resend enables again after the refusal.
        ApiLogin.idleUntil { resend.isEnabled }
        // No SMS went out.
        assertEquals(null, server.lastSmsCode("13800000002"))
        ApiLogin.tap(resend)
        // The right picture code sends the SMS.
        typePictureCode(server, "13800000002")
        // The account field's tag is set once the code has been sent.
        ApiLogin.idleUntil { forget.findViewById<EditText>(R.id.text_account).tag != null }
        val code = server.lastSmsCode("13800000002")
        // check types a code, taps bind, waits until the page's dialogs close, and returns the
        // started Intent, or null if none started.
        val check = { typed: String ->
            forget.findViewById<EditText>(R.id.text_authcode).setText(typed)
            ApiLogin.tap(forget.findViewById<android.view.View>(R.id.btn_bind))
            ApiLogin.idleUntil { ReflectionHelpers.getField<Int>(forget, "showDialogCount") == 0 }
            StartedActivities.next()
        }
        // A code different from the one sent; if the sent code happens to be 000000, 111111 is
        // used. No Intent starts.
        assertEquals(null, check(if (code == "000000") "111111" else "000000"))
        // The right code starts ResetPasswordActivity.
        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java, check(code)).setup().get()
        // Both password fields must match.
        for (id in listOf(R.id.text_password, R.id.text_password_again)) reset.findViewById<EditText>(id).setText("654321")
        ApiLogin.tap(reset.findViewById<android.view.View>(R.id.btn_done))
        // The reset page finishes once the server has taken the new password.
        ApiLogin.idleUntil { reset.isFinishing }
        // the new password logs in
        login.findViewById<EditText>(R.id.text_password).setText("654321")
        ApiLogin.tap(login.findViewById<android.view.View>(R.id.btn_done))
        // The login's session id is set once the new password logs in.
        ApiLogin.idleUntil { DataInitConfig.getDataInitConfig(login).parentLoginData?.sessionid != null }
        assertEquals("4001", DataInitConfig.getDataInitConfig(login).parentLoginData.parentid)
    }

    @Test
    fun aTeachersNewAvatarIsKeptForItsNextLogin() {
        val login = teacherLogin()
        NewUserInfoActivity.launch(login)
        // NewUserInfoActivity hosts UserInfoFragment for the teacher.
        val page = Robolectric.buildActivity(NewUserInfoActivity::class.java, StartedActivities.next()).setup().get() as androidx.fragment.app.FragmentActivity
        val info = page.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.UserInfoFragment>().single()
        // as the upload of the picked photo hands its URL on
        info.uploadSuccessCallback(listOf("https://img/li-hua.jpg"))
        // The teacher's avatar URL is the uploaded one.
        ApiLogin.idleUntil { TeacherLoginData.avatarurl == "https://img/li-hua.jpg" }
        // Cleared so the next wait shows the login loaded it from the server again.
        TeacherLoginData.avatarurl = ""
        // A new teacher login.
        teacherLogin()
        ApiLogin.idleUntil { TeacherLoginData.avatarurl == "https://img/li-hua.jpg" }
        // The reloaded avatar matches the one uploaded.
        assertEquals("https://img/li-hua.jpg", TeacherLoginData.avatarurl)
    }

    @Test
    fun aChildsNewPhotoIsKeptForTheNextLogin() {
        val login = login()
        NewUserInfoActivity.launch(login)
        val page = Robolectric.buildActivity(NewUserInfoActivity::class.java, StartedActivities.next()).setup().get() as androidx.fragment.app.FragmentActivity
        // NewUserInfoActivity hosts BabyInformationFragment for the parent.
        val baby = page.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.BabyInformationFragment>().single()
        val config = DataInitConfig.getDataInitConfig(login)
        // as the upload of the cropped photo hands its URL on
        baby.uploadSuccessCallback(listOf("https://img/xiaoming.jpg"))
        // The child's avatar URL is the uploaded one.
        ApiLogin.idleUntil { config.parentLoginData.Baby.avatarurl == "https://img/xiaoming.jpg" }
        // Cleared, as above.
        config.parentLoginData.Baby.avatarurl = ""
        login()
        ApiLogin.idleUntil { config.parentLoginData.Baby.avatarurl == "https://img/xiaoming.jpg" }
        // The reloaded child's avatar matches the one uploaded.
        assertEquals("https://img/xiaoming.jpg", config.parentLoginData.Baby.avatarurl)
    }

    @Test
    fun aTeachersWeekPlanEditIsRefusedOfflineAndStoredForTheWeeksTab() {
        val teacher = teacherLogin()
        networkUp(teacher)
        // the plan page's edit menu hands the editor this week's plan (the class's standing one)
        val thisWeek = { a: CourseWeekActivity -> a.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.ThisweekFragment>().single().courseModel }
        // The plan page waits until this week's plan is loaded.
        val plan = page<CourseWeekActivity>(teacher, { CourseWeekActivity.launch(teacher, 4) }) { thisWeek(it)?.weekModelList?.isNotEmpty() == true }
        // The editor is launched with this week's plan.
        EditCourseActivity.launch(plan, 3000, thisWeek(plan), "2001", 1)
        val editor = Robolectric.buildActivity(EditCourseActivity::class.java, StartedActivities.next()).setup().get()
        val rows = editor.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview)
        // The first row exists once the editor's list has been laid out.
        ApiLogin.idleUntil { rows.findViewHolderForAdapterPosition(0) != null }
        // The morning text of the first day.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<EditText>(R.id.amtext).setText("Sand play")
        // without a network its confirm refuses
        val connectivity = editor.getSystemService(android.net.ConnectivityManager::class.java)
        // Empty capabilities on the active network make the page see no connection.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, org.robolectric.shadows.ShadowNetworkCapabilities.newInstance())
        // Without a network the confirm is refused with network_off.
        assertEquals(editor.getString(R.string.network_off), sendRefused(editor))
        networkUp(editor)
        Thread.sleep(1600) // the title's button takes one tap in 1.5 s
        ApiLogin.tap(editor.findViewById<android.view.View>(R.id.title_right))
        // The editor finishes once the server has taken the plan.
        ApiLogin.idleUntil { editor.isFinishing }
        // edit_model hands back the edited plan.
        assertEquals("Sand play", shadowOf(editor).resultIntent.getParcelableExtra<CourseModel>("edit_model")!!.weekModelList[0].amtext)
        // The plan page's week tab shows the edit.
        page<CourseWeekActivity>(teacher, { CourseWeekActivity.launch(teacher, 4) }) { thisWeek(it)?.weekModelList?.firstOrNull()?.amtext == "Sand play" }
    }

    @Test
    fun theLoginCheckAsksForTheCodeSentToThePhoneThenLetsTheLoginIn() {
        // the parent turns its login check on, as the device list's switch sends it
        val parent = login()
        var turned = -1
        com.renvivo.parents.controller.TurnProtectController().apply {
            init(DataInitConfig.getDataInitConfig(parent), com.renvivo.parents.http.RenvivoHandler(android.os.Handler.Callback { turned = it.arg1; true }))
        }.contentRequest(1077, 1, 2)
        // turned stays -1 until the reply arrives.
        ApiLogin.idleUntil { turned != -1 }
        // the next login asks for a code
        val page = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val logIn = {
            page.findViewById<EditText>(R.id.text_account).setText("13800000002")
            page.findViewById<EditText>(R.id.text_password).setText("123456")
            ApiLogin.tap(page.findViewById<android.view.View>(R.id.btn_done))
        }
        logIn()
        var opened: Intent? = null
        // The login with the check on starts GetVerifyCodeActivity.
        ApiLogin.idleUntil { opened = StartedActivities.next(); opened != null }
        val ask = Robolectric.buildActivity(GetVerifyCodeActivity::class.java, opened).setup().get()
        // The code page shows the account's mobile.
        assertEquals("13800000002", ask.findViewById<TextView>(R.id.get_verifycode_phone).text.toString())
        // the code goes out once the picture's code is typed
        ApiLogin.tap(ask.findViewById<android.view.View>(R.id.get_verifycode_btn))
        val captcha = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // OK with no picture code typed.
        ApiLogin.tap(captcha.findViewById<android.view.View>(R.id.btn_ok))
        shadowOf(Looper.getMainLooper()).idle()
        // Refused with input_img_captcha.
        assertEquals(ask.getString(R.string.input_img_captcha), ShadowToast.getTextOfLatestToast())
        typePictureCode(server, "13800000002")
        // The page finishes once the code has been sent.
        ApiLogin.idleUntil { ask.isFinishing }
        val code = Robolectric.buildActivity(SendVerifyCodeActivity::class.java, StartedActivities.next()).setup().get()
        assertEquals("13800000002", code.findViewById<TextView>(R.id.send_verifycode_phone).text.toString())
        // The code the server sent.
        code.findViewById<EditText>(R.id.send_verifycode_edit).setText(server.lastSmsCode("13800000002"))
        ApiLogin.tap(code.findViewById<android.view.View>(R.id.send_verifycode_btn))
        // The code page finishes once the server accepts the code.
        ApiLogin.idleUntil { code.isFinishing }
        // the code page asks the start page to log in again (static flags: they outlive the test); the user taps login again here
        StartActivity.isAutoLogin = false
        // Both start and login pages are told not to log in again.
        LoginActivity.isAutoLogin = false
        Thread.sleep(2000) // the login button takes one tap in 2 s
        logIn()
        // The session id is set once the second login goes through.
        ApiLogin.idleUntil { DataInitConfig.getDataInitConfig(page).parentLoginData?.sessionid != null }
        assertEquals("4001", DataInitConfig.getDataInitConfig(page).parentLoginData.parentid)
    }

    @Test
    fun theNewsAndNoticePagesShowWhatTheirListsHandThem() {
        val teacher = teacherLogin()
        networkUp(teacher)
        // shows fetches the URL a page loaded and checks its body for the text.
        val shows = { url: String?, text: String -> url != null && java.net.URL(url).readText().contains(text) }
        // x5 reads the last URL from the shadow of the wrapper WebView's underlying view.
        val x5 = { v: com.tencent.smtt.sdk.WebView -> shadowOf(v.view as android.webkit.WebView).lastLoadedUrl }
        // the leader's news page lists the seed's news waiting for review; its row opens the news's page
        val list = { a: NewsActivity -> a.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.NewsCheckFragment>().single().requireView().findViewById<android.widget.ListView>(R.id.news_list) }
        // The leader's news-check fragment lists the news waiting for review.
        val news = list(page<NewsActivity>(teacher, { NewsActivity.launch(teacher, 0, "News") }) { list(it).adapter.count > list(it).headerViewsCount + list(it).footerViewsCount })
        val item = news.adapter.getItem(news.headerViewsCount) as NewsDataItem
        // The row starts NewsX5WebActivity.
        ApiLogin.tapRow(news, news.headerViewsCount)
        val checked = Robolectric.buildActivity(NewsX5WebActivity::class.java, StartedActivities.next()).setup().get()
        // The page loads the news's text.
        assertTrue(shows(x5(checked.findViewById(R.id.webView_showdetails)), "Stalls by the families"))
        // the families' news page, as the school's news list hands it a news
        NewsWebActivity.launch(teacher, item, false, 0)
        // The families' news page, launched as the news list does.
        val read = Robolectric.buildActivity(NewsWebActivity::class.java, StartedActivities.next()).setup().get()
        // Also loads the news's text.
        assertTrue(shows(x5(read.findViewById(R.id.web)), "Stalls by the families"))

        // a notice the teacher published, from its own notices' list
        var id = ""
        com.renvivo.parents.controller.PublishNoticeController().apply {
            init(DataInitConfig.getDataInitConfig(teacher), com.renvivo.parents.http.RenvivoHandler(android.os.Handler.Callback {
                id = org.json.JSONArray(it.obj as String).getJSONObject(0).getString("id"); true
            }))
        }.contentRequest(1, hashMapOf<String, Any>("title" to "Sports day", "content" to "Bring trainers", "classids" to "2001"))
        // id stays empty until the reply arrives.
        ApiLogin.idleUntil { id.isNotEmpty() }
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val mine = com.renvivo.parents.fragments.NewNoticeMyPostFragment.newInstance()
        // The fragment is hosted in a bare FragmentActivity and committed at once.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        val notices = mine.requireView().findViewById<android.widget.ListView>(R.id.new_notice_list)
        // The list fills once the fragment's request returns.
        ApiLogin.idleUntil { notices.adapter.count > notices.headerViewsCount + notices.footerViewsCount }
        val notice = notices.adapter.getItem(notices.headerViewsCount) as NewNoticeModel
        // The row starts NewNoticeWebActivity.
        ApiLogin.tapRow(notices, notices.headerViewsCount)
        val web = Robolectric.buildActivity(NewNoticeWebActivity::class.java, StartedActivities.next()).setup().get()
        // The page loads the notice's content.
        assertTrue(shows(shadowOf(web.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl, "Bring trainers"))
        // its X5 page (which nothing starts) takes the same notice
        val other = Robolectric.buildActivity(NewNoticeX5WebActivity::class.java, Intent(teacher, NewNoticeX5WebActivity::class.java).putExtra("model", notice)).setup().get()
        // The page loads its URL after setup.
        ApiLogin.idleUntil { x5(other.findViewById(R.id.webview)) != null }
        // The other web page shows the same content.
        assertTrue(shows(x5(other.findViewById(R.id.webview)), "Bring trainers"))
    }

    @Test
    fun aNoticesPreviewShowsItAndPublishesIt() {
        val teacher = teacherLogin()
        // the notice form's preview, as it sends it, gives the preview page its address
        var saved = ""
        com.renvivo.parents.controller.PreviewNewNoticeController().apply {
            init(DataInitConfig.getDataInitConfig(teacher), com.renvivo.parents.http.RenvivoHandler(android.os.Handler.Callback { saved = "${it.obj}"; true }))
        }.contentRequest(1, org.json.JSONObject().put("title", "Sun hats").put("content", "<p>Bring a hat</p>")
            .put("notifyusers", org.json.JSONArray().put(org.json.JSONObject().put("user_id", "4001").put("user_role", 3))))
        // saved stays empty until the preview's reply arrives.
        ApiLogin.idleUntil { saved.isNotEmpty() }
        // The reply's first object carries the preview's URL and id.
        val preview = org.json.JSONArray(saved).getJSONObject(0)
        val page = page<NewNoticePreviewActivity>(teacher, { NewNoticePreviewActivity.launch(teacher, preview.getString("url"), preview.getString("id"), preview.getString("id"), 1) }) {
            // The preview page loads the preview URL, whose body has the notice's text.
            shadowOf(it.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl?.let { url -> java.net.URL(url).readText().contains("Bring a hat") } == true
        }
        // The preview's title button publishes.
        ApiLogin.tap(page.findViewById<android.view.View>(R.id.title_right))
        ApiLogin.idleUntil { page.isFinishing }
        // The preview hands back the published notice.
        assertEquals("Sun hats", shadowOf(page).resultIntent.getParcelableExtra<NewNoticeModel>("data")!!.title)
    }

    @Test
    fun theMenusPageListsTheSchoolsMenusAndTheHomeTabAndNextLoginShowTheOnesMovedHome() {
        val host = login()
        networkUp(host)
        // The main page opens its home tab.
        val frame = Robolectric.buildActivity(com.renvivo.parents.FrameActivity::class.java, Intent(host, com.renvivo.parents.FrameActivity::class.java)).setup().get()
        // ParentHomePageFragment is the home tab.
        val homeTab = frame.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.ParentHomePageFragment>().single()
        // lists inside the home tab's category adapter holds the menu entities in the order shown.
        val homeTabMenus = { ReflectionHelpers.getField<List<MenuEntity>>(ReflectionHelpers.getField<Any>(homeTab, "parentCategoryAdapter"), "lists").map { it.name } }
        val more = host.getString(R.string.home_category_more)
        // The home tab ends with the More entry after the school's four menus.
        ApiLogin.idleUntil { homeTabMenus() == listOf("Baby online", "Attendance", "Cookbook", "Homework", more) }
        assertEquals(listOf("Baby online", "Attendance", "Cookbook", "Homework", more), homeTabMenus())
        // the page lists the school's home menus over its others
        val menus = page<MenuManageActivity>(host, { MenuManageActivity.launch(host) }) { true }
        // list finds one of the page's two lists by id.
        val list = { id: Int -> menus.findViewById<androidx.recyclerview.widget.RecyclerView>(id) }
        // Home menus come from DragCategoryAdapter.dragList, the others from
        // OtherMenuAdapter.otherList.
        val names = { id: Int -> list(id).adapter.let { a -> (0 until a!!.itemCount).map { (if (a is com.renvivo.parents.adpater.DragCategoryAdapter) a.dragList else (a as com.renvivo.parents.adpater.OtherMenuAdapter).otherList)[it].name } } }
        assertEquals(listOf("Baby online", "Attendance", "Cookbook", "Homework"), names(R.id.rv_home_menu))
        assertEquals(listOf("Class album"), names(R.id.rv_other_menu))
        // in edit mode the album goes home and the cookbook to the others; done keeps them for the home tab
        val tap = { id: Int, row: Int -> shadowOf(Looper.getMainLooper()).idle(); ApiLogin.tap(list(id).findViewHolderForAdapterPosition(row)!!.itemView.findViewById<android.view.View>(R.id.delete_img)) }
        // The first title tap enters edit mode; the second, after the moves, saves.
        ApiLogin.tap(menus.findViewById<android.view.View>(R.id.title_right))
        // Row 0 of the others (album) moves home.
        tap(R.id.rv_other_menu, 0)
        // Row 2 of home (cookbook) moves out.
        tap(R.id.rv_home_menu, 2)
        ApiLogin.tap(menus.findViewById<android.view.View>(R.id.title_right))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Cookbook"), names(R.id.rv_other_menu))
        // The home tab shows the new order with More at the end.
        assertEquals(listOf("Baby online", "Attendance", "Homework", "Class album", more), homeTabMenus())
        // and the server keeps them for her next login (once the requests the home tab sends within seconds of showing have their answers)
        val requests = ReflectionHelpers.getStaticField<java.util.concurrent.ThreadPoolExecutor>(com.renvivo.parents.http.HttpRequest::class.java, "POOL")
        // Three seconds of looper time lets the home tab send the requests it sends after showing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        // HttpRequest's static POOL runs the older requests; the wait ends once no task runs and
        // none is queued.
        ApiLogin.idleUntil { requests.activeCount == 0 && requests.queue.isEmpty() }
        val config = DataInitConfig.getDataInitConfig(host)
        // The next login reads the saved menus back from the server.
        login()
        assertEquals(listOf("Baby online", "Attendance", "Homework", "Class album"), config.parentLoginData.homeMenuList.map { it.name })
        assertEquals(listOf("Cookbook"), config.parentLoginData.otherMenuList.map { it.name })
    }

    @Test
    fun aMenuDraggedARowDownOnTheMenusPageLandsWhereItIsDropped() {
        val host = login()
        networkUp(host)
        val menus = page<MenuManageActivity>(host, { MenuManageActivity.launch(host) }) { true }
        val list = { id: Int -> menus.findViewById<androidx.recyclerview.widget.RecyclerView>(id) }
        val home = { (list(R.id.rv_home_menu).adapter as com.renvivo.parents.adpater.DragCategoryAdapter).dragList.map { it.name } }
        ApiLogin.tap(menus.findViewById<android.view.View>(R.id.title_right))
        shadowOf(Looper.getMainLooper()).idle()
        // Row 0 of the others (album) moves home.
        ApiLogin.tap(ApiLogin.row(list(R.id.rv_other_menu), 0).findViewById<android.view.View>(R.id.delete_img))
        shadowOf(Looper.getMainLooper()).idle()
        // The album joins the end of home.
        assertEquals(listOf("Baby online", "Attendance", "Cookbook", "Homework", "Class album"), home())
        // the first menu dragged to the second row's first place, as the page's drag helper moves it there
        val drag = ReflectionHelpers.getField<androidx.recyclerview.widget.ItemTouchHelper.Callback>(ReflectionHelpers.getField(menus, "touchHelper"), "mCallback")
        // ApiLogin.row lays the row out first, so findViewHolderForAdapterPosition finds it.
        val holder = { row: Int -> ApiLogin.row(list(R.id.rv_home_menu), row); list(R.id.rv_home_menu).findViewHolderForAdapterPosition(row)!! }
        // onMove from row 0 to row 4 moves the first menu to the last place.
        drag.onMove(list(R.id.rv_home_menu), holder(0), holder(4))
        shadowOf(Looper.getMainLooper()).idle()
        // The dragged menu ends up where it was dropped.
        assertEquals(listOf("Attendance", "Cookbook", "Homework", "Class album", "Baby online"), home())
    }

    @Test
    fun aMothersFaceTakenOnTheCameraPageShowsOnHerFacePageAndIsReplacedThere() {
        val host = login()
        networkUp(host)
        // the camera's picture (as it hands it on) of the child's mother (relation 2), added or replacing the face [faceId]
        val enter = { add: Boolean, faceId: String, size: Int ->
            val photo = java.io.File(host.filesDir, "face$size.jpg").apply { outputStream().use { android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) } }
            FaceEntryCameraActivity.launch(host, add, "5001", "2", faceId)
            val camera = Robolectric.buildActivity(FaceEntryCameraActivity::class.java, StartedActivities.next()).setup().get()
            camera.takingPicturesCallBack(photo.path)
            ApiLogin.idleUntil { camera.isFinishing }
            assertTrue(camera.isFinishing)
            size
        }
        // her face page offers to enter it again and opens the photo the server serves (as sent: as wide as taken)
        val shown = {
            val face = page<MyFaceEntryActivity>(host, { MyFaceEntryActivity.launch(host) }) { it.findViewById<android.view.View>(R.id.rl_restart_entry2).visibility == android.view.View.VISIBLE }
            ApiLogin.tap(face.findViewById<android.view.View>(R.id.title_right))
            javax.imageio.ImageIO.read(java.net.URL(StartedActivities.next()!!.getStringExtra("imgAvatar"))).width
        }
        // enter returns the picture's size, so each assertion compares the width served back with
        // the width sent.
        assertEquals(enter(true, "", 8), shown())
        // FaceUserImgController's reply carries the faceId that the replacement targets.
        assertEquals(0, send(host, com.renvivo.parents.controller.FaceUserImgController()))
        // The replacement face is served at the new width.
        assertEquals(enter(false, org.json.JSONObject(answer).getString("faceId"), 16), shown())
    }

    @Test
    fun eachScreenOpensByItsCallersIntent() {
        val login = login()
        // the older pages send only while the device has a network
        networkUp(login)

        // The music pages play through the proxy's URL, registered as in the picture-page tests.
        val song = RenvivoAppction.getProxy(login).getProxyUrl("https://media/song.mp3")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), ShadowMediaPlayer.MediaInfo())
        // Every failure is collected so one run reports all the screens that fail.
        val failed = mutableListOf<String>()
        val opened = mutableListOf<Pair<String, org.robolectric.android.controller.ActivityController<Activity>>>()
        // openAll opens each screen in the list by its starter, under whichever login is current.
        fun openAll(screens: List<Pair<String, (Activity) -> Unit>>) = screens.forEach { (name, start) ->
            try {
                // Each screen gets a fresh bare host activity to start from.
                val host = Robolectric.buildActivity(Activity::class.java).setup().get()
                start(host)
                // next()!! throws if the starter started nothing; the catch records that as the
                // screen's failure.
                val intent = StartedActivities.next()!!
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(intent.component!!.className) as Class<Activity>
                val controller = Robolectric.buildActivity(cls, intent).setup()
                // A second of looper time lets the screen's requests and posts run.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
                // isResumed is called reflectively.
                if (!ReflectionHelpers.callInstanceMethod<Boolean>(controller.get(), "isResumed")) failed += "$name: not resumed"
                opened += name to controller
            } catch (t: Throwable) {
                // The first stack frame in the app's own package shows where the screen broke.
                failed += "$name: $t @ ${t.stackTrace.firstOrNull { it.className.startsWith("com.renvivo") }}"
            }
            // Drains any further intents the screen started.
            while (StartedActivities.next() != null) Unit
        }
        openAll(screens)
        // teacherLogin switches to the teacher before the teachers' screens are opened.
        teacherLogin()
        openAll(teacherScreens)
        // A 2 s wall-clock settle for requests still on their way.
        val settled = System.currentTimeMillis() + 2000
        ApiLogin.idleUntil { System.currentTimeMillis() > settled }
        for ((name, controller) in opened) shows[name]?.let { shown ->
            val ok = { runCatching { shown(controller.get()) }.getOrDefault(false) }
            ApiLogin.idleUntil(ok)
            if (!ok()) failed += "$name: shows no server data"
        }
        // closed at the end, so that nothing they registered (EventBus, timers) outlives the test
        opened.forEach { runCatching { it.second.pause().stop().destroy() } }
        // Joining the failures into one string makes the assertion print every failing screen at
        // once.
        assertEquals("", failed.joinToString("\n"))
    }
}
