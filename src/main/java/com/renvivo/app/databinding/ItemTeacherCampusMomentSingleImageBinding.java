/*
 * Binds the three children of the item_teacher_campus_moment_single_image layout, a rounded image,
 * a ShadowLayout and an expandable text view, to fields of one object rooted at a LinearLayout.
 * Both inflate overloads go through bind, which either returns an object with every field set or
 * throws.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemTeacherCampusMomentSingleImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedImageView ivBigImage;

    @NonNull
    public final ShadowLayout mShadowLayout;

    @NonNull
    public final ExpandableTextView tvContent;

    private ItemTeacherCampusMomentSingleImageBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedImageView ivBigImage, @NonNull ShadowLayout mShadowLayout,
            @NonNull ExpandableTextView tvContent) {
        this.rootView = rootView;
        this.ivBigImage = ivBigImage;
        this.mShadowLayout = mShadowLayout;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTeacherCampusMomentSingleImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTeacherCampusMomentSingleImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is attached by hand after inflating with attachToParent false, so a true flag
        // with a null parent fails on addView.
        View root = inflater.inflate(R.layout.item_teacher_campus_moment_single_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTeacherCampusMomentSingleImageBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the exception.
        int id;
        // The three lookups run in the order ivBigImage, mShadowLayout, tvContent, and the first
        // absent one ends the block, so later ids are not checked.
        missingId: {
            id = R.id.ivBigImage;
            RoundedImageView ivBigImage = ViewBindings.findChildViewById(rootView, id);
            if (ivBigImage == null) {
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

            // This is reached only when all three lookups returned views. The root itself is cast
            // rather than searched for, because findChildViewById only looks below it.
            return new ItemTeacherCampusMomentSingleImageBinding((LinearLayout) rootView, ivBigImage,
                    mShadowLayout, tvContent);
        }
        // With ivBigImage missing, id still holds R.id.ivBigImage, and the message ends in its
        // full resource name, such as <package>:id/ivBigImage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
