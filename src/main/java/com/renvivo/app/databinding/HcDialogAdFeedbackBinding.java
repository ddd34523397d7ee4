/*
 * Wraps the views of the hc_dialog_ad_feedback layout in typed final fields so callers reach them
 * without their own lookups. Either inflate overload builds the view tree and hands its root to
 * bind, which finds each child by id in a fixed order and passes them all to the private
 * constructor. A missing child stops binding with a NullPointerException that names the first
 * absent id, so an instance always holds every view.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

/**
 * Instances come only from bind, because the constructor is private; getRoot returns the layout's
 * top ShapeLinearLayout.
 */
public final class HcDialogAdFeedbackBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final TextView tvType1;

  @NonNull
  public final TextView tvType2;

  @NonNull
  public final TextView tvType3;

  /**
   * tvType4 to tvType8 are ShapeTextView while tvType1 to tvType3 are plain TextView, and bind
   * assigns each lookup to its declared type, so changing a view's class in the layout means
   * changing it here too or a ClassCastException follows.
   */
  @NonNull
  public final ShapeTextView tvType4;

  @NonNull
  public final ShapeTextView tvType5;

  @NonNull
  public final ShapeTextView tvType6;

  @NonNull
  public final ShapeTextView tvType7;

  @NonNull
  public final ShapeTextView tvType8;

  private HcDialogAdFeedbackBinding(@NonNull ShapeLinearLayout rootView, @NonNull TextView tvType1,
      @NonNull TextView tvType2, @NonNull TextView tvType3, @NonNull ShapeTextView tvType4,
      @NonNull ShapeTextView tvType5, @NonNull ShapeTextView tvType6,
      @NonNull ShapeTextView tvType7, @NonNull ShapeTextView tvType8) {
    this.rootView = rootView;
    this.tvType1 = tvType1;
    this.tvType2 = tvType2;
    this.tvType3 = tvType3;
    this.tvType4 = tvType4;
    this.tvType5 = tvType5;
    this.tvType6 = tvType6;
    this.tvType7 = tvType7;
    this.tvType8 = tvType8;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HcDialogAdFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HcDialogAdFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand below, so with
    // attachToParent true the parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.hc_dialog_ad_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HcDialogAdFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out of this labelled block leaves id on the
    // child that was not found; lookups run tvType1 to tvType8, so if tvType2 and tvType6 are both
    // absent only tvType2 is reported.
    missingId: {
      id = R.id.tvType1;
      TextView tvType1 = ViewBindings.findChildViewById(rootView, id);
      if (tvType1 == null) {
        break missingId;
      }

      id = R.id.tvType2;
      TextView tvType2 = ViewBindings.findChildViewById(rootView, id);
      if (tvType2 == null) {
        break missingId;
      }

      id = R.id.tvType3;
      TextView tvType3 = ViewBindings.findChildViewById(rootView, id);
      if (tvType3 == null) {
        break missingId;
      }

      id = R.id.tvType4;
      ShapeTextView tvType4 = ViewBindings.findChildViewById(rootView, id);
      if (tvType4 == null) {
        break missingId;
      }

      id = R.id.tvType5;
      ShapeTextView tvType5 = ViewBindings.findChildViewById(rootView, id);
      if (tvType5 == null) {
        break missingId;
      }

      id = R.id.tvType6;
      ShapeTextView tvType6 = ViewBindings.findChildViewById(rootView, id);
      if (tvType6 == null) {
        break missingId;
      }

      id = R.id.tvType7;
      ShapeTextView tvType7 = ViewBindings.findChildViewById(rootView, id);
      if (tvType7 == null) {
        break missingId;
      }

      id = R.id.tvType8;
      ShapeTextView tvType8 = ViewBindings.findChildViewById(rootView, id);
      if (tvType8 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ShapeLinearLayout; any other root class fails here
      // with a ClassCastException even after every child was found.
      return new HcDialogAdFeedbackBinding((ShapeLinearLayout) rootView, tvType1, tvType2, tvType3,
          tvType4, tvType5, tvType6, tvType7, tvType8);
    }
    // The resulting message reads like "Missing required view with ID: com.renvivo.app:id/tvType3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
