// Stand-in for the NetEase IM UIKit: views of the "who may do this" dialog (built in code).
package com.netease.yunxin.kit.teamkit.ui.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FunTeamIdentifyChoiceDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvTeamAllMember;
    public final TextView tvTeamOwner;
    public final TextView tvCancel;

    private FunTeamIdentifyChoiceDialogBinding(LinearLayout root) {
        rootView = root;
        tvTeamAllMember = FunDialogPhotoChoiceBinding.row(root, "All members");
        tvTeamOwner = FunDialogPhotoChoiceBinding.row(root, "Owner and managers");
        tvCancel = FunDialogPhotoChoiceBinding.row(root, "Cancel");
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
    public static FunTeamIdentifyChoiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        return new FunTeamIdentifyChoiceDialogBinding(root);
    }
}
