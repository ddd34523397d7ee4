/*
 * Shows a grid of picked images with the "add image" cell placed after the images rather than
 * before them. Positions below the list size are images at the same index, and the one extra
 * position is the add cell. For that reason the delete listener uses the tapped position directly
 * as the list index. The limit is fixed at 40 here, with no setter and no tip view.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.ImageFileModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class PublishHiddenTroubleImageAdapter extends SetBaseAdapter<ImageFileModel> {
    Context context;

    private int maxCount = 40;

    public PublishHiddenTroubleImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Images come first, so the tag position is already the list index. The add cell's delete icon
     * is hidden and cannot be tapped.
     */
    private View.OnClickListener onPictureDeleteClickListener = v -> {
        int p = Integer.valueOf(v.getTag() + "");
        ImageFileModel item = getItem(p);
        item.ischoose = false;
        removeItem(item);
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_publish_dynamic_image, parent, false);
            holder.child_choose_pic = (ImageView) convertView.findViewById(R.id.child_choose_pic);
            holder.child_delete_pic = (ImageView) convertView.findViewById(R.id.child_delete_pic);
            holder.root = convertView;
            holder.child_delete_pic.setOnClickListener(onPictureDeleteClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setData(holder, position);
        // The tag is refreshed on each bind because reused rows change position.
        holder.child_delete_pic.setTag(position);
        return convertView;
    }


    private void setData(ViewHolder holder, int position) {
        // Example with 2 images: getCount is 3, positions 0 and 1 show images, and position 2 is
        // the add cell. With 40 images, position 39 is an image and there is no add cell.
        if (position + 1 > mListObject.size()) {
            Glide.with(context).load(R.drawable.addimage_icon).into(holder.child_choose_pic);
            holder.child_delete_pic.setVisibility(View.GONE);
        } else {
            holder.child_delete_pic.setVisibility(View.VISIBLE);
            ImageFileModel item = getItem(position);
            // Thumbnails are decoded at 100 by 100, with image_default shown while loading.
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.image_default).override(100, 100);
            Glide.with(context).load(item.localpath).apply( requestOptions).into(holder.child_choose_pic);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // While under 40 images, one extra cell is added for the add cell. At 40 the count stops
        // growing.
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
