package com.renvivo.base.viewmodel

import androidx.lifecycle.ViewModel
import com.renvivo.base.callback.livedata.event.EventLiveData

/**
 * ViewModel base: [loadingChange] tells the screen to show its loading dialog (with a message)
 * or to dismiss it; the screen bases observe it.
 */
open class BaseViewModel : ViewModel() {

    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }

    inner class UiLoadingChange {
        val showDialog by lazy { EventLiveData<String>() }
        val dismissDialog by lazy { EventLiveData<Boolean>() }
    }
}
