/*
 * Lists circle categories by name and marks chosen ones through the view's selected state. Taps
 * report the row's position to an OnItemClickListener. The adapter never changes isSelect itself,
 * so the caller updates the models and refreshes the list. The base MyRecyclerAdapter supplies the
 * context, getItem and the position lookup.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.MyRecyclerAdapter;
import com.renvivo.parents.data.CircleCategoryModel;

public class PublishPostNextAdapter extends MyRecyclerAdapter<CircleCategoryModel> {
    public PublishPostNextAdapter(Context mContext) {
        super(mContext);
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_publish_post_next, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CircleCategoryModel item = getItem(position);
        ViewHolder holder1 = (ViewHolder) holder;
        holder1.text.setText(item.name);
        // Selection is taken from isSelect on each bind, so a reused row drops the previous item's
        // state.
        holder1.text.setSelected(item.isSelect);
    }


    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            // The listener is attached once, when the holder is created, and it looks up the
            // position at click time so it stays correct as rows move.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener registered, taps are ignored.
                    if (onItemClickListener != null) {
                        int myAdapterPosition = getMyAdapterPosition(ViewHolder.this);
                        onItemClickListener.onItemClick(v, myAdapterPosition);
                    }

                }
            });
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
