/*
 * Gives typed access to the six children of the view_head_inspect_list_data layout under a
 * LinearLayout root: two ShapeLinearLayout containers from com.hjq.shape and four TextViews.
 * Inflation builds the tree and passes its root to bind. bind looks each child up by id in field
 * order and constructs the holder only when all six exist. A missing child stops the search at the
 * first absent id, which is reported in a NullPointerException.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class ViewHeadInspectListDataBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to LinearLayout, so a tree with another root type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A library class rather than a framework one, so the layout must use ShapeLinearLayout at this
   * id for the typed lookup to succeed.
   */
  @NonNull
  public final ShapeLinearLayout layoutUnUploaded;

  @NonNull
  public final ShapeLinearLayout layoutUploaded;

  @NonNull
  public final TextView tvMac;

  @NonNull
  public final TextView tvNotUpload;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvUpload;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private ViewHeadInspectListDataBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeLinearLayout layoutUnUploaded, @NonNull ShapeLinearLayout layoutUploaded,
      @NonNull TextView tvMac, @NonNull TextView tvNotUpload, @NonNull TextView tvState,
      @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.layoutUnUploaded = layoutUnUploaded;
    this.layoutUploaded = layoutUploaded;
    this.tvMac = tvMac;
    this.tvNotUpload = tvNotUpload;
    this.tvState = tvState;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeadInspectListDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeadInspectListDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the returned view is the layout
    // root and the parent only supplies LayoutParams. Attachment follows through addView, which
    // throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.view_head_inspect_list_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeadInspectListDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A failed lookup breaks out of this block past the return, leaving id set to the view that
    // was not found.
    missingId: {
      id = R.id.layoutUnUploaded;
      ShapeLinearLayout layoutUnUploaded = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnUploaded == null) {
        break missingId;
      }

      id = R.id.layoutUploaded;
      ShapeLinearLayout layoutUploaded = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploaded == null) {
        break missingId;
      }

      id = R.id.tvMac;
      TextView tvMac = ViewBindings.findChildViewById(rootView, id);
      if (tvMac == null) {
        break missingId;
      }

      id = R.id.tvNotUpload;
      TextView tvNotUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvNotUpload == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // Reached only when all six lookups have succeeded.
      return new ViewHeadInspectListDataBinding((LinearLayout) rootView, layoutUnUploaded,
          layoutUploaded, tvMac, tvNotUpload, tvState, tvUpload);
    }
    // For instance, if tvState is absent, the message ends with the full resource name of tvState
    // in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
