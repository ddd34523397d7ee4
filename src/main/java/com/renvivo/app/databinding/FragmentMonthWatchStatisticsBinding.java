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
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Data-binding base for the fragment_month_watch_statistics layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class FragmentMonthWatchStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvBaby;

  @NonNull
  public final TextView tvParent;

  protected FragmentMonthWatchStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layout,
      RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout,
      TextView tvBaby,
      TextView tvParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvBaby = tvBaby;
    this.tvParent = tvParent;
  }

  @NonNull
  public static FragmentMonthWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentMonthWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMonthWatchStatisticsBinding>inflateInternal(inflater, R.layout.fragment_month_watch_statistics, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMonthWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentMonthWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMonthWatchStatisticsBinding>inflateInternal(inflater, R.layout.fragment_month_watch_statistics, null, false, component);
  }

  public static FragmentMonthWatchStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentMonthWatchStatisticsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMonthWatchStatisticsBinding)bind(component, view, R.layout.fragment_month_watch_statistics);
  }
}
