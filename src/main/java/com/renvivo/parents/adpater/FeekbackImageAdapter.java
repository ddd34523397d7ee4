/*
 * Adapts up to three picked images for a feedback form, plus a trailing add-picture cell while
 * fewer than three are picked. getCount reports one cell more than the image list while the list
 * is under three, and setData tells the extra cell apart by its position. Each cell's delete
 * button removes its image through one shared listener, which reads the position from the button's
 * tag. notifyDataSetChanged also shows or hides an optional tip view, depending on whether any
 * image is present.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.utils.LoadBitmap;

public class FeekbackImageAdapter extends SetBaseAdapter<ImageFileModel> {

    Context context;

    public FeekbackImageAdapter(Context cnt) {
        this.context = cnt;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder h;
        if (convertView == null) {
            h = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_image,null);
            h.child_choose_pic = (ImageView) convertView.findViewById(R.id.child_choose_pic);
            h.child_delete_pic = (ImageView) convertView.findViewById(R.id.child_delete_pic);
            h.root = convertView;
            v = convertView;
            // One listener serves every cell; it finds its row from the tag set on each bind
            // below, not from the cell it was first attached to.
            h.child_delete_pic.setOnClickListener(onPictureDeleteClickListener);
            v.setTag(h);
        } else {
            v = convertView;
            h = (ViewHolder) v.getTag();
        }
        setData(h, position);
        // Tags are refreshed on every bind because a recycled cell may now sit at a different
        // position.
        h.child_delete_pic.setTag(position);
        h.child_choose_pic.setTag(position);
        return v;
    }

    View.OnClickListener onPictureDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds an Integer position; turning it into text and back yields the same
            // int.
            int p = Integer.valueOf(v.getTag() + "");
            ImageFileModel model = getItem(p);
            model.ischoose = false;
            removeItem(model);
        }
    };

    private void setData(ViewHolder h, int p) {
        // Positions past the last image are the add cell. For example, with 2 images getCount is
        // 3, and position 2 gives 3 > 2.
        if (p + 1 > mListObject.size()) {
            // A photo's load still pending on this reused cell would land over the add picture.
            Glide.with(h.child_choose_pic).clear(h.child_choose_pic);
            h.child_choose_pic.setImageResource(R.drawable.addimage_icon);
            h.child_delete_pic.setVisibility(View.GONE);
        } else {
            h.child_delete_pic.setVisibility(View.VISIBLE);
            ImageFileModel om = getItem(p);
            LoadBitmap.setBitmapEx(h.child_choose_pic, om.localpath, 100, 100, R.drawable.shape_loading_bg);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if(tip == null) {
            return;
        }
        // The tip is shown only when the list holds no images.
        if(getImageCount() > 0) {
            tip.setVisibility(View.GONE);
        } else {
            tip.setVisibility(View.VISIBLE);
        }
    }

    View tip;

    public void setTipView(View v) {
        tip = v;
    }

    @Override
    public int getCount() {
        // 0 images give 1 cell and 2 give 3, while 3 or more give exactly 3, so there is no add
        // cell and no fourth image is shown.
        return mListObject.size() < 3 ? mListObject.size() + 1 : 3;
    }

    public int getImageCount() {
        return mListObject.size();
    }

    public static class ViewHolder {
        View root;
        ImageView child_choose_pic;
        ImageView child_delete_pic;
    }

}
