/*
 * Feeds a ListView with camera rows, each a formatted name and a picture. The adapter holds its
 * own copy of the cameras, and getView reuses one Holder per row view. The drawing depends on
 * camera type: type 0 reads a cached snapshot file through the GetCache callback, and other types
 * load pic_url with Glide. Both paths read the static ParentBabyOnlineActivity.isWatch flag and
 * each camera's isOnline at bind time, so changes to them show only after the list is redrawn.
 */
package com.renvivo.parents.adpater;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.ParentBabyOnlineActivity;
import com.renvivo.parents.data.RenvivoYsyCameraModel;
import com.renvivo.sdk.RenvivoCamera;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CameraListAdapter extends BaseAdapter {
    private Activity mContext;
    private List<RenvivoYsyCameraModel> mLists;

    /**
     * Static so the static Holder class can reach it; each constructor overwrites it, so all
     * Holders use the latest adapter's callback.
     */
    public static GetCache mGetCache;

    public interface GetCache {
        String GetCacheFilePath(RenvivoCamera c);
    }

    /**
     * The list is copied, so later changes to the caller's list stay unseen until replaceAll is
     * called; a null list makes addAll throw.
     */
    public CameraListAdapter(Activity ctx, List<RenvivoYsyCameraModel> list, GetCache cache) {
        mContext = ctx;
        mGetCache = cache;

        mLists = new ArrayList<RenvivoYsyCameraModel>();
        mLists.addAll(list);
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int i) {
        return mLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // A Holder is built only for a freshly inflated view; a recycled view brings its Holder as
        // tag, and only cam and the drawn content change.
        if (view == null) {
            holder = new Holder(mContext);
            view = LayoutInflater.from(mContext).inflate(R.layout.item_video_parent, null);
            holder.img = (ImageView) view.findViewById(R.id.row_icon);
            holder.contentText = (TextView) view.findViewById(R.id.row_title);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.cam = mLists.get(i);
        if (holder.cam.type == 0)//本地直连
            holder.UpdateImage();
        else
            holder.updateYsyImg();

        return view;
    }

    /**
     * A null collection just empties the list; the notify call makes the ListView redraw with the
     * new rows.
     */
    public void replaceAll(Collection<RenvivoYsyCameraModel> rangeList) {
        mLists.clear();
        if (rangeList != null)
            mLists.addAll(rangeList);
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself; changes made through it reach the ListView only after
     * notifyDataSetChanged.
     */
    public List<RenvivoYsyCameraModel> getAllItem() {
        return mLists;
    }

    /**
     * True only for a type 0 camera whose Key matches ignoring case, so "AbC" matches "abc";
     * cameras of other types never match, and key must be non-null.
     */
    public boolean hasKey(String key) {
        for (RenvivoYsyCameraModel cam : mLists) {
            if (
                    cam.type == 0 &&
                            cam.Key.compareToIgnoreCase(key) == 0
                    )
                return true;
        }
        return false;
    }

    private static class Holder {
        private Activity ctx;
        RenvivoYsyCameraModel cam;
        TextView contentText;
        ImageView img;

        Holder(Activity ctx) {
            this.ctx = ctx;
        }

        /**
         * Picks the icon in this order: not watching gives the un-watch icon, watching an offline
         * camera gives the online icon, and watching an online camera gives the snapshot if file
         * fn exists, else the default picture.
         */
        void UpdateImage() {
            String fn = mGetCache.GetCacheFilePath(cam);

            if (ParentBabyOnlineActivity.isWatch) {
                if (cam.isOnline) {
                    contentText.setText(String.format(
                            RenvivoAppction.getApplication().getString(R.string.baby_online_camera_name),
                            cam.Name));
                } else {
                    contentText.setText(String.format(
                            RenvivoAppction.getApplication().getString(R.string.baby_online_camera_name),
                            cam.Name));
                }
            } else {
                contentText.setText(String.format(
                        RenvivoAppction.getApplication().getString(R.string.baby_online_camera_name),
                        cam.Name));
            }
            File f = new File(fn);
            if (!ParentBabyOnlineActivity.isWatch) {
                img.setImageResource(R.drawable.icon_new_parent_un_watch);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                if (cam.isOnline) {
                    if (f.exists()) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decodes at half width and half height, so a 1280x720 snapshot becomes a
                        // 640x360 bitmap using a quarter of the memory.
                        options.inSampleSize = 2;
                        Bitmap bm = BitmapFactory.decodeFile(fn, options);
                        img.clearAnimation();
                        img.setImageBitmap(bm);
                        img.setScaleType(ImageView.ScaleType.FIT_XY);
                    } else {
                        img.setImageResource(R.drawable.icon_parent_baby_online_default);
                        img.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                } else {
                    img.setImageResource(R.drawable.icon_new_parent_online);
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
            img.invalidate();
        }

        /**
         * Uses the same isWatch and isOnline choices as UpdateImage but is titled with ysyName; an
         * online camera's picture loads from pic_url through Glide, with the default picture shown
         * while loading and on failure.
         */
        void updateYsyImg() {
            contentText.setText(String.format(
                    RenvivoAppction.getApplication().getString(R.string.baby_online_camera_name),
                    cam.ysyName));
            if (!ParentBabyOnlineActivity.isWatch) {
                img.setImageResource(R.drawable.icon_new_parent_un_watch);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                if (cam.isOnline) {
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(ctx)
                            .load(cam.pic_url)
                            .apply((new RequestOptions().placeholder(R.drawable.icon_parent_baby_online_default).error(R.drawable.icon_parent_baby_online_default)))
                            .into(img);
                } else {
                    img.setImageResource(R.drawable.icon_new_parent_online);
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
        }
    }
}
