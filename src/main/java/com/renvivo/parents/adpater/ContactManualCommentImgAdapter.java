/*
 * Shows up to nine image URLs as square thumbnails in a three-column layout. getView reuses row
 * views through a ViewHolder. setData loads the image and always hides the delete icon. getCount
 * caps the number of rows.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.utils.DensityUtils;
import com.bumptech.glide.Glide;

public class ContactManualCommentImgAdapter extends SetBaseAdapter<String> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_contast_manual_img,
                    null);
            holder.root = convertView.findViewById(R.id.rl_root);
            holder.child_choose_pic = convertView.findViewById(R.id.child_choose_pic);
            holder.child_delete_pic = convertView.findViewById(R.id.child_delete_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(parent.getContext(),holder, position);

        ViewGroup.LayoutParams layoutParams = holder.child_choose_pic.getLayoutParams();
        // Each cell is square, with a side of (screen width − 56dp) / 3. On a 1080px-wide screen
        // at 3x density, 56dp is 168px, so each side is (1080 − 168) / 3 = 304px. This is
        // recomputed on every call.
        layoutParams.height = layoutParams.width = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(56)) / 3;
        holder.child_choose_pic.setLayoutParams(layoutParams);

        // Both tags are reset on every call, so a recycled view always carries the position it now
        // shows.
        holder.child_delete_pic.setTag(position);
        holder.child_choose_pic.setTag(position);

        return convertView;
    }

    private void setData(Context context,ViewHolder holder, int position) {
        // The delete icon is hidden for every item, so this adapter only displays images.
        holder.child_delete_pic.setVisibility(View.GONE);
        String item = getItem(position);

        // Glide loads the URL at a fixed 300×300 size and shows the loading shape until the image
        // is ready.
        Glide.with(context).load(item)
                .placeholder(R.drawable.shape_loading_bg).override(300, 300).into(holder.child_choose_pic);

    }

    @Override
    public int getCount() {
        // At most 9 rows are shown. With 12 URLs only the first 9 appear, and with fewer than 9
        // all of them appear.
        return mListObject.size()<9?mListObject.size():9;
    }


    public static class ViewHolder {
        ImageView child_choose_pic;
        ImageView child_delete_pic;
        RelativeLayout root;
    }
}
