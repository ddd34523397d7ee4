/*
 * Drives the older parents' and teachers' screens, from P to Z and the pages they lead to, under
 * Robolectric against the ApiServer that ApiLogin.start brings up for each test. It checks that
 * each screen opens, and that user flows through those screens reach the server and read their
 * data back. The @Before step logs a parent in from a plain host page, and @After stops the
 * server. Tests that need a teacher call teacherLogin, which turns RenvivoAppction.isParentApp
 * off, so they turn it back on in a finally block before any parent step runs. Screens start
 * through their own launch helpers, the intent they queue is taken from StartedActivities and
 * built by Robolectric, results go back through ApiLogin.deliverResult, and server replies are
 * read from the shared answer field that send fills.
 */
package com.renvivo.parents.activity

import android.app.Activity
import android.content.Intent
import com.renvivo.app.StartedActivities
import com.renvivo.app.ui.ApiLogin
import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.data.ProxyPaymentModel
import com.renvivo.parents.data.SchoolBusModel
import com.renvivo.parents.data.ReportRankingData
import com.renvivo.parents.utils.DataInitConfig
import com.renvivo.parents.utils.HomePageJumpUtils
import com.renvivo.parents.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/** The older screens P to Z, each started as its callers start it, with a parent logged in through the older login. */
@RunWith(RobolectricTestRunner::class)
class ScreensPtoZTest {
    /**
     * Started fresh by logIn for every test and stopped by stop. Tests read the codes it generated
     * (lastSmsCode, lastPictureCode) and change its state directly (busCheckIn, publishRelease,
     * openSchoolCameraService), so it must stay the instance that ApiLogin.start returned.
     */
    private lateinit var server: stubs.server.ApiServer
    /**
     * The plain page the parent's older login ran from, and the caller most screens here are
     * launched from. Tests that switch back to the parent after a teacher step assign it again
     * from a new parentLogin, so later launches run under that session.
     */
    private lateinit var host: Activity

    /**
     * The server must be up before parentLogin sends its login and waits for the main page's
     * start. parentLogin also drains StartedActivities, so every test begins with an empty queue
     * and its first sent call gets its own intent.
     */
    @Before
    fun logIn() {
        // The returned server is the one stop later shuts down; keeping it in the field is what
        // lets each test reach the same seed data the app talks to.
        server = ApiLogin.start()
        // The host page stays open for the whole test, and it is the Activity that sent and page
        // use as their caller.
        host = parentLogin()
    }

    /**
     * Runs even when the test fails, so the next test's ApiLogin.start does not meet a server left
     * running; it does not reset RenvivoAppction.isParentApp, which is why teacher tests restore
     * that flag themselves.
     */
    @After
    fun stop() = ApiLogin.stop(server)

    /** Starts [launch] from the host and takes the intent it sent. */
    private fun sent(launch: (Activity) -> Unit): Intent {
        // Every screen's launch helper gets the same host, so all screens start under the parent's
        // login config.
        launch(host)
        // Throws if the launch queued nothing. Inside openEach that throw is caught and reported
        // as the screen's own failure line, with the root cause and the first app frame of its
        // stack.
        return StartedActivities.next()!!
    }

    /**
     * Every intent is built lazily inside openEach. A launch that throws, or a page that fails to
     * reach RESUMED, becomes one named line in the returned text instead of stopping the run. So a
     * single assertion lists every broken screen at once.
     */
    @Test
    fun eachScreenOpensAsItsCallersStartIt() {
        // Most entries call the screen's launch helper, so the extras match what real callers
        // send. Entries built with Intent(host, ...) spell their extra keys by hand (one of them
        // with a trailing space), and those keys must match what the page reads. Placeholder
        // models and file paths only need to satisfy the page's onCreate, not point at real files.
        val screens: List<Pair<String, () -> Intent>> = listOf(
            "PAActivity" to { sent { PAActivity.launch(it) } },
            "ParentContactActivity" to { sent { ParentContactActivity.launch(it) } },
            "ParentingGuideActivity" to { sent { ParentingGuideActivity.launch(it) } },
            "PaymentActivity" to { sent { PaymentActivity.launch(it) } },
            "PeopleTypeActivity" to { sent { PeopleTypeActivity.launch(it, "5001", 1) } },
            "PlacementBroadcastActivity" to { sent { PlacementBroadcastActivity.launch(it) } },
            "PostDetailsActivity" to { sent { PostDetailsActivity.launch(it, "1", 1) } },
            "ProxyPaymentActivity" to { sent { ProxyPaymentActivity.launch(it) } },
            "ProxyPaymentListActivity" to { sent { ProxyPaymentListActivity.launch(it, ProxyPaymentModel().apply { id = "1"; type = "1"; title = "Lunch" }) } },
            "PublishAskForLeaveActivity" to { sent { PublishAskForLeaveActivity.launch(it) } },
            "PublishDynamicActivity" to { sent { PublishDynamicActivity.launch(it, true) } },
            "PublishNewNoticeActivity" to { sent { PublishNewNoticeActivity.launch(it, 1) } },
            "PublishPostActivity" to { sent { PublishPostActivity.launch(it, 1) } },
            "PublishPostNextActivity" to { sent { PublishPostNextActivity.launch(it, 1) } },
            "PublishSchoolExercisesActivity" to { sent { PublishSchoolExercisesActivity.launch(it, "2001") } },
            "PushDialogActivity" to { sent { PushDialogActivity.launch(it, "Bus arrives", "Line 1") } },
            "RegisterAccountActivity" to { sent { RegisterAccountActivity.launch(it) } },
            "RegisterPasswordActivity" to { sent { RegisterPasswordActivity.launch(it, "13800000009", "1234", "+86") } },
            "RegisterVerifyCodeActivity" to { sent { RegisterVerifyCodeActivity.launch(it, "13800000009", "+86") } },
            "ReportActivity" to { sent { ReportActivity.launch(it) } },
            "ReportManageActivity" to { sent { ReportManageActivity.launch(it) } },
            "ReportManageClassParentActivity" to { sent { ReportManageClassParentActivity.launch(it, "2001", "Junior Grade") } },
            "ReportRankingActivity" to { sent { ReportRankingActivity.launch(it) } },
            "ReportSearchActivity" to { sent { ReportSearchActivity.launch(it, 1) } },
            "ReportWorkInfoActivity" to { sent { ReportWorkInfoActivity.launch(it, ReportRankingData().apply { id = "5001"; name = "Wang Xiaoming" }) } },
            "ReviewListActivity" to { sent { ReviewListActivity.launch(it) } },
            "ReviewNoticeActivity" to { sent { ReviewNoticeActivity.launch(it, 1) } },
            "ReviewsListParentActivity" to { sent { ReviewsListParentActivity.launch(it, 0) } },
            "SchoolBusTrackActivity" to { sent { SchoolBusTrackActivity.launch(it) } },
            "SchoolBusTrackGoogleMapsActivity" to { sent { SchoolBusTrackGoogleMapsActivity.launch(it) } },
            "SchoolTeacherList" to { sent { SchoolTeacherList.launch(it) } },
            "SearchActivity" to { sent { SearchActivity.launch(it) } },
            "SelectApprovalActivity" to { sent { SelectApprovalActivity.launch(it) } },
            "SelectCountryCodeActivity" to { sent { SelectCountryCodeActivity.launch(it, 18) } },
            "SendVerifyCodeActivity" to { sent { SendVerifyCodeActivity.launch(it, "13800000002", "id-1") } },
            "SetLanguageActivity" to { sent { SetLanguageActivity.launch(it) } },
            "SetPickPeopleActivity" to { sent { SetPickPeopleActivity.launch(it) } },
            "SettingRemindActivity" to { sent { SettingRemindActivity.launch(it) } },
            "SettingSysActivity" to { sent { SettingSysActivity.launch(it) } },
            "ShareImageBowerActivity" to { sent { ShareImageBowerActivity.launch(it, arrayListOf("/sdcard/a.jpg")) } },
            "SocialAccountActivity" to { sent { SocialAccountActivity.launch(it) } },
            "StudentHealthStatisticsActivity" to { sent { StudentHealthStatisticsActivity.launch(it) } },
            "StudentTemperatureEntryDetailActivity" to { sent { StudentTemperatureEntryDetailActivity.launch(it, "Junior Grade", "2001") } },
            "TeacherHealthStattisticsActivity" to { sent { TeacherHealthStattisticsActivity.launch(it) } },
            "TeacherRecordActivity" to { sent { TeacherRecordActivity.launch(it) } },
            "TemperatureDeviceModelSelectActivity" to { sent { TemperatureDeviceModelSelectActivity.launch(it) } },
            "TemperatureEntryHelpActivity" to { sent { TemperatureEntryHelpActivity.launch(it) } },
            "TimeAttendanceCardActivity" to { sent { TimeAttendanceCardActivity.launch(it) } },
            "TodayTaskActivity" to { sent { TodayTaskActivity.launch(it) } },
            "VacateActivity" to { sent { VacateActivity.launch(it) } },
            "VacateLeaderActivity" to { sent { VacateLeaderActivity.launch(it) } },
            "VerifyDeviceListActivity" to { sent { VerifyDeviceListActivity.launch(it) } },
            "VideoPlayActivity" to { sent { VideoPlayActivity.launch(it, "/sdcard/v.mp4") } },
            "VipCenterActivity" to { sent { VipCenterActivity.launch(it) } },
            "WebPaymentActivity" to { sent { WebPaymentActivity.launch(it, "https://pay.example/", "Pay") } },
            "WebViewActivity" to { sent { WebViewActivity.launch(it, "https://h5.example/", "Page") } },
            "WxLoginVerificationNumberActivity" to { sent { WxLoginVerificationNumberActivity.launch(it) } },
            "WxLoginVerifyCodeActivity" to { sent { WxLoginVerifyCodeActivity.launch(it, "13800000002", "+86", "id-1") } },
            "WxMsgPushActivity" to { sent { WxMsgPushActivity.launch(it) } },
            "YunBaoGameActivity" to { sent { YunBaoGameActivity.launch(it) } },
            "ParentBabyOnlineActivity" to { Intent(host, ParentBabyOnlineActivity::class.java).putExtra("baby_online_state", 0).putExtra("servicename", "VIP") },
            "PerfectVideoActivity" to { sent { PerfectVideoActivity.launch(it, false, com.renvivo.parents.data.PerfectVideoBean()) } },
            "PlayerActivity" to { sent { PlayerActivity.launchForResult(it, "6001", arrayListOf(com.renvivo.parents.data.RenvivoYsyCameraModel()), com.renvivo.parents.data.XmlDataTimeModel().Week()) } },
            "PickerPreviewActivity" to { sent { PickerPreviewActivity.launch(it, arrayListOf(com.renvivo.parents.data.MultiImageModel(false, "/sdcard/a.jpg", true)), 9, 0, false) } },
            "PickupActivity" to { Intent(host, PickupActivity::class.java) },
            "PickupRejectActivity" to { Intent(host, PickupRejectActivity::class.java).putExtra("AGREE_PICKUP", com.renvivo.parents.data.PickupModel()) },
            "PicturesSelectActivity" to { sent { PicturesSelectActivity.launch(it, 1, arrayListOf()) } },
            "PlacementBroadcastConfigInfoActivity" to { sent { PlacementBroadcastConfigInfoActivity.launch(it, com.renvivo.parents.data.PlacementBroadcastMolde()) } },
            "PostDetailsCommentActivity" to { sent { PostDetailsCommentActivity.launch(it, "1", "1") } },
            "PublishDynmicImageBrowseActivity" to { sent { PublishDynmicImageBrowseActivity.launch(it, arrayListOf(com.renvivo.parents.data.ImageFileModel()), 0) } },
            "PublishPuickupActivity" to { Intent(host, PublishPuickupActivity::class.java).putExtra("path", "/sdcard/p.jpg") },
            "QnVideoPreviewActivity" to { sent { QnVideoPreviewActivity.launch(it, "/sdcard/v.mp4", 1) } },
            "QnVideoRecordActivity" to { sent { QnVideoRecordActivity.launch(it, 1, 10_000L) } },
            "QNVideoTrimActivity" to { sent { QNVideoTrimActivity.launch(it, 1, "/sdcard/v.mp4", 10_000L) } },
            "RecordActivity" to { sent { RecordActivity.launch(it, 1) } },
            "RecordForStatusActivity" to { sent { RecordForStatusActivity.launch(it, 1, 60 * 1000) } },
            "ReleaseScopeActivity" to { sent { ReleaseScopeActivity.launch(it, arrayListOf(), 1) } },
            "SchoolBusCountActivity" to { sent { SchoolBusCountActivity.launch(it, SchoolBusModel(org.json.JSONObject("""{"lineid":"7001","linename":"Line 1"}"""))) } },
            "SchoolBusGoogleMapCountActivity" to { sent { SchoolBusGoogleMapCountActivity.launch(it, com.renvivo.parents.data.SchoolBusGoogleMapModel()) } },
            "SchoolBusGoogleMapListActivity" to { sent { SchoolBusGoogleMapListActivity.launch(it, arrayListOf(com.renvivo.parents.data.SchoolBusGoogleMapModel(org.json.JSONObject("""{"lineid":"7001","linename":"Line 1","time":[]}""")))) } },
            "ShareDialogActivity" to { sent { ShareDialogActivity.launch(it, 0, "https://h5.example/", false, "", "", "Title", "Text", false) } },
            "TeacherDetailActivity" to { sent { TeacherDetailActivity.launch(it, com.renvivo.parents.data.TeacherModel().apply { id = "3001"; name = "Li Hua" }) } },
            "ThermometerActivity" to { Intent(host, ThermometerActivity::class.java) },
            "VideoSendActivity" to { Intent(host, VideoSendActivity::class.java).putExtra("INTENT_KEY_VIDEO_PATH", "/sdcard/v.mp4").putExtra("INTENT_KEY_VIDEO_TIME", "1000")
                .putExtra("OUTVIDEOINFO ", com.renvivo.parents.data.OutVideoInfo()).putExtra("type", 2) },
            "VideoSendGrowingActivity" to { sent { VideoSendGrowingActivity.launch(it, "/sdcard/v.mp4", "/sdcard/v.jpg", "1000") } },
            "WebToAppActivity" to { Intent(Intent.ACTION_VIEW, android.net.Uri.parse("ancdapalmbaby://host/web?url=https://h5.example/")).setClass(host, WebToAppActivity::class.java) },
            // started as the app comes back to the front (RenvivoAppction), and pages nothing in the build starts, by their own launch
            "SplashAdActivity" to { Intent(host, SplashAdActivity::class.java) },
            "RankingActivity" to { Intent(host, RankingActivity::class.java) },
            "TestGjViewActivity" to { sent { TestGjViewActivity.launch(it) } },
            "RemoveChatGroupMemberActivity" to { sent { RemoveChatGroupMemberActivity.launch(it, "g-1", arrayListOf(com.renvivo.parents.data.ImUserModel())) } },
            "VideoPublishPreviewActivity" to { sent { VideoPublishPreviewActivity.launch(it, com.renvivo.parents.data.OutVideoInfo(), "/sdcard/v.mp4") } },
            "WxLoginActivity" to { Intent(host, WxLoginActivity::class.java) },
        )
        // openEach destroys each screen and drains StartedActivities before the next entry.
        // Without that drain, a page that starts another page by itself would leave an intent that
        // the next entry's sent call takes as its own. An empty string means every screen either
        // reached RESUMED or is not a LifecycleOwner.
        assertEquals("", openEach(screens))
    }

    /**
     * Checks only that the player's view handles a long press and that a dialog is showing
     * afterwards. What the dialog offers is not checked.
     */
    @Test
    fun aLocalVideoOffersItsMenuOnALongPress() {
        // The shown check is always true, so page only runs its one-second idle and returns the
        // player, whatever the player has loaded by then.
        val player = page<VideoPlayActivity>(host, { VideoPlayActivity.launch(host, "/sdcard/v.mp4") }) { true }
        // The private field is read by reflection, so renaming mPlayView breaks this line.
        // performLongClick returns true only when a long-click listener consumed the press.
        assertTrue(ReflectionHelpers.getField<android.view.View>(player, "mPlayView").performLongClick())
        // getLatestDialog throws on a null result if no dialog was ever shown in this test, so
        // this line fails both when no dialog exists and when one exists but is closed.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
    }

    /**
     * Each teacher screen starts from the teacher's login page, so it reads the teacher's session
     * config rather than the parent's.
     */
    @Test
    fun theTeachersScreensOpenAsTheirCallersStartThem() {
        // teacherLogin switches the app to the teachers' build. The finally block restores the
        // parents' build even if a screen throws, because @After leaves that flag alone.
        try {
            // teacherLogin waits until a session id differing from any earlier one is stored, so
            // every request these screens make carries a live teacher session.
            val login = teacherLogin()
            // Turns a launch call into a lazy intent factory: when openEach asks for the intent,
            // the launch runs from the login page and the first queued start is taken. It has the
            // same one-intent assumption as sent.
            val from = { launch: (Activity) -> Unit -> { launch(login); StartedActivities.next()!! } }
            // The entries built as Intent(login, ...) carry extras by key name;
            // PublishCookBookActivity's bundle holds the week's bounds, the class, the day and an
            // empty picture list, all of which it reads as it opens.
            val screens: List<Pair<String, () -> Intent>> = listOf(
                "PublishHiddenTroubleActivity" to from { PublishHiddenTroubleActivity.launch(it, 1) },
                "TLContactsListActivity" to from { TLContactsListActivity.launch(it, "2001", "Sprout Class", false) },
                "TeacherBodyTemperatureEntryActivity" to from { TeacherBodyTemperatureEntryActivity.launch(it) },
                "TeacherContactsActivity" to from { TeacherContactsActivity.launch(it) },
                "TeacherFlowerTaskActivity" to from { TeacherFlowerTaskActivity.launch(it) },
                "ParentReadNotifyInfoActivity" to { Intent(login, ParentReadNotifyInfoActivity::class.java).putExtra("id", "1") },
                "PublishCookBookActivity" to { Intent(login, PublishCookBookActivity::class.java).putExtras(android.os.Bundle().apply {
                    putString("startday", "2026-12-14"); putString("endday", "2026-12-18"); putString("classid", "2001"); putString("date", "2026-12-14")
                    putInt("weekday", 1); putStringArrayList("imgs", arrayListOf()) }) },
                "PublishCourseActivity" to { Intent(login, PublishCourseActivity::class.java).putExtra("classid", "2001").putExtra("weekday", 1) },
                "PublishNews2Activity" to { Intent(login, PublishNews2Activity::class.java) },
                "PublishChooseWeekActivity" to { Intent(login, PublishChooseWeekActivity::class.java).putExtra("style", "cook").putExtra("classid", "2001") },
                "ReviewDetailActivity" to from { ReviewDetailActivity.launch(it, com.renvivo.parents.data.ReviewListModel(), 0, 1) },
                "ReviewsActivity" to from { ReviewsActivity.launch(it, com.renvivo.parents.data.ContactTLModel.Parent().apply { id = "5001"; name = "Wang Xiaoming"; classid = "2001" }) },
                "ReviewsListActivity" to from { ReviewsListActivity.launch(it, com.renvivo.parents.data.ContactTLModel.Parent().apply { id = "5001"; name = "Wang Xiaoming"; classid = "2001" }) },
                "TemperatureDeviceBindActivity" to from { TemperatureDeviceBindActivity.launch(it, 0) },
                "UpdateNewsActivity" to from { UpdateNewsActivity.launch(it, false, com.renvivo.parents.data.NewsDataItem(), 0) },
                "PublishReviewActivity" to from { PublishReviewActivity.launch(it, com.renvivo.parents.data.HomeContactStudentModel(org.json.JSONObject("""{"classid":"2001","student_id":"5001","name":"Wang Xiaoming"}"""))) },
                "UpdateActivitiesInfoActivity" to from { UpdateActivitiesInfoActivity.launch(it, com.renvivo.parents.data.ActivitesModel(org.json.JSONObject("""{"id":"1","name":"Sports day","image":[]}""")), "2001") },
                "UpdateNoticeActivity" to from { UpdateNoticeActivity.launch(it, com.renvivo.parents.data.NotifyDataItem(), "2001") },
            )
            // The same rule as the parents' list: the empty string means each screen reached
            // RESUMED or has no lifecycle state.
            assertEquals("", openEach(screens))
        } finally {
            // Runs after every teacher step, even a failing one, so later tests and the remaining
            // steps of this one run as the parents' build.
            RenvivoAppction.isParentApp = true
        }
    }

    /**
     * Follows bus data from the line list to the line's count pages and then to both tracking
     * pages. Every step reads the seed's one line, so a seed with a second line breaks the
     * single() calls.
     */
    @Test
    fun theBusListAndItsTrackComeFromTheServer() {
        // A null argument leaves the list page to ask the server for its lines. The intent comes
        // from the launch helper and the page is built here directly, so page() and its shown
        // check are not used.
        val page = Robolectric.buildActivity(SchoolBusListActivity::class.java, sent { SchoolBusListActivity.launch(it, null) }).setup().get()
        // The list is read through its adapter rather than its drawn rows, so lines outside the
        // screen are still counted.
        val list = page.findViewById<android.widget.ListView>(com.renvivo.parents.R.id.school_bus_list)
        // Re-reads the adapter on every call, so the wait below sees rows that arrive later. The
        // type filter leaves out any item that is not a SchoolBusModel, such as a header's.
        val buses = { (0 until list.adapter.count).map { list.adapter.getItem(it) }.filterIsInstance<SchoolBusModel>() }
        // Waits only for the first reply to land. The single() below then fails if more than one
        // line arrived.
        ApiLogin.idleUntil { buses().isNotEmpty() }
        val bus = buses().single() // the seed's line 7001
        // Checks the line's id, name, plate number and the name the row carries as its user, in
        // that order.
        assertEquals(listOf("7001", "Line 1", "A12345", "Li Hua"), listOf(bus.lineid, bus.linename, bus.number, bus.username))
        // the line's count page (from its row) counts its rider once the bus reader reads his card as he boards for school
        server.busCheckIn("5001", 1)
        // The count page waits until its first grid holds exactly one rider, which needs the
        // check-in recorded just above. Without that check-in the grid would stay empty and page's
        // assertion would fail.
        val count = page<SchoolBusCountActivity>(host, { SchoolBusCountActivity.launch(host, bus) }) { it.findViewById<android.widget.GridView>(R.id.g_count1).adapter.count == 1 }
        // The heading is compared with the app's own string resource, so the check does not depend
        // on the device language.
        assertEquals(count.getString(R.string.going_to_school_on_the_train), count.findViewById<android.widget.TextView>(R.id.scenes).text.toString())
        // the Google map's list of lines fetches them when handed none; its line's count page counts the same rider
        val glines = { a: Activity -> a.findViewById<android.widget.ListView>(R.id.school_bus_list).adapter.let { l -> (0 until l.count).map { l.getItem(it) } }
            .filterIsInstance<com.renvivo.parents.data.SchoolBusGoogleMapModel>() }
        // A null argument means the page gets no lines handed to it. The shown check waits until
        // the adapter holds a SchoolBusGoogleMapModel, which can only come from the page's own
        // request.
        val glist = page<SchoolBusGoogleMapListActivity>(host, { SchoolBusGoogleMapListActivity.launch(host, null) }) { glines(it).isNotEmpty() }
        // single() fails if the Google map list gives more lines than the one seeded.
        assertEquals("Line 1", glines(glist).single().linename)
        // The line from the list is handed on unchanged, and the grid must count the same one
        // rider that the first count page counted. There is no assertion after it: page's own
        // assertion is the check.
        page<SchoolBusGoogleMapCountActivity>(host, { SchoolBusGoogleMapCountActivity.launch(host, glines(glist).single()) }) { it.findViewById<android.widget.GridView>(R.id.g_count1).adapter.count == 1 }

        // the tracking page draws the line's track from its first point on, the bus's marker on the last
        val track = Robolectric.buildActivity(SchoolBusTrackActivity::class.java, sent { SchoolBusTrackActivity.launch(it) }).setup().get()
        // Reads the map object of the page's MapView. Its polylines and markers below are read
        // from private fields by reflection, so renaming those fields breaks these lines.
        val map = track.findViewById<com.amap.api.maps.MapView>(com.renvivo.parents.R.id.map).map
        // Flattens the points of every polyline the page added. A track drawn as several pieces
        // therefore still counts as one list of points, in the order the pieces were added.
        val points = { ReflectionHelpers.getField<List<com.amap.api.maps.model.Polyline>>(map, "polylines").flatMap { it.points } }
        // Three points is the whole seed track. The wait ends only when the page has drawn all of
        // them, not after the first piece.
        ApiLogin.idleUntil { points().size == 3 }
        // The comparison uses (latitude, longitude) pairs so it does not depend on how the map's
        // LatLng class defines equality.
        assertEquals(listOf(39.9087 to 116.3975, 39.9120 to 116.4010, 39.9151 to 116.4038), points().map { it.latitude to it.longitude })
        // The one marker must sit on the track's last point, which is where the page places the
        // bus. A second marker would make single() throw.
        assertEquals(points().last(), ReflectionHelpers.getField<List<com.amap.api.maps.model.Marker>>(map, "markers").single().position)

        // the Google map's page, once its map is ready, draws the same track
        val google = Robolectric.buildActivity(SchoolBusTrackGoogleMapsActivity::class.java, sent { SchoolBusTrackGoogleMapsActivity.launch(it) }).setup().get()
        // Null until the page's map callback has stored the map, so every read below goes through
        // this lambda rather than a value captured once.
        val gmap = { ReflectionHelpers.getField<com.google.android.gms.maps.GoogleMap?>(google, "aMap") }
        // Gives an empty list while the map is not ready yet, so the wait below can poll it before
        // and after the map arrives without throwing.
        val gpoints = { gmap()?.let { m -> ReflectionHelpers.getField<List<com.google.android.gms.maps.model.Polyline>>(m, "polylines").flatMap { it.points } }.orEmpty() }
        // it asks for the buses 2 s after start, draws the bus where it is, then polls its track every 2 s
        val later = { done: () -> Boolean -> org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); ApiLogin.idleUntil(done) }
        // The first two-second step lets the page's delayed bus request run. The page then stores
        // the bus's last location list, which its first track request depends on, so the track
        // cannot be awaited before this.
        later { ReflectionHelpers.getField<List<*>?>(google, "lastLocationList") != null } // its first track request asks after the bus's own point
        // The next two seconds bring one poll of the track; three points is the whole seed track,
        // as on the other map page.
        later { gpoints().size == 3 }
        // Both pages must draw the very same points in the same order. The first page's points are
        // read again here, not copied, so that page's map must still hold them.
        assertEquals(points().map { it.latitude to it.longitude }, gpoints().map { it.latitude to it.longitude })
        // The Google map's bus marker is titled with the user name of the bus line's row, and it
        // must be the only marker on that map.
        assertEquals("Li Hua", ReflectionHelpers.getField<List<com.google.android.gms.maps.model.Marker>>(gmap(), "markers").single().title)
    }

    /**
     * Reads the school's teacher list, then the parent's contacts, then one contact's card, all
     * from seed data. The assertions pin the seed's names and counts exactly.
     */
    @Test
    fun theSchoolsTeachersAndAParentsContactsComeFromTheServer() {
        // The page is built from the intent its launch helper queued, without page(), so the wait
        // below is its only readiness check.
        val teachers = Robolectric.buildActivity(SchoolTeacherList::class.java, sent { SchoolTeacherList.launch(it) }).setup().get()
        val grid = teachers.findViewById<android.widget.GridView>(com.renvivo.parents.R.id.list)
        // Two rows is the seed's teacher count. Waiting for that exact number keeps the casts
        // below from meeting a half-filled adapter.
        ApiLogin.idleUntil { grid.adapter.count == 2 }
        // Each item must be a TeacherModel. A header or any other kind of row placed in this
        // adapter would throw here.
        val rows = (0 until 2).map { grid.adapter.getItem(it) as com.renvivo.parents.data.TeacherModel }
        // "name:classname" strings: a teacher without a class shows an empty class name, so the
        // second row ends in a colon.
        assertEquals(listOf("Li Hua:Sprout Class", "Zhou Min:"), rows.map { "${it.name}:${it.classname}" })

        // the child's class teacher is a leader; the child's father is the other family member
        val contacts = Robolectric.buildActivity(ParentContactActivity::class.java, sent { ParentContactActivity.launch(it) }).setup().get()
        // The expandable adapter holds groups and their children apart from any rows drawn on
        // screen, so collapsed groups are still counted.
        val list = contacts.findViewById<android.widget.ExpandableListView>(com.renvivo.parents.R.id.e_list_view).expandableListAdapter
        // Waiting for any group is enough, because the page fills all its groups from one reply.
        ApiLogin.idleUntil { list.groupCount > 0 }
        // Pairs each group's title with its children's names in adapter order. A change in either
        // the grouping or the order fails the comparison below.
        val groups = (0 until list.groupCount).map { g ->
            (list.getGroup(g) as com.renvivo.parents.data.ParentContactModel).groupName to
                (0 until list.getChildrenCount(g)).map { (list.getChild(g, it) as com.renvivo.parents.data.ParentContactModel.ChildModel).name }
        }
        // The group titles come from string resources, so the expected values are read through the
        // application under the test's locale.
        val app = RenvivoAppction.getApplication()
        // Two groups are expected: the leaders, holding only the class teacher, and the family,
        // holding only the father. A third group or a second member in either fails.
        assertEquals(listOf(app.getString(com.renvivo.parents.R.string.parent_contact_group_leader) to listOf("Li Hua"),
            app.getString(com.renvivo.parents.R.string.parent_contact_group_family) to listOf("Wang Jun")), groups)

        // the father's card, opened from his row
        contacts.findViewById<android.widget.ExpandableListView>(com.renvivo.parents.R.id.e_list_view).apply { expandGroup(1); ApiLogin.tapRow(this, 2) }
        // The card is built from the intent the row's click queued. The tap before takes flat
        // position 2, which is group 1's first child only while group 0 shows no children (0 is
        // group 0, 1 is group 1, 2 is its child).
        val card = Robolectric.buildActivity(PeopleTypeActivity::class.java, StartedActivities.next()).setup().get()
        // The card fills its fields from a request, so the name view is read once now and polled
        // until it has text.
        val name = card.findViewById<android.widget.TextView>(com.renvivo.parents.R.id.name)
        // The name is the first field set; the phone and class checks below assume they are filled
        // by the same reply.
        ApiLogin.idleUntil { name.text.isNotEmpty() }
        // Name, phone and class name of the father's card, all read as plain strings.
        assertEquals(listOf("Wang Jun", "13800000003", "Sprout Class"), listOf(name.text, card.findViewById<android.widget.TextView>(com.renvivo.parents.R.id.phone).text,
            card.findViewById<android.widget.TextView>(com.renvivo.parents.R.id.classname).text).map { it.toString() })
    }

    /**
     * A teacher who leads publishes a link news with a picture: the picture's stored file, the
     * edit page's result and the parent's list all keep the same picture URL. The class teacher's
     * news passes at once, so no step approves it in between.
     */
    @Test
    fun aLinkNewsALeaderPublishesIsListedToTheFamiliesWithItsPictureWhichItsEditPageKeeps() {
        // Sends the news list request under the given page's login and returns the one item titled
        // for this test. single() throws if the item is missing or listed twice.
        val listed = { page: Activity ->
            assertEquals(0, send(page, com.renvivo.parents.controller.KinderNewsController(), hashMapOf("start" to "0", "count" to "20")))
            com.renvivo.parents.data.NewsDataItem.asList(org.json.JSONArray(answer).getJSONObject(0).getJSONArray("news")).single { it.title == "Our garden" }
        }
        // Assigned inside the try block and read after it. Kotlin accepts this because a throw in
        // the try ends the test before the read.
        val picture: String
        // Every teacher step sits in this block so isParentApp is restored before the parent's
        // check at the end.
        try {
            // The class teacher is the leader here; a teacher who leads nothing would have her
            // news held for approval, and the parent's list at the end would not show it yet.
            val login = teacherLogin() // the class teacher leads: her news passes at once
            // Built straight from an intent, as its caller starts it, since this test needs the
            // page's controller-less instance only.
            val publish = Robolectric.buildActivity(PublishNews2Activity::class.java, Intent(login, PublishNews2Activity::class.java)).setup().get()
            // The older publish pages send only while the device reports a network with internet,
            // so without this the publish tap would never reach the server.
            networkUp(publish)
            // Chooses the link tab before anything is typed, so the title and link fields below
            // are the ones the publish step reads.
            ApiLogin.tap(publish.findViewById<android.view.View>(R.id.right_btn_layout)) // the link tab
            // First publish with nothing filled in. This tap must be refused, which the next line
            // checks by the page staying open.
            ApiLogin.tap(publish.findViewById<android.view.View>(R.id.top_right_ll))
            // A page that stays open shows that the refusal happened on the page, since a publish
            // that was sent ends with the page finishing.
            assertEquals(false, publish.isFinishing) // refused: no title, no link
            // The title and link filled in here are what the parent's list must show at the end.
            publish.findViewById<android.widget.EditText>(R.id.link_news_title).setText("Our garden")
            // The link URL is compared with the parent's listed news as its url field.
            publish.findViewById<android.widget.EditText>(R.id.link_news_url).setText("https://garden.example/")
            // with a picture chosen on the picker
            val photo = java.io.File(login.filesDir, "garden.jpg").apply { outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) } }
            // Opens the choice dialog for the picture's source.
            ApiLogin.tap(publish.findViewById<android.view.View>(R.id.addImage))
            // Takes the album choice from the dialog that the add tap just showed; getLatestDialog
            // is used because the dialog is not reachable from the page's views.
            ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btnAlbum))
            // The picker's intent is given the chosen photo's path as its add_result extra before
            // it is built, so the picker opens with the photo already picked and no grid taps are
            // needed.
            val picker = Robolectric.buildActivity(MultiImageSelectorActivity2::class.java, StartedActivities.next()!!.putStringArrayListExtra("add_result", arrayListOf(photo.path))).setup().get()
            // Confirms the picker's choice, which sets the result handed back below.
            ApiLogin.tap(picker.findViewById<android.view.View>(R.id.confirm))
            // The picker's result reaches the publish page under the same request code the page
            // used to start it. Any other code would leave the picture unset.
            ApiLogin.deliverResult(publish, PublishNews2Activity.FROM_GALLERY, picker)
            // Second publish, now with title, link and picture; this one must finish the page.
            ApiLogin.tap(publish.findViewById<android.view.View>(R.id.top_right_ll))
            // The page finishes only after its upload and its publish request have both been
            // answered.
            ApiLogin.idleUntil { publish.isFinishing }
            assertEquals(true, publish.isFinishing)
            // the list's row shows its picture; its edit page (a link news's) shows it and saves it again with its key
            picture = listed(login).imageList.single()
            // Downloads the stored picture and decodes it. A width of 8 matches the 8×8 bitmap
            // written earlier, so the file behind the URL is the photo that was picked.
            assertEquals(8, javax.imageio.ImageIO.read(java.net.URL(picture)).width)
            // its page among the teacher's passed news: More, Edit answers as for a link news and opens no article editor
            assertEquals(0, send(login, com.renvivo.parents.controller.GetVerifyListsController(), 1, 2, 0, 10))
            // The item handed to the web page comes from that list, since the page's menu reads
            // its fields.
            val passed = com.renvivo.parents.data.NewsDataItem.asList(org.json.JSONArray(answer).getJSONObject(0).getJSONArray("news")).single { it.title == "Our garden" }
            // Status 1 is passed as the extra the page reads, the same value the passed list gives
            // its rows.
            val web = Robolectric.buildActivity(NewsX5WebActivity::class.java, Intent(login, NewsX5WebActivity::class.java).putExtra("model", passed).putExtra("status", 1)).setup().get()
            // The title's right button opens a menu in a popup window, which is not part of the
            // page's own view tree.
            ApiLogin.tap(web.findViewById<android.view.View>(R.id.title_right))
            // Looks for the menu list among all open windows, since a popup is not found through
            // the page's findViewById.
            val menu = ApiLogin.inWindows<android.widget.ListView>(R.id.menu_list)
            // Picks the edit row by comparing each item's text with the app's edit string, so the
            // test does not depend on the row's position in the menu.
            ApiLogin.tapRow(menu, (0 until menu.adapter.count).single { (menu.adapter.getItem(it) as com.renvivo.parents.data.MenuModel).text == web.getString(R.string.title_activity_detail_edit) })
            // The menu's action runs 100 ms after the tap, so the looper is moved on by 200 ms
            // before the dialog is looked for.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)) // the menu answers 100 ms on
            // For a link news the edit shows this message dialog rather than opening an editor,
            // and its text must be the app's own string.
            assertEquals(web.getString(R.string.news_edit_skip_s), org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.lbl_dialog_text).text.toString())
            // Nothing may have been started by the edit row; a queued start here means an article
            // editor was opened for a link news.
            assertEquals(null, StartedActivities.next())
            // The edit page is launched with the item freshly read from the list, and it counts as
            // shown once its picture selector view is visible.
            val edit = page<UpdateNewsActivity>(login, { UpdateNewsActivity.launch(login, true, listed(login), 0) }) { it.findViewById<android.view.View>(R.id.selector_iv).isShown }
            // The save asks for confirmation in a dialog before it sends anything.
            ApiLogin.tap(edit.findViewById<android.view.View>(R.id.title_right))
            // Confirms through the latest dialog, which is the one the save just opened.
            ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
            // The page finishes only once the save's request has been answered.
            ApiLogin.idleUntil { edit.isFinishing }
            // The result intent carries the saved item, whose picture list must still be the
            // single URL the list gave. A save that dropped or replaced the picture changes this
            // list.
            assertEquals(listOf(picture), org.robolectric.Shadows.shadowOf(edit).resultIntent.getParcelableExtra<com.renvivo.parents.data.NewsDataItem>("data")!!.imageList)
        } finally {
            // Restored before parentLogin below, since that login expects the parents' build.
            RenvivoAppction.isParentApp = true
        }
        // The parent's login replaces the session, so the news request inside listed runs as the
        // family.
        val news = listed(parentLogin())
        // The family sees the same link and the same one picture that the teacher's list gave.
        assertEquals(listOf("https://garden.example/", listOf(picture)), listOf(news.url, news.imageList))
    }

    /**
     * An article news built from a title and one text block goes through its preview and must then
     * be listed to the families with that text as its summary.
     */
    @Test
    fun anArticleNewsOfATextBlockALeaderPublishesFromItsPreviewIsListedToTheFamilies() {
        // Teacher steps only. The parent's check after the finally block needs the flag restored
        // first.
        try {
            val login = teacherLogin()
            // Built directly, as the teacher's publish entry starts it, with no extras.
            val publish = Robolectric.buildActivity(PublishNews2Activity::class.java, Intent(login, PublishNews2Activity::class.java)).setup().get()
            // Needed so the older publish and preview send at all.
            networkUp(publish)
            // The article tab's fields, not the link tab's, are what the title and text steps
            // below fill.
            ApiLogin.tap(publish.findViewById<android.view.View>(R.id.left_btn_layout)) // the article tab
            // The rich title opens a separate page where the title is typed.
            ApiLogin.tap(publish.findViewById<android.view.View>(R.id.tv_richeditor_title))
            // Built from the intent the title tap queued, so it gets the extras the publish page
            // chose.
            val named = Robolectric.buildActivity(ChangeNewsCoverBgActivity::class.java, StartedActivities.next()).setup().get()
            // The text is set on the TextView directly; the page reads it back when its confirm is
            // tapped.
            named.findViewById<android.widget.TextView>(R.id.tv_title).text = "Sports day"
            // Confirming sets the title page's result for delivery below.
            ApiLogin.tap(named.findViewById<android.view.View>(R.id.title_right))
            // Request code 17 is the one the publish page used to start the title page; a
            // different code would leave the title unset.
            ApiLogin.deliverResult(publish, 17, named)
            // a text block, its rich editor's script handing its content to the page's JS interface when the editor is done
            ApiLogin.tap(publish.findViewById<android.view.View>(R.id.ll_insert_c))
            // Opens the text block editor from the insert row, whose tap above showed its choices.
            ApiLogin.tap(publish.findViewById<android.view.View>(R.id.button_text))
            // The editor's WebView is reached through the private fields editText and mWebView, so
            // renaming either breaks this test.
            val editor = Robolectric.buildActivity(NewsEditTextActivity::class.java, StartedActivities.next()).setup().get()
            // The rich editor runs its content through JavaScript; Robolectric's WebView runs no
            // script, so the test gets the view here to answer the call by hand.
            val web = ReflectionHelpers.getField<android.webkit.WebView>(ReflectionHelpers.getField<Any>(editor, "editText"), "mWebView")
            // The done button asks the editor's script for its HTML instead of closing at once.
            ApiLogin.tap(editor.findViewById<android.view.View>(R.id.title_right))
            // Waits until the page has evaluated the getHTMLForCallback call, so the answer below
            // arrives after the question and not before it.
            ApiLogin.idleUntil { org.robolectric.Shadows.shadowOf(web).lastEvaluatedJavascript?.contains("getHTMLForCallback") == true }
            (org.robolectric.Shadows.shadowOf(web).getJavascriptInterface("nativeCallbackHandler") as com.renvivo.parents.view.edit.JsCallbackReceiver).executeCallback("callback-response-string",
                org.json.JSONObject().put("function", "getHTMLForCallback").put("id", "zss_field_content").put("contents", "<p>Races at ten</p>").toString())
            // The editor finishes only after its callback received the content sent above.
            ApiLogin.idleUntil { editor.isFinishing }
            // Request code 23 hands the text block back to the publish page as its first section.
            ApiLogin.deliverResult(publish, 23, editor)
            // Done opens its preview, whose Publish sends it
            ApiLogin.tap(publish.findViewById<android.view.View>(R.id.top_right_ll))
            // Holds the preview's intent once it is queued, since the done tap starts it only
            // after its own work.
            var started: Intent? = null
            // Each pass takes the next queued start. The first one found ends the wait and stays
            // in started, so no other start may be queued ahead of the preview.
            ApiLogin.idleUntil { started = StartedActivities.next(); started != null }
            // The preview receives the article the publish page built and is the page that
            // actually sends it.
            val preview = Robolectric.buildActivity(NewsBlowerWebViewActivity::class.java, started).setup().get()
            // The preview's publish button.
            ApiLogin.tap(preview.findViewById<android.view.View>(R.id.title_right))
            // The preview finishes once its publish request is answered.
            ApiLogin.idleUntil { preview.isFinishing }
            // Handing the preview's result back is what makes the publish page finish as well.
            ApiLogin.deliverResult(publish, PublishNews2Activity.NEWS_BLOWER_REQUEST, preview)
            // The page is checked directly after the delivery, with no wait, so the delivery
            // itself must close it.
            assertEquals(true, publish.isFinishing)
        } finally {
            // Restored before the parent's login on the next line.
            RenvivoAppction.isParentApp = true
        }
        // The news list is read as the parent with the first twenty items, and it must answer with
        // result code 0.
        assertEquals(0, send(parentLogin(), com.renvivo.parents.controller.KinderNewsController(), hashMapOf("start" to "0", "count" to "20")))
        // The reply's news array is parsed the same way the parents' list parses it.
        val news = com.renvivo.parents.data.NewsDataItem.asList(org.json.JSONArray(answer).getJSONObject(0).getJSONArray("news"))
        // Exactly one news under the title must be listed, and its summary must be the text
        // block's plain text with its HTML tags gone.
        assertEquals(listOf("Races at ten"), news.filter { it.title == "Sports day" }.map { it.summary })
    }

    /**
     * The seed's news of text and pictures is edited on its edit page and must then be listed to
     * the families under its new title with an unchanged summary.
     */
    @Test
    fun aNewsOfTextAndPicturesIsEditedOnItsEditPageAndListedWithItsNewTitle() {
        // Sends the list request under the given page's login and returns every news in the reply;
        // the callers pick the item they need.
        val news = { page: Activity ->
            assertEquals(0, send(page, com.renvivo.parents.controller.KinderNewsController(), hashMapOf("start" to "0", "count" to "20")))
            com.renvivo.parents.data.NewsDataItem.asList(org.json.JSONArray(answer).getJSONObject(0).getJSONArray("news"))
        }
        // Teacher part; the flag is restored before the parent's check at the end.
        try {
            // The seed gives the class teacher as this news's writer, so its edit page accepts her
            // save.
            val login = teacherLogin() // Li Hua wrote the seed's news of text and pictures
            // Needed so the edit page's save request is sent.
            networkUp(login)
            // The seed holds exactly one news with this title; single() fails otherwise.
            val item = news(login).single { it.title == "Spring outing" }
            // its page's edit (NewsX5WebActivity) opens this page for a news of isnew 2 and version 0
            val title = { page: Activity -> page.findViewById<android.widget.EditText>(R.id.text_news_title) }
            // The second argument is true only for an item whose isnew is "0". The shown check
            // waits until the title field has been filled from the item, so the field is not
            // edited before the page has loaded it.
            val edit = page<UpdateNewsActivity>(login, { UpdateNewsActivity.launch(login, item.isnew == "0", item, 0) }) { title(it).text.toString() == "Spring outing" }
            // Only the title changes; the summary checked at the end must stay as it was.
            title(edit).setText("Spring outing moved")
            // The save asks for confirmation first.
            ApiLogin.tap(edit.findViewById<android.view.View>(R.id.title_right))
            // Confirms the latest dialog, which is the save's.
            ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
            // The page finishes once its save request is answered.
            ApiLogin.idleUntil { edit.isFinishing }
            // The result hands the edited item back to the page that opened the editor, so it must
            // already carry the new title.
            assertEquals("Spring outing moved", org.robolectric.Shadows.shadowOf(edit).resultIntent.getParcelableExtra<com.renvivo.parents.data.NewsDataItem>("data")!!.title)
        } finally {
            // Restored before the parent's login below.
            RenvivoAppction.isParentApp = true
        }
        // The parent's list shows the news under its new title, with the seed's summary unchanged.
        assertEquals(listOf("We walk to the park."), news(parentLogin()).filter { it.title == "Spring outing moved" }.map { it.summary })
    }

    /**
     * The news edit page is recreated before any picture has been chosen, and it must still open
     * on the same news. The test only reads the title field, so it checks that the recreated page
     * loads its item again.
     */
    @Test
    fun aNewsEditPageTurnedBeforeAnyPictureIsTakenOpensAgainOnItsNews() {
        // Teacher steps only; nothing runs as the parent after them.
        try {
            val login = teacherLogin()
            networkUp(login)
            // Reads the list so the item handed to the edit page is the server's copy.
            assertEquals(0, send(login, com.renvivo.parents.controller.KinderNewsController(), hashMapOf("start" to "0", "count" to "20")))
            // The seed holds exactly one news with this title.
            val item = com.renvivo.parents.data.NewsDataItem.asList(org.json.JSONArray(answer).getJSONObject(0).getJSONArray("news")).single { it.title == "Spring outing" }
            // The launch only queues the page's intent; it is built on the next line from that
            // same intent.
            UpdateNewsActivity.launch(login, false, item, 0)
            // The controller is kept, not just the activity, so that recreate can be called on it.
            val edit = Robolectric.buildActivity(UpdateNewsActivity::class.java, StartedActivities.next()).setup()
            // recreate saves the activity's state, destroys it and builds a new instance from that
            // state, as a screen turn does.
            edit.recreate() // the screen turns: the page is made again from its saved state, with no picture's path in it
            // get() after recreate returns the new instance, so the title field read here belongs
            // to the recreated page.
            val title = edit.get().findViewById<android.widget.EditText>(R.id.text_news_title)
            // The recreated page must load the title again from its saved state or its intent; a
            // page that lost its item leaves the field empty and the assertion fails.
            ApiLogin.idleUntil { title.text.toString() == "Spring outing" }
            assertEquals("Spring outing", title.text.toString())
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }

    /**
     * A vote added on the news edit page is saved with the news, and the next edit reads its
     * question, end time and options back, then saves it once more.
     */
    @Test
    fun aNewsVoteAddedOnItsEditPageIsReadBackWholeForItsNextEdit() {
        // Teacher steps only.
        try {
            // The class teacher's login, so the edit saves are accepted.
            val login = teacherLogin()
            // Needed so the edit page's save requests are sent.
            networkUp(login)
            // The list request gives the server's copy of the seed news that both edits open.
            assertEquals(0, send(login, com.renvivo.parents.controller.KinderNewsController(), hashMapOf("start" to "0", "count" to "20")))
            // Read once: both edit pages open on this same item, so the second edit relies on the
            // page itself asking for the stored vote.
            val item = com.renvivo.parents.data.NewsDataItem.asList(org.json.JSONArray(answer).getJSONObject(0).getJSONArray("news")).single { it.title == "Spring outing" }
            // Each call launches a new edit page for the item and waits with the given shown
            // check; page() takes the next queued start, so nothing else may be queued at that
            // moment.
            val edit = { shown: (Activity) -> Boolean -> page<UpdateNewsActivity>(login, { UpdateNewsActivity.launch(login, false, item, 0) }, shown) }
            // Taps save, confirms the dialog and waits until the page finishes; the assertion
            // fails the test if the save never ends.
            val save = { page: Activity ->
                ApiLogin.tap(page.findViewById<android.view.View>(R.id.title_right))
                ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
                ApiLogin.idleUntil { page.isFinishing }
                assertEquals(true, page.isFinishing)
            }
            // the vote page's question and two options go with the edit
            val first = edit { it.findViewById<android.widget.EditText>(R.id.text_news_title).text.toString() == "Spring outing" }
            // Opens the vote form from the edit page, which queues its start.
            ApiLogin.tap(first.findViewById<android.view.View>(R.id.news_vote_layout))
            // The vote form is built from the queued intent, so it gets the extras the edit page
            // passes.
            val form = Robolectric.buildActivity(AddVoteActivity::class.java, StartedActivities.next()).setup().get()
            // The vote's question, which the second edit's vote label must show.
            form.findViewById<android.widget.EditText>(R.id.vote_title_edit).setText("Where to next?")
            // The option rows live in one container; the first two children are filled below, so
            // it must have at least two when it opens.
            val options = form.findViewById<android.view.ViewGroup>(R.id.vote_item_layout)
            listOf("Park", "Zoo").forEachIndexed { i, o -> options.getChildAt(i).findViewById<android.widget.EditText>(R.id.vote_edit).setText(o) }
            // Confirming stores the form's model and sets its result.
            ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
            // Request code 2022 is the one the edit page used to start the vote form; the vote
            // reaches the news only through this delivery.
            ApiLogin.deliverResult(first, 2022, form)
            // The first save sends the news with its vote.
            save(first)
            // the next edit reads it back with its end and options, and sends it again
            val again = edit { it.findViewById<android.widget.TextView>(R.id.news_vote_tv).text.toString() == "Where to next?" }
            // The vote the second edit page read back from the server, taken from its private
            // field.
            val kept = ReflectionHelpers.getField<com.renvivo.parents.data.VoteModel>(again, "voteModel")
            // The end time must equal the one the vote form set itself, and the options must be
            // the two typed, in order.
            assertEquals(listOf(form.model.endTime, listOf("Park", "Zoo")), listOf(kept.endTime, kept.items))
            // Saving again checks that a vote read back is sent again without error, since save
            // asserts the page finishes.
            save(again)
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }

    /**
     * A contact-book record's text saved as a template must be found afterwards by a template
     * search for one of its words. An empty text must be refused and add nothing.
     */
    @Test
    fun aRecordSavedAsTemplateIsFoundByTheTemplateSearch() {
        // Teacher steps only.
        try {
            val login = teacherLogin()
            // The child is built from JSON with the fields the contact-book page reads: class id,
            // child id and name.
            val kid = com.renvivo.parents.data.HomeContactStudentModel(org.json.JSONObject("""{"classid":"2001","student_id":"5001","name":"Wang Xiaoming"}"""))
            // The shown check is always true; the real wait is for the save button below.
            val review = page<PublishReviewActivity>(login, { PublishReviewActivity.launch(login, kid) }) { true }
            // The template save is refused without a network, so this must come before the save
            // taps.
            networkUp(review)
            // The record's text field is a private field read by reflection.
            val text = ReflectionHelpers.getField<android.widget.EditText>(review, "edit_text")
            // The save-as-template button is looked up from the window's root view, through the
            // text field, instead of the page's content view.
            val save = text.rootView.findViewById<android.view.View>(R.id.btn_save_template)
            // The button shows only after the page's ratings reply has come, so tapping earlier
            // would hit a view that is not shown yet.
            ApiLogin.idleUntil { save.isShown } // the form shows once its ratings have come
            // The subclass sends command 1020 whatever command send passes (send always passes 1),
            // so the request goes out as the search page's does. The search text and paging are
            // sent as that page sends them.
            val search = { send(login, object : com.renvivo.parents.controller.TemplateDetailController() { // as the search page asks (1020)
                override fun contentRequest(command: Int, vararg args: Any?) = super.contentRequest(1020, *args) }, hashMapOf("content" to "puzzle", "start" to "0", "count" to "20"))
                org.json.JSONArray(answer).let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("content") } } }
            // With no text typed, the save must be refused and create nothing, which the empty
            // search next proves.
            ApiLogin.tap(save) // refused: no text
            // The search reply must be empty at this point; a template saved from the empty text
            // would show here.
            assertEquals(listOf<String>(), search())
            // The text holds the word the search looks for.
            text.setText("Finished the puzzle on his own.")
            // The second tap must save.
            ApiLogin.tap(save)
            // Polls the search until a template is found, since the save's request is sent in the
            // background.
            ApiLogin.idleUntil { search().isNotEmpty() }
            // Exactly one template, with the whole text as its content.
            assertEquals(listOf("Finished the puzzle on his own."), search())
        } finally {
            RenvivoAppction.isParentApp = true
        }
    }

    /** The child's growth records as the record page asks and reads them. */
    private fun records(): List<com.renvivo.parents.data.RecordModel> {
        // The parent's config, taken from the host page, sets whose growth records are asked for.
        val config = DataInitConfig.getDataInitConfig(host)
        // Filled by the handler; it stays empty until the reply comes, which the wait below relies
        // on.
        var list = ""
        // The handler keeps only the reply's object as text. The request asks for its first page
        // of ten, passing null as its last argument.
        com.renvivo.parents.controller.RecordController(config, com.renvivo.parents.http.RenvivoHandler(android.os.Handler.Callback { list = it.obj.toString(); true }))
            .requestDay(1, 0, 10, null)
        // The handler is the only writer of list, so the wait ends exactly when the reply has been
        // stored.
        ApiLogin.idleUntil { list != "" }
        // A second controller without a handler is used only for its parser, which turns the
        // stored reply into records as the record page does.
        return com.renvivo.parents.controller.RecordController(config, null).parserJson(list)
    }

    /**
     * A growth record shared to the class is listed among the class's moments, then edited on its
     * own page; the edit must change the one record rather than add another.
     */
    @Test
    fun aGrowthRecordSharedToTheClassIsEditedOnItsPage() {
        // The growth form sends only while the device reports internet.
        networkUp(host)
        // A null record opens the form for a new one. The shown check is always true, so the page
        // only gets its one-second idle.
        val form = page<PublicGrowingActivity>(host, { PublicGrowingActivity.launch(host, null) }) { true }
        // The text that must reach the class's moments.
        form.findViewById<android.widget.EditText>(R.id.record_add_content).setText("First bike ride")
        // The share switch makes the record go to the class's moments as well as to the child's
        // records.
        ApiLogin.tap(form.findViewById<android.view.View>(R.id.share_to_footprints)) // shared to the class's moments
        // Publishes; the record's request runs in the background.
        ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
        // Sends the class moments request and returns the raw reply text. The check is a plain
        // text match, so any field holding the text passes.
        val moments = { send(host, com.renvivo.parents.controller.DynamicListController(), hashMapOf("start" to "0", "count" to "20")); answer }
        // Polls until the moment is listed, since the publish is not awaited otherwise.
        ApiLogin.idleUntil { moments().contains("First bike ride") }
        assertEquals(true, moments().contains("First bike ride"))

        // the record's page edits it
        val edit = page<PublicGrowingActivity>(host, { PublicGrowingActivity.launch(host, records().single()) }) { true }
        // The edit page is given the only record there is; records().single() above fails if the
        // publish made two.
        edit.findViewById<android.widget.EditText>(R.id.record_add_content).setText("First bike ride, no hands")
        // Saves the edit.
        ApiLogin.tap(edit.findViewById<android.view.View>(R.id.title_right))
        // The page finishes once the edit's request is answered.
        ApiLogin.idleUntil { edit.isFinishing }
        // One record is still expected, now with the new text, so an edit that added a record
        // instead of changing it fails.
        assertEquals(listOf("First bike ride, no hands"), records().map { it.descript })
    }

    /**
     * A video record's video and cover reach storage, and the record that comes back plays them:
     * its video URL serves exactly the bytes sent, and its cover URL answers.
     */
    @Test
    fun aVideoRecordsFilesReachTheServerWhoseRecordPlaysThem() {
        // The video form sends only while the device reports internet.
        networkUp(host)
        // a video over 4 MiB, which the storage takes in blocks
        val bytes = ByteArray(5_000_000) { (it % 251).toByte() }
        // 5,000,000 bytes is more than 4 MiB (4 × 1,048,576 = 4,194,304), so the upload needs more
        // than one block. The repeating byte pattern means a block lost, repeated or put out of
        // order changes the bytes, so the comparison below catches it.
        val video = java.io.File(host.filesDir, "song.mp4").apply { writeBytes(bytes) }
        // An 8×8 JPEG serves as the video's cover file.
        val cover = java.io.File(host.filesDir, "song.jpg").apply { outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) } }
        // The video's and the cover's paths go to the form as its caller passes them; "3" is the
        // duration argument. The shown check is always true.
        val form = page<VideoSendGrowingActivity>(host, { VideoSendGrowingActivity.launch(host, video.path, cover.path, "3") }) { true }
        // The record's text, which the record read back must carry.
        form.findViewById<android.widget.EditText>(R.id.txtComment).setText("Our first song")
        // A single tap starts the video's upload, then the cover's, then the record's request, so
        // the wait below must cover all three.
        ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right)) // uploads the video and its cover, then sends the record
        // The record shows up only after both uploads and the record request are done.
        ApiLogin.idleUntil { records().isNotEmpty() }
        // One record with one media item is expected; that item holds the video and cover URLs.
        val record = records().single().imageList.single()
        assertEquals("Our first song", records().single().descript)
        // Downloads the whole video and compares it with the bytes written, byte for byte.
        assertEquals(true, bytes.contentEquals(java.net.URL(record.videourl).readBytes()))
        // Only the status is checked for the cover; an upload that stored nothing at that address
        // would answer with an error code instead of 200.
        assertEquals(200, (java.net.URL(record.thumburl).openConnection() as java.net.HttpURLConnection).responseCode)
    }

    /**
     * With the requests slowed down, the month tab is chosen while the week's first page is still
     * outstanding. The week's late reply must still fill the week list and leave the month list to
     * its own reply, and a failing pull-down must keep the week's rows.
     */
    @Test
    fun theActivityRankingsWeekReplyFillsTheWeekEvenAfterTheMonthTabIsChosen() {
        // The ranking page reads the teacher's session, so a teacher must be logged in first.
        val login = teacherLogin()
        // a slow network: the week's first page is still on its way when the teacher taps the month tab
        val pool = com.renvivo.parents.http.HttpRequest::class.java.getDeclaredField("POOL").apply { isAccessible = true }.get(null) as java.util.concurrent.ExecutorService
        // Released only after the month tab is tapped, so the week's reply cannot arrive before
        // that tap.
        val slow = java.util.concurrent.CountDownLatch(1)
        // Four tasks that block on the latch are put into the request pool ahead of the page's
        // requests, and they hold back the requests queued behind them.
        repeat(4) { pool.execute { slow.await() } }
        // The page has no launch helper, so the intent is built here directly; page() takes that
        // start from the queue.
        val ranking = page<RankingActivity>(login, { login.startActivity(Intent(login, RankingActivity::class.java)) }) { true }
        // Tapped while the week's request is still held, so the reply for the week arrives after
        // the month tab has been chosen.
        ApiLogin.tap(ranking.findViewById<android.view.View>(R.id.ranking_month_text))
        // Lets the held requests run, so both replies come in after the tab change.
        slow.countDown()
        // Reads an adapter's row count by field name, so both tabs' lists can be compared.
        val rows = { tab: String -> ReflectionHelpers.getField<com.renvivo.parents.adpater.RankingWeekAdpater>(ranking, tab).count }
        // Two rows in each adapter: the week's reply went to the week list even though the month
        // tab was chosen, and the month list got its own two rows.
        ApiLogin.idleUntil { rows("mWeekAdapter") == 2 && rows("mMonthAdapter") == 2 }
        assertEquals(listOf(2, 2), listOf(rows("mWeekAdapter"), rows("mMonthAdapter")))
        // pulled down while the server can't be reached: the week's rows stay
        server.stop()
        // Starts the list's pull-down refresh by hand, while the server is stopped, so the request
        // fails.
        ReflectionHelpers.getField<com.renvivo.parents.view.PulldownableListView>(ranking, "mWeekList").startRun()
        ApiLogin.answered()
        // The failed refresh must leave the week's two rows, rather than clearing the list.
        assertEquals(2, rows("mWeekAdapter"))
    }

    /**
     * A parent's leave, a teacher's leave, a moment and a temperature are recorded, then the
     * school's report, ranking, task, management, leave and health pages must each show exactly
     * those. The parent's thermometer page is checked at the end.
     */
    @Test
    fun theSchoolsReportsLeavesAndTemperaturesShowWhatItsPeopleDid() {
        // the parent asks the class teacher for a day off
        val leave = hashMapOf<String, Any>("approvaluserid" to "3001", "approvalrole" to 2, "starttime" to "2026-12-16 08:00",
            "endtime" to "2026-12-16 17:00", "reason" to "A cold", "leavetype" to 1)
        // Sent under the host, so the leave comes from the parent. It names the class teacher as
        // its approver by user id and role.
        assertEquals(0, send(host, com.renvivo.parents.controller.PublishLeaveController(), leave))
        // The teacher steps follow; isParentApp is restored before the parent's check at the end.
        try {
            // Zhou Min asks her leader, the class teacher, for one
            assertEquals(0, send(teacherLogin("13800000004"), com.renvivo.parents.controller.PublishLeaveController(), HashMap(leave).apply { put("reason", "Training") }))
            // the class teacher (a leader) posts a moment and takes the child's temperature
            val login = teacherLogin()
            // The moment's text is the last argument; the empty string, 0 and null are passed as
            // the publish page passes them for a moment without media.
            assertEquals(0, send(login, com.renvivo.parents.controller.PublishDynamicController(), "", 0, null, "Autumn leaves"))
            // Today's date in ISO form, since the health pages below count only today's readings.
            val today = java.time.LocalDate.now().toString()
            // The body holds one reading for the child, dated today; userRole 2 is the value the
            // entry page sends.
            assertEquals(0, send(login, com.renvivo.parents.controller.AddUserHealthController(),
                """{"userRole":2,"date":"$today","temperatures":[{"userId":"5001","temperature":"36.6"}]}"""))
            // Reads a TextView held in an activity's private field and returns its text, so every
            // page below can be checked by field name.
            val text = { a: Activity, field: String -> ReflectionHelpers.getField<android.widget.TextView>(a, field).text.toString() }
            // Used to format the app's own strings for the expected texts.
            val app = RenvivoAppction.getApplication()

            // the report: the child's family and both teachers logged in; one moment this month
            val report = page<ReportActivity>(login, { ReportActivity.launch(login) }) { text(it, "statisticsdynamicvalue") == "1" }
            // The teachers' line fills after the children's line, so this wait keeps the
            // comparison below from reading it too early.
            ApiLogin.idleUntil { text(report, "manageteacheractivatetext").isNotEmpty() }
            // Both lines use the same formatted string: 1 of 1 for the family (one parent logged
            // in) and 2 of 2 for the two teachers.
            assertEquals(listOf(app.getString(R.string.report_baby_activate, "1", "1"), app.getString(R.string.report_baby_activate, "2", "2")),
                listOf(text(report, "managebabyactivatetext"), text(report, "manageteacheractivatetext")))
            // the ranking puts the teacher who posted first, and her month shows the moment
            val ranking = page<ReportRankingActivity>(login, { ReportRankingActivity.launch(login) }) { ReflectionHelpers.getField<android.widget.BaseAdapter>(it, "adapter").count == 2 }
            // The ranking's first row; its activity value is compared with the activity ranking's
            // month further down.
            val first = ReflectionHelpers.getField<android.widget.BaseAdapter>(ranking, "adapter").getItem(0) as ReportRankingData
            // The first row must be the teacher who posted the moment, and the page's own place
            // line must say 1.
            assertEquals(listOf("Li Hua", "1"), listOf(first.name, text(ranking, "my_ranking")))
            // the activity ranking (which nothing starts) puts her first this week (the moment) and this month (her work the ranking above counts), its rules the tab's
            val rows = { a: RankingActivity, tab: String -> ReflectionHelpers.getField<com.renvivo.parents.adpater.RankingWeekAdpater>(a, tab).let { ad ->
                (0 until ad.count).map { (ad.getItem(it) as com.renvivo.parents.data.RankingModel.Teacher).let { t -> "${t.name}:${t.reactive}:${t.ranking}" } } } }
            // The page has no launch helper, so it is started with a plain intent; the shown check
            // waits for both teachers in the week list.
            val active = page<RankingActivity>(login, { login.startActivity(Intent(login, RankingActivity::class.java)) }) { rows(it, "mWeekAdapter").size == 2 }
            // Rows read "name:active value:place": the class teacher has one point for the moment
            // and is first, the other teacher has none and is second.
            assertEquals(listOf("Li Hua:1:1", "Zhou Min:0:2"), rows(active, "mWeekAdapter"))
            // The month tab sends its own request and fills a separate adapter.
            ApiLogin.tap(active.findViewById<android.view.View>(R.id.ranking_month_text))
            // The month list is read from its own adapter, not the week's.
            ApiLogin.idleUntil { rows(active, "mMonthAdapter").size == 2 }
            // The month's value for the class teacher must equal the activity value that the
            // report ranking gave her, so both pages count the same work.
            assertEquals(listOf("Li Hua:${first.activevalue}:1", "Zhou Min:0:2"), rows(active, "mMonthAdapter"))
            // The order line is filled from the app's month string with place 1.
            assertEquals(app.getString(R.string.ranking_order_month, "1"), text(active, "mOrderText"))
            // The rules button shows a dialog with the rules of the tab that is chosen.
            ApiLogin.tap(active.findViewById<android.view.View>(R.id.ranking_rules_txt))
            // Only the ending is checked: it must be the month's rules text, because the month tab
            // is the chosen one.
            assertEquals(true, (org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.lbl_dialog_text)).text.endsWith("this month."))
            // her tasks of today (from the ranking) show her place; her flower page, today's two tasks of a teacher, whose
            // "Go" on the homework one opens the homework editor
            page<TodayTaskActivity>(login, { TodayTaskActivity.launch(login) }) { text(it, "rank_num") == "1" }
            // Waits for two task rows for today, which the flower page builds as child views of
            // its layout.
            val flowers = page<TeacherFlowerTaskActivity>(login, { TeacherFlowerTaskActivity.launch(login) }) { it.findViewById<android.view.ViewGroup>(R.id.ll_task_today).childCount == 2 }
            // The first of the two rows must be the homework task.
            val homework = flowers.findViewById<android.view.ViewGroup>(R.id.ll_task_today).getChildAt(0)
            // The row's name label, compared with the exact task text.
            assertEquals("Give homework", homework.findViewById<android.widget.TextView>(R.id.tv_task_name).text.toString())
            // The row's Go button.
            ApiLogin.tap(homework.findViewById<android.view.View>(R.id.tv_task_btn))
            // The homework editor's class name is the only thing checked on the started intent;
            // the page itself is not built.
            assertEquals(SubmitJobActivity::class.java.name, StartedActivities.next()!!.component!!.className)
            // The work info page for the first-ranked teacher must count one article, formatted
            // through the app's string.
            page<ReportWorkInfoActivity>(login, { ReportWorkInfoActivity.launch(login, first) }) { text(it, "dynamicnum") == app.getString(R.string.article, "1") }
            // the report's management page lists the class, whose row opens its families: the mother logged in, the father still has his three invitations
            val classes = { a: ReportManageActivity -> a.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.ReportManageParentListFragment>().firstOrNull() }
            // The shown check waits until the management page's list fragment has its adapter and
            // the adapter lists exactly the one seed class.
            val manage = page<ReportManageActivity>(login, { ReportManageActivity.launch(login) }) { a ->
                classes(a)?.let { ReflectionHelpers.getField<com.renvivo.parents.adpater.ReportManageParentListAdapter?>(it, "adapter") }?.allItem?.map { it.classname } == listOf("Sprout Class") }
            // The list has a search header, so the class's row sits at the header count rather
            // than at 0; tapping it starts the class's families page.
            val families = page<ReportManageClassParentActivity>(login, { // the class's row, under the list's search header
                classes(manage)!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview)
                    .let { ApiLogin.tap(ApiLogin.row(it, (it.adapter as com.renvivo.parents.adpater.base.RecyclerHeaderAdapter).headersCount)) } }) {
                // The families page counts as shown once its data list has been set, even when the
                // list is empty.
                ReflectionHelpers.getField<List<*>?>(it, "adapterData") != null
            }
            // Rows without a phone number are left out. Each row reads "name:has a login
            // time:count", and the rows are sorted, so the order the page uses does not matter.
            assertEquals(listOf("Wang Fang:true:3", "Wang Jun:false:3"), ReflectionHelpers.getField<List<com.renvivo.parents.data.ReportManageListData>>(families, "adapterData")
                .filter { it.phone.isNotEmpty() }.map { "${it.name}:${it.time.isNotEmpty()}:${it.times}" }.sorted())

            // the leave waits on the class teacher
            val vacate = page<VacateActivity>(login, { VacateActivity.launch(login) }) { ReflectionHelpers.getField<android.widget.BaseAdapter>(it, "mAdapter").count == 1 }
            // The one leave waiting on the class teacher is the parent's, identified by its
            // reason.
            assertEquals("A cold", (ReflectionHelpers.getField<android.widget.BaseAdapter>(vacate, "mAdapter").getItem(0) as com.renvivo.parents.data.VacateModel).reason)
            // and Zhou Min's on her as a leader
            val leaders = page<VacateLeaderActivity>(login, { VacateLeaderActivity.launch(login) }) { ReflectionHelpers.getField<android.widget.BaseAdapter>(it, "mAdapter").count == 1 }
            // The other teacher's leave waits on the class teacher in her role as leader, and it
            // is the only one listed there.
            assertEquals("Training", (ReflectionHelpers.getField<android.widget.BaseAdapter>(leaders, "mAdapter").getItem(0) as com.renvivo.parents.data.VacateModel).reason)

            // today's temperatures: the one child normal, the two teachers not taken
            page<StudentHealthStatisticsActivity>(login, { StudentHealthStatisticsActivity.launch(login) }) { text(it, "countNum") == "100%" }
            // Waits for the teachers' page to show 1 in its normal field and 2 in its completion
            // field, as read from its text views.
            page<TeacherHealthStattisticsActivity>(login, { TeacherHealthStattisticsActivity.launch(login) }) {
                it.findViewById<android.widget.TextView>(R.id.tvTestNormal).text.toString() == "1" &&
                    it.findViewById<android.widget.TextView>(R.id.tvTeacherDegreeOfcompletion).text.toString() == "2"
            }
            // the entry page's teachers tab lists the school's teachers, its class's page the child with its reading
            val entry = page<TeacherBodyTemperatureEntryActivity>(login, { TeacherBodyTemperatureEntryActivity.launch(login) }) { true }
            // Reads the teachers tab's adapter data through its fragment, found by type; single()
            // fails if the page holds two such fragments.
            val teachers = { ReflectionHelpers.getField<com.renvivo.parents.adpater.StudentListTemperatureAdapter>(
                entry.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.TeacherTemperatureFragment>().single(), "studentTemperatureAdapter").data }
            // Two rows is the school's whole teaching staff in the seed.
            ApiLogin.idleUntil { teachers().size == 2 }
            // Sorted, so the order of the list does not matter.
            assertEquals(listOf("Li Hua", "Zhou Min"), teachers().map { it.name }.sorted())
            // Reads the class page's adapter data, which holds one row per child with the child's
            // reading.
            val kids = { a: Activity -> ReflectionHelpers.getField<com.renvivo.parents.adpater.StudentListDetailAdapter>(a, "studentListDetailAdapter").data }
            // Launched with the class's name and id, and shown once its list has any child.
            val cls = page<StudentTemperatureEntryDetailActivity>(login, { StudentTemperatureEntryDetailActivity.launch(login, "Sprout Class", "2001") }) { kids(it).isNotEmpty() }
            // The child's row shows the reading recorded earlier in this test.
            assertEquals(listOf("Wang Xiaoming:36.6"), kids(cls).map { "${it.name}:${it.temperature}" })
        } finally {
            // Restored before the parent's login below.
            RenvivoAppction.isParentApp = true
        }
        // the parent's thermometer page lists the child's reading of this week
        val parent = parentLogin()
        // The thermometer page has no launch helper, so it is started with a plain intent from the
        // parent's page.
        val week = page<ThermometerActivity>(parent, { parent.startActivity(Intent(parent, ThermometerActivity::class.java)) }) {
            // One row is the child's one reading of this week.
            ReflectionHelpers.getField<com.renvivo.parents.adpater.ThermometerAdpater>(it, "mThermometerAdpater").count == 1 }
        // The row's temperature as text, identical to the value sent.
        assertEquals("36.6", ReflectionHelpers.getField<com.renvivo.parents.adpater.ThermometerAdpater>(week, "mThermometerAdpater").getItem(0).temperature)
    }

    /**
     * On the temperature entry's teachers tab, a teacher's Enter temperature must open her
     * measuring dialog. With no thermometer bound yet, that dialog is the one offering to bind
     * one.
     */
    @Test
    fun aTeacherTapsATeachersEnterTemperatureOnTheTemperatureEntrysTeachersTab() {
        try {
            // The temperature entry is a teacher's page.
            val login = teacherLogin()
            // Bluetooth is switched on in the shadow adapter, since the entry button works with
            // the device's bluetooth.
            org.robolectric.Shadows.shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
            // the home menu's temperature entry (50), its Teachers tab, Zhou Min's Enter temperature
            val entry = page<TeacherBodyTemperatureEntryActivity>(login, { HomePageJumpUtils.getInstance().jumpToActivityPage(login, 50, "Temperature", 0, 0, null) }) { true }
            // The tab tap only starts the pager's slide to the teachers page.
            ApiLogin.tap(entry.findViewById<android.view.View>(R.id.tabTeacher))
            // the pager slides to the tab's page as the screen draws; Robolectric draws no frame, so the test draws one after the slide
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            // Draws the whole window once into a bitmap of its own size. Robolectric draws no
            // frames by itself, and the pager finishes moving to the tab's page only when the
            // screen is drawn.
            entry.window.decorView.let { it.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(it.width, it.height, android.graphics.Bitmap.Config.ARGB_8888))) }
            // The teachers tab's list, found through its fragment by type.
            val list = entry.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.TeacherTemperatureFragment>().single()
                .requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
            // Two rows is the school's two teachers; the rows are not known before the page's
            // reply.
            ApiLogin.idleUntil { list.adapter!!.itemCount == 2 }
            // Rows 0 and 1 are both taken, and the one whose name matches is kept; single() fails
            // if the name is missing or appears twice.
            val row = (0..1).map { ApiLogin.row(list, it) }.single { it.findViewById<android.widget.TextView>(R.id.tvName).text.toString() == "Zhou Min" }
            // The row's Enter temperature button.
            ApiLogin.tap(row.findViewById<android.view.View>(R.id.btnTempteratureEntry))
            // no thermometer bound yet: her dialog offers to bind one
            assertEquals("Zhou Min", entry.measureTemperatureDialog!!.findViewById<android.widget.TextView>(R.id.tv_name).text.toString())
        } finally {
            // Restored even if the dialog check fails.
            RenvivoAppction.isParentApp = true
        }
    }

    /**
     * A thermometer already paired with the phone is bound from a child's class page, and its
     * reading is then committed and listed for the child.
     */
    @Test
    fun aChildsTemperatureFromTheThermometerBoundOnItsClasssPageIsCommitted() {
        // Taken before the try block so the finally block can stop the service even when the login
        // fails.
        val service = com.renvivo.app.ui.dev.bluetooth.util.BluetoothManageService.getInstance()
        // Teacher steps and the bluetooth service are both cleaned up in the finally block.
        try {
            // The class page and the commit below are the teacher's.
            val login = teacherLogin()
            // The commit is sent only while the device reports internet.
            networkUp(login)
            // Location permissions are granted to the application before any scan, since bluetooth
            // scanning on Android needs them.
            org.robolectric.Shadows.shadowOf(RenvivoAppction.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)
            // a thermometer paired with the phone; the test's own calls play the device
            val bluetooth = android.bluetooth.BluetoothAdapter.getDefaultAdapter()
            // The shadow adapter is switched on so the app sees bluetooth as available.
            org.robolectric.Shadows.shadowOf(bluetooth).setEnabled(true)
            // A device object for a fixed address, which the bind page must list.
            val device = bluetooth.getRemoteDevice("AA:BB:CC:DD:EE:02")
            // The device name given here is the one the model pages look for.
            org.robolectric.Shadows.shadowOf(device).setName("BF4030")
            // Marks the device as paired, so the bind page can find it without a scan.
            org.robolectric.Shadows.shadowOf(bluetooth).setBondedDevices(setOf(device))
            // Only queues the start; the page is built on the next line from that intent.
            StudentTemperatureEntryDetailActivity.launch(login, "Sprout Class", "2001")
            // The controller is kept, so the class page can be paused and resumed after the bind
            // pages close.
            val cls = Robolectric.buildActivity(StudentTemperatureEntryDetailActivity::class.java, StartedActivities.next()).setup()
            // Read through the controller's current instance every time.
            val kids = { ReflectionHelpers.getField<com.renvivo.parents.adpater.StudentListDetailAdapter>(cls.get(), "studentListDetailAdapter").data }
            // The class's children arrive from a request.
            ApiLogin.idleUntil { kids().isNotEmpty() }
            // none bound yet: the child's row offers to bind one, whose model page opens the bind page listing the paired one
            val entry = { ApiLogin.tap(ApiLogin.row(cls.get().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView), 0).findViewById<android.view.View>(R.id.btnTempteratureEntry)) }
            // The first tap meets no bound thermometer and so opens the dialog offering a bind.
            entry()
            // The dialog's enter button starts the page where a thermometer model is chosen.
            ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.enter))
            // The model page is built from the queued start.
            val models = Robolectric.buildActivity(TemperatureDeviceModelSelectActivity::class.java, StartedActivities.next()).setup()
            // Chooses the model whose bind page then lists the paired device.
            ApiLogin.tap(models.get().findViewById<android.view.View>(R.id.rlGm))
            // The bind page is built from the start the model choice queued.
            val bind = Robolectric.buildActivity(TemperatureDeviceBindActivity::class.java, StartedActivities.next()).setup()
            // The bind page lists paired devices in a RecyclerView.
            val list = bind.get().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
            // Taps the first row, which must be the paired device set up above.
            ApiLogin.tap(ApiLogin.row(list, 0))
            // Reports the device's connection as established, as the real device would after the
            // app connects to it.
            org.robolectric.Shadows.shadowOf(device).simulateGattConnectionChange(android.bluetooth.BluetoothGatt.GATT_SUCCESS, android.bluetooth.BluetoothProfile.STATE_CONNECTED)
            // The bind page shows its success view once the connection is reported.
            ApiLogin.idleUntil { bind.get().findViewById<android.view.View>(R.id.llBindSuccess).visibility == android.view.View.VISIBLE }
            // The bind and model pages are closed, as the system does after a successful bind.
            bind.pause().stop().destroy()
            // Closed for the same reason, so neither page is left alive when the next test starts.
            models.pause().stop().destroy()
            // Pausing and resuming the class page makes it handle its resume, as on returning from
            // the bind pages.
            cls.pause().resume()
            // the row now waits for the thermometer's reading (36.5), which it commits and lists
            entry()
            // The gatt the app opened last, so the reading goes to the connection used by the
            // row's measurement.
            val gatt = org.robolectric.Shadows.shadowOf(device).bluetoothGatts.last()
            org.robolectric.Shadows.shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, android.bluetooth.BluetoothGattCharacteristic(java.util.UUID.randomUUID(), 0, 0)
                .apply { value = byteArrayOf(0xff.toByte(), 0x01, 0x6d, 0x00) })
            // Confirms the reading shown in the measuring dialog, which commits it.
            ApiLogin.tap(cls.get().measureTemperatureDialog!!.findViewById<android.view.View>(R.id.enter))
            // Waits until the class list shows the one committed reading.
            ApiLogin.idleUntil { kids().map { it.temperature } == listOf("36.5") }
            // The child's row must show the reading given by the device.
            assertEquals(listOf("Wang Xiaoming:36.5"), kids().map { "${it.name}:${it.temperature}" })
        } finally {
            // Stops the bluetooth service even when the test fails, so its work does not run on
            // into later tests.
            service.stop()
            // Restored after the service is stopped.
            RenvivoAppction.isParentApp = true
        }
    }

    /**
     * The parent's page of the teacher's records for the child lists the seed's one record.
     */
    @Test
    fun theParentsReviewListShowsTheTeachersRecord() {
        // Launched with 0 as its argument, the value the parent's caller passes, and shown when
        // its adapter has exactly one row.
        val page = page<ReviewsListParentActivity>(host, { ReviewsListParentActivity.launch(host, 0) }) { ReflectionHelpers.getField<android.widget.BaseAdapter>(it, "mAdapter").count == 1 }
        // The one row must be a ReviewsModel.
        val record = ReflectionHelpers.getField<android.widget.BaseAdapter>(page, "mAdapter").getItem(0) as com.renvivo.parents.data.ReviewsModel
        // Text, writer and date of the seed's record, compared as one list.
        assertEquals(listOf("Xiaoming helped tidy the toys every day.", "Li Hua", "2026-12-07"), listOf(record.content, record.name, record.date))
    }

    /**
     * A family asking to join the class shows up on the teacher's list of requests and is refused
     * there. The teacher's record, contacts and address-book pages then list the class's parents.
     */
    @Test
    fun aTeachersPagesShowTheFamilyAskingToJoinAndItsClasssParents() {
        // a new family asks to join the class from the join pages
        val ask = com.renvivo.parents.data.JoinClassStudentData().apply {
            // Names the school and class of the seed, so the request lands in the class teacher's
            // list.
            schoolId = "1001"; classId = "2001"; studentName = "Zhao Xiaoyu"; sex = "2"; birthday = "2021-03-01"; relation = "2" }
        // The join request is sent with a new mobile number, a password, the child's data and the
        // country code, as the join pages send it.
        assertEquals(0, send(host, com.renvivo.parents.controller.JoinClassAddController(), "13800000007", "123456", ask, "+86"))
        // Teacher steps follow; the flag is restored at the end.
        try {
            // The class teacher must see the request.
            val login = teacherLogin()
            // One row: the only join request in the seed data is the one just sent.
            val asks = page<ReviewListActivity>(login, { ReviewListActivity.launch(login) }) { ReflectionHelpers.getField<android.widget.BaseAdapter>(it, "adapter").count == 1 }
            // The row is read from the adapter as a ReviewListModel.
            val row = ReflectionHelpers.getField<android.widget.BaseAdapter>(asks, "adapter").getItem(0) as com.renvivo.parents.data.ReviewListModel
            // Name and mobile of the family that asked.
            assertEquals("Zhao Xiaoyu:13800000007", "${row.name}:${row.mobile}")
            // its row's page shows the family, whom the teacher refuses: the list shows it refused
            val rows = ReflectionHelpers.getField<android.widget.ListView>(asks, "reviewlist")
            // The list has header views, so its first request row sits at the header count;
            // tapping it starts the detail page.
            val detail = page<ReviewDetailActivity>(login, { ApiLogin.tapRow(rows, rows.headerViewsCount) }) {
                // Waits until the detail page shows the family's name.
                it.findViewById<android.widget.TextView>(R.id.tv_name).text.toString() == "Zhao Xiaoyu" }
            // Refuses the family.
            ApiLogin.tap(detail.findViewById<android.view.View>(R.id.tv_refuse))
            // The buttons' container is hidden once the refusal has been answered.
            ApiLogin.idleUntil { detail.findViewById<android.view.View>(R.id.ll_review_container).visibility == android.view.View.GONE }
            // A new list page must show the same one request, now with verified equal to 3. The
            // shown check is the only assertion here.
            page<ReviewListActivity>(login, { ReviewListActivity.launch(login) }) {
                ReflectionHelpers.getField<android.widget.BaseAdapter>(it, "adapter").let { a -> a.count == 1 && (a.getItem(0) as com.renvivo.parents.data.ReviewListModel).verified == 3 } }
            // the teacher's record ranks its class's parents
            val record = page<TeacherRecordActivity>(login, { TeacherRecordActivity.launch(login) }) { ReflectionHelpers.getField<android.widget.BaseAdapter>(it, "mParentAdpater").count == 2 }
            // The parents' adapter of the teacher's record page.
            val parents = ReflectionHelpers.getField<android.widget.BaseAdapter>(record, "mParentAdpater")
            // The two parents of the class, sorted so order does not matter.
            assertEquals(listOf("Wang Fang", "Wang Jun"), (0 until 2).map { (parents.getItem(it) as com.renvivo.parents.data.TeacherRecordModel.Parent).parentname }.sorted())
            // the class's contacts: its leader, the class teacher (the other teacher has no class and leads none)
            val contacts = page<TLContactsListActivity>(login, { TLContactsListActivity.launch(login, "2001", "Sprout Class", true) }) {
                // Waits for two rows in the contacts list; the adapter is nullable until the page
                // sets it.
                it.findViewById<android.widget.ListView>(R.id.contact_tl_list).adapter?.count == 2 }
            // Row 1 is the class teacher, the class's leader. Row 0 is a header row, so the other
            // teacher, who leads nothing, does not appear here.
            assertEquals("Li Hua", (contacts.findViewById<android.widget.ListView>(R.id.contact_tl_list).adapter.getItem(1) as com.renvivo.parents.data.ContactTLModel.Parent).name)
            // the class's address book: its teachers, then its child's parents
            val people = { a: Activity -> a.findViewById<android.widget.ListView>(R.id.contact_tl_list).adapter?.let { l -> (0 until l.count).map { l.getItem(it) as com.renvivo.parents.data.ContactTLModel.Parent } }.orEmpty() }
            // The address book's shown check waits until a parent appears, since teachers and
            // parents may arrive in different replies.
            val book = page<TLContactsListActivity>(login, { TLContactsListActivity.launch(login, "2001", "Sprout Class", false) }) { people(it).any { p -> p.name == "Wang Fang" } }
            // viewType 0 keeps the people and leaves out the section rows. Teachers come before
            // the child's parents in the list.
            assertEquals(listOf("Li Hua", "Wang Fang", "Wang Jun"), people(book).filter { it.viewType == 0 }.map { it.name })
            // a child's records, on the teacher's page of them
            val child = com.renvivo.parents.data.ContactTLModel.Parent().apply { studentid = "5001"; name = "Wang Xiaoming" }
            // The child's records page gets only the child's id and name, which it needs to ask
            // for the child's records.
            val records = page<ReviewsListActivity>(login, { ReviewsListActivity.launch(login, child) }) { ReflectionHelpers.getField<android.widget.BaseAdapter>(it, "mAdapter").count == 1 }
            // The one record listed is the seed's text.
            assertEquals("Xiaoming helped tidy the toys every day.", (ReflectionHelpers.getField<android.widget.BaseAdapter>(records, "mAdapter").getItem(0) as com.renvivo.parents.data.ReviewsModel).content)
        } finally {
            // Restored even if one of the page checks fails.
            RenvivoAppction.isParentApp = true
        }
    }

    /**
     * A pick-up person added with an uploaded photo is listed with the photo's file address, and
     * after the delete the page shows no person.
     */
    @Test
    fun theChildsPickUpPeopleAreAddedAndRemoved() {
        // the page's requests after its photo is uploaded (it sends the upload's key; the page loads its URL), and its delete
        val photo = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl() + "files/upload").post(okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
            .addFormDataPart("file", "grandma.jpg", okhttp3.RequestBody.create(null, byteArrayOf(1, 2, 3))).build()).build()).execute().use { org.json.JSONObject(it.body!!.string()).getString("url") }
        // The key is the part of the upload's URL after "/files/"; the add request sends this key,
        // not the whole URL.
        val key = photo.substringAfter("/files/")
        // Sent as the page sends it after its upload; the person's photo is the only argument.
        assertEquals(0, send(host, com.renvivo.parents.controller.AddPickPeopleController(), key))
        // The first person's slot stores its model as the view's tag, and a slot with no person
        // has a null tag.
        val tag = { a: Activity -> a.findViewById<android.view.View>(R.id.pick_people1).tag as com.renvivo.parents.data.PickPeopleModel? }
        // Waits until the first slot holds a person.
        val page = page<SetPickPeopleActivity>(host, { SetPickPeopleActivity.launch(host) }) { tag(it) != null }
        // The page builds the photo's address from the server's address, "media.com/" and the key,
        // so the key must come back exactly as it was sent.
        assertEquals(server.baseUrl() + "media.com/" + key, tag(page)!!.imageurl) // the older code's file address, the key after its ".com/"
        // Deletes the person by the id its slot holds.
        assertEquals(0, send(host, com.renvivo.parents.controller.DeletePickPeopleController(), tag(page)!!.id))
        // A fresh page, so the check reads the server's list after the delete, not the old page's
        // state.
        val again = Robolectric.buildActivity(SetPickPeopleActivity::class.java, sent { SetPickPeopleActivity.launch(it) }).setup().get()
        // imgData is set once the page's reply has been handled, even when no person came back.
        ApiLogin.idleUntil { ReflectionHelpers.getField<Array<*>?>(again, "imgData") != null }
        // No person in the first slot means the delete removed the only one.
        assertEquals(null, tag(again))
    }

    /**
     * A post needs its text as well as its title. Once posted, it shows with its circle, a comment
     * on it is listed, and a reply to that comment shows on the comment's page.
     */
    @Test
    fun aPostNeedsTextAndShowsWithItsCircleAndComments() {
        // The post form sends only while the device reports internet.
        networkUp(host)
        // Launched with a circle id, so the publish goes straight to that circle without the
        // circle choice page.
        val form = Robolectric.buildActivity(PublishPostActivity::class.java, sent { PublishPostActivity.launch(it, "9201", 1) }).setup().get()
        // A title alone must be refused.
        form.findViewById<android.widget.EditText>(R.id.post_title).setText("Naps")
        // First publish, with the text still empty.
        ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
        // The refusal is the app's empty title-and-content toast.
        assertEquals(form.getString(R.string.publish_title_and_content_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        (ApiLogin.find(form.findViewById(R.id.recyclerview)) { it is android.widget.EditText }.first() as android.widget.EditText).setText("How long does your child nap?")
        // The second publish has both title and text, so it must go through.
        ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
        // The form finishes when its publish is answered.
        ApiLogin.idleUntil { form.isFinishing }
        // The result carries the post the server returned.
        val posted = org.robolectric.Shadows.shadowOf(form).resultIntent.getParcelableExtra<com.renvivo.parents.data.DiscoverPostModel>("data")!!
        // The circle's name comes from the server's reply for the circle id given at launch.
        assertEquals("Parenting talk", posted.circleName)

        // the post's page shows it; a comment on it lists
        val details = page<PostDetailsActivity>(host, { PostDetailsActivity.launch(host, posted.postId, 1) }) {
            // The post page is shown once its private model holds the post's title.
            ReflectionHelpers.getField<com.renvivo.parents.data.DiscoverPostModel?>(it, "model")?.title == "Naps"
        }
        // The body text typed on the form is the model's summary.
        assertEquals("How long does your child nap?", ReflectionHelpers.getField<com.renvivo.parents.data.DiscoverPostModel>(details, "model").summary)
        // A comment is added through the controller the post page uses.
        assertEquals(0, send(host, com.renvivo.parents.controller.PostAddCommentController(), posted.postId, "About an hour"))
        // The comment list, read from offset 0 with ten items, must answer with result code 0.
        assertEquals(0, send(host, com.renvivo.parents.controller.GetPostCommentController(), posted.postId, 0, 10))
        // The newest comment is the one just added.
        assertEquals("About an hour", org.json.JSONArray(answer).getJSONObject(0).getString("content"))
        // a reply to the comment shows under it on the comment's page
        val commentId = org.json.JSONArray(answer).getJSONObject(0).getString("id")
        // A reply to that comment, by the comment's id.
        assertEquals(0, send(host, com.renvivo.parents.controller.PostAddReplyController(), commentId, "Same here"))
        // The comment's page opens on the post's id and the comment's id.
        val thread = page<PostDetailsCommentActivity>(host, { PostDetailsCommentActivity.launch(host, posted.postId, commentId) }) {
            // One reply row in the page's adapter.
            ReflectionHelpers.getField<android.widget.BaseAdapter>(it, "adapter").count == 1 }
        // The page's model is the comment itself.
        assertEquals("About an hour", ReflectionHelpers.getField<com.renvivo.parents.data.PostCommentModel>(thread, "model").content)
        // The one row is the reply just sent.
        assertEquals("Same here", (ReflectionHelpers.getField<android.widget.BaseAdapter>(thread, "adapter").getItem(0) as com.renvivo.parents.data.PostCommentReplyModel).content)
    }

    /**
     * Two photos picked from the device's photo store are added to a new post, newest first.
     */
    @Test
    fun aPostTakesTheTwoPhotosPickedFromTheDevicesPhotos() {
        // The application whose content resolver holds the inserted photos.
        val app = RenvivoAppction.getApplication()
        // Storage permissions let the picker read the photo store.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Launched with no circle, as the discover tab opens it.
        val form = Robolectric.buildActivity(PublishPostActivity::class.java, sent { PublishPostActivity.launch(it, 1) }).setup().get()
        // Opens the dialog offering the photo's source.
        ApiLogin.tap(form.findViewById<android.view.View>(R.id.bottom_img_choose))
        // The album choice starts the picker once the permission check has answered.
        ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btnAlbum))
        // Lets the permission check's answer run before the picker is built.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle() // the permission check answers
        // the device's photos in its media store
        listOf("park.jpg", "slide.jpg").forEachIndexed { i, name ->
            app.contentResolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, android.content.ContentValues().apply {
                // DATE_TAKEN is 1000 for the first file and 1001 for the second, so the second is
                // newer and must come first.
                put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, name); put(android.provider.MediaStore.Images.Media.DATE_TAKEN, 1000L + i) })
        }
        // The picker is built only after the photos are in the store, so its first query finds
        // them.
        val picker = Robolectric.buildActivity(PicturesSelectActivity::class.java, StartedActivities.next()).setup().get()
        val grid = picker.findViewById<android.widget.GridView>(R.id.local_image_gridview)
        // Both photos must be drawn whole on the picker's grid.
        assertEquals(2, rowsDrawn(grid))
        // Picks both, in grid order.
        for (i in 0..1) ApiLogin.tapRow(grid, i)
        // Confirms the picker, which sets its result.
        ApiLogin.tap(picker.findViewById<android.view.View>(R.id.title_right))
        // Handed back under the form's own gallery request code.
        ApiLogin.deliverResult(form, PublishPostActivity.GALLERY, picker)
        // The form's adapter holds its text and photo sections.
        val items = ReflectionHelpers.getField<com.renvivo.parents.adpater.PublishPostAdapter>(form, "adapter").allListData
        // Type 0 items are the photos. Each path's file name is cut at the first '-', which gives
        // "slide" before "park" when newest comes first.
        assertEquals(listOf("slide", "park"), items.filter { it.type == 0 }.map { it.str.substringAfterLast('/').substringBefore('-') }) // newest first (the store names the files)
    }

    /**
     * The photo still picked on the picker's preview is the only one sent to the news form; the
     * one unticked there is dropped.
     */
    @Test
    fun thePhotoKeptOnThePickersPreviewIsSentToTheNewsForm() {
        // Its content resolver holds the photos inserted below.
        val app = RenvivoAppction.getApplication()
        // Lets the picker read the store.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // the device's photos in its media store
        listOf("park.jpg", "slide.jpg").forEachIndexed { i, name ->
            val photo = app.contentResolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, android.content.ContentValues().apply {
                // DATE_ADDED 1000 and 1001; the second photo is the newer one.
                put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, name); put(android.provider.MediaStore.Images.Media.DATE_ADDED, 1000L + i) })!!
            // Writes a real 8×8 JPEG behind each store entry, so the picker finds decodable files.
            app.contentResolver.openOutputStream(photo)!!.use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // Teacher steps follow; the flag is restored in the finally block.
        try {
            // The news form is a teacher's page.
            val login = teacherLogin()
            // Built directly, as the teacher's entry starts it.
            val publish = Robolectric.buildActivity(PublishNews2Activity::class.java, Intent(login, PublishNews2Activity::class.java)).setup().get()
            // Opens the insert row's choices.
            ApiLogin.tap(publish.findViewById<android.view.View>(R.id.ll_insert_c))
            // The image choice starts the picker.
            ApiLogin.tap(publish.findViewById<android.view.View>(R.id.button_image))
            // The picker is built from the intent the form queued.
            val picker = Robolectric.buildActivity(MultiImageSelectorActivity2::class.java, StartedActivities.next()).setup().get()
            // The picker's grid of camera and photos.
            val grid = picker.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.grid)
            // Three children: the camera tile first, then the two photos with the newest first.
            ApiLogin.idleUntil { grid.childCount == 3 } // the camera and the two photos, newest first
            // Ticks children 1 and 2, skipping the camera tile at 0, so both photos are picked.
            for (i in 1..2) ApiLogin.tap(grid.getChildAt(i).findViewById<android.view.View>(R.id.rl_check_btn))
            // the preview opens on the first picked; the user unticks it and sends
            ApiLogin.tap(picker.findViewById<android.view.View>(R.id.tv_preview))
            // The preview gets the picked photos from the picker.
            val preview = Robolectric.buildActivity(PickerPreviewActivity::class.java, StartedActivities.next()).setup().get()
            // The file name cut at the first '-' of the photo the preview shows now, which is the
            // one unticked next.
            val shown = preview.allImglists[preview.findViewById<androidx.viewpager.widget.ViewPager>(R.id.image_pager).currentItem].localImgPath.substringAfterLast('/').substringBefore('-')
            // Unticks the shown photo.
            ApiLogin.tap(preview.findViewById<android.view.View>(R.id.top_right))
            // Sends the preview's choice back.
            ApiLogin.tap(preview.findViewById<android.view.View>(R.id.ll_ok))
            // The preview's result reaches the picker under the preview's own request code, so the
            // picker's picked set loses the unticked photo.
            ApiLogin.deliverResult(picker, PickerPreviewActivity.REQUEST_IMAGEBROWSE_CODE, preview)
            // Confirms what is left picked.
            ApiLogin.tap(picker.findViewById<android.view.View>(R.id.confirm))
            // Request code 19 is the form's code for the picker.
            ApiLogin.deliverResult(publish, 19, picker)
            // The form's sections after the delivery.
            val sections = ReflectionHelpers.getField<com.renvivo.parents.adpater.NewsEditAdapter>(publish, "adapter").allItem
            // Sections with a non-empty path are photos. If the preview showed "slide", only
            // "park" may be left, and the other way round.
            assertEquals(listOf("park", "slide") - shown, sections.mapNotNull { it.path?.takeIf(String::isNotEmpty) }.map { it.substringAfterLast('/').substringBefore('-') })
        } finally {
            // Restored even if the picker steps fail.
            RenvivoAppction.isParentApp = true
        }
    }

    /** The text of the app's latest toast (RenvivoToast's title). */
    private fun toast() = org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.findViewById<android.widget.TextView>(R.id.title)?.text?.toString()

    /**
     * A post published with its circle chosen on the next step is liked, its comment is liked,
     * both likes are read back on a new visit, and the post is reported.
     */
    @Test
    fun aPostAndItsCommentAreLikedAndThePostReported() {
        // The post form sends only while the device reports internet.
        networkUp(host)
        // Launched with no circle, so the publish goes through the circle choice page.
        val form = Robolectric.buildActivity(PublishPostActivity::class.java, sent { PublishPostActivity.launch(it, 1) }).setup().get()
        // The title; the text is set in the form's first EditText below it.
        form.findViewById<android.widget.EditText>(R.id.post_title).setText("Naps")
        (ApiLogin.find(form.findViewById(R.id.recyclerview)) { it is android.widget.EditText }.first() as android.widget.EditText).setText("How long?")
        // without a circle its next step picks one of the server's circles, refusing none picked
        val circles = { a: PublishPostNextActivity -> ReflectionHelpers.getField<com.renvivo.parents.adpater.PublishPostNextAdapter>(a, "adapter").allItem }
        // Tapping publish on a form without a circle opens the circle page. It is shown once the
        // server's circles are in its adapter.
        val next = page<PublishPostNextActivity>(form, { ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right)) }) { circles(it).isNotEmpty() }
        // Publishing with no circle picked must be refused.
        ApiLogin.tap(next.findViewById<android.view.View>(R.id.title_right))
        // The refusal is the app's pick-a-circle toast.
        assertEquals(next.getString(R.string.publish_post_next_category), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // Taps the row whose circle has the seed's name, by its index in the adapter.
        ApiLogin.tap(ApiLogin.row(next.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view), circles(next).indexOfFirst { it.name == "Parenting talk" }))
        // The circle page's confirm sets its result.
        ApiLogin.tap(next.findViewById<android.view.View>(R.id.title_right))
        // Request code 3000 is the form's code for the circle page.
        ApiLogin.deliverResult(form, 3000, next)
        // The form publishes once the circle comes back, then finishes.
        ApiLogin.idleUntil { form.isFinishing }
        // The post's id as returned by the server.
        val postId = org.robolectric.Shadows.shadowOf(form).resultIntent.getParcelableExtra<com.renvivo.parents.data.DiscoverPostModel>("data")!!.postId
        // A comment to like below.
        assertEquals(0, send(host, com.renvivo.parents.controller.PostAddCommentController(), postId, "About an hour"))
        // Reads the post page's private model, which is null until the page's reply arrives.
        val model = { a: Activity -> ReflectionHelpers.getField<com.renvivo.parents.data.DiscoverPostModel?>(a, "model") }
        // Shown once its model is set.
        val details = page<PostDetailsActivity>(host, { PostDetailsActivity.launch(host, postId, 1) }) { model(it) != null }
        /** The button [id] on [page]'s first row of [type] (2 the post's likes bar, 3 a comment), once the page lists one. */
        val button = { page: PostDetailsActivity, type: Int, id: Int ->
            val rows = page.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
            val adapter = rows.adapter as com.renvivo.parents.adpater.PostDetailsAdapter
            ApiLogin.idleUntil { adapter.getTypeIndex(type) >= 0 }
            ApiLogin.row(rows, adapter.getTypeIndex(type)).findViewById<android.view.View>(id)
        }
        // the post's like, from its row's like button
        ApiLogin.tap(button(details, 2, R.id.like))
        // The post's like is shown in its model as "1".
        ApiLogin.idleUntil { model(details)!!.isLike == "1" }
        // Refreshes the answer field with the comment list before the comment's like is tapped.
        assertEquals(0, send(host, com.renvivo.parents.controller.GetPostCommentController(), postId, 0, 10))
        // The first comment row's like button.
        ApiLogin.tap(button(details, 3, R.id.like))
        // The page's like request is done when its pending like model is cleared.
        ApiLogin.idleUntil { ReflectionHelpers.getField<Any?>(details, "likeModel") == null }
        // a new visit reads both likes back
        val again = page<PostDetailsActivity>(host, { PostDetailsActivity.launch(host, postId, 1) }) { model(it) != null }
        // isLike is a string, likeCount is a number; both read back on a new visit.
        assertEquals(listOf("1", 1), listOf(model(again)!!.isLike, model(again)!!.likeCount))
        // The comment list as the server now holds it.
        assertEquals(0, send(host, com.renvivo.parents.controller.GetPostCommentController(), postId, 0, 10))
        // The comment's like flag and count, both read as strings.
        assertEquals(listOf("1", "1"), org.json.JSONArray(answer).getJSONObject(0).let { listOf(it.getString("iszan"), it.getString("zancount")) })
        // the report menu's first reason
        ApiLogin.tap(button(again, 2, R.id.report))
        // Takes the first reason on the report menu's list.
        ApiLogin.tapRow(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.widget.ListView>(R.id.menu_list), 0)
        // The report's toast is the app's toast view, read through toast().
        ApiLogin.idleUntil { toast() == again.getString(R.string.post_detail_report) }
        // The toast's title is the report's confirmation string.
        assertEquals(again.getString(R.string.post_detail_report), toast())
    }

    /**
     * A comment written on the post page is listed with its like count, and the user's own tap on
     * its like raises the count to 1.
     */
    @Test
    fun aCommentLikedByTheUsersTapShowsItsCount() {
        // The post page sends only while the device reports internet.
        networkUp(host)
        // The post is made through the controller, with a circle id, a title and one text block.
        assertEquals(0, send(host, com.renvivo.parents.controller.PublishPostController(), "9201", "Naps",
            org.json.JSONArray().put(org.json.JSONObject().put("text", "How long?"))))
        // The new post's id from the reply.
        val postId = org.json.JSONArray(answer).getJSONObject(0).getString("postid")
        // Shown once the page's private model is set.
        val details = page<PostDetailsActivity>(host, { PostDetailsActivity.launch(host, postId, 1) }) { ReflectionHelpers.getField<Any?>(it, "model") != null }
        // the user's comment, written on the page, is listed with its like
        details.findViewById<android.widget.EditText>(R.id.edit).setText("About an hour")
        // Sends the comment typed in the page's edit box.
        ApiLogin.tap(details.findViewById<android.view.View>(R.id.send))
        // The page's list of post, bar and comments.
        val list = details.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        // Scrolls to the last row and returns the first like count view that is drawn whole. The
        // comment is the newest row, so it sits at the end.
        val likeText = { list.scrollToPosition(list.adapter!!.itemCount - 1); ApiLogin.find(list) { it.id == R.id.like_text && shownWhole(it) }.firstOrNull() as android.widget.TextView? }
        // Waits until the new comment's like count is on screen.
        ApiLogin.idleUntil { likeText() != null }
        // Taps the like count's parent, which is the view that takes the tap.
        ApiLogin.tap((likeText()!!.parent as android.view.View))
        // The count changes only after the like request has been answered.
        ApiLogin.idleUntil { likeText()!!.text == "1" }
        // The count is read again after the wait as an assertion.
        assertEquals("1", likeText()!!.text.toString())
    }

    /**
     * A new family's phone gets a code, a wrong code is refused, the right code opens the password
     * page, and the account is made. Asking for the same phone again is then refused as already
     * registered.
     */
    @Test
    fun aNewFamilyRegistersByTheCodeSentToItsPhoneNotByAWrongOne() {
        // The account page as its launch helper starts it.
        val account = Robolectric.buildActivity(RegisterAccountActivity::class.java, sent { RegisterAccountActivity.launch(it) }).setup().get()
        // A phone number the seed holds no account for.
        account.findViewById<android.widget.EditText>(R.id.edit_account).setText("13800000009")
        // Asks for the code.
        ApiLogin.tap(account.findViewById<android.view.View>(R.id.btn_done))
        // Holds the code page's intent once the request has queued it.
        var next: Intent? = null
        // Waits until a start is queued and keeps the first one.
        ApiLogin.idleUntil { StartedActivities.next()?.also { next = it } != null }
        // The controller is kept, so the page can be destroyed once the password page covers it.
        val verifyPage = Robolectric.buildActivity(RegisterVerifyCodeActivity::class.java, next).setup()
        val verify = verifyPage.get()
        // The code the server generated for this phone.
        val code = server.lastSmsCode("13800000009")
        // as its code field hands on the code typed
        val typed = { c: String -> verify.onComplete(c); ApiLogin.idleUntil { ReflectionHelpers.getField<String?>(verify, "verifyCode") == null }; StartedActivities.next() }
        // The wrong code differs from the right one: if the right code is "000000" the wrong one
        // is "111111", otherwise "000000". Nothing may be started.
        assertEquals(null, typed(if (code == "000000") "111111" else "000000"))
        // The right code must start the password page, whose intent the typed lambda returns.
        val password = Robolectric.buildActivity(RegisterPasswordActivity::class.java, typed(code)).setup().get()
        // Stops the code page, so its sixty-second countdown does not tick into a later test.
        verifyPage.pause().stop().destroy() // as the system does once the password page covers it: its 60 s countdown's timer stops, not ticking into a later test
        // The password to set.
        password.findViewById<android.widget.EditText>(R.id.edit_password).setText("abc123")
        // Finishes the registration.
        ApiLogin.tap(password.findViewById<android.view.View>(R.id.btn_done))
        // The password page finishes once the registration is answered.
        ApiLogin.idleUntil { password.isFinishing }
        assertEquals(true, password.isFinishing)
        // Drains any pages the finished registration started, so the next launch's sent call takes
        // its own intent.
        while (StartedActivities.next() != null) Unit
        // the mobile is taken now: asking again tells it is registered
        val again = Robolectric.buildActivity(RegisterAccountActivity::class.java, sent { RegisterAccountActivity.launch(it) }).setup().get()
        // The same phone as before.
        again.findViewById<android.widget.EditText>(R.id.edit_account).setText("13800000009")
        // Asks for a code again.
        ApiLogin.tap(again.findViewById<android.view.View>(R.id.btn_done))
        // The refusal's toast is the app's own toast view, read through toast().
        ApiLogin.idleUntil { toast() == again.getString(R.string.regist_over_loging) }
        assertEquals(again.getString(R.string.regist_over_loging), toast())
        // No page is started for a phone that is already registered.
        assertEquals(null, StartedActivities.next())
    }

    /**
     * A code told by a voice call, asked for after a picture code, is accepted like the texted
     * one.
     */
    @Test
    fun aCodeToldByAVoiceCallIsTakenLikeTheTextedOne() {
        // The code page sends only while the device reports internet.
        networkUp(host)
        // as the code page opens it, with the identifier its code request gave (the phone)
        val opened = Robolectric.buildActivity(SendVerifyCodeActivity::class.java, sent { SendVerifyCodeActivity.launch(it, "13800000002", "13800000002") }).setup()
        // The page; the controller is kept for the destroy at the end.
        val page = opened.get()
        // Asks for the voice call, which first needs the picture code.
        ApiLogin.tap(page.findViewById<android.view.View>(R.id.send_verifycode_recovery)) // the code didn't come: a voice call, after the picture code
        // Types the picture code the server drew for this phone and sends it, once the dialog's
        // picture has loaded.
        typePictureCode(server, "13800000002")
        // The tips line that shows the page's state.
        val tips = page.findViewById<android.widget.TextView>(R.id.tips)
        // The tips show the wait text once the voice code has been requested.
        ApiLogin.idleUntil { tips.text.toString() == page.getString(R.string.verify_code_wait) }
        // The server holds the spoken code under the same record as a texted one, so lastSmsCode
        // reads it.
        page.findViewById<android.widget.EditText>(R.id.send_verifycode_edit).setText(server.lastSmsCode("13800000002"))
        // Sends the typed code.
        ApiLogin.tap(page.findViewById<android.view.View>(R.id.send_verifycode_btn))
        // The page finishes once the code is accepted.
        ApiLogin.idleUntil { page.isFinishing }
        assertEquals(true, page.isFinishing)
        // Stops the page so its sixty-second countdown does not tick into a later test.
        opened.pause().stop().destroy() // as the system does next: its 60 s countdown's timer stops, not ticking into a later test
    }

    /**
     * A teacher invites the class's families to watch the class camera from its player, and the
     * parent finds the invitation among the assistant's messages.
     */
    @Test
    fun aTeacherInvitesTheClasssFamiliesToWatchItsCameraWhoFindTheInvitation() {
        // Opens the camera service for the school until thirty days from today.
        server.openSchoolCameraService("1001", java.time.LocalDate.now().plusDays(30))
        // Teacher steps; the flag is restored before the parent's check.
        try {
            // The invitation is the class teacher's.
            val login = teacherLogin()
            // The player's requests need the network reported as up.
            networkUp(login)
            // the home menu's baby online page lists the class camera, whose tap opens its player
            val config = DataInitConfig.getDataInitConfig(login)
            // Menu entry 7 is passed to the home page's jump helper with the config's remaining
            // days. The page counts as shown once its camera list is filled.
            val online = page<BabyOnlineActivity>(login, { HomePageJumpUtils.getInstance().jumpToActivityPage(login, 7, "Baby online", 0, config.expireDays, null) }) { it.mAllCamera.isNotEmpty() }
            // The class has exactly one camera.
            val camera = online.mAllCamera.single()
            // Launched with the camera's live id, the camera list, a week model, and the camera's
            // mode and name.
            val playing = Robolectric.buildActivity(PlayerActivity::class.java, sent { PlayerActivity.launchForResult(it, camera.live_id, online.mAllCamera,
                com.renvivo.parents.data.XmlDataTimeModel().Week(), camera.live_mode, camera.ysyName) }).setup()
            // The player instance, whose button and strings are used below.
            val player = playing.get()
            // Moves the clock thirty seconds on, as the comment says the player takes one
            // invitation in that time.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30)) // it takes one invitation in 30 s (of the clock, which starts at 0 here)
            // The remind button asks the class's families to watch.
            ApiLogin.tap(player.findViewById<android.view.View>(R.id.iv_remind))
            // Confirms the dialog the remind tap showed.
            ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
            // The toast's text is the app's string for the invitation sent.
            ApiLogin.idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == player.getString(R.string.player_warn_parent_watch) }
            assertEquals(player.getString(R.string.player_warn_parent_watch), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            // Stops the player so its room timer does not tick into a later test.
            playing.pause().stop().destroy() // its room timer stops, not ticking into a later test
        } finally {
            // Restored before the parent's login below.
            RenvivoAppction.isParentApp = true
        }
        // the family finds it among the assistant's messages
        val parent = parentLogin()
        // The message page reads its unread counts from the config, so they are fetched the way
        // the home page fetches them and stored there first.
        DataInitConfig.getDataInitConfig(parent).unreadList = unread()
        // Shown once its adapter has any message.
        val secretary = page<MsgSecretaryActivity>(parent, { MsgSecretaryActivity.launch(parent) }) {
            ReflectionHelpers.getField<android.widget.BaseAdapter>(it, "secretaryAdapter").count > 0
        }
        // The first message is the newest, which is the invitation.
        val message = ReflectionHelpers.getField<android.widget.BaseAdapter>(secretary, "secretaryAdapter").getItem(0) as com.renvivo.parents.im.bean.AssistantBean
        // The invitation's text names the teacher, the class and the camera as the server builds
        // it.
        assertEquals("Li Hua invites you to watch Sprout Class camera", message.content)
    }

    /**
     * A notice published by a teacher who leads nothing is kept from the parents until a leader
     * passes it on the notice check page.
     */
    @Test
    fun anotherTeachersNoticeReachesParentsOnceALeaderPassesIt() {
        // Reads the parent's notices with a fresh parent login each call, asserting the given
        // result code and returning the titles.
        val notices = { code: Int -> assertEquals(code, send(parentLogin(), com.renvivo.parents.controller.KinderNotifyController(), hashMapOf("start" to "0", "count" to "10")))
            org.json.JSONArray(answer).let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("title") } } }
        // The first teacher part; the flag is restored before the parent's first read.
        try {
            // Zhou Min, no leader, publishes a notice to the school
            val zhou = teacherLogin("13800000004")
            // The preview request saves the notice and returns its id.
            assertEquals(0, send(zhou, com.renvivo.parents.controller.PreviewNewNoticeController(), org.json.JSONObject().put("title", "Fire drill").put("content", "<p>At ten</p>")))
            // The id both publish arguments below carry.
            val id = org.json.JSONArray(answer).getJSONObject(0).getString("id")
            // Publishes by id, passing it twice as the publish page does.
            assertEquals(0, send(zhou, com.renvivo.parents.controller.PublishNewNoticeController(), 1, id, id))
        } finally {
            // Restored before notices logs the parent in.
            RenvivoAppction.isParentApp = true
        }
        // Not listed to the parent while it waits on a leader.
        assertEquals(false, "Fire drill" in notices(0))
        // The leader's part.
        try {
            // The class teacher is a leader.
            val leader = teacherLogin()
            // The check page's pass is sent only while the device reports internet.
            networkUp(leader)
            // Launched with 1 as its caller passes it.
            val review = Robolectric.buildActivity(ReviewNoticeActivity::class.java, sent { ReviewNoticeActivity.launch(it, 1) }).setup().get()
            // The list of notices waiting, found through the check fragment by type.
            val waiting = review.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.ReviewNoticeCheckFragment>().single()
                .requireView().findViewById<android.widget.ListView>(R.id.notify_list)
            // rowsShown ignores headers and footers, so the wait is for a real notice row.
            ApiLogin.idleUntil { rowsShown(waiting) > 0 }
            // The first data row sits at the header count.
            assertEquals("Fire drill", (waiting.adapter.getItem(waiting.headerViewsCount) as com.renvivo.parents.data.NewNoticeModel).title)
            // Selects the notice.
            ApiLogin.tap(ApiLogin.row(waiting, waiting.headerViewsCount).findViewById<android.view.View>(R.id.btn_select))
            // The pass button sits in the list's parent view.
            ApiLogin.tap((waiting.parent as android.view.View).findViewById<android.view.View>(R.id.check_btn_pass))
            // Confirms the pass.
            ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
            // The passed notice leaves the waiting list.
            ApiLogin.idleUntil { rowsShown(waiting) == 0 }
        } finally {
            // Restored before the parent's second read.
            RenvivoAppction.isParentApp = true
        }
        // Once passed, the notice reaches the parents.
        assertEquals(true, "Fire drill" in notices(0))
    }

    /**
     * A post is found by a word of its text and listed in its circle; a teacher's comment on it
     * reaches its writer. The parent then deletes only her own comment and her own post.
     */
    @Test
    fun aPostIsFoundListedInItsCircleAndATeachersCommentReachesItsWriter() {
        // The post request is sent only while the device reports internet.
        networkUp(host)
        // The parent's post in the seed circle.
        assertEquals(0, send(host, com.renvivo.parents.controller.PublishPostController(), "9201", "Naps", org.json.JSONArray().put(org.json.JSONObject().put("text", "How long does your child nap?"))))
        // The post's id from the reply.
        val postId = org.json.JSONArray(answer).getJSONObject(0).getString("postid")
        // Teacher steps; the flag is restored right after.
        try {
            // The class teacher comments on the parent's post.
            assertEquals(0, send(teacherLogin(), com.renvivo.parents.controller.PostAddCommentController(), postId, "About an hour"))
        } finally {
            // Restored before the parent's login below.
            RenvivoAppction.isParentApp = true
        }
        // host is given the new parent login, so later launches run under the parent's session
        // again.
        host = parentLogin()
        // Reads an activity's adapter by its private field name.
        val adapter = { a: Activity, name: String -> ReflectionHelpers.getField<android.widget.BaseAdapter>(a, name) }
        // The parent's community messages list the teacher's comment.
        val community = page<CommunityMsgActivity>(host, { CommunityMsgActivity.launch(host) }) { adapter(it, "communityAdapter").count == 1 }
        // The one message as a CommunityModel.
        val comment = adapter(community, "communityAdapter").getItem(0) as com.renvivo.parents.data.CommunityModel
        // Type "2", the teacher as writer, the comment's text, and the post it belongs to.
        assertEquals(listOf("2", "Li Hua", "About an hour", postId), listOf(comment.type, comment.username, comment.content, comment.postid))
        // the search finds it by a word of its text, its circle lists it among the newest
        val search = page<DiscoverySearchActivity>(host, { DiscoverySearchActivity.launch(host) }) { true }
        // The upper-case word must still find the post, so the search ignores letter case.
        search.findViewById<android.widget.EditText>(R.id.search_edit).apply { setText("NAP") }.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        // One result, the post.
        ApiLogin.idleUntil { adapter(search, "discoverySearchAdapter").count == 1 }
        // The result's title.
        assertEquals("Naps", (adapter(search, "discoverySearchAdapter").getItem(0) as com.renvivo.parents.data.DiscoverPostModel).title)
        // The circle page's newest list must hold just this post.
        page<DiscoveryCircleDetailActivity>(host, { DiscoveryCircleDetailActivity.launch(host, "9201") }) {
            adapter(it, "discoveryCircleDetailNewstAdpter").let { a -> a.count == 1 && (a.getItem(0) as com.renvivo.parents.data.DiscoverPostModel).postId == postId }
        }
        // a comment goes only by its writer's hand (as the post page's menus send them)
        assertEquals(3005, send(host, com.renvivo.parents.controller.PostDelCommentController(), comment.commentid, "0"))
        // The parent's own comment on her post.
        assertEquals(0, send(host, com.renvivo.parents.controller.PostAddCommentController(), postId, "Two hours here"))
        // Her own comment's delete is accepted, by the id the reply gave.
        assertEquals(0, send(host, com.renvivo.parents.controller.PostDelCommentController(), org.json.JSONArray(answer).getJSONObject(0).getString("id"), "0"))
        // and so does the post: her home page opens it as her own post, whose title menu deletes it
        val posts = { h: HomepageActivity -> h.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.HomepagePostFragment>().firstOrNull() }
        // Shown once the post fragment's adapter has exactly one post.
        val home = page<HomepageActivity>(host, { HomepageActivity.launch(host) }) {
            posts(it)?.let { f -> ReflectionHelpers.getField<androidx.recyclerview.widget.RecyclerView.Adapter<*>?>(f, "adapter")?.itemCount } == 1 }
        // Opens the first post row of the home page's post list.
        val mine = page<PostDetailsActivity>(host, { ApiLogin.tap(ApiLogin.row(posts(home)!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.discover_hot_chat_list), 0)) }) { ReflectionHelpers.getField<Any?>(it, "model") != null }
        // The post page knows the post is the user's own.
        assertEquals(true, ReflectionHelpers.getField<Boolean>(mine, "isMyPost"))
        // The title's right button opens the own-post menu.
        ApiLogin.tap(mine.findViewById<android.view.View>(R.id.title_right))
        // The menu's first row deletes the post.
        ApiLogin.tapRow(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.widget.ListView>(R.id.menu_list), 0)
        // The page finishes once the delete is answered.
        ApiLogin.idleUntil { mine.isFinishing }
        // The search by the same word, in lower case, must find nothing now.
        assertEquals(0, send(host, com.renvivo.parents.controller.DiscoverySearchController(), org.json.JSONObject().put("keyword", "nap").toString()))
        // An empty result array.
        assertEquals(0, org.json.JSONArray(answer).length())
    }

    /**
     * A leader sets which classes a speaker plays to and finds the families' activation by their
     * family name; an empty search is refused.
     */
    @Test
    fun aLeaderSetsTheSpeakersClassesAndFindsAFamilysActivation() {
        // Teacher steps only.
        try {
            // The class teacher, a leader.
            val login = teacherLogin()
            // Shown when the one seed speaker is listed.
            val broadcasts = page<PlacementBroadcastActivity>(login, { PlacementBroadcastActivity.launch(login) }) {
                ReflectionHelpers.getField<android.widget.BaseAdapter>(it, "placementBroadcastAdapter").count == 1
            }
            // The speaker as its row holds it.
            val speaker = ReflectionHelpers.getField<android.widget.BaseAdapter>(broadcasts, "placementBroadcastAdapter").getItem(0) as com.renvivo.parents.data.PlacementBroadcastMolde
            // The configure page's grades list, read by reflection.
            val grades = { a: Activity -> ReflectionHelpers.getField<List<com.renvivo.parents.data.GradeModel>?>(a, "modelList") }
            // Shown when the page has one grade.
            val config = page<PlacementBroadcastConfigInfoActivity>(login, { PlacementBroadcastConfigInfoActivity.launch(login, speaker) }) { grades(it)?.size == 1 }
            // The class is not yet chosen: its select flag reads "0".
            assertEquals(listOf("Sprout Class" to "0"), grades(config)!![0].classes.map { it.cname to it.select })
            // Set after the page has loaded, before the save that needs the network.
            networkUp(config)
            // Ticks the class.
            ApiLogin.tap(config.findViewById<android.view.View>(R.id.checkbox))
            // Saves.
            ApiLogin.tap(config.findViewById<android.view.View>(R.id.title_right))
            // The text of the latest dialog, or null when there is none.
            val saved = { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<android.widget.TextView>(R.id.lbl_dialog_text)?.text?.toString() }
            // The save's success dialog.
            ApiLogin.idleUntil { saved() == config.getString(R.string.title_save_succeed_tips) }
            // The speaker list reads its number of classes as "1" now.
            page<PlacementBroadcastActivity>(login, { PlacementBroadcastActivity.launch(login) }) {
                ReflectionHelpers.getField<android.widget.BaseAdapter>(it, "placementBroadcastAdapter").let { a -> a.count == 1 && (a.getItem(0) as com.renvivo.parents.data.PlacementBroadcastMolde).num == "1" }
            }
            // the activation page's search, as the parents' list opens it: the child's mother and father, by their family name
            val search = page<ReportSearchActivity>(login, { ReportSearchActivity.launch(login, 0) }) { true }
            // Searched in lower case, as a user types it.
            search.findViewById<android.widget.EditText>(R.id.search_edit).apply { setText("wang") }.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
            // The search page's adapter items.
            val found = { ReflectionHelpers.getField<com.renvivo.parents.adpater.ReportManageListAdapter>(search, "adapter").allItem }
            // itemType 2 rows are the families found.
            ApiLogin.idleUntil { found().any { it.itemType == 2 } }
            // Both parents, sorted.
            assertEquals(listOf("Wang Fang", "Wang Jun"), found().filter { it.itemType == 2 }.map { it.name }.sorted())
            // a search of no text is refused and asks nothing: the families found stay listed
            search.findViewById<android.widget.EditText>(R.id.search_edit).apply { setText("") }.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
            // An empty search must send nothing.
            ApiLogin.answered()
            // The families found before stay listed.
            assertEquals(listOf("Wang Fang", "Wang Jun"), found().filter { it.itemType == 2 }.map { it.name }.sorted())
        } finally {
            // Restored even if a search check fails.
            RenvivoAppction.isParentApp = true
        }
    }

    /**
     * A like reminder turned off stays off on the next visit, and the school's broadcast list
     * shows its speaker to a parent.
     */
    @Test
    fun theLikeRemindersTurnedOffStayOffAndTheSchoolsBroadcastsList() {
        // The setting page's private flag, which holds "1" or "0" as the server gave it.
        val zan = { a: Activity -> ReflectionHelpers.getField<String?>(a, "isZanpush") }
        // Shown once the flag reads "1".
        val remind = page<SettingRemindActivity>(host, { SettingRemindActivity.launch(host) }) { zan(it) == "1" }
        // Turns the like switch off.
        ReflectionHelpers.getField<com.renvivo.parents.view.SwitchButton>(remind, "pb_like_push").setState(false)
        // The page sends its change as it closes.
        remind.onBackPressed() // sends the change as it closes
        // One second of wall-clock time from now.
        val settled = System.currentTimeMillis() + 1000
        // Waits on the real clock rather than the looper, so the close's request has a second to
        // be sent and answered.
        ApiLogin.idleUntil { System.currentTimeMillis() > settled }
        // A new visit shows the flag as "0".
        val again = page<SettingRemindActivity>(host, { SettingRemindActivity.launch(host) }) { zan(it) == "0" }
        // The switch must show its off state.
        assertEquals(false, ReflectionHelpers.getField<com.renvivo.parents.view.SwitchButton>(again, "pb_like_push").state)

        // The parent's list of the school's speakers.
        val broadcasts = page<PlacementBroadcastActivity>(host, { PlacementBroadcastActivity.launch(host) }) {
            ReflectionHelpers.getField<android.widget.BaseAdapter>(it, "placementBroadcastAdapter").count == 1
        }
        // The seed's speaker name.
        assertEquals("Gate speaker", (ReflectionHelpers.getField<android.widget.BaseAdapter>(broadcasts, "placementBroadcastAdapter").getItem(0) as com.renvivo.parents.data.PlacementBroadcastMolde).name)
    }

    /**
     * A class activity without a title is refused; with one, it is listed for the class with the
     * class teacher as its contact.
     */
    @Test
    fun aClassActivityNeedsATitleAndListsForTheClass() {
        // Teacher steps only.
        try {
            // The class teacher.
            val login = teacherLogin()
            // The form's publish is sent only while the device reports internet.
            networkUp(login)
            // Launched for the seed class.
            val form = Robolectric.buildActivity(PublishSchoolExercisesActivity::class.java, sent { PublishSchoolExercisesActivity.launch(it, "2001") }).setup().get()
            // Sets the text of one of the form's fields.
            val text = { id: Int, value: String -> form.findViewById<android.widget.EditText>(id).setText(value) }
            // Content only, no title.
            text(R.id.text_exercises_content, "Races on the field")
            // The number of people.
            text(R.id.text_exercises_fillpeoplecount, "20")
            // Publishing without a title.
            ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
            // The app's empty title-and-content toast.
            assertEquals(form.getString(R.string.publish_title_and_content_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            // The title.
            text(R.id.text_exercises_title, "Sports day")
            // The second tap publishes.
            ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
            // The form finishes once answered.
            ApiLogin.idleUntil { form.isFinishing }
            assertEquals(true, form.isFinishing)
            // the class's activities list it with its contact, the class teacher
            assertEquals(0, send(login, com.renvivo.parents.controller.ActivitesListController(), 0, "2001"))
            // The newest activity of the class.
            val listed = com.renvivo.parents.data.ActivitesModel(org.json.JSONArray(answer).getJSONObject(0))
            // Name, description and contact as listed.
            assertEquals(listOf("Sports day", "Races on the field", "Li Hua"), listOf(listed.name, listed.descript, listed.contact))
        } finally {
            // Restored even if the list check fails.
            RenvivoAppction.isParentApp = true
        }
    }

    /**
     * A class activity is edited by its writer from its details' menu; an empty edit is refused,
     * and the listed name changes after a saved one.
     */
    @Test
    fun aClassActivityIsEditedByItsWriter() {
        // Teacher steps only.
        try {
            // The class teacher writes the activity.
            val login = teacherLogin()
            // Title, text, no pictures, start and end, class, contact phone, contact name and the
            // number of people, in the order the publish page sends them.
            assertEquals(0, send(login, com.renvivo.parents.controller.PublishActivityController(), "Sports day", "Races on the field", arrayListOf<String>(),
                "2026-06-01 09:00:00", "2026-06-01 11:00:00", "2001", "13800000001", "Li Hua", "20"))
            // The new activity's id.
            val id = org.json.JSONArray(answer).getJSONObject(0).getString("id")
            // The class's list.
            assertEquals(0, send(login, com.renvivo.parents.controller.ActivitesListController(), 0, "2001"))
            // The newest item, which the details page receives.
            val model = com.renvivo.parents.data.ActivitesModel(org.json.JSONArray(answer).getJSONObject(0))
            // It is the one just published.
            assertEquals(id, model.id)
            // The details page's menu request and the edit's save are sent only while the device
            // reports internet.
            networkUp(login)
            // its details' title button opens the menu, whose Edit asks for its classes and opens the edit page with them
            val info = Robolectric.buildActivity(ActivitiesInfoActivity::class.java, Intent(login, ActivitiesInfoActivity::class.java)
                .putExtra("data", model).putExtra("status", 1)).setup().get()
            // Opens the details' menu.
            ApiLogin.tap(info.findViewById<android.view.View>(R.id.title_right))
            // Row 1 of the menu is Edit.
            ApiLogin.tapRow(ApiLogin.inWindows<android.widget.ListView>(R.id.menu_list), 1)
            // The edit page's intent once the class request has been answered.
            var started: Intent? = null
            // The first queued start is kept.
            ApiLogin.idleUntil { started = StartedActivities.next(); started != null }
            // The edit page receives the class id as its ids extra.
            assertEquals("2001", started!!.getStringExtra("ids"))
            // Built from that intent.
            val edit = Robolectric.buildActivity(UpdateActivitiesInfoActivity::class.java, started).setup().get()
            // Taps save, then confirms the dialog.
            val save = { ApiLogin.tap(edit.findViewById<android.view.View>(R.id.title_right))
                ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok)) }
            // Sets one of the edit page's fields.
            val text = { id: Int, value: String -> edit.findViewById<android.widget.EditText>(id).setText(value) }
            // Clears the title.
            text(R.id.text_exercises_title, "")
            // And the text.
            text(R.id.text_exercises_content, "")
            // Saving with both empty.
            save()
            // The app's empty title-and-content toast.
            assertEquals(edit.getString(R.string.publish_title_and_content_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            // The new title.
            text(R.id.text_exercises_title, "Sports day moved")
            // The text back.
            text(R.id.text_exercises_content, "Races on the field")
            // Saves again.
            save()
            // The page finishes once answered.
            ApiLogin.idleUntil { edit.isFinishing }
            // The save's success toast.
            assertEquals(edit.getString(R.string.update_activtiy_edit_s), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            // Reads the list again.
            assertEquals(0, send(login, com.renvivo.parents.controller.ActivitesListController(), 0, "2001"))
            // The newest activity has the new name.
            assertEquals("Sports day moved", com.renvivo.parents.data.ActivitesModel(org.json.JSONArray(answer).getJSONObject(0)).name)
        } finally {
            // Restored even if the edit fails.
            RenvivoAppction.isParentApp = true
        }
    }

    /**
     * A cookbook dish needs a name, and once saved it shows first on the day's cookbook.
     */
    @Test
    fun aCookbookDishNeedsItsNameAndShowsOnTheDay() {
        // Teacher steps only.
        try {
            // Only the teacher's session and the isParentApp flag are wanted here; the pages below
            // are launched from host.
            teacherLogin()
            // The form's save is sent only while the device reports internet.
            networkUp(host)
            // The cookbook page as its launch helper starts it.
            val cookbook = Robolectric.buildActivity(CookbookActivity::class.java, sent { CookbookActivity.launch(it) }).setup().get()
            // the day's edit, once the page has chosen today
            ApiLogin.idleUntil { ReflectionHelpers.getField<Int>(cookbook, "Weekday") > 0 }
            // The edit button opens today's form.
            val form = page<PublishCookBookActivity>(cookbook, { ApiLogin.tap(cookbook.findViewById<android.view.View>(R.id.iv_edit_week)) }) { true }
            // The dish's content.
            form.findViewById<android.widget.EditText>(R.id.cook_content1).setText("Rice, fish soup")
            // An empty name.
            form.findViewById<android.widget.EditText>(R.id.cook_name1).setText("")
            // Saving without a name.
            ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
            // The toast is the app's string for a missing name, formatted with 1 for the first
            // dish.
            assertEquals(String.format(form.getString(R.string.publish_cookbook_a_name_empty), 1), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            // The name.
            form.findViewById<android.widget.EditText>(R.id.cook_name1).setText("Lunch")
            // The second save.
            ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
            // The form finishes once answered.
            ApiLogin.idleUntil { form.isFinishing }
            // a new visit shows the day's dish first
            val again = Robolectric.buildActivity(CookbookActivity::class.java, sent { CookbookActivity.launch(it) }).setup().get()
            // The day's dish list.
            val dishes = again.findViewById<android.widget.ListView>(R.id.cook_listview)
            // The first data row after any headers, as long as the list holds more than its
            // headers and footers; null before then.
            val first = { (dishes.adapter?.takeIf { it.count > dishes.headerViewsCount + dishes.footerViewsCount }?.getItem(dishes.headerViewsCount) as? com.renvivo.parents.data.Contt)?.descript }
            // Waits for the saved dish to come first.
            ApiLogin.idleUntil { first() == "Rice, fish soup" }
            assertEquals("Rice, fish soup", first())
        } finally {
            // Restored even if the list check fails.
            RenvivoAppction.isParentApp = true
        }
    }

    /**
     * A day's course form shows the class's plan for that day, refuses an empty course, and
     * publishes a filled one into the plan.
     */
    @Test
    fun aDaysCoursesShowTheClasssPlanRefuseAnEmptyCourseAndArePublishedIntoIt() {
        // Teacher steps only.
        try {
            // The class teacher.
            val login = teacherLogin()
            // The form's publish is sent only while the device reports internet.
            networkUp(login)
            // as the week chooser opens it for Monday
            val open = { ApiLogin.tap(Robolectric.buildActivity(PublishChooseWeekActivity::class.java, Intent(login, PublishChooseWeekActivity::class.java)
                .putExtra("style", "course").putExtra("classid", "2001")).setup().get().findViewById<android.view.View>(R.id.Monday)); Unit }
            // The morning list's course texts.
            val courses = { a: PublishCourseActivity -> ReflectionHelpers.getField<com.renvivo.parents.adpater.AddCourseAdapter>(a, "mAdapterAm").allItem.map { it.content } }
            // Shown once the morning list has its seed course.
            val form = page<PublishCourseActivity>(login, open) { courses(it).isNotEmpty() }
            // The morning list holds the seed's one course.
            assertEquals(listOf("Songs and counting"), courses(form)) // the morning's; the afternoon's list starts empty
            // Adds an empty morning course.
            ApiLogin.tap(form.findViewById<android.view.View>(R.id.courses_add_am))
            // Publishing with the new course still empty.
            ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
            // The app's empty morning-course toast.
            assertEquals(form.getString(R.string.publish_cpurse_forenoon_content_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            // The morning list.
            val list = form.findViewById<android.widget.ListView>(R.id.courses_list_am)
            // Row 1 is the course just added, after the seed's at 0. getView with no recycled view
            // builds its row, and the text is typed there.
            list.adapter.getView(1, null, list).findViewById<android.widget.EditText>(R.id.courses_inf).setText("Sand play")
            // The second publish.
            ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
            // The form finishes once answered.
            ApiLogin.idleUntil { form.isFinishing }
            // A new form must show both morning courses.
            assertEquals(listOf("Songs and counting", "Sand play"), courses(page<PublishCourseActivity>(login, open) { courses(it).size == 2 }))
            // the week's plan keeps Monday's afternoon
            val week = page<CourseWeekActivity>(login, { CourseWeekActivity.launch(login, 4) }) {
                // The week page's fragment holds its course model once loaded.
                it.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.ThisweekFragment>().single().courseModel?.weekModelList?.isNotEmpty() == true }
            // Monday is the first day of the list.
            val monday = week.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.ThisweekFragment>().single().courseModel.weekModelList[0]
            // The morning's two courses joined by a newline, and the seed's afternoon unchanged.
            assertEquals("Songs and counting\nSand play" to "Garden play", monday.amtext to monday.pmtext)
        } finally {
            // Restored even if the week check fails.
            RenvivoAppction.isParentApp = true
        }
    }

    /**
     * A video's page refuses an empty title; its scope picker lists the school's classes and
     * refuses a class scope with no class picked.
     */
    @Test
    fun aVideosPageRefusesNoTitleAndItsScopePickerListsTheSchoolsClassesRefusingNonePicked() {
        // Teacher steps only.
        try {
            val login = teacherLogin()
            // a video's edit from the teacher's video list
            val bean = com.renvivo.parents.data.PerfectVideoBean("v-1", "", "", "", 0, 1, "https://v/1.mp4", "https://v/1.jpg", 1, "")
            // Launched with a bean the teacher's list would pass.
            val video = Robolectric.buildActivity(PerfectVideoActivity::class.java, sent { PerfectVideoActivity.launch(it, true, bean) }).setup().get()
            // Saving with no title.
            ApiLogin.tap(video.findViewById<android.view.View>(R.id.title_right))
            // The app's missing-title toast.
            assertEquals(video.getString(R.string.toast_please_enter_a_video_title), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            // the scopes the video's page holds from its base info
            val scopes = video.findViewById<com.renvivo.parents.view.PerfectVideoReleaseScopeView>(R.id.tv_perfect_video_scope).getResourcesData()
            // The scope view holds the base info's scopes once loaded.
            ApiLogin.idleUntil { scopes.isNotEmpty() }
            // The scope page's class list, held by its adapter's private list.
            val classes = { a: Activity -> ReflectionHelpers.getField<List<com.renvivo.parents.data.ReleaseScopeClassBean>>(ReflectionHelpers.getField(a, "mAdapter"), "mList") }
            // Launched with the scopes and 2; shown once classes are listed.
            val scope = page<ReleaseScopeActivity>(login, { ReleaseScopeActivity.launch(login, scopes, 2) }) { classes(it).isNotEmpty() }
            // The school's one class.
            assertEquals(listOf("Sprout Class"), classes(scope).map { it.name })
            // Checks the radio button whose id is 3; the result's scope type below reads 3 as
            // well.
            scope.findViewById<android.widget.RadioGroup>(R.id.radioGroup).check(3)
            // Confirming with no class picked.
            ApiLogin.tap(scope.findViewById<android.view.View>(R.id.title_right))
            // The app's empty class toast.
            assertEquals(scope.getString(R.string.select_class_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            // The first CheckBox in the class list, or null before it is drawn.
            val row = { ApiLogin.find(scope.findViewById(R.id.recyclerView)) { it is android.widget.CheckBox }.firstOrNull() }
            // Waits until the row is drawn.
            ApiLogin.idleUntil { row() != null }
            // Picks the class.
            ApiLogin.tap(row()!!)
            // Confirms.
            ApiLogin.tap(scope.findViewById<android.view.View>(R.id.title_right))
            // The result carries the scope type and the picked class's id.
            assertEquals(listOf<Any?>(3, "2001"), org.robolectric.Shadows.shadowOf(scope).resultIntent.let { listOf(it.getIntExtra("scopeType", 0), it.getStringExtra("scopeValue")) })
        } finally {
            // Restored even if the scope checks fail.
            RenvivoAppction.isParentApp = true
        }
    }

    /** The teacher's videos as its video list page (DiscoverVideoActivity) holds them. */
    private fun videos(list: Activity) = ReflectionHelpers.getField<com.renvivo.parents.adpater.DiscoverMyVideoAdapter>(list, "mAdapter").allItem

    /** Taps the button [id] of the row of the video [title] on the video list page. */
    private fun tapRow(list: Activity, title: String, id: Int) {
        // The list's adapter, whose items are in the same order as the list's data rows.
        val adapter = ReflectionHelpers.getField<com.renvivo.parents.adpater.DiscoverMyVideoAdapter>(list, "mAdapter")
        // The row index is the header count plus the video's index; with one header and the video
        // at index 2 that is row 3. A missing title gives -1 and so the row before the first data
        // row.
        ApiLogin.tap(list.findViewById<android.widget.ListView>(R.id.listView).let { ApiLogin.row(it, it.headerViewsCount + adapter.allItem.indexOfFirst { it.title == title }) }.findViewById<android.view.View>(id))
    }

    /**
     * A teacher's video published from its file is listed under review at the top of her list, and
     * is then deleted from the list.
     */
    @Test
    fun aTeachersVideoIsPublishedFromItsFileListedUnderReviewAndDeletedFromTheList() {
        // Teacher steps only.
        try {
            // The class teacher's list.
            val login = teacherLogin()
            // The form's upload and publish are sent only while the device reports internet.
            networkUp(login)
            // a file chosen on the video choice page (PictureImageGridAdapter), its first frame the cover
            val file = java.io.File(login.filesDir, "story.mp4").apply { writeText("story time's video") }
            // Gives the file a first frame, which the form takes as the cover.
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(file.path, 0, android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888))
            // Shown once the column is named, the upload is complete, and the cover has a URL.
            val form = page<PerfectVideoActivity>(login, { PerfectVideoActivity.launch(login, false, com.renvivo.parents.data.PerfectVideoBean(file.path, 20_000)) }) {
                // The column named by the page's base info.
                it.findViewById<android.widget.TextView>(R.id.tv_perfect_video_section).text.toString() == "Parenting tips" &&
                    it.findViewById<com.renvivo.parents.view.UploadVideoProgressView>(R.id.progressView).isComplete() &&
                    it.findViewById<com.renvivo.parents.view.VideoCoverView>(R.id.imageView).getUrl() != null
            }
            // The default scope.
            assertEquals("Whole school", form.findViewById<android.widget.TextView>(R.id.tv_perfect_video_scope).text.toString())
            // The title.
            form.findViewById<android.widget.EditText>(R.id.et_video_title).setText("Story time")
            // Publishes.
            ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
            // The form finishes once answered.
            ApiLogin.idleUntil { form.isFinishing }
            // the teacher's video list (the discover tab's entry), newest first
            val list = page<DiscoverVideoActivity>(login, { DiscoverVideoActivity.launch(login) }) { videos(it).size == 3 }
            // The newest video comes first.
            val story = videos(list).first()
            // Display 0 is the value for a video under review, and column 1 is the column chosen.
            assertEquals(listOf<Any>("Story time", 0, 1), listOf(story.title, story.display, story.columnId))
            // The stored file holds the text written into it.
            assertEquals("story time's video", java.net.URL(story.videoUrl).readText())
            // deleted by its row's more button, the delete sheet and the confirmation
            tapRow(list, "Story time", R.id.tvLoadMore)
            // The more button starts the delete sheet.
            val sheet = Robolectric.buildActivity(DiscoverVideoDelActivity::class.java, StartedActivities.next()).setup().get()
            // Lets the sheet lay itself out.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            // The sheet's delete and cancel rows.
            val (delete, cancel) = listOf(R.id.rl_del_container, R.id.rl_cancle_container).map { sheet.findViewById<android.view.ViewGroup>(it) }
            // Labels and heights: both rows must be drawn with a height.
            assertEquals(listOf("Delete", "Cancel", true), listOf((delete.getChildAt(0) as android.widget.TextView).text.toString(),
                (cancel.getChildAt(0) as android.widget.TextView).text.toString(), delete.height > 0 && cancel.height > 0))
            // Taps delete.
            ApiLogin.tap(delete)
            // Request code 1200 is the list's code for the sheet.
            ApiLogin.deliverResult(list, 1200, sheet)
            // Confirms the delete.
            ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
            // The list shows two videos after the delete.
            ApiLogin.idleUntil { videos(list).size == 2 }
            // The seed's two videos are left.
            assertEquals(listOf("Our garden", "Washing hands"), videos(list).map { it.title })
        } finally {
            // Restored even if the delete fails.
            RenvivoAppction.isParentApp = true
        }
    }

    /**
     * A teacher's online video and a refused one are edited from the video list; the refused one
     * goes back under review.
     */
    @Test
    fun aTeachersOnlineVideoIsEditedAndARefusedOneSentAgainFromTheVideoList() {
        // Teacher steps only.
        try {
            val login = teacherLogin()
            // The seed's two videos.
            val list = page<DiscoverVideoActivity>(login, { DiscoverVideoActivity.launch(login) }) { videos(it).size == 2 }
            // each opens its page by its row's edit button, its column named by the page's base info
            for ((title, column) in listOf("Washing hands" to "Parenting tips", "Our garden" to "School life")) {
                // The row's edit button opens the page, shown once its column is named.
                val form = page<PerfectVideoActivity>(list, { tapRow(list, title, R.id.tvEdit) }) {
                    it.findViewById<android.widget.TextView>(R.id.tv_perfect_video_section).text.toString() == column
                }
                // Appends ", again" to the title.
                form.findViewById<android.widget.EditText>(R.id.et_video_title).setText("$title, again")
                // Saves.
                ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
                // The page finishes once answered.
                ApiLogin.idleUntil { form.isFinishing }
            }
            // Refreshes the list as a pull-down does.
            list.onStartRun(null) // pulled down
            // Both titles have changed.
            ApiLogin.idleUntil { videos(list).all { it.title.endsWith(", again") } }
            // the refused one is under review again
            assertEquals(listOf("Our garden, again" to 0, "Washing hands, again" to 1), videos(list).map { it.title to it.display })
        } finally {
            // Restored even if a check fails.
            RenvivoAppction.isParentApp = true
        }
    }

    /**
     * The notice form refuses an empty title, needs the school's balance for text messages, and
     * publishes its editor's text from its preview. The families then read that text.
     */
    @Test
    fun theNoticeFormRefusesAnEmptyTitleNeedsTheSchoolsBalanceForSmsAndPublishesItsEditorsText() {
        // Teacher steps only.
        try {
            // The class teacher.
            val login = teacherLogin()
            // smsStatus reads 1 once the page has loaded the school's text-message state.
            val form = page<PublishNewNoticeActivity>(login, { PublishNewNoticeActivity.launch(login, 1) }) { ReflectionHelpers.getField<Int>(it, "smsStatus") == 1 }
            // The latest toast's title, from the app's toast view.
            val toast = { (org.robolectric.shadows.ShadowToast.getLatestToast().view!!.findViewById<android.widget.TextView>(R.id.title)).text.toString() }
            // Publishing with no title.
            ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
            // The app's missing-title toast.
            assertEquals(form.getString(R.string.exercises_title_choose), toast())
            // The text-message row.
            ApiLogin.tap(ReflectionHelpers.getField<android.view.View>(form, "publish_sms_layout"))
            // The app's low-balance toast.
            assertEquals(form.getString(R.string.publish_new_notice_amount_insufficient), toast())
            // a text whose rich editor's script hands its content to the page's JS interface when the editor is done
            ApiLogin.tap(ReflectionHelpers.getField<android.view.View>(form, "buttonInsert"))
            // The text block button.
            ApiLogin.tap(ReflectionHelpers.getField<android.view.View>(form, "buttonText"))
            // Built from the start it queued.
            val editor = Robolectric.buildActivity(NewsEditTextActivity::class.java, StartedActivities.next()).setup().get()
            // The editor's WebView, reached by reflection.
            val web = ReflectionHelpers.getField<android.webkit.WebView>(ReflectionHelpers.getField<Any>(editor, "editText"), "mWebView")
            // Done asks the editor's script for its HTML.
            ApiLogin.tap(editor.findViewById<android.view.View>(R.id.title_right))
            // Waits until the page has evaluated that call.
            ApiLogin.idleUntil { org.robolectric.Shadows.shadowOf(web).lastEvaluatedJavascript?.contains("getHTMLForCallback") == true }
            (org.robolectric.Shadows.shadowOf(web).getJavascriptInterface("nativeCallbackHandler") as com.renvivo.parents.view.edit.JsCallbackReceiver).executeCallback("callback-response-string",
                org.json.JSONObject().put("function", "getHTMLForCallback").put("id", "zss_field_content").put("contents", "<p>Bring a hat</p>").toString())
            // Finishes once its callback is answered.
            ApiLogin.idleUntil { editor.isFinishing }
            // Request code 23 returns the text block.
            ApiLogin.deliverResult(form, 23, editor)
            // its title, and the range page's people (all, as it opens)
            ApiLogin.tap(ReflectionHelpers.getField<android.view.View>(form, "title"))
            // The title page.
            val named = Robolectric.buildActivity(ChangeNewsCoverBgActivity::class.java, StartedActivities.next()).setup().get()
            // Sets the title directly.
            named.findViewById<android.widget.TextView>(R.id.tv_title).text = "Sun hats"
            // Confirms.
            ApiLogin.tap(named.findViewById<android.view.View>(R.id.title_right))
            // Request code 17 returns the title.
            ApiLogin.deliverResult(form, 17, named)
            // Scrolls to the last row, where the range row sits.
            form.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_itemlist).let { it.scrollToPosition(it.adapter!!.itemCount - 1) } // down to the range row, as a user scrolls
            // The range page opens from the range row.
            val range = page<NewNoticeRangeActivity>(form, { ApiLogin.tap(ReflectionHelpers.getField<android.view.View>(form, "publish_range_layout")) }) {
                // Shown once it has two people.
                ReflectionHelpers.getField<List<*>?>(it, "allData")?.size == 2 }
            // Confirms everyone.
            ApiLogin.tap(range.findViewById<android.view.View>(R.id.title_right))
            // Returned under the form's range code.
            ApiLogin.deliverResult(form, PublishNewNoticeActivity.NOTICE_RANGE_REQUEST, range)
            // published from its preview
            ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
            // Holds the preview's intent once queued.
            var started: Intent? = null
            // Keeps the first start queued.
            ApiLogin.idleUntil { started = StartedActivities.next(); started != null }
            // The preview is built from it.
            val preview = Robolectric.buildActivity(NewNoticePreviewActivity::class.java, started).setup().get()
            // Publishes.
            ApiLogin.tap(preview.findViewById<android.view.View>(R.id.title_right))
            // Finishes once answered.
            ApiLogin.idleUntil { preview.isFinishing }
            // Returned under the form's publish code.
            ApiLogin.deliverResult(form, PublishNewNoticeActivity.NOTICE_PUBLISH_REQUEST, preview)
            // Delivering the preview's result finishes the form.
            assertEquals(true, form.isFinishing)
        } finally {
            // Restored before the parent's login below.
            RenvivoAppction.isParentApp = true
        }
        // the families get it, its detail page reading its text
        val parent = parentLogin()
        // The notice list as the parent.
        assertEquals(0, send(parent, com.renvivo.parents.controller.KinderNotifyController(), hashMapOf("start" to "0", "count" to "10")))
        // The one notice titled for this test.
        val notice = org.json.JSONArray(answer).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }.single { it.getString("title") == "Sun hats" }
        // The detail page receives the notice as the list hands it on.
        val detail = Robolectric.buildActivity(NoticeDetailActivity::class.java, Intent(parent, NoticeDetailActivity::class.java)
            .putExtra("data", com.renvivo.parents.data.NotifyDataItem(notice))).setup().get()
        // The text shows with its tags gone; trim drops any spaces around it.
        assertEquals("Bring a hat", ReflectionHelpers.getField<android.widget.TextView>(detail, "contentTv").text.toString().trim())
    }

    /**
     * The device of the login is listed until removed.
     */
    @Test
    fun theDeviceOfTheLoginListsUntilRemoved() {
        // Shown once its adapter has the one device.
        val page = page<VerifyDeviceListActivity>(host, { VerifyDeviceListActivity.launch(host) }) { ReflectionHelpers.getField<android.widget.BaseAdapter>(it, "adapter").count == 1 }
        // The device as its row holds it.
        val device = ReflectionHelpers.getField<android.widget.BaseAdapter>(page, "adapter").getItem(0) as com.renvivo.parents.data.VerifyDeviceModel
        // The device's name is its maker and model.
        assertEquals(android.os.Build.MANUFACTURER + "/" + android.os.Build.MODEL, device.devicename)
        // the push id its login registered (setdeviceid, DataInitConfig.updatePushNotify)
        assertEquals(cn.jpush.android.api.JPushInterface.getRegistrationID(DataInitConfig.getDataInitConfig(host).context), device.devicetoken)
        // Deletes the device by its id.
        assertEquals(0, send(host, com.renvivo.parents.controller.DeleteVerifyDeviceController(), device.id))
        // Reads the device list.
        assertEquals(0, send(host, com.renvivo.parents.controller.GetVerifyDeviceController()))
        // The list is empty.
        assertEquals(0, org.json.JSONArray(answer).length())
    }

    /**
     * The moment form refuses an empty moment, and the publish queue sends a filled one; a second
     * moment with a photo gives back the photo's URL.
     */
    @Test
    fun theMomentFormRefusesAnEmptyMomentAndThePublishQueueSendsAFilledOne() {
        // The queue sends only while the device reports internet.
        networkUp(host)
        // Set by the listener once the queue reports a publish.
        var published: com.renvivo.parents.data.DynamicModel? = null
        // The shared publish queue.
        val queue = com.renvivo.parents.utils.publish.PublishDynamicUtils.getInstance()
        // Only publish results are watched.
        val listener = object : com.renvivo.parents.utils.publish.PublishDynamicUtils.PublishDynamicListener {
            override fun onPublishWait(dynamicModel: com.renvivo.parents.data.DynamicModel?) = Unit
            override fun onPublishStart(dynamicModel: com.renvivo.parents.data.DynamicModel?) = Unit
            // Records the moment only when the result was sent to this listener and its result
            // code is 0.
            override fun onPublishEnd(listener: com.renvivo.parents.utils.publish.PublishDynamicUtils.PublishDynamicListener?, result: com.renvivo.parents.utils.publish.PublishUtils.Result?, dynamicModel: com.renvivo.parents.data.DynamicModel?) {
                if (listener === this && result?.resultCode == 0) published = dynamicModel
            }
        }
        // Added before the forms, so no result is missed.
        queue.addPublishListener(listener)
        // Launched with true.
        val form = Robolectric.buildActivity(PublishDynamicActivity::class.java, sent { PublishDynamicActivity.launch(it, true) }).setup().get()
        // Publishing with nothing.
        ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
        // The app's empty moment toast.
        assertEquals(form.getString(R.string.oa_publish_dynamic_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The moment's text.
        form.findViewById<android.widget.EditText>(R.id.txtComment).setText("Our bean sprouted")
        // Hands the moment to the queue.
        ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
        // the queue's request (publish_dynamic1) answers with the moment as the lists give it
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)) // the queue sends 200 ms on
        // Waits until the queue reports it.
        ApiLogin.idleUntil { published != null }
        // The moment's text as the lists give it.
        assertEquals("Our bean sprouted", published!!.textdata.textcontent)
        // a photo the picker hands the form goes up, and the moment gives the URL that serves it (as sent: 8 px wide)
        val photo = java.io.File(host.filesDir, "bean.jpg").apply { outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) } }
        // Cleared, so the next wait is for the second moment.
        published = null
        // A form launched with the photo and false is published at once.
        ApiLogin.tap(Robolectric.buildActivity(PublishDynamicActivity::class.java, sent { PublishDynamicActivity.launch(it, arrayListOf(photo.path), false) }).setup().get()
            .findViewById<android.view.View>(R.id.title_right))
        // The queue sends 200 ms on.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        // Waits until the queue reports it.
        ApiLogin.idleUntil { published != null }
        // Removed, since the queue is shared and outlives this test.
        queue.removePublishListener(listener)
        // The photo's URL serves an 8-pixel-wide image, as sent.
        assertEquals(8, javax.imageio.ImageIO.read(java.net.URL(published!!.imagesdata.single().imageurl)).width)
    }

    /**
     * A moment sent after its form has closed still counts for the day's flower task.
     */
    @Test
    fun aMomentThatGoesOutAfterItsFormClosedCountsForTheDaysFlowerTask() {
        // The queue sends only while the device reports internet.
        networkUp(host)
        // a fresh day's record: earlier cases may have posted the day's three counted moments
        RenvivoAppction.getDataInitConfig().sharedPreferences.edit().remove(RenvivoAppction.getFlowerSPKey()).commit()
        // The day's flower record, or an empty string when there is none.
        val day = { RenvivoAppction.getDataInitConfig().sharedPreferences.getString(RenvivoAppction.getFlowerSPKey(), "")!! }
        // The moment count of the day, 0 when there is no record.
        val moments = { day().let { if (it.isEmpty()) 0 else org.json.JSONObject(it).getInt("send_dynamic") } }
        // The form's controller is kept, so it can be closed before the send.
        val form = Robolectric.buildActivity(PublishDynamicActivity::class.java, sent { PublishDynamicActivity.launch(it, true) }).setup()
        // The text.
        form.get().findViewById<android.widget.EditText>(R.id.txtComment).setText("Our bean sprouted")
        // Hands the moment to the queue.
        ApiLogin.tap(form.get().findViewById<android.view.View>(R.id.title_right))
        // Closes the form before the queue sends, so no page listens.
        form.pause().stop().destroy()
        // no page listens when it goes out: the queue asks for its flowers itself and counts the day's moment
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)) // the queue sends 200 ms on
        // The queue counts the moment itself.
        ApiLogin.idleUntil { moments() > 0 }
        // The record is shown as the assertion's message if it fails.
        assertTrue(day(), moments() > 0)
    }

    /**
     * The mother's baby online page lists the class camera whose player watches until she leaves.
     * After that, the entry refuses her while the father is watching.
     */
    @Test
    fun theBabyOnlinePageListsTheClassCameraWhosePlayerWatchesUntilItLeavesAndTheEntryRefusesASecondWatcher() {
        // The password's MD5 as 32 hex digits. BigInteger drops leading zero digits, so a digest
        // whose first byte is below 0x10 gives 31 digits, and padStart puts the zero back.
        val md5 = java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest("123456".toByteArray())).toString(16).padStart(32, '0')
        // One client for the direct requests.
        val http = okhttp3.OkHttpClient()
        // Posts to a path with the given token and returns the reply as JSON.
        val post = { path: String, body: okhttp3.RequestBody, token: String -> http.newCall(okhttp3.Request.Builder().url(server.baseUrl() + path)
            .header("token", token).post(body).build()).execute().use { org.json.JSONObject(it.body!!.string()) } }
        // Logs in with the hashed password and returns the session id.
        val login = { path: String, mobile: String -> post(path, okhttp3.FormBody.Builder().add("userName", mobile).add("userPassword", md5).build(), "")
            .getJSONArray("data").getJSONObject(0).getString("sessionid") }
        // the class teacher opens the camera service for the mother, whose next login brings the camera centre's account
        val teacher = login("openteacher_login", "13800000001")
        // Picks the school for the teacher's session.
        post("openteacher_changeschoolidsbymodify", okhttp3.FormBody.Builder().add("schoolid", "1001").build(), teacher)
        // Opens the camera service for the mother and the child for one package.
        post("v1/base/order/video/open", okhttp3.RequestBody.create(null, """{"list":[{"parentId":"4001","studentId":"5001"}],"packageDuration":1,"packageType":1}"""), teacher)
        // The mother's next login brings the camera account.
        val mother = parentLogin()
        // The pages below send only while the device reports internet.
        networkUp(mother)
        // her VIP page shows the service until its end, a month on (billing answers unpaid: nothing is bought there)
        val end = java.time.LocalDate.now().plusMonths(1).toString()
        // The VIP page shows the service.
        page<VipCenterActivity>(mother, { VipCenterActivity.launch(mother) }) {
            // Until one month from today.
            it.findViewById<android.widget.TextView>(R.id.tvVideoTime).text.toString() == it.getString(R.string.video_valid_period, end) }
        // Holds the last started intent.
        var started: Intent? = null
        // Waits for the next start and returns it.
        val next = { started = null; ApiLogin.idleUntil { StartedActivities.next()?.also { started = it } != null }; started!! }
        // The home page's baby online entry.
        HomePageJumpUtils.getInstance().jumpToActivityPage(mother, 7, "Baby online", 0, 30, null)
        // It starts the parents' camera page.
        assertEquals(ParentBabyOnlineActivity::class.java.name, next().component!!.className)
        // The page is built from the start.
        val page = Robolectric.buildActivity(ParentBabyOnlineActivity::class.java, started).setup().get()
        // The page's camera list.
        val cameras = { ReflectionHelpers.getField<List<com.renvivo.parents.data.RenvivoYsyCameraModel>>(page, "mAllCamera") }
        // Waits until it is filled.
        ApiLogin.idleUntil { cameras().isNotEmpty() }
        // The class's camera.
        assertEquals("Sprout Class camera", cameras().single().ysyName)
        // her tap (which the camera centre's viewing schedule allows; it isn't here) enters the camera's room and starts its player
        ReflectionHelpers.setField(page, "camItemClick", cameras().single())
        // Enters the camera's room by its live id, as the tap does.
        ReflectionHelpers.callInstanceMethod<Unit>(page, "enterRoom", ReflectionHelpers.ClassParameter.from(String::class.java, "6001"))
        // The player is built from the start.
        val playing = Robolectric.buildActivity(PlayerActivity::class.java, next()).setup()
        // The player instance.
        val player = playing.get()
        // Waits for the server's interval to be set.
        ApiLogin.idleUntil { player.CHECK_SESSION_TIME == 45_000 } // the session check's interval, from the server
        // The mother's session.
        val sid = DataInitConfig.getDataInitConfig(mother).parentLoginData.sessionid
        // Asks the server whether the session is watching.
        val watching = { post("openschool_issessiononline", okhttp3.FormBody.Builder().build(), sid).getJSONArray("data").getJSONObject(0).getInt("online") }
        // Watching.
        assertEquals(1, watching())
        // Leaves the room.
        player.onBackPressed() // leaves the room
        // Stops the player's timer.
        playing.pause().stop().destroy() // as the system does next: its room timer stops, not ticking into a later test
        // Waits until the server shows she left.
        ApiLogin.idleUntil { watching() == 0 }
        // Not watching.
        assertEquals(0, watching())

        // the child's father logs in on the older login and watches the class camera: the mother's entry is refused
        val father = login("openparent_parentlogin", "13800000003")
        // Picks the child for the father's session.
        post("openparent_changestudentv4", okhttp3.FormBody.Builder().add("studentid", "5001").build(), father)
        // The father watches the camera.
        post("v1/live/monitor_cameras/watch_records", okhttp3.FormBody.Builder().add("liveId", "6001").build(), father)
        // The mother tries again.
        HomePageJumpUtils.getInstance().jumpToActivityPage(mother, 7, "Baby online", 0, 30, null)
        // Refused with the app's max-watchers toast.
        ApiLogin.idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == host.getString(R.string.max_player_tips) }
        // The toast's text.
        assertEquals(host.getString(R.string.max_player_tips), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // Nothing is started.
        assertEquals(null, StartedActivities.next())
    }

    /**
     * A teacher's payment entry lists the class's families. The order placed for them stays
     * unpaid, the pay page shows the failure, a link elsewhere opens outside, and paying by WeChat
     * is refused on a device without it.
     */
    @Test
    fun aTeachersPaymentEntryListsTheClasssFamiliesWhoseOrderStaysUnpaid() {
        // Teacher steps; the static pay state is also restored in the finally block.
        try {
            // The class teacher.
            val login = teacherLogin()
            // the me tab's payment entry: the services a teacher pays for families, one opening its list at once
            val services = object : com.renvivo.parents.controller.BaseController() {
                // Sends the services request through BaseController's own send.
                override fun contentRequest(command: Int, vararg params: Any?) = send(getUrl("openancdaservice_getancdatservicelist"), command)
            }
            // Sends it under the teacher's login.
            assertEquals(0, send(login, services))
            // The one service.
            val service = com.renvivo.parents.data.ProxyPaymentModel.parserData(answer).single()
            // The list page's families adapter.
            val families = { a: Activity -> ReflectionHelpers.getField<android.widget.ExpandableListAdapter>(a, "mPRUsersAdapter") }
            // Shown once the one child is listed.
            val list = page<ProxyPaymentListActivity>(login, { ProxyPaymentListActivity.launch(login, service) }) { families(it).groupCount == 1 }
            // The child's group.
            val child = families(list).getGroup(0) as com.renvivo.parents.data.PRUsers
            // The child and both parents, neither with the service open.
            assertEquals(listOf("Wang Xiaoming", "Wang Fang:0", "Wang Jun:0"), listOf(child.name) + child.familys.map { "${it.rolename}:${it.open}" }.sorted())
            // both families chosen and sent: the order placed opens its pay page, whose pay info the pay SDK takes
            ApiLogin.tap(list.findViewById<android.view.View>(R.id.all))
            // Submits the order.
            ApiLogin.tap(list.findViewById<android.view.View>(R.id.submit))
            // Holds the pay page's intent.
            var sent: Intent? = null
            // Waits until queued.
            ApiLogin.idleUntil { StartedActivities.next()?.also { sent = it } != null }
            // The pay page is built from it.
            val pay = Robolectric.buildActivity(WebPaymentActivity::class.java, sent).setup().get()
            // The pay page's WebView shadow.
            val web = org.robolectric.Shadows.shadowOf(pay.findViewById<android.webkit.WebView>(R.id.webView))
            // the SDK says it paid (its stand-in's answer, set here): the server's order reads unpaid, the page shows the failure
            ReflectionHelpers.setStaticField(com.renvivo.parents.utils.ALIPay::class.java, "answerStatus", "9000")
            // Calls the page's client as if the page had loaded.
            web.webViewClient.onPageFinished(pay.findViewById(R.id.webView), web.lastLoadedUrl) // the pay page loaded
            // The app's payment error toast.
            ApiLogin.idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == pay.getString(R.string.pay_err) }
            // The pay info the SDK gets, with the order's id.
            assertEquals("out_trade_no=${pay.orderId}&total_amount=60.00&subject=Class+cameras", pay.mPayInfoModel.alipayurl)
            // The failure page is loaded.
            assertEquals(pay.mPayInfoModel.payfailedurl, web.lastLoadedUrl)
            // a link to another site opens outside the page, away from the handle its own site calls
            web.webViewClient.shouldOverrideUrlLoading(pay.findViewById(R.id.webView), "https://elsewhere.example/")
            // The failure page stays, and the link elsewhere is started as an intent.
            assertEquals(listOf(pay.mPayInfoModel.payfailedurl, "https://elsewhere.example/"), listOf(web.lastLoadedUrl, StartedActivities.next()?.dataString))
            // its web page has the app pay it by WeChat, which this device lacks
            (web.getJavascriptInterface("handle") as WebPaymentActivity.MyHandle).appPay(2, pay.orderId)
            // The page finishes.
            ApiLogin.idleUntil { pay.isFinishing }
            // The app's install-WeChat toast.
            assertEquals(pay.getString(R.string.web_pay_install_wx), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        } finally {
            // Restored even if a check fails.
            ReflectionHelpers.setStaticField(com.renvivo.parents.utils.ALIPay::class.java, "answerStatus", "4000")
            // Restored even if a check fails.
            RenvivoAppction.isParentApp = true
        }
    }

    /**
     * The teacher's homework form names the class it goes to.
     */
    @Test
    fun theTeachersHomeworkFormNamesTheClassItGoesTo() {
        // Teacher steps only.
        try {
            // The class teacher.
            val login = teacherLogin()
            // Launched for a result with the seed class.
            SubmitJobActivity.launchForResult(login, true, "2001", HWorkListActivity.SUBMIT_HOME_WORK)
            // Built from the start.
            val form = Robolectric.buildActivity(SubmitJobActivity::class.java, StartedActivities.next()).setup().get()
            // The class label.
            val name = form.findViewById<android.widget.TextView>(R.id.choose_grade)
            // Waits for the class name.
            ApiLogin.idleUntil { name.text.toString() == "Sprout Class" }
            // its class row reads the class's name alone, not the ids the form sends
            val row = form.findViewById<android.view.ViewGroup>(R.id.choose_grade_layout)
            // Only the shown children are read, so hidden ids do not count.
            assertEquals(listOf("Sprout Class"), (0 until row.childCount).map { row.getChildAt(it) }.filter { it.isShown }.map { (it as android.widget.TextView).text.toString() })
        } finally {
            // Restored even if a check fails.
            RenvivoAppction.isParentApp = true
        }
    }

    /**
     * A teacher's records of a child need their text and list on the child's record page.
     */
    @Test
    fun aTeachersRecordsOfAChildNeedTheirTextAndListOnTheChildsRecordPage() {
        // Teacher steps only.
        try {
            // The class teacher.
            val login = teacherLogin()
            // Runs a launch and returns the start it queued.
            val open = { launch: () -> Unit -> launch(); StartedActivities.next()!! }
            // the contact book's record of the week, from the period's list of its children
            val child = com.renvivo.parents.data.HomeContactStudentModel(org.json.JSONObject("""{"classid":"2001","student_id":"5001","name":"Wang Xiaoming","time_id":"9401"}"""))
            // The contact book's page for the child.
            val book = Robolectric.buildActivity(PublishReviewActivity::class.java, open { PublishReviewActivity.launch(login, child) }).setup().get()
            // the behaviours to rate and the text field under them are on the page
            ApiLogin.idleUntil { rowsDrawn(book.findViewById(R.id.recycler_view)) >= 3 }
            // The text field is drawn whole.
            assertEquals(true, shownWhole(ReflectionHelpers.getField(book, "edit_text")))
            // Publishing with no text.
            ApiLogin.tap(book.findViewById<android.view.View>(R.id.title_right))
            // The app's empty-text toast.
            assertEquals(book.getString(R.string.publish_review_content_empty),
                org.robolectric.shadows.ShadowToast.getLatestToast().view!!.findViewById<android.widget.TextView>(R.id.title).text.toString())
            // The text.
            ReflectionHelpers.getField<android.widget.EditText>(book, "edit_text").setText("Slept well all week")
            // Publishes.
            ApiLogin.tap(book.findViewById<android.view.View>(R.id.title_right))
            // Finishes once answered.
            ApiLogin.idleUntil { book.isFinishing }
            assertEquals(true, book.isFinishing)
            // a comment of the day, from the class's contacts
            val pupil = com.renvivo.parents.data.ContactTLModel.Parent().apply { studentid = "5001"; studentname = "Wang Xiaoming"; name = "Wang Xiaoming" }
            // The day's comment page.
            val comment = Robolectric.buildActivity(ReviewsActivity::class.java, open { ReviewsActivity.launch(login, pupil) }).setup().get()
            // Submitting with no text.
            ApiLogin.tap(comment.findViewById<android.view.View>(R.id.submit))
            // The app's empty-comment toast.
            assertEquals(comment.getString(R.string.review_content_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            // The comment.
            comment.findViewById<android.widget.EditText>(R.id.content).setText("Shared his crayons")
            // Submits.
            ApiLogin.tap(comment.findViewById<android.view.View>(R.id.submit))
            // The app's comment-sent toast.
            ApiLogin.idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == comment.getString(R.string.review_s) }
            // its record page (the title's right) lists both, newest first, after the seed's
            val records = { a: Activity -> ReflectionHelpers.getField<android.widget.BaseAdapter>(a, "mAdapter") }
            // The title's right opens the child's record page, with three records.
            val page = page<ReviewsListActivity>(comment, { ApiLogin.tap(comment.findViewById<android.view.View>(R.id.title_right)) }) { records(it).count == 3 }
            // The two new ones first, newest first.
            assertEquals(listOf("Shared his crayons", "Slept well all week"), (0 until 2).map { (records(page).getItem(it) as com.renvivo.parents.data.ReviewsModel).content })
        } finally {
            // Restored even if a check fails.
            RenvivoAppction.isParentApp = true
        }
    }

    /**
     * The contact search refuses an empty text and finds the school's parents by name.
     */
    @Test
    fun theContactSearchRefusesAnEmptyTextAndFindsTheSchoolsParentsByName() {
        // Teacher steps only.
        try {
            // The class teacher.
            val login = teacherLogin()
            // Built from the start its launch queued.
            val search = Robolectric.buildActivity(SearchActivity::class.java, run { SearchActivity.launch(login); StartedActivities.next()!! }).setup().get()
            // Searching with nothing.
            ApiLogin.tap(search.findViewById<android.view.View>(R.id.search_ok))
            // The app's empty-search toast.
            assertEquals(search.getString(R.string.searsh_content_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            // The family name.
            search.findViewById<android.widget.EditText>(R.id.search_edit).setText("Wang")
            // Searches.
            ApiLogin.tap(search.findViewById<android.view.View>(R.id.search_ok))
            // The results list.
            val list = search.findViewById<android.widget.ListView>(R.id.search_list)
            // Waits until it has an adapter.
            ApiLogin.idleUntil { list.adapter != null }
            // Each row as a contact.
            val rows = (0 until list.adapter.count).map { list.adapter.getItem(it) as com.renvivo.parents.data.ContactTLModel.Parent }
            // The two parents with the child they belong to.
            assertEquals(listOf("Wang Fang:Wang Xiaoming", "Wang Jun:Wang Xiaoming"), rows.filter { it.viewType == 0 }.map { "${it.name}:${it.studentname}" }.sorted())
        } finally {
            // Restored even if a check fails.
            RenvivoAppction.isParentApp = true
        }
    }

    /**
     * The settings page offers a newer release of the school's app.
     */
    @Test
    fun theSettingsPageOffersANewerReleaseOfTheSchool() {
        // The settings page's private new-release flag.
        val isNew = { a: Activity -> ReflectionHelpers.getField<Int>(a, "isNew") }
        // the check keeps the first address it took (an earlier test's server) for the process
        ReflectionHelpers.setStaticField(com.renvivo.parents.update.UpdateManager2::class.java, "mCheckAddress", "")
        // No release yet: the flag reads 0.
        page<SettingSysActivity>(host, { SettingSysActivity.launch(host) }) { isNew(it) == 0 }
        // Publishes a release scoped to the seed school.
        server.publishRelease("""{"settingId": 9, "version": "9.0.0", "type": 1, "androidParentUpdateContent": "Faster photo uploads",
            "androidParentUpdatePackage": "${server.baseUrl()}files/app.apk", "appUpdateScopes": [{"scopeId": 1001}]}""")
        // A new visit shows the release.
        val page = page<SettingSysActivity>(host, { SettingSysActivity.launch(host) }) { isNew(it) == 1 }
        // The release's text.
        assertEquals("Faster photo uploads", ReflectionHelpers.getField<String>(page, "updateTitle"))
    }

    /**
     * About us opens from the me tab's settings.
     */
    @Test
    fun aboutUsOpensFromTheMeTabsSettings() {
        // from the older start's main page, as a parent goes: the me tab, its settings row, About us
        val frame = Robolectric.buildActivity(com.renvivo.parents.FrameActivity::class.java, Intent(host, com.renvivo.parents.FrameActivity::class.java)).setup().get()
        // Taps the me tab on the main page.
        ApiLogin.tap(frame.findViewById<android.view.View>(R.id.bottom_tabs).findViewWithTag<android.view.View>(com.renvivo.parents.utils.FragmentUtil.TAG_MY_FRAGMENT))
        // Lets the tab's fragment show.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        // The me tab's view.
        val me = frame.supportFragmentManager.fragments.filterIsInstance<com.renvivo.parents.fragments.OwnParentFragment>().single().requireView()
        // Takes queued starts until one for the class given, dropping the others; it throws if
        // none matches.
        val next = { cls: Class<*> -> generateSequence { StartedActivities.next() }.first { it.component?.className == cls.name } }
        // The settings row.
        ApiLogin.tap(me.findViewById<android.view.View>(R.id.setting))
        // The settings page is built from its start.
        val settings = Robolectric.buildActivity(SettingSysActivity::class.java, next(SettingSysActivity::class.java)).setup().get()
        // The About us row.
        val about = settings.findViewById<android.widget.TextView>(R.id.rl_aboutUslayoutId)
        // Its label.
        assertEquals(settings.getString(R.string.about_us), about.text.toString())
        // Opens About us.
        ApiLogin.tap(about)
        // The About us page is built from its start; setup throwing fails the test.
        Robolectric.buildActivity(com.renvivo.app.ui.my.activity.AboutUsActivity::class.java, next(com.renvivo.app.ui.my.activity.AboutUsActivity::class.java)).setup()
    }

    /**
     * A notice is edited from its details' menu by its writer and read by a parent.
     */
    @Test
    fun aNoticeIsEditedFromItsDetailsMenuByItsWriterAndReadByAParent() {
        // The parent's or teacher's newest notice, read with the list request.
        val first = { page: Activity ->
            assertEquals(0, send(page, com.renvivo.parents.controller.KinderNotifyController(), hashMapOf("start" to "0", "count" to "10")))
            org.json.JSONArray(answer).getJSONObject(0)
        }
        // The try block's value is the id, used by the parent's checks.
        val id = try {
            // The class teacher.
            val login = teacherLogin()
            // a notice from the newer form, to one child's parents
            val to = org.json.JSONArray().put(org.json.JSONObject().put("user_id", "4001").put("user_role", 3))
            // The preview request saves the notice and returns its id.
            assertEquals(0, send(login, com.renvivo.parents.controller.PreviewNewNoticeController(), org.json.JSONObject().put("title", "Sports day").put("content", "<p>Wear trainers</p>")
                .put("old_notify_content", "Wear trainers").put("notifyusers", to)))
            // The id.
            val id = org.json.JSONArray(answer).getJSONObject(0).getString("id")
            // Publishes by id.
            assertEquals(0, send(login, com.renvivo.parents.controller.PublishNewNoticeController(), 1, id, id))
            // The detail page's requests need the network reported as up.
            networkUp(login)
            // The detail page receives the notice as the list gives it.
            val detail = Robolectric.buildActivity(NoticeDetailActivity::class.java, Intent(login, NoticeDetailActivity::class.java)
                .putExtra("data", com.renvivo.parents.data.NotifyDataItem(first(login))).putExtra("status", 1)).setup().get()
            // its title's button counts who has not read it and opens the menu, whose Edit opens the edit page
            val button = detail.findViewById<android.widget.TextView>(R.id.top_right_text)
            // The button shows once the unread count has come.
            ApiLogin.idleUntil { button.isShown }
            // One parent has not read it.
            assertEquals(detail.getString(R.string.notice_detail_raad, 1), button.text.toString())
            // Opens the menu.
            ApiLogin.tap(detail.findViewById<android.view.View>(R.id.top_right))
            // Row 1 of the menu is Edit.
            ApiLogin.tapRow(ApiLogin.inWindows<android.widget.ListView>(R.id.menu_list), 1)
            // Holds the edit page's intent.
            var started: Intent? = null
            // Keeps the first start queued.
            ApiLogin.idleUntil { started = StartedActivities.next(); started != null }
            // The edit page is built from it.
            val edit = Robolectric.buildActivity(UpdateNoticeActivity::class.java, started).setup().get()
            // Sleeps 1,600 ms so every save is more than 1,500 ms after the title bar's last tap,
            // then taps save and confirms.
            val save = { Thread.sleep(1600) // the title bar takes no tap within 1.5 s of its last
                ApiLogin.tap(edit.findViewById<android.view.View>(R.id.top_right))
                ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok)) }
            // Clears the title.
            edit.findViewById<android.widget.EditText>(R.id.text_notice_title).setText("")
            // Saving with no title.
            save()
            // The app's empty-notice toast.
            assertEquals(edit.getString(R.string.update_notice_title_and_content_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            // The new title.
            edit.findViewById<android.widget.EditText>(R.id.text_notice_title).setText("Sports day moved")
            // The new text.
            edit.findViewById<android.widget.EditText>(R.id.text_notice_content).setText("Wear trainers and a cap")
            // the newer form sends to people, not classes: the class is chosen here
            ApiLogin.tap(edit.findViewById<android.view.View>(R.id.choose_grade_layout))
            // The class page is built from its start.
            val classes = Robolectric.buildActivity(GetNotifyClassesActivity::class.java, StartedActivities.next()).setup().get()
            // Its class list.
            val list = classes.findViewById<android.widget.ListView>(R.id.notify_classes_list)
            // Two class rows, headers aside.
            ApiLogin.idleUntil { rowsShown(list) == 2 }
            // Row header count plus 1 is the second class.
            ApiLogin.tap(ApiLogin.row(list, list.headerViewsCount + 1).findViewById<android.view.View>(R.id.check_btn))
            // Confirms.
            ApiLogin.tap(classes.findViewById<android.view.View>(R.id.title_right))
            // Request code 255 returns the classes.
            ApiLogin.deliverResult(edit, 255, classes)
            // Saves.
            save()
            // Finishes once answered.
            ApiLogin.idleUntil { edit.isFinishing }
            // The app's edit-saved toast.
            assertEquals(edit.getString(R.string.new_blower_edit_s), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            // the details show what the edit saved
            ApiLogin.deliverResult(detail, UpdateNoticeActivity.FROM_UPDATENOTICE, edit)
            // The details show the new text.
            assertEquals("Wear trainers and a cap", ReflectionHelpers.getField<android.widget.TextView>(detail, "contentTv").text.toString())
            // The id is the try block's value.
            id
        } finally {
            // Restored before the parent's login below.
            RenvivoAppction.isParentApp = true
        }
        // the parent lists it as edited, unread until its list opens it (which tells the teacher it was read)
        host = parentLogin()
        // Id, new title, new text, and unread "1".
        assertEquals(listOf(id, "Sports day moved", "Wear trainers and a cap", "1"), first(host).let { listOf(it.getString("id"), it.getString("title"), it.getString("content"), it.getString("unread")) })
        // Marks the notice read.
        assertEquals(0, send(host, com.renvivo.parents.controller.ParentsReadNoticeController(), id))
        // Unread now "0".
        assertEquals("0", first(host).getString("unread"))
    }

    /**
     * A notice is pushed again to the parent, who lists it unread until read.
     */
    @Test
    fun aNoticeIsPushedAgainToTheParentWhoListsItUnreadUntilRead() {
        // Logs the parent in for the newer API and counts the messages carrying the notice's id.
        val pushed = { id: String ->
            ApiLogin.login("13800000002")
            kotlinx.coroutines.runBlocking { com.renvivo.app.app.network.apiService.getMessageList("4", 1) }.data.count { it.bizId == id }
        }
        // The try block's value is the id.
        val id = try {
            // The class teacher.
            val login = teacherLogin()
            // One parent.
            val to = org.json.JSONArray().put(org.json.JSONObject().put("user_id", "4001").put("user_role", 3))
            // Saves the notice and returns its id.
            assertEquals(0, send(login, com.renvivo.parents.controller.PreviewNewNoticeController(), org.json.JSONObject().put("title", "Sun hats").put("content", "<p>Bring a hat</p>").put("notifyusers", to)))
            // The id.
            val id = org.json.JSONArray(answer).getJSONObject(0).getString("id")
            // Publishes it.
            assertEquals(0, send(login, com.renvivo.parents.controller.PublishNewNoticeController(), 1, id, id))
            // the unread page's resend, confirmed
            val unread = page<ParentReadNotifyInfoActivity>(login, { login.startActivity(Intent(login, ParentReadNotifyInfoActivity::class.java).putExtra("id", id)) }) {
                // The unread page's adapter holds a header and the child.
                ReflectionHelpers.getField<com.renvivo.parents.adpater.UnReadNotifyGridviewAdapter>(it, "mAdapter").itemCount == 2 }
            // the child's parents to call, as its tap asks for them
            ApiLogin.tap(ApiLogin.row(unread.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.unRead_GridView), 1))
            // The child's parents to call, read by reflection.
            val toCall = { ReflectionHelpers.getField<com.renvivo.parents.data.UnReadStudentsData>(unread, "clickUnReadStudentsData").noticeUnreadDialogData }
            // Waits until the tap's request answers.
            ApiLogin.idleUntil { toCall() != null }
            // Both parents with their phones.
            assertEquals(listOf("Wang Fang 13800000002", "Wang Jun 13800000003"), toCall()!!.map { "${it.name} ${it.tel}" })
            // The resend button.
            ApiLogin.tap(unread.findViewById<android.view.View>(R.id.title_right))
            // Confirms.
            ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
            // The app's resend toast.
            ApiLogin.idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == login.getString(R.string.parnet_read_notice_s) }
            // The toast's text.
            assertEquals(login.getString(R.string.parnet_read_notice_s), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            // The id is the try block's value.
            id
        } finally {
            // Restored before pushed logs the parent in.
            RenvivoAppction.isParentApp = true
        }
        // Two messages for this notice once the resend has gone out.
        assertEquals(2, pushed(id))
        // the message tab's notice page (its other page is React Native's, whose engine the JVM can't load) lists it unread until read
        host = parentLogin()
        // The message tab's notice fragment.
        val list = com.renvivo.parents.fragments.NewNoticeMyReceiveFragment.newInstance()
        // Hosts the fragment in a plain activity.
        Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        // The fragment's helper holds the list.
        val help = ReflectionHelpers.getField<com.renvivo.parents.fragments.NewNoticeFragmentHelp>(list, "fragmentHelp")
        // The unread flag of this notice's rows.
        val listed = { help.adapter.allItem.filter { it.id == id }.map { it.unread } }
        // 0 before reading.
        ApiLogin.idleUntil { listed() == listOf(0) }
        // The list shows it unread.
        assertEquals(listOf(0), listed())
        // Marks it read.
        assertEquals(0, send(host, com.renvivo.parents.controller.NewNoticeReadController(), id))
        // Refreshes the list.
        help.startRun()
        // 1 after reading.
        ApiLogin.idleUntil { listed() == listOf(1) }
        // The list shows it read.
        assertEquals(listOf(1), listed())
    }

    /**
     * A notice to chosen parents shows once published and only to them.
     */
    @Test
    fun aNoticeToChosenParentsShowsOncePublishedAndOnlyToThem() {
        // Teacher steps only.
        try {
            // The class teacher.
            val login = teacherLogin()
            // Saves a notice to one parent and returns its id, or the refusal with its code.
            val save = { title: String, parentId: String ->
                val to = org.json.JSONArray().put(org.json.JSONObject().put("user_id", parentId).put("user_role", 3))
                val code = send(login, com.renvivo.parents.controller.PreviewNewNoticeController(), org.json.JSONObject().put("title", title).put("content", "<p>Bring a hat</p>").put("notifyusers", to))
                if (code == 0) org.json.JSONArray(answer).getJSONObject(0).getString("id") else "refused $code"
            }
            // A blank title is refused with 4004.
            assertEquals("refused 4004", save(" ", "4001"))
            // To the parent who logs in below.
            val mine = save("Sun hats", "4001")
            // To another parent.
            val others = save("Hay fever", "4002")
            // Saved but never published.
            save("Draft", "4001") // saved, never published
            // Publishes the first two.
            for (id in listOf(mine, others)) assertEquals(0, send(login, com.renvivo.parents.controller.PublishNewNoticeController(), 1, id, id))
            // the teacher's list of who has not read it: the chosen parent's child, under its header
            val unread = page<ParentReadNotifyInfoActivity>(login, { login.startActivity(Intent(login, ParentReadNotifyInfoActivity::class.java).putExtra("id", mine)) }) {
                // The unread page lists a header and one child.
                ReflectionHelpers.getField<com.renvivo.parents.adpater.UnReadNotifyGridviewAdapter>(it, "mAdapter").itemCount == 2 }
            // Item 1 is the child; item 0 is the header.
            assertEquals("Wang Xiaoming", ReflectionHelpers.getField<com.renvivo.parents.adpater.UnReadNotifyGridviewAdapter>(unread, "mAdapter").getItem(1).name)
        } finally {
            // Restored before the parent's login below.
            RenvivoAppction.isParentApp = true
        }
        // The parent's notice list.
        assertEquals(0, send(parentLogin(), com.renvivo.parents.controller.KinderNotifyController(), hashMapOf("start" to "0", "count" to "10")))
        // Every title listed.
        val titles = org.json.JSONArray(answer).let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("title") } }
        // Of the three, only the parent's own published one shows.
        assertEquals(listOf("Sun hats"), titles.filter { it in setOf("Sun hats", "Hay fever", "Draft") })
    }

    /**
     * A published notice opens on its edit page with its form.
     */
    @Test
    fun aPublishedNoticeOpensOnItsEditPageWithItsForm() {
        // Teacher steps only.
        try {
            // The class teacher.
            val login = teacherLogin()
            // One parent.
            val to = org.json.JSONArray().put(org.json.JSONObject().put("user_id", "4001").put("user_role", 3))
            // Saves a notice with one section and a music id.
            assertEquals(0, send(login, com.renvivo.parents.controller.PreviewNewNoticeController(), org.json.JSONObject().put("title", "Sun hats")
                .put("notify_type", 1).put("content", "<div class=\"renvivo_news_section\"><div id=\"renvivo_news_txt_id\">Bring a hat</div></div>").put("music_id", "1,8301").put("notifyusers", to)))
            // The id.
            val id = org.json.JSONArray(answer).getJSONObject(0).getString("id")
            // Publishes it.
            assertEquals(0, send(login, com.renvivo.parents.controller.PublishNewNoticeController(), 1, id, id))
            // its page's edit (NewNoticeWebActivity) opens the form with the notice of the writer's own list
            assertEquals(0, send(login, com.renvivo.parents.controller.GetNewNoticeListController(), 0, 0, 0, 10))
            // The writer's own list's newest.
            val notice = com.renvivo.parents.data.NewNoticeModel(org.json.JSONArray(answer).getJSONObject(0))
            // Shown once the title shows.
            val form = page<PublishNewNoticeActivity>(login, { PublishNewNoticeActivity.launch(login, notice.type, notice) }) {
                it.findViewById<android.widget.TextView>(R.id.tv_richeditor_title).text.toString() == "Sun hats" }
            // The form's items by reflection.
            val items = ReflectionHelpers.getField<Any>(form, "adapter").let { ReflectionHelpers.callInstanceMethod<List<com.renvivo.parents.data.EditModel>>(it, "getAllItem") }
            // One section with the text.
            assertEquals(listOf("Bring a hat"), items.map { it.text })
            // the form reads the title, then the section: its text with its Delete beside it in one row
            val text = ApiLogin.find(form.window.decorView) { it.id == R.id.text_desc && it.isShown }.single()
            // The section's delete.
            val delete = (text.parent as android.view.View).findViewById<android.view.View>(R.id.button_delete)
            // A view's rectangle on screen.
            val box = { v: android.view.View -> android.graphics.Rect().also { v.getGlobalVisibleRect(it) } }
            // The delete is shown whole, the title above the section, and the delete beside the
            // text.
            assertTrue(shownWhole(delete) && box(form.findViewById(R.id.tv_richeditor_title)).bottom <= box(text).top && box(delete).centerY() in box(text).top..box(text).bottom)
            // The music the music id names.
            assertEquals("Morning song", ReflectionHelpers.getField<com.renvivo.parents.data.MusicModel>(form, "selectMusic").name)
        } finally {
            // Restored even if a check fails.
            RenvivoAppction.isParentApp = true
        }
    }

    /**
     * A pick-up message waits for the parent, who confirms or refuses it.
     */
    @Test
    fun aPickUpMessageWaitsForTheParentWhoConfirmsOrRefusesIt() {
        // as the pick-up photo page sends it once the photo is uploaded
        val add = object : com.renvivo.parents.controller.BaseController() {
            // Sends the message as the photo page does.
            override fun contentRequest(command: Int, vararg params: Any?) = send(getUrl("openpickupmsg_addpickupmsg"), params[0] as org.json.JSONObject, false, command)
        }
        // Teacher steps; restored before the parent's checks.
        try {
            // the teacher's pick-up page opens the photo page, whose camera takes the photo; it wants the child first
            val login = teacherLogin()
            // The photo page's upload needs the network reported as up.
            networkUp(login)
            // Lets the pages use the camera and storage.
            org.robolectric.Shadows.shadowOf(RenvivoAppction.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // The pick-up page.
            val pickup = Robolectric.buildActivity(PickupActivity::class.java, Intent(login, PickupActivity::class.java)).setup().get()
            // Opens the photo page.
            ApiLogin.tap(pickup.findViewById<android.view.View>(R.id.title_right))
            // Built from its start.
            val form = Robolectric.buildActivity(PublishPuickupActivity::class.java, StartedActivities.next()).setup().get()
            // The camera start comes next.
            assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, StartedActivities.next()?.action)
            // Publishing with no child.
            ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
            // The app's pick-a-child toast.
            assertEquals(form.getString(R.string.proxy_selet_baby), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
            // The child page.
            val choose = Robolectric.buildActivity(ChooseStudentActivity::class.java, StartedActivities.next()).setup().get()
            // Its grid.
            val grid = choose.findViewById<android.widget.GridView>(R.id.choose_student_grid)
            // Waits for the children.
            ApiLogin.idleUntil { grid.adapter.count > 0 }
            // Picks the first.
            ApiLogin.tapRow(grid, 0)
            // Confirms.
            ApiLogin.tap(choose.findViewById<android.view.View>(R.id.title_right))
            // Returned under the form's child code.
            ApiLogin.deliverResult(form, PublishPuickupActivity.CHOOSE_STUDENT_REQUESTCODE, choose)
            // the camera's photo goes up with the message
            java.io.File(form.intent.getStringExtra("path")!!).outputStream().use { android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
            // The message's text.
            form.findViewById<android.widget.EditText>(R.id.publics_puick_edit_content).setText("Grandma came")
            // Publishes.
            ApiLogin.tap(form.findViewById<android.view.View>(R.id.title_right))
            // Finishes once answered.
            ApiLogin.idleUntil { form.isFinishing }
            // A second message through the controller.
            assertEquals(0, send(login, add, org.json.JSONObject().put("studentid", "5001").put("studentname", "Wang Xiaoming").put("classid", "2001")
                .put("msg", "Uncle came").put("pickupavatarurl", "https://img/p.jpg")))
        } finally {
            // Restored before the parent's login below.
            RenvivoAppction.isParentApp = true
        }
        // The parent.
        val parent = parentLogin()
        // Reads an adapter by its field name.
        val adapter = { a: Activity, name: String -> ReflectionHelpers.getField<com.renvivo.parents.adpater.PickupAdpater>(a, name) }
        // Two waiting messages.
        val waiting = page<PickupActivity>(parent, { parent.startActivity(Intent(parent, PickupActivity::class.java)) }) { adapter(it, "mWaitAdapter").count == 2 }
        // A list's messages.
        val messages = { name: String -> adapter(waiting, name).let { a -> (0 until a.count).map { a.getItem(it) as com.renvivo.parents.data.PickupModel } } }
        // Newest first.
        assertEquals(listOf("Uncle came", "Grandma came"), messages("mWaitAdapter").map { it.teachermsg })
        // the newest's row's reject opens the refusal page, which wants a reason
        ApiLogin.tap(waiting.findViewById<android.widget.ListView>(R.id.pickup_wait_list).let { ApiLogin.row(it, it.headerViewsCount) }.findViewById<android.view.View>(R.id.pickup_list_reject))
        // The refusal page.
        val reject = Robolectric.buildActivity(PickupRejectActivity::class.java, StartedActivities.next()).setup().get()
        // Refusing with no reason.
        ApiLogin.tap(reject.findViewById<android.view.View>(R.id.title_right))
        // The app's empty-reason toast.
        assertEquals(reject.getString(R.string.pickup_refuse_content_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The reason.
        reject.findViewById<android.widget.EditText>(R.id.puick_reject_edit_content).setText("We sent no one")
        // Sends.
        ApiLogin.tap(reject.findViewById<android.view.View>(R.id.title_right))
        // Finishes once answered.
        ApiLogin.idleUntil { reject.isFinishing }
        // the form's photo shows from the URL the message keeps
        assertEquals(4, javax.imageio.ImageIO.read(java.net.URL(messages("mWaitAdapter")[1].thumbpickupavatarurl)).width)
        // the other's row, scrolled to, takes its confirm word off the list
        val list = waiting.findViewById<android.widget.ListView>(R.id.pickup_wait_list)
        // Scrolls to the second message.
        list.setSelection(list.headerViewsCount + 1)
        // Lets the list lay out.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        // The row holding the second message.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.single { ApiLogin.find(it) { v -> (v as? android.widget.TextView)?.text == "Grandma came" }.isNotEmpty() }
        // Its confirm.
        val confirm = ApiLogin.find(row) { (it as? android.widget.TextView)?.text == "Confirm" }.single()
        // Drawn whole.
        assertEquals(true, shownWhole(confirm))
        // Confirms.
        ApiLogin.tap(confirm)
        // The waiting list keeps the other.
        ApiLogin.idleUntil { messages("mWaitAdapter").map { it.teachermsg } == listOf("Uncle came") }
        // The handled tab.
        ApiLogin.tap(waiting.findViewById<android.view.View>(R.id.pickup_already_text)) // the handled tab
        // Two handled messages.
        ApiLogin.idleUntil { adapter(waiting, "mAlreadyAdapter").count == 2 }
        // State 0 refused with its reason, state 1 confirmed.
        assertEquals(listOf("Uncle came:0:We sent no one", "Grandma came:1:"), messages("mAlreadyAdapter").map { "${it.teachermsg}:${it.state}:${it.parentmsg}" })
    }

    /** Opens the share pictures page on a picture the device holds, its save going to [folder]; it saves on its first show. */
    private fun sharePicturesSavingTo(folder: java.io.File): ShareImageBowerActivity {
        // The static save folder is changed for the page.
        com.renvivo.parents.view.DownLoadUtils.DCIMCamera_PATH = folder.path + "/"
        // The picture file.
        val picture = java.io.File(host.cacheDir, "share-picture.png")
        // A 60×40 PNG written through the JVM's ImageIO.
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(60, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture)
        // The share page opens on it.
        return Robolectric.buildActivity(ShareImageBowerActivity::class.java, sent { ShareImageBowerActivity.launch(it, arrayListOf(picture.path)) }).setup().get()
    }

    /** The content line of the app's latest toast. */
    private fun toastContent() = org.robolectric.shadows.ShadowToast.getLatestToast()?.view?.findViewById<android.widget.TextView>(R.id.content)?.text?.toString()

    /**
     * The share pictures page draws its pictures on the main thread into the gallery.
     */
    @Test
    fun theSharePicturesPageDrawsItsPicturesOnTheMainThreadIntoTheGallery() {
        // Kept, so the finally block can restore it.
        val path = com.renvivo.parents.view.DownLoadUtils.DCIMCamera_PATH
        // The static path is restored even if a check fails.
        try {
            // A new folder for this run.
            val gallery = java.io.File(host.cacheDir, "gallery-${System.nanoTime()}").apply { mkdirs() }
            // The page saving to it.
            val page = sharePicturesSavingTo(gallery)
            // Synchronized, since a draw on any thread appends to it.
            val drawnOn = java.util.Collections.synchronizedList(mutableListOf<Thread>())
            // Adds a view recording the thread it is drawn on.
            page.findViewById<android.widget.LinearLayout>(R.id.second_column).addView(object : android.view.View(page) {
                override fun onDraw(canvas: android.graphics.Canvas) { drawnOn += Thread.currentThread() }
            }, android.widget.LinearLayout.LayoutParams(-1, 50))
            // The page saves 500 ms on.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)) // it saves 500 ms on
            // The save's toast.
            ApiLogin.idleUntil { toastContent() == page.getString(R.string.share_img_to_gallery) }
            // The toast's text.
            assertEquals(page.getString(R.string.share_img_to_gallery), toastContent())
            // One file saved.
            assertEquals(1, gallery.list()!!.size)
            // Every draw on the main thread.
            assertEquals(setOf(android.os.Looper.getMainLooper().thread), drawnOn.toSet())
        } finally {
            // Restored.
            com.renvivo.parents.view.DownLoadUtils.DCIMCamera_PATH = path
        }
    }

    /**
     * The share pictures page says its save failed when its folder is missing.
     */
    @Test
    fun theSharePicturesPageSaysItsSaveFailedWhenItsFolderIsMissing() {
        // Kept, so the finally block can restore it.
        val path = com.renvivo.parents.view.DownLoadUtils.DCIMCamera_PATH
        // Restored even if a check fails.
        try {
            // A folder never made.
            val page = sharePicturesSavingTo(java.io.File(host.cacheDir, "missing-${System.nanoTime()}"))
            // Either word.
            val said = listOf(page.getString(R.string.share_img_to_gallery), page.getString(R.string.share_img_synthesis_err))
            // The page saves 500 ms on.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)) // it saves 500 ms on
            // Waits for a word.
            ApiLogin.idleUntil { toastContent() in said }
            // Gives a later word time to follow.
            Thread.sleep(300) // a later word would follow at once
            // Runs it.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            // The failure word is last.
            assertEquals(page.getString(R.string.share_img_synthesis_err), toastContent())
        } finally {
            // Restored.
            com.renvivo.parents.view.DownLoadUtils.DCIMCamera_PATH = path
        }
    }

    /**
     * The share dialog shows its targets and cancel.
     */
    @Test
    fun theShareDialogShowsItsTargetsAndCancel() {
        // The dialog page.
        Robolectric.buildActivity(ShareDialogActivity::class.java, sent { ShareDialogActivity.launch(it, 0, "https://h5.example/", false, "", "", "Title", "Text", false) }).setup()
        // Its dialog.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // All five drawn whole.
        assertEquals(listOf(true, true, true, true, true), listOf(R.id.weichat, R.id.wxcircle, R.id.qq, R.id.zone, R.id.cancel).map { shownWhole(dialog.findViewById(it)) })
    }

    /**
     * The device lock turned on stays on, and the social accounts page shows WeChat unbound.
     */
    @Test
    fun theDeviceLockTurnedOnStaysOnAndTheSocialAccountsShowTheUnboundWeChat() {
        // The parent's config.
        val config = DataInitConfig.getDataInitConfig(host)
        // Shown once the device is listed.
        val devices = page<VerifyDeviceListActivity>(host, { VerifyDeviceListActivity.launch(host) }) { ReflectionHelpers.getField<android.widget.BaseAdapter>(it, "adapter").count == 1 }
        (devices as com.renvivo.parents.view.SwitchButton.OnStateChangedListener).toggleToOn() // the lock's switch turned on
        // Waits until turned on.
        ApiLogin.idleUntil { config.isProtected() == 1 }
        // Cleared locally.
        config.setProtected(false)
        // The next login reads it back.
        com.renvivo.parents.utils.LoginUtil(host).login("+86", "13800000002", "123456", null) // the next login reads it back
        // Waits until read back.
        ApiLogin.idleUntil { config.isProtected() == 1 }
        // On.
        assertEquals(1, config.isProtected())
        // the lock's code page, as the code request it follows opens it: an empty or wrong code is refused, the sent one lets the login go on
        java.net.URL(com.renvivo.parents.utils.CreateCaptchaUtils.createCapachaUrl("opensmsverification/getverificationcode", "13800000002")).readBytes() // its picture code
        // Asks for a code with the picture code.
        assertEquals(0, send(host, com.renvivo.parents.controller.GetVerifyCodeController(), "13800000002", "+86", server.lastPictureCode("13800000002")))
        // The identifier.
        val identifier = org.json.JSONArray(answer).getJSONObject(0).getString("identifier")
        // The lock's code page.
        val check = Robolectric.buildActivity(SendVerifyCodeActivity::class.java, sent { SendVerifyCodeActivity.launch(it, "13800000002", identifier, false) }).setup().get()
        // Types a code and sends it.
        val typed = { code: String -> check.findViewById<android.widget.EditText>(R.id.send_verifycode_edit).setText(code)
            ApiLogin.tap(check.findViewById<android.view.View>(R.id.send_verifycode_btn)) }
        // Empty.
        typed("")
        // The app's enter-code toast.
        assertEquals(check.getString(R.string.input_verify_code), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The code.
        val code = server.lastSmsCode("13800000002")
        // A wrong one, differing from the right one.
        typed(if (code == "000000") "111111" else "000000")
        // The app's failure toast.
        ApiLogin.idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == check.getString(R.string.verification_failed_retry) }
        // The toast's text.
        assertEquals(check.getString(R.string.verification_failed_retry), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The right one.
        typed(code)
        // Finishes once accepted.
        ApiLogin.idleUntil { check.isFinishing }
        // The login goes on.
        assertEquals(true, LoginActivity.isAutoLogin)
        // Reset for later tests.
        LoginActivity.isAutoLogin = false
        // Reset for later tests.
        StartActivity.isAutoLogin = false

        // Shown once its root is visible.
        val social = page<SocialAccountActivity>(host, { SocialAccountActivity.launch(host) }) { it.findViewById<android.view.View>(R.id.ll_root).visibility == android.view.View.VISIBLE }
        // WeChat unbound.
        assertEquals(false, ReflectionHelpers.getField<Boolean>(social, "wxBindState"))
    }

    /**
     * The game page shows its game, whose close ends the page.
     */
    @Test
    fun theGamePageShowsItsGameWhoseCloseEndsThePage() {
        // The game page.
        val game = Robolectric.buildActivity(YunBaoGameActivity::class.java, sent { YunBaoGameActivity.launch(it) }).setup().get()
        // Views showing a text.
        val shown = { text: String -> ArrayList<android.view.View>().also { game.window.decorView.findViewsWithText(it, text, android.view.View.FIND_VIEWS_WITH_TEXT) } }
        // the game SDK's page lies over the screen, with its close button
        assertEquals(1, shown("20").size)
        // Taps the one view with that text.
        ApiLogin.tap(shown("关闭").single())
        // The page finishes.
        assertTrue(game.isFinishing)
    }

    /**
     * Reset password refuses an empty or unrepeated password.
     */
    @Test
    fun resetPasswordRefusesAnEmptyOrUnrepeatedPassword() {
        // as ForgetPasswordActivity starts it once the code is verified
        val intent = Intent(host, ResetPasswordActivity::class.java).putExtra("phone", "13800000002")
            .putExtra("Identifier", "id-1").putExtra("randCode", "1234").putExtra("country_code", "+86")
        // The page, as its caller starts it.
        val page = Robolectric.buildActivity(ResetPasswordActivity::class.java, intent).setup().get()
        // For the expected texts.
        val app = RenvivoAppction.getApplication()
        // Submitting with nothing.
        ApiLogin.tap(page.findViewById<android.view.View>(com.renvivo.parents.R.id.btn_done))
        // The app's enter-password toast.
        assertEquals(app.getString(com.renvivo.parents.R.string.login_input_pwd), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // A password.
        page.findViewById<android.widget.EditText>(com.renvivo.parents.R.id.text_password).setText("abc123")
        // A different repeat.
        page.findViewById<android.widget.EditText>(com.renvivo.parents.R.id.text_password_again).setText("abc124")
        // Submits.
        ApiLogin.tap(page.findViewById<android.view.View>(com.renvivo.parents.R.id.btn_done))
        // The app's mismatch toast.
        assertEquals(app.getString(com.renvivo.parents.R.string.inconsistent_password_input), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The page stays.
        assertEquals(false, page.isFinishing)
    }
}
