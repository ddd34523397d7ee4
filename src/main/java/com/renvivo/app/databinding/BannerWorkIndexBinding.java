/*
 * Binds the banner_work_index layout: a ConstraintLayout root with one required
 * RoundedCornerImageView child. bind looks the child up and builds the binding, or throws naming
 * the missing id.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.customview.RoundedCornerImageView;

public final class BannerWorkIndexBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedCornerImageView iv;

    private BannerWorkIndexBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundedCornerImageView iv) {
        this.rootView = rootView;
        this.iv = iv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerWorkIndexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerWorkIndexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.banner_work_index, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerWorkIndexBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With only one lookup, a thrown message always names this id.
            id = R.id.iv;
            RoundedCornerImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after the child is found. A different root
            // type throws a ClassCastException here.
            return new BannerWorkIndexBinding((ConstraintLayout) rootView, iv);
        }
        // Reached only by the break above, with id still set to the image's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
