/*
 * Holds typed references to a ConstraintLayout root, three image views and a count text view. Both
 * inflate overloads end in bind. bind finds the four views by id in a fixed order and builds the
 * instance only if none is missing. Otherwise it throws a NullPointerException naming the first
 * absent id.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

/**
 * Binding for include_moment_details_multi_image: a row of three images and the count of the rest.
 */
public final class IncludeMomentDetailsMultiImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFirstImage;

  @NonNull
  public final ImageView ivSecondImage;

  @NonNull
  public final ImageView ivThirdImage;

  @NonNull
  public final TextView tvImageCount;

  private IncludeMomentDetailsMultiImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFirstImage, @NonNull ImageView ivSecondImage, @NonNull ImageView ivThirdImage, @NonNull TextView tvImageCount) {
    this.rootView = rootView;
    this.ivFirstImage = ivFirstImage;
    this.ivSecondImage = ivSecondImage;
    this.ivThirdImage = ivThirdImage;
    this.tvImageCount = tvImageCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMomentDetailsMultiImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMomentDetailsMultiImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params here. Attaching is done separately below, so
    // bind always receives the inflated root.
    View root = inflater.inflate(R.layout.include_moment_details_multi_image, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMomentDetailsMultiImageBinding bind(@NonNull View rootView) {
    // id names the first view not found, for the message below.
    int id;
    // The lookups run in field order. If ivSecondImage is absent, for example, id holds its value
    // when the break fires, and ivThirdImage is never searched.
    missingId: {
      id = R.id.ivFirstImage;
      ImageView ivFirstImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstImage == null) {
        break missingId;
      }

      id = R.id.ivSecondImage;
      ImageView ivSecondImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondImage == null) {
        break missingId;
      }

      id = R.id.ivThirdImage;
      ImageView ivThirdImage = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdImage == null) {
        break missingId;
      }

      id = R.id.tvImageCount;
      TextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCount == null) {
        break missingId;
      }

      // Built only after all four views are found. The cast requires the root to be a
      // ConstraintLayout.
      return new IncludeMomentDetailsMultiImageBinding((ConstraintLayout) rootView, ivFirstImage, ivSecondImage, ivThirdImage, tvImageCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
