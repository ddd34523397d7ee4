/*
 * Lists chat group members with a round avatar, a name and a selection indicator reflecting each
 * member's isSelect flag. mList, getItem and context are inherited from MyRecyclerAdapter. Row
 * taps go to the registered OnItemClickListener, except for a member with group role 1, which only
 * shows a toast. The adapter never changes the selection itself; the listener's owner decides what
 * a tap does.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.MyRecyclerAdapter;
import com.renvivo.parents.data.ImUserModel;
import com.renvivo.parents.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class RemoveChatGroupMemberAdapter extends MyRecyclerAdapter<ImUserModel> {
    private OnItemClickListener onItemClickListener;

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }

    public RemoveChatGroupMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_remove_group_member, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MemberViewHolder holder = (MemberViewHolder) viewHolder;
        ImUserModel item = getItem(i);
        // Positions whose item is null are left unbound.
        if (item != null) {
            String url = item.getAvatarurl();
            holder.select_ico.setSelected(item.isSelect());
            // A fresh listener is set on every bind and captures the current item, so a recycled
            // row acts on the member it now shows.
            holder.rl_continer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener registered, taps do nothing, not even the owner toast.
                    if (onItemClickListener != null) {
                        //群主是不能被移除的，所以如果是群主的话，点击时，提示无法移除群主
                        if (item.getGroupRole() == 1) {
                            ToastUtils.showLongToastSafe(R.string.remove_chat_group_lord_tips);
                            return;
                        }
                        onItemClickListener.onItemClick(item);
                    }
                }
            });
            holder.child_name.setText(item.getChatName());
            // The avatar is cropped to a circle; the default avatar shows while loading and when
            // the load fails.
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions()
                            .circleCrop()
                            .error(R.drawable.parent_default_avatar)
                            .placeholder(R.drawable.parent_default_avatar)
                    )
                    .into(holder.avatar);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped member; owner rows never reach it.
     */
    public interface OnItemClickListener {
        void onItemClick(ImUserModel model);
    }

    private class MemberViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView child_name;
        RelativeLayout rl_continer;
        ImageView select_ico;

        MemberViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.avatar);
            rl_continer = view.findViewById(R.id.rl_continer);
            select_ico = view.findViewById(R.id.select_ico);
            child_name = view.findViewById(R.id.child_name);
        }
    }

}
