/*
 * Declares the view fields of the today watch-statistics layout and the static entry points that
 * create or attach a binding for it. Each inflate overload that takes no component fills in the
 * default from DataBindingUtil and forwards to a deprecated overload. That overload calls
 * inflateInternal with fragment_today_watch_statistics. bind works the same way for a view that is
 * already inflated. The protected constructor only stores the views a subclass has located, so
 * each field is final and set once.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.shape.ShapeLinearLayout;
import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentTodayWatchStatisticsBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivRefresh;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final SmartRefreshLayout refreshLayout;
  @NonNull
  public final ShapeLinearLayout sllRefresh;
  @NonNull
  public final TextView tvName;
  @NonNull
  public final TextView tvRefreshTime;
  @NonNull
  public final TextView tvStartTime;
  @NonNull
  public final TextView tvTime;
  @NonNull
  public final ShapeTextView tvWatchCount;
  @NonNull
  public final ShapeTextView tvWatchTotalCount;

  /**
   * Subclasses must pass views in this fixed parameter order. Swapping two parameters of the same
   * type, such as tvName and tvTime, would still compile but would point each field at the wrong
   * view.
   */
  protected FragmentTodayWatchStatisticsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivRefresh, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, ShapeLinearLayout sllRefresh, TextView tvName,
      TextView tvRefreshTime, TextView tvStartTime, TextView tvTime, ShapeTextView tvWatchCount,
      ShapeTextView tvWatchTotalCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRefresh = ivRefresh;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.sllRefresh = sllRefresh;
    this.tvName = tvName;
    this.tvRefreshTime = tvRefreshTime;
    this.tvStartTime = tvStartTime;
    this.tvTime = tvTime;
    this.tvWatchCount = tvWatchCount;
    this.tvWatchTotalCount = tvWatchTotalCount;
  }

  @NonNull
  public static FragmentTodayWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters, and the inflated view is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTodayWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends in one of the two inflateInternal calls, so the layout resource is
    // named only there and in bind.
    return ViewDataBinding.<FragmentTodayWatchStatisticsBinding>inflateInternal(inflater, R.layout.fragment_today_watch_statistics, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTodayWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTodayWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no container supplies layout parameters and the view stays
    // unattached.
    return ViewDataBinding.<FragmentTodayWatchStatisticsBinding>inflateInternal(inflater, R.layout.fragment_today_watch_statistics, null, false, component);
  }

  @NonNull
  public static FragmentTodayWatchStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTodayWatchStatisticsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout. The cast assumes the binding that comes back
    // is for this layout.
    return (FragmentTodayWatchStatisticsBinding)bind(component, view, R.layout.fragment_today_watch_statistics);
  }
}
