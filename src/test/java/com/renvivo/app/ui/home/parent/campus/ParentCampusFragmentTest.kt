package com.renvivo.app.ui.home.parent.campus

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.facebook.soloader.SoLoader
import com.renvivo.app.R
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.home.HomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The parent's campus tab, from the home tabs: the week's baby star and the parent's own moment from the server; deleting the moment there takes it off the server. */
@RunWith(RobolectricTestRunner::class)
class ParentCampusFragmentTest {
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
        ApiLogin.login("13800000002")
    }

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun listsTheParentsMomentAndDeletesIt() {
        val id = runBlocking { apiService.publishMoment(createParams("content" to "Our kite flew", "scope" to 1)).momentId }
        SoLoader.setInTestMode() // React Native's native runtime can't load on the JVM: the discover tab's page comes up empty
        ReactNativeFeatureFlagsForTests.setUp()
        val home = ApiLogin.open("app/home") as HomeActivity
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
}
