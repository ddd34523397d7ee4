/*
 * Exposes the views of the cache screen as final fields: three LinearLayouts, three TextViews, a
 * ProgressBar and a nested toolbar binding. It also provides static factories that inflate
 * activity_my_clear_cache or bind an existing root. Unlike the phone change binding, it declares
 * no bindable variable, so nothing in it changes after construction. The short factory overloads
 * add DataBindingUtil's default component and defer to the deprecated ones, which call into
 * ViewDataBinding with the layout id.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

/**
 * Data-binding base for the activity_my_clear_cache layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityMyClearCacheBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llImageCache;

  @NonNull
  public final LinearLayout llTotalCache;

  @NonNull
  public final LinearLayout llVideoCache;

  @NonNull
  public final ProgressBar pbCache;

  /**
   * This field is a binding rather than a view because the layout includes the toolbar layout, and
   * the subclass wraps that include before passing it in.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvImageCache;

  @NonNull
  public final TextView tvTotalCache;

  @NonNull
  public final TextView tvVideoCache;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
   * from it.
   */
  protected ActivityMyClearCacheBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llImageCache,
      LinearLayout llTotalCache,
      LinearLayout llVideoCache,
      ProgressBar pbCache,
      IncludeToolbarBinding titleBar,
      TextView tvImageCache,
      TextView tvTotalCache,
      TextView tvVideoCache) {
    // Java requires super to run first, and because the fields are final these assignments are the
    // only point where they can be set.
    super(_bindingComponent, _root, _localFieldCount);
    this.llImageCache = llImageCache;
    this.llTotalCache = llTotalCache;
    this.llVideoCache = llVideoCache;
    this.pbCache = pbCache;
    this.titleBar = titleBar;
    this.tvImageCache = tvImageCache;
    this.tvTotalCache = tvTotalCache;
    this.tvVideoCache = tvVideoCache;
  }

  @NonNull
  public static ActivityMyClearCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default component, so both paths produce the
    // same inflated tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityMyClearCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyClearCacheBinding>inflateInternal(inflater, R.layout.activity_my_clear_cache, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyClearCacheBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null as the parent and false for attaching, so the caller must add the returned root
    // to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityMyClearCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyClearCacheBinding>inflateInternal(inflater, R.layout.activity_my_clear_cache, null, false, component);
  }

  public static ActivityMyClearCacheBinding bind(@NonNull View view) {
    // Works only on a view already inflated from activity_my_clear_cache, for example inside a
    // fragment's existing layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityMyClearCacheBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here ties the lookup to this screen, and the cast assumes the binding
    // returned is for it.
    return (ActivityMyClearCacheBinding)bind(component, view, R.layout.activity_my_clear_cache);
  }
}
