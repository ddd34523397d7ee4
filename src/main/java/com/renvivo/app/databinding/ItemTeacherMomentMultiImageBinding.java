/*
 * Holds typed references to the views of the item_teacher_moment_multi_image layout: a
 * LinearLayout root with three RoundedImageViews, a ShadowLayout, an ExpandableTextView and a
 * ShapeTextView counter. Both inflate overloads inflate that layout and pass its root to bind.
 * bind looks up each child by ID in a fixed order and calls the private constructor only when all
 * six are found, so an instance never holds a null view.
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

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemTeacherMomentMultiImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivFirstImage;

  @NonNull
  public final RoundedImageView ivSecondImage;

  @NonNull
  public final RoundedImageView ivThirdImage;

  @NonNull
  public final ShadowLayout mShadowLayout;

  @NonNull
  public final ExpandableTextView tvContent;

  @NonNull
  public final ShapeTextView tvImageCount;

  /**
   * Private, so bind is the only way to build an instance, and it runs only after every view has
   * been found.
   */
  private ItemTeacherMomentMultiImageBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivFirstImage, @NonNull RoundedImageView ivSecondImage,
      @NonNull RoundedImageView ivThirdImage, @NonNull ShadowLayout mShadowLayout,
      @NonNull ExpandableTextView tvContent, @NonNull ShapeTextView tvImageCount) {
    this.rootView = rootView;
    this.ivFirstImage = ivFirstImage;
    this.ivSecondImage = ivSecondImage;
    this.ivThirdImage = ivThirdImage;
    this.mShadowLayout = mShadowLayout;
    this.tvContent = tvContent;
    this.tvImageCount = tvImageCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeacherMomentMultiImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without a parent's layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeacherMomentMultiImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply, and attaching is left to the addView
    // below; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_teacher_moment_multi_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeacherMomentMultiImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the missing
    // view. For example, if ivFirstImage and ivSecondImage are found but ivThirdImage is not, the
    // error reports ivThirdImage and the remaining lookups are skipped.
    missingId: {
      id = R.id.ivFirstImage;
      RoundedImageView ivFirstImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstImage == null) {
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

      id = R.id.tvImageCount;
      ShapeTextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCount == null) {
        break missingId;
      }

      return new ItemTeacherMomentMultiImageBinding((LinearLayout) rootView, ivFirstImage,
          ivSecondImage, ivThirdImage, mShadowLayout, tvContent, tvImageCount);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
