package com.renvivo.parents.view.floatwindow;

import android.view.View;

/**
 * A floating window over the screen, as FloatWindow.Build hands it out: shown, hidden, moved and
 * dismissed.
 */
public abstract class IFloatWindow {
    public abstract void show();

    public abstract void hide();

    public abstract boolean isShowing();

    abstract void dismiss();

    public abstract void updateX(int xOffset);

    public abstract void updateY(int yOffset);

    public abstract int getX();

    public abstract int getY();

    public abstract View getView();
}
