/*
 * Slides the front child (index 1) left by the menu child's (index 0) width to open, and back to
 * zero to close, either animated over 200 ms or at once. Touch handling takes over a drag once it
 * moves more than 24 pixels sideways from the down point and decides on release: more than 24 left
 * opens, more than 24 right closes. setStatus is the single path for state changes and tells the
 * listener of animation starts and actual status changes.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Row that slides open to the left to show the menu behind it: its first child is the menu, the
 * second the row in front. A swipe left opens it, a swipe right closes it.
 */
public class SwipeListLayout extends FrameLayout {
    public enum Status {
        Open, Close
    }

    private Status status = Status.Close;
    private OnSwipeStatusListener listener;
    private float downX;

    public SwipeListLayout(Context context) {
        super(context);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        this.listener = listener;
    }

    public Status getStatus() {
        return status;
    }

    public void open(boolean smooth) {
        setStatus(Status.Open, smooth);
    }

    public void close(boolean smooth) {
        setStatus(Status.Close, smooth);
    }

    public void setStatus(Status status, boolean smooth) {
        // With fewer than two children nothing moves, but status and the listener are still
        // updated.
        View front = getChildCount() > 1 ? getChildAt(1) : null;
        View menu = getChildCount() > 1 ? getChildAt(0) : null;
        // Open slides the front left by the menu width; e.g. a 180px menu gives translationX -180.
        float x = status == Status.Open && menu != null ? -menu.getWidth() : 0;
        // Animation-start callbacks fire only for a smooth change to a different status.
        if (smooth && listener != null && this.status != status) {
            if (status == Status.Open) {
                listener.onStartOpenAnimation();
            } else {
                listener.onStartCloseAnimation();
            }
        }
        if (front != null) {
            if (smooth) {
                front.animate().translationX(x).setDuration(200).start();
            } else {
                front.setTranslationX(x);
            }
        }
        boolean changed = this.status != status;
        this.status = status;
        if (changed && listener != null) {
            listener.onStatusChanged(status);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 24) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (dx < -24) {
                open(true);
            } else if (dx > 24) {
                close(true);
            }
        }
        // Consumes every event so the later moves and the release of the gesture reach this view.
        return true;
    }

    public interface OnSwipeStatusListener {
        void onStatusChanged(Status status);

        void onStartCloseAnimation();

        void onStartOpenAnimation();
    }
}
