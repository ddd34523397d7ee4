/*
 * Holds typed references to the views of the item_workbench_module_grid layout: a ConstraintLayout
 * root with two ImageViews, a TextView and six ShapeTextView labels. Creation runs from inflate to
 * bind to the private constructor. bind checks the nine child IDs in a fixed order and throws at
 * the first one missing, so a finished binding holds every view.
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

public final class ItemWorkbenchModuleGridBinding implements ViewBinding {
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

  /**
   * Private and assigning final fields once, so each view reference stays fixed for the life of
   * the binding.
   */
  private ItemWorkbenchModuleGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDel, @NonNull ImageView ivIcon,
      @NonNull ShapeTextView tvAboutToExpire, @NonNull ShapeTextView tvExpired,
      @NonNull ShapeTextView tvFree, @NonNull TextView tvName, @NonNull ShapeTextView tvNew,
      @NonNull ShapeTextView tvUnEnable, @NonNull ShapeTextView tvUnreadNumber) {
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

  @NonNull
  public static ItemWorkbenchModuleGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the item is inflated free of any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkbenchModuleGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false applies the parent's layout params
    // without adding the view; the explicit addView does the attaching, which needs a non-null
    // parent whenever the flag is true.
    View root = inflater.inflate(R.layout.item_workbench_module_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkbenchModuleGridBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so it always names the view currently being looked up. If
    // the first eight views resolve but tvUnreadNumber does not, id still holds
    // R.id.tvUnreadNumber at the break, and the thrown message names that view.
    missingId: {
      id = R.id.ivDel;
      // findChildViewById returns a generic type, so assigning to ImageView adds a cast: a view
      // with this ID but of another class fails here with ClassCastException, not with the
      // missing-view error.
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

      // The cast requires the root to be a ConstraintLayout. Binding any other root type fails
      // here even when every child was found.
      return new ItemWorkbenchModuleGridBinding((ConstraintLayout) rootView, ivDel, ivIcon,
          tvAboutToExpire, tvExpired, tvFree, tvName, tvNew, tvUnEnable, tvUnreadNumber);
    }
    // Runs only after a break, so id holds the first ID whose view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
