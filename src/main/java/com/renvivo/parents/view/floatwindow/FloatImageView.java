/*
 * Places a view inside a FrameLayout parent and moves it by translation. Offsets are measured from
 * the gravity edge: for right or bottom gravity the stored value is negated before use, so a
 * positive offset always moves the view inward. The layout params from setSize and setGravity are
 * handed over when init adds the view. After dismiss removes the view, every position update is
 * ignored.
 */
package com.renvivo.parents.view.floatwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class FloatImageView extends FloatView {
    /**
     * Set by dismiss and checked by updateXY, updateX and updateY, so a removed view is no longer
     * moved.
     */
    private boolean isRemove = false;
    private final Context mContext;
    private FrameLayout mParentView;
    private FrameLayout.LayoutParams mLayoutParams;
    private int mX, mY;
    private View mView;

    FloatImageView(Context context, FrameLayout frameLayout, View view) {
        mContext = context;
        mParentView = frameLayout;
        setView(view);
        mLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setSize(int width, int height) {
        mLayoutParams.width = width;
        mLayoutParams.height = height;
    }

    @Override
    public void setView(View view) {
        this.mView = view;
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        this.mLayoutParams.gravity = gravity;
        // Also applies the initial offsets as translation, which can happen before the view is
        // attached.
        updateXY(xOffset, yOffset);
    }

    @Override
    public void init() {
        mParentView.addView(mView, mLayoutParams);
    }

    @Override
    public void dismiss() {
        isRemove = true;
        mParentView.removeView(mView);
    }


    /**
     * Turns a finger delta into a new offset. With right gravity, a drag to the right shrinks the
     * offset: offset 100 and dx 30 give 70, which updateXY applies as translation -70.
     */
    @Override
    int moveX(float x) {
        return (int) ((mLayoutParams.gravity & Gravity.RIGHT) == Gravity.RIGHT ? getX() - x : getX() + x);
    }

    @Override
    int moveY(float y) {
        // Same rule vertically: with bottom gravity a downward drag lowers the offset.
        return (int) ((mLayoutParams.gravity & Gravity.BOTTOM) == Gravity.BOTTOM ? getY() - y : getY() + y);
    }

    @Override
    public void updateXY(int x, int y) {
        if (isRemove) return;
        this.mX = x;
        this.mY = y;
        if ((mLayoutParams.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            mView.setTranslationX(-this.mX);
        } else mView.setTranslationX(this.mX);

        if ((mLayoutParams.gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            mView.setTranslationY(-this.mY);
        } else mView.setTranslationY(this.mY);

    }

    @Override
    void updateX(int x) {
        if (isRemove) return;
        this.mX = x;
        if ((mLayoutParams.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            mView.setTranslationX(-this.mX);
        } else mView.setTranslationX(this.mX);
    }

    @Override
    void updateY(int y) {
        if (isRemove) return;
        this.mY = y;
        if ((mLayoutParams.gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            mView.setTranslationY(-this.mY);
        } else mView.setTranslationY(this.mY);
    }

    @Override
    int getX() {
        return mX;
    }

    @Override
    int getY() {
        return mY;
    }
}
