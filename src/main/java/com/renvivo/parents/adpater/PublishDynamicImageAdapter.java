/*
 * Shows a grid of picked images for a post, with an "add image" cell while fewer than maxCount
 * images are held. getCount reports one extra cell in that case, and setData shifts every image
 * one position right so that cell sits at position 0. The delete listener maps the tapped position
 * back to a list index with the same shift, then removes the item. notifyDataSetChanged also shows
 * the optional tip view only while no image is held.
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
import com.renvivo.parents.data.ImageFileModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class PublishDynamicImageAdapter extends SetBaseAdapter<ImageFileModel> {
    Context context;

    /**
     * Upper limit on images, 40 by default. setMaxCount changes it without refreshing the tip text
     * or the list.
     */
    int maxCount = 40;

    TextView tip;

    public PublishDynamicImageAdapter(Context context) {
        this.context = context;
    }

    public void setMaxCount(int max) {
        maxCount = max;
    }


    public int getMaxCount() {
        return maxCount;
    }

    /**
     * The tip text takes maxCount at call time, so calling setMaxCount first makes the shown limit
     * match.
     */
    public void setTipView(TextView tipview) {
        tip = tipview;
        tip.setText(context.getString(R.string.img_upload_count, maxCount));
    }

    View.OnClickListener onPictureDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the row position written in getView. It is read back by going through
            // its string form.
            int p = Integer.valueOf(v.getTag() + "");
            // Map the position to an item the same way setData does
            int index = mListObject.size() < maxCount ? p - 1 : p;
            // Example with maxCount 9 and 3 images: the add cell is position 0, and tapping delete
            // on position 2 gives index 1. A negative index can only come from the add cell, whose
            // delete icon is hidden anyway.
            if (index >= 0) {
                ImageFileModel item = getItem(index);
                // The model is marked as not chosen before removal, so any picker that shares the
                // same object sees it as deselected.
                item.ischoose = false;
                removeItem(item);
            }
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_publish_dynamic_image, parent, false);
            holder.child_choose_pic = convertView.findViewById(R.id.child_choose_pic);
            holder.child_delete_pic = (ImageView) convertView.findViewById(R.id.child_delete_pic);
            holder.root = convertView;
            holder.child_delete_pic.setOnClickListener(onPictureDeleteClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(holder, position);
        // The tag is rewritten on every bind because a reused row now stands for a different
        // position.
        holder.child_delete_pic.setTag(position);
        return convertView;
    }

    private void setData(ViewHolder holder, int position) {
        ImageFileModel temp = null;
        // While not full, position 0 is the add button and images start at 1
        if (mListObject.size() < maxCount) {
            if (position > 0) {
                temp = getItem(position - 1);
            }
        } else {
            // With exactly maxCount images there is no add cell, and positions map straight to
            // indices. If the list holds more than maxCount (for example after the limit was
            // lowered), temp stays null and every cell draws as an add cell.
            if (mListObject.size() == maxCount) {
                temp = getItem(position);
            }
        }

        if (temp == null) {
            holder.child_delete_pic.setVisibility(View.GONE);
            Glide.with(context).load(R.drawable.addimage_icon).into(holder.child_choose_pic);
        } else {
            holder.child_delete_pic.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions().placeholder(R.drawable.shape_loading_bg).error(R.drawable.shape_loading_bg);
            // Images are decoded at 300 by 300 rather than at full size.
            options = options.override(300,300);
            Glide.with(context).load(temp.localpath).apply(options).into(holder.child_choose_pic);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (tip == null) {
            return;
        }
        // The tip is visible only when the list is empty. A single image hides it.
        if (getImageCount() > 0) {
            tip.setVisibility(View.GONE);
        } else {
            tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getCount() {
        // Example: maxCount 9 with 4 images gives 5 cells, the add cell plus 4. With 9 images it
        // gives 9 cells and no add cell.
        if (mListObject.size() < maxCount) {
            return mListObject.size() + 1;
        } else {
            return maxCount;
        }
    }

    public int getImageCount() {
        return mListObject.size();
    }

    public static class ViewHolder {
        ImageView child_choose_pic;
        ImageView child_delete_pic;
        View root;
    }
}
