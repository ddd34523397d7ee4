/*
 * Binds a search-bar layout whose ConstraintLayout root doubles as the search container, exposing
 * a tip icon and a tip label beside it. inflate feeds bind, which finds the two children by ID and
 * throws NullPointerException naming the first one absent. The searchLayout field and the private
 * root field both end up as the root view itself.
 */
package com.netease.yunxin.kit.contactkit.ui.databinding;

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

import com.netease.yunxin.kit.contactkit.ui.R;

public final class FunContactTopSearchViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public searchLayout field.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView ivTip;

  @NonNull public final ConstraintLayout searchLayout;

  @NonNull public final TextView tvTip;

  private FunContactTopSearchViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTip, @NonNull ConstraintLayout searchLayout, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivTip = ivTip;
    this.searchLayout = searchLayout;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FunContactTopSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunContactTopSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root; attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fun_contact_top_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunContactTopSearchViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivTip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      // searchLayout is the root itself, not a looked-up child, so it can never be the cause of
      // the missing-view error; a root of another type throws ClassCastException here, before
      // tvTip is checked.
      ConstraintLayout searchLayout = (ConstraintLayout) rootView;

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The second cast yields the same object as searchLayout, so getRoot() and searchLayout
      // refer to one view.
      return new FunContactTopSearchViewBinding((ConstraintLayout) rootView, ivTip, searchLayout,
          tvTip);
    }
    // id still holds the failed lookup, ivTip or tvTip, and its resource name becomes the end of
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
