/*
 * Holds the root, logo image and name text of the hc_ad_logo_view layout. The inflate overloads
 * build the tree and call bind. bind checks that ivLogo and then tvLogoName exist as children
 * before building the binding. The first one missing ends in an exception naming its resource id.
 * The root must be a LinearLayout and is stored both as the root and as llLogo.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

/**
 * This is a ViewBinding class for view " @layout/hc_ad_logo_view"
 */
public final class HcAdLogoViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivLogo;

    /**
     * Refers to the root view itself, not to a separate child.
     */
    @NonNull
    public final LinearLayout llLogo;

    @NonNull
    public final TextView tvLogoName;

    private HcAdLogoViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLogo,
            @NonNull LinearLayout llLogo, @NonNull TextView tvLogoName) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.llLogo = llLogo;
        this.tvLogoName = tvLogoName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HcAdLogoViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates a detached tree; the caller must add getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HcAdLogoViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the layout root, which bind needs
        // instead of the parent.
        View root = inflater.inflate(R.layout.hc_ad_logo_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HcAdLogoViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in a fixed order, so if both children are missing, the message names
            // ivLogo.
            id = R.id.ivLogo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            // Cast between the two lookups, so a wrong root type is reported only when ivLogo
            // exists.
            LinearLayout llLogo = (LinearLayout) rootView;

            // id is reassigned before this lookup so a break reports tvLogoName rather than
            // ivLogo.
            id = R.id.tvLogoName;
            TextView tvLogoName = ViewBindings.findChildViewById(rootView, id);
            if (tvLogoName == null) {
                break missingId;
            }

            return new HcAdLogoViewBinding((LinearLayout) rootView, ivLogo, llLogo, tvLogoName);
        }
        // Converts the stored id to its resource name, for example ivLogo's full name, for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
