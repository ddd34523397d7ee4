/*
 * Binds the item_cloud_file_download layout, whose root is an EasySwipeMenuLayout, to that root, a
 * content ConstraintLayout and nine further child views, including a ProgressBar and a delete
 * text. Both inflate overloads create the tree and call bind. bind looks up each child by id in
 * declaration order, stops at the first absent one and throws with its resource name. The root is
 * referenced twice, as rootView and as esMenuLayout, so callers can use either for the swipe
 * layout.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemCloudFileDownloadBinding implements ViewBinding {
  @NonNull
  private final EasySwipeMenuLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Same object as rootView; bind fills it from the cast root, not from a child lookup.
   */
  @NonNull
  public final EasySwipeMenuLayout esMenuLayout;

  @NonNull
  public final ImageView ivBtn;

  @NonNull
  public final RoundedImageView ivIcon;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final View measureView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  private ItemCloudFileDownloadBinding(@NonNull EasySwipeMenuLayout rootView,
      @NonNull ConstraintLayout content, @NonNull EasySwipeMenuLayout esMenuLayout,
      @NonNull ImageView ivBtn, @NonNull RoundedImageView ivIcon, @NonNull ImageView ivPlay,
      @NonNull View measureView, @NonNull ProgressBar progressBar, @NonNull TextView tvDel,
      @NonNull TextView tvDescribe, @NonNull TextView tvName, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.content = content;
    this.esMenuLayout = esMenuLayout;
    this.ivBtn = ivBtn;
    this.ivIcon = ivIcon;
    this.ivPlay = ivPlay;
    this.measureView = measureView;
    this.progressBar = progressBar;
    this.tvDel = tvDel;
    this.tvDescribe = tvDescribe;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public EasySwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudFileDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with parent but false yields layout params suited to parent without attaching the
   * view. The manual addView that follows needs parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static ItemCloudFileDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cloud_file_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudFileDownloadBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    missingId: {
      // content is checked first, so a layout lacking it is reported as missing content even if
      // later views are also absent.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The cast comes after the content lookup, so a root of another type passes that lookup and
      // then throws ClassCastException here instead of the missing-view error.
      EasySwipeMenuLayout esMenuLayout = (EasySwipeMenuLayout) rootView;

      id = R.id.ivBtn;
      ImageView ivBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      RoundedImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvDel;
      TextView tvDel = ViewBindings.findChildViewById(rootView, id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tvDescribe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ItemCloudFileDownloadBinding((EasySwipeMenuLayout) rootView, content, esMenuLayout,
          ivBtn, ivIcon, ivPlay, measureView, progressBar, tvDel, tvDescribe, tvName, tvStatus);
    }
    // id holds the id of the lookup that failed. For example, with every view up to progressBar
    // present but tvDel absent, the message names tvDel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
