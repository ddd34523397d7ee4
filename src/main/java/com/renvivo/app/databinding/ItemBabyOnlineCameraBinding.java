/*
 * Binds the views of R.layout.item_baby_online_camera into one object whose public fields give
 * typed access to each named child. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated root to bind. Both routes end in bind, which looks
 * up every child once and throws as soon as one is absent. The root itself fills both rootView and
 * sclCamera, so those two fields hold the same ShapeConstraintLayout instance.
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

import com.allen.library.shape.ShapeConstraintLayout;
import com.allen.library.shape.ShapeLinearLayout;
import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemBabyOnlineCameraBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it with its concrete
   * ShapeConstraintLayout type.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeLinearLayout llOffLine;

  @NonNull
  public final LinearLayout llOpen;

  @NonNull
  public final RoundedImageView rivCover;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by searching children.
   */
  @NonNull
  public final ShapeConstraintLayout sclCamera;

  @NonNull
  public final ShapeLinearLayout sllNotOpen;

  @NonNull
  public final ShapeLinearLayout sllPlayBack;

  @NonNull
  public final ShapeTextView stvStatus;

  @NonNull
  public final ShapeTextView stvWatching;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOpeningHours;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvWatchParents;

  private ItemBabyOnlineCameraBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeLinearLayout llOffLine, @NonNull LinearLayout llOpen,
      @NonNull RoundedImageView rivCover, @NonNull ShapeConstraintLayout sclCamera,
      @NonNull ShapeLinearLayout sllNotOpen, @NonNull ShapeLinearLayout sllPlayBack,
      @NonNull ShapeTextView stvStatus, @NonNull ShapeTextView stvWatching,
      @NonNull TextView tvName, @NonNull TextView tvOpeningHours, @NonNull TextView tvStatus,
      @NonNull TextView tvWatchParents) {
    this.rootView = rootView;
    this.llOffLine = llOffLine;
    this.llOpen = llOpen;
    this.rivCover = rivCover;
    this.sclCamera = sclCamera;
    this.sllNotOpen = sllNotOpen;
    this.sllPlayBack = sllPlayBack;
    this.stvStatus = stvStatus;
    this.stvWatching = stvWatching;
    this.tvName = tvName;
    this.tvOpeningHours = tvOpeningHours;
    this.tvStatus = tvStatus;
    this.tvWatchParents = tvWatchParents;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBabyOnlineCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBabyOnlineCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the parent supply layout params
    // while still returning the inflated root, not the parent. Attaching is then done by hand
    // below.
    View root = inflater.inflate(R.layout.item_baby_online_camera, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBabyOnlineCameraBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    // Each lookup sets id before searching, so leaving this block reports the first missing view
    // in this order. If tvName and tvStatus are both absent, only tvName is named.
    missingId: {
      id = R.id.llOffLine;
      ShapeLinearLayout llOffLine = ViewBindings.findChildViewById(rootView, id);
      if (llOffLine == null) {
        break missingId;
      }

      id = R.id.llOpen;
      LinearLayout llOpen = ViewBindings.findChildViewById(rootView, id);
      if (llOpen == null) {
        break missingId;
      }

      id = R.id.rivCover;
      RoundedImageView rivCover = ViewBindings.findChildViewById(rootView, id);
      if (rivCover == null) {
        break missingId;
      }

      // findChildViewById searches only the root's children, so the root's own view is taken by
      // cast. A root that is not a ShapeConstraintLayout throws ClassCastException here, after
      // llOffLine, llOpen and rivCover were already found.
      ShapeConstraintLayout sclCamera = (ShapeConstraintLayout) rootView;

      id = R.id.sllNotOpen;
      ShapeLinearLayout sllNotOpen = ViewBindings.findChildViewById(rootView, id);
      if (sllNotOpen == null) {
        break missingId;
      }

      id = R.id.sllPlayBack;
      ShapeLinearLayout sllPlayBack = ViewBindings.findChildViewById(rootView, id);
      if (sllPlayBack == null) {
        break missingId;
      }

      id = R.id.stvStatus;
      ShapeTextView stvStatus = ViewBindings.findChildViewById(rootView, id);
      if (stvStatus == null) {
        break missingId;
      }

      id = R.id.stvWatching;
      ShapeTextView stvWatching = ViewBindings.findChildViewById(rootView, id);
      if (stvWatching == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOpeningHours;
      TextView tvOpeningHours = ViewBindings.findChildViewById(rootView, id);
      if (tvOpeningHours == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvWatchParents;
      TextView tvWatchParents = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchParents == null) {
        break missingId;
      }

      return new ItemBabyOnlineCameraBinding((ShapeConstraintLayout) rootView, llOffLine, llOpen,
          rivCover, sclCamera, sllNotOpen, sllPlayBack, stvStatus, stvWatching, tvName,
          tvOpeningHours, tvStatus, tvWatchParents);
    }
    // getResourceName returns the full package:type/entry form, so a missing tvName gives a
    // message ending in ":id/tvName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
