package com.renvivo.app.ui.home

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.renvivo.app.R
import com.renvivo.app.StartedActivities
import com.renvivo.app.ui.home.parent.campus.ParentCampusFragment
import androidx.appcompat.app.AppCompatActivity
import com.renvivo.app.ui.ApiLogin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The scan page opened from the menu of the parent's campus page: a code that is not the app's is refused, a desktop login code signs the desktop in. */
@RunWith(RobolectricTestRunner::class)
class QrCodeScanningActivityTest {
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
        ApiLogin.login("13800000002")
    }

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun aDesktopLoginCodeSignsTheDesktopIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        ApiLogin.routes("app/home/QrCodeScan")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ParentCampusFragment()).commitNow()
        ApiLogin.click(host.findViewById(R.id.ivAdd))
        ApiLogin.click(ApiLogin.inWindows(R.id.tvQrCodeScan))
        var intent: android.content.Intent? = null
        ApiLogin.idleUntil { StartedActivities.next().also { intent = it } != null }
        val page = Robolectric.buildActivity(QrCodeScanningActivity::class.java, intent).setup().get()

        // the camera's analyzer hands each decoded code to handleDecodeResult
        ShadowToast.reset()
        page.handleDecodeResult("https://example.org/not-ours")
        assertEquals(app.getString(R.string.qr_code_format_incorrect), ShadowToast.getTextOfLatestToast())
        page.handleDecodeResult("""{"fid": "20004", "code": "desk-7"}""")
        ApiLogin.idleUntil { page.isFinishing }
        assertTrue(page.isFinishing)
        assertEquals(app.getString(R.string.desktop_scan_qrcode_login_success), ShadowToast.getTextOfLatestToast())
    }
}
