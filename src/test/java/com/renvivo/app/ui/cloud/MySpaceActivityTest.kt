/*
 * Exercises the cloud pages under Robolectric against an API server that is started before each
 * test and stopped after it, so no test sees another's data. Each test logs in, seeds folders or
 * files through apiService inside runBlocking, and then opens a page by its route with
 * ApiLogin.open. Lists and images arrive asynchronously, so every check first waits with
 * idleUntil. Views are found by id and visibility, both in the page and in its popup windows
 * through inWindows. Some results are read back from the server after the UI has acted.
 */
package com.renvivo.app.ui.cloud

import android.content.pm.PackageManager
import android.graphics.RectF
import android.os.SystemClock
import android.provider.Settings
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvivo.app.R
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.data.model.bean.cloud.AddFolderRequest
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.cloud.activity.CloudVideoPlayActivity
import kotlinx.coroutines.runBlocking
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** My space on the school cloud: a folder lists the files the server holds in it, and a folder made with the add menu shows up in it; the school library's files stand below its title, About and Transfers; a picture zooms from its fitted size. */
@RunWith(RobolectricTestRunner::class)
class MySpaceActivityTest {
    /**
     * Assigned in start and handed back to ApiLogin.stop in stop; the video and picture tests
     * build file URLs from its baseUrl.
     */
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
    }

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun folderListsItsFilesAndTakesANewFolder() {
        ApiLogin.login("13800000002")
        val folder = runBlocking {
            // The new folder's sourceID becomes the upload's parentId, so the file lands inside
            // it; the !! fails the test if the response carries no source.
            val id = apiService.addCloudFolder(createParams(AddFolderRequest(name = "Lesson plans", parentID = "0", type = "1"))).source!!.sourceID
            apiService.uploadCloudFile(createParams("key" to "cloud/plan.pdf", "name" to "plan.pdf", "originName" to "plan.pdf", "ext" to "pdf", "parentId" to id, "type" to 1, "size" to 12))
            id
        }
        val page = ApiLogin.open("app/cloud/preparation", "parentId" to folder, "title" to "Lesson plans")
        // Only rows whose name view is shown count, so hidden or recycled views don't add entries.
        fun names() = ApiLogin.find(page.window.decorView) { it.id == R.id.tvName && it.isShown }.map { (it as TextView).text.toString() }
        ApiLogin.idleUntil { names().isNotEmpty() }
        // The list is read only after it is non-empty, so this compares the server's contents, not
        // a half-loaded list.
        assertEquals(listOf("plan.pdf"), names())

        ApiLogin.click(page.findViewById(R.id.ivAdd))
        ApiLogin.click(ApiLogin.inWindows(R.id.ivAddFolder))
        ApiLogin.inWindows<EditText>(R.id.etContent).setText("Week 1")
        ApiLogin.click(ApiLogin.inWindows(R.id.tvOk))
        // Waiting for two names shows that the folder reached the list alongside the earlier file.
        ApiLogin.idleUntil { names().size == 2 }
        // The new folder is listed before the file that was already there.
        assertEquals(listOf("Week 1", "plan.pdf"), names())
    }

    @Test
    fun schoolLibraryFilesStandBelowTheTitleAboutAndTransfers() {
        ApiLogin.login("13800000001")
        runBlocking {
            apiService.uploadCloudFile(createParams("key" to "cloud/rules.pdf", "name" to "rules.pdf", "originName" to "rules.pdf", "ext" to "pdf", "parentId" to "0", "type" to 2, "size" to 12))
        }
        val page = ApiLogin.open("app/cloud/schoolDatabase")
        fun rows() = ApiLogin.find(page.window.decorView) { it.id == R.id.tvName && it.isShown }
        ApiLogin.idleUntil { rows().isNotEmpty() }
        assertEquals(listOf("rules.pdf"), rows().map { (it as TextView).text.toString() })

        // Index 1 of the location array is the view's top edge in screen pixels.
        fun top(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }[1]
        val transfers = page.findViewById<View>(R.id.ivTransportList) // under About, under the title bar
        // The row's top must be at or below the bottom edge of the Transfers icon, so the list
        // doesn't overlap the header.
        assertTrue(top(rows().single()) >= top(transfers) + transfers.height)
    }

    /** A school library folder made with Who can see it keeps the teacher picked in its popup. */
    @Test
    fun aSchoolLibraryFolderKeepsWhoCanSeeIt() {
        ApiLogin.login("13800000001")
        val page = ApiLogin.open("app/cloud/schoolDatabase")
        ApiLogin.click(page.findViewById(R.id.ivAdd))
        ApiLogin.click(ApiLogin.inWindows(R.id.ivAddFolder))
        // runCatching turns the lookup's failure into false, so the loop keeps idling until the
        // visibility entry exists.
        ApiLogin.idleUntil { runCatching { ApiLogin.inWindows<View>(R.id.tvVisible) }.isSuccess } // after the staff tree comes
        ApiLogin.inWindows<EditText>(R.id.etContent).setText("Staff only")
        ApiLogin.click(ApiLogin.inWindows(R.id.tvVisible))
        val staff = ApiLogin.inWindows<RecyclerView>(R.id.recyclerView)
        // The second row of the staff list must be the expected teacher before it is tapped.
        assertEquals("Zhou Min", (ApiLogin.row(staff, 1).findViewById<TextView>(R.id.tvName)).text.toString())
        ApiLogin.tap(ApiLogin.row(staff, 1))
        ApiLogin.click(ApiLogin.inWindows(R.id.tvOk)) // Who can see this folder
        ApiLogin.click(ApiLogin.inWindows(R.id.tvOk)) // New folder
        fun names() = ApiLogin.find(page.window.decorView) { it.id == R.id.tvName && it.isShown }.map { (it as TextView).text.toString() }
        ApiLogin.idleUntil { names().isNotEmpty() }
        assertEquals(listOf("Staff only"), names())
        // single fails if the school library's root holds anything besides the folder this test
        // made.
        val folder = runBlocking { apiService.getCloudSources(2, "0", null) }.data.single().sourceID
        // The folder's authorizer list on the server must name exactly the picked teacher.
        assertEquals(listOf("Zhou Min"), runBlocking { apiService.getCloudFolderInfo(folder) }.authorizer.map { it.name })
    }

    /** A cloud video opens on its player page, whose back closes it. */
    @Test
    fun aVideoOpensOnItsPlayerPage() {
        ApiLogin.login("13800000002")
        // The cast gives access to mBind, which holds the player view and its buttons.
        val page = ApiLogin.open("app/cloud/videoPlayer", "videoUrl" to server.baseUrl() + "files/v.mp4") as CloudVideoPlayActivity
        ApiLogin.click(page.mBind.gsyPlayer.backButton)
        assertTrue(page.isFinishing)
    }

    /** Saving a cloud video without storage access: the dialog's Go to settings button opens the app's settings page. */
    @Test
    fun aDeniedVideoSaveOpensTheSettingsFromItsButton() {
        ApiLogin.login("13800000002")
        val page = ApiLogin.open("app/cloud/videoPlayer", "videoUrl" to server.baseUrl() + "files/v.mp4") as CloudVideoPlayActivity
        ApiLogin.click(page.mBind.gsyPlayer.findViewById(R.id.ivDownload))
        // The shadow records the permission request the download button made; it is answered as
        // denied with the same request code and permissions.
        val asked = shadowOf(page).lastRequestedPermission
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        ApiLogin.click(ApiLogin.inWindows<TextView>(R.id.tvNegative).also { assertEquals("Go to system settings", it.text.toString()) })
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, StartedActivities.next()?.action)
    }

    /** A pinch on a cloud picture zooms the picture as it fits the page, about the fingers, up to three times. */
    @Test
    fun aPinchedCloudPictureZoomsFromItsFittedSize() {
        ApiLogin.login("13800000002")
        // A 40×30 bitmap is compressed to JPEG, and its byte count is later sent as the file's
        // size.
        val jpeg = java.io.ByteArrayOutputStream().also { android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        // The bytes are PUT under the same key that the upload registers, so the viewer can fetch
        // the picture from the server.
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl() + "files/cloud/class.jpg").put(jpeg.toRequestBody()).build()).execute().close()
        val info = runBlocking {
            val id = apiService.uploadCloudFile(createParams("key" to "cloud/class.jpg", "name" to "class.jpg", "originName" to "class.jpg", "ext" to "jpg", "parentId" to "0", "type" to 1, "size" to jpeg.size)).sourceId
            apiService.getCloudFolderInfo(id)
        }
        val page = ApiLogin.open("app/cloud/imageBrowse", "file" to info)
        val photo = page.findViewById<ImageView>(R.id.photoView)
        ApiLogin.idleUntil { photo.drawable is android.graphics.drawable.BitmapDrawable }
        // Maps the drawable's own bounds through the view's image matrix, which gives the
        // picture's on-screen rectangle.
        fun shown() = RectF(0f, 0f, photo.drawable.intrinsicWidth.toFloat(), photo.drawable.intrinsicHeight.toFloat()).also { photo.imageMatrix.mapRect(it) }
        val fitted = shown()
        val (x, y) = photo.width / 2f to photo.height / 2f
        val t = SystemClock.uptimeMillis()
        fun fingers(action: Int, at: Long, apart: Float, count: Int = 2): MotionEvent {
            val ids = Array(count) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            // Pointer 0 sits apart/2 left of the centre and pointer 1 apart/2 right, so the
            // midpoint stays at (x, y); with one pointer and apart 0 it sits at the centre.
            val spots = Array(count) { MotionEvent.PointerCoords().apply { this.x = x + (it - 0.5f) * apart; this.y = y } }
            return MotionEvent.obtain(t, at, action, count, ids, spots, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0)
        }
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, t, 0f, 1))
        // The pointer index 1 is shifted into the action bits so this event reports the second
        // finger going down.
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), t, 200f))
        // The spread grows from 200 to 1000 px, five times the start, which is more than the
        // three-times limit the assertions expect.
        for (i in 1..8) photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, t + i * 16, 200f + i * 100))
        val zoomed = shown()
        assertEquals(fitted.width() * 3, zoomed.width(), 1f)
        assertEquals(fitted.height() * 3, zoomed.height(), 1f)
        // A screen point x over the fitted picture lies x − left into it; scaled three times about
        // x, it must land back on x.
        assertEquals(x, (x - fitted.left) * 3 + zoomed.left, 1f) // the point between the fingers stays under them
    }
}
