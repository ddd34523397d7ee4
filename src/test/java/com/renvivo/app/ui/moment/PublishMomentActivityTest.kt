package com.renvivo.app.ui.moment

import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.facebook.soloader.SoLoader
import com.hjq.bar.TitleBar
import com.renvivo.app.R
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.app.utils.getMmkvString
import com.renvivo.app.app.utils.putMmkvString
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.common.activity.ImageViewerActivity
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.app.ui.home.parent.campus.ParentCampusFragment
import com.renvivo.app.ui.im.SignIn
import com.renvivo.app.ui.moment.activity.MomentDetailsActivity
import com.renvivo.app.ui.moment.activity.PublishMomentActivity
import com.renvivo.app.ui.moment.activity.QnVideoTrimActivity
import com.luck.picture.lib.PictureSelectorFragment
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/** Publishing a moment from the home tabs: the editor refuses an empty one, hands text and two photos to the publish worker, which uploads and posts them; the campus feed, pulled down, lists it first; it takes a comment and a tap on a photo shows it in the image viewer. */
@RunWith(RobolectricTestRunner::class)
class PublishMomentActivityTest {
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = SignIn.parent()
    }

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun emptyIsRefusedAndTextWithTwoPhotosComesFirstInTheFeedAndTakesAComment() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        SoLoader.setInTestMode() // React Native's native runtime can't load on the JVM: the discover tab's page comes up empty
        ReactNativeFeatureFlagsForTests.setUp()
        val home = ApiLogin.open("app/home") as HomeActivity
        while (StartedActivities.next() != null) Unit
        home.mBind.bnv.selectedItemId = R.id.menuParentCampus
        ApiLogin.click(home.mBind.ivPublish)
        ApiLogin.click(ApiLogin.inWindows(R.id.llMoment))
        var editor: Intent? = null
        ApiLogin.idleUntil { StartedActivities.next().also { editor = it } != null }
        val page = Robolectric.buildActivity(PublishMomentActivity::class.java, editor).setup().get()
        ApiLogin.click(page.findViewById<TitleBar>(R.id.titleBar).rightView)
        assertFalse("a moment with neither text nor media is refused", page.isFinishing)

        page.findViewById<EditText>(R.id.etContent).setText("Planted sunflowers today")
        // photos taken from the picker's camera tile are selected there and join the page's media row
        val picker = page.supportFragmentManager.findFragmentByTag(PictureSelectorFragment.TAG) as PictureSelectorFragment
        val media = page.findViewById<RecyclerView>(R.id.rvHor).adapter as BaseQuickAdapter<*, *>
        for ((i, name) in listOf("sunflowers.jpg", "seeds.jpg").withIndex()) {
            val photo = File(app.filesDir, name).apply {
                outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
            picker.dispatchCameraMediaResult(LocalMedia.generateLocalMedia(app, photo.absolutePath))
            ApiLogin.idleUntil { media.data.size == i + 1 }
        }
        assertEquals(2, media.data.size)
        ApiLogin.click(page.findViewById<TitleBar>(R.id.titleBar).rightView)

        // the worker waits for a connected network: its callback is told of one
        ApiLogin.idleUntil { ApiLogin.online(); page.isFinishing && feed().isNotEmpty() }
        val moment = feed().first()
        assertEquals("Planted sunflowers today", moment.content)
        // the photos were uploaded and the moment names where the server serves them: JPEGs
        assertEquals(2, moment.media!!.size)
        moment.media!!.forEach { assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), java.net.URL(it.url).readBytes().take(2)) }

        // back on the campus tab the parent pulls the feed down and scrolls past its head: the new moment comes first
        val campus = home.supportFragmentManager.fragments.single { it is ParentCampusFragment }.requireView()
        val feed = campus.findViewById<RecyclerView>(R.id.recyclerView)
        fun rows() = ApiLogin.find(feed) { it.id == R.id.mShadowLayout && it.parent == feed && it.isShown }
        fun firstText() = rows().firstOrNull()?.let { ApiLogin.find(it) { v -> v.id == R.id.tvContent }.single() as TextView }?.text.toString()
        campus.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        ApiLogin.idleUntil { feed.scrollToPosition(1); firstText() == "Planted sunflowers today" }
        assertEquals("Planted sunflowers today", firstText())

        // a parent's moment waits for review, its details taking no comment until then: a teacher passes it
        val parentToken = getMmkvString("token")
        runBlocking {
            putMmkvString("token", "")
            val teacher = apiService.tokens(createParams("mobile" to "13800000001", "password" to "123456"))
            putMmkvString("token", teacher.token)
            apiService.choice(teacher.instList.last().instID)
            apiService.momentReview(createParams("momentId" to arrayOf(moment.momentID), "status" to 1))
        }
        putMmkvString("token", parentToken)
        ApiLogin.click(rows().first())
        var open: Intent? = null
        ApiLogin.idleUntil { StartedActivities.next().also { open = it } != null }
        val details = Robolectric.buildActivity(MomentDetailsActivity::class.java, open).setup().get()
        ApiLogin.click(details.findViewById(R.id.tvComment))
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.txtComment).setText("So tall already")
        ApiLogin.tap(dialog.findViewById<TextView>(R.id.comment_send))
        ApiLogin.idleUntil { ApiLogin.find(details.window.decorView) { it is TextView && it.text.toString() == "So tall already" && it.isShown }.isNotEmpty() }
        assertEquals(1L, feed().first().commentCount)

        // a tap on the second photo shows the moment's photos in the image viewer, at the tapped one
        ApiLogin.click(details.getMBind().layoutMultiImage1.ivSecondImage)
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, StartedActivities.next()).setup().get()
        ApiLogin.idleUntil { viewer.findViewById<TitleBar>(R.id.titleBar)?.title == "2/2" }
        assertEquals("2/2", viewer.findViewById<TitleBar>(R.id.titleBar).title.toString())
    }

    @Test
    fun aLongVideoShowsItsFramesOnTheTrimPageAndDoneHandsItBack() {
        // a 24 s video, as the editor opens the trim page for one over 10 s; the JVM's MediaMetadataRetriever reads the
        // facts and frames a test gives it, at the times asked for
        val video = File(ApplicationProvider.getApplicationContext<android.app.Application>().cacheDir, "clip.mp4").apply { writeText("24 s clip") }.path
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "24000")
        for (i in 0 until 10) ShadowMediaMetadataRetriever.addFrame(video, (i * 1.0f / 10 * 24000).toLong() * 1000, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        val trim = ApiLogin.open("app/moment/videoTrim", "videoPath" to video, "trimMaxDuration" to 10) as QnVideoTrimActivity
        val frames = trim.mBind.videoFrameListView.getChildAt(0) as android.view.ViewGroup
        ApiLogin.idleUntil { frames.childCount == 10 }
        assertEquals(10, frames.childCount)

        ApiLogin.click(trim.mBind.tvEnter)
        ApiLogin.idleUntil { trim.isFinishing }
        val result = org.robolectric.Shadows.shadowOf(trim).resultIntent
        assertEquals(listOf("24 s clip", false), listOf(File(result.getStringExtra("videoPath")!!).readText(), result.getBooleanExtra("isTrim", true)))
    }

    private fun feed() = runBlocking { apiService.momentList(createParams()).data }
}
