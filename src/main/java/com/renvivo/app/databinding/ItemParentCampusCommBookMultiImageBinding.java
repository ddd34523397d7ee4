/*
 * Holds typed references to the views of the item_parent_campus_comm_book_multi_image layout: a
 * LinearLayout root, three rounded image views, a shadow container, an expandable content text and
 * two shape text views. Callers can inflate the layout through inflate, which hands the new view
 * to bind, or they can pass an already inflated view to bind directly. bind finds each child by id
 * in a fixed order and throws on the first one that is absent, so a returned instance never holds
 * a null view.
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

public final class ItemParentCampusCommBookMultiImageBinding implements ViewBinding {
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

  @NonNull
  public final ShapeTextView tvType;

  private ItemParentCampusCommBookMultiImageBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivFirstImage, @NonNull RoundedImageView ivSecondImage,
      @NonNull RoundedImageView ivThirdImage, @NonNull ShadowLayout mShadowLayout,
      @NonNull ExpandableTextView tvContent, @NonNull ShapeTextView tvImageCount,
      @NonNull ShapeTextView tvType) {
    this.rootView = rootView;
    this.ivFirstImage = ivFirstImage;
    this.ivSecondImage = ivSecondImage;
    this.ivThirdImage = ivThirdImage;
    this.mShadowLayout = mShadowLayout;
    this.tvContent = tvContent;
    this.tvImageCount = tvImageCount;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParentCampusCommBookMultiImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParentCampusCommBookMultiImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root, and the root is attached
    // by hand below. A true attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_parent_campus_comm_book_multi_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParentCampusCommBookMultiImageBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that after a break it still names the view that was missing.
    // Example: if ivFirstImage and ivSecondImage are found but ivThirdImage is absent, the message
    // ends in the resource name of R.id.ivThirdImage, which has the form package:id/ivThirdImage.
    int id;
    missingId: {
      id = R.id.ivFirstImage;
      // findChildViewById searches below the root, not the root itself, and returns null when
      // nothing matches.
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

      id = R.id.tvType;
      ShapeTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemParentCampusCommBookMultiImageBinding((LinearLayout) rootView, ivFirstImage,
          ivSecondImage, ivThirdImage, mShadowLayout, tvContent, tvImageCount, tvType);
    }
    // Reached only through a break; getResourceName turns the int id into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
