package com.renvivo.app.ui.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.facebook.soloader.SoLoader
import com.peldevo.scenemodule.activity.IdiomGameActivity
import com.peldevo.scenemodule.constant.ConfigUtil
import com.renvivo.app.R
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.setEnterHomePage
import com.renvivo.app.app.ext.studentID
import com.renvivo.app.app.network.ApiService
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.MmkvConstant
import com.renvivo.app.app.utils.putMmkvInt
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.ui.my.fragment.parent.ParentMyFragment
import com.renvivo.app.ui.common.activity.CommonWebActivity
import com.renvivo.app.ui.home.parent.campus.ParentCampusFragment
import com.renvivo.app.ui.moment.activity.MomentListActivity
import com.renvivo.app.ui.my.activity.SetupActivity
import com.renvivo.app.ui.my.activity.parent.SwitchBabyActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.renvivo.app.ui.moment.activity.PublishMomentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The parent's home: a release published for the school is offered at its start, the campus tab's feed lists the week's
 * baby star and the parent's own moment (deleted there and on the server), its workbench grid and
 * child open their pages (a parent of two switches there to the other child), the "me" tab its setup and help, and its idiom
 * game once the campus tab synced the game account; the publish menu: a moment opens its editor, a notice needs
 * the right to publish one (a parent has none).
 */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
        ApiLogin.login("13800000002")
    }

    @After
    fun stop() = ApiLogin.stop(server)

    private fun openHome(): HomeActivity {
        SoLoader.setInTestMode() // React Native's native runtime can't load on the JVM: the discover tab's page comes up empty
        ReactNativeFeatureFlagsForTests.setUp()
        val home = ApiLogin.open("app/home") as HomeActivity
        while (StartedActivities.next() != null) Unit
        return home
    }

    /** The page the last tap started, set up. */
    private fun started(): android.app.Activity {
        var intent: Intent? = null
        ApiLogin.idleUntil { StartedActivities.next().also { intent = it } != null }
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<android.app.Activity>, intent).setup().get()
    }

    private fun texts(root: View, id: Int) = ApiLogin.find(root) { it.id == id && it.isShown }.map { (it as TextView).text.toString() }

    @Test
    fun theStartOffersTheReleaseAndTheTabsOpenTheirPages() {
        // a home page an earlier test left open marks the app as in its home, where a 401 of a reply still on its way
        // to the login being switched would log the user out: this run starts before its home
        setEnterHomePage(false)
        ApiLogin.login("13800000001")
        runBlocking { apiService.publishMoment(createParams("content" to "Sports day photos")) }
        ApiLogin.login("13800000002")
        server.publishRelease("""{"settingId": 9, "version": "9.0.0", "type": 1, "androidParentUpdateContent": "Faster photo uploads",
            "androidParentUpdatePackage": "${server.baseUrl()}files/app.apk", "appUpdateScopes": [{"scopeId": 1001}]}""")
        val home = openHome()
        fun prompt() = runCatching { ApiLogin.inWindows<TextView>(R.id.tvContent).text.toString() }.getOrNull()
        ApiLogin.idleUntil { prompt() == "Faster photo uploads" }
        assertEquals("Faster photo uploads", prompt())

        // the campus tab: the parent's modules, the new moment's badge on its module, which opens the class moments
        home.mBind.bnv.selectedItemId = R.id.menuParentCampus
        val root = home.window.decorView
        ApiLogin.idleUntil { // the list lays its header out on a frame
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            home.findViewById<View>(R.id.bvpWorkbench)?.let { texts(it, R.id.tvName).isNotEmpty() } == true }
        val grid = home.findViewById<View>(R.id.bvpWorkbench)
        assertEquals(listOf("Class moments", "Cloud disk", "Class cameras", "Messages"), texts(grid, R.id.tvName))
        assertEquals(listOf("1"), texts(grid, R.id.tvUnreadNumber))
        // a late reply rebinds the grid's pages with new adapters (a tap on a row it took off does nothing): tap the
        // first shown row once it stays the same row for 600 ms
        fun row() = ApiLogin.find(grid) { it is RecyclerView && it.adapter is BaseQuickAdapter<*, *> && it.isShown }
            .firstNotNullOfOrNull { (it as RecyclerView).getChildAt(0)?.takeIf { row -> row.isShown } }
        ApiLogin.idleUntil { val before = row()
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
            before != null && before === row() }
        ApiLogin.tap(row()!!)
        assertEquals(MomentListActivity::class.java, started().javaClass)
        // the child's name opens the parent's children, the current one checked
        ApiLogin.click(ApiLogin.find(root) { it.id == R.id.tvStudentName && it.isShown }.single())
        val babies = started() as SwitchBabyActivity
        ApiLogin.idleUntil { texts(babies.window.decorView, R.id.tvName).isNotEmpty() }
        assertEquals(listOf("Wang Xiaoming"), texts(babies.window.decorView, R.id.tvName))
        assertTrue(babies.findViewById<View>(R.id.ivChecked).isShown)

        // the "me" tab: the parent's name, setup, and the help page on the web
        home.mBind.bnv.selectedItemId = R.id.menuParentMy
        ApiLogin.idleUntil { texts(root, R.id.tvName).contains("Wang Fang") }
        assertTrue(texts(root, R.id.tvName).contains("Wang Fang"))
        ApiLogin.click(ApiLogin.find(root) { it.id == R.id.clSetup && it.isShown }.single())
        assertEquals(SetupActivity::class.java, started().javaClass)
        ApiLogin.click(ApiLogin.find(root) { it.id == R.id.clHelp && it.isShown }.single())
        val web = started() as CommonWebActivity
        val page = ApiLogin.find(web.window.decorView) { it is WebView }.single() as WebView
        assertEquals(ApiService.getWebDomainNameUrl("serviceCenter"), shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun aParentOfTwoSwitchesToTheOtherChildFromTheCampusTab() {
        setEnterHomePage(false) // as above: the login is switched before this run's home
        ApiLogin.login("13800000006") // lands on the last of the parent's children
        val home = openHome()
        home.mBind.bnv.selectedItemId = R.id.menuParentCampus
        val root = home.window.decorView
        fun child() = ApiLogin.find(root) { it.id == R.id.tvStudentName && it.isShown }.single() as TextView
        ApiLogin.idleUntil { child().text == "Xu Tiantian" }
        ApiLogin.click(child())
        val babies = started() as SwitchBabyActivity
        val list = ApiLogin.find(babies.window.decorView) { it is RecyclerView }.single() as RecyclerView
        ApiLogin.idleUntil { list.childCount == 2 }
        assertEquals(listOf("Xu Lele", "Xu Tiantian"), texts(list, R.id.tvName))
        ApiLogin.click(list.getChildAt(0))
        ApiLogin.idleUntil { babies.isFinishing }
        // the home rebuilds its tabs for the chosen child and opens on its first page: back to the campus tab
        home.mBind.bnv.selectedItemId = R.id.menuParentCampus
        ApiLogin.idleUntil { child().text == "Xu Lele" }
        assertEquals("Xu Lele", child().text.toString())
        // the app's next requests carry the child's id, and the server's session holds it
        assertEquals("5002", studentID)
        assertEquals(listOf("5002"), runBlocking { apiService.getRankForWeek() }.filter { it.isSelf == 1 }.map { it.studentID })
    }

    @Test
    fun theMeTabsIdiomEntryOpensTheGameOnceTheCampusTabSyncedTheGameAccount() {
        ConfigUtil.uidMy = 0 // no game account yet, as at a fresh start (another test may have left one)
        val home = openHome()
        home.mBind.bnv.selectedItemId = R.id.menuParentCampus // its ad rules start the game account's sync
        ApiLogin.idleUntil { ConfigUtil.uidMy != 0 }
        home.mBind.bnv.selectedItemId = R.id.menuParentMy
        fun entries() = ApiLogin.find(home.window.decorView) { it.id == R.id.ivItem && it.isShown }
        ApiLogin.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); entries().isNotEmpty() } // laid out on a frame
        ApiLogin.click(entries().single().parent as View)
        val game = started() as IdiomGameActivity
        val url = shadowOf(ApiLogin.find(game.window.decorView) { it is WebView }.single() as WebView).lastLoadedUrl
        val player = String(android.util.Base64.decode(url.substringAfter("?b="), android.util.Base64.URL_SAFE))
        assertTrue(player, player.contains("\"uid\":${ConfigUtil.uidMy},"))
    }

    /** The campus tab asks its interstitial (slot 4) as its ad rules come, once the app was opened before that day. */
    @Test
    fun theCampusTabAsksTheInterstitialAfterTheDaysFirstOpen() {
        putMmkvInt(MmkvConstant.TODAY_OPEN_APP_COUNT, 2)
        val home = openHome()
        home.mBind.bnv.selectedItemId = R.id.menuParentCampus
        fun noFill() = ShadowLog.getLogsForTag("ToponInterstitialLoader-AdUtils").any { "no fill for placement b_interstitial" in it.msg }
        ApiLogin.idleUntil { noFill() }
        assertTrue(noFill())
    }

    @Test
    fun thePublishMenuOpensTheMomentEditor() {
        val home = openHome()
        ApiLogin.click(home.mBind.ivPublish)
        ApiLogin.click(ApiLogin.inWindows(R.id.llMoment))
        var editor: Intent? = null
        ApiLogin.idleUntil { StartedActivities.next().also { editor = it } != null }
        assertEquals(PublishMomentActivity::class.java.name, editor!!.component!!.className)
    }

    @Test
    fun theCampusTabListsTheParentsMomentAndDeletesIt() {
        val id = runBlocking { apiService.publishMoment(createParams("content" to "Our kite flew", "scope" to 1)).momentId }
        val home = openHome()
        home.mBind.bnv.selectedItemId = R.id.menuParentCampus
        val root = home.window.decorView
        fun shown(text: String) = ApiLogin.find(root) { it is TextView && it.text.toString() == text && it.isShown }
        // the header of the feed: the week's baby star, ranked from the points the server keeps
        val feed = home.supportFragmentManager.fragments.filterIsInstance<ParentCampusFragment>().single().requireView()
        val list = feed.findViewById<RecyclerView>(R.id.recyclerView)
        val header = (list.adapter as BaseQuickAdapter<*, *>).headerLayout!!
        ApiLogin.idleUntil { header.findViewById<TextView>(R.id.tvName1).text == "Wang Xiaoming" }
        assertEquals("Wang Xiaoming", header.findViewById<TextView>(R.id.tvName1).text.toString())

        ApiLogin.idleUntil { // the moments come 200 ms after their reply: a scroll asked while only the header is listed is dropped
            list.scrollToPosition(1) // down to the moments below the header
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // the list lays its rows out on a frame
            shown("Our kite flew").isNotEmpty() }

        val row = generateSequence(shown("Our kite flew").first()) { it.parent as? View }.first { it.parent is RecyclerView }
        ApiLogin.click(ApiLogin.find(row) { it.id == R.id.tvDel && it.isShown }.single())
        ApiLogin.click(ApiLogin.inWindows(R.id.tvPositive))
        ApiLogin.idleUntil { shown("Our kite flew").isEmpty() }
        assertEquals(emptyList<View>(), shown("Our kite flew"))
        assertTrue(runBlocking { apiService.momentList(createParams()).data }.none { it.momentID == id })
    }

    /** A link to the parent's "me" page (app/parent/home/my, as a push or banner hands it on) shows the home on its me tab. */
    @Test
    fun theMeLinkShowsTheHomeOnItsMeTab() {
        val home = openHome()
        JumpUtils.jump(home, "app/parent/home/my")
        ApiLogin.idleUntil { home.mBind.bnv.selectedItemId == R.id.menuParentMy }
        assertEquals(R.id.menuParentMy, home.mBind.bnv.selectedItemId)
        assertTrue(home.supportFragmentManager.fragments.filterIsInstance<ParentMyFragment>().single().isVisible)
    }

    /** A link to the message tab from Setup brings the one home back (single task: the system hands it the intent) on that tab. */
    @Test
    fun aTabLinkFromSetupLandsOnThatTabOfTheOneHome() {
        val home = openHome()
        ApiLogin.click(home.mBind.bnv.findViewById(R.id.menuParentMy)) // Setup is on the Me tab
        ApiLogin.click(ApiLogin.find(home.window.decorView) { it.id == R.id.clSetup }.single())
        val setup = started() as SetupActivity
        JumpUtils.jump(setup, "app/parent/home/message")
        var intent: Intent? = null
        ApiLogin.idleUntil { StartedActivities.next().also { intent = it } != null }
        val info = home.packageManager.getActivityInfo(intent!!.component!!, 0)
        assertEquals(HomeActivity::class.java.name to android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK, info.name to info.launchMode)
        ApiLogin.idleUntil { home.mBind.bnv.selectedItemId == R.id.menuParentMessage }
        assertEquals(R.id.menuParentMessage, home.mBind.bnv.selectedItemId)
    }

    /** The campus feed's cards of the child among the moments: the teacher's contact book record, the class's task and week plan. */
    @Test
    fun theCampusTabShowsTheChildsCardsAmongTheMomentsAndRefreshes() {
        val home = openHome()
        home.mBind.bnv.selectedItemId = R.id.menuParentCampus
        val feed = home.supportFragmentManager.fragments.filterIsInstance<ParentCampusFragment>().single().requireView()
        val list = feed.findViewById<RecyclerView>(R.id.recyclerView)
        fun row(text: String) = ApiLogin.find(list) { it is TextView && it.text.toString() == text && it.isShown }.firstOrNull()
            ?.let { v -> generateSequence(v) { it.parent as? View }.first { it.parent is RecyclerView } }
        fun seen(text: String): View? {
            for (i in 0 until list.adapter!!.itemCount) {
                list.scrollToPosition(i)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // the list lays its rows out on a frame
                row(text)?.let { return it }
            }
            return null
        }
        val record = "Xiaoming helped tidy the toys every day."
        ApiLogin.idleUntil { seen(record) != null }
        val card = seen(record)!!
        val day = java.time.LocalDate.parse("2026-12-11").atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond() * 1000
        assertEquals(listOf("Li Hua", com.renvivo.app.app.ext.getTimeSpanByNow(day)), listOf(R.id.tvName, R.id.tvTime).map { card.findViewById<TextView>(it).text.toString() })
        assertTrue(seen("Draw your family") != null && seen("Songs and counting / Garden play\nPicture books / Painting") != null)

        // pulled down: the list comes again from the server, with a moment published since
        runBlocking { apiService.publishMoment(createParams("content" to "Picnic photos", "scope" to 1)) }
        feed.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        ApiLogin.idleUntil { seen("Picnic photos") != null }
        assertTrue(seen("Picnic photos") != null && seen(record) != null)
    }

    /** The feed, loaded once its ad rules came, asks its ad slot (20) as it lists three or more; the stand-in has no fill and the feed stays. */
    @Test
    fun theCampusFeedAsksItsAdSlotAndGoesOn() {
        val home = openHome()
        home.mBind.bnv.selectedItemId = R.id.menuParentCampus
        ApiLogin.idleUntil { com.renvivo.app.app.ad.AdUtils.getAdRuleForPosition(20) != null }
        val feed = home.supportFragmentManager.fragments.filterIsInstance<ParentCampusFragment>().single().requireView()
        feed.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        fun noFill() = ShadowLog.getLogsForTag("ToponFeedLoader-AdUtils").any { "onNativeAdLoadFail mSpaceId: b_campus_feed" in it.msg }
        ApiLogin.idleUntil { noFill() }
        val list = feed.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(noFill())
        assertTrue((list.adapter as BaseQuickAdapter<*, *>).data.size >= 3)
    }
}
