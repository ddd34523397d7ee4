/*
 * Holds the single view handle, a ShapeRecyclerView, for the fragment_school_bus_statistics layout
 * and offers inflate and bind factories. Every overload funnels into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that one layout id.
 * DataBindingUtil.getDefaultComponent() is filled in when no component is given.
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
import com.hjq.shape.layout.ShapeRecyclerView;

public abstract class FragmentSchoolBusStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final ShapeRecyclerView recyclerView;

  protected FragmentSchoolBusStatisticsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentSchoolBusStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true adds the new root to parent. False uses parent only for layout
    // parameters.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSchoolBusStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_school_bus_statistics, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentSchoolBusStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated detached and without container layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSchoolBusStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_school_bus_statistics, null, false, component);
  }

  @NonNull
  public static FragmentSchoolBusStatisticsBinding bind(@NonNull View view) {
    // The view should be the root of fragment_school_bus_statistics. The cast in the overload
    // below depends on the library resolving the binding class from that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSchoolBusStatisticsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentSchoolBusStatisticsBinding)bind(component, view, R.layout.fragment_school_bus_statistics);
  }
}
