/*
 * Shows up to nine picked images in a RecyclerView, followed by one add tile while fewer than nine
 * exist. The image strings are the base adapter's items, and getItemCount and getItemViewType
 * together decide which position is the add tile. Binding loads each image with Glide and shows
 * its delete button, while the add tile shows one of two drawables with delete hidden. The
 * ViewHolder sends taps to an OnItemClickListener: onAdd for the add tile, and onDelete with the
 * current adapter position for an image.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class PublishReviewImageAdapter extends BaseRecyclerAdapter<String, PublishReviewImageAdapter.ViewHolder> {

    private static final int ITEM_TYPE_IMG = 0;

    private static final int ITEM_TYPE_ADD = 1;

    public PublishReviewImageAdapter(Context context) {
        super(context);
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onDelete(int position);

        void onAdd();
    }

    @Override
    public int getItemCount() {
        // Worked cases: 3 images give 4 slots (positions 0 to 2 are images, 3 is the add tile), 0
        // images give one add tile, and 9 or more give exactly 9 image slots, so items past the
        // ninth are not shown.
        int itemCount = super.getItemCount();
        // One extra slot for the add button until 9 images are present
        return itemCount < 9 ? itemCount + 1 : 9;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the stored item count are images and the next one is the add tile;
        // because getItemCount never exceeds nine, in-range positions always take this branch.
        if (position < 9) {
            return position < super.getItemCount() ? ITEM_TYPE_IMG : ITEM_TYPE_ADD;
        }
        return ITEM_TYPE_IMG;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_publish_review_image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == ITEM_TYPE_IMG) {
            // Recycled holders may have shown the other kind of tile, so each branch sets the
            // delete button's visibility itself.
            holder.btn_delete.setVisibility(View.VISIBLE);
            String imgUrl = getItem(position);

            Glide.with(context)
                    .load(imgUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.shape_loading_bg)
                            .centerCrop())
                    .into(holder.img);
        } else {
            // The add tile sits at position 0 only when there are no images yet, so the empty
            // state gets the insert drawable and a tile after existing images gets the add
            // drawable.
            if (position == 0) {
                holder.img.setImageResource(R.drawable.publish_review_img_insert);
            } else {
                holder.img.setImageResource(R.drawable.publish_review_img_add);
            }
            holder.btn_delete.setVisibility(View.GONE);
        }
    }

    protected class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        ImageView img;
        ImageView btn_delete;

        public ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img);
            btn_delete = (ImageView) view.findViewById(R.id.btn_delete);
            img.setOnClickListener(this);
            btn_delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Tapping the picture does something only on the add tile; on an image tile it is
            // ignored.
            if (v == img) {
                int itemViewType = getItemViewType();
                if (itemViewType == ITEM_TYPE_ADD) {
                    if (onItemClickListener != null)
                        onItemClickListener.onAdd();
                }
            } else if (v == btn_delete) {
                int itemViewType = getItemViewType();
                if (itemViewType == ITEM_TYPE_IMG) {
                    // The position is looked up at tap time, not captured at bind, so it follows
                    // earlier removals; a result of -1 skips the callback.
                    int position = getMyAdapterPosition(this);
                    if (position != -1 &&
                            onItemClickListener != null)
                        onItemClickListener.onDelete(position);
                }
            }
        }
    }
}
