/*
 * SwipeRefreshLayout whose pull-to-refresh can be switched off through setCanScroll; the flag is
 * applied by toggling the enabled state while touches are intercepted.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private boolean isCanScroll = true;

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        isCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each touch-down re-applies the flag, so setCanScroll(true) takes effect at the next
        // gesture.
        if (ev.getAction()==MotionEvent.ACTION_DOWN){
            setEnabled(isCanScroll);
        }else {
            if (ev.getAction()==MotionEvent.ACTION_MOVE){
                // During a move the flag can only disable refreshing, never re-enable it.
                if(isEnabled()){
                    setEnabled(isCanScroll);
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
