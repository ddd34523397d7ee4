/*
 * Declares the view fields of the weekly watch-statistics layout and the static ways to get a
 * binding for it. The short inflate and bind overloads add DataBindingUtil's default component.
 * They then defer to deprecated overloads that name fragment_week_watch_statistics and call into
 * ViewDataBinding. The protected constructor receives the located views from a subclass and stores
 * each one once in a final field.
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
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentWeekWatchStatisticsBinding extends ViewDataBinding {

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
  @NonNull
  public final TextView tvStartTime;
  @NonNull
  public final TextView tvTime;

  /**
   * Parameter order is fixed for subclasses. tvBaby, tvParent, tvStartTime and tvTime are all
   * TextViews, so passing them in the wrong order would compile but leave each field pointing at
   * the wrong view.
   */
  protected FragmentWeekWatchStatisticsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layout, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, TextView tvBaby, TextView tvParent, TextView tvStartTime,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvBaby = tvBaby;
    this.tvParent = tvParent;
    this.tvStartTime = tvStartTime;
    this.tvTime = tvTime;
  }

  @NonNull
  public static FragmentWeekWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot as true adds the inflated view to root. Passing false only takes layout
    // parameters from root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWeekWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The two inflateInternal calls and bind are the only places that name the layout resource.
    return ViewDataBinding.<FragmentWeekWatchStatisticsBinding>inflateInternal(inflater, R.layout.fragment_week_watch_statistics, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWeekWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWeekWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the view to a container.
    return ViewDataBinding.<FragmentWeekWatchStatisticsBinding>inflateInternal(inflater, R.layout.fragment_week_watch_statistics, null, false, component);
  }

  @NonNull
  public static FragmentWeekWatchStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWeekWatchStatisticsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this weekly layout.
    return (FragmentWeekWatchStatisticsBinding)bind(component, view, R.layout.fragment_week_watch_statistics);
  }
}
