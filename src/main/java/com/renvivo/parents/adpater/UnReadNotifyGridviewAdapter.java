/*
 * Shows a list of unread entries, kept in the adapter's own copy. Each item's itemType picks one
 * of two layouts: 0 gives a title row, any other value gives a person cell. Both layouts share the
 * text view tv_unread_notify, so binding only chooses between title and name and whether a click
 * listener is set. A click reads the holder's current adapter position, so it stays correct after
 * the list changes.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.data.UnReadStudentsData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Who has not read a notice: group title rows (view type 0, the whole width) and a cell per person
 * with the name; a tap on a person goes to the listener.
 */
public class UnReadNotifyGridviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the tapped view and its adapter position, with that same position passed again as
     * the id.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int postion, long itemId);
    }

    private final Context mContext;
    private final List<UnReadStudentsData> mItems = new ArrayList<>();
    /**
     * May be null or replaced at any time, because the click handler reads it when the tap happens
     * rather than at bind time.
     */
    private OnItemClickListener mListener;

    public UnReadNotifyGridviewAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Copies the given items into the adapter's list, so later changes to the caller's collection
     * do not show. A null collection empties the list.
     */
    public void replaceAll(Collection<UnReadStudentsData> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public UnReadStudentsData getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every itemType other than 0 (for example 1, 2 or -1) maps to the person type 1.
        return mItems.get(position).itemType == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.adapter_unread_notify_title : R.layout.adapter_unread_notify_person;
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract. The text view
        // is looked up again on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UnReadStudentsData item = mItems.get(position);
        TextView text = holder.itemView.findViewById(R.id.tv_unread_notify);
        if (getItemViewType(position) == 0) {
            text.setText(item.getTitle());
            // Cleared so that a title row never reports a click.
            holder.itemView.setOnClickListener(null);
        } else {
            text.setText(item.getName());
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time rather than captured during bind, because items
                // may have moved since. NO_POSITION means the holder no longer has a current
                // position, and the tap is dropped.
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(v, pos, pos);
                }
            });
        }
    }
}
