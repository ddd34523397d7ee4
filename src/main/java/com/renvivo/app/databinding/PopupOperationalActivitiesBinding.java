/*
 * Gives typed access to the two ImageViews of popup_operational_activities and its FrameLayout
 * root. inflate builds the layout and passes it to bind, and bind can also be used on an existing
 * tree. bind returns a binding only when both children are found by id, and throws
 * NullPointerException naming the first one that is missing.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivo.app.R;

/**
 * Binding for popup_operational_activities.
 */
public final class PopupOperationalActivitiesBinding implements ViewBinding {
  /**
   * Unlike most layouts with a LinearLayout root, this root is a FrameLayout, and getRoot returns
   * that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  private PopupOperationalActivitiesBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBg, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupOperationalActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupOperationalActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. The view is attached below when
    // attachToParent is true, and that call throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.popup_operational_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupOperationalActivitiesBinding bind(@NonNull View rootView) {
    // id names the first view not found, for the message below.
    int id;
    // ivBg is checked before ivClose. If both are missing, the message names only ivBg.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a FrameLayout.
      return new PopupOperationalActivitiesBinding((FrameLayout) rootView, ivBg, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
