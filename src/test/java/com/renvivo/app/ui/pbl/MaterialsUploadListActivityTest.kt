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
import com.renvivo.app.app.react.ShadowNativeMaps
import com.renvivo.app.data.model.bean.pbl.PblFileState
import com.renvivo.app.ui.pbl.activity.AddMaterialsActivity
import com.facebook.soloader.SoLoader
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout
import com.luck.picture.lib.PictureSelectorFragment
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Project-based learning: a photo and a video the school's web page hands over are uploaded by the upload worker (the video compressed, the photo as it is), saved as observation media, and listed done in the materials list its title bar opens. */
@RunWith(RobolectricTestRunner::class)
class MaterialsUploadListActivityTest {
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
    }

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun aPhotoAndAVideoFromTheWebPageAreUploadedAndListedDone() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        ApiLogin.login("13800000001")
        ApiLogin.routes("app/home/commonWeb")
        Robolectric.buildActivity(Activity::class.java).setup()
        JumpUtils.jump("https://h5.school-app.example/pbl/observe?isShowPblTaskMenu=1")
        val web = Robolectric.buildActivity(CommonWebActivity::class.java, started()).setup().get()

        // the page hands over a photo and a video taken on the walk (from the gallery), with their project and caption
        val bytes = ByteArray(4096) { (it % 251).toByte() }
        val gallery = File(android.os.Environment.getExternalStorageDirectory(), android.os.Environment.DIRECTORY_DCIM).apply { mkdirs() }
        val video = File(gallery, "walk.mp4").apply { writeBytes(bytes) }
        val photo = File(gallery, "leaf.jpg").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val photoBytes = photo.readBytes()
        val webView = shadowOf(ApiLogin.find(web.window.decorView) { it is WebView }.single() as WebView)
        val bridge = webView.getJavascriptInterface("android") as AndroidInterface
        // a file of the app's own data that it names is neither uploaded nor deleted
        val own = File(app.filesDir, "notes.db").apply { writeBytes(bytes) }
        bridge.uploadFile("pbl", own.path, true)
        ApiLogin.idleUntil { webView.lastEvaluatedJavascript?.contains("uploadFile") == true }
        assertTrue(webView.lastEvaluatedJavascript.contains("""{\"uploadFile\":{\"result\":\"fail\"""") && own.exists())
        bridge.observeAddMedia("""{"medias": [{"filePath": "${photo.absolutePath}", "fileName": "leaf.jpg", "fileSize": ${photoBytes.size}, "type": 1},
            {"filePath": "${own.absolutePath}", "fileName": "notes.db", "fileSize": ${bytes.size}, "type": 2},
            {"filePath": "${video.absolutePath}", "fileName": "walk.mp4", "fileSize": ${bytes.size}, "type": 2}],
            "dataExtra": {"projectId": "p1", "deptId": "2001"}, "mediasExtra": {"caption": "Autumn walk"}}""")

        ApiLogin.click(web.findViewById(R.id.ivMenuSecond))
        val list = Robolectric.buildActivity(MaterialsUploadListActivity::class.java, started()).setup().get()
        fun status() = ApiLogin.find(list.window.decorView) { it.id == R.id.tvStatus && it.isShown }.firstOrNull()?.let { (it as TextView).text.toString() }
        ApiLogin.idleUntil { status() == "已完成" } // done
        assertEquals("已完成", status())

        // the uploaded photo and video are served with the same bytes
        val files = PblUploadFileWorker.findAllUploadTask().uploadList.values.single().uploadFiles
        assertEquals(listOf("leaf.jpg", "walk.mp4"), files.map { it.fileName })
        assertArrayEquals(photoBytes, java.net.URL(files[0].url).readBytes())
        assertArrayEquals(bytes, java.net.URL(files[1].url).readBytes())
    }

    /** The add page: a class chosen on the two-level grade and class picker, two videos from the picker and a caption are saved as one task. */
    @Test
    @Config(shadows = [ShadowNativeMaps.ReadableMapShadow::class, ShadowNativeMaps.WritableMapShadow::class,
        ShadowNativeMaps.ReadableArrayShadow::class, ShadowNativeMaps.WritableArrayShadow::class])
    fun twoVideosOfAClassChosenOnThePickerAreSaved() {
        SoLoader.setInTestMode() // the picker's result also builds React Native's array (see ShadowNativeMaps)
        ApiLogin.login("13800000001")
        val page = ApiLogin.open("app/pbl/addMaterials") as AddMaterialsActivity
        val bind = page.mBind
        ApiLogin.idleUntil { page.mViewModel.mClassResponse.value != null }
        ApiLogin.click(bind.stvClass)
        val classes = ApiLogin.inWindows<LinkageWheelLayout>(R.id.optionLayout).secondWheelView
        ApiLogin.tapRow(classes, 0)
        ApiLogin.click(ApiLogin.inWindows(R.id.tvOk))
        assertEquals("Junior Grade/Sprout Class", bind.stvClass.text.toString())

        ReflectionHelpers.setStaticField(DoubleUtils::class.java, "lastClickTime", 0L) // the picker's static tap filter outlives tests
        ApiLogin.click(bind.sllAddMaterials)
        val selector = Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java, started()).setup().get()
        val picker = selector.supportFragmentManager.findFragmentByTag(PictureSelectorFragment.TAG) as PictureSelectorFragment
        for (name in listOf("planting.mp4", "watering.mp4")) {
            val video = File(page.filesDir, name).apply { writeBytes(ByteArray(2048) { it.toByte() }) }
            picker.dispatchCameraMediaResult(LocalMedia.generateLocalMedia(page, video.absolutePath))
        }
        ApiLogin.tap(selector.findViewById<android.view.View>(com.luck.picture.lib.R.id.ps_complete_select))
        bind.setCaption.setText("Beans in the garden")
        ApiLogin.idleUntil { bind.rvFile.adapter!!.itemCount == 2 && bind.tvSave.isEnabled }
        ApiLogin.click(bind.tvSave)

        // the worker uploads both and saves them as the class's media
        val task = { PblUploadFileWorker.findAllUploadTask().uploadList.values.singleOrNull() }
        ApiLogin.idleUntil { task()?.state == PblFileState.SUCCESS }
        assertEquals(PblFileState.SUCCESS, task()!!.state)
        assertEquals(listOf("planting.mp4", "watering.mp4"), task()!!.uploadFiles.map { it.fileName })
        assertEquals("2001", org.json.JSONObject(task()!!.dataExtra).getString("deptId"))
    }

    private fun started(): android.content.Intent? {
        var intent: android.content.Intent? = null
        ApiLogin.idleUntil { intent = intent ?: StartedActivities.next(); intent != null }
        return intent
    }
}
