/*
 * Shows comment templates in a list, each as a round avatar beside its title. getView reuses
 * recycled row views through a ViewHolder kept in the view tag, then hands drawing to bindData.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.CommentTeamlateListModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class CommentTemplateListAdapter extends SetBaseAdapter<CommentTeamlateListModel> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // The row is inflated against the parent without being attached, so it keeps its
            // layout params while the list view manages attaching it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_comment_template_item,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentTeamlateListModel item = getItem(position);
        // The parent's context is passed so that Glide is tied to the same context as the list.
        bindData(parent.getContext(),holder,item);
        return convertView;
    }

    /**
     * Protected, so a subclass can change how a row is drawn. Glide crops the image to a circle
     * and shows the default avatar both while loading and when the load fails.
     */
    protected void bindData(Context context,ViewHolder holder,CommentTeamlateListModel item){
        Glide.with(context).load(item.imgurl).
                apply(new RequestOptions().placeholder(R.drawable.parent_default_avatar)
                        .circleCrop()
                        .error(R.drawable.parent_default_avatar)).into(holder.iv_template_avatar);
        holder.tv_teamplate_name.setText(item.title);
    }

    protected class ViewHolder{
        ImageView iv_template_avatar;
        TextView tv_teamplate_name;
        public ViewHolder(View convertView) {
           iv_template_avatar =  convertView.findViewById(R.id.iv_template_avatar);
           tv_teamplate_name = convertView.findViewById(R.id.tv_teamplate_name);
        }
    }
}
