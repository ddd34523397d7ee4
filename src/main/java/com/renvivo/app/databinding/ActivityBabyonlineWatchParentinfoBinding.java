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

/**
 * Data-binding base for the activity_babyonline_watch_parentinfo layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityBabyonlineWatchParentinfoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  protected ActivityBabyonlineWatchParentinfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout,
      IncludeToolbarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityBabyonlineWatchParentinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityBabyonlineWatchParentinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBabyonlineWatchParentinfoBinding>inflateInternal(inflater, R.layout.activity_babyonline_watch_parentinfo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBabyonlineWatchParentinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityBabyonlineWatchParentinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBabyonlineWatchParentinfoBinding>inflateInternal(inflater, R.layout.activity_babyonline_watch_parentinfo, null, false, component);
  }

  public static ActivityBabyonlineWatchParentinfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityBabyonlineWatchParentinfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBabyonlineWatchParentinfoBinding)bind(component, view, R.layout.activity_babyonline_watch_parentinfo);
  }
}
