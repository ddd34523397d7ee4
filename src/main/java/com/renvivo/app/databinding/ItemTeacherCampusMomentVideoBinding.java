/*
 * Binds the eight child views of the item_teacher_campus_moment_video layout to fields of one
 * LinearLayout-rooted object. These are horizontal and vertical video previews, each with a
 * rounded image, an ImageView and a label, plus a ShadowLayout and an expandable text view. The
 * set matches the discover-video item except that it has no tvType view. Both inflate overloads go
 * through bind, which returns a complete object or throws, naming the first view it could not
 * find.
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
 * References are final and set once in the private constructor, so a binding always describes the
 * single tree it was built from; a new tree needs a new bind call.
 */
public final class ItemTeacherCampusMomentVideoBinding implements ViewBinding {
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
    public final ShapeTextView tvVerticalVideo;

    private ItemTeacherCampusMomentVideoBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedImageView ivHorizontalVideo, @NonNull ImageView ivHorizontalVideoStart,
            @NonNull RoundedImageView ivVerticalVideo, @NonNull ImageView ivVerticalVideoStart,
            @NonNull ShadowLayout mShadowLayout, @NonNull ExpandableTextView tvContent,
            @NonNull ShapeTextView tvHorizontalVideo, @NonNull ShapeTextView tvVerticalVideo) {
        this.rootView = rootView;
        this.ivHorizontalVideo = ivHorizontalVideo;
        this.ivHorizontalVideoStart = ivHorizontalVideoStart;
        this.ivVerticalVideo = ivVerticalVideo;
        this.ivVerticalVideoStart = ivVerticalVideoStart;
        this.mShadowLayout = mShadowLayout;
        this.tvContent = tvContent;
        this.tvHorizontalVideo = tvHorizontalVideo;
        this.tvVerticalVideo = tvVerticalVideo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTeacherCampusMomentVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate: the caller is responsible for adding getRoot() to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTeacherCampusMomentVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // LayoutInflater returns the parent, not the inflated root, when it attaches itself.
        // Inflating with false and adding the root afterwards means bind always receives the
        // layout's own root; a true flag with no parent fails on addView.
        View root = inflater.inflate(R.layout.item_teacher_campus_moment_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTeacherCampusMomentVideoBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the exception.
        int id;
        // Eight lookups run in field order, and the first null jumps past the return to the throw.
        // If only tvVerticalVideo is absent, seven lookups succeed, id ends as
        // R.id.tvVerticalVideo, and that name goes into the message.
        missingId: {
            id = R.id.ivHorizontalVideo;
            // Null here means there is no view with this id under rootView; the lookup does not
            // match rootView itself.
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

            id = R.id.tvVerticalVideo;
            ShapeTextView tvVerticalVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvVerticalVideo == null) {
                break missingId;
            }

            // Casts the root; a layout whose root is not a LinearLayout fails here rather than at
            // a lookup.
            return new ItemTeacherCampusMomentVideoBinding((LinearLayout) rootView, ivHorizontalVideo,
                    ivHorizontalVideoStart, ivVerticalVideo, ivVerticalVideoStart, mShadowLayout, tvContent,
                    tvHorizontalVideo, tvVerticalVideo);
        }
        // Reached only through a break, with id holding the id of the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
