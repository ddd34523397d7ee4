/*
 * Holds typed references to the views of the item_pbl_add_materials layout: a ShapeLinearLayout
 * root, two image views, a rounded image view and three text views. inflate creates the view and
 * passes it to bind, which finds the six children by id in order and throws on the first one
 * absent. sllLayout is not looked up; it is the root itself, so it and getRoot return the same
 * object.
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

import com.renvivo.app.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemPblAddMaterialsBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivDragView;

  @NonNull
  public final RoundedImageView ivPic;

  @NonNull
  public final ShapeLinearLayout sllLayout;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  /**
   * Private; it receives the root twice, once as rootView and once as sllLayout.
   */
  private ItemPblAddMaterialsBinding(@NonNull ShapeLinearLayout rootView, @NonNull ImageView ivDel,
      @NonNull ImageView ivDragView, @NonNull RoundedImageView ivPic,
      @NonNull ShapeLinearLayout sllLayout, @NonNull TextView tvDuration,
      @NonNull TextView tvFileName, @NonNull TextView tvFileSize) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.ivDragView = ivDragView;
    this.ivPic = ivPic;
    this.sllLayout = sllLayout;
    this.tvDuration = tvDuration;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPblAddMaterialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPblAddMaterialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added by hand afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pbl_add_materials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPblAddMaterialsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so after a break it names the missing view. For
    // example, with the three image views and tvDuration found but tvFileName absent, the message
    // ends in the resource name of R.id.tvFileName.
    missingId: {
      id = R.id.ivDel;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ivDragView;
      ImageView ivDragView = ViewBindings.findChildViewById(rootView, id);
      if (ivDragView == null) {
        break missingId;
      }

      id = R.id.ivPic;
      RoundedImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // The root is this view, so it is cast rather than looked up. The cast throws
      // ClassCastException if the root is not a ShapeLinearLayout.
      ShapeLinearLayout sllLayout = (ShapeLinearLayout) rootView;

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      return new ItemPblAddMaterialsBinding((ShapeLinearLayout) rootView, ivDel, ivDragView, ivPic,
          sllLayout, tvDuration, tvFileName, tvFileSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
