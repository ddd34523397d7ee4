/*
 * Base RecyclerView adapter that owns an ArrayList of items and notifies the view after each
 * change, leaving holder creation and binding to subclasses. A RecyclerHeaderAdapter can be
 * attached through the package-private setter. Header and footer counts then come from it, and
 * getMyAdapterPosition subtracts the header count to turn a holder's position back into an index
 * in mList.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class MyRecyclerAdapter<E> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected ArrayList<E> mList;
    protected Context context;
    private RecyclerHeaderAdapter headerAdapter;

    public MyRecyclerAdapter(Context context){
        this.context = context;
        mList = new ArrayList<>();
    }

    void setHeaderAdapter(RecyclerHeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
    }

    public void addItem(E data) {
        mList.add(data);
        notifyDataSetChanged();
    }

    public void addAllItem(List<E> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(E data) {
        mList.remove(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so changes made through it send no notification.
     */
    public ArrayList<E> getAllItem() {
        return mList;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Positions at or past the end give null instead of throwing; a negative position still
     * reaches ArrayList.get.
     */
    public E getItem(int position) {
        return position < mList.size() ? mList.get(position) : null;
    }

    /**
     * A null collection just leaves the list empty before the full refresh.
     */
    public void replaceAll(Collection<E> collection) {
        mList.clear();
        if (collection != null) {
            mList.addAll(collection);
        }
        notifyDataSetChanged();
    }

    public void insert(int position, E item) {
        mList.add(position, item);
        // Sends a ranged notification rather than a full refresh. The position must be from 0 to
        // size, which is why insertEnd passes size to append.
        notifyItemInserted(position);
    }

    public void insertEnd(E item) {
        insert(mList.size(), item);
    }

    public void remove(int position) {
        // Only the upper bound is checked: a position past the end is ignored without
        // notification.
        if (position < mList.size()) {
            mList.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public int getHeadersCount() {
        return headerAdapter != null ? headerAdapter.getHeadersCount() : 0;
    }

    public int getFootersCount() {
        return headerAdapter != null ? headerAdapter.getFootersCount() : 0;
    }

    /**
     * Example with 2 headers and 5 items: adapter position 3 maps to index 1, while position 1 (a
     * header) and position 7 (past the items) both give NO_POSITION.
     */
    public int getMyAdapterPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            int headerSize = getHeadersCount();
            position -= headerSize;
            if (position >= 0 && position < getItemCount()) {
                return position;
            } else {
                return RecyclerView.NO_POSITION;
            }
        }
        return position;
    }
}
