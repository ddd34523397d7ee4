/*
 * Supplies the data side of a BaseAdapter: a list of rows, position-based access, positions used
 * as ids, and mutators. Each mutator ends with notifyDataSetChanged so the attached list redraws.
 * Subclasses only build the row views in getView.
 */
package com.renvivo.parents.adpater.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base of the older code base's list adapters: keeps the rows in mListObject and tells the list
 * to redraw after every change. Subclasses supply getView.
 */
public abstract class SetBaseAdapter<T> extends BaseAdapter {
    /**
     * This list is protected, and getAllItem returns it directly. Changes made through either
     * route are not announced until the next mutator call or an explicit notifyDataSetChanged.
     */
    protected List<T> mListObject = new ArrayList<>();

    @Override
    public int getCount() {
        return mListObject.size();
    }

    @Override
    public T getItem(int position) {
        return mListObject.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids change when rows are inserted or removed.
        return position;
    }

    public List<T> getAllItem() {
        return mListObject;
    }

    /**
     * A null collection empties the list; otherwise the elements are copied in. The list is
     * notified even when nothing changed.
     */
    public void replaceAll(Collection<T> collection) {
        mListObject.clear();
        if (collection != null) {
            mListObject.addAll(collection);
        }
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> collection) {
        if (collection != null) {
            mListObject.addAll(collection);
        }
        notifyDataSetChanged();
    }

    /**
     * index must lie between 0 and the current size, or addAll throws IndexOutOfBoundsException
     * before any notification. A null collection only notifies.
     */
    public void addAll(int index, Collection<T> collection) {
        if (collection != null) {
            mListObject.addAll(index, collection);
        }
        notifyDataSetChanged();
    }

    public void addAllItem(Collection<T> collection) {
        addAll(collection);
    }

    public void addItem(T item) {
        mListObject.add(item);
        notifyDataSetChanged();
    }

    public void addItem(int index, T item) {
        mListObject.add(index, item);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element that is equal to item by equals. A missing item leaves the list
     * unchanged but still triggers a redraw.
     */
    public void removeItem(T item) {
        mListObject.remove(item);
        notifyDataSetChanged();
    }

    /**
     * removeAll drops every element equal to any given one, so duplicates in the list are all
     * removed.
     */
    public void removeAllItem(Collection<T> collection) {
        if (collection != null) {
            mListObject.removeAll(collection);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mListObject.clear();
        notifyDataSetChanged();
    }
}
