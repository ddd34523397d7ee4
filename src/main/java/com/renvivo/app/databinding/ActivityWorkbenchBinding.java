/*
 * Declares the workbench screen's binding type: six final view fields plus static factories that
 * inflate or bind R.layout.activity_workbench. The overloads without a component fetch
 * DataBindingUtil.getDefaultComponent and pass it to the deprecated overloads. Those defer to
 * ViewDataBinding's inflateInternal or bind. As a result, the concrete subclass that is returned
 * is chosen by the data binding library, not by this class.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.customview.AppClassifyTitleView;
import com.zhpan.bannerview.BannerViewPager;

public abstract class ActivityWorkbenchBinding extends ViewDataBinding {
  @NonNull
  public final AppClassifyTitleView actvHot;

  @NonNull
  public final BannerViewPager bvpBanner;

  @NonNull
  public final NestedScrollView llContainer;

  @NonNull
  public final LinearLayout llOtherModules;

  @NonNull
  public final RecyclerView rvHot;

  /**
   * Holds a binding for an included toolbar layout rather than a plain view, so the toolbar's
   * children are reached through its own fields.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the workbench
   * subclass passes 0.
   */
  protected ActivityWorkbenchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppClassifyTitleView actvHot, BannerViewPager bvpBanner, NestedScrollView llContainer,
      LinearLayout llOtherModules, RecyclerView rvHot, IncludeToolbarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actvHot = actvHot;
    this.bvpBanner = bvpBanner;
    this.llContainer = llContainer;
    this.llOtherModules = llOtherModules;
    this.rvHot = rvHot;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater rules: when it is true, the inflated layout is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWorkbenchBinding>inflateInternal(inflater, R.layout.activity_workbench, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWorkbenchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is attached nowhere and no parent
    // layout params are applied to it.
    return ViewDataBinding.<ActivityWorkbenchBinding>inflateInternal(inflater, R.layout.activity_workbench, null, false, component);
  }

  @NonNull
  public static ActivityWorkbenchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWorkbenchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from activity_workbench; the lookup goes through the
    // component-aware bind of ViewDataBinding.
    return (ActivityWorkbenchBinding)bind(component, view, R.layout.activity_workbench);
  }
}
