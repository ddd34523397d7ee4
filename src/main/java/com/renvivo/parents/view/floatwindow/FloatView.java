/*
 * Base for a positionable floating view. Subclasses supply size, view, gravity, attach and remove.
 * The defaults add deltas directly in the move methods, ignore updates and report a position of 0.
 */
package com.renvivo.parents.view.floatwindow;

import android.view.View;

abstract class FloatView {
    abstract void setSize(int width, int height);

    abstract void setView(View view);

    abstract void setGravity(int gravity, int xOffset, int yOffset);

    abstract void init();

    abstract void dismiss();

    int moveX(float x) {
        return (int) (getX() + x);
    }

    int moveY(float y) {
        return (int) (getY() + y);
    }

    void updateXY(int x, int y) {
    }

    void updateX(int x) {
    }

    void updateY(int y) {
    }

    int getX() {
        return 0;
    }

    int getY() {
        return 0;
    }
}
