/*
 * Lists behaviours, each with an icon, a name and a star rating, where the item's level is stored
 * as a string. Binding parses that level into the rating bar. Each ViewHolder is its bar's own
 * listener: it writes the new whole-star rating back into the item at its current position, then
 * signals the outer listener. The last row hides its divider.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.BaseRecyclerAdapter;
import com.renvivo.parents.data.HomeContactBehaveModel;
import com.renvivo.parents.view.materialratingbar.MaterialRatingBar;
import com.bumptech.glide.Glide;

public class PublishReviewBehaveAdapter extends BaseRecyclerAdapter<HomeContactBehaveModel, PublishReviewBehaveAdapter.ViewHolder> {

    /**
     * Optional callback fired after any rating is stored. It receives no arguments, so the
     * receiver reads the levels back from the items.
     */
    private OnRatingChangedLinenter ratingChangeLisenter;

    public PublishReviewBehaveAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_publish_review_behave, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeContactBehaveModel item = getItem(position);

        holder.name.setText(item.getName());


        // A level that is not an integer, including null, shows an empty rating bar without
        // writing a level back into the item.
        try {
            // Example: "3" shows three stars. Both "3.5" and null make parseInt throw and fall
            // through to the empty bar below.
            int level = Integer.parseInt(item.getLevel());
            // Unlike the fallback path, the holder stays attached as the listener while this
            // rating is set.
            holder.reviewRatingBar.setRating(level);
        } catch (Exception e) {
            e.printStackTrace();
            holder.reviewRatingBar.setOnRatingChangeListener(null);
            holder.reviewRatingBar.setRating(0);
            holder.reviewRatingBar.setOnRatingChangeListener(holder);
        }
        Glide.with(context).load(item.getImgUrl()).into(holder.icon);
        // Whether a row is last is decided at bind time from the current item count.
        if (position == getItemCount() - 1) {//最后一条,不显示dividr
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

    }

    public void setOnRatingChangedLinenter(OnRatingChangedLinenter ratingChangeLisenter) {
        this.ratingChangeLisenter = ratingChangeLisenter;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder implements MaterialRatingBar.OnRatingChangeListener {
        private ImageView icon;
        private TextView name;
        private MaterialRatingBar reviewRatingBar;
        private View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            reviewRatingBar = (MaterialRatingBar) itemView.findViewById(R.id.review_rating_bar);
            divider = itemView.findViewById(R.id.divider);
            reviewRatingBar.setOnRatingChangeListener(this);
        }

        @Override
        public void onRatingChanged(MaterialRatingBar materialRatingBar, float rating) {
            // The cast drops any fraction, so 3.5 is stored as "3".
            int integerRating = (int) rating;
            int myAdapterPosition = getMyAdapterPosition(this);
            // With no current position, nothing is written, but the outer listener below is still
            // called.
            if (myAdapterPosition != RecyclerView.NO_POSITION) {
                HomeContactBehaveModel item = getItem(myAdapterPosition);
                if (item != null) {
                    item.setLevel(String.valueOf(integerRating));
                }
            }
            if (ratingChangeLisenter != null) {
                ratingChangeLisenter.onRatingChange();
            }
        }
    }

    /**
     * Signals that some item's level changed.
     */
    public interface OnRatingChangedLinenter {
        void onRatingChange();
    }
}
