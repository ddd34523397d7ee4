/*
 * Binds the banner_parent_operational_activity_info layout, whose root must be a ConstraintLayout
 * holding four required children. The inflate overloads pass the root to bind, which finds each
 * child in order, throws with the resource name of the first absent one, and otherwise builds the
 * binding.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.customview.RoundedCornerImageView;

public final class BannerParentOperationalActivityInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedCornerImageView iv;

    @NonNull
    public final ImageView ivStart;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    private BannerParentOperationalActivityInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundedCornerImageView iv, @NonNull ImageView ivStart,
            @NonNull TextView tvContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.iv = iv;
        this.ivStart = ivStart;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerParentOperationalActivityInfoBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerParentOperationalActivityInfoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to size the root's layout params. It is attached separately when
        // attachToParent is true, and then it must not be null.
        View root = inflater.inflate(R.layout.banner_parent_operational_activity_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerParentOperationalActivityInfoBinding bind(@NonNull View rootView) {
        int id;
        // A break from any lookup skips the return, and id still names the child that was not
        // found.
        missingId: {
            id = R.id.iv;
            // The layout must declare this view as RoundedCornerImageView or a subclass, or the
            // assignment throws a ClassCastException.
            RoundedCornerImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.ivStart;
            ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
            if (ivStart == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only here, after all four children are found. A wrong root type
            // therefore shows up as a ClassCastException, and only once the children are present.
            return new BannerParentOperationalActivityInfoBinding((ConstraintLayout) rootView, iv, ivStart,
                    tvContent, tvTitle);
        }
        // Turns the numeric id into its package:type/entry name so the exception message names the
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
