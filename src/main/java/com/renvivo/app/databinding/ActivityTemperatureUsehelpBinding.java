/*
 * Gives typed, final references to the activity_temperature_usehelp layout: a background ImageView
 * and the included toolbar binding. Static inflate and bind factories create the binding, either
 * from a LayoutInflater or from a view that is already inflated. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to their deprecated twins. Those twins hand the
 * layout id to ViewDataBinding, which builds the concrete subclass.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public abstract class ActivityTemperatureUsehelpBinding extends ViewDataBinding {
  public final ImageView ivBackground;

  /**
   * This is null when the implementation finds no view with the toolbar id under the root.
   */
  public final IncludeToolbarBinding titleBar;

  /**
   * The views arrive already resolved from the subclass, which passes them in alphabetical order:
   * ivBackground, then titleBar.
   */
  protected ActivityTemperatureUsehelpBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBackground, IncludeToolbarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackground = ivBackground;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityTemperatureUsehelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the view to root; false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTemperatureUsehelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTemperatureUsehelpBinding>inflateInternal(inflater, R.layout.activity_temperature_usehelp, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTemperatureUsehelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTemperatureUsehelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ActivityTemperatureUsehelpBinding>inflateInternal(inflater, R.layout.activity_temperature_usehelp, null, false, component);
  }

  public static ActivityTemperatureUsehelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTemperatureUsehelpBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the concrete binding, and the cast narrows the base type that bind
    // returns.
    return (ActivityTemperatureUsehelpBinding)bind(component, view, R.layout.activity_temperature_usehelp);
  }
}
