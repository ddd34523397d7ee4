package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * Pull-down grid that also loads more at its end: OnScrollBottomListener is told when the last
 * cell shows while hasMoreLoad(true) holds; the page calls endLoad when done.
 */
public class ScrollBottomLoadGridView extends PulldownableGridView implements AbsListView.OnScrollListener {
    private OnScrollBottomListener mListener;
    private boolean mIsLoading;
    private boolean mHasMore;

    public ScrollBottomLoadGridView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public ScrollBottomLoadGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public void setOnScrollBottomListener(OnScrollBottomListener listener) {
        mListener = listener;
    }

    public void hasMoreLoad(boolean hasMore) {
        mHasMore = hasMore;
    }

    public void endLoad() {
        mIsLoading = false;
    }

    /** A grid has no footer row to hide (the list version hides its "load more" row). */
    public void hideBottomView() {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && mHasMore && !mIsLoading
                && getLastVisiblePosition() == getCount() - 1) {
            mIsLoading = true;
            if (mListener != null) {
                mListener.onBottomLoad(this);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface OnScrollBottomListener {
        void onBottomLoad(ScrollBottomLoadGridView view);
    }
}
