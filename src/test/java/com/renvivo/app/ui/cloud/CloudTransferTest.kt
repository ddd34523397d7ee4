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
import com.renvivo.app.app.ext.cacheDownloadDir
import com.renvivo.app.ui.ApiLogin
import com.renvivo.app.ui.cloud.activity.ChooseFileActivity
import com.renvivo.app.ui.cloud.activity.FileOpenedActivity
import com.renvivo.app.ui.cloud.activity.TransferListActivity
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** My space: a file chosen with the add menu is uploaded by the upload worker, listed there and in the transfer list, and opening it downloads the same bytes. */
@RunWith(RobolectricTestRunner::class)
class CloudTransferTest {
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
    }

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun uploadedFileIsListedAndOpensWithTheSameBytes() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        ApiLogin.startWorkManager()
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE) // all files access, granted in the settings
        ApiLogin.login("13800000002")
        val bytes = "Week 1: fractions and decimals\n".toByteArray()
        File(Environment.getExternalStorageDirectory(), "plan.txt").writeBytes(bytes)

        val page = ApiLogin.open("app/cloud/preparation")
        ApiLogin.click(page.findViewById(R.id.ivAdd))
        ApiLogin.click(ApiLogin.inWindows(R.id.ivUploadFile))
        var pick: Intent? = null
        ApiLogin.idleUntil { pick = pick ?: StartedActivities.next(); pick != null }
        val chooser = Robolectric.buildActivity(ChooseFileActivity::class.java, pick).setup().get()
        ApiLogin.idleUntil { rows(chooser, "plan.txt").isNotEmpty() }
        rows(chooser, "plan.txt").single().performClick()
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
        rows(page, "plan.txt").single().performClick()
        var open: Intent? = null
        ApiLogin.idleUntil { open = open ?: StartedActivities.next(); open != null }
        val opened = Robolectric.buildActivity(FileOpenedActivity::class.java, open).setup().get()
        ApiLogin.idleUntil { opened.findViewById<View>(R.id.btOpen).isShown }
        assertArrayEquals(bytes, File(cacheDownloadDir).listFiles()!!.single { it.name.endsWith("_plan.txt") }.readBytes())
    }

    /** The list rows (children of a list holding no list) whose tvName reads [name]. */
    private fun rows(page: Activity, name: String): List<View> = ApiLogin.find(page.window.decorView) {
        it.parent is RecyclerView && ApiLogin.find(it) { v -> v is RecyclerView }.isEmpty() &&
            ApiLogin.find(it) { v -> v.id == R.id.tvName && (v as TextView).text.toString() == name }.isNotEmpty()
    }
}
