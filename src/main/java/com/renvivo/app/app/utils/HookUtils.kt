package com.renvivo.app.app.utils

import android.annotation.SuppressLint
import android.app.Instrumentation
import com.renvivo.app.app.utils.log.ALog

/** Puts InstrumentationProxy in front of the process's Instrumentation, so every activity start passes its scheme check. */
object HookUtils {

    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    fun hookStartActivity() {
        try {
            val activityThread = Class.forName("android.app.ActivityThread")
            val current = activityThread.getDeclaredMethod("currentActivityThread").invoke(null) ?: return
            val field = activityThread.getDeclaredField("mInstrumentation").apply { isAccessible = true }
            val original = field.get(current) as? Instrumentation ?: return
            if (original is InstrumentationProxy) return
            field.set(current, InstrumentationProxy(original))
        } catch (e: Exception) {
            // Without the hook activities start as usual, only quick-app schemes are not blocked.
            ALog.eToFile("HookUtils", "hookStartActivity failed: ${e.message}")
        }
    }
}
