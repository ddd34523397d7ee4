/*
 * Shows local image folders in a RecyclerView, one row per folder, with its first image, name,
 * image count and a marker when any of its images are checked. A tap makes that folder the only
 * checked one, redraws all rows, and passes the folder's camera flag, name and images to
 * OnItemClickListener. The adapter keeps the caller's list itself, so changes made through the
 * returned list show on the next refresh.
 */
package com.renvivo.parents.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.data.LocalImgMediaFolder;
import com.renvivo.parents.data.MultiImageModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * <p>用于展示照片的目录列表，适配器
 * <p>
 */
public class PictureAlbumDirectoryAdapter2 extends RecyclerView.Adapter<PictureAlbumDirectoryAdapter2.ViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before any data is bound.
     */
    private List<LocalImgMediaFolder> folders = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    /**
     * Keeps the given list as is and redraws everything. The list must not be null, because
     * getItemCount and onBindViewHolder read it directly.
     */
    public void bindFolderData(List<LocalImgMediaFolder> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    public List<LocalImgMediaFolder> getFolderData() {
        // A null list yields a new empty list, so changes to that result do not reach the adapter.
        return folders == null ? new ArrayList<>() : folders;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_album_folder_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NotNull final ViewHolder viewHolder, int position) {
        final LocalImgMediaFolder folder = folders.get(position);
        String name = folder.getName();
        int imageNum = folder.getImageNum();
        String imagePath = folder.getFirstImagePath();
        boolean isChecked = folder.isChecked();
        int checkedNum = folder.getCheckedNum();
        // INVISIBLE, rather than GONE, keeps the marker's space, so the row layout does not shift
        // when the checked count drops to 0.
        viewHolder.tvSign.setVisibility(checkedNum > 0 ? View.VISIBLE : View.INVISIBLE);
        // The selected state drives any state-based styling of the row for the checked folder.
        viewHolder.itemView.setSelected(isChecked);

        Glide.with(viewHolder.itemView.getContext()).load(imagePath).into(viewHolder.ivFirstImage);
        Context context = viewHolder.itemView.getContext();
        viewHolder.tvFolderName.setText(context.getString(R.string.picture_camera_roll_num, name, imageNum));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap changes nothing, not even the checked folder.
                if (onItemClickListener != null) {
                    int size = folders.size();
                    // Clears every folder and then checks the tapped one, so exactly one folder
                    // stays checked after a tap.
                    for (int i = 0; i < size; i++) {
                        LocalImgMediaFolder mediaFolder = folders.get(i);
                        mediaFolder.setChecked(false);
                    }
                    folder.setChecked(true);
                    notifyDataSetChanged();
                    onItemClickListener.onItemClick(folder.isCameraFolder(), folder.getName(), folder.getImages());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFolderName, tvSign;
        ImageView ivFirstImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ivFirstImage = itemView.findViewById(R.id.first_image);
            tvFolderName = itemView.findViewById(R.id.tv_folder_name);
            tvSign = itemView.findViewById(R.id.tv_sign);

        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives whether the tapped folder is the camera folder, its name and its images.
     */
    public interface OnItemClickListener {
        void onItemClick(boolean isShowCamera, String folderName, List<MultiImageModel> images);
    }
}
