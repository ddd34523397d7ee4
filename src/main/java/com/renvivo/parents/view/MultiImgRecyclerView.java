/*
 * RecyclerView that lets one listener observe every touch event passed to it, before normal
 * dispatch.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MultiImgRecyclerView extends RecyclerView {
    private OnDispatchTouchListener mOnDispatchTouchListener;

    public MultiImgRecyclerView(Context context) {
        // Both shorter constructors chain to the three-argument one, with null attributes and
        // style 0 as defaults.
        this(context, null);
    }

    public MultiImgRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiImgRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnDispatchTouchListener != null) {
            // The listener only observes. It has no return value and the event always continues to
            // super, so it cannot consume or block touches.
            mOnDispatchTouchListener.onDispatchTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setmOnDispatchTouchListener(OnDispatchTouchListener mOnDispatchTouchListener) {
        this.mOnDispatchTouchListener = mOnDispatchTouchListener;
    }

    public interface OnDispatchTouchListener {
        void onDispatchTouch(MotionEvent ev);
    }
}
