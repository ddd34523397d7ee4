/*
 * Checks the watch statistics pages against watch records the server holds. As the parent, three
 * reports are posted for live 6001; then, as the teacher, the statistics page is opened. The today
 * tab must show 2 watches in total, a watch count of 1 and one "watching" label. On the week tab
 * the student row expands to the parent with 2 watches, and that parent's details list two
 * records. shown and frame advance the main looper a frame at a time, so lists lay out their rows
 * before views are counted.
 */
package com.renvivo.app.ui.lives

import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import com.renvivo.app.R
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.im.findText
import com.renvivo.app.ui.im.tap
import com.renvivo.app.ui.lives.activity.BabyOnLineWatchStatisticsActivity
import com.renvivo.app.ui.lives.activity.BabyOnlineWatchParentDetailsActivity
import com.renvivo.app.ui.lives.fragment.WeekWatchStatisticsFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ApiServer

/** Watch statistics: the teacher's today, week and per-parent pages count the watch records the server holds for the class. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1280dp") // the list rows below the page's header
class BabyOnLineWatchStatisticsActivityTest {
    /**
     * The server from start, which stop hands back.
     */
    private lateinit var server: ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
    }

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun todayWeekAndParentDetailsCountTheStoredWatches() {
        // The parent watched the class camera once and is watching it again, as the live page reports it.
        ApiLogin.login("13800000002")
        runBlocking {
            // The first report has an empty recordId and returns the new record's id. The second
            // sends that id back, and the third starts another record. That makes two records,
            // which matches the two detail rows checked at the end.
            val first = apiService.reportWatchRecords(createParams("recordId" to "", "liveId" to "6001")).recordId
            apiService.reportWatchRecords(createParams("recordId" to first, "liveId" to "6001"))
            apiService.reportWatchRecords(createParams("recordId" to "", "liveId" to "6001"))
        }
        ApiLogin.login("13800000001")
        ApiLogin.routes("app/babyOnline/watchStatisticsParentDetails")

        val page = Robolectric.buildActivity(BabyOnLineWatchStatisticsActivity::class.java).setup().get()
        val root = page.window.decorView
        // The parent's name is expected twice on the today tab, and the test waits until the watch
        // count has text before reading the counts.
        ApiLogin.idleUntil { shown(root, "Wang Fang") == 2 && root.findViewById<TextView>(R.id.tvWatchCount).text.isNotEmpty() }
        assertEquals(page.getString(R.string.title_baby_online_watch_statis), page.titleBar!!.title.toString())
        assertEquals(page.getString(R.string.baby_online_watch_total_count, 2), root.findViewById<TextView>(R.id.tvWatchTotalCount).text.toString())
        assertEquals(page.getString(R.string.baby_online_watch_count, 1), root.findViewById<TextView>(R.id.tvWatchCount).text.toString())
        assertEquals(1, shown(root, page.getString(R.string.baby_online_watching)))

        page.mBind.viewpager.currentItem = 1
        // The week tab's fragment gets its view only after the pager switches to it, so each poll
        // runs a frame first.
        ApiLogin.idleUntil { frame(); page.supportFragmentManager.fragments.any { it is WeekWatchStatisticsFragment && it.view != null } }
        val week = page.supportFragmentManager.fragments.single { it is WeekWatchStatisticsFragment }.requireView()
        ApiLogin.idleUntil { shown(week, "Wang Xiaoming") == 1 }
        // Tapping the student's layout expands it to show the parent who watched.
        week.findViewById<View>(R.id.layout).tap()
        ApiLogin.idleUntil { shown(week, "Wang Fang") == 1 }
        assertEquals(1, shown(week, page.getString(R.string.baby_online_statis_watch_count, 2)))

        var row = week.findText("Wang Fang")!! as View
        // Climbs to the list row so that the tap reaches the row's click handler.
        while (row.parent !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        row.tap()
        // Builds the details page from the intent that the row tap started.
        val details = Robolectric.buildActivity(BabyOnlineWatchParentDetailsActivity::class.java, StartedActivities.next()).setup().get()
        ApiLogin.idleUntil { frame(); ApiLogin.find(details.window.decorView) { it.id == R.id.tv1 && it.isShown }.size == 2 }
        assertEquals(2, ApiLogin.find(details.window.decorView) { it.id == R.id.tv1 && it.isShown }.size)
    }

    /** The shown text views that read [text], after a frame (the lists lay out their rows on one). */
    private fun shown(root: View, text: String): Int {
        frame()
        return ApiLogin.find(root) { it is TextView && it.isShown && it.text.toString() == text }.size
    }

    /**
     * Advances the main looper's clock by 20 ms and runs whatever falls due.
     */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
}
