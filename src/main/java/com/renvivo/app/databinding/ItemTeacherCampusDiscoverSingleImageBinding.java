/*
 * Binds a single-image discover row: a RoundedImageView, a ShadowLayout, an ExpandableTextView and
 * a ShapeTextView under a LinearLayout root. The two inflate overloads build the tree and pass its
 * root to bind, which also works on a tree inflated elsewhere. bind checks the four ids in order
 * and either builds the binding or throws with the first absent id's resource name.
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

/**
 * A view binding class for the layout file {@code item_teacher_campus_discover_single_image.xml}.
 * It simplifies accessing views in the layout and caches the resulting bindings.
 *
 * @see ViewBinding
 */
public final class ItemTeacherCampusDiscoverSingleImageBinding implements ViewBinding {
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

  private ItemTeacherCampusDiscoverSingleImageBinding(@NonNull LinearLayout rootView,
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
  public static ItemTeacherCampusDiscoverSingleImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Because no parent is given, the root is neither attached nor given layout params from the
    // layout's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeacherCampusDiscoverSingleImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_teacher_campus_discover_single_image, parent, false);
    if (attachToParent) {
      // parent must be non-null here; a null parent with attachToParent true ends in
      // NullPointerException after inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeacherCampusDiscoverSingleImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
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
      // A view with this id of another class fails the implicit cast to ExpandableTextView with
      // ClassCastException, bypassing the missing-view message.
      ExpandableTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvType;
      ShapeTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemTeacherCampusDiscoverSingleImageBinding((LinearLayout) rootView, ivBigImage,
          mShadowLayout, tvContent, tvType);
    }
    // getResourceName turns the failing id into a package:type/entry name, so the message names
    // the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
