/*
 * Wraps another RecyclerView adapter and shows its items between lists of fixed header and footer
 * views, so every wrapped position is shifted by the header count. Each header and footer view
 * lives in a holder that is made when the view is added. onCreateViewHolder hands back that same
 * holder, and onBindViewHolder leaves it untouched. Calls for wrapped positions and holders are
 * translated and passed on, while myObserver relays the wrapped adapter's change events with
 * positions moved past the headers. The wrapped adapter can be given at construction or later
 * through setBaseRecyclerAdapter; until then only headers and footers are shown.
 */
package com.renvivo.parents.adpater.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views, then the wrapped adapter's items, then footer views. Each header's view type
 * is -2000 minus the number of headers added before it and each footer's -1 minus the number of
 * footers added before it, so a removed one's pooled holder is never reused for another; the
 * wrapped adapter's own types must be 0 or more.
 */
public class RecyclerHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final int HeadOrFootStartViewType=-1122;
    /**
     * Each list keeps its views in the order they were added, so index i in mHeaderList is adapter
     * position i.
     */
    private ArrayList<HeadOrFootViewHolder> mHeaderList;
    private ArrayList<HeadOrFootViewHolder> mFooterList;
    private BaseRecyclerAdapter mAdapter;
    /**
     * Counts of headers and footers ever added, not current counts: they are never decremented on
     * removal, while getHeadersCount and getFootersCount give the current sizes.
     */
    private int mHeadersAdded, mFootersAdded;

    public RecyclerHeaderAdapter(){
        this(null);
    }

    /**
     * A null adapter leaves mAdapter unset, so the wrapper shows only headers and footers until
     * setBaseRecyclerAdapter supplies one.
     */
    public RecyclerHeaderAdapter(BaseRecyclerAdapter mAdapter)
    {
        super();

        if(mAdapter!=null)
        {
            this.mAdapter = mAdapter;
            this.mAdapter.setHeaderAdapter(this);
        }
        mHeaderList = new ArrayList<HeadOrFootViewHolder>();
        mFooterList = new ArrayList<HeadOrFootViewHolder>();
    }

    public void setBaseRecyclerAdapter(BaseRecyclerAdapter mAdapter)
    {
        // A null argument is ignored and keeps whatever adapter was already set.
        if(mAdapter==null)
            return ;

        this.mAdapter = mAdapter;
        this.mAdapter.setHeaderAdapter(this);
        // Registers myObserver so changes in the new adapter reach RecyclerView shifted past the
        // headers. While no RecyclerView observes this wrapper yet, registerAdapterDataObserver
        // registers it once one does.
        if(hasObservers())
            this.mAdapter.registerAdapterDataObserver(myObserver);

        notifyDataSetChanged();
    }

    public void addHeaderView(View view)
    {
        if(view==null)
            throw new IllegalArgumentException("HeaderView can not null");
        // Every later position shifts, so only a full refresh is correct.
        mHeaderList.add(new HeadOrFootViewHolder(view, -2000 - mHeadersAdded++));
        notifyDataSetChanged();
    }

    public void addFooterView(View view)
    {
        if(view==null)
            throw new IllegalArgumentException("HeaderView can not null");
        // The first footer added gets -1, the second -2, and so on.
        mFooterList.add(new HeadOrFootViewHolder(view, -1 - mFootersAdded++));
        notifyDataSetChanged();
    }

    public boolean removeHeader(View view)
    {
        // Matches by reference, so only the exact View instance that was added is removed; returns
        // false when it is not in the list.
        for(int i=0;i<mHeaderList.size();i++)
        {
            if (mHeaderList.get(i).itemView==view)
            {
                mHeaderList.remove(i);
                notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    public boolean removeFooter(View view)
    {
        for(int i=0;i<mFooterList.size();i++)
        {
            // Same reference match as removeHeader.
            if (mFooterList.get(i).itemView==view)
            {
                mFooterList.remove(i);
                notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    public int getHeadersCount(){
        return mHeaderList.size();
    }

    public int getFootersCount(){
        return mFooterList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers and 5 items, none removed: position 1 gives -2001, position 7
        // gives -1 (first footer), and position 8 gives -2.
        int numHeader = getHeadersCount();

        // header view types count down from -2000, footer view types from -1
        if(position<numHeader)
            return mHeaderList.get(position).viewType;

        // Position relative to the wrapped adapter; with 2 headers, position 2 maps to wrapped
        // item 0.
        int adjPosition = position - numHeader;
        int adapterCount = 0;

        if (mAdapter != null) {
            adapterCount = mAdapter.getItemCount();
            if (adjPosition < adapterCount){
                int viewType = mAdapter.getItemViewType(adjPosition);
                // A negative wrapped type would be read by onCreateViewHolder as a header or
                // footer type.
                if(viewType<0)
                    throw new RuntimeException("itemViewType Can not be less than 0");
                return viewType;
            }

        }

        // Past the wrapped items, the remainder indexes the footers; with 2 headers and 5 items,
        // position 7 gives 7 - 2 - 5 = footer 0.
        return mFooterList.get(adjPosition-adapterCount).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Negative types belong to headers and footers, whose stored holder is returned as is
        // instead of inflating a new view.
        if(viewType<0)
        {
            // Types of -2000 and below are read as headers; -1 through -1999 are read as footers.
            if(viewType<=-2000)
                return mHeaderList.get(getHeadOrFootViewPosition(viewType));

            return mFooterList.get(getHeadOrFootViewPosition(viewType));
        }

        // Non-negative types come only from the wrapped adapter, so it creates those holders.
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int numHeader = getHeadersCount();
        // Header and footer positions fall through without binding, since their views are supplied
        // ready-made.
        if (mAdapter != null && position >= numHeader) {
            int adjPosition = position - numHeader;
            int adapterCount = mAdapter.getItemCount();
            if (adjPosition < adapterCount) {
                mAdapter.onBindViewHolder(holder, adjPosition);
                return;
            }
        }
    }


    @Override
    public int getItemCount() {
        // The total is headers plus footers, plus the wrapped item count when an adapter is set.
        int baseCount = 0;
        if (mAdapter != null) {
            baseCount=getHeadersCount()+getFootersCount();
            return baseCount + mAdapter.getItemCount();
        } else {
            return getHeadersCount()+getFootersCount();
        }
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Besides recording RecyclerView's observer, hooks myObserver onto the wrapped adapter so
        // its changes reach the RecyclerView; the unregister override undoes both the same way.
        super.registerAdapterDataObserver(observer);
        if(mAdapter!=null)
            mAdapter.registerAdapterDataObserver(myObserver);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        if(mAdapter!=null)
            mAdapter.unregisterAdapterDataObserver(myObserver);
    }

    /**
     * Adds getHeadersCount() to each start position and passes counts through unchanged; with 3
     * headers, an insert of 2 at wrapped position 0 is reported as an insert of 2 at 3.
     */
    RecyclerView.AdapterDataObserver myObserver=new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(getHeadersCount()+positionStart,itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(getHeadersCount()+positionStart,itemCount,payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(getHeadersCount()+positionStart,itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(getHeadersCount()+positionStart,itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Both ends are shifted by the header count; itemCount is not passed on, so the move
            // is reported as one item.
            notifyItemMoved(getHeadersCount()+fromPosition,getHeadersCount()+toPosition);
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are dropped, so a partial update becomes a full bind through the two-argument
        // method.
        onBindViewHolder(holder, position);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Keeps the wrapped adapter's stable-ID setting the same as this wrapper's.
        super.setHasStableIds(hasStableIds);
        if (mAdapter != null) {
            mAdapter.setHasStableIds(hasStableIds);
        }
    }

    @Override
    public long getItemId(int position) {
        int numHeader = getHeadersCount();
        if (mAdapter != null && position >= numHeader) {
            int adjPosition = position - numHeader;
            int adapterCount = mAdapter.getItemCount();
            if (adjPosition < adapterCount) {
                return mAdapter.getItemId(adjPosition);
            }
        }
        // Headers and footers fall back to the default id from RecyclerView.Adapter, which is
        // NO_ID.
        return super.getItemId(position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Any holder that is not a header or footer holder came from the wrapped adapter, so that
        // adapter gets the callback.
        if (mAdapter != null && !(holder instanceof HeadOrFootViewHolder))
            mAdapter.onViewRecycled(holder);
        else
            super.onViewRecycled(holder);
    }
    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Same routing as onViewRecycled, and the same again for attach and detach from the
        // window.
        if (mAdapter != null && !(holder instanceof HeadOrFootViewHolder))
        {
            return mAdapter.onFailedToRecycleView(holder);
        }
        else {
            return super.onFailedToRecycleView(holder);
        }
    }
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (mAdapter != null && !(holder instanceof HeadOrFootViewHolder))
            mAdapter.onViewAttachedToWindow(holder);
        else
            super.onViewAttachedToWindow(holder);
    }
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder){
        if (mAdapter != null && !(holder instanceof HeadOrFootViewHolder))
            mAdapter.onViewDetachedFromWindow(holder);
        else
            super.onViewDetachedFromWindow(holder);
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Passes the same RecyclerView on to the wrapped adapter; detach below does the same.
        if (mAdapter != null)
            mAdapter.onAttachedToRecyclerView(recyclerView);
    }
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mAdapter != null)
            mAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    private int getHeadOrFootViewPosition(int viewType)
    {
        // The index, in its list, of the header or footer that was given this view type.
        List<HeadOrFootViewHolder> list = viewType<=-2000 ? mHeaderList : mFooterList;
        for (int i = 0; i < list.size(); i++)
            if (list.get(i).viewType == viewType)
                return i;
        // Returns -1 when no entry in the list has that view type.
        return -1;
    }


    /**
     * Marker type for the instanceof checks in the recycle and attach callbacks; it keeps the view
     * type its header or footer was given when added.
     */
    private class  HeadOrFootViewHolder extends RecyclerView.ViewHolder{
        /**
         * Set once per holder; getItemViewType returns it, and getHeadOrFootViewPosition searches
         * for it.
         */
        final int viewType;
        public HeadOrFootViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
        }
    }

}
