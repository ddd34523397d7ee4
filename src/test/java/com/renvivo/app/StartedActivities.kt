package com.renvivo.app

import android.app.ActivityThread
import android.app.Instrumentation
import android.content.Intent
import com.renvivo.app.app.utils.InstrumentationProxy
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * The app puts InstrumentationProxy in front of the process's Instrumentation (HookUtils), and the
 * starts it lets through are recorded by the Instrumentation it wraps: the next one is read there.
 */
object StartedActivities {
    @JvmStatic
    fun next(): Intent? {
        val current = (RuntimeEnvironment.getActivityThread() as ActivityThread).instrumentation
        val wrapped = if (current is InstrumentationProxy) ReflectionHelpers.getField<Instrumentation>(current, "mInstrumentation") else current
        return ReflectionHelpers.callInstanceMethod<Intent?>(shadowOf(wrapped), "getNextStartedActivity")
    }
}
