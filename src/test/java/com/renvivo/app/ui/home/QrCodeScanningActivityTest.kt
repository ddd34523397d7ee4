package com.renvivo.app.ui.home

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.renvivo.app.R
import com.renvivo.app.StartedActivities
import com.renvivo.app.app.utils.JumpUtils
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

/** The scan page opened by its route, as the teacher campus page's scan button opens it: a code that is not the app's is refused, a desktop login code signs the desktop in. */
@RunWith(RobolectricTestRunner::class)
class QrCodeScanningActivityTest {
    private lateinit var server: stubs.server.ApiServer

    @Before
    fun start() {
        server = ApiLogin.start()
        ApiLogin.login("13800000001")
    }

    @After
    fun stop() = ApiLogin.stop(server)

    @Test
    fun aDesktopLoginCodeSignsTheDesktopIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        ApiLogin.routes("app/home/QrCodeScan")
        Robolectric.buildActivity(Activity::class.java).setup()
        JumpUtils.jump("app/home/QrCodeScan")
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
