/*
 * ListView whose footer loads further pages, either automatically when scrolling stops at the
 * list's end or when the footer is tapped. It listens to its own scroll events and forwards them
 * to any listener given through setOnScrollListener. A load sets mIsLoading and calls
 * OnScrollBottomListener.onBottomLoad. mIsLoading stays set until endLoad, blocking further loads.
 * hasMoreLoad and setLoadFail update the footer, and mHasMore, mIsAutoLoad and mIsFailClickLoad
 * together decide which trigger is active.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.renvivo.parents.R;

/**
 * 加载更多的ListView
 */

public class ScrollBottomLoad2ListView extends PullToRefresh2ListView implements View.OnClickListener,
        AbsListView.OnScrollListener {

    private OnScrollBottomListener mListener;
    /**
     * Outer listener that receives every scroll event forwarded from this view.
     */
    private OnScrollListener mScrollListener;
    private TextView mTextView;
    private View mProgressBar;
    /**
     * Set when a load starts and cleared only by endLoad.
     */
    private boolean mIsLoading;
    private boolean mHasMore;
    private boolean mIsAutoLoad = true;// 是否自动加载更多
    /**
     * setLoadFail and footer taps set this flag, and nothing in this class resets it, so automatic
     * loading stays off afterwards.
     */
    private boolean mIsFailClickLoad = false;// 加载失败后，变为需要点击后才能显示更多
    private View mLoadView;

    public ScrollBottomLoad2ListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ScrollBottomLoad2ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public ScrollBottomLoad2ListView(Context context) {
        super(context);
        init();

    }

    private void init() {
        // Registers through super because this class's setOnScrollListener override only stores
        // the outer listener.
        super.setOnScrollListener(this);
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.footer_bottomload, null);
        mProgressBar = footerView.findViewById(R.id.pb);
        mTextView = (TextView) footerView.findViewById(R.id.tv);
        footerView.setOnClickListener(this);
        // As a footer it counts in getCount, so checkBottomLoad's last-position test means the
        // footer itself is on screen.
        addFooterView(footerView);
        mLoadView = footerView;

    }

    public void setTextColor(int textColor) {
        mTextView.setTextColor(textColor);
    }

    public void setIsAutoLoad(boolean isAutoLoad) {
        mIsAutoLoad = isAutoLoad;
        // Turning auto mode on shows the loading state at once. Turning it off restores "load
        // more" only when no load is running.
        if (mIsAutoLoad) {
            mProgressBar.setVisibility(View.VISIBLE);
            mTextView.setText(R.string.bottom_load_loading);
        } else {
            if (!mIsLoading) {
                mProgressBar.setVisibility(View.GONE);
                mTextView.setText(R.string.bottom_load_loadmore);
            }
        }

    }

    public void setOnScrollBottomListener(OnScrollBottomListener l) {
        mListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    public void endLoad() {
        mIsLoading = false;
        // In auto mode the spinner stays up here; hasMoreLoad hides it.
        if (!mIsAutoLoad) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public void hideBottomView() {
        // A hidden footer still counts in getCount, but onScrollStateChanged skips auto loading
        // while the footer is not VISIBLE.
        mLoadView.setVisibility(View.GONE);
    }

    public void RemoveBottomView() {
        // mLoadView stays referenced after removal, so show and hide then act on a detached view.
        removeFooterView(mLoadView);
    }

    public void showBottomView() {
        mLoadView.setVisibility(View.VISIBLE);
    }

    public void hasMoreLoad(boolean hasMore) {
        mHasMore = hasMore;
        // Always shows the footer. With more pages, the text goes blank in auto mode or reads
        // "load more" in tap mode, and is left as is after a failure.
        mLoadView.setVisibility(View.VISIBLE);

        if (hasMore) {
            mProgressBar.setVisibility(View.GONE);
            if (!mIsFailClickLoad) {
                if (mIsAutoLoad) {
                    mTextView.setText(null);
                } else {
                    mTextView.setText(R.string.bottom_load_loadmore);
                }
            }
        } else {
            mProgressBar.setVisibility(View.GONE);
            mTextView.setText(R.string.bottom_load_nomore);
        }

    }

    public void setText(String value) {
        mTextView.setText(value);
    }

    public void setLoadFail() {
        mIsFailClickLoad = true;
        mLoadView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mTextView.setText(R.string.bottom_load_fail);

    }

    public boolean hasMore() {

        return mHasMore;
    }

    public void checkBottomLoad() {
        // Checks neither mHasMore nor the loading mode. With 10 rows plus the footer, getCount is
        // 11, so the footer at index 10 must be visible.
        if (!mIsLoading && getLastVisiblePosition() == getCount() - 1) {
            mIsLoading = true;
            mProgressBar.setVisibility(View.VISIBLE);
            mTextView.setText(R.string.bottom_load_loading);
            if (mListener != null) {
                mListener.onBottomLoad(this);
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Auto loading needs an idle scroll, a visible footer, more pages and no earlier failure.
        if (mIsAutoLoad && !mIsFailClickLoad) {
            if (mLoadView.getVisibility() == View.VISIBLE && mHasMore) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    checkBottomLoad();
                }
            }
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(absListView, scrollState);
        }
    }

    @Override
    public void onClick(View view) {
        // In plain auto mode taps are ignored, since scrolling drives loading.
        if (mIsAutoLoad && !mIsFailClickLoad) {
            return;
        }
        if (view == mLoadView) {
            if (mHasMore && !mIsLoading) {
                // Sets the flag so the list stays in tap mode after this load.
                mIsFailClickLoad = true;
                mProgressBar.setVisibility(View.VISIBLE);
                mIsLoading = true;
                if (mListener != null) {
                    mListener.onBottomLoad(this);
                }
            }
        }

    }

    public interface OnScrollBottomListener {
        void onBottomLoad(ScrollBottomLoad2ListView scrollBottomLoad2ListView);
    }

}
