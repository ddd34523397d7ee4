/*
 * Detects the bottom on every scroll change by checking whether the first child's measured height
 * fits within the current offset plus the view's height. The listener set through
 * onScrollViewScrollToBottom is called on each downward step that meets this, so one gesture can
 * call it several times.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Tells its listener each time a scroll reaches the bottom of the single child.
 */
public class ScrollBottomScrollView extends ScrollView {
    private OnScrollBottomListener onScrollBottomListener;

    public ScrollBottomScrollView(Context context) {
        super(context);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        // t > oldt ignores upward scrolls; e.g. a 1000px child in a 400px view fires once t
        // reaches 600.
        if (child != null && onScrollBottomListener != null && t > oldt
                && child.getMeasuredHeight() <= t + getHeight()) {
            onScrollBottomListener.scrollToBottom();
        }
    }

    public void onScrollViewScrollToBottom(OnScrollBottomListener listener) {
        onScrollBottomListener = listener;
    }

    public interface OnScrollBottomListener {
        void scrollToBottom();
    }
}
