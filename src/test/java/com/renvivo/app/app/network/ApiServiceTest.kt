/*
 * Holds two separate checks. The first points apiService at a local stub server through the
 * renvivo.server property and reads back parsed update info. The second opens the common
 * DialogPopup over a bare activity and taps its positive button.
 */
package com.renvivo.app.app.network

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.renvivo.app.R
import com.renvivo.app.app.weight.popu.common.DialogPopup
import com.renvivo.app.ui.ApiLogin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ApiServiceTest {

    /** A request of the app's API goes, by renvivo.server, to the local server, and its answer comes back parsed. */
    @Test
    fun requestReachesTheServerAndIsParsed() {
        val server = stubs.server.ApiServer.start(0)
        System.setProperty("renvivo.server", server.baseUrl())
        // The finally block clears the property and stops the server even when the request or an
        // assertion fails, so later tests start clean.
        try {
            // runBlocking waits for the suspend call to finish, so the assertions below see the
            // parsed response.
            val update = runBlocking { apiService.getUpdateVersionInfo() }
            assertEquals("1.0.0", update.version)
            assertEquals("android", update.os)
        } finally {
            System.clearProperty("renvivo.server")
            server.stop()
        }
    }

    /** The common dialog opens over a screen; each button calls its callback and closes it. */
    @Test
    fun dialogButtonsCallBack() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val calls = mutableListOf<String>()
        val popup = DialogPopup(activity, content = "Leave?", positiveText = "Yes", negativeText = "No",
            onPositive = { calls += "yes" }, onNegative = { calls += "no" })
        popup.showPopupWindow()
        // Idling runs any work the show posted to the main looper before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, popup.isShowing)
        // Only the positive button is tapped, so the list must hold just "yes"; onNegative stays
        // untested here.
        ApiLogin.tap(popup.contentView.findViewById<TextView>(R.id.tvPositive))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("yes"), calls)
        assertEquals(false, popup.isShowing)
    }
}
