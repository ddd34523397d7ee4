package com.renvivo.base.ext.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.renvivo.base.callback.livedata.BooleanLiveData

/** Observes the process lifecycle (registered by BaseApp): [foreground] is true while the app is visible. */
object KtxAppLifeObserver : DefaultLifecycleObserver {

    val foreground = BooleanLiveData()

    override fun onStart(owner: LifecycleOwner) {
        foreground.value = true
    }

    override fun onStop(owner: LifecycleOwner) {
        foreground.value = false
    }
}
