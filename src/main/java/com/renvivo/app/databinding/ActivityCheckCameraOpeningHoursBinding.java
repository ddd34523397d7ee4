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

/**
 * Data-binding base for the activity_check_camera_opening_hours layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityCheckCameraOpeningHoursBinding extends ViewDataBinding {
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTimes;

  protected ActivityCheckCameraOpeningHoursBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IncludeToolbarBinding titleBar,
      TextView tvName,
      TextView tvTimes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.tvName = tvName;
    this.tvTimes = tvTimes;
  }

  @NonNull
  public static ActivityCheckCameraOpeningHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityCheckCameraOpeningHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCheckCameraOpeningHoursBinding>inflateInternal(inflater, R.layout.activity_check_camera_opening_hours, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCheckCameraOpeningHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityCheckCameraOpeningHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCheckCameraOpeningHoursBinding>inflateInternal(inflater, R.layout.activity_check_camera_opening_hours, null, false, component);
  }

  public static ActivityCheckCameraOpeningHoursBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityCheckCameraOpeningHoursBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCheckCameraOpeningHoursBinding)bind(component, view, R.layout.activity_check_camera_opening_hours);
  }
}
