package com.renvivo.parents.view.floatwindow;

/**
 * The listener for FloatWindow state
 */
public interface ViewStateListener {

    /**
     * Trigger after successful show
     */
    void onShow();


    /**
     * Trigger after successful hide
     */
    void onHide();

    /**
     * Trigger after successful dismiss
     */
    void onDismiss();

    /**
     * Trigger when FloatWindow in moving
     */
    void onMoveAnimStart();

    /**
     * Trigger when FloatWindow stop moving
     */
    void onMoveAnimEnd();

    /**
     * Trigger when the coordinates of FloatWindow have changed
     */
    void onPositionUpdate(int x, int y);
}
