/*
 * View binding for the view_school_bus_info layout that gives typed access to its avatar, call
 * icon, four text views and statistics label. inflate creates the layout without letting the
 * inflater attach it, optionally adds it to the parent, then hands the root to bind. bind looks up
 * each required child by ID in a fixed order and stops at the first one that is absent, reporting
 * its resource name in a NullPointerException. The layout root is kept twice, as the private
 * rootView returned by getRoot and as the public container field.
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

import com.allen.library.CircleImageView;
import com.renvivo.app.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

public final class ViewSchoolBusInfoBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeConstraintLayout container;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOperatingHours;

  @NonNull
  public final TextView tvPlateNumber;

  @NonNull
  public final ShapeTextView tvStatistics;

  private ViewSchoolBusInfoBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeConstraintLayout container, @NonNull CircleImageView ivAvatar,
      @NonNull ImageView ivCall, @NonNull TextView tvLine, @NonNull TextView tvName,
      @NonNull TextView tvOperatingHours, @NonNull TextView tvPlateNumber,
      @NonNull ShapeTextView tvStatistics) {
    this.rootView = rootView;
    this.container = container;
    this.ivAvatar = ivAvatar;
    this.ivCall = ivCall;
    this.tvLine = tvLine;
    this.tvName = tvName;
    this.tvOperatingHours = tvOperatingHours;
    this.tvPlateNumber = tvPlateNumber;
    this.tvStatistics = tvStatistics;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    // Returns the same object that the container field holds.
    return rootView;
  }

  @NonNull
  public static ViewSchoolBusInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSchoolBusInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, but passing parent still lets the root's layout params
    // be built for that parent. Attaching is then done explicitly below, which requires parent to
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_school_bus_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSchoolBusInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so breaking out of this labeled block
    // leaves id pointing at the first view that was not found.
    missingId: {
      id = R.id.ivAvatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivCall;
      ImageView ivCall = ViewBindings.findChildViewById(rootView, id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.tvLine;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOperatingHours;
      TextView tvOperatingHours = ViewBindings.findChildViewById(rootView, id);
      if (tvOperatingHours == null) {
        break missingId;
      }

      id = R.id.tvPlateNumber;
      TextView tvPlateNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPlateNumber == null) {
        break missingId;
      }

      id = R.id.tvStatistics;
      ShapeTextView tvStatistics = ViewBindings.findChildViewById(rootView, id);
      if (tvStatistics == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ShapeConstraintLayout, and container is
      // the same instance as rootView.
      ShapeConstraintLayout container = (ShapeConstraintLayout) rootView;

      return new ViewSchoolBusInfoBinding((ShapeConstraintLayout) rootView, container, ivAvatar,
          ivCall, tvLine, tvName, tvOperatingHours, tvPlateNumber, tvStatistics);
    }
    // For example, if tvName is absent, id still equals R.id.tvName and the exception message
    // carries that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
