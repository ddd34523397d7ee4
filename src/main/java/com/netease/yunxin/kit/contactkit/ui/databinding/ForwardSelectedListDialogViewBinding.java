/*
 * Binds a LinearLayout-rooted dialog layout made of a back-title bar and a RecyclerView, exposing
 * both as final fields. Either inflate overload ends in bind, which resolves rvSelected and then
 * title by ID and throws NullPointerException naming the first one it cannot find.
 */
package com.netease.yunxin.kit.contactkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.yunxin.kit.common.ui.widgets.BackTitleBar;
import com.netease.yunxin.kit.contactkit.ui.R;

public final class ForwardSelectedListDialogViewBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final RecyclerView rvSelected;

  @NonNull public final BackTitleBar title;

  private ForwardSelectedListDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSelected, @NonNull BackTitleBar title) {
    this.rootView = rootView;
    this.rvSelected = rvSelected;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardSelectedListDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardSelectedListDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; attaching is left to the explicit
    // addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.forward_selected_list_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardSelectedListDialogViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which ID is reported: if both children are absent, the message names
    // rvSelected, because the block is left at the first failure.
    missingId: {
      id = R.id.rvSelected;
      RecyclerView rvSelected = ViewBindings.findChildViewById(rootView, id);
      if (rvSelected == null) {
        break missingId;
      }

      id = R.id.title;
      BackTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a root that is not a LinearLayout
      // surfaces as ClassCastException rather than as a missing-view error.
      return new ForwardSelectedListDialogViewBinding((LinearLayout) rootView, rvSelected, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
