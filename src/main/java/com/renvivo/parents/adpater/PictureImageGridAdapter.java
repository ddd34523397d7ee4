/*
 * Shows local videos in a grid, each cell with its thumbnail and formatted duration. A tap checks
 * the video against three limits, then either hands it back to the calling screen as a result
 * (edit mode) or opens PerfectVideoActivity. Either way, the hosting activity is finished.
 * Selection state is kept in selectImages and matched to grid items by path or id. The context
 * must be an Activity, because the click handler casts it to one.
 */
package com.renvivo.parents.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.PerfectVideoActivity;
import com.renvivo.parents.data.LocalMedia;
import com.renvivo.parents.data.PerfectVideoBean;
import com.renvivo.parents.utils.DateUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @desc 选择视频的适配器
 */
public class PictureImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Chooses what a valid tap does: return a result when true, or launch the video screen when
     * false.
     */
    private boolean isEditVideo = false;

    private Context context;
    private List<LocalMedia> images = new ArrayList<>();
    private List<LocalMedia> selectImages = new ArrayList<>();

    public void bindImagesData(List<LocalMedia> images) {
        // A null list is replaced by an empty one, so getItemCount and onBindViewHolder can read
        // images directly.
        this.images = images == null ? new ArrayList<>() : images;
        notifyDataSetChanged();
    }

    public List<LocalMedia> getSelectedImages() {
        return selectImages == null ? new ArrayList<>() : selectImages;
    }

    public List<LocalMedia> getImages() {
        return images == null ? new ArrayList<>() : images;
    }

    public PictureImageGridAdapter(Context context) {
        this.context = context;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.picture_image_grid_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final LocalMedia image = images.get(position);
        // Records the holder's current adapter position on the item, so notifyCheckChanged can
        // copy it to a matching selected entry.
        image.position = viewHolder.getAdapterPosition();
        final String path = image.getPath();
        // Syncs selection data before the check state is read.
        notifyCheckChanged(image);
        boolean isChecked = isSelected(image);
        selectImage(viewHolder, isChecked);
        // Selection controls are hidden in this grid, and only the duration label is shown.
        viewHolder.tvCheck.setVisibility(View.GONE);
        viewHolder.btnCheck.setVisibility(View.GONE);
        viewHolder.tvDuration.setVisibility(View.VISIBLE);
        viewHolder.tvDuration.setText(DateUtils.formatDurationTime(image.getDuration()));
        Glide.with(context).load(path).into(viewHolder.ivPicture);
        viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, and the first one that fails shows its toast and ends
                // the tap. A missing file is reported before any length or size check.
                if (!new File(path).exists()) {
                    ToastUtils.showShortToast(RenvivoAppction.getApplication().getString(R.string.video_file_err));
                    return;
                }
                // 15 * 1000 = 15000. Items with a duration below that, in the unit getDuration
                // uses, are rejected.
                if (image.getDuration() < 15 * 1000) {
                    ToastUtils.showShortToast(RenvivoAppction.getApplication().getString(R.string.video_time_min));
                    return;
                }
                // 500 * 1024 * 1024 = 524,288,000, which fits in an int without overflow. Files
                // larger than that are rejected.
                if (image.getSize()>500 * 1024 * 1024){
                    ToastUtils.showShortToast(RenvivoAppction.getApplication().getString(R.string.video_file_size_max));
                    return;
                }
                UMengUtils.pushEvent("video_selectVideo");
                // The bean carries only the path and the duration to the next screen or to the
                // result.
                PerfectVideoBean perfectVideoBean = new PerfectVideoBean(path,image.getDuration());
                if (isEditVideo) {
                    Intent intent = new Intent();
                    intent.putExtra("bean", perfectVideoBean);
                    ((Activity) context).setResult(Activity.RESULT_OK, intent);
                } else {
                    PerfectVideoActivity.Companion.launch(context, false, perfectVideoBean);
                }
                ((Activity) context).finish();

            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void setEditVideo(boolean editVideo) {
        isEditVideo = editVideo;
    }

    /**
     * 是否选中
     */
    public boolean isSelected(LocalMedia image) {
        int size = selectImages.size();
        for (int i = 0; i < size; i++) {
            LocalMedia media = selectImages.get(i);
            if (media == null || TextUtils.isEmpty(media.getPath())) {
                continue;
            }
            if (media.getPath().equals(image.getPath())
                    || media.getId() == image.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 更新选择的顺序
     */
    private void notifyCheckChanged(LocalMedia image) {
        // For each selected entry that matches by path or id, copies the entry's number onto the
        // item and the item's position onto the entry. If several entries match, the last one's
        // number wins.
        for (LocalMedia media : selectImages) {
            if (media.getPath().equals(image.getPath())
                    || media.getId() == image.getId()) {
                image.setNum(media.getNum());
                media.setPosition(image.getPosition());
            }
        }
    }

    /**
     * 选择按钮更新
     */
    private void selectImage(ViewHolder contentHolder, boolean isChecked) {
        // Only the check view's selected state changes, which switches the selector drawable set
        // in ViewHolder.
        contentHolder.tvCheck.setSelected(isChecked);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View contentView;
        ImageView ivPicture;
        TextView tvCheck;
        View btnCheck;
        TextView tvDuration;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            ivPicture = itemView.findViewById(R.id.ivPicture);
            tvCheck = itemView.findViewById(R.id.tvCheck);
            btnCheck = itemView.findViewById(R.id.btnCheck);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            // The selector drawable is set once when the holder is created, so each bind only
            // toggles the selected state.
            tvCheck.setBackgroundResource(R.drawable.picture_checkbox_selector);
        }
    }

}
