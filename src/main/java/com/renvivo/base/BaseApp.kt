package com.renvivo.base

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.renvivo.base.ext.lifecycle.KtxActivityManger
import com.renvivo.base.ext.lifecycle.KtxAppLifeObserver
import com.renvivo.base.network.manager.NetworkStateManager
import com.renvivo.parents.RenvivoAppction

/** The application context, set when the app starts. */
lateinit var appContext: Application

/**
 * Application base: holds the app-wide view models (one store for the whole process), tracks the
 * activity stack, the foreground state and the network state.
 */
open class BaseApp : RenvivoAppction(), ViewModelStoreOwner {

    private val appViewModelStore = ViewModelStore()

    override val viewModelStore: ViewModelStore
        get() = appViewModelStore

    override fun onCreate() {
        super.onCreate()
        appContext = this
        registerActivityLifecycleCallbacks(KtxActivityManger.lifecycleCallbacks)
        ProcessLifecycleOwner.get().lifecycle.addObserver(KtxAppLifeObserver)
        NetworkStateManager.instance.register(this)
    }

    /** View models got here live as long as the app: one instance each, shared by all screens. */
    fun getAppViewModelProvider(): ViewModelProvider =
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(this))
}
