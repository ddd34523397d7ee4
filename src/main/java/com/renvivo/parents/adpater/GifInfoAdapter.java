/*
 * Draws each sticker in a square cell built in code rather than from an inflated layout. A fresh
 * FrameLayout holds a cropped thumbnail loaded by Glide and, for stickers flagged as downloading,
 * a centred spinner.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.renvivo.parents.adpater.base.SetBaseAdapter;
import com.renvivo.parents.data.GifInfoModel;

/**
 * The GIF stickers of the video editor in a row: each sticker's thumbnail, with a spinner while
 * it is being downloaded (spinKitViewIsShow 1).
 */
public class GifInfoAdapter extends SetBaseAdapter<GifInfoModel> {
    private final Context context;

    public GifInfoAdapter(Context context) {
        this.context = context;
    }

    /** Puts the changed sticker back at position. */
    public void replaceItem(GifInfoModel model, int position) {
        // The position must name an existing row; the list is redrawn at once so the new spinner
        // state shows.
        mListObject.set(position, model);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Converts 64 dp to pixels: at density 2.0 the cell is 128 px square and the spinner is 64
        // px.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        // A new cell is built on every call and convertView is ignored, so a spinner from an
        // earlier sticker cannot linger in a reused cell.
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        ImageView thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(thumb, new FrameLayout.LayoutParams(size, size));
        GifInfoModel item = getItem(position);
        Glide.with(context).load(item.thumb).into(thumb);
        if (item.spinKitViewIsShow == 1) {
            cell.addView(new ProgressBar(context), new FrameLayout.LayoutParams(size / 2, size / 2, Gravity.CENTER));
        }
        return cell;
    }
}
