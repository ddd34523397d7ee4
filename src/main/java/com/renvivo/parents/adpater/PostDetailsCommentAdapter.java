/*
 * Shows the replies under one post comment as list rows. Each row is inflated once and then
 * reused, with its views kept in a ViewHolder stored in the row's tag. getView creates or recovers
 * that holder and hands it to bindViewHolderData. That method fills in the avatar, text, date and
 * name, and switches the "replying to" label and the official mark on or off. setModel must be
 * called before the first row binds, because binding reads the parent comment's user id for every
 * reply.
 */
package com.renvivo.parents.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.PostCommentModel;
import com.renvivo.parents.data.PostCommentReplyModel;
import com.renvivo.parents.utils.DateUtil;
import com.renvivo.parents.utils.LoadBitmap;

public class PostDetailsCommentAdapter extends SetBaseAdapter<PostCommentReplyModel> {

    /**
     * Parent comment whose replies are listed. It is null until setModel runs, and each bind calls
     * getUserid() on it.
     */
    private PostCommentModel model;

    public  void setModel(PostCommentModel model){
         this.model=model;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Passing the parent with attachToRoot false gives the row its layout params from the list
        // while leaving the attaching to the list itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_post_details_comment_reply, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindViewHolderData(position, holder);
        return convertView;
    }

    private void bindViewHolderData(int position, ViewHolder holder) {
        PostCommentReplyModel item = getItem(position);
        LoadBitmap.setBitmapCallback(holder.avatar, item.getUseravatar(), 100, 100, R.drawable.parent_default_avatar, LoadBitmap.CircleTransformation);
        holder.content.setText(item.getContent());
        // A reply whose fcommentid equals the parent comment's author id hides the "replying to"
        // label. Any other reply, including one with a null fcommentid, shows fcommentname. Both
        // branches set visibility because a reused row keeps whatever state its last item left.
        if(model.getUserid().equals(item.getFcommentid())){
            holder.parent_reply_layout.setVisibility(View.GONE);
        }else{
            holder.parent_reply_layout.setVisibility(View.VISIBLE);
            holder.parent_reply_name.setText(item.getFcommentname());
        }
        holder.date.setText(DateUtil.getAfterNumberOfDays(item.getCreatedate()));
        holder.name.setText(item.getUsername());
        // Only the exact string "1" shows the official mark. A null or any other value hides it,
        // so the check is written with the constant first.
        if("1".equals(item.getIsofficial())){
            holder.official_mark.setVisibility(View.VISIBLE);
        }else{
            holder.official_mark.setVisibility(View.GONE);
        }
    }

    private class ViewHolder {
        public final ImageView avatar;
        public final TextView name;
        public final TextView content;
        public final TextView date;
        public final View parent_reply_layout;
        public final TextView parent_reply_name;
        public final View root;
        private ImageView official_mark;

        public ViewHolder(View convertView) {
            avatar = convertView.findViewById(R.id.avatar);
            name = convertView.findViewById(R.id.name);
            content = convertView.findViewById(R.id.content);
            date = convertView.findViewById(R.id.date);
            parent_reply_layout = convertView.findViewById(R.id.parent_reply_layout);
            parent_reply_name = convertView.findViewById(R.id.parent_reply_name);
            official_mark = convertView.findViewById(R.id.official_mark);
            root = convertView;
        }
    }
}
