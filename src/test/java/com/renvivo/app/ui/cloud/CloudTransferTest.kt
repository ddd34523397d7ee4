package com.renvivo.app.ui.cloud

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.renvivo.app.R
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.isCloudMobileDataTips
import com.renvivo.app.app.download.DownloadResultState
import com.renvivo.app.ui.ApiLogin
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.facebook.soloader.SoLoader
import com.renvivo.app.ui.cloud.activity.ChooseFileActivity
import com.renvivo.app.ui.cloud.activity.MySpaceActivity
import com.renvivo.app.ui.cloud.activity.SchoolCloudActivity
import com.renvivo.app.ui.home.HomeActivity
import com.renvivo.app.ui.im.SignIn
import com.renvivo.app.ui.cloud.activity.FileOpenedActivity
import com.renvivo.app.ui.cloud.activity.TransferListActivity
import com.renvivo.app.ui.cloud.worker.CloudUploadFileWorker
import com.renvivo.app.data.model.bean.cloud.CloudFileState
import com.renvivo.app.data.model.bean.cloud.CloudSpaceType
import com.renvivo.app.app.network.apiService
import androidx.work.WorkManager
import kotlinx.coroutines.runBlocking
import java.io.File
import java.time.Duration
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

/** My space, from the home tabs: a file chosen with the add menu is uploaded by the upload worker, listed there and in the transfer list, and opening it downloads the same bytes. */
@RunWith(RobolectricTestRunner::class)
class CloudTransferTest {
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = SignIn.parent()
    }

    @After
    fun stop() {
        isCloudMobileDataTips = null // the choice is the app process's: the next test starts without one
        ApiLogin.stop(server)
    }

    @Test
    fun uploadedFileIsListedAndOpensWithTheSameBytes() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE) // all files access, granted in the settings
        val bytes = "Week 1: fractions and decimals\n".toByteArray()
        File(Environment.getExternalStorageDirectory(), "plan.txt").writeBytes(bytes)

        // from the home tabs: the campus tab's grid holds the school's cloud disk, whose home opens my space
        SoLoader.setInTestMode() // React Native's native runtime can't load on the JVM: the discover tab's page comes up empty
        ReactNativeFeatureFlagsForTests.setUp()
        val home = ApiLogin.open("app/home") as HomeActivity
        while (StartedActivities.next() != null) Unit
        home.mBind.bnv.selectedItemId = R.id.menuParentCampus
        ApiLogin.idleUntil { rows(home, "Cloud disk").isNotEmpty() }
        ApiLogin.click(rows(home, "Cloud disk").single())
        val cloud = Robolectric.buildActivity(SchoolCloudActivity::class.java, started()).setup().get()
        ApiLogin.click(cloud.findViewById(R.id.ivMySpace))
        val page = Robolectric.buildActivity(MySpaceActivity::class.java, started()).setup().get()
        ApiLogin.click(page.findViewById(R.id.ivAdd))
        ApiLogin.click(ApiLogin.inWindows(R.id.ivUploadFile))
        val chooser = Robolectric.buildActivity(ChooseFileActivity::class.java, started()).setup().get()
        ApiLogin.idleUntil { rows(chooser, "plan.txt").isNotEmpty() }
        ApiLogin.tap(rows(chooser, "plan.txt").single())
        ApiLogin.deliverResult(page, ChooseFileActivity.RESULT_CODE, chooser)
        ApiLogin.click(ApiLogin.inWindows(R.id.tvPositive)) // on mobile data: upload all the same

        // the list reloads a second after the upload is stored
        ApiLogin.idleUntil { ApiLogin.online(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); rows(page, "plan.txt").isNotEmpty() }
        assertEquals(1, rows(page, "plan.txt").size)

        ApiLogin.click(page.findViewById(R.id.ivTransportList))
        val transfers = Robolectric.buildActivity(TransferListActivity::class.java, StartedActivities.next()).setup().get()
        ApiLogin.idleUntil { rows(transfers, "plan.txt").isNotEmpty() }
        val status = ApiLogin.find(rows(transfers, "plan.txt").single()) { it.id == R.id.tvStatus }.single() as TextView
        assertEquals("已完成", status.text.toString()) // done

        // opening the file downloads it: the same bytes come back
        ApiLogin.tap(rows(page, "plan.txt").single())
        val opened = Robolectric.buildActivity(FileOpenedActivity::class.java, started()).setup().get()
        ApiLogin.idleUntil { opened.findViewById<View>(R.id.btOpen).isShown && opened.mViewModel.downloadFile.value is DownloadResultState.Success }
        val saved = (opened.mViewModel.downloadFile.value as DownloadResultState.Success).filePath
        assertTrue(saved.endsWith("_plan.txt"))
        assertArrayEquals(bytes, File(saved).readBytes())
    }

    /** On mobile data, once Upload now was chosen, a file chosen later uploads without asking again. */
    @Test
    fun aLaterUploadOnMobileDataGoesAsChosenBefore() {
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        File(Environment.getExternalStorageDirectory(), "week2.txt").writeBytes("Week 2: percentages\n".toByteArray())
        isCloudMobileDataTips = true // Upload now, chosen in the dialog of an earlier upload
        val page = ApiLogin.open("app/cloud/preparation") as MySpaceActivity
        ApiLogin.click(page.findViewById(R.id.ivAdd))
        ApiLogin.click(ApiLogin.inWindows(R.id.ivUploadFile))
        val chooser = Robolectric.buildActivity(ChooseFileActivity::class.java, started()).setup().get()
        ApiLogin.idleUntil { rows(chooser, "week2.txt").isNotEmpty() }
        ApiLogin.tap(rows(chooser, "week2.txt").single())
        ApiLogin.deliverResult(page, ChooseFileActivity.RESULT_CODE, chooser)
        ApiLogin.idleUntil { ApiLogin.online(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); rows(page, "week2.txt").isNotEmpty() }
        assertEquals(1, rows(page, "week2.txt").size)
    }

    /** Two files added while the upload waits for a network are uploaded one after the other, each once. */
    @Test
    fun twoFilesAddedBeforeTheNetworkIsUpAreUploadedOneAtATime() {
        for (name in listOf("plan.txt", "notes.txt")) {
            val file = File(Environment.getExternalStorageDirectory(), name).apply { writeText(name) }
            Thread.sleep(2) // a task's id is the millisecond it is added in
            CloudUploadFileWorker.addUploadFileTask(true, file.path, CloudSpaceType.MY_SPACE, "0", file.length())
        }
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // the second waits for the first, not beside it through the one uploader both would share
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag(CloudUploadFileWorker::class.java.name).get().size)

        ApiLogin.idleUntil { ApiLogin.online(); CloudUploadFileWorker.findAllUploadTask().uploadList.values.all { it.state == CloudFileState.SUCCESS } }
        val listed = runBlocking { apiService.getCloudSources(CloudSpaceType.MY_SPACE.type, "0", null) }.data.map { it.name }
        assertEquals(listOf("notes.txt", "plan.txt"), listed.filter { it == "plan.txt" || it == "notes.txt" }.sorted())
    }

    private fun started(): Intent? {
        var intent: Intent? = null
        ApiLogin.idleUntil { intent = intent ?: StartedActivities.next(); intent != null }
        return intent
    }

    /** The list rows (children of a list holding no list) whose tvName reads [name]. */
    private fun rows(page: Activity, name: String): List<View> = ApiLogin.find(page.window.decorView) {
        it.parent is RecyclerView && ApiLogin.find(it) { v -> v is RecyclerView }.isEmpty() &&
            ApiLogin.find(it) { v -> v.id == R.id.tvName && (v as TextView).text.toString() == name }.isNotEmpty()
    }
}
