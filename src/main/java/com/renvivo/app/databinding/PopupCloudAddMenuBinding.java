/*
 * Wraps the popup_cloud_add_menu layout, whose root is a ShapeConstraintLayout, in a holder with
 * typed fields for four icons and four labels. inflate builds the tree unattached and may then add
 * it to a parent before calling bind. bind resolves the eight views in a fixed order and builds
 * the final holder only when all of them exist. Otherwise it throws an exception naming the first
 * one that is absent.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeConstraintLayout;
import com.renvivo.app.R;

public final class PopupCloudAddMenuBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ImageView ivAddFolder;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivUploadFile;

  @NonNull
  public final ImageView ivUploadImage;

  @NonNull
  public final TextView tvAddFolder;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUploadFile;

  @NonNull
  public final TextView tvUploadImage;

  private PopupCloudAddMenuBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ImageView ivAddFolder, @NonNull ImageView ivCancel, @NonNull ImageView ivUploadFile,
      @NonNull ImageView ivUploadImage, @NonNull TextView tvAddFolder, @NonNull TextView tvTitle,
      @NonNull TextView tvUploadFile, @NonNull TextView tvUploadImage) {
    this.rootView = rootView;
    this.ivAddFolder = ivAddFolder;
    this.ivCancel = ivCancel;
    this.ivUploadFile = ivUploadFile;
    this.ivUploadImage = ivUploadImage;
    this.tvAddFolder = tvAddFolder;
    this.tvTitle = tvTitle;
    this.tvUploadFile = tvUploadFile;
    this.tvUploadImage = tvUploadImage;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCloudAddMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached popup: no parent supplies layout params, and the view is not added
    // to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCloudAddMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here on purpose; addView below does the attaching, so the popup root is what
    // gets bound.
    View root = inflater.inflate(R.layout.popup_cloud_add_menu, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCloudAddMenuBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order. If ivUploadImage is present but tvAddFolder is not, four
    // lookups succeed and the fifth breaks out with id set to R.id.tvAddFolder.
    missingId: {
      id = R.id.ivAddFolder;
      ImageView ivAddFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFolder == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivUploadFile;
      ImageView ivUploadFile = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadFile == null) {
        break missingId;
      }

      id = R.id.ivUploadImage;
      ImageView ivUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadImage == null) {
        break missingId;
      }

      id = R.id.tvAddFolder;
      TextView tvAddFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFolder == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUploadFile;
      TextView tvUploadFile = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadFile == null) {
        break missingId;
      }

      id = R.id.tvUploadImage;
      TextView tvUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadImage == null) {
        break missingId;
      }

      // The unchecked cast means rootView must be the ShapeConstraintLayout at the top of this
      // layout, or a ClassCastException is thrown.
      return new PopupCloudAddMenuBinding((ShapeConstraintLayout) rootView, ivAddFolder, ivCancel,
          ivUploadFile, ivUploadImage, tvAddFolder, tvTitle, tvUploadFile, tvUploadImage);
    }
    // Converts the ID left by the failed step into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException, so a layout that lacks any of the
    // eight IDs fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
