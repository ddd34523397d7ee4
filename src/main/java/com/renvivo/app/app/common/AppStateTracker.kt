package com.renvivo.app.app.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tells when the app comes back to the foreground (a screen starts after the last one stopped; the cold start's first
 * screen is no return) and goes to the background (its last screen stops).
 */
object AppStateTracker {

    interface AppStateChangeListener {
        fun appTurnIntoForeground(activity: Activity)
        fun appTurnIntoBackground(activity: Activity)
    }

    private var startedCount = 0
    private var inBackground = false

    fun track(application: Application, listener: AppStateChangeListener) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                if (startedCount++ == 0 && inBackground) {
                    inBackground = false
                    listener.appTurnIntoForeground(activity)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // A screen turned by a configuration change stops and starts again without leaving.
                if (--startedCount == 0 && !activity.isChangingConfigurations) {
                    inBackground = true
                    listener.appTurnIntoBackground(activity)
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
