package com.renvivo.parents.utils

import android.content.Context
import android.os.Vibrator
import com.blankj.utilcode.util.Utils

/**
 * Device hardware the screens drive directly: the vibrator.
 */
object DeviceControllerUtils {

    /** Vibrates the phone for [milliseconds]. */
    fun mobileVibration(milliseconds: Long) {
        val vibrator = Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        vibrator?.vibrate(milliseconds)
    }
}
