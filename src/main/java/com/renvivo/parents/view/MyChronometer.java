/*
 * TextView clock driven by a self-posting runnable. start marks it running and posts tick at once;
 * each tick redraws the text from the time since base and reposts itself 100 ms later. stop clears
 * the flag and the pending post. base is compared with SystemClock.elapsedRealtime and defaults to
 * the moment of creation.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Recording clock: from start() it shows mm:ss since setBase and tells
 * OnMyChronometerTickListener the elapsed milliseconds every tenth of a second, until stop().
 */
public class MyChronometer extends AppCompatTextView {
    private long base = SystemClock.elapsedRealtime();
    private boolean running;
    private OnMyChronometerTickListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Example: 65432 ms elapsed gives 65 s and the text 01:05. Minutes are not wrapped, so
            // 3725 s shows 62:05.
            int elapsed = (int) (SystemClock.elapsedRealtime() - base);
            int seconds = elapsed / 1000;
            setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            if (listener != null) {
                listener.onMyChronometerTick(elapsed);
            }
            // Checked again because the listener may call stop during the tick.
            if (running) {
                postDelayed(this, 100);
            }
        }
    };

    public MyChronometer(Context context) {
        super(context);
    }

    public MyChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBase(long base) {
        this.base = base;
    }

    public void start() {
        running = true;
        // Removing the runnable first keeps a second start from running two tick loops.
        removeCallbacks(tick);
        post(tick);
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    public void setOnMyChronometerTickListener(OnMyChronometerTickListener listener) {
        this.listener = listener;
    }

    public interface OnMyChronometerTickListener {
        void onMyChronometerTick(int time);
    }
}
