/*
 * Opens fragments that no screen hosts, each through its newInstance in a bare FragmentActivity,
 * against a stub API server that ApiLogin starts before each test and stops after it. The test
 * sets up the server's state first by sending controllers under a teacher's or a parent's login,
 * then opens a fragment and waits with ApiLogin.idleUntil until its views show that state.
 * RenvivoAppction.isParentApp is set back to true before the parent part and again in the after
 * hook, so the next test starts as the parent app even if this one stops part way.
 */
package com.renvivo.parents.fragments

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.ui.ApiLogin
import com.renvivo.parents.activity.rowsShown
import com.renvivo.parents.R
import com.renvivo.parents.RenvivoAppction
import com.renvivo.parents.activity.answer
import com.renvivo.parents.activity.networkUp
import com.renvivo.parents.activity.parentLogin
import com.renvivo.parents.activity.send
import com.renvivo.parents.activity.teacherLogin
import com.renvivo.parents.adpater.DiscoverPostRecyclerAdapter
import com.renvivo.parents.controller.GetPostByIdController
import com.renvivo.parents.controller.NewSetCheckStateController
import com.renvivo.parents.controller.PreviewNewNoticeController
import com.renvivo.parents.controller.PublishNewNoticeController
import com.renvivo.parents.controller.PublishPostController
import com.renvivo.parents.data.NotifyDataItem
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/** The fragments nothing in the tree hosts, each opened through its own newInstance in a plain page under the login it is for. */
@RunWith(RobolectricTestRunner::class)
class UnhostedFragmentsTest {
    /**
     * Returned by ApiLogin.start and handed back to ApiLogin.stop.
     */
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
    }

    @After
    fun stop() {
        // This runs before the server stops, even when the test failed before reaching the reset
        // in the test itself.
        RenvivoAppction.isParentApp = true
        ApiLogin.stop(server)
    }

    /**
     * Every fragment gets its own fresh host, so the fragments share no activity state.
     */
    private fun <T : Fragment> open(fragment: T): T = fragment.also {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        networkUp(host)
        // commitNow, not commit, so the fragment's view already exists when open returns and
        // requireView works.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    @Test
    fun eachFragmentOpensAndShowsTheServersData() {
        // Zhou Min, who leads none, publishes two notices for review; the leader blocks the second
        val zhou = teacherLogin("13800000004")
        // The preview's answer is a JSON array, and the id of its first item is passed on to the
        // publish call, so ids holds the two notices in title order.
        val ids = listOf("Fire drill", "Bake sale").map { title ->
            assertEquals(0, send(zhou, PreviewNewNoticeController(), JSONObject().put("title", title).put("content", "<p>On Friday</p>")))
            JSONArray(answer).getJSONObject(0).getString("id").also { assertEquals(0, send(zhou, PublishNewNoticeController(), 1, it, it)) }
        }
        val leader = teacherLogin()
        // The anonymous subclass swaps whatever request code it is given for 997 before calling
        // the base contentRequest; ids[1] is the "Bake sale" notice.
        assertEquals(0, send(leader, object : NewSetCheckStateController() {
            override fun contentRequest(requestCode: Int, vararg params: Any?) = super.contentRequest(997, *params) }, ids[1]))

        // the director's notice tab counts the one still waiting
        val notices = open(NewNoticeFragment.newInstance())
        val review = notices.requireView().findViewById<TextView>(R.id.tv_new_notice_review)
        // The count is 1 because only "Fire drill" is still waiting once "Bake sale" is blocked.
        val counted = leader.getString(R.string.oc_new_notice_review_count, 1)
        // The wait can end without a match; the assertion on the next line then reports the text
        // actually shown.
        ApiLogin.idleUntil { review.text.toString() == counted }
        assertEquals(counted, review.text.toString())
        // the blocked notices list the blocked one, once shown as its pager shows a page
        val blockedPage = open(NoticeBlockedFragment.newInstance(0)).apply { @Suppress("DEPRECATION") userVisibleHint = true }
        val blocked = blockedPage.requireView().findViewById<android.widget.ListView>(R.id.notify_list)
        // The adapter counts the header and footer rows too, so more rows than those means at
        // least one notice has arrived.
        ApiLogin.idleUntil { blocked.adapter.count > blocked.headerViewsCount + blocked.footerViewsCount }
        assertEquals("Bake sale", (blocked.adapter.getItem(blocked.headerViewsCount) as NotifyDataItem).title)
        // a long press deletes it, once confirmed
        blockedPage.onItemLongClick(blocked, null, blocked.headerViewsCount, 0)
        ApiLogin.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_ok))
        // Once the delete goes through, only the header and footer rows are left.
        ApiLogin.idleUntil { blocked.adapter.count == blocked.headerViewsCount + blocked.footerViewsCount }
        assertEquals(blocked.headerViewsCount + blocked.footerViewsCount, blocked.adapter.count)
        // the music page and the class's temperature list ask for nothing: they open empty
        val music = open(SelectMusicVpFragment.newInstance(1)).requireView().findViewById<android.widget.ListView>(R.id.lv)
        assertEquals(0, rowsShown(music))
        val temperatures = open(StudentListTemperatureFragment.newInstance()).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(0, temperatures.adapter!!.itemCount)
        // Reset before the parent logs in below.
        RenvivoAppction.isParentApp = true

        // the parents' hot posts: the one read more first, though the other is newer
        val parent = parentLogin()
        // Each post's id is read from the postid of the first item in the publish answer.
        val posted = listOf("Naps", "Snacks").map { title ->
            assertEquals(0, send(parent, PublishPostController(), "9201", title, JSONArray().put(JSONObject().put("text", "$title?"))))
            JSONArray(answer).getJSONObject(0).getString("postid")
        }
        // Reading "Naps" once is what puts it ahead of the newer "Snacks".
        assertEquals(0, send(parent, GetPostByIdController(), posted[0]))
        val hot = open(DiscoverHotChatFragment.newInstance())
        // The adapter sits in a private field, so it is read by reflection.
        val adapter = ReflectionHelpers.getField<DiscoverPostRecyclerAdapter>(hot, "adapter")
        ApiLogin.idleUntil { adapter.itemCount == 2 }
        assertEquals(listOf("Naps", "Snacks"), adapter.allItem.map { it.title })
    }
}
