/*
 * Shows chosen images in a list, each with a delete button. A row displays the local file when one
 * is set and the uploaded URL otherwise. Pressing delete reads the row position from the button's
 * tag, clears the model's chosen flag and removes the model from the adapter.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.utils.LoadBitmap;

public class BackPicturesAdapter extends SetBaseAdapter<ImageFileModel> {


    public interface PicturesRemove {
        void remove(ImageFileModel model);
    }

    public Context mContext;
    PicturesRemove mPicturesRemove;

    public BackPicturesAdapter(Context context) {

        this.mContext = context;
    }

    /**
     * Stores the removal callback on the adapter.
     */
    public void setPicturesRemove(PicturesRemove mPicturesRemove) {
        this.mPicturesRemove = mPicturesRemove;
    }

    @Override
    public View getView(int location, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_image, null);
            holder.child_choose_pic = (ImageView) view.findViewById(R.id.child_choose_pic);
            holder.child_delete_pic = (ImageView) view.findViewById(R.id.child_delete_pic);
            // The listener is attached once, when the row is inflated; it identifies its row
            // through the tag that setData refreshes on each bind.
            holder.child_delete_pic.setOnClickListener(onPictureChooseClickListener);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        setData(holder, location);
        return view;
    }

    public void setData(ViewHolder holder, int location) {
        ImageFileModel model = getItem(location);
        String url;
        // A null or empty localpath falls back to uploadUrl.
        if (TextUtils.isEmpty(model.localpath)) {
            url = model.uploadUrl;
        } else {
            url = model.localpath;
        }

        LoadBitmap.setBitmapEx(holder.child_choose_pic, url, 200, 200, 0);
        // The position is stored as an Integer tag and overwritten on every bind, so a reused row
        // maps to its current item.
        holder.child_delete_pic.setTag(location);

    }

    View.OnClickListener onPictureChooseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is turned into text and parsed back, so an Integer tag 3 becomes "3" and
            // then 3.
            String tag = "" + view.getTag();
            int position = Integer.valueOf(tag);
            ImageFileModel model = getItem(position);
            // The flag is cleared on the model object itself, so any other holder of the same
            // object sees it as no longer chosen.
            model.ischoose = false;
            try {
                BackPicturesAdapter.this.removeItem(model);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static class ViewHolder {
        ImageView child_choose_pic;
        ImageView child_delete_pic;
    }
}
