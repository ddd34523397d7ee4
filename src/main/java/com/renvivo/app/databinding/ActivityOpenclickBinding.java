/*
 * Wraps the FrameLayout root of activity_openclick in a ViewBinding; the layout exposes no other
 * views, so the binding holds only that root.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvivo.app.R;

/**
 * Binding for activity_openclick.
 */
public final class ActivityOpenclickBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityOpenclickBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenclickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenclickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added afterwards, so root is the layout's own
    // FrameLayout rather than parent.
    View root = inflater.inflate(R.layout.activity_openclick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenclickBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException when the view is not a FrameLayout.
    return new ActivityOpenclickBinding((FrameLayout) rootView);
  }
}
