/*
 * Lists media folders in a RecyclerView from a list the caller hands over. Each bound row shows
 * the folder's cover, its name with count, and a sign if any of its media are checked. A tap, when
 * a listener is set, clears the checked flag on every folder and sets it on the tapped one. It
 * then redraws all rows and passes the folder's camera flag, name and media to the listener.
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
import com.renvivo.parents.data.LocalMedia;
import com.renvivo.parents.data.LocalMediaFolder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The video picker's folder list: each folder's cover, name and count, a sign when one of its
 * videos is selected; a tap checks that folder alone and hands its videos to the listener.
 */
public class PictureAlbumDirectoryAdapter extends RecyclerView.Adapter<PictureAlbumDirectoryAdapter.ViewHolder> {

    private List<LocalMediaFolder> folders = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void bindFolderData(List<LocalMediaFolder> folders) {
        // Keeps the caller's list itself, not a copy, so the checked flags set on a tap are
        // written into the caller's folder objects.
        this.folders = folders;
        notifyDataSetChanged();
    }

    public List<LocalMediaFolder> getFolderData() {
        // A null list reads here as a new empty list, and changes to that list do not reach the
        // adapter.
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
        final LocalMediaFolder folder = folders.get(position);
        // INVISIBLE rather than GONE keeps the sign's space in the row.
        viewHolder.tvSign.setVisibility(folder.getCheckedNum() > 0 ? View.VISIBLE : View.INVISIBLE);
        viewHolder.itemView.setSelected(folder.isChecked());
        Glide.with(viewHolder.itemView.getContext()).load(folder.getFirstImagePath()).into(viewHolder.ivFirstImage);
        Context context = viewHolder.itemView.getContext();
        // Name and image count are passed as format arguments to a string resource.
        viewHolder.tvFolderName.setText(context.getString(R.string.picture_camera_roll_num, folder.getName(), folder.getImageNum()));
        viewHolder.itemView.setOnClickListener(v -> {
            // Without a listener a tap changes nothing, not even the checked mark.
            if (onItemClickListener != null) {
                for (LocalMediaFolder mediaFolder : folders) {
                    mediaFolder.setChecked(false);
                }
                folder.setChecked(true);
                // All rows are redrawn because the previously checked folder may be any row.
                notifyDataSetChanged();
                onItemClickListener.onItemClick(folder.isCameraFolder(), folder.getName(), folder.getImages());
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFolderName, tvSign;
        ImageView ivFirstImage;

        ViewHolder(View itemView) {
            super(itemView);
            ivFirstImage = itemView.findViewById(R.id.first_image);
            tvFolderName = itemView.findViewById(R.id.tv_folder_name);
            tvSign = itemView.findViewById(R.id.tv_sign);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(boolean isCameraFolder, String folderName, List<LocalMedia> images);
    }
}
