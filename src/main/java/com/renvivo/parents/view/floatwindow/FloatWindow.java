/*
 * Builds and drives a draggable floating view inside a FrameLayout. Build collects the view or
 * layout id, parent, size, gravity, offsets, animation style and listener. build() checks these,
 * and the private constructor wraps the view in a FloatImageView and installs a touch listener.
 * The view follows the finger while dragged, and on release it animates to the nearer side edge
 * with y clamped. show must come first to attach the view; hide and show then toggle visibility,
 * and dismiss removes it, with each step reported to the optional ViewStateListener.
 */
package com.renvivo.parents.view.floatwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unused")
public class FloatWindow extends IFloatWindow {

    private Build mBuild;
    /**
     * True until the first show attaches the view; hide does nothing while it is set.
     */
    private boolean once = true;
    private boolean mClick = false;
    private FloatView mFloatView;
    private boolean isShow;
    private float downY;
    private float upX;
    private float upY;
    private float downX;
    private ValueAnimator mAnimator;
    private TimeInterpolator mDecelerateInterpolator;
    /**
     * Touch slop in pixels, assigned as a side effect of getView, which initTouchEvent calls
     * during construction.
     */
    private int mSlop;

    private FloatWindow(Build b) {
        mBuild = b;
        mFloatView = new FloatImageView(mBuild.mApplicationContext, mBuild.mParentView, mBuild.mView);
        mFloatView.setSize(mBuild.mWidth, mBuild.mHeight);
        mFloatView.setGravity(mBuild.gravity, mBuild.xOffset, mBuild.yOffset);
        // Runs after gravity and offsets are applied; it also sets mSlop through getView.
        initTouchEvent();
    }


    @Override
    public void show() {
        // The first call adds the view to the parent. Later calls only make an attached but hidden
        // view visible again, returning early when it is already shown, so onShow fires once per
        // transition.
        if (once) {
            mFloatView.init();
            once = false;
            isShow = true;
        } else {
            if (isShow) {
                return;
            }
            getView().setVisibility(View.VISIBLE);
            isShow = true;
        }
        if (mBuild.mViewStateListener != null) {
            mBuild.mViewStateListener.onShow();
        }
    }


    @Override
    public void hide() {
        if (once || !isShow) return;
        // INVISIBLE keeps the view attached and in layout, so a later show needs no re-add.
        getView().setVisibility(View.INVISIBLE);
        isShow = false;
        if (mBuild.mViewStateListener != null) {
            mBuild.mViewStateListener.onHide();
        }
    }


    @Override
    public boolean isShowing() {
        return isShow;
    }


    @Override
    void dismiss() {
        mFloatView.dismiss();
        isShow = false;
        if (mBuild.mViewStateListener != null) {
            mBuild.mViewStateListener.onDismiss();
        }
    }


    @Override
    public void updateX(int xOffset) {
        mBuild.xOffset = xOffset;
        mFloatView.updateX(xOffset);
    }


    @Override
    public void updateY(int yOffset) {
        mBuild.yOffset = yOffset;
        mFloatView.updateY(yOffset);
    }


    @Override
    public int getX() {
        return mFloatView.getX();
    }


    @Override
    public int getY() {
        return mFloatView.getY();
    }


    @Override
    public View getView() {
        mSlop = ViewConfiguration.get(mBuild.mApplicationContext).getScaledTouchSlop();
        return mBuild.mView;
    }


    @MainThread
    public static Build with(@NonNull Context context) {
        return new Build(context);
    }


    private void initTouchEvent() {
        getView().setOnTouchListener(new View.OnTouchListener() {
            int newX;
            int newY;
            float lastX;
            float lastY;
            float changeX;
            float changeY;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used so the view's own translation does not
                        // shift the reference point while it moves. Any running snap animation is
                        // stopped so the finger takes over.
                        downX = event.getRawX();
                        downY = event.getRawY();
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        cancelAnimator();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The delta is taken since the previous event, not since the press, so
                        // each move applies only the new motion. moveX and moveY flip its sign for
                        // right or bottom gravity.
                        changeX = event.getRawX() - lastX;
                        changeY = event.getRawY() - lastY;
                        newX = mFloatView.moveX(changeX);
                        newY = mFloatView.moveY(changeY);
                        mFloatView.updateXY(newX, newY);


                        if (mBuild.mViewStateListener != null) {
                            mBuild.mViewStateListener.onPositionUpdate(newX, newY);
                        }

                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = event.getRawX();
                        upY = event.getRawY();
                        // A release within the touch slop on both axes counts as a click. Because
                        // this listener returns true for every event, the view's own click
                        // detection never runs, so the click is performed here. The snap animation
                        // below still runs after a click.
                        mClick = !((Math.abs(upX - downX) > mSlop) || (Math.abs(upY - downY) > mSlop));
                        if (mClick) {
                            // perform onClick event
                            getView().performClick();
                        }
                        int moveX = mFloatView.getX();
                        int moveY = mFloatView.getY();

                        //dealing with the boundary
                        if ((2 * moveX + v.getWidth()) > (mBuild.mParentView.getWidth())) {
                            moveX = mBuild.mParentView.getWidth() - v.getWidth();
                        } else {
                            moveX = 0;
                        }

                        // The vertical offset is only clamped into 0 to parent height minus view
                        // height; it is not snapped.
                        if (moveY < 0) {
                            moveY = 0;
                        } else if (moveY + v.getHeight() > mBuild.mParentView.getHeight()) {
                            moveY = mBuild.mParentView.getHeight() - v.getHeight();
                        }

                        // No target object is given, so the names x and y serve only as keys read
                        // back in the update listener, which applies each frame through updateXY.
                        PropertyValuesHolder x = PropertyValuesHolder.ofInt("x", mFloatView.getX(), moveX);
                        PropertyValuesHolder y = PropertyValuesHolder.ofInt("y", mFloatView.getY(), moveY);
                        mAnimator = ObjectAnimator.ofPropertyValuesHolder(x, y);
                        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int x = (int) animation.getAnimatedValue("x");
                                int y = (int) animation.getAnimatedValue("y");
                                mFloatView.updateXY(x, y);

                                if (mBuild.mViewStateListener != null) {
                                    mBuild.mViewStateListener.onPositionUpdate(x, y);
                                }
                            }
                        });

                        startAnimator();
                        break;

                }
                // Consuming every event keeps the parent from handling the drag.
                return true;
            }
        });
    }


    private void startAnimator() {
        // Without a builder interpolator, a DecelerateInterpolator is created once and stored in
        // the builder for later snaps.
        if (mBuild.mInterpolator == null) {
            if (mDecelerateInterpolator == null) {
                mDecelerateInterpolator = new DecelerateInterpolator();
            }
            mBuild.mInterpolator = mDecelerateInterpolator;
        }
        mAnimator.setInterpolator(mBuild.mInterpolator);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator.removeAllUpdateListeners();
                mAnimator.removeAllListeners();
                mAnimator = null;
                if (mBuild.mViewStateListener != null) {
                    mBuild.mViewStateListener.onMoveAnimEnd();
                }
            }

        });
        mAnimator.setDuration(mBuild.mDuration).start();

        if (mBuild.mViewStateListener != null) {
            mBuild.mViewStateListener.onMoveAnimStart();
        }
    }

    private void cancelAnimator() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }

    /**
     * Collects settings for a FloatWindow. Defaults are wrap-content size, bottom-right gravity,
     * zero offsets and a 300 ms snap.
     */
    public static class Build {

        Context mApplicationContext;
        View mView;
        private int mLayoutId;
        FrameLayout mParentView;
        int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        int gravity = Gravity.BOTTOM | Gravity.RIGHT;
        int xOffset;
        int yOffset;
        long mDuration = 300L;
        ViewStateListener mViewStateListener;
        TimeInterpolator mInterpolator;

        private Build(Context context) {
            // Only the application context is kept; it is used for inflation, the touch slop and
            // the float view.
            this.mApplicationContext = context.getApplicationContext();
        }


        public Build setView(@NonNull View view) {
            mView = view;
            return this;
        }

        public Build setParentView(@NonNull FrameLayout parentView) {
            this.mParentView = parentView;
            return this;
        }


        /**
         * Stores only the id; build inflates it when no view was given.
         */
        public Build setView(@LayoutRes int layoutId) {
            mLayoutId = layoutId;
            return this;
        }


        public Build setWidth(int width) {
            mWidth = width;
            return this;
        }


        public Build setHeight(int height) {
            mHeight = height;
            return this;
        }


        public Build setX(int xOffset) {
            this.xOffset = xOffset;
            return this;
        }


        public Build setY(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }


        public Build setGravity(@GravityType.GRAVITY_TYPE int gravity) {
            this.gravity = gravity;
            return this;
        }


        /**
         * A null interpolator selects the default decelerate curve at the first snap.
         */
        public Build setAnimatorStyle(long duration, @Nullable TimeInterpolator interpolator) {
            this.mDuration = duration;
            this.mInterpolator = interpolator;
            return this;
        }


        public Build setViewStateListener(ViewStateListener viewStateListener) {
            this.mViewStateListener = viewStateListener;
            return this;
        }


        public IFloatWindow build() {
            // Requires a view or a nonzero layout id, plus a parent, otherwise it throws
            // IllegalArgumentException. An explicit view wins over the layout id.
            if (mView == null && mLayoutId == 0) {
                throw new IllegalArgumentException("View has not been set!");
            }

            if (mParentView == null) {
                throw new IllegalArgumentException("ParentView has not been set!");
            }

            if (mView == null) {
                mView = inflate(mApplicationContext, mLayoutId);
            }
            return new FloatWindow(this);
        }


        /**
         * Inflated with no parent, so the layout's root layout params are not applied. Size comes
         * from mWidth and mHeight instead.
         */
        private static View inflate(Context context, int layout) {
            return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layout, null);
        }
    }
}
