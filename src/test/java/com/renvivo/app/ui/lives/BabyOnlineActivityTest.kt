package com.renvivo.app.ui.lives

import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.im.SignIn
import com.renvivo.app.ui.im.findText
import com.renvivo.app.ui.im.tap
import android.os.Looper
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.utils.TimeAsyncManager
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer
import com.renvivo.app.ui.lives.activity.BabyOnlineActivity
import com.renvivo.app.ui.lives.activity.BabyOnlineFullScreenPlayActivity
import com.renvivo.app.ui.lives.activity.CheckCameraOpeningHoursActivity
import com.renvivo.app.R
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.app.ui.im.find
import com.renvivo.app.ui.lives.vm.BabyOnlineViewModel
import com.renvivo.app.data.model.bean.lives.MonitorCamera
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.facebook.soloader.SoLoader
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.ApiServer

/** Class cameras (Sunshine Baby): the parent's camera list comes from the server once the school opened the service for them. */
@RunWith(RobolectricTestRunner::class)
class BabyOnlineActivityTest {
    private lateinit var server: ApiServer

    @Before
    fun signIn() {
        server = SignIn.parent()
    }

    @After
    fun stop() {
        ApiLogin.stop(server)
        ReflectionHelpers.setStaticField(TimeAsyncManager::class.java, "elapsedRealtimeDiff", null)
        BabyOnlineViewModel.recordId = ""
    }

    /** The class teacher opens the camera service for the seed parent, as the teacher app's open page sends it. */
    private fun openServiceForTheParent() {
        val http = OkHttpClient()
        fun call(method: String, path: String, token: String?, body: String?): JSONObject {
            val request = Request.Builder().url(server.baseUrl() + path.removePrefix("/"))
                .method(method, body?.toRequestBody("application/json".toMediaType()))
            token?.let { request.header("Authorization", it) }
            http.newCall(request.build()).execute().use { return JSONObject(it.body!!.string().ifEmpty { "{}" }) }
        }
        val token = call("POST", "/v1/auth/tokens", null, """{"mobile":"13800000001","password":"123456"}""").getString("token")
        call("GET", "/v1/auth/institutions/1001/choice", token, null)
        call("POST", "/v1/base/order/video/open", token, """{"list":[{"parentId":"4001","studentId":"5001"}],"packageDuration":1,"packageType":1}""")
    }

    /** The live page [open] brings up once the service is open, with the class camera tapped and playing. */
    private fun playTheClassCamera(open: () -> BabyOnlineActivity = { Robolectric.buildActivity(BabyOnlineActivity::class.java).setup().get() }): BabyOnlineActivity {
        openServiceForTheParent()
        val page = open()
        SignIn.idleUntil { page.window.decorView.findText("Sprout Class camera") != null }

        var card: android.view.View = page.window.decorView.findText("Sprout Class camera")!!
        while (card.parent !is androidx.recyclerview.widget.RecyclerView) card = card.parent as android.view.View
        assertTrue("the card lies on the screen", card.getGlobalVisibleRect(android.graphics.Rect()))
        card.tap()
        SignIn.idleUntil { page.mBind.player.currentPlayer.currentState == GSYVideoView.CURRENT_STATE_PLAYING }
        return page
    }

    @Test
    fun theClassCameraListsAndATapPlaysIt() {
        assertEquals("6001", playTheClassCamera().mViewModel.currentCamera?.liveID)
    }

    /** A parent's way in: the campus tab's camera module (the server's parent modules) opens the live page, which reports the watch and goes full screen. */
    @Test
    fun theCampusTabsCameraModuleOpensTheLivePageAndItsFullScreen() {
        SoLoader.setInTestMode() // the home page's discover tab: React Native can't load on the JVM
        ReactNativeFeatureFlagsForTests.setUp()
        ApiLogin.routes("app/babyOnline/videoPlayFullScreen")
        val live = playTheClassCamera {
            val home = ApiLogin.open("app/home") as HomeActivity
            while (StartedActivities.next() != null) Unit
            home.mBind.bnv.findViewById<android.view.View>(R.id.menuParentCampus).tap()
            SignIn.idleUntil { home.window.decorView.findText("Class cameras") != null }
            var cell: android.view.View = home.window.decorView.findText("Class cameras")!!
            while (cell.parent !is androidx.recyclerview.widget.RecyclerView) cell = cell.parent as android.view.View
            cell.tap()
            Robolectric.buildActivity(BabyOnlineActivity::class.java, StartedActivities.next()).setup().get()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)) // the page's heartbeat reports the watch
        SignIn.idleUntil { BabyOnlineViewModel.recordId.isNotEmpty() }
        live.mBind.player.ivFullScreen.tap()
        assertEquals(BabyOnlineFullScreenPlayActivity::class.java.name, StartedActivities.next()!!.component!!.className)
    }

    /**
     * The player's full-screen switch opens the landscape page on the same camera, which plays it within the
     * camera's opening hours (a Wednesday morning on the app's server clock) and reports the watch every 15 s.
     */
    @Test
    fun theFullScreenSwitchPlaysTheCameraAndItsWatchIsRecorded() {
        ApiLogin.routes("app/babyOnline/videoPlayFullScreen")
        val live = playTheClassCamera()
        TimeAsyncManager.asyncTimeMillis(LocalDateTime.of(2026, 12, 16, 10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
        live.mBind.player.ivFullScreen.tap()
        val intent = StartedActivities.next()!!
        assertEquals(BabyOnlineFullScreenPlayActivity::class.java.name, intent.component!!.className)

        val full = Robolectric.buildActivity(BabyOnlineFullScreenPlayActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the pager lays out and resumes its page
        val player = ApiLogin.find(full.window.decorView) { it is BabyOnlineVideoPlayer }.single() as BabyOnlineVideoPlayer
        SignIn.idleUntil { player.currentPlayer.currentState == GSYVideoView.CURRENT_STATE_PLAYING }
        assertEquals("6001", full.currentCamera?.liveID)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        SignIn.idleUntil { BabyOnlineViewModel.recordId.isNotEmpty() }
    }

    @Test
    fun aCardsOpeningHoursShowTheCamerasWeekdaySlots() {
        openServiceForTheParent()
        ApiLogin.routes("app/babyOnline/checkCameraTimes")
        val page = Robolectric.buildActivity(BabyOnlineActivity::class.java).setup().get()
        SignIn.idleUntil { page.window.decorView.findText("Sprout Class camera") != null }
        page.window.decorView.find { it.id == R.id.tvOpeningHours }!!.tap()

        val hours = Robolectric.buildActivity(CheckCameraOpeningHoursActivity::class.java, StartedActivities.next()).setup().get()
        assertEquals(5, Regex("08:00~17:00").findAll(hours.mBind.tvTimes.text).count())
    }

    /** A camera that comes online is still the camera a set of cameras holds: equal cameras hash alike. */
    @Test
    fun aCameraThatComesOnlineIsStillFoundInASet() {
        val camera = MonitorCamera(cameraID = "7001", cameraName = "Sprout Class camera", liveID = "6001", liveMode = 1, online = false,
            platform = 1, rtmpURL = null, snapshotURL = null, watchNum = 0, ysSerialNo = null, ysChannel = null)
        val cameras = hashSetOf(camera)
        camera.online = true

        assertTrue(camera in cameras)
    }

    @Test
    fun withoutTheServiceNoCameraLoads() {
        val page = Robolectric.buildActivity(BabyOnlineActivity::class.java).setup().get()
        SignIn.idleUntil { page.mViewModel.mParentStatus.value != null }

        assertFalse(page.mViewModel.mParentStatus.value!!.isOpened)
        assertNull(page.mViewModel.mCameras.value)
    }
}

