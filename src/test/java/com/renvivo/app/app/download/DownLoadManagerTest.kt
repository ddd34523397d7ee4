/*
 * Checks that a download requested for a URL on the app's own host is served by a local stub
 * server and saved to the cache directory. Before each test the server starts and its address is
 * put in the renvivo.server property; after each test the property is cleared and the server
 * stopped. The test first stores a file on the server with a PUT. It then starts the download and
 * pumps the main looper until one of the two callbacks reports.
 */
package com.renvivo.app.app.download

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A download of a file the app names by its own host: renvivo.server sends it to the local server, the file is saved and reported. */
@RunWith(RobolectricTestRunner::class)
class DownLoadManagerTest {

    private lateinit var server: stubs.server.ApiServer

    @Before
    fun startServer() {
        // Port 0 is passed to start, so the test never assumes a port and always reads the address
        // back from baseUrl.
        server = stubs.server.ApiServer.start(0)
        System.setProperty("renvivo.server", server.baseUrl())
    }

    @After
    fun stopServer() {
        // The property is cleared first so no later test reaches a server that is already stopped.
        System.clearProperty("renvivo.server")
        server.stop()
    }

    @Test
    fun fileOfTheAppsHostIsFetchedFromTheServerAndSaved() {
        // The PUT path must equal the path part of the download URL below, since only that path is
        // shared between the two hosts.
        val put = Request.Builder().url(server.baseUrl() + "files/launch/welcome.txt")
            .put("school opens at 8".toRequestBody("text/plain".toMediaType())).build()
        // execute is synchronous, so the file is stored before the download starts; close releases
        // the response.
        OkHttpClient().newCall(put).execute().close()

        val dir = ApplicationProvider.getApplicationContext<android.app.Application>().cacheDir.absolutePath
        val results = mutableListOf<String>()
        DownLoadManager.downLoad("launchScreen", "https://kid-mobile.school-app.example/files/launch/welcome.txt", dir, "welcome.txt",
            false, object : OnDownLoadResult() {
                override fun onDownLoadSuccess(key: String, path: String, size: Long) {
                    results += "$key ${File(path).readText()}"
                }

                override fun onDownLoadError(key: String, throwable: Throwable) {
                    results += "$key error $throwable"
                }
            })
        // A 10-second deadline makes a download that never reports fail the assertion with an
        // empty list instead of hanging the run.
        val end = System.currentTimeMillis() + 10_000
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Exactly one entry: a second callback or an error entry would fail the comparison.
        assertEquals(listOf("launchScreen school opens at 8"), results)
    }
}
