package com.renvivo.app.app.utils

import android.os.Handler
import android.os.Looper

/** Runs [onFinish] on the main thread [millisInFuture] ms after each start(); cancel() stops it. */
class CountDownTimer(private val millisInFuture: Long, private val onFinish: () -> Unit) {

    private val handler = Handler(Looper.getMainLooper())
    private val finish = Runnable { onFinish() }

    fun start() {
        handler.removeCallbacks(finish)
        handler.postDelayed(finish, millisInFuture)
    }

    fun cancel() {
        handler.removeCallbacks(finish)
    }
}
