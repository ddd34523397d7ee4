/*
 * Holds the root and the logo image of the hc_ad_logo_bg_view layout. The inflate overloads create
 * the tree and call bind, which requires an ivLogo child and a root of type ShapeLinearLayout. A
 * missing child ends in an exception naming its resource id, and a root of the wrong type fails
 * its cast.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.hjq.shape.layout.ShapeLinearLayout;

/**
 * This is a ViewBinding class for view " @layout/hc_ad_logo_bg_view"
 */
public final class HcAdLogoBgViewBinding implements ViewBinding {
    @NonNull
    private final ShapeLinearLayout rootView;

    @NonNull
    public final ImageView ivLogo;

    /**
     * The same object as the root view, since bind casts rootView for both.
     */
    @NonNull
    public final ShapeLinearLayout llLogo;

    private HcAdLogoBgViewBinding(@NonNull ShapeLinearLayout rootView, @NonNull ImageView ivLogo,
            @NonNull ShapeLinearLayout llLogo) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.llLogo = llLogo;
    }

    @Override
    @NonNull
    public ShapeLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HcAdLogoBgViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HcAdLogoBgViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the layout's own root is what gets bound, and attaches by
        // hand afterwards.
        View root = inflater.inflate(R.layout.hc_ad_logo_bg_view, parent, false);
        // A true flag with a null parent fails at addView, so attaching needs a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HcAdLogoBgViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.ivLogo;
            // Searches the children of rootView for this id, and null means the id is absent.
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            // The cast runs after the child lookup, so a missing ivLogo is reported before a wrong
            // root type would throw ClassCastException.
            ShapeLinearLayout llLogo = (ShapeLinearLayout) rootView;

            return new HcAdLogoBgViewBinding((ShapeLinearLayout) rootView, ivLogo, llLogo);
        }
        // Only reached after a break, where id still holds the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
