package com.renvivo.app.ui.pbl

import android.app.Activity
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.renvivo.app.R
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.common.AndroidInterface
import com.renvivo.app.app.utils.JumpUtils
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.common.activity.CommonWebActivity
import com.renvivo.app.ui.pbl.activity.MaterialsUploadListActivity
import com.renvivo.app.ui.pbl.worker.PblUploadFileWorker
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Project-based learning: a video the school's web page hands over is uploaded by the upload worker, saved as observation media, and listed done in the materials list its title bar opens. */
@RunWith(RobolectricTestRunner::class)
class MaterialsUploadListActivityTest {
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        ApiLogin.startWorkManager()
        server = ApiLogin.start()
    }

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun aVideoFromTheWebPageIsUploadedAndListedDone() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        ApiLogin.login("13800000001")
        ApiLogin.routes("app/home/commonWeb")
        Robolectric.buildActivity(Activity::class.java).setup()
        JumpUtils.jump("https://h5.school-app.example/pbl/observe?isShowPblTaskMenu=1")
        val web = Robolectric.buildActivity(CommonWebActivity::class.java, started()).setup().get()

        // the page hands over a video taken on the walk, with its project and caption
        val bytes = ByteArray(4096) { (it % 251).toByte() }
        val video = File(app.filesDir, "walk.mp4").apply { writeBytes(bytes) }
        val bridge = shadowOf(ApiLogin.find(web.window.decorView) { it is WebView }.single() as WebView).getJavascriptInterface("android") as AndroidInterface
        bridge.observeAddMedia("""{"medias": [{"filePath": "${video.absolutePath}", "fileName": "walk.mp4", "fileSize": ${bytes.size}, "type": 2}],
            "dataExtra": {"projectId": "p1", "deptId": "2001"}, "mediasExtra": {"caption": "Autumn walk"}}""")

        ApiLogin.click(web.findViewById(R.id.ivMenuSecond))
        val list = Robolectric.buildActivity(MaterialsUploadListActivity::class.java, started()).setup().get()
        fun status() = ApiLogin.find(list.window.decorView) { it.id == R.id.tvStatus && it.isShown }.firstOrNull()?.let { (it as TextView).text.toString() }
        ApiLogin.idleUntil { status() == "已完成" } // done
        assertEquals("已完成", status())

        // the uploaded video is served with the same bytes
        val file = PblUploadFileWorker.findAllUploadTask().uploadList.values.single().uploadFiles.single()
        assertArrayEquals(bytes, java.net.URL(file.url).readBytes())
    }

    private fun started(): android.content.Intent? {
        var intent: android.content.Intent? = null
        ApiLogin.idleUntil { intent = intent ?: StartedActivities.next(); intent != null }
        return intent
    }
}
