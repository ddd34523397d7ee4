package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvivo.parents.R;

/**
 * List with pull-down-to-refresh: dragging the top row down past the header's height and letting
 * go starts a run (OnPullDownListener.onStartRun); the page calls endRun when its data is back.
 * Subclasses give their own header (onCreatePullDownView) and follow the pull in
 * onPullDownHeightChanged, onStartRun and onEndRun.
 */
public class PulldownableListView extends ListView {
    protected boolean mIsRunning;
    /** Height the header must be pulled past to start a run. */
    protected int mPullDownViewPaddingTop;
    private View mPullDownView;
    private OnPullDownListener mListener;
    private boolean mCanRun = true;
    private float mDownY = -1;
    private int mPullHeight;
    /** The header's whole height: its measured height is 0 once the list has laid it out hidden. */
    private int mPullDownViewHeight;

    public PulldownableListView(Context context) {
        super(context);
        init();
    }

    public PulldownableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PulldownableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPullDownView = onCreatePullDownView();
        addHeaderView(mPullDownView, null, false);
        reMeasureHeadView();
    }

    protected View onCreatePullDownView() {
        TextView header = new TextView(getContext());
        header.setText(R.string.pull_refresh);
        header.setGravity(android.view.Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        header.setPadding(0, pad, 0, pad);
        return header;
    }

    /** Measures the header again (after its content changed) and hides it unless a run is on. */
    protected void reMeasureHeadView() {
        mPullDownView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setHeaderPadding(0);
        mPullDownView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mPullDownViewHeight = mPullDownView.getMeasuredHeight();
        mPullDownViewPaddingTop = Math.max(mPullDownViewHeight, getPullDownBeyondHeight());
        setHeaderPadding(mIsRunning ? 0 : -mPullDownViewHeight);
    }

    private void setHeaderPadding(int top) {
        mPullDownView.setPadding(mPullDownView.getPaddingLeft(), top, mPullDownView.getPaddingRight(), mPullDownView.getPaddingBottom());
    }

    /** Extra height, beyond the header's own, that a pull must reach. */
    protected int getPullDownBeyondHeight() {
        return 0;
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        mListener = listener;
    }

    /** false: pulling down no longer starts a run. */
    public void setCanRun(boolean canRun) {
        mCanRun = canRun;
    }

    public void startRun() {
        if (mIsRunning) {
            return;
        }
        mIsRunning = true;
        setHeaderPadding(0);
        setSelection(0);
        onStartRun();
        if (mListener != null) {
            mListener.onStartRun(this);
        }
    }

    public void endRun() {
        mIsRunning = false;
        setHeaderPadding(-mPullDownViewHeight);
        onEndRun();
    }

    protected void onStartRun() {
    }

    protected void onEndRun() {
    }

    /** Follows the pull: nHeight is how far the header is pulled down. */
    public void onPullDownHeightChanged(int nHeight, int currentPullDownViewPaddingTop) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mCanRun && !mIsRunning) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    mPullHeight = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mDownY < 0 && getFirstVisiblePosition() == 0) {
                        mDownY = ev.getY();
                    }
                    if (mDownY >= 0) {
                        mPullHeight = (int) Math.max(0, (ev.getY() - mDownY) / 2);
                        int padding = mPullHeight - mPullDownViewHeight;
                        setHeaderPadding(padding);
                        onPullDownHeightChanged(mPullHeight, padding);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mDownY >= 0 && mPullHeight >= mPullDownViewPaddingTop) {
                        startRun();
                    } else if (mDownY >= 0) {
                        setHeaderPadding(-mPullDownViewHeight);
                    }
                    mDownY = -1;
                    mPullHeight = 0;
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    public interface OnPullDownListener {
        void onStartRun(PulldownableListView listView);
    }
}
