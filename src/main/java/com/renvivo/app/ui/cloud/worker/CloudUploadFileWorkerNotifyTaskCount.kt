/*
 * Waits one second, then posts true to the cloud task upload event.
 */
package com.renvivo.app.ui.cloud.worker

import com.renvivo.app.app.eventViewModel
import kotlinx.coroutines.delay

suspend fun notifyTaskCountWork() {
    delay(1000L)
    eventViewModel.cloudTaskUploadEvent.postValue(true)
}
