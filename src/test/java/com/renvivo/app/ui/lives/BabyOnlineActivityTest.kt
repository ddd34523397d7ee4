package com.renvivo.app.ui.lives

import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.im.SignIn
import com.renvivo.app.ui.im.findText
import com.renvivo.app.ui.im.tap
import com.renvivo.app.ui.lives.activity.BabyOnlineActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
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
    fun stop() = ApiLogin.stop(server)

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

    @Test
    fun theClassCameraListsAndATapPlaysIt() {
        openServiceForTheParent()
        val page = Robolectric.buildActivity(BabyOnlineActivity::class.java).setup().get()
        SignIn.idleUntil { page.window.decorView.findText("Sprout Class camera") != null }

        var card: android.view.View = page.window.decorView.findText("Sprout Class camera")!!
        while (card.parent !is androidx.recyclerview.widget.RecyclerView) card = card.parent as android.view.View
        card.tap()
        SignIn.idleUntil { page.mBind.player.currentPlayer.currentState == GSYVideoView.CURRENT_STATE_PLAYING }
        assertEquals("6001", page.mViewModel.currentCamera?.liveID)
    }

    @Test
    fun withoutTheServiceNoCameraLoads() {
        val page = Robolectric.buildActivity(BabyOnlineActivity::class.java).setup().get()
        SignIn.idleUntil { page.mViewModel.mParentStatus.value != null }

        assertFalse(page.mViewModel.mParentStatus.value!!.isOpened)
        assertNull(page.mViewModel.mCameras.value)
    }
}

