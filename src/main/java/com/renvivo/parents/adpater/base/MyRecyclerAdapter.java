/*
 * Fixes the holder type of BaseRecyclerAdapter to the plain RecyclerView.ViewHolder, so subclasses
 * choose only the item type. Each override here only forwards to the base implementation, leaving
 * the default position mapping, drag permission and empty hooks unchanged.
 */
package com.renvivo.parents.adpater.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public abstract class MyRecyclerAdapter<E> extends BaseRecyclerAdapter<E, RecyclerView.ViewHolder> {
    public MyRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getMyAdapterPosition(RecyclerView.ViewHolder holder) {
        return super.getMyAdapterPosition(holder);
    }

    @Override
    public boolean isDragMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return super.isDragMove(recyclerView, viewHolder);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }
}
