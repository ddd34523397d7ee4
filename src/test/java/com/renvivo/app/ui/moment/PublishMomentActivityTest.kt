package com.renvivo.app.ui.moment

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED
import android.net.NetworkCapabilities.NET_CAPABILITY_TRUSTED
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.hjq.bar.TitleBar
import com.renvivo.app.R
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.ui.ApiLogin
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Publishing a moment: the page opened by its route hands the text to the publish worker, which posts it to the server. */
@RunWith(RobolectricTestRunner::class)
class PublishMomentActivityTest {
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
    }

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun publishedTextComesFirstInTheFeed() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        WorkManager.initialize(app, Configuration.Builder().build())
        ApiLogin.login("13800000002")

        val page = ApiLogin.open("app/moment/publish")
        page.findViewById<EditText>(R.id.etContent).setText("Planted sunflowers today")
        ApiLogin.click(page.findViewById<TitleBar>(R.id.titleBar).rightView)

        // the worker waits for a connected network: its callback is told of one
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance().also { caps ->
            intArrayOf(NET_CAPABILITY_INTERNET, NET_CAPABILITY_VALIDATED, NET_CAPABILITY_TRUSTED, NET_CAPABILITY_NOT_VCN_MANAGED)
                .forEach { shadowOf(caps).addCapability(it) }
        }
        ApiLogin.idleUntil {
            shadowOf(connectivity).networkCallbacks.forEach {
                it.onCapabilitiesChanged(connectivity.activeNetwork!!, online)
                it.onBlockedStatusChanged(connectivity.activeNetwork!!, false)
            }
            page.isFinishing && feed().isNotEmpty()
        }
        assertEquals("Planted sunflowers today", feed().first().content)
    }

    private fun feed() = runBlocking { apiService.momentList(createParams()).data }
}
