/*
 * Gives typed, final references to the views of the activity_temperature_device_model_select
 * layout: one included toolbar binding and four ShapeTextView entries. Static factories either
 * inflate that layout or bind a view that is already inflated. Each overload without a component
 * argument passes DataBindingUtil.getDefaultComponent() to its deprecated twin, which hands the
 * layout id to ViewDataBinding, and the framework then builds the concrete subclass. The
 * constructor sets every field once, so callers read the views and never replace them.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.hjq.shape.view.ShapeTextView;

public abstract class ActivityTemperatureDeviceModelSelectBinding extends ViewDataBinding {
  /**
   * Wraps the included toolbar layout; the implementation passes null when no view with that id is
   * found under the root.
   */
  public final IncludeToolbarBinding titleBar;

  public final ShapeTextView tvAlk;

  public final ShapeTextView tvBlk;

  public final ShapeTextView tvGm;

  public final ShapeTextView tvTiDa;

  /**
   * Receives views already looked up by the subclass; _localFieldCount is the number of observable
   * fields the binding watches, and the implementation passes 0.
   */
  protected ActivityTemperatureDeviceModelSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IncludeToolbarBinding titleBar, ShapeTextView tvAlk, ShapeTextView tvBlk,
      ShapeTextView tvGm, ShapeTextView tvTiDa) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.tvAlk = tvAlk;
    this.tvBlk = tvBlk;
    this.tvGm = tvGm;
    this.tvTiDa = tvTiDa;
  }

  @NonNull
  public static ActivityTemperatureDeviceModelSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root; when false, root only supplies
    // layout params and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTemperatureDeviceModelSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTemperatureDeviceModelSelectBinding>inflateInternal(inflater, R.layout.activity_temperature_device_model_select, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTemperatureDeviceModelSelectBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTemperatureDeviceModelSelectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false means the view is neither attached nor given parent
    // layout params.
    return ViewDataBinding.<ActivityTemperatureDeviceModelSelectBinding>inflateInternal(inflater, R.layout.activity_temperature_device_model_select, null, false, component);
  }

  public static ActivityTemperatureDeviceModelSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTemperatureDeviceModelSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type; the layout id tells
    // the framework which concrete binding to create for the view.
    return (ActivityTemperatureDeviceModelSelectBinding)bind(component, view, R.layout.activity_temperature_device_model_select);
  }
}
