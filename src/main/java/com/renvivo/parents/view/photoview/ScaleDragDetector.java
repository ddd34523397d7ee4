/*
 * Feeds every event to a platform ScaleGestureDetector, keeps the last pointer position to turn
 * moves into drag deltas, and keeps a VelocityTracker from down to up or cancel to give a fling
 * speed. No drag is sent while a pinch is in progress or more than one finger is down. Every event
 * is reported as handled, so the rest of the gesture keeps arriving.
 */
package com.renvivo.parents.view.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;

/**
 * Pinch and drag on a photo: pinches go to OnGestureListener.onScale, one-finger moves to onDrag
 * and a quick release to onFling.
 */
public class ScaleDragDetector implements GestureDetector {
    private final ScaleGestureDetector scaleDetector;
    private OnGestureListener listener;
    private float lastX;
    private float lastY;
    private VelocityTracker velocityTracker;

    public ScaleDragDetector(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // NaN or infinite factors are dropped before they reach the listener.
                if (listener != null && !Float.isNaN(detector.getScaleFactor()) && !Float.isInfinite(detector.getScaleFactor())) {
                    listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A fresh tracker for each gesture; it is recycled on up or cancel.
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                if (!isScaling() && ev.getPointerCount() == 1 && listener != null) {
                    // The delta from the previous event, e.g. from x=100 to x=112 gives dx=12.
                    listener.onDrag(ev.getX() - lastX, ev.getY() - lastY);
                }
                // The last position updates even when no drag is sent, so the first drag after a
                // pinch starts from fresh coordinates instead of jumping.
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    // Units of 1000 give pixels per second; the velocities are negated before
                    // being passed on.
                    velocityTracker.computeCurrentVelocity(1000);
                    if (listener != null && !isScaling()) {
                        listener.onFling(ev.getX(), ev.getY(), -velocityTracker.getXVelocity(), -velocityTracker.getYVelocity());
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Reached from up as well as cancel, so the tracker is released once at the end of
                // each gesture.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the drag continues from the other pointer (index 1 if index
                // 0 lifted, else 0), so it does not jump to the lifted finger's spot.
                int index = ev.getActionIndex() == 0 ? 1 : 0;
                lastX = ev.getX(index);
                lastY = ev.getY(index);
                break;
        }
        return true;
    }
}
