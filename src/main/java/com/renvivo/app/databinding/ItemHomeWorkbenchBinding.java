/*
 * Gives typed access to the views of the item_home_workbench layout. An inflate call builds the
 * view tree and hands its root to bind. bind looks up each required child by ID, then either
 * returns a binding that wraps them or throws naming the first child it could not find. The fields
 * are final and set once in the private constructor, so a binding keeps pointing at the tree it
 * was built from. Callers reach the outer ConstraintLayout through getRoot and the children
 * through the public fields.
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

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;

public final class ItemHomeWorkbenchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ShapeTextView tvAboutToExpire;

  @NonNull
  public final ShapeTextView tvExpired;

  @NonNull
  public final ShapeTextView tvFree;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ShapeTextView tvNew;

  @NonNull
  public final ShapeTextView tvUnEnable;

  @NonNull
  public final ShapeTextView tvUnreadNumber;

  private ItemHomeWorkbenchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDel,
      @NonNull ImageView ivIcon, @NonNull ShapeTextView tvAboutToExpire,
      @NonNull ShapeTextView tvExpired, @NonNull ShapeTextView tvFree, @NonNull TextView tvName,
      @NonNull ShapeTextView tvNew, @NonNull ShapeTextView tvUnEnable,
      @NonNull ShapeTextView tvUnreadNumber) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.ivIcon = ivIcon;
    this.tvAboutToExpire = tvAboutToExpire;
    this.tvExpired = tvExpired;
    this.tvFree = tvFree;
    this.tvName = tvName;
    this.tvNew = tvNew;
    this.tvUnEnable = tvUnEnable;
    this.tvUnreadNumber = tvUnreadNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's layout_ attributes, so this suits callers that
   * attach the view themselves with their own layout params.
   */
  @NonNull
  public static ItemHomeWorkbenchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from the root's layout_ attributes.
    // Passing false makes inflate return the item root rather than parent, which is the view bind
    // must receive; attaching is then done separately below.
    View root = inflater.inflate(R.layout.item_home_workbench, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeWorkbenchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the first
    // required view that was not found. For example, if tvExpired is absent, id is R.id.tvExpired,
    // tvFree through tvUnreadNumber are never searched, and the exception names tvExpired.
    missingId: {
      id = R.id.ivDel;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvAboutToExpire;
      ShapeTextView tvAboutToExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutToExpire == null) {
        break missingId;
      }

      id = R.id.tvExpired;
      ShapeTextView tvExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvExpired == null) {
        break missingId;
      }

      id = R.id.tvFree;
      ShapeTextView tvFree = ViewBindings.findChildViewById(rootView, id);
      if (tvFree == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNew;
      ShapeTextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tvUnEnable;
      ShapeTextView tvUnEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvUnEnable == null) {
        break missingId;
      }

      id = R.id.tvUnreadNumber;
      ShapeTextView tvUnreadNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadNumber == null) {
        break missingId;
      }

      // This cast requires rootView to be a ConstraintLayout; a view of any other type throws
      // ClassCastException here.
      return new ItemHomeWorkbenchBinding((ConstraintLayout) rootView, ivDel, ivIcon,
          tvAboutToExpire, tvExpired, tvFree, tvName, tvNew, tvUnEnable, tvUnreadNumber);
    }
    // Turns the numeric ID into its resource name, such as "com.renvivo.app:id/tvNew", so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
