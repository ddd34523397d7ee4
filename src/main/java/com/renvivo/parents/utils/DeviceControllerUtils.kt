package com.renvivo.parents.utils

import android.content.Context
import android.os.Vibrator
import com.renvivo.parents.RenvivoAppction

/**
 * Device hardware the screens drive directly: the vibrator.
 */
object DeviceControllerUtils {

    /** Vibrates the phone for [milliseconds]. */
    fun mobileVibration(milliseconds: Long) {
        val vibrator = RenvivoAppction.getApplication().getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        vibrator?.vibrate(milliseconds)
    }
}
