/*
 * Pull-to-refresh container stacking an optional header, the content (its first inflated child)
 * and an optional footer vertically. The header hides behind a negative top margin.
 * dispatchTouchEvent turns downward drags at the content's top into half as much header offset.
 * Letting go at or past the header height calls startRefresh, which pins the header and calls
 * onRefresh. Load-more starts only when a RecyclerView content is scrolled down to its end, and
 * not while refreshing, already loading or complete. Header and footer views get state callbacks
 * only when they implement the callback interfaces.
 */
package com.renvivo.parents.view.xrefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.view.xrefreshView.callback.IFooterCallBack;
import com.renvivo.parents.view.xrefreshView.callback.IHeaderCallBack;

/**
 * Pull-to-refresh around one content view (its child in the layout): pulling the content down
 * past the header's height and letting go refreshes (XRefreshViewListener.onRefresh); a list
 * content scrolled to its end loads more (onLoadMore) while setPullLoadEnable(true) and until
 * setLoadComplete(true). The page ends each with stopRefresh / stopLoadMore.
 */
public class XRefreshView extends LinearLayout {
    private View headerView;
    private IHeaderCallBack header;
    private View footerView;
    private IFooterCallBack footer;
    private View content;
    private XRefreshViewListener listener;
    /**
     * Load-more gate: startLoadMore runs only when pullLoadEnable is true and loadComplete,
     * loadingMore and refreshing are all false.
     */
    private boolean pullLoadEnable;
    private boolean moveForHorizontal;
    private boolean showAdMobile;
    private boolean loadComplete;
    private boolean refreshing;
    private boolean loadingMore;
    private int pinnedTime;
    /**
     * X of the ACTION_DOWN, used for the total sideways distance of the gesture; lastY holds the
     * previous event's Y, so each move adds only its own step.
     */
    private float downX;
    private float lastY = -1;
    /**
     * Visible header height in px, never negative; 0 means hidden, and headerHeight() or more
     * means a release will refresh.
     */
    private int offset;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child from the layout becomes the content; a header added later at index
        // 0 does not change it.
        if (getChildCount() > 0) {
            setContent(getChildAt(0));
        }
    }

    private void setContent(View view) {
        content = view;
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Load-more fires on a downward scroll step that reaches the list's end; other
                    // content types never trigger it.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    public void setCustomHeaderView(View view) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = view;
        // A header view that doesn't implement IHeaderCallBack is shown but gets no callbacks, and
        // without a callback dispatchTouchEvent does no pulling at all.
        header = view instanceof IHeaderCallBack ? (IHeaderCallBack) view : null;
        addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A new header stays fully shown when a refresh is running, and is hidden otherwise.
        setHeaderOffset(refreshing ? headerHeight() : 0);
        if (header != null) {
            header.onStateNormal();
        }
    }

    public void setCustomFooterView(View view) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = view;
        footer = view instanceof IFooterCallBack ? (IFooterCallBack) view : null;
        // Added last, so it sits below the content, and starts hidden.
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (footer != null) {
            footer.show(false);
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    /** How long (ms) the header stays after a refresh ends. */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** Whether a mostly sideways drag may still pull the header. */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    /** An ad header stays shown a little longer after the refresh. */
    public void setShowAdMobile(boolean showAdMobile) {
        this.showAdMobile = showAdMobile;
    }

    /** true: everything is loaded, the footer says so and no more loads start. */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        // Either way a running load-more counts as ended; false shows the ready state but leaves
        // the footer's visibility as it was.
        loadingMore = false;
        if (footer != null) {
            if (complete) {
                footer.show(true);
                footer.onStateComplete();
            } else {
                footer.onStateReady();
            }
        }
    }

    private int headerHeight() {
        // The callback's own height wins when positive; otherwise the view is measured
        // unconstrained, again on every call.
        if (header != null && header.getHeaderHeight() > 0) {
            return header.getHeaderHeight();
        }
        if (headerView == null) {
            return 0;
        }
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return headerView.getMeasuredHeight();
    }

    private void setHeaderOffset(int shown) {
        offset = Math.max(0, shown);
        if (headerView != null) {
            LayoutParams params = (LayoutParams) headerView.getLayoutParams();
            // Top margin is offset minus height: with a 150 px header, offset 0 gives -150
            // (hidden), 60 gives -90 (the bottom 60 px show) and 150 gives 0; a larger offset
            // pushes the header further down.
            params.topMargin = offset - headerHeight();
            headerView.setLayoutParams(params);
        }
    }

    private boolean contentAtTop() {
        // No content counts as being at the top, so pulling is allowed.
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While refreshing, or without a header callback, touches pass straight to the children.
        if (header == null || refreshing) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is this step's vertical move, while dxTotal is the sideways distance since
                // the down.
                float dy = ev.getY() - lastY;
                float dxTotal = Math.abs(ev.getX() - downX);
                lastY = ev.getY();
                // A mostly sideways move, e.g. 30 px across against a 10 px step down, is left to
                // the children, but only while the header is hidden; once it shows, sideways moves
                // still drive it.
                if (!moveForHorizontal && dxTotal > Math.abs(dy) * 2 && offset == 0) {
                    break;
                }
                // Downward moves pull the header; upward moves are also taken while it is partly
                // shown, so they push it back before the content scrolls.
                if (contentAtTop() && (dy > 0 || offset > 0)) {
                    // When the header is about to first appear, a cancel copy of the event goes to
                    // the children so they drop the gesture they began; the copy is recycled after
                    // use.
                    if (offset == 0 && (int) (dy / 2) > 0) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    int height = headerHeight();
                    // Half the finger's move, truncated: dy 3 adds 1 and dy 1 adds nothing;
                    // setHeaderOffset clamps at 0 when moving up.
                    setHeaderOffset(offset + (int) (dy / 2));
                    // The percent is offset over height, e.g. 75 / 150 = 0.5; a zero height
                    // reports 0 instead of dividing by it.
                    header.onHeaderMove(height == 0 ? 0 : offset / (double) height, offset, (int) dy);
                    if (listener != null) {
                        listener.onHeaderMove(height == 0 ? 0 : offset / (double) height, offset);
                    }
                    // With a zero height any pull counts as ready, since offset is never negative.
                    if (offset >= height) {
                        header.onStateReady();
                    } else {
                        header.onStateNormal();
                    }
                    // Consumed so the content doesn't also scroll by this move.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Letting go with the header shown is consumed, so the children never see this up
                // event and no click fires.
                if (offset > 0) {
                    if (listener != null) {
                        listener.onRelease(offset);
                    }
                    // At or past the header height a refresh starts; short of it the header snaps
                    // closed at once, without animation.
                    if (offset >= headerHeight()) {
                        startRefresh();
                    } else {
                        setHeaderOffset(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Shows the header refreshing and asks the listener to refresh. */
    public void startRefresh() {
        // Also callable directly, e.g. to refresh when a page opens; the header is then shown at
        // full height without a pull, and onRefresh still gets true.
        if (refreshing) {
            return;
        }
        refreshing = true;
        setHeaderOffset(headerHeight());
        if (header != null) {
            header.onStateRefreshing();
        }
        if (listener != null) {
            listener.onRefresh(true);
        }
    }

    public void stopRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        if (header != null) {
            header.onStateFinish(true);
            header.setRefreshTime(System.currentTimeMillis());
        }
        // The header stays for pinnedTime, plus 1500 ms with showAdMobile, so 1000 becomes 2500;
        // it is hidden then only if no new refresh has started in between.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!refreshing) {
                    setHeaderOffset(0);
                    if (header != null) {
                        header.onStateNormal();
                    }
                }
            }
        }, pinnedTime + (showAdMobile ? 1500 : 0));
    }

    private void startLoadMore() {
        // No load-more while a refresh runs, while one is already running, after
        // setLoadComplete(true) or unless enabled.
        if (!pullLoadEnable || loadComplete || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        if (footer != null) {
            footer.show(true);
            footer.onStateRefreshing();
        }
        if (listener != null) {
            // Load-more passes false here, while a refresh passes true to onRefresh.
            listener.onLoadMore(false);
        }
    }

    public void stopLoadMore() {
        loadingMore = false;
        // Once complete, the footer keeps its no-more state; otherwise it finishes with true,
        // which XRefreshViewDynamicFooter takes as hide.
        if (footer != null && !loadComplete) {
            footer.onStateFinish(true);
        }
    }

    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        /**
         * This view passes the header offset in px at release.
         */
        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    /** A listener for the pages that only handle refresh and load-more. */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    }
}
