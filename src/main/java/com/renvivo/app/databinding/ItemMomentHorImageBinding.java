/*
 * Binds the item_moment_hor_image layout: a FrameLayout root with two image views, ivDel and
 * ivPic. inflate builds the view tree and passes it to bind. bind finds both children, throws a
 * NullPointerException naming the first one absent, and otherwise returns an instance holding the
 * root and both images.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

/**
 * Binding for item_moment_hor_image.
 */
public final class ItemMomentHorImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivPic;

  private ItemMomentHorImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivDel, @NonNull ImageView ivPic) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.ivPic = ivPic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMomentHorImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMomentHorImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params, and attaching happens afterwards through
    // addView. Calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_moment_hor_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMomentHorImageBinding bind(@NonNull View rootView) {
    // id names the first view not found, for the message below.
    int id;
    // ivDel is checked before ivPic, so if both are missing the message names ivDel.
    missingId: {
      id = R.id.ivDel;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemMomentHorImageBinding((FrameLayout) rootView, ivDel, ivPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
