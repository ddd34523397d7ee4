package com.renvivo.parents.view.photoview;

/**
 * The listener interface for receiving gesture events.
 */
public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * Scale by scaleFactor around the point (focusX, focusY).
     */
    void onScale(float scaleFactor, float focusX, float focusY);

}
