package com.renvivo.app.ui.moment

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED
import android.net.NetworkCapabilities.NET_CAPABILITY_TRUSTED
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.hjq.bar.TitleBar
import com.renvivo.app.R
import com.renvivo.app.app.ext.createParams
import com.renvivo.app.app.network.apiService
import com.renvivo.app.ui.ApiLogin
import com.luck.picture.lib.PictureSelectorFragment
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Publishing a moment: the page opened by its route hands the text and a photo to the publish worker, which uploads and posts them. */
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
    fun publishedTextAndPhotoComeFirstInTheFeed() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        WorkManager.initialize(app, Configuration.Builder().build())
        ApiLogin.login("13800000002")

        val page = ApiLogin.open("app/moment/publish") as FragmentActivity
        page.findViewById<EditText>(R.id.etContent).setText("Planted sunflowers today")
        // a photo taken from the picker's camera tile is selected there and joins the page's media row
        val photo = File(app.filesDir, "sunflowers.jpg").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val picker = page.supportFragmentManager.findFragmentByTag(PictureSelectorFragment.TAG) as PictureSelectorFragment
        picker.dispatchCameraMediaResult(LocalMedia.generateLocalMedia(app, photo.absolutePath))
        ApiLogin.idleUntil { page.findViewById<View>(R.id.rvHor).isVisible }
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
        val moment = feed().first()
        assertEquals("Planted sunflowers today", moment.content)
        // the photo was uploaded and the moment names where the server serves it: a JPEG
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), java.net.URL(moment.media!!.single().url).readBytes().take(2))
    }

    private fun feed() = runBlocking { apiService.momentList(createParams()).data }
}
