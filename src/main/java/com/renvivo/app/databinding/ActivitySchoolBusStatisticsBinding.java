/*
 * Holds the seven view references of the school bus statistics screen as final fields, along with
 * the static factories that create the binding. Each inflate overload without a component argument
 * fetches DataBindingUtil's default component and forwards to the deprecated overload, which calls
 * inflateInternal with this layout's id. bind works the same way over an already-inflated view,
 * and the base class's bind uses the layout id to pick the binding it builds.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.renvivo.app.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Data-binding base for the activity_school_bus_statistics layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivitySchoolBusStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * This is the binding of the included toolbar layout, not a plain view; the toolbar's own views
   * are reached through it.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvScenes;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * _localFieldCount is how many observable fields the subclass tracks, and the Impl passes 0. The
   * view arguments arrive in the slot order that the Impl's id map assigns.
   */
  protected ActivitySchoolBusStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator indicator,
      LinearLayout layoutContent,
      SmartRefreshLayout refreshLayout,
      IncludeToolbarBinding titleBar,
      TextView tvScenes,
      TextView tvTotal,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.layoutContent = layoutContent;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.tvScenes = tvScenes;
    this.tvTotal = tvTotal;
    this.viewPager = viewPager;
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivitySchoolBusStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivitySchoolBusStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySchoolBusStatisticsBinding>inflateInternal(inflater, R.layout.activity_school_bus_statistics, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from one until it is added
   * somewhere.
   */
  @NonNull
  public static ActivitySchoolBusStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivitySchoolBusStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySchoolBusStatisticsBinding>inflateInternal(inflater, R.layout.activity_school_bus_statistics, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ActivitySchoolBusStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivitySchoolBusStatisticsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id selects the binding class that the base bind creates.
    return (ActivitySchoolBusStatisticsBinding)bind(component, view, R.layout.activity_school_bus_statistics);
  }
}
