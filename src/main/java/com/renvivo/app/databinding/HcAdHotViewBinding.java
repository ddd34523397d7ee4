/*
 * Holds the root and four child views of the hc_ad_hot_view layout, so callers can reach them
 * without repeated lookups. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up each required child by id and builds the binding only once all of them are found. The
 * first missing id ends the lookup and becomes an exception carrying that id's resource name.
 * Every field is final, so a binding always refers to the views it was built with.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.hjq.shape.layout.ShapeConstraintLayout;

/**
 * This is a ViewBinding class for view " @layout/hc_ad_hot_view"
 */
public final class HcAdHotViewBinding implements ViewBinding {
    @NonNull
    private final ShapeConstraintLayout rootView;

    /**
     * This is the same object as the root view, because bind casts rootView to fill both this
     * field and rootView.
     */
    @NonNull
    public final ShapeConstraintLayout clBottomContent;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivShake;

    @NonNull
    public final TextView tvTips1;

    @NonNull
    public final TextView tvTips2;

    private HcAdHotViewBinding(@NonNull ShapeConstraintLayout rootView,
            @NonNull ShapeConstraintLayout clBottomContent, @NonNull ImageView ivArrow,
            @NonNull ImageView ivShake, @NonNull TextView tvTips1, @NonNull TextView tvTips2) {
        this.rootView = rootView;
        this.clBottomContent = clBottomContent;
        this.ivArrow = ivArrow;
        this.ivShake = ivShake;
        this.tvTips1 = tvTips1;
        this.tvTips2 = tvTips2;
    }

    @Override
    @NonNull
    public ShapeConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HcAdHotViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the new tree is returned on its own, and the caller adds
        // getRoot() to its container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HcAdHotViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout root rather than the
        // parent, then attaches by hand below.
        View root = inflater.inflate(R.layout.hc_ad_hot_view, parent, false);
        // If attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HcAdHotViewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The root must be a ShapeConstraintLayout, or this cast throws ClassCastException
            // before any child is looked up.
            ShapeConstraintLayout clBottomContent = (ShapeConstraintLayout) rootView;

            // id is set before every lookup, so after a break it names the view that was not
            // found. For example, if ivShake is absent, id holds R.id.ivShake and the message
            // reports that name.
            id = R.id.ivArrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.ivShake;
            ImageView ivShake = ViewBindings.findChildViewById(rootView, id);
            if (ivShake == null) {
                break missingId;
            }

            id = R.id.tvTips1;
            TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTips1 == null) {
                break missingId;
            }

            id = R.id.tvTips2;
            TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTips2 == null) {
                break missingId;
            }

            return new HcAdHotViewBinding((ShapeConstraintLayout) rootView, clBottomContent,
                    ivArrow, ivShake, tvTips1, tvTips2);
        }
        // Reached only through a break, and turns the numeric id into its full resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
