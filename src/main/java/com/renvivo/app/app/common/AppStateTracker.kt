package com.renvivo.app.app.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Tells when the app comes to the foreground (its first screen starts) and goes to the background (its last screen stops). */
object AppStateTracker {

    interface AppStateChangeListener {
        fun appTurnIntoForeground(activity: Activity)
        fun appTurnIntoBackground(activity: Activity)
    }

    private var startedCount = 0

    fun track(application: Application, listener: AppStateChangeListener) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                // A screen turned by a configuration change stops and starts again without leaving.
                if (startedCount++ == 0 && !activity.isChangingConfigurations) listener.appTurnIntoForeground(activity)
            }

            override fun onActivityStopped(activity: Activity) {
                if (--startedCount == 0 && !activity.isChangingConfigurations) listener.appTurnIntoBackground(activity)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
