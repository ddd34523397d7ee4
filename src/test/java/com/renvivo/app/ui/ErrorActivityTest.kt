/*
 * Starts the crash page with a stack trace extra and clicks its details view through
 * ApiLogin.click, which clears the click filter's last tap first. The test then checks that the
 * newest dialog's positive button reads "Close".
 */
package com.renvivo.app.ui

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.renvivo.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The page the app shows after a crash: its details open in a dialog whose buttons read words. */
@RunWith(RobolectricTestRunner::class)
class ErrorActivityTest {
    @Test
    fun theErrorDetailsDialogsCloseButtonReadsAWord() {
        val page = Robolectric.buildActivity(ErrorActivity::class.java,
            Intent().putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", "java.lang.IllegalStateException: boom")).setup().get()
        ApiLogin.click(page.mBind.errorDetails)
        // The cast fails the test if the latest dialog shown is not an androidx AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
    }
}
