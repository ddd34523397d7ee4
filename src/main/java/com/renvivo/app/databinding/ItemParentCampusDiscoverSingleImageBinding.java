/*
 * Holds typed references to the views of the item_parent_campus_discover_single_image layout: a
 * LinearLayout root, one rounded image view, a shadow container, an expandable content text and a
 * shape text view. Its fields match ItemParentCampusCommBookSingleImageBinding, but it inflates
 * its own layout resource. bind finds the children by id in order and throws on the first one that
 * is absent, so a returned instance has no null view.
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

public final class ItemParentCampusDiscoverSingleImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView ivBigImage;

  @NonNull
  public final ShadowLayout mShadowLayout;

  @NonNull
  public final ExpandableTextView tvContent;

  @NonNull
  public final ShapeTextView tvType;

  private ItemParentCampusDiscoverSingleImageBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView ivBigImage, @NonNull ShadowLayout mShadowLayout,
      @NonNull ExpandableTextView tvContent, @NonNull ShapeTextView tvType) {
    this.rootView = rootView;
    this.ivBigImage = ivBigImage;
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
  public static ItemParentCampusDiscoverSingleImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a container's layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParentCampusDiscoverSingleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The root is added by hand below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_parent_campus_discover_single_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParentCampusDiscoverSingleImageBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block, so the return at its end runs only when all
    // four views were found.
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

      id = R.id.tvType;
      ShapeTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemParentCampusDiscoverSingleImageBinding((LinearLayout) rootView, ivBigImage,
          mShadowLayout, tvContent, tvType);
    }
    // id still holds the id of the failed lookup. For example, it is R.id.mShadowLayout when
    // ivBigImage was found but the shadow container was not, and getResourceName turns that id
    // into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
