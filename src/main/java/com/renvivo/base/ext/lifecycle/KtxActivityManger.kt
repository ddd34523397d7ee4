package com.renvivo.base.ext.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.LinkedList

/**
 * The stack of live activities, in creation order (the last one is on top), and listeners told
 * when an activity is pushed (created) or popped (destroyed).
 */
object KtxActivityManger {

    private val activities = LinkedList<Activity>()
    private val pushListeners = mutableListOf<OnActivityListener>()
    private val popListeners = mutableListOf<OnActivityListener>()

    interface OnActivityListener {
        fun onActivity(activity: Activity)
    }

    /** The activity on top of the stack, or null when none is alive. */
    val currentActivity: Activity?
        @JvmName("topActivity") get() = activities.lastOrNull()

    fun getCurrentActivity(): Activity? = currentActivity

    fun pushActivity(activity: Activity) {
        activities.remove(activity)
        activities.add(activity)
        pushListeners.toList().forEach { it.onActivity(activity) }
    }

    fun popActivity(activity: Activity) {
        if (activities.remove(activity)) {
            popListeners.toList().forEach { it.onActivity(activity) }
        }
    }

    /** Finishes every live activity of this class; with [isAll] false only the topmost one. */
    fun finishActivity(clazz: Class<*>, isAll: Boolean = false) {
        for (activity in activities.reversed()) {
            if (activity.javaClass == clazz) {
                activity.finish()
                if (!isAll) return
            }
        }
    }

    fun finishAllActivity() {
        activities.toList().forEach { it.finish() }
    }

    fun addOnActivityPushListener(listener: OnActivityListener) {
        pushListeners.add(listener)
    }

    fun removeOnActivityPushListener(listener: OnActivityListener) {
        pushListeners.remove(listener)
    }

    fun addOnActivityPopListener(listener: OnActivityListener) {
        popListeners.add(listener)
    }

    fun removeOnActivityPopListener(listener: OnActivityListener) {
        popListeners.remove(listener)
    }

    /** Registered by BaseApp: keeps the stack in step with the activities' lives. */
    internal val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = pushActivity(activity)
        override fun onActivityDestroyed(activity: Activity) = popActivity(activity)
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
