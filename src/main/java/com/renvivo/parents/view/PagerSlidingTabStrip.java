/*
 * Draws a row of equal-width text tabs inside a horizontal scroller, one per page of a ViewPager,
 * and keeps them in step with that pager. setViewPager must come before notifyDataSetChanged,
 * since the latter reads the pager's adapter. setViewPager registers a page listener that copies
 * the position and swipe offset into currentPosition and currentOffset, then forwards each event
 * to any delegate given by setOnPageChangeListener. updateTabStyles uses currentPosition to colour
 * the tab text, and onDraw uses both fields to place the indicator bar above the underline and
 * dividers.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tabs over a ViewPager, one per page title: a tap shows its page, the current tab is drawn in the
 * selected colour with an indicator line under it (following the swipe when
 * setIndicatorinFollower(true)).
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final Paint underlinePaint = new Paint();
    private final Paint dividerPaint = new Paint();
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    private int textColor = Color.parseColor("#999999");
    private int selectedTextColor = Color.parseColor("#3C3C3C");
    private boolean indicatorFollower;
    private int currentPosition;
    private float currentOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the scroller's width, so the weight-1 tabs split the full
        // width when they fit.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the underline, dividers and indicator
        // are never drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Color.parseColor("#3FDAB8"));
        underlinePaint.setColor(Color.parseColor("#1A000000"));
        dividerPaint.setColor(Color.parseColor("#1A000000"));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a swipe, position is the left one of the two visible pages and
                // positionOffset runs from 0 toward 1 as the next page slides in. Only a redraw is
                // requested here; the text colours change in onPageSelected.
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
                if (delegate != null) {
                    delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Resetting the offset puts the indicator fully on the selected tab before any
                // further scroll frame arrives.
                currentOffset = 0;
                updateTabStyles();
                if (delegate != null) {
                    delegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) {
                    delegate.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Rebuilds every tab from scratch, so call this again whenever the adapter's pages or
        // titles change.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // With no adapter no tabs are made, and onDraw then draws only the underline.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A page without a title is labelled with its 1-based number, so page 0 shows "1".
            tab.setText(title == null ? String.valueOf(i + 1) : title);
            tab.setGravity(Gravity.CENTER);
            // 12dp of side padding in pixels; at density 2 this is 24px.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the container.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Takes the pager's current page directly, because no page event may arrive until the user
        // swipes.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    /**
     * Only the tab at currentPosition gets selectedTextColor; every other tab gets textColor.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == currentPosition ? selectedTextColor : textColor);
        }
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabStyles();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setIndicatorinFollower(boolean follower) {
        // Read only in onDraw, and no redraw is requested here, so the change shows from the next
        // draw.
        indicatorFollower = follower;
    }

    public void setUnderlineColor(int color) {
        underlinePaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        float density = getResources().getDisplayMetrics().density;
        // The underline is one density unit (1dp) high and spans the container's full width.
        canvas.drawRect(0, height - density, tabsContainer.getWidth(), height, underlinePaint);
        // Stops one short of the tab count, so dividers sit only between tabs. Each divider is 1dp
        // wide and covers the middle half of the height.
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawRect(tab.getRight(), height / 4f, tab.getRight() + density, height * 3 / 4f, dividerPaint);
        }
        View current = tabsContainer.getChildAt(currentPosition);
        // getChildAt gives null for an index out of range, such as when no tabs exist yet.
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Interpolates both edges toward the next tab. If tab 0 spans 0..100, tab 1 spans 100..200
        // and the offset is 0.25, the indicator spans 25..125.
        if (indicatorFollower && next != null && currentOffset > 0) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        // The indicator is 3dp tall at the bottom edge and is drawn last, so it covers the
        // underline.
        canvas.drawRect(left, height - 3 * density, right, height, indicatorPaint);
    }
}
