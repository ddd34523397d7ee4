// Stand-in for the NetEase IM UIKit: dialog choosing camera or album for a team icon; the device part is not rebuilt: both report that no picture was taken.
package com.netease.yunxin.kit.teamkit.ui.fun.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.netease.yunxin.kit.common.ui.utils.CommonCallback;
import com.netease.yunxin.kit.teamkit.ui.databinding.FunDialogPhotoChoiceBinding;

import java.io.File;

public class FunPhotoChoiceDialog extends Dialog {
    protected View takePhotoView;
    protected View getFromAlbumView;
    protected View cancelView;
    private CommonCallback<File> callback;

    public FunPhotoChoiceDialog(Activity activity) {
        super(activity);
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
        View.OnClickListener none = v -> {
            dismiss();
            if (callback != null) callback.onFailed(-1);
        };
        takePhotoView.setOnClickListener(none);
        getFromAlbumView.setOnClickListener(none);
        cancelView.setOnClickListener(v -> dismiss());
    }

    public void show(CommonCallback<File> callback) {
        this.callback = callback;
        show();
    }
}
