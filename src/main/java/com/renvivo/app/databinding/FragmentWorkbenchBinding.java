/*
 * Declares the workbench layout's view fields, including a title bar, a banner pager, a scroll
 * container and a list. It also provides the static inflate and bind entry points. Overloads
 * without a component look up DataBindingUtil's default component and forward to deprecated
 * overloads, which pass fragment_workbench to ViewDataBinding. The protected constructor stores
 * the views a subclass supplies in final fields.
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
import com.hjq.bar.TitleBar;
import com.zhpan.bannerview.BannerViewPager;

public abstract class FragmentWorkbenchBinding extends ViewDataBinding {

  @NonNull
  public final AppClassifyTitleView actvHot;
  @NonNull
  public final TitleBar bar;
  @NonNull
  public final BannerViewPager bvpBanner;
  @NonNull
  public final NestedScrollView llContainer;
  @NonNull
  public final LinearLayout llOtherModules;
  @NonNull
  public final RecyclerView rvHot;

  /**
   * A subclass supplies the views in this order. Each type here is distinct, so a misplaced
   * argument would fail to compile rather than bind the wrong view.
   */
  protected FragmentWorkbenchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppClassifyTitleView actvHot, TitleBar bar, BannerViewPager bvpBanner,
      NestedScrollView llContainer, LinearLayout llOtherModules, RecyclerView rvHot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actvHot = actvHot;
    this.bar = bar;
    this.bvpBanner = bvpBanner;
    this.llContainer = llContainer;
    this.llOtherModules = llOtherModules;
    this.rvHot = rvHot;
  }

  @NonNull
  public static FragmentWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only contributes layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWorkbenchBinding>inflateInternal(inflater, R.layout.fragment_workbench, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWorkbenchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWorkbenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the view detached and without parent layout parameters.
    return ViewDataBinding.<FragmentWorkbenchBinding>inflateInternal(inflater, R.layout.fragment_workbench, null, false, component);
  }

  @NonNull
  public static FragmentWorkbenchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWorkbenchBinding bind(@NonNull View view, @Nullable Object component) {
    // Assumes the view was inflated from the workbench layout, because the result is cast to this
    // type.
    return (FragmentWorkbenchBinding)bind(component, view, R.layout.fragment_workbench);
  }
}
