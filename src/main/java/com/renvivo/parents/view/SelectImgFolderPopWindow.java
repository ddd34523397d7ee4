/*
 * Drop-down popup that lists local image folders for an album picker and is tied to an arrow icon
 * that turns up on show and down on dismiss. The constructor inflates the layout, makes the window
 * full-width, computes a height cap, and then calls initView to set up the folder list and make
 * taps on both background views close the popup. Callers feed folders through bindFolder, register
 * item clicks through setOnItemClickListener, and call updateFolderCheckStatus to mark the folders
 * that hold selected images. setArrowImageView must be called before showing or dismissing,
 * because both of those use the arrow view.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.R;
import com.renvivo.parents.adpater.PictureAlbumDirectoryAdapter2;
import com.renvivo.parents.data.LocalImgMediaFolder;
import com.renvivo.parents.data.LocalMedia;
import com.renvivo.parents.data.MultiImageModel;
import com.renvivo.parents.utils.AnimUtils;
import com.renvivo.parents.utils.DensityUtils;

import java.util.List;

/**
* 图片本地选择器
 */
public class SelectImgFolderPopWindow extends PopupWindow {
    private View window;
    private RecyclerView recyclerView;
    private ImageView ivArrowView;
    /**
     * Cap on the folder list height, set to 60% of the screen height; a 2000 px screen gives 1200
     * px.
     */
    private int maxHeight;
    private PictureAlbumDirectoryAdapter2 adapter;
    private Context context;
    /**
     * Guards dismiss against re-entry while a dismiss is running, and is reset to false once that
     * dismiss returns.
     */
    private boolean isDismiss = false;

    public SelectImgFolderPopWindow(Context context) {
        this.context = context;
        window = LayoutInflater.from(context).inflate(R.layout.picture_window_folder, null);
        this.setContentView(window);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.PictureThemeWindowStyle);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        maxHeight = (int) (DensityUtils.getScreenHeight() * 0.6);
        //必须要使用view 初始化控件
        initView();
    }

    public void initView() {
        View rootViewBg = window.findViewById(R.id.rootViewBg);
        adapter = new PictureAlbumDirectoryAdapter2();
        recyclerView = window.findViewById(R.id.folder_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The outer root and its background view both close the popup, so a tap anywhere off the
        // list dismisses it.
        window.findViewById(R.id.rootView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rootViewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 加载数据
     */
    public void bindFolder(List<LocalImgMediaFolder> images) {
        // Hands the folders to the adapter, then limits the list height to maxHeight only when
        // there are more than 8 folders; a list of 8 or fewer, or null, keeps wrap-content.
        adapter.bindFolderData(images);
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        lp.height = images != null && images.size() > 8
                ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 设置点击相册按钮
     */
    public void setArrowImageView(ImageView imageView) {
        this.ivArrowView = imageView;
    }

    @Override
    public void showAsDropDown(View anchor) {
        try {
            // On API 24 the popup is placed with showAtLocation at the anchor's bottom edge in
            // window coordinates: an anchor at y=200 with height 150 shows it at y=350. Other
            // versions use the normal drop-down.
            if (Build.VERSION.SDK_INT == 24) {//7.0 特殊处理
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
            } else {
                super.showAsDropDown(anchor);
            }
            // Any exception thrown while showing is printed and swallowed, which skips the flag
            // reset and the arrow update below.
            isDismiss = false;
            ivArrowView.setImageResource(R.drawable.icon_arrow_title_up);
            AnimUtils.rotateArrow(ivArrowView, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击相册中图集中隐藏文件夹
     */
    public void setOnItemClickListener(PictureAlbumDirectoryAdapter2.OnItemClickListener onItemClickListener) {
        adapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void dismiss() {
        // Returns at once if a dismiss is already running, so the arrow animates only once per
        // close.
        if (isDismiss) {
            return;
        }
        ivArrowView.setImageResource(R.drawable.icon_arrow_title_down);
        AnimUtils.rotateArrow(ivArrowView, false);
        isDismiss = true;
        // On API 16 and lower the real dismiss is posted to the current thread's looper and runs
        // later; on newer versions it runs immediately. Both paths clear the flag right away, even
        // before the posted dismiss has run.
        if (Build.VERSION.SDK_INT <= 16) {
            dismiss4Pop();
            isDismiss = false;
        } else {
            super.dismiss();
            isDismiss = false;
        }
    }

    private void dismiss4Pop() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                SelectImgFolderPopWindow.super.dismiss();
            }
        });
    }

    /**
     * 更新选中图片数据
     */
    public void updateFolderCheckStatus(List<LocalMedia> selectedImages) {
        // Recomputes each folder's checked mark from scratch: the mark is reset to 0, then set to
        // 1 if any image path in the folder equals a selected media path. It works as a flag
        // rather than a count, so two selected images in one folder still give 1. Every folder
        // image is compared against every selected item before the adapter is rebound, and any
        // exception is printed and ends the update.
        try {
            List<LocalImgMediaFolder> folders = adapter.getFolderData();
            int size = folders.size();
            for (int i = 0; i < size; i++) {
                LocalImgMediaFolder folder = folders.get(i);
                folder.setCheckedNum(0);
                List<MultiImageModel> images = folder.getImages();
                int imageSize = images.size();
                int resultSize = selectedImages.size();
                for (int j = 0; j < imageSize; j++) {
                    String path = images.get(j).getLocalImgPath();
                    for (int k = 0; k < resultSize; k++) {
                        if (path.equals(selectedImages.get(k).getPath())) {
                            folder.setCheckedNum(1);
                            break;
                        }
                    }
                }
            }
            adapter.bindFolderData(folders);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
