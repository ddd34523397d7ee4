package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Data-binding base for the activity_workbench_set layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityWorkbenchSetBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBadge;

  @NonNull
  public final SwipeRecyclerView srv;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  protected ActivityWorkbenchSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBadge,
      SwipeRecyclerView srv,
      IncludeToolbarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBadge = clBadge;
    this.srv = srv;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityWorkbenchSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityWorkbenchSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWorkbenchSetBinding>inflateInternal(inflater, R.layout.activity_workbench_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWorkbenchSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityWorkbenchSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWorkbenchSetBinding>inflateInternal(inflater, R.layout.activity_workbench_set, null, false, component);
  }

  public static ActivityWorkbenchSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityWorkbenchSetBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWorkbenchSetBinding)bind(component, view, R.layout.activity_workbench_set);
  }
}
