/*
 * Ties the nine child views of the item_teacher_campus_discover_video layout to typed final fields
 * on one object whose root is a LinearLayout. Both inflate overloads build the view tree and pass
 * it to bind. bind looks up each child by id in a fixed order and either returns a binding with
 * every field filled or throws, so callers never receive a binding with a null field. The instance
 * keeps no state beyond these references and never changes them after construction.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Instances come only from bind, since the constructor is private; every field is set once there
 * and never reassigned.
 */
public final class ItemTeacherCampusDiscoverVideoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedImageView ivHorizontalVideo;

    @NonNull
    public final ImageView ivHorizontalVideoStart;

    @NonNull
    public final RoundedImageView ivVerticalVideo;

    @NonNull
    public final ImageView ivVerticalVideoStart;

    @NonNull
    public final ShadowLayout mShadowLayout;

    @NonNull
    public final ExpandableTextView tvContent;

    @NonNull
    public final ShapeTextView tvHorizontalVideo;

    @NonNull
    public final ShapeTextView tvType;

    @NonNull
    public final ShapeTextView tvVerticalVideo;

    /**
     * Stores the references as given, with no checks, because bind has already confirmed that each
     * one is non-null.
     */
    private ItemTeacherCampusDiscoverVideoBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedImageView ivHorizontalVideo, @NonNull ImageView ivHorizontalVideoStart,
            @NonNull RoundedImageView ivVerticalVideo, @NonNull ImageView ivVerticalVideoStart,
            @NonNull ShadowLayout mShadowLayout, @NonNull ExpandableTextView tvContent,
            @NonNull ShapeTextView tvHorizontalVideo, @NonNull ShapeTextView tvType,
            @NonNull ShapeTextView tvVerticalVideo) {
        this.rootView = rootView;
        this.ivHorizontalVideo = ivHorizontalVideo;
        this.ivHorizontalVideoStart = ivHorizontalVideoStart;
        this.ivVerticalVideo = ivVerticalVideo;
        this.ivVerticalVideoStart = ivVerticalVideoStart;
        this.mShadowLayout = mShadowLayout;
        this.tvContent = tvContent;
        this.tvHorizontalVideo = tvHorizontalVideo;
        this.tvType = tvType;
        this.tvVerticalVideo = tvVerticalVideo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTeacherCampusDiscoverVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent: the root gets no layout params from a parent and stays
        // detached, so the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTeacherCampusDiscoverVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root from it,
        // and attaching happens in the next step. An attachToParent of true needs a non-null
        // parent, because addView is called on it.
        View root = inflater.inflate(R.layout.item_teacher_campus_discover_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTeacherCampusDiscoverVideoBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the exception.
        int id;
        // Any failed lookup breaks out of this block to the throw below, so reaching the return
        // means all nine views were found. Lookups run in field order: if both tvContent and
        // tvType were missing, the message would name tvContent.
        missingId: {
            id = R.id.ivHorizontalVideo;
            // findChildViewById searches the views under rootView, not rootView itself, and
            // returns null when nothing with this id exists there.
            RoundedImageView ivHorizontalVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivHorizontalVideo == null) {
                break missingId;
            }

            id = R.id.ivHorizontalVideoStart;
            ImageView ivHorizontalVideoStart = ViewBindings.findChildViewById(rootView, id);
            if (ivHorizontalVideoStart == null) {
                break missingId;
            }

            id = R.id.ivVerticalVideo;
            RoundedImageView ivVerticalVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivVerticalVideo == null) {
                break missingId;
            }

            id = R.id.ivVerticalVideoStart;
            ImageView ivVerticalVideoStart = ViewBindings.findChildViewById(rootView, id);
            if (ivVerticalVideoStart == null) {
                break missingId;
            }

            id = R.id.mShadowLayout;
            ShadowLayout mShadowLayout = ViewBindings.findChildViewById(rootView, id);
            if (mShadowLayout == null) {
                break missingId;
            }

            id = R.id.tvContent;
            ExpandableTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvHorizontalVideo;
            ShapeTextView tvHorizontalVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvHorizontalVideo == null) {
                break missingId;
            }

            id = R.id.tvType;
            ShapeTextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.tvVerticalVideo;
            ShapeTextView tvVerticalVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvVerticalVideo == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type fails here
            // with ClassCastException.
            return new ItemTeacherCampusDiscoverVideoBinding((LinearLayout) rootView, ivHorizontalVideo,
                    ivHorizontalVideoStart, ivVerticalVideo, ivVerticalVideoStart, mShadowLayout, tvContent,
                    tvHorizontalVideo, tvType, tvVerticalVideo);
        }
        // For example, a missing tvType gives a message like "Missing required view with ID:
        // <package>:id/tvType", built from the resource name of the last id tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
