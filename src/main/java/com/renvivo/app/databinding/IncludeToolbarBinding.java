/*
 * Binds a layout whose root view is itself the TitleBar, so getRoot and bar refer to the same
 * object and no child lookup is needed.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvivo.app.R;

import com.hjq.bar.TitleBar;

/**
 * Binding for include_toolbar: the TitleBar is both the root and bar.
 */
public final class IncludeToolbarBinding implements ViewBinding {
  @NonNull
  private final TitleBar rootView;

  @NonNull
  public final TitleBar bar;

  private IncludeToolbarBinding(@NonNull TitleBar rootView, @NonNull TitleBar bar) {
    this.rootView = rootView;
    this.bar = bar;
  }

  @Override
  @NonNull
  public TitleBar getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeToolbarBinding bind(@NonNull View rootView) {
    // Nothing else would reject a null here, because no ids are searched, so the check is made
    // directly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Passes the same view twice, as root and as bar. The casts require the root to be a TitleBar.
    return new IncludeToolbarBinding((TitleBar) rootView, (TitleBar) rootView);
  }
}
