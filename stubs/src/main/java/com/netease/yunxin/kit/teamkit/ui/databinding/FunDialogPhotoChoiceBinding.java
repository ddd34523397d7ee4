// Stand-in for the NetEase IM UIKit: views of the photo source dialog (built in code).
package com.netease.yunxin.kit.teamkit.ui.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FunDialogPhotoChoiceBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTakePhoto;
    public final TextView tvGetFromAlbum;
    public final TextView tvCancel;

    private FunDialogPhotoChoiceBinding(LinearLayout root) {
        rootView = root;
        tvTakePhoto = row(root, "Take photo");
        tvGetFromAlbum = row(root, "Choose from album");
        tvCancel = row(root, "Cancel");
    }

    static TextView row(LinearLayout root, String text) {
        TextView tv = new TextView(root.getContext());
        tv.setText(text);
        tv.setTextSize(16);
        tv.setPadding(48, 36, 48, 36);
        root.addView(tv);
        return tv;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Here the views are built in code rather than inflated from a layout, and this one-argument
     * inflate is the only factory. Generated view bindings also offer inflate(inflater, parent,
     * attachToParent) and bind(view).
     */
    @NonNull
    public static FunDialogPhotoChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        return new FunDialogPhotoChoiceBinding(root);
    }
}
