/*
 * Adds load-more to a RecyclerView through two hooks registered in the constructor. An item
 * decoration reserves and draws a footer line under the last adapter item. A scroll listener fires
 * when scrolling comes to rest at the bottom: it sets the loading flag, shows the loading text and
 * calls the listener. The flags mHasMore, mIsLoading, mIsFailed and mIsAutoLoad gate that call, so
 * the page must call hasMoreLoad(true) before any load can start, and endLoad or setLoadFail after
 * each one, or no further load is requested.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;

/**
 * List that loads more at its end: OnScrollBottomListener is told when the end is reached while
 * hasMoreLoad(true) holds; the page calls endLoad when done. A footer line under the last row
 * says "loading", "no more", a failure or the page's own text.
 */
public class ScrollBottomLoadRecyclerView extends RecyclerView {
    private OnScrollBottomListener mListener;
    /**
     * Set when a load is requested and cleared only by endLoad or setLoadFail; while it is true no
     * further onBottomLoad is sent.
     */
    private boolean mIsLoading;
    /**
     * False until hasMoreLoad(true) is called, so a freshly built view never asks for more.
     */
    private boolean mHasMore;
    private boolean mIsAutoLoad = true;
    /**
     * Once set by setLoadFail, bottom loads stop until hasMoreLoad clears it.
     */
    private boolean mIsFailed;
    private boolean mFooterShown = true;
    private String mFooterText = "";
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScrollBottomLoadRecyclerView(Context context) {
        this(context, null);
    }

    public ScrollBottomLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.parseColor("#999999"));
        mTextPaint.setTextSize(13 * getResources().getDisplayMetrics().density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                Adapter adapter = parent.getAdapter();
                // Only the last adapter item gets the extra 40dp bottom offset, which is the space
                // the footer text is drawn in; with the footer hidden no space is reserved.
                if (mFooterShown && adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1) {
                    outRect.bottom = (int) (40 * getResources().getDisplayMetrics().density);
                }
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, State state) {
                Adapter adapter = parent.getAdapter();
                if (!mFooterShown || adapter == null || parent.getChildCount() == 0) {
                    return;
                }
                View last = parent.getChildAt(parent.getChildCount() - 1);
                // The last attached child is compared with the last adapter position, so the text
                // is drawn only while the list's end is on screen, its baseline 26dp below that
                // row inside the 40dp gap.
                if (parent.getChildAdapterPosition(last) == adapter.getItemCount() - 1) {
                    c.drawText(mFooterText, parent.getWidth() / 2f, last.getBottom() + 26 * getResources().getDisplayMetrics().density, mTextPaint);
                }
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && mIsAutoLoad && !mIsFailed && mHasMore && !mIsLoading
                        && !recyclerView.canScrollVertically(1)) {
                    // Set before the callback so the next idle event cannot request again while
                    // this load runs.
                    mIsLoading = true;
                    setFooter(getContext().getString(R.string.bottom_load_loading));
                    if (mListener != null) {
                        mListener.onBottomLoad(ScrollBottomLoadRecyclerView.this);
                    }
                }
            }
        });
    }

    private void setFooter(String text) {
        // A null text is stored as empty so onDrawOver never draws null.
        mFooterText = text == null ? "" : text;
        invalidateItemDecorations();
    }

    public void setOnScrollBottomListener(OnScrollBottomListener listener) {
        mListener = listener;
    }

    public void setIsAutoLoad(boolean isAutoLoad) {
        mIsAutoLoad = isAutoLoad;
    }

    public void hasMoreLoad(boolean hasMore) {
        mHasMore = hasMore;
        mIsFailed = false;
        mFooterShown = true;
        // An empty footer while more is available, the no-more text otherwise.
        setFooter(hasMore ? "" : getContext().getString(R.string.bottom_load_nomore));
    }

    public boolean hasMore() {
        return mHasMore;
    }

    public void endLoad() {
        // Leaves the footer text unchanged; it only changes through hasMoreLoad, setLoadFail or
        // setText.
        mIsLoading = false;
    }

    public void setLoadFail() {
        mIsFailed = true;
        mIsLoading = false;
        setFooter(getContext().getString(R.string.bottom_load_fail));
    }

    public void hideBottomView() {
        // Removes both the reserved space and the text; hasMoreLoad or setText shows the footer
        // again.
        mFooterShown = false;
        invalidateItemDecorations();
    }

    public void setText(String text) {
        mFooterShown = true;
        setFooter(text);
    }

    public interface OnScrollBottomListener {
        void onBottomLoad(ScrollBottomLoadRecyclerView view);
    }
}
