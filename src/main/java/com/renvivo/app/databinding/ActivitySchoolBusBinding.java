package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

import com.tencent.tencentmap.mapsdk.maps.MapView;

/**
 * Data-binding base for the activity_school_bus layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivitySchoolBusBinding extends ViewDataBinding {
  @NonNull
  public final ViewSchoolBusInfoBinding layoutStatistics;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvTip;

  protected ActivitySchoolBusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewSchoolBusInfoBinding layoutStatistics,
      MapView mapView,
      IncludeToolbarBinding titleBar,
      TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutStatistics = layoutStatistics;
    this.mapView = mapView;
    this.titleBar = titleBar;
    this.tvTip = tvTip;
  }

  @NonNull
  public static ActivitySchoolBusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivitySchoolBusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySchoolBusBinding>inflateInternal(inflater, R.layout.activity_school_bus, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySchoolBusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivitySchoolBusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySchoolBusBinding>inflateInternal(inflater, R.layout.activity_school_bus, null, false, component);
  }

  public static ActivitySchoolBusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivitySchoolBusBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySchoolBusBinding)bind(component, view, R.layout.activity_school_bus);
  }
}
