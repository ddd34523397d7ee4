/*
 * Shows a RecyclerView list of class names and reports item clicks to an optional listener. The
 * base adapter supplies the item list and context, while this class inflates each row, sets its
 * name and wires the click handler once per holder.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.BaseRecyclerAdapter;
import com.renvivo.parents.data.HomeContactClassModel;

public class HomeContactClassListAdapter extends BaseRecyclerAdapter<HomeContactClassModel, HomeContactClassListAdapter.ViewHolder> {


    public HomeContactClassListAdapter(Context context) {
        super(context);
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public HomeContactClassListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_contact_class, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeContactClassModel homeNoticeModel = getItem(position);
        // Only the class name is bound, so a reused holder needs nothing reset.
        holder.className.setText(homeNoticeModel.getClassName());
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        private TextView className;

        public ViewHolder(View itemView) {
            super(itemView);
            className = (TextView) itemView.findViewById(R.id.class_name);

            // The click handler is attached when the holder is created, not on each bind, so it
            // reads the position from getMyAdapterPosition at click time and hands that value
            // straight to the listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, getMyAdapterPosition(ViewHolder.this));
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }


}
