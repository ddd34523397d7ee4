/*
 * Finds the footer through the list's adapter, which must be a HeaderAndFooterRecyclerViewAdapter;
 * any other adapter is ignored. The first method creates or reuses a LoadingFooter, sets its state
 * and error click, and installs it. The other two only update or read a footer that is already
 * installed.
 */
package com.peldevo.taskcenter.weight.recyclerviewutils;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Shows the state of a paged list in the footer of its HeaderAndFooterRecyclerViewAdapter. */
public class RecyclerViewStateUtils {
    /** Sets the footer state; a list shorter than one page gets no footer. */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        // Does nothing for a missing or finishing activity, since a new footer is built with that
        // activity as its context.
        if (instance == null || instance.isFinishing() || recyclerView == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (!(adapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            return;
        }
        HeaderAndFooterRecyclerViewAdapter wrapper = (HeaderAndFooterRecyclerViewAdapter) adapter;
        // Example: with pageSize 20 and 12 inner rows the method returns here and leaves any
        // footer as it was.
        if (wrapper.getInnerAdapter().getItemCount() < pageSize) {
            return;
        }
        LoadingFooter footer = wrapper.getFooterView() instanceof LoadingFooter
                ? (LoadingFooter) wrapper.getFooterView() : new LoadingFooter(instance);
        footer.setState(state);
        // Tapping retries only in the error state; in every other state the listener is cleared.
        footer.setOnClickListener(state == LoadingFooter.State.NetWorkError ? errorListener : null);
        // setFooterView is called only for a new footer, so a reused footer causes no adapter
        // notification and shows its new state directly.
        if (wrapper.getFooterView() != footer) {
            wrapper.setFooterView(footer);
        }
        // Scrolls to the footer row so that its new state is in view.
        recyclerView.scrollToPosition(wrapper.getItemCount() - 1);
    }

    /**
     * Changes only a LoadingFooter that is already installed; it skips the activity and page-size
     * checks and does nothing when there is none.
     */
    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter
                && ((HeaderAndFooterRecyclerViewAdapter) adapter).getFooterView() instanceof LoadingFooter) {
            ((LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) adapter).getFooterView()).setState(state);
        }
    }

    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter
                && ((HeaderAndFooterRecyclerViewAdapter) adapter).getFooterView() instanceof LoadingFooter) {
            return ((LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) adapter).getFooterView()).getState();
        }
        // Normal is also the answer when no LoadingFooter is installed, so callers cannot tell the
        // two cases apart.
        return LoadingFooter.State.Normal;
    }
}
