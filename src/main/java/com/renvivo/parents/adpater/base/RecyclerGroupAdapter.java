/*
 * Splits a list of RecyclerGroupData into title rows and item rows by each entry's item type.
 * Types 0 and 1 go to the title create and bind hooks, and every other type goes to the item
 * hooks. Here the hooks do nothing or return null, so a subclass must override the pair for each
 * kind of row it shows.
 */
package com.renvivo.parents.adpater.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.data.RecyclerGroupData;

public class RecyclerGroupAdapter<E extends RecyclerGroupData> extends MyRecyclerAdapter<E> {

    public RecyclerGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0 || viewType == 1) {
            return onCreateTitleViewHolder(parent, viewType);
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Re-reads the type from the list entry at this position, so binding follows the same 0/1
        // split as creation.
        int itemType = getItemViewType(position);
        if (itemType == 0 || itemType == 1) {
            onBindTitleViewHolder(holder, position, itemType);
        } else {
            onBindItemViewHolder(holder, position);
        }
    }

    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {

    }
}
