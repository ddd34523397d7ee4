package com.renvivo.base.ext.util

import android.util.Log

/** Whether loge writes to the log. */
var jetpackMvvmLog = true

/** Logs this text as an error under [tag], when [jetpackMvvmLog] is on. */
fun String.loge(tag: String = "JetpackMvvm") {
    if (jetpackMvvmLog) Log.e(tag, this)
}
