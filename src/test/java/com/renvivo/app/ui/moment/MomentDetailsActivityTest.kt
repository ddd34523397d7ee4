/*
 * Runs the moment details page against a local API server. The tests log in as different accounts
 * to publish a moment and comment on it, either through the API service or through the page. They
 * then check what the page shows and what the server returns. Each test starts the server fresh,
 * so the moment id always comes from a publishMoment call made in the same test.
 */
package com.renvivo.app.ui.moment

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.ext.navigation
import com.renvivo.app.app.network.apiService
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.moment.activity.MomentDetailsActivity
import com.renvivo.app.ui.moment.activity.MomentVideoPlayActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A moment's details: an empty comment is refused; a parent comments on the teacher's moment and likes it; both lists show the parent; the parent deletes the comment. */
@RunWith(RobolectricTestRunner::class)
class MomentDetailsActivityTest {
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
    }

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun commentAndLikeShowInTheLists() {
        ApiLogin.login("13800000001")
        // The moment is published through the API service under one account, then the other
        // account logs in to view it; the returned id is the route's momentId.
        val id = runBlocking { apiService.publishMoment(createParams("content" to "Sports day", "scope" to 1)).momentId }
        ApiLogin.login("13800000002")
        val page = ApiLogin.open("app/moment/details", "momentId" to id)
        val root = page.window.decorView
        // Only shown text views with exactly this text match, so hidden or recycled views don't
        // count.
        fun shown(text: String) = ApiLogin.find(root) { it is TextView && it.text.toString() == text && it.isShown }
        ApiLogin.idleUntil { shown("Sports day").isNotEmpty() }

        ApiLogin.click(page.findViewById(R.id.tvComment))
        val dialog = ShadowDialog.getLatestDialog()
        // The send button is clicked while the box is still empty.
        ApiLogin.click(dialog.findViewById(R.id.comment_send))
        assertTrue("an empty comment is refused and the box stays open", dialog.isShowing)
        dialog.findViewById<EditText>(R.id.txtComment).setText("Lovely photos")
        ApiLogin.tap(dialog.findViewById<TextView>(R.id.comment_send))
        ApiLogin.idleUntil { shown("Lovely photos").isNotEmpty() }
        // Filtering on the name itself makes this assert that exactly one shown name view holds
        // it.
        assertEquals(listOf("Wang Fang"), ApiLogin.find(root) { it.id == R.id.tvName && it.isShown && (it as TextView).text == "Wang Fang" }.map { (it as TextView).text.toString() })

        ApiLogin.click(page.findViewById(R.id.ivLike))
        ApiLogin.idleUntil { page.findViewById<android.view.View>(R.id.ivLike).isSelected }
        // The like is checked on the server too, not only through the selected icon.
        assertTrue(runBlocking { apiService.getMomentLikes(id!!, "") }.data.any { it.userName == "Wang Fang" })

        // the parent's own comment offers deletion; once confirmed, the server's list no longer holds it
        ApiLogin.click(generateSequence(shown("Lovely photos").first()) { it.parent as? android.view.View }.first { it.parent is androidx.recyclerview.widget.RecyclerView })
        ApiLogin.click(ApiLogin.inWindows(R.id.tvContent))
        ApiLogin.click(ApiLogin.inWindows(R.id.tvPositive))
        ApiLogin.idleUntil { shown("Lovely photos").isEmpty() }
        assertTrue(shown("Lovely photos").isEmpty())
        assertTrue(runBlocking { apiService.getMomentComments(id!!, "") }.data.isEmpty())
    }

    /** The screen turns on a moment's details: the comment still shows, and a tap on it opens a reply to its author. */
    @Test
    fun aCommentTappedAfterTheScreenTurnsOpensAReply() {
        ApiLogin.login("13800000001")
        val id = runBlocking { apiService.publishMoment(createParams("content" to "Sports day", "scope" to 1)).momentId }
        ApiLogin.login("13800000002")
        // The second account adds the comment through the API, then the first logs back in, so the
        // page shows another user's comment.
        runBlocking { apiService.addMomentComment(createParams("momentId" to id, "content" to "Lovely photos")) }
        ApiLogin.login("13800000001")
        ApiLogin.routes("app/moment/details")
        // A plain activity is built so that navigation has one to start from; the intent it
        // records is then built into the details page.
        Robolectric.buildActivity(Activity::class.java).setup()
        navigation("app/moment/details", "momentId" to id)
        var open: Intent? = null
        ApiLogin.idleUntil { StartedActivities.next().also { open = it } != null }
        val page = Robolectric.buildActivity(MomentDetailsActivity::class.java, open).setup()
        fun comment() = ApiLogin.find(page.get().window.decorView) { it is TextView && it.text.toString() == "Lovely photos" && it.isShown }
        ApiLogin.idleUntil { comment().isNotEmpty() }

        // recreate takes the page through a configuration change, as a screen turn does, so the
        // comment must come back in the new instance.
        page.recreate()
        ApiLogin.idleUntil { comment().isNotEmpty() }
        ApiLogin.click(generateSequence(comment().first()) { it.parent as? android.view.View }.first { it.parent is androidx.recyclerview.widget.RecyclerView })
        // The reply box's hint names the comment's author.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.txtComment).hint.contains("Wang Fang"))
    }

    /** A moment's video opens on its own page, whose back closes it. */
    @Test
    fun theVideoPageOpensAndItsBackClosesIt() {
        ApiLogin.login("13800000002")
        val page = ApiLogin.open("app/moment/videoPlay", "videoUrl" to server.baseUrl() + "files/v.mp4") as MomentVideoPlayActivity
        ApiLogin.click(page.mBind.gsyPlayer.backButton)
        assertTrue(page.isFinishing)
    }
}
