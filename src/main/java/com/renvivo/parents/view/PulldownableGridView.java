/*
 * Turns a downward drag, made while the grid is scrolled to its top, into a refresh request.
 * onTouchEvent records where the drag begins, shifts the whole grid down by half the finger's
 * travel, and on release either calls startRun or snaps the grid back. startRun sets mIsRunning
 * and notifies the listener. While a run is on, touch tracking is skipped and the grid stays
 * shifted until endRun animates it back to 0.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * Grid with pull-down-to-refresh: dragging the top row down by more than 60dp and letting go
 * starts a run (OnPullDownListener.onStartRun); the grid follows the drag and the page calls
 * endRun when its data is back.
 */
public class PulldownableGridView extends GridView {
    protected boolean mIsRunning;
    private OnPullDownListener mListener;
    private boolean mCanRun = true;
    /**
     * -1 means no drag is being tracked. Raw screen Y is used because the view itself moves with
     * the pull.
     */
    private float mDownY = -1;
    private float mPull;

    public PulldownableGridView(Context context) {
        super(context);
    }

    public PulldownableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PulldownableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        mListener = listener;
    }

    public void setCanRun(boolean canRun) {
        mCanRun = canRun;
    }

    public void startRun() {
        if (mIsRunning) {
            return;
        }
        mIsRunning = true;
        if (mListener != null) {
            mListener.onStartRun(this);
        }
    }

    public void endRun() {
        mIsRunning = false;
        animate().translationY(0).setDuration(150).start();
    }

    private boolean atTop() {
        // True when the grid is empty or the first row is fully visible below the top padding.
        return getChildCount() == 0 || getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mCanRun && !mIsRunning) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = atTop() ? ev.getRawY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag that began further down starts tracking once the grid reaches its
                    // top, so the pull is measured from that point.
                    if (mDownY < 0 && atTop()) {
                        mDownY = ev.getRawY();
                    }
                    if (mDownY >= 0) {
                        // Halving gives resistance: a 200px drag moves the grid 100px, and upward
                        // travel clamps to 0.
                        mPull = Math.max(0, (ev.getRawY() - mDownY) / 2);
                        setTranslationY(mPull);
                        if (mPull > 0) {
                            // Consuming the event keeps the grid from also scrolling while it is
                            // being pulled.
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The threshold is 60dp, which is 120px at density 2 and needs about 240px of
                    // finger travel.
                    if (mDownY >= 0 && mPull >= 60 * getResources().getDisplayMetrics().density) {
                        startRun();
                    } else {
                        setTranslationY(0);
                    }
                    mDownY = -1;
                    mPull = 0;
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    public interface OnPullDownListener {
        void onStartRun(PulldownableGridView view);
    }
}
