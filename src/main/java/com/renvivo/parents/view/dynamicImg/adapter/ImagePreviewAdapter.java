/*
 * Backs a ViewPager with one PhotoView per ImageInfo, built in instantiateItem and removed in
 * destroyItem, so only the pages the pager keeps alive hold views. Each page asks Glide for the
 * original address and shows the thumbnail request until the original arrives. The tap and
 * long-press listeners are read when a gesture happens, not when a page is built, so setting them
 * after pages exist still takes effect.
 */
package com.renvivo.parents.view.dynamicImg.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.renvivo.parents.view.dynamicImg.bean.ImageInfo;
import com.renvivo.parents.view.dynamicImg.listener.OnBigImageClickListener;
import com.renvivo.parents.view.dynamicImg.listener.OnBigImageLongClickListener;
import com.renvivo.parents.view.photoview.PhotoView;

import java.util.List;

/**
 * Pages of the big-image preview: each a zoomable picture, its thumbnail first, then the
 * original. Taps and long presses go to the screen.
 */
public class ImagePreviewAdapter extends PagerAdapter {
    private final Activity activity;
    private final List<ImageInfo> imageInfoList;
    private OnBigImageClickListener bigImageClickListener;
    private OnBigImageLongClickListener bigImageLongClickListener;

    public ImagePreviewAdapter(Activity activity, List<ImageInfo> imageInfoList) {
        this.activity = activity;
        this.imageInfoList = imageInfoList;
    }

    public void setBigImageClickListener(OnBigImageClickListener listener) {
        bigImageClickListener = listener;
    }

    public void setBigImageLongClickListener(OnBigImageLongClickListener listener) {
        bigImageLongClickListener = listener;
    }

    /** The screen closes: stops loading its pictures. */
    public void closePage() {
        // Skipped once the activity is destroyed, so Glide is never asked for a request manager of
        // a finished activity.
        if (!activity.isDestroyed()) {
            Glide.with(activity).pauseRequests();
        }
    }

    @Override
    public int getCount() {
        return imageInfoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself: instantiateItem returns the PhotoView it added, so
        // the pager matches a child to its page by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final ImageInfo info = imageInfoList.get(position);
        PhotoView photoView = new PhotoView(activity);
        Glide.with(activity).load(info.getOriginUrl())
                .thumbnail(Glide.with(activity).load(info.getThumbnailUrl()))
                .into(photoView);
        photoView.setOnPhotoTapListener((view, x, y) -> {
            if (bigImageClickListener != null) {
                bigImageClickListener.onClick(activity, view, position);
            }
        });
        // With no listener this returns false, so the press is not consumed; a listener gets the
        // original address, never the thumbnail.
        photoView.setOnLongClickListener(v -> bigImageLongClickListener != null && bigImageLongClickListener.onLongClick(info.getOriginUrl()));
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the PhotoView that instantiateItem returned, which is why the cast to View
        // holds.
        container.removeView((View) object);
    }
}
