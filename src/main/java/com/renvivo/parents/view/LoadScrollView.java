/*
 * Reports to one listener whether a scroll has reached the bottom, checking on each scroll change
 * whether the first child's measured height fits within the scroll offset plus the visible height.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class LoadScrollView extends ScrollView {
    private OnScrollToBottomListener onScrollToBottom;

    private int count=0;
    public LoadScrollView(Context context) {
        super(context);
    }

    public LoadScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        View view = getChildAt(0);
        // Bottom test, for example child 2000 px, view 800 px, scrollY 1200: 2000 <= 2000, so it
        // counts as the bottom. It needs at least one child, because getChildAt(0) is used
        // directly.
        if (view.getMeasuredHeight() <= getScrollY() + getHeight()) {
            count=count+1;
            if ( count==1) {
                if (onScrollToBottom != null) {
                    onScrollToBottom.onScrollBottomListener(true);
                    count=0;
                }
            }
        }else{
            count=0;
            if (onScrollToBottom != null) {
                onScrollToBottom.onScrollBottomListener(false);
            }

        }
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        onScrollToBottom = listener;
    }


    public interface OnScrollToBottomListener {
        void onScrollBottomListener(boolean toBottom);
    }




}
