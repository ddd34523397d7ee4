/*
 * Holds typed references to the views of the item_parent_campus_week_plan layout: a
 * ConstraintLayout root, a rounded image view, a shadow container, a plain TextView and a shape
 * text view. inflate creates the view and hands it to bind, which finds the four children by id
 * and throws on the first one absent. clCampusNotice is not looked up; it is the root itself, so
 * it and getRoot return the same object.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemParentCampusWeekPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCampusNotice;

  @NonNull
  public final RoundedImageView ivPic;

  @NonNull
  public final ShadowLayout mShadowLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ShapeTextView tvType;

  private ItemParentCampusWeekPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCampusNotice, @NonNull RoundedImageView ivPic,
      @NonNull ShadowLayout mShadowLayout, @NonNull TextView tvContent,
      @NonNull ShapeTextView tvType) {
    this.rootView = rootView;
    this.clCampusNotice = clCampusNotice;
    this.ivPic = ivPic;
    this.mShadowLayout = mShadowLayout;
    this.tvContent = tvContent;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParentCampusWeekPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParentCampusWeekPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent by hand, and only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_parent_campus_week_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParentCampusWeekPlanBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to the missing view's id. For example, if ivPic
    // and mShadowLayout are found but tvContent is not, the message ends in the resource name of
    // R.id.tvContent.
    missingId: {
      // The root is this view, so it is cast rather than looked up. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout clCampusNotice = (ConstraintLayout) rootView;

      id = R.id.ivPic;
      RoundedImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.mShadowLayout;
      ShadowLayout mShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (mShadowLayout == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvType;
      ShapeTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemParentCampusWeekPlanBinding((ConstraintLayout) rootView, clCampusNotice, ivPic,
          mShadowLayout, tvContent, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
