/*
 * Binds the item_teacher_campus_notice layout together with four looked-up children: a rounded
 * image, a ShadowLayout, a plain TextView and a ShapeTextView. Its root LinearLayout is exposed
 * twice, once through getRoot and once as clCampusNotice. bind casts the root, then looks up each
 * child in order and throws on the first one that is missing.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemTeacherCampusNoticeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView: bind assigns it the cast root rather than finding a child, so
     * changes made through either field affect one view.
     */
    @NonNull
    public final LinearLayout clCampusNotice;

    @NonNull
    public final RoundedImageView ivPic;

    @NonNull
    public final ShadowLayout mShadowLayout;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final ShapeTextView tvType;

    private ItemTeacherCampusNoticeBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout clCampusNotice, @NonNull RoundedImageView ivPic,
            @NonNull ShadowLayout mShadowLayout, @NonNull TextView tvContent,
            @NonNull ShapeTextView tvType) {
        this.rootView = rootView;
        this.clCampusNotice = clCampusNotice;
        this.ivPic = ivPic;
        this.mShadowLayout = mShadowLayout;
        this.tvContent = tvContent;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTeacherCampusNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTeacherCampusNoticeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // An attachToParent of true needs a non-null parent, because addView is called on it after
        // inflating detached.
        View root = inflater.inflate(R.layout.item_teacher_campus_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTeacherCampusNoticeBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be named in the exception.
        int id;
        missingId: {
            // This cast happens before any lookup, so a root of another type throws
            // ClassCastException even when all children exist; it can never break out of the
            // block.
            LinearLayout clCampusNotice = (LinearLayout) rootView;

            id = R.id.ivPic;
            RoundedImageView ivPic = ViewBindings.findChildViewById(rootView, id);
            if (ivPic == null) {
                break missingId;
            }

            id = R.id.mShadowLayout;
            ShadowLayout mShadowLayout = ViewBindings.findChildViewById(rootView, id);
            if (mShadowLayout == null) {
                break missingId;
            }

            id = R.id.tvContent;
            // findChildViewById returns the match cast to the assigned type, so a view with this
            // id that is not a TextView fails with ClassCastException rather than returning null.
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvType;
            ShapeTextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            return new ItemTeacherCampusNoticeBinding((LinearLayout) rootView, clCampusNotice, ivPic,
                    mShadowLayout, tvContent, tvType);
        }
        // With four lookups, id is one of ivPic, mShadowLayout, tvContent or tvType here. If ivPic
        // is missing, the message names ivPic even when later views are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
