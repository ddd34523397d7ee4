/*
 * Keeps a header view pinned over a RecyclerView so that it shows the group of the first visible
 * item and is pushed up as the next group's first row arrives. After apply attaches a scroll
 * listener, each scroll event reads the first visible position. On a change of position it resets
 * the header and asks the adapter to retitle it. It then compares the adapter's group boundaries
 * with the next row's start and shifts the header through a negative top margin.
 */
package com.renvivo.parents.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GroupTitleFlyForRecyclerView {

    /**
     * Stored by apply and read on every scroll event; GridLayoutManager instances also land here
     * because they extend LinearLayoutManager.
     */
    private LinearLayoutManager gManager;
    private ViewGroup titleLayout;
    private GroupTitleFlyAdapter groupTitleFlyAdapter;
    /**
     * Starts at -1, so the first scroll event always triggers a title update.
     */
    private int lastFirstVisibleItem = -1;
    private int titleStartScrollOffset = 0;//设置title刚开始显示时scrollY的位置

    /**
     * The header's layout params must be MarginLayoutParams, because every margin change casts
     * them to that type.
     */
    public GroupTitleFlyForRecyclerView(ViewGroup v, GroupTitleFlyAdapter groupTitleFlyAdapter) {
        titleLayout = v;
        this.groupTitleFlyAdapter = groupTitleFlyAdapter;
    }

    /**
     * Only lists whose layout manager is a LinearLayoutManager or a subclass get a listener; any
     * other list is left untouched.
     */
    public void apply(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            gManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int currentFirstVisibleItem = gManager.findFirstVisibleItemPosition();
                    // A new first item means a new row may begin a new group, so the margin
                    // returns to 0 before the title is refreshed.
                    if (currentFirstVisibleItem != lastFirstVisibleItem) {
                        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                        margin.topMargin = 0;
                        titleLayout.setLayoutParams(margin);
                        groupTitleFlyAdapter.updateTitle(currentFirstVisibleItem);
                    }
                    int rowVisibleItem = findNextRowVisibleItemPosition(currentFirstVisibleItem);
                    int groupName = groupTitleFlyAdapter.getGroupNextPosition(currentFirstVisibleItem);
                    int titleGroupName = groupTitleFlyAdapter.getGroupPosition(currentFirstVisibleItem);
                    // The header is pushed only when the next group begins exactly on the next
                    // row.
                    if (groupName == rowVisibleItem) {
                        final View firstVisibleItem = recyclerView.getChildAt(0);
                        if (firstVisibleItem != null) {
                            final int titleHeight = titleLayout.getHeight();
                            // For example, with a header height of 40, an offset of 0 and a
                            // first-row bottom of 25, bottomDis is 25 and the margin becomes -15.
                            int bottomDis = firstVisibleItem.getBottom() + titleStartScrollOffset;
                            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                            if (bottomDis < titleHeight && bottomDis >= 0) {
                                margin.topMargin = bottomDis - titleHeight;
                                titleLayout.setLayoutParams(margin);
                            } else {
                                if (margin.topMargin != 0) {
                                    margin.topMargin = 0;
                                    titleLayout.setLayoutParams(margin);
                                }
                            }
                        }
                    } else {
                        // With a positive start offset, the header follows the top of a group's
                        // first item, except at position 0.
                        if (titleStartScrollOffset > 0 && titleGroupName == currentFirstVisibleItem && currentFirstVisibleItem != 0) {
                            View firstVisibleItem = recyclerView.getChildAt(0);
                            final int titleHeight = titleLayout.getHeight();
                            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                            // With an offset of 50, a height of 40 and an item top of -30, the
                            // margin becomes 20 - 40 = -20.
                            int topOffOffset = firstVisibleItem.getTop() + titleStartScrollOffset;
                            if (topOffOffset >= 0) {
                                margin.topMargin = topOffOffset - titleHeight;
                                titleLayout.setLayoutParams(margin);
                            } else {
                                if (margin.topMargin != 0) {
                                    margin.topMargin = 0;
                                    titleLayout.setLayoutParams(margin);
                                }
                            }
                        }
                    }
                    // Remembered so that the next event can tell whether the first visible
                    // position changed.
                    lastFirstVisibleItem = currentFirstVisibleItem;
                }
            });
        }
    }


    public void setTitleStartScrollOffset(int titleStartScrollOffset) {
        this.titleStartScrollOffset = titleStartScrollOffset;
    }

    /**
     * 寻找下一行的第一个可见item
     * 这函数并不严谨,特别是当下一行changItemCount>1的时
     */
    private int findNextRowVisibleItemPosition(int currentVisibleItem) {
        // Span sizes are summed from the given position, and the first position whose running
        // total exceeds spanCount is returned. With 3 spans of size 1 from position 6, the totals
        // are 1, 2, 3 and then 4 at position 9, so 9 is returned. If the end of the list is
        // reached, -1 is returned.
        if (gManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) gManager).getSpanCount();
            int currentPosition = currentVisibleItem;
            int currentSpanCount = 0;
            while (currentPosition < groupTitleFlyAdapter.getItemCount()) {
                currentSpanCount += ((GridLayoutManager) gManager).getSpanSizeLookup().getSpanSize(currentPosition);
                if (currentSpanCount > spanCount) {
                    return currentPosition;
                }
                currentPosition++;
            }
            return -1;
        } else {
            // A linear list holds one item per row.
            return currentVisibleItem + 1;
        }
    }

    /**
     * Supplies item counts, group start positions and header text by adapter position.
     */
    public interface GroupTitleFlyAdapter {
        int getItemCount();

        /**
         * 获取该item的下一个group的起始位置
         */
        int getGroupNextPosition(int currentFirstVisibleItem);

        /**
         * 获取该item所属于的group的起始位置
         */
        int getGroupPosition(int currentFirstVisibleItem);


        /**
         * 更新title
         */
        void updateTitle(int currentFirstVisibleItem);
    }
}
