/*
 * Lists chat groups in a RecyclerView, each row showing a round avatar and the group name, and
 * reports row taps to an optional OnItemClickListener. Items, context and position lookup come
 * from BaseRecyclerAdapter. Each ViewHolder registers its click handler once when created, and
 * binding only refreshes the avatar and name.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.BaseRecyclerAdapter;
import com.renvivo.parents.data.ChatGroupContactModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ChatGroupContactAdapter extends BaseRecyclerAdapter<ChatGroupContactModel, ChatGroupContactAdapter.ViewHolder> {

    /**
     * Read at tap time, so a listener set after rows exist still receives taps; while it is null,
     * taps are ignored.
     */
    OnItemClickListener listener;

    public ChatGroupContactAdapter(Context context) {
        super(context);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so the row gets the parent's layout params
        // while RecyclerView does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_chat_group_contact, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatGroupContactModel model = getItem(position);
        // The placeholder shows until the avatar loads, and circleCrop crops the loaded image to a
        // circle.
        Glide.with(context).load(model.getAvatar())
                .apply(new RequestOptions().placeholder(R.drawable.parent_default_avatar).circleCrop())
                .into(holder.avatar);
        holder.groupName.setText(model.getGroupName());
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView groupName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.avatar);
            groupName = itemView.findViewById(R.id.group_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is looked up at tap time instead of being captured at
                        // creation, because the holder is rebound to other rows as it is recycled.
                        listener.onClick(getMyAdapterPosition(ViewHolder.this));
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {

        void onClick(int position);

    }
}
