/*
 * Holds the views of the popu_simple_user_privacy layout: a ShapeLinearLayout root, a title, a
 * content text, a ShapeTextView negative button and a TextView positive button. bind checks all
 * four children before construction, so every public field of a returned instance is non-null. The
 * inflate overloads just produce the tree that bind reads.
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

import com.allen.library.shape.ShapeLinearLayout;
import com.renvivo.app.R;
import com.hjq.shape.view.ShapeTextView;

public final class PopuSimpleUserPrivacyBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  /**
   * Typed as ShapeTextView, so the view with this id must be that class or a subclass; otherwise
   * bind fails with ClassCastException.
   */
  @NonNull
  public final ShapeTextView btnNegative;

  @NonNull
  public final TextView btnPositive;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private PopuSimpleUserPrivacyBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ShapeTextView btnNegative, @NonNull TextView btnPositive,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuSimpleUserPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent requires a non-null parent. The inflater itself is never told to attach, so the
   * returned binding always wraps the layout root.
   */
  @NonNull
  public static PopuSimpleUserPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popu_simple_user_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuSimpleUserPrivacyBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btnNegative;
      ShapeTextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when no break occurred, so all four arguments are non-null here.
      return new PopuSimpleUserPrivacyBinding((ShapeLinearLayout) rootView, btnNegative, btnPositive,
          tvContent, tvTitle);
    }
    // Example: a layout lacking btnPositive stops right after btnNegative is found. id then holds
    // R.id.btnPositive and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
