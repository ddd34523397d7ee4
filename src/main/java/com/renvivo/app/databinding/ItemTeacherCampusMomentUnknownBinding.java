/*
 * Binds fifteen child views of the item_teacher_campus_moment_unknown layout to fields of one
 * LinearLayout-rooted object. These are two ConstraintLayout containers, a big image, three
 * numbered images with a count label, and horizontal and vertical video previews, each with a
 * rounded image, an ImageView and a label, plus a ShadowLayout and an expandable text view. Every
 * one of them must exist, since bind throws on the first it cannot find. Both inflate overloads
 * funnel into bind, and the resulting references stay fixed for the life of the object.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Every field refers to a view from the same inflated tree. The binding sets no visibility or
 * content, so any choice between the image and video views is left to the code that uses it.
 */
public final class ItemTeacherCampusMomentUnknownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * clMultiImage and clVideo are looked up first, before any image view, so a layout missing one
   * of them reports that id even if image views are also missing.
   */
  @NonNull
  public final ConstraintLayout clMultiImage;

  @NonNull
  public final ConstraintLayout clVideo;

  @NonNull
  public final RoundedImageView ivBigImage;

  @NonNull
  public final RoundedImageView ivFirstImage;

  @NonNull
  public final RoundedImageView ivHorizontalVideo;

  @NonNull
  public final ImageView ivHorizontalVideoStart;

  @NonNull
  public final RoundedImageView ivSecondImage;

  @NonNull
  public final RoundedImageView ivThirdImage;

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
  public final ShapeTextView tvImageCount;

  @NonNull
  public final ShapeTextView tvVerticalVideo;

  /**
   * Takes the root plus fifteen child views in the same order bind finds them, and stores the
   * arguments without checks.
   */
  private ItemTeacherCampusMomentUnknownBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clMultiImage, @NonNull ConstraintLayout clVideo,
      @NonNull RoundedImageView ivBigImage, @NonNull RoundedImageView ivFirstImage,
      @NonNull RoundedImageView ivHorizontalVideo, @NonNull ImageView ivHorizontalVideoStart,
      @NonNull RoundedImageView ivSecondImage, @NonNull RoundedImageView ivThirdImage,
      @NonNull RoundedImageView ivVerticalVideo, @NonNull ImageView ivVerticalVideoStart,
      @NonNull ShadowLayout mShadowLayout, @NonNull ExpandableTextView tvContent,
      @NonNull ShapeTextView tvHorizontalVideo, @NonNull ShapeTextView tvImageCount,
      @NonNull ShapeTextView tvVerticalVideo) {
    this.rootView = rootView;
    this.clMultiImage = clMultiImage;
    this.clVideo = clVideo;
    this.ivBigImage = ivBigImage;
    this.ivFirstImage = ivFirstImage;
    this.ivHorizontalVideo = ivHorizontalVideo;
    this.ivHorizontalVideoStart = ivHorizontalVideoStart;
    this.ivSecondImage = ivSecondImage;
    this.ivThirdImage = ivThirdImage;
    this.ivVerticalVideo = ivVerticalVideo;
    this.ivVerticalVideoStart = ivVerticalVideoStart;
    this.mShadowLayout = mShadowLayout;
    this.tvContent = tvContent;
    this.tvHorizontalVideo = tvHorizontalVideo;
    this.tvImageCount = tvImageCount;
    this.tvVerticalVideo = tvVerticalVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeacherCampusMomentUnknownBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached and without parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeacherCampusMomentUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent is used only for layout params, and addView below does the attaching. That
    // call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_teacher_campus_moment_unknown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeacherCampusMomentUnknownBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // There are fifteen lookups, and each one can end this block early; only a run where all
    // fifteen succeed reaches the return. For example, if ivSecondImage and tvImageCount are both
    // absent, the break happens at ivSecondImage and the message names it, while tvImageCount is
    // never searched.
    missingId: {
      id = R.id.clMultiImage;
      // Searches the views below rootView; a null result means the id does not occur anywhere
      // under the root.
      ConstraintLayout clMultiImage = ViewBindings.findChildViewById(rootView, id);
      if (clMultiImage == null) {
        break missingId;
      }

      id = R.id.clVideo;
      ConstraintLayout clVideo = ViewBindings.findChildViewById(rootView, id);
      if (clVideo == null) {
        break missingId;
      }

      id = R.id.ivBigImage;
      RoundedImageView ivBigImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBigImage == null) {
        break missingId;
      }

      id = R.id.ivFirstImage;
      RoundedImageView ivFirstImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstImage == null) {
        break missingId;
      }

      id = R.id.ivHorizontalVideo;
      RoundedImageView ivHorizontalVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalVideo == null) {
        break missingId;
      }

      id = R.id.ivHorizontalVideoStart;
      ImageView ivHorizontalVideoStart = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontalVideoStart == null) {
        break missingId;
      }

      id = R.id.ivSecondImage;
      RoundedImageView ivSecondImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondImage == null) {
        break missingId;
      }

      id = R.id.ivThirdImage;
      RoundedImageView ivThirdImage = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdImage == null) {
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

      id = R.id.tvImageCount;
      ShapeTextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCount == null) {
        break missingId;
      }

      id = R.id.tvVerticalVideo;
      ShapeTextView tvVerticalVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVerticalVideo == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById never returns rootView
      // itself. A root that is not a LinearLayout throws ClassCastException.
      return new ItemTeacherCampusMomentUnknownBinding((LinearLayout) rootView, clMultiImage,
          clVideo, ivBigImage, ivFirstImage, ivHorizontalVideo, ivHorizontalVideoStart,
          ivSecondImage, ivThirdImage, ivVerticalVideo, ivVerticalVideoStart, mShadowLayout,
          tvContent, tvHorizontalVideo, tvImageCount, tvVerticalVideo);
    }
    // getResourceName turns the saved int id into a readable name, such as <package>:id/clVideo,
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
