/*
 * RecyclerView that forwards scroll events to one listener. After each scroll step it reports the
 * first child view and that view's adapter position. It also passes on every scroll state change.
 * With no listener set, it scrolls like a plain RecyclerView.
 */
package com.renvivo.parents.video.recorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal frame strip of the video cutter: tells OnItemScrollChangeListener the first visible
 * item while it scrolls, and each scroll state (0: stopped).
 */
public class MyRecyclerView extends RecyclerView {
    private OnItemScrollChangeListener listener;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemScrollChangeListener(OnItemScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // getChildAt(0) is the first attached child, which can be partly scrolled off. Nothing is
        // reported while the list has no children.
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        if (listener != null && first != null) {
            // The position is NO_POSITION (-1) when the child's adapter position is not known.
            listener.onChange(first, getChildAdapterPosition(first));
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (listener != null) {
            // state is SCROLL_STATE_IDLE (0), SCROLL_STATE_DRAGGING (1) or SCROLL_STATE_SETTLING
            // (2).
            listener.onChangeState(state);
        }
    }

    public interface OnItemScrollChangeListener {
        void onChange(View view, int position);

        void onChangeState(int state);
    }
}
