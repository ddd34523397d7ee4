/*
 * Contract for a touch handler that is fed MotionEvents and notifies a gesture listener.
 */
package com.renvivo.parents.view.photoview;

import android.view.MotionEvent;

public interface GestureDetector {
    boolean isScaling();

    boolean onTouchEvent(MotionEvent ev);

    void setOnGestureListener(OnGestureListener listener);
}
