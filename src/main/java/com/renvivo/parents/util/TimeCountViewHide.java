/*
 * Counts down for the given time, logging each remaining-millis tick, and when the time is up
 * calls videoViewHideTimer on the listener once. Calling cancel first stops that call, so
 * restarting the countdown means cancelling and starting again.
 */
package com.renvivo.parents.util;

import android.os.CountDownTimer;
import android.util.Log;

import com.renvivo.parents.listener.OnVideoViewHideistener;

/**
 *控制器计时
 */
public class TimeCountViewHide extends CountDownTimer {

    private OnVideoViewHideistener onVideoViewHideistener;

    public TimeCountViewHide(long millisInFuture, long countDownInterval, OnVideoViewHideistener onVideoViewHideistener) {
        super(millisInFuture, countDownInterval);
        this.onVideoViewHideistener = onVideoViewHideistener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Log.e("TimeCountViewHide", "onTick: " + millisUntilFinished);
    }

    @Override
    public void onFinish() {
        onVideoViewHideistener.videoViewHideTimer();
        Log.e("TimeCountViewHide", "onFinish: ");
    }
}
