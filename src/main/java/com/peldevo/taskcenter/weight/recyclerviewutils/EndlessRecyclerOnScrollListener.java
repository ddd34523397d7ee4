/*
 * Checks only when scrolling comes to rest. If a linear layout has laid out rows and its last
 * visible position reaches the final adapter position, onLoadNextPage runs. It runs again on every
 * stop while the last row is visible, and subclasses supply the action.
 */
package com.peldevo.taskcenter.weight.recyclerviewutils;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Calls onLoadNextPage when a linear list has been scrolled to its last row. */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // An empty list would pass the position test (-1 >= 0 - 1), so at least one laid-out child
        // is required.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lm instanceof LinearLayoutManager
                && lm.getChildCount() > 0
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    public void onLoadNextPage(View view) {
    }
}
