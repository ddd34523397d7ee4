/*
 * Binds the dialog_im_ait layout: a LinearLayout root holding an ImageView, a ShapeEditTextView,
 * an inner LinearLayout, an AppCompatRadioButton, a RecyclerView and two included layouts. bind
 * looks up seven children by id in field order. The empty and titleBar includes are found as plain
 * views and wrapped in LayoutEmptyBinding and IncludeToolbarBinding, so callers reach their inner
 * views through those nested bindings. Any absent id stops the lookup and raises a
 * NullPointerException carrying that id's resource name.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.shape.ShapeEditTextView;

public final class DialogImAitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearIv;

  /**
   * Nested binding for the included empty layout; its own views are reached through it.
   */
  @NonNull
  public final LayoutEmptyBinding empty;

  @NonNull
  public final ShapeEditTextView etSearch;

  @NonNull
  public final LinearLayout layoutAll;

  @NonNull
  public final AppCompatRadioButton rbSelector;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding for the included toolbar, not the toolbar view itself.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  private DialogImAitBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearIv,
      @NonNull LayoutEmptyBinding empty, @NonNull ShapeEditTextView etSearch,
      @NonNull LinearLayout layoutAll, @NonNull AppCompatRadioButton rbSelector,
      @NonNull RecyclerView recyclerView, @NonNull IncludeToolbarBinding titleBar) {
    this.rootView = rootView;
    this.clearIv = clearIv;
    this.empty = empty;
    this.etSearch = etSearch;
    this.layoutAll = layoutAll;
    this.rbSelector = rbSelector;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImAitBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the view is returned standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImAitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. With attachToParent true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_im_ait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImAitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is rewritten before every lookup, so after a break it holds the id that failed. For
    // example, if recyclerView is missing after the first five lookups succeed, the message names
    // R.id.recyclerView.
    missingId: {
      id = R.id.clearIv;
      ImageView clearIv = ViewBindings.findChildViewById(rootView, id);
      if (clearIv == null) {
        break missingId;
      }

      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // Only the include's root view is checked here; the views inside it are left to
      // LayoutEmptyBinding.bind.
      LayoutEmptyBinding binding_empty = LayoutEmptyBinding.bind(empty);

      id = R.id.etSearch;
      ShapeEditTextView etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.layoutAll;
      LinearLayout layoutAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutAll == null) {
        break missingId;
      }

      id = R.id.rbSelector;
      AppCompatRadioButton rbSelector = ViewBindings.findChildViewById(rootView, id);
      if (rbSelector == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Same include handling as empty: the found view is wrapped, and the field stores the
      // returned binding.
      IncludeToolbarBinding binding_titleBar = IncludeToolbarBinding.bind(titleBar);

      // Root cast to LinearLayout; other root types throw ClassCastException.
      return new DialogImAitBinding((LinearLayout) rootView, clearIv, binding_empty, etSearch,
          layoutAll, rbSelector, recyclerView, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
