/*
 * Gives typed access to the views of the activity_class_broadcast layout: a MagicIndicator, a
 * LinearLayout container, an included toolbar binding and a ViewPager2. Each static inflate or
 * bind method ends in a ViewDataBinding call that carries this layout's id, and that call builds
 * the concrete subclass, which passes the views to the protected constructor. The overloads that
 * take no component pass DataBindingUtil's default component instead.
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
import androidx.viewpager2.widget.ViewPager2;

import com.renvivo.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityClassBroadcastBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the views that the subclass has already looked up. _localFieldCount tells the base
   * class how many observable fields it must track.
   */
  protected ActivityClassBroadcastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator indicator, LinearLayout llContainer, IncludeToolbarBinding titleBar,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.llContainer = llContainer;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  /**
   * Inflates the layout against parent. The root is added to parent only when attachToParent is
   * true, but a non-null parent still lets the root's layout params be resolved.
   */
  @NonNull
  public static ActivityClassBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload above, with an explicit binding component. It passes this layout's id to
   * inflateInternal so that the matching binding class is created.
   */
  @NonNull
  @Deprecated
  public static ActivityClassBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityClassBroadcastBinding>inflateInternal(inflater, R.layout.activity_class_broadcast, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent and does not attach, so the root's layout params are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityClassBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClassBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityClassBroadcastBinding>inflateInternal(inflater, R.layout.activity_class_broadcast, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one.
   */
  public static ActivityClassBroadcastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityClassBroadcastBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this layout's
    // type.
    return (ActivityClassBroadcastBinding)bind(component, view, R.layout.activity_class_broadcast);
  }
}
