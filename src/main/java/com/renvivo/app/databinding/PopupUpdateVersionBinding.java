/*
 * Binds the views of the popup_update_version layout to typed fields, so callers reach them
 * without doing their own lookups. Either inflate overload inflates that layout and passes its
 * root to bind. bind finds every required descendant by id and builds the instance only if all are
 * present; otherwise it throws a NullPointerException naming the first absent id. The root must be
 * a ConstraintLayout, because bind casts it, and the instance keeps it for getRoot.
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
import com.renvivo.app.app.weight.scroll.MaxHeightScrollView;
import com.hjq.shape.view.ShapeButton;

public final class PopupUpdateVersionBinding implements ViewBinding {
  /**
   * Root of the inflated layout, set from the view bind received after casting it to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  /**
   * A separate descendant found by its own id, not the same object as rootView, since the lookups
   * search below the root rather than the root itself.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaxHeightScrollView svContent;

  @NonNull
  public final ShapeButton tvBtn;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDownloadError;

  @NonNull
  public final TextView tvDownloadState;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private PopupUpdateVersionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout layoutRoot,
      @NonNull ProgressBar progressBar, @NonNull MaxHeightScrollView svContent,
      @NonNull ShapeButton tvBtn, @NonNull TextView tvContent, @NonNull TextView tvDownloadError,
      @NonNull TextView tvDownloadState) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.layoutRoot = layoutRoot;
    this.progressBar = progressBar;
    this.svContent = svContent;
    this.tvBtn = tvBtn;
    this.tvContent = tvContent;
    this.tvDownloadError = tvDownloadError;
    this.tvDownloadState = tvDownloadState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUpdateVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUpdateVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attachment
    // is done by hand below, which keeps the returned view the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.popup_update_version, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUpdateVersionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id below.
    int id;
    // Each step sets id before its lookup, so when a check fails id still holds the id that was
    // not found. Lookups run in field order, so only the first absent view is reported.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutRoot;
      ConstraintLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.svContent;
      MaxHeightScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      ShapeButton tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvDownloadError;
      TextView tvDownloadError = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadError == null) {
        break missingId;
      }

      id = R.id.tvDownloadState;
      TextView tvDownloadState = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadState == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new PopupUpdateVersionBinding((ConstraintLayout) rootView, ivBg, ivClose, layoutRoot,
          progressBar, svContent, tvBtn, tvContent, tvDownloadError, tvDownloadState);
    }
    // getResourceName gives the full package:type/name form, so a missing tvBtn is reported by its
    // id/tvBtn entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
