/*
 * Shows the inner adapter's rows unchanged and, when a footer view is set, adds one more row at
 * position inner.getItemCount(). Inner positions map one to one because no rows come before them.
 * The inner adapter's change events are passed on with the same positions, and the inner adapter
 * itself creates and binds the holders of its rows.
 */
package com.peldevo.taskcenter.weight.recyclerviewutils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Wraps a list adapter and adds one footer view after its rows (the "loading more" footer). */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // The inner adapter must not use this value as one of its own view types, or its rows would be
    // taken for the footer.
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private final RecyclerView.Adapter inner;
    private View footerView;

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        // Passing events on keeps the footer row in place right after the inner rows when rows are
        // inserted, removed or changed.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return inner;
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(View footer) {
        // Example: with 10 inner rows, adding a footer reports an insert at 10, removing it
        // reports a removal at 10, and replacing it reports a change at 10.
        boolean had = footerView != null;
        // The field changes before the notification, so getItemCount already counts the new footer
        // when RecyclerView asks.
        footerView = footer;
        if (had && footer == null) {
            notifyItemRemoved(inner.getItemCount());
        } else if (!had && footer != null) {
            notifyItemInserted(inner.getItemCount());
        } else {
            notifyItemChanged(inner.getItemCount());
        }
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (footerView != null && position == inner.getItemCount()) {
            return TYPE_FOOTER;
        }
        return inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // A view can have only one parent, so a footer still attached elsewhere is detached
            // before it is wrapped in a new holder.
            if (footerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) footerView.getParent()).removeView(footerView);
            }
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder has nothing to bind; only inner rows are passed on, at the same
        // position.
        if (getItemViewType(position) != TYPE_FOOTER) {
            inner.onBindViewHolder(holder, position);
        }
    }
}
