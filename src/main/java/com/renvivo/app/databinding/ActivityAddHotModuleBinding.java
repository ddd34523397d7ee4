package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.renvivo.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Data-binding base for the activity_add_hot_module layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityAddHotModuleBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  protected ActivityAddHotModuleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator indicator,
      RecyclerView rv,
      IncludeToolbarBinding titleBar,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.rv = rv;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityAddHotModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityAddHotModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddHotModuleBinding>inflateInternal(inflater, R.layout.activity_add_hot_module, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddHotModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityAddHotModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddHotModuleBinding>inflateInternal(inflater, R.layout.activity_add_hot_module, null, false, component);
  }

  public static ActivityAddHotModuleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityAddHotModuleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddHotModuleBinding)bind(component, view, R.layout.activity_add_hot_module);
  }
}
