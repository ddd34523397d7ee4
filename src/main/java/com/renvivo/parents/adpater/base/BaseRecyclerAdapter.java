/*
 * Keeps RecyclerView items in an ArrayList and refreshes the view after each edit. Bulk edits
 * redraw everything, while insert and remove send item-level notifications. An optional
 * RecyclerHeaderAdapter, set from inside the package, supplies the header count used to turn
 * adapter positions back into list indexes.
 */
package com.renvivo.parents.adpater.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 可以动态更改数据的adapter
 *
 * @param <E> 每个item的数据类型
 */
public abstract class BaseRecyclerAdapter<E, T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    protected ArrayList<E> mList;
    protected Context context;
    /**
     * While null, header and footer counts are taken as zero.
     */
    private RecyclerHeaderAdapter headerAdapter;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }


    void setHeaderAdapter(RecyclerHeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
    }

    public void addItem(E item) {
        mList.add(item);
        this.notifyDataSetChanged();
    }

    public void addAllItem(List<E> items) {
        mList.addAll(items);
        this.notifyDataSetChanged();
    }

    public void addItem(int pos, E item) {
        mList.add(pos, item);
        this.notifyDataSetChanged();
    }

    public void addAllItem(int pos, List<E> items) {
        mList.addAll(pos, items);
        this.notifyDataSetChanged();
    }

    public void removeItem(E item) {
        mList.remove(item);
        this.notifyDataSetChanged();
    }

    public void removeItem(int pos) {
        mList.remove(pos);
        this.notifyDataSetChanged();
    }

    public ArrayList<E> getAllItem() {
        return mList;
    }

    public void clear() {
        mList.clear();
        this.notifyDataSetChanged();
    }

    public E getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        if (position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    public void replaceAll(Collection<E> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    public void insert(int position, E item) {
        mList.add(position, item);
        // The item-level notification lets RecyclerView animate the insert, unlike the other edit
        // methods.
        this.notifyItemInserted(position);
    }

    public void insertEnd(E item) {
        insert(mList.size(), item);
    }

    public void remove(int position) {
        // A position at or past the end is ignored.
        if (position < mList.size()) {
            mList.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        // Counts data items only; headers and footers are not included.
        return mList.size();
    }

    private int getHeadersCount() {
        return headerAdapter != null ? headerAdapter.getHeadersCount() : 0;
    }

    private int getFootersCount() {
        return headerAdapter != null ? headerAdapter.getFootersCount() : 0;
    }

    //返回在数据在list中的位置
    public int getMyAdapterPosition(T holder) {
        int pos = holder.getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) {
            return pos;
        }
        // Example: with 2 headers, adapter position 5 maps to list index 3, and position 1 maps to
        // -1, which is reported as NO_POSITION.
        pos -= getHeadersCount();
        if (pos < 0 || pos >= getItemCount()) {
            return RecyclerView.NO_POSITION;
        }
        return pos;
    }

    //用来表示该item是否可以move
    public boolean isDragMove(RecyclerView recyclerView, T viewHolder) {
        // Defaults to allowing every item; subclasses override this to refuse some.
        return true;
    }

    public void clearView(RecyclerView recyclerView, T viewHolder) {

    }

    public void onSelectedChanged(T viewHolder, int actionState) {

    }


}
