/*
 * Wraps the popup_cloud_folder_visible layout, whose root is a ShapeConstraintLayout, in a holder
 * with typed fields for a search box, three lists and text buttons. inflate builds the tree
 * unattached and may add it to a parent before calling bind. bind looks up each child by ID and
 * throws, naming the view, at the first one that is missing. The root is also exposed through the
 * public rootView field, so getRoot and rootView return the same object.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.shape.ShapeConstraintLayout;
import com.renvivo.app.R;
import com.renvivo.app.app.weight.shape.ShapeEditTextView;

public final class PopupCloudFolderVisibleBinding implements ViewBinding {
  /**
   * Kept private under this name because the public field rootView also holds the layout root;
   * getRoot returns this one.
   */
  @NonNull
  private final ShapeConstraintLayout rootView_;

  @NonNull
  public final ShapeEditTextView etSearch;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Not found by ID lookup. bind fills it with the same root object as rootView_.
   */
  @NonNull
  public final ShapeConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvNavigation;

  @NonNull
  public final RecyclerView rvSelected;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  private PopupCloudFolderVisibleBinding(@NonNull ShapeConstraintLayout rootView_,
      @NonNull ShapeEditTextView etSearch, @NonNull ImageView ivDel,
      @NonNull RecyclerView recyclerView, @NonNull ShapeConstraintLayout rootView,
      @NonNull RecyclerView rvNavigation, @NonNull RecyclerView rvSelected,
      @NonNull TextView tvCancel, @NonNull TextView tvOk, @NonNull TextView tvTitle) {
    this.rootView_ = rootView_;
    this.etSearch = etSearch;
    this.ivDel = ivDel;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.rvNavigation = rvNavigation;
    this.rvSelected = rvSelected;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static PopupCloudFolderVisibleBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached popup: there is no parent, so nothing is attached and no parent layout
    // params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCloudFolderVisibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the popup root, not the parent, is what gets bound. If attaching
    // is requested, addView does it next.
    View root = inflater.inflate(R.layout.popup_cloud_folder_visible, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCloudFolderVisibleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first one that fails leaves its ID in id and jumps to the
    // error path.
    missingId: {
      id = R.id.etSearch;
      ShapeEditTextView etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivDel;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The layout root doubles as the rootView field
      ShapeConstraintLayout rootViewLayout = (ShapeConstraintLayout) rootView;

      id = R.id.rvNavigation;
      RecyclerView rvNavigation = ViewBindings.findChildViewById(rootView, id);
      if (rvNavigation == null) {
        break missingId;
      }

      id = R.id.rvSelected;
      RecyclerView rvSelected = ViewBindings.findChildViewById(rootView, id);
      if (rvSelected == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The same root object is passed twice, once for the private root and once for the public
      // rootView field.
      return new PopupCloudFolderVisibleBinding(rootViewLayout, etSearch, ivDel,
          recyclerView, rootViewLayout, rvNavigation, rvSelected, tvCancel, tvOk, tvTitle);
    }
    // Reports the resource name of the ID whose lookup failed, rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
