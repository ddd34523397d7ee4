/*
 * Declares typed references for the temperature device bind layout: one custom image view plus
 * four included layouts. Each included layout is held as its own binding, so its inner views are
 * reached through it. All inflate and bind overloads resolve to the data binding base class with
 * activity_temperature_device_bind, and overloads without a component use the default one. A
 * concrete subclass chosen by the data binding runtime supplies the field values.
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
import com.renvivo.app.app.weight.BluetoothSpinImageView;

public abstract class ActivityTemperatureDeviceBindBinding extends ViewDataBinding {
  @NonNull
  public final BluetoothSpinImageView bluetSpinImg;

  /**
   * error, noDevice and scan are bindings of included layouts, not views. Each one's root view is
   * reached through that binding's getRoot.
   */
  @NonNull
  public final ItemBlePairingErrorBinding error;

  @NonNull
  public final ItemBleNoDeviceBinding noDevice;

  @NonNull
  public final ItemBleScaningBinding scan;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  /**
   * Called only by the concrete subclass, with the views it found and the bindings it built for
   * the includes.
   */
  protected ActivityTemperatureDeviceBindBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BluetoothSpinImageView bluetSpinImg, ItemBlePairingErrorBinding error,
      ItemBleNoDeviceBinding noDevice, ItemBleScaningBinding scan, IncludeToolbarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bluetSpinImg = bluetSpinImg;
    this.error = error;
    this.noDevice = noDevice;
    this.scan = scan;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityTemperatureDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Short form that supplies the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityTemperatureDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root and attaches it only when attachToRoot is
    // true.
    return ViewDataBinding.<ActivityTemperatureDeviceBindBinding>inflateInternal(inflater, R.layout.activity_temperature_device_bind, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTemperatureDeviceBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityTemperatureDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root.
    return ViewDataBinding.<ActivityTemperatureDeviceBindBinding>inflateInternal(inflater, R.layout.activity_temperature_device_bind, null, false, component);
  }

  public static ActivityTemperatureDeviceBindBinding bind(@NonNull View view) {
    // Binds an existing tree, such as one inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityTemperatureDeviceBindBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base class builds the binding registered for this layout id from the view, and the cast
    // gives the result this type.
    return (ActivityTemperatureDeviceBindBinding)bind(component, view, R.layout.activity_temperature_device_bind);
  }
}
