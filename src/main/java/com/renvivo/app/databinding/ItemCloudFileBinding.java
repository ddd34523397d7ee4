/*
 * Binds the item_cloud_file layout to public final fields: a ConstraintLayout root with four image
 * views, a plain measureView and two text views. inflate produces the tree and hands it to bind,
 * which checks seven children by id in a fixed order. Any absent child ends binding with a
 * NullPointerException naming it, so a returned instance never carries a null field and its
 * references stay fixed for its life.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemCloudFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final RoundedImageView ivIcon;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Typed only as View, so any view class may carry this id; bind checks that it is present, not
   * what type it is.
   */
  @NonNull
  public final View measureView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUpdateTime;

  private ItemCloudFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCollection, @NonNull RoundedImageView ivIcon, @NonNull ImageView ivMore,
      @NonNull ImageView ivPlay, @NonNull View measureView, @NonNull TextView tvName,
      @NonNull TextView tvUpdateTime) {
    this.rootView = rootView;
    this.ivCollection = ivCollection;
    this.ivIcon = ivIcon;
    this.ivMore = ivMore;
    this.ivPlay = ivPlay;
    this.measureView = measureView;
    this.tvName = tvName;
    this.tvUpdateTime = tvUpdateTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the view is added through parent.addView
   * after inflation. Inflating against parent with false still gives the view the parent's layout
   * params.
   */
  @NonNull
  public static ItemCloudFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cloud_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudFileBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    // Seven lookups run in order: ivCollection, ivIcon, ivMore, ivPlay, measureView, tvName,
    // tvUpdateTime. If ivMore and tvName are both absent, the error names ivMore.
    missingId: {
      id = R.id.ivCollection;
      ImageView ivCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivCollection == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      RoundedImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.measureView;
      View measureView = ViewBindings.findChildViewById(rootView, id);
      if (measureView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUpdateTime;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      // The root is cast only here, so a non-ConstraintLayout root passes all seven lookups and
      // then fails with ClassCastException.
      return new ItemCloudFileBinding((ConstraintLayout) rootView, ivCollection, ivIcon, ivMore,
          ivPlay, measureView, tvName, tvUpdateTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
