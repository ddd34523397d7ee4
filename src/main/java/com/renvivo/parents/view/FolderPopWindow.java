/*
 * Popup over the video picker holding the folder list from PictureAlbumDirectoryAdapter.
 * bindFolder fills the list and caps its height. showAsDropDown and dismiss flip the title arrow
 * set by setArrowImageView. updateFolderCheckStatus re-marks the folders against the current
 * selection and rebinds them. Taps on the root or background views close the popup.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.PictureAlbumDirectoryAdapter;
import com.renvivo.parents.data.LocalMedia;
import com.renvivo.parents.data.LocalMediaFolder;
import com.renvivo.parents.utils.AnimUtils;
import com.renvivo.parents.utils.DensityUtils;

import java.util.List;

/**
 * The video picker's folder list, dropped below the title; its arrow points up while it shows.
 * A list of more than 8 folders is held to 60% of the screen's height and scrolls.
 */
public class FolderPopWindow extends PopupWindow {
    private final RecyclerView recyclerView;
    private final PictureAlbumDirectoryAdapter adapter = new PictureAlbumDirectoryAdapter();
    private final int maxHeight;
    private ImageView ivArrowView;

    public FolderPopWindow(Context context) {
        View window = LayoutInflater.from(context).inflate(R.layout.picture_window_folder, null);
        setContentView(window);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable lets a touch outside or the back key close the
        // popup, which goes through dismiss.
        setFocusable(true);
        setOutsideTouchable(true);
        // Computed once: with a 2000 px tall screen, maxHeight is 1200 px.
        maxHeight = (int) (DensityUtils.getScreenHeight() * 0.6);
        recyclerView = window.findViewById(R.id.folder_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        window.findViewById(R.id.rootView).setOnClickListener(v -> dismiss());
        window.findViewById(R.id.rootViewBg).setOnClickListener(v -> dismiss());
    }

    public void bindFolder(List<LocalMediaFolder> folders) {
        adapter.bindFolderData(folders);
        // Up to 8 folders, the list wraps its rows; from 9 on it is held at maxHeight and scrolls.
        // A null list also wraps.
        recyclerView.getLayoutParams().height = folders != null && folders.size() > 8
                ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void setArrowImageView(ImageView imageView) {
        ivArrowView = imageView;
    }

    public void setOnItemClickListener(PictureAlbumDirectoryAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        if (ivArrowView != null) {
            ivArrowView.setImageResource(R.drawable.icon_arrow_title_up);
            AnimUtils.rotateArrow(ivArrowView, true);
        }
    }

    @Override
    public void dismiss() {
        // The isShowing check keeps the arrow from turning back down when dismiss is called on a
        // popup that is not shown.
        if (ivArrowView != null && isShowing()) {
            ivArrowView.setImageResource(R.drawable.icon_arrow_title_down);
            AnimUtils.rotateArrow(ivArrowView, false);
        }
        super.dismiss();
    }

    /** Marks each folder holding one of the selected videos. */
    public void updateFolderCheckStatus(List<LocalMedia> selectedImages) {
        List<LocalMediaFolder> folders = adapter.getFolderData();
        for (LocalMediaFolder folder : folders) {
            // Each folder is reset to 0 first, so a folder whose videos were all unselected loses
            // its mark. It is then set to 1 if any of its paths equals a selected path, whatever
            // the number of matches.
            folder.setCheckedNum(0);
            for (LocalMedia media : folder.getImages()) {
                for (LocalMedia selected : selectedImages) {
                    if (media.getPath().equals(selected.getPath())) {
                        folder.setCheckedNum(1);
                    }
                }
            }
        }
        // Rebinding the same list refreshes the rows with the new marks.
        adapter.bindFolderData(folders);
    }
}
