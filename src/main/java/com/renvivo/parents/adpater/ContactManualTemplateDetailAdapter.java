/*
 * Binds template entries into rows that show a round avatar, a title, collapsible content text
 * and, only when the entry's can_del is "1", a delete button. getView reuses a recycled row
 * through the ViewHolder stored as its tag, and bindData then fills every field again. Row taps
 * and delete taps both go to one optional onItemClikListener set from outside, and neither does
 * anything until it is set. The expanded or collapsed state of each row's content text is held in
 * one SparseBooleanArray that all rows share, keyed by position.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.CommentTeamlateDetail;
import com.renvivo.parents.view.ExpandableTextView.ExpandableTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ContactManualTemplateDetailAdapter extends SetBaseAdapter<CommentTeamlateDetail> {

    /**
     * Keyed by row position and handed to each row's ExpandableTextView on every bind, so it lives
     * on after any single recycled view is rebound.
     */
    private final SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // On a row's first use the layout is inflated with the parent for its layout params but
        // not attached, and the holder is kept as the view's tag so reuse skips the findViewById
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_contast_template_detail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommentTeamlateDetail item = getItem(position);
        bindData(parent.getContext(), position, holder, item);
        return convertView;
    }

    protected void bindData(Context context, int position, ViewHolder holder, CommentTeamlateDetail item) {
        // Glide shows the default avatar while loading and also when the load fails, and crops the
        // image to a circle.
        Glide.with(context)
                .load(item.imgurl)
                .apply(new RequestOptions().circleCrop()
                        .error(R.drawable.parent_default_avatar).placeholder(R.drawable.parent_default_avatar))
                .into(holder.template_img);
        holder.tv_template_name.setText(item.child_title);
        holder.etv.setText(item.content, mCollapsedStatus, position);
        // Visibility is set in both branches because a recycled row may still show the delete
        // button left by a previous item.
        if ("1".equals(item.can_del)) {
            holder.temlate_del.setVisibility(View.VISIBLE);
            holder.temlate_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onListener != null && "1".equals(item.can_del)) {
                        onListener.onItemDelClik(item);
                    }
                }
            });
        } else
            holder.temlate_del.setVisibility(View.GONE);

        // The listener is replaced on every bind, so a recycled row reports the item now at its
        // position rather than an earlier one.
        holder.item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onListener != null) {
                    onListener.onItemClik(item);
                }
            }
        });
    }

    private onItemClikListener onListener;

    /**
     * A null argument is ignored, so once set the listener can be replaced but not cleared.
     */
    public void setonItemClikListener(onItemClikListener onListener) {
        if (onListener != null)
            this.onListener = onListener;
    }

    public interface onItemClikListener {
        /**
         * 点击事件
         * @param  item  传回来的模板对象
         */
        void onItemClik(CommentTeamlateDetail item);

        /**
         * 删除事件
         * @param  item  传回来的模板对象
         */
        void onItemDelClik(CommentTeamlateDetail item);
    }

    /**
     * Caches the child views, looked up once per inflated row.
     */
    protected class ViewHolder {

        ImageView template_img;
        TextView tv_template_name;
        ExpandableTextView etv;
        View item_root;
        LinearLayout temlate_del;

        public ViewHolder(View view) {
            this.template_img = (ImageView) view.findViewById(R.id.iv_template_img);
            this.tv_template_name = (TextView) view.findViewById(R.id.tv_template_name);
            this.etv = (ExpandableTextView) view.findViewById(R.id.expand_text_view);
            this.item_root = view.findViewById(R.id.ll_item_root);
            this.temlate_del = (LinearLayout) view.findViewById(R.id.ll_temlate_del);
        }

    }
}
