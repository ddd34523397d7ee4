/*
 * RecyclerView with a four-column grid and a built-in adapter over mData. setData replaces the
 * list and redraws all rows. Each row is a vertical LinearLayout of an icon over a name, and the
 * item model fills the icon itself through setItemView. Taps report the row's adapter position to
 * the listener set by setOnItemClickListener.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of items, four a row, each its icon over its name; a tap tells the listener the item's
 * position.
 */
public class PageGridView<T extends PageGridView.ItemModel> extends RecyclerView {

    /** What an item of the grid shows. */
    public interface ItemModel {
        String getItemName();

        void setItemView(ImageView imageView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<T> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    public PageGridView(Context context) {
        this(context, null);
    }

    public PageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four columns, so item 5 (index 4) starts the second row.
        setLayoutManager(new GridLayoutManager(context, 4));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LinearLayout item = new LinearLayout(parent.getContext());
                item.setOrientation(LinearLayout.VERTICAL);
                item.setGravity(Gravity.CENTER_HORIZONTAL);
                int size = DensityUtils.dp2px(48f);
                item.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(size, size));
                item.addView(new TextView(parent.getContext()));
                // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
                return new ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                LinearLayout item = (LinearLayout) holder.itemView;
                T model = mData.get(position);
                // Binding depends on the child order set in onCreateViewHolder: icon at 0, name at
                // 1.
                model.setItemView((ImageView) item.getChildAt(0));
                ((TextView) item.getChildAt(1)).setText(model.getItemName());
                item.setOnClickListener(v -> {
                    // The position is read at tap time, so it follows later changes to the list;
                    // it can be RecyclerView.NO_POSITION when the holder has no current position.
                    if (mListener != null) mListener.onItemClick(holder.getAdapterPosition());
                });
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        });
    }

    public void setData(List<T> data) {
        mData.clear();
        // The list must not be null, since addAll throws on null.
        mData.addAll(data);
        getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
