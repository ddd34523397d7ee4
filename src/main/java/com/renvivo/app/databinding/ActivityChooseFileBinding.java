/*
 * Declares the public view fields of the activity_choose_file layout and the static entry points
 * that build it through the data binding library. Each inflate or bind overload without a
 * component argument fills in DataBindingUtil's default component and forwards to its deprecated
 * counterpart. That counterpart lets ViewDataBinding inflate or bind the layout and return the
 * concrete binding it creates.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;

public abstract class ActivityChooseFileBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvNavigation;

  /**
   * The binding of an included toolbar layout, not a plain View; its own fields give access to the
   * toolbar's children.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  /**
   * Subclasses pass in the views they resolved, and the superclass keeps the component, the root
   * and the count of observed local fields.
   */
  protected ActivityChooseFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llContainer, RecyclerView recyclerView, RecyclerView rvNavigation,
      IncludeToolbarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContainer = llContainer;
    this.recyclerView = recyclerView;
    this.rvNavigation = rvNavigation;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityChooseFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and attachment are left to the library, which returns the binding for the tree it
    // inflates.
    return ViewDataBinding.<ActivityChooseFileBinding>inflateInternal(inflater, R.layout.activity_choose_file, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChooseFileBinding>inflateInternal(inflater, R.layout.activity_choose_file, null, false, component);
  }

  public static ActivityChooseFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for view; the cast narrows the
    // ViewDataBinding it returns.
    return (ActivityChooseFileBinding)bind(component, view, R.layout.activity_choose_file);
  }
}
