/*
 * Feeds a grid-style list of video choices where each VideoFileModel is either a camera-capture
 * entry or a local video file. add keeps camera entries and keeps local files only if they exist
 * on disk. getView picks one of two layouts by type and sizes cells from a third of the screen
 * width. Local videos show their duration and a Glide thumbnail, while camera entries get no
 * per-row data.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.data.VideoFileModel;
import com.renvivo.parents.utils.DateUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalVideoSelectAdapter extends BaseAdapter {
    /**
     * 内容ListView的Item的View类型 --> 拍摄入口
     * 描述：通过这个区分两种不同样式的View
     */
    private static final int ITEM_VIEWTYPE_VIDEO = 0;

    /**
     * 内容ListView的Item的View类型 --> 本地视频
     * 描述：通过这个区分两种不同样式的View
     */
    private static final int ITEM_VIEWTYPE_IMG = 1;
    /**
     * 数据源
     */
    private List<VideoFileModel> mList = new ArrayList<>();

    Fragment fragment;
    private Context mContext;
    /**
     * Cell edge in pixels: a third of the screen width, so a 1080-pixel-wide screen gives 360.
     */
    private int heigth;

    public LocalVideoSelectAdapter(Fragment fragment) {
        this.fragment = fragment;
        this.mContext = fragment.getContext();
        int width = RenvivoAppction.getApplication().getResources().getDisplayMetrics().widthPixels;
        heigth = width / 3;
    }

    public List<VideoFileModel> getList() {
        return mList;
    }

    /**
     * Appends rather than replaces; a null list would throw on size().
     */
    public void add(List<VideoFileModel> list) {
        for (int i = 0; i < list.size(); i++) {
            VideoFileModel videoFileModel = list.get(i);
            String filePath = videoFileModel.getLocalpath();
            if (videoFileModel.isCamera()) {//拍摄
                mList.add(videoFileModel);
            } else {
                File file = new File(filePath);
                // Local entries whose file is gone are skipped, so positions in mList can differ
                // from positions in the input list.
                if (file.exists()) {
                    mList.add(videoFileModel);
                }
            }

        }

        // Invalidating tells the list view to drop its current views and rebuild.
        this.notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public VideoFileModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        VideoFileModel item = mList.get(position);
        // Camera entries map to type 0 and all others to type 1; both values must stay below the
        // count reported by getViewTypeCount.
        int type = !item.isCamera() ? ITEM_VIEWTYPE_IMG : ITEM_VIEWTYPE_VIDEO;
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        ViewHolder holder = null;
        VideoViewHolder videoViewHolder = null;
        // Camera rows are fully set up when inflated, so a recycled camera row needs no further
        // work and holder stays null.
        if (type == ITEM_VIEWTYPE_VIDEO) {
            if (convertView == null) {
                videoViewHolder = new VideoViewHolder();
                convertView = LinearLayout.inflate(mContext, R.layout.mis_list_item_video, null);
                videoViewHolder.rootView = convertView.findViewById(R.id.sfl_video);
                // Square cell of heigth by heigth.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(heigth, heigth);
                videoViewHolder.rootView.setLayoutParams(layoutParams);
                convertView.setTag(videoViewHolder);
            }


        } else {//非拍摄
            if (convertView == null) {
                convertView = LinearLayout.inflate(mContext, R.layout.adapter_video_select, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.pictures_select_grid_item_img);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout);
                // Local video rows take their width from their content and fix only the height.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, heigth);
                holder.relativeLayout.setLayoutParams(layoutParams);
                convertView.setTag(holder);
            } else {
                if (getItemViewType(position) == ITEM_VIEWTYPE_IMG) {
                    holder = (ViewHolder) convertView.getTag();
                }
            }

        }
        // For camera rows holder is null, and setHolderData returns at once.
        setHolderData(holder, mList.get(position));

        return convertView;
    }

    private void setHolderData(ViewHolder holder, VideoFileModel item) {
        if (holder == null) return;
        holder.time.setText(DateUtil.getVideoTime(item.getTime()));

        // Glide loads from the local path with a 10% thumbnail first, center-cropped, using the
        // same shape drawable as the placeholder and on error.
        Glide.with(mContext)
                .load(item.getLocalpath())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.shape_loading_bg)
                        .error(R.drawable.shape_loading_bg)
                        .centerCrop())
                .thumbnail(0.1f)
                .into(holder.image);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two type constants so that ListView recycles a view only into a row of
        // the same type.
        return 2;
    }

    class VideoViewHolder {
        public View rootView;
    }

    class ViewHolder {
        ImageView image;
        RelativeLayout relativeLayout;
        TextView time;
    }
}
