// Stand-in for OpenImage (not served): collects the images, start position, page class, theme and download
// button of a viewer and opens its OpenImageActivity; the open/close animation from the tapped view is not rebuilt.
package com.flyjingfish.openimagelib;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyjingfish.openimagelib.beans.DownloadParams;
import com.flyjingfish.openimagelib.enums.MediaType;
import com.flyjingfish.openimagelib.listener.OnItemLongClickListener;
import com.flyjingfish.openimagelib.listener.SourceImageViewIdGet;

import java.util.ArrayList;
import java.util.List;

public class OpenImage {
    /** The viewer being opened: its listener and download button, which an Intent cannot carry. */
    static OpenImage current;

    private final Context context;
    final ArrayList<String> urls = new ArrayList<>();
    int position;
    int style;
    DownloadParams downloadParams;
    OnItemLongClickListener longClickListener;
    private Class<? extends OpenImageActivity> activityCls = OpenImageActivity.class;

    private OpenImage(Context context) {
        this.context = context;
    }

    public static OpenImage with(Context context) {
        return new OpenImage(context);
    }

    /**
     * This setter and the three after it only return the builder here; the library uses the source
     * views and scale type for its opening and closing animation.
     */
    public OpenImage setClickImageViews(List<ImageView> views) {
        return this;
    }

    public OpenImage setNoneClickView() {
        return this;
    }

    public OpenImage setClickRecyclerView(RecyclerView recyclerView, SourceImageViewIdGet idGet) {
        return this;
    }

    public OpenImage setSrcImageViewScaleType(ImageView.ScaleType scaleType, boolean autoSetScaleType) {
        return this;
    }

    public OpenImage setOpenImageStyle(int style) {
        this.style = style;
        return this;
    }

    /**
     * The media type is ignored here, so every item is shown as an image.
     */
    public OpenImage setImageUrlList(List<String> list, MediaType type) {
        urls.clear();
        if (list != null) urls.addAll(list);
        return this;
    }

    public OpenImage setClickPosition(int position) {
        this.position = position;
        return this;
    }

    public OpenImage setOpenImageActivityCls(Class<? extends OpenImageActivity> cls) {
        this.activityCls = cls;
        return this;
    }

    public OpenImage setShowDownload(DownloadParams params) {
        this.downloadParams = params;
        return this;
    }

    public OpenImage setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
        return this;
    }

    public void show() {
        current = this;
        Intent intent = new Intent(context, activityCls);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
