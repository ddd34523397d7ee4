package com.renvivo.app.ui.cloud

import android.view.View
import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.ui.ApiLogin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The school library: its title, About and Transfers stand at the top, the files the server holds below them. */
@RunWith(RobolectricTestRunner::class)
class SchoolDatabaseActivityTest {
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
    }

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun filesStandBelowTheTitleAboutAndTransfers() {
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
}
