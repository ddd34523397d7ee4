/*
 * Gives typed, final references to the activity_transfer_list layout: a MagicIndicator, a
 * LinearLayout container, the included toolbar binding and a ViewPager2. Static factories create
 * the binding by inflating the layout or by binding a view that is already inflated. Overloads
 * without a component forward DataBindingUtil.getDefaultComponent() to deprecated twins, which
 * pass R.layout.activity_transfer_list to ViewDataBinding. The concrete subclass supplies the
 * views through the constructor, in alphabetical order.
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

public abstract class ActivityTransferListBinding extends ViewDataBinding {
  public final MagicIndicator indicator;

  /**
   * ActivityTransferListBindingImpl fills this with bindings[0], which is the layout's root view.
   */
  public final LinearLayout llContainer;

  /**
   * This is null when no view with the toolbar id is found under the root.
   */
  public final IncludeToolbarBinding titleBar;

  public final ViewPager2 viewPager;

  /**
   * The argument order is indicator, llContainer, titleBar, viewPager, and the subclass must keep
   * to it when it passes its slots.
   */
  protected ActivityTransferListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator indicator, LinearLayout llContainer, IncludeToolbarBinding titleBar,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.llContainer = llContainer;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityTransferListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the view to root; false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTransferListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTransferListBinding>inflateInternal(inflater, R.layout.activity_transfer_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTransferListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTransferListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ActivityTransferListBinding>inflateInternal(inflater, R.layout.activity_transfer_list, null, false, component);
  }

  public static ActivityTransferListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTransferListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the concrete binding, and the cast narrows the base type that bind
    // returns.
    return (ActivityTransferListBinding)bind(component, view, R.layout.activity_transfer_list);
  }
}
