package com.renvivo.app.ui.discover

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.renvivo.app.R
import com.renvivo.app.app.weight.player.CustomizeShortVideoGSYVideoPlayer
import com.renvivo.app.ui.ApiLogin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A discover video's page: it opens with the content the server holds, and a like is counted there. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayDetailActivityTest {
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
    }

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun opensWithTheContentAndCountsALike() {
        ApiLogin.login("13800000002")
        val page = ApiLogin.open("app/discover/videoPlayerDetail", "contentId" to "8001")
        fun shown(id: Int) = ApiLogin.find(page.window.decorView) { it.id == id && it.isShown }.map { (it as TextView).text.toString() }
        ApiLogin.idleUntil { shown(R.id.tvName).isNotEmpty() }
        assertEquals("@Li Hua", shown(R.id.tvName).first())

        ApiLogin.click(ApiLogin.find(page.window.decorView) { it.id == R.id.tvLike && it.isShown }.first())
        ApiLogin.idleUntil { shown(R.id.tvLike).first() == "1" }
        assertEquals("1", shown(R.id.tvLike).first())
    }

    /** Pulled down, the page lists the school's other videos again in place of the ones it had, each once. */
    @Test
    fun aPullDownListsTheOtherVideosOnce() {
        ApiLogin.login("13800000002")
        val page = ApiLogin.open("app/discover/videoPlayerDetail", "contentId" to "8001")
        fun items() = (page.findViewById<RecyclerView>(R.id.recycler).adapter as BaseQuickAdapter<*, *>).data.size
        ApiLogin.idleUntil { items() > 1 }
        val before = items()
        val refresh = page.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        ApiLogin.idleUntil { !refresh.isRefreshing }
        assertEquals(before, items())
    }

    /** The fullscreen button (in the bar that a clip over 20 s shows; the stand-in decodes no length) lays a fullscreen copy of the player over the page. */
    @Test
    fun theFullscreenButtonOpensTheFullscreenPlayer() {
        ApiLogin.login("13800000002")
        val page = ApiLogin.open("app/discover/videoPlayerDetail", "contentId" to "8001")
        fun players() = ApiLogin.find(page.window.decorView) { it is CustomizeShortVideoGSYVideoPlayer }.map { it as CustomizeShortVideoGSYVideoPlayer }
        ApiLogin.idleUntil { players().isNotEmpty() }
        players().first().fullscreenButton.performClick()
        ApiLogin.idleUntil { players().any { it.isIfCurrentIsFullscreen } }
        assertTrue(players().any { it.isIfCurrentIsFullscreen })
    }
}
