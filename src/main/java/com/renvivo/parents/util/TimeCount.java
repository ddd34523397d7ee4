/*
 * Counts down for the given time, logging each tick, and when the time runs out calls
 * videoErrorTimer on the listener once. Calling CountDownTimer's cancel first stops that call.
 */
package com.renvivo.parents.util;

import android.os.CountDownTimer;
import android.util.Log;

import com.renvivo.parents.listener.OnVideoErrorListener;

/**
 * 错误时隐藏
 */
public class TimeCount extends CountDownTimer {

    private OnVideoErrorListener onVideoErrorListener;

    public TimeCount(long millisInFuture, long countDownInterval, OnVideoErrorListener onVideoErrorListener) {
        // The listener is stored unchecked and used in onFinish, so it must not be null.
        super(millisInFuture, countDownInterval);
        this.onVideoErrorListener = onVideoErrorListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Log.e("Timer", "onTick: " + millisUntilFinished);
    }

    @Override
    public void onFinish() {
        onVideoErrorListener.videoErrorTimer();
        Log.e("Timer", "onFinish: ");
    }
}
