package com.renvivo.app.ui.cloud

import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.EditText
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** My space on the school cloud: a folder lists the files the server holds in it, and a folder made with the add menu shows up in it; the school library's files stand below its title, About and Transfers. */
@RunWith(RobolectricTestRunner::class)
class MySpaceActivityTest {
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
            val id = apiService.addCloudFolder(createParams(AddFolderRequest(name = "Lesson plans", parentID = "0", type = "1"))).source!!.sourceID
            apiService.uploadCloudFile(createParams("key" to "cloud/plan.pdf", "name" to "plan.pdf", "originName" to "plan.pdf", "ext" to "pdf", "parentId" to id, "type" to 1, "size" to 12))
            id
        }
        val page = ApiLogin.open("app/cloud/preparation", "parentId" to folder, "title" to "Lesson plans")
        fun names() = ApiLogin.find(page.window.decorView) { it.id == R.id.tvName && it.isShown }.map { (it as TextView).text.toString() }
        ApiLogin.idleUntil { names().isNotEmpty() }
        assertEquals(listOf("plan.pdf"), names())

        ApiLogin.click(page.findViewById(R.id.ivAdd))
        ApiLogin.click(ApiLogin.inWindows(R.id.ivAddFolder))
        ApiLogin.inWindows<EditText>(R.id.etContent).setText("Week 1")
        ApiLogin.click(ApiLogin.inWindows(R.id.tvOk))
        ApiLogin.idleUntil { names().size == 2 }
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

        fun top(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }[1]
        val transfers = page.findViewById<View>(R.id.ivTransportList) // under About, under the title bar
        assertTrue(top(rows().single()) >= top(transfers) + transfers.height)
    }

    /** A school library folder made with Who can see it keeps the teacher picked in its popup. */
    @Test
    fun aSchoolLibraryFolderKeepsWhoCanSeeIt() {
        ApiLogin.login("13800000001")
        val page = ApiLogin.open("app/cloud/schoolDatabase")
        ApiLogin.click(page.findViewById(R.id.ivAdd))
        ApiLogin.click(ApiLogin.inWindows(R.id.ivAddFolder))
        ApiLogin.idleUntil { runCatching { ApiLogin.inWindows<View>(R.id.tvVisible) }.isSuccess } // after the staff tree comes
        ApiLogin.inWindows<EditText>(R.id.etContent).setText("Staff only")
        ApiLogin.click(ApiLogin.inWindows(R.id.tvVisible))
        val staff = ApiLogin.inWindows<RecyclerView>(R.id.recyclerView)
        assertEquals("Zhou Min", (ApiLogin.row(staff, 1).findViewById<TextView>(R.id.tvName)).text.toString())
        ApiLogin.tap(ApiLogin.row(staff, 1))
        ApiLogin.click(ApiLogin.inWindows(R.id.tvOk)) // Who can see this folder
        ApiLogin.click(ApiLogin.inWindows(R.id.tvOk)) // New folder
        fun names() = ApiLogin.find(page.window.decorView) { it.id == R.id.tvName && it.isShown }.map { (it as TextView).text.toString() }
        ApiLogin.idleUntil { names().isNotEmpty() }
        assertEquals(listOf("Staff only"), names())
        val folder = runBlocking { apiService.getCloudSources(2, "0", null) }.data.single().sourceID
        assertEquals(listOf("Zhou Min"), runBlocking { apiService.getCloudFolderInfo(folder) }.authorizer.map { it.name })
    }

    /** A cloud video opens on its player page, whose back closes it. */
    @Test
    fun aVideoOpensOnItsPlayerPage() {
        ApiLogin.login("13800000002")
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
        val asked = shadowOf(page).lastRequestedPermission
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        ApiLogin.click(ApiLogin.inWindows<TextView>(R.id.tvNegative).also { assertEquals("Go to system settings", it.text.toString()) })
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, StartedActivities.next()?.action)
    }
}
