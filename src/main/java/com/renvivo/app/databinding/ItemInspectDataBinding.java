/*
 * Binds the item_inspect_data layout, whose root is a ShapeRelativeLayout rather than a
 * ConstraintLayout. inflate builds the tree and passes its root to bind. bind searches for eleven
 * text views by ID in a fixed order, from tvCough through tvTime. If all are found, it returns a
 * holder with final references to them and to the root. If one is not found, it throws naming the
 * first missing view, and later views are not searched.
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
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;

public final class ItemInspectDataBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final ShapeTextView tvCough;

  @NonNull
  public final TextView tvInvalidCard;

  @NonNull
  public final ShapeTextView tvNail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ShapeTextView tvNose;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final ShapeTextView tvRedEye;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvSymptom;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTime;

  private ItemInspectDataBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ShapeTextView tvCough, @NonNull TextView tvInvalidCard,
      @NonNull ShapeTextView tvNail, @NonNull TextView tvName, @NonNull ShapeTextView tvNose,
      @NonNull TextView tvNum, @NonNull ShapeTextView tvRedEye, @NonNull TextView tvState,
      @NonNull TextView tvSymptom, @NonNull TextView tvTemp, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvCough = tvCough;
    this.tvInvalidCard = tvInvalidCard;
    this.tvNail = tvNail;
    this.tvName = tvName;
    this.tvNose = tvNose;
    this.tvNum = tvNum;
    this.tvRedEye = tvRedEye;
    this.tvState = tvState;
    this.tvSymptom = tvSymptom;
    this.tvTemp = tvTemp;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout_ attributes are not applied; the caller provides layout
   * params when adding the view.
   */
  @NonNull
  public static ItemInspectDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInspectDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent lets the inflater create layout params for the root. false makes inflate
    // return the item root rather than parent, which is the view bind must get.
    View root = inflater.inflate(R.layout.item_inspect_data, parent, false);
    if (attachToParent) {
      // Only taken when attachToParent is true, which requires that parent is not null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInspectDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup first writes its ID into id, so a break out of this block leaves the ID of the
    // first view not found. For instance, if tvTemp is missing, id is R.id.tvTemp, tvTime is never
    // searched, and the message below names tvTemp.
    missingId: {
      id = R.id.tvCough;
      // The shape-styled views are looked up as ShapeTextView. If the view with that ID has
      // another type, the assignment throws ClassCastException rather than reaching the
      // missing-view path.
      ShapeTextView tvCough = ViewBindings.findChildViewById(rootView, id);
      if (tvCough == null) {
        break missingId;
      }

      id = R.id.tvInvalidCard;
      TextView tvInvalidCard = ViewBindings.findChildViewById(rootView, id);
      if (tvInvalidCard == null) {
        break missingId;
      }

      id = R.id.tvNail;
      ShapeTextView tvNail = ViewBindings.findChildViewById(rootView, id);
      if (tvNail == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNose;
      ShapeTextView tvNose = ViewBindings.findChildViewById(rootView, id);
      if (tvNose == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvRedEye;
      ShapeTextView tvRedEye = ViewBindings.findChildViewById(rootView, id);
      if (tvRedEye == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvSymptom;
      TextView tvSymptom = ViewBindings.findChildViewById(rootView, id);
      if (tvSymptom == null) {
        break missingId;
      }

      id = R.id.tvTemp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the root to be a ShapeRelativeLayout; binding a view of another type
      // throws ClassCastException here.
      return new ItemInspectDataBinding((ShapeRelativeLayout) rootView, tvCough, tvInvalidCard,
          tvNail, tvName, tvNose, tvNum, tvRedEye, tvState, tvSymptom, tvTemp, tvTime);
    }
    // getResourceName gives a readable name such as "com.renvivo.app:id/tvTemp" in place of the raw
    // integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
