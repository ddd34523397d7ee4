// Stand-in for the NetEase IM UIKit: dialog choosing camera or album for a team icon. Choose from album picks one
// picture with the app's picker (PictureSelector, its images loaded through Glide) and hands its file on; the camera
// is not rebuilt: Take photo reports that no picture was taken.
package com.netease.yunxin.kit.teamkit.ui.fun.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.netease.yunxin.kit.common.ui.utils.CommonCallback;
import com.netease.yunxin.kit.teamkit.ui.databinding.FunDialogPhotoChoiceBinding;

import java.io.File;
import java.util.ArrayList;

public class FunPhotoChoiceDialog extends Dialog {
    protected View takePhotoView;
    protected View getFromAlbumView;
    protected View cancelView;
    private final Activity activity;
    private CommonCallback<File> callback;

    public FunPhotoChoiceDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    protected View initViewAndGetRootView() {
        FunDialogPhotoChoiceBinding binding = FunDialogPhotoChoiceBinding.inflate(getLayoutInflater());
        takePhotoView = binding.tvTakePhoto;
        getFromAlbumView = binding.tvGetFromAlbum;
        cancelView = binding.tvCancel;
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initViewAndGetRootView());
        takePhotoView.setOnClickListener(v -> {
            dismiss();
            // A click here never opens the camera: it dismisses the dialog and, if show(callback)
            // set a callback, reports failure with code -1, whereas the UIKit dialog takes a photo
            // and hands its file to the callback.
            if (callback != null) callback.onFailed(-1);
        });
        getFromAlbumView.setOnClickListener(v -> {
            dismiss();
            pickFromAlbum();
        });
        cancelView.setOnClickListener(v -> dismiss());
    }

    private void pickFromAlbum() {
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isDirectReturnSingle(true)
            .setImageEngine(new GlideImages())
            .forResult(new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    if (callback != null) callback.onSuccess(new File(result.get(0).getRealPath()));
                }

                @Override
                public void onCancel() {
                }
            });
    }

    public void show(CommonCallback<File> callback) {
        this.callback = callback;
        show();
    }

    /** The picker's pictures, loaded with Glide. */
    private static class GlideImages implements ImageEngine {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
        }

        @Override
        public void loadAlbumCover(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void pauseRequests(Context context) {
            Glide.with(context).pauseRequests();
        }

        @Override
        public void resumeRequests(Context context) {
            Glide.with(context).resumeRequests();
        }
    }
}
