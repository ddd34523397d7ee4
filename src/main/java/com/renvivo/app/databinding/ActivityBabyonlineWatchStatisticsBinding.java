/*
 * Keeps references to the views of the activity_babyonline_watch_statistics layout: an EditText
 * and an ImageView, a MagicIndicator, a ViewPager2, a TextView and the included toolbar. Instances
 * come only from the static overloads. inflate creates the view tree from this layout id, and bind
 * wraps a view already inflated from it. Both paths go through ViewDataBinding, with
 * DataBindingUtil's default component when the caller gives none.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.renvivo.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Data-binding base for the activity_babyonline_watch_statistics layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityBabyonlineWatchStatisticsBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  /**
   * The indicator and the viewpager are independent fields; nothing here connects them, so any
   * syncing between the two is left to the caller.
   */
  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvChooseClass;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Each argument is stored as given, in the field of the same name, and none is checked for null.
   */
  protected ActivityBabyonlineWatchStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch,
      MagicIndicator indicator,
      ImageView ivClear,
      IncludeToolbarBinding titleBar,
      TextView tvChooseClass,
      ViewPager2 viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.indicator = indicator;
    this.ivClear = ivClear;
    this.titleBar = titleBar;
    this.tvChooseClass = tvChooseClass;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivityBabyonlineWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless the app has installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityBabyonlineWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_babyonline_watch_statistics and returns the binding that the
    // library creates for it, typed as this class.
    return ViewDataBinding.<ActivityBabyonlineWatchStatisticsBinding>inflateInternal(inflater, R.layout.activity_babyonline_watch_statistics, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBabyonlineWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityBabyonlineWatchStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is null and attachToRoot is false, so the view is returned without a parent.
    return ViewDataBinding.<ActivityBabyonlineWatchStatisticsBinding>inflateInternal(inflater, R.layout.activity_babyonline_watch_statistics, null, false, component);
  }

  public static ActivityBabyonlineWatchStatisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityBabyonlineWatchStatisticsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from this layout; a view from another layout would carry a
    // different binding type.
    return (ActivityBabyonlineWatchStatisticsBinding)bind(component, view, R.layout.activity_babyonline_watch_statistics);
  }
}
