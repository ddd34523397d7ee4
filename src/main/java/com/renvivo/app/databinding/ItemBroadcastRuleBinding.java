/*
 * Binds R.layout.item_broadcast_rule, whose ShapeLinearLayout root is exposed both as rootView and
 * as sllContent, with two SuperTextViews, tvCount and tvRule. bind resolves the two text views and
 * throws a NullPointerException naming whichever is missing first.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.SuperTextView;
import com.allen.library.shape.ShapeLinearLayout;
import com.renvivo.app.R;

public final class ItemBroadcastRuleBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  /**
   * Same object as rootView, obtained by casting the root.
   */
  @NonNull
  public final ShapeLinearLayout sllContent;

  @NonNull
  public final SuperTextView tvCount;

  @NonNull
  public final SuperTextView tvRule;

  private ItemBroadcastRuleBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeLinearLayout sllContent, @NonNull SuperTextView tvCount,
      @NonNull SuperTextView tvRule) {
    this.rootView = rootView;
    this.sllContent = sllContent;
    this.tvCount = tvCount;
    this.tvRule = tvRule;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBroadcastRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBroadcastRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the ShapeLinearLayout root as the returned view, while the parent can
    // still shape its layout params.
    View root = inflater.inflate(R.layout.item_broadcast_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBroadcastRuleBinding bind(@NonNull View rootView) {
    // Set before each lookup that can break, so the error path names the view that was not found.
    int id;
    missingId: {
      // The cast precedes both lookups, so a root of another type fails with ClassCastException
      // before tvCount is searched.
      ShapeLinearLayout sllContent = (ShapeLinearLayout) rootView;
      id = R.id.tvCount;
      SuperTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvRule;
      SuperTextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      return new ItemBroadcastRuleBinding((ShapeLinearLayout) rootView, sllContent, tvCount, tvRule);
    }
    // If tvCount is absent, tvRule is never searched and the message ends in ":id/tvCount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
