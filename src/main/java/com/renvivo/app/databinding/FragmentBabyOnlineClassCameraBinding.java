/*
 * Declares the typed fields of a data binding for fragment_baby_online_class_camera: a
 * RecyclerView and a SmartRefreshLayout. The class is abstract, so every factory method delegates
 * to ViewDataBinding, which creates the binding for this layout id. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(). inflate without a parent inflates
 * unattached.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentBabyOnlineClassCameraBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Called with views that are already located; _localFieldCount is handed unchanged to
   * ViewDataBinding.
   */
  protected FragmentBabyOnlineClassCameraBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentBabyOnlineClassCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes to the deprecated overload with the default component, so all parented inflation goes
    // through one path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBabyOnlineClassCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBabyOnlineClassCameraBinding>inflateInternal(inflater, R.layout.fragment_baby_online_class_camera, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBabyOnlineClassCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBabyOnlineClassCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach: the view is returned without parent layout params.
    return ViewDataBinding.<FragmentBabyOnlineClassCameraBinding>inflateInternal(inflater, R.layout.fragment_baby_online_class_camera, null, false, component);
  }

  @NonNull
  public static FragmentBabyOnlineClassCameraBinding bind(@NonNull View view) {
    // Supplies the default component and defers to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBabyOnlineClassCameraBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to produce for the given view; the result
    // is cast to this type.
    return (FragmentBabyOnlineClassCameraBinding)bind(component, view, R.layout.fragment_baby_online_class_camera);
  }
}
