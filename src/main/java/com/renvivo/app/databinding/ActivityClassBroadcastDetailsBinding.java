/*
 * Gives typed access to the activity_class_broadcast_details layout: a ShapeLinearLayout content
 * area, an included toolbar binding and four SuperTextView rows. Every inflate and bind overload
 * passes the activity_class_broadcast_details layout id to a ViewDataBinding helper. That helper
 * builds the concrete subclass, which looks up the views and hands them to the protected
 * constructor. Overloads without a component argument forward DataBindingUtil's default component.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.SuperTextView;
import com.allen.library.shape.ShapeLinearLayout;
import com.renvivo.app.R;

public abstract class ActivityClassBroadcastDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ShapeLinearLayout sllContent;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final SuperTextView tvClass;

  @NonNull
  public final SuperTextView tvName;

  @NonNull
  public final SuperTextView tvNumb;

  @NonNull
  public final SuperTextView tvRules;

  /**
   * Keeps the views found by the subclass in final fields so callers read them directly. The
   * subclass passes 0 for _localFieldCount because it observes no fields.
   */
  protected ActivityClassBroadcastDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeLinearLayout sllContent, IncludeToolbarBinding titleBar,
      SuperTextView tvClass, SuperTextView tvName, SuperTextView tvNumb, SuperTextView tvRules) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sllContent = sllContent;
    this.titleBar = titleBar;
    this.tvClass = tvClass;
    this.tvName = tvName;
    this.tvNumb = tvNumb;
    this.tvRules = tvRules;
  }

  /**
   * Inflates the layout against parent, adding the root to it only when attachToParent is true. A
   * non-null parent still lets the root's layout params be resolved.
   */
  @NonNull
  public static ActivityClassBroadcastDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant with an explicit binding component. The layout id tells inflateInternal which binding
   * class to create.
   */
  @NonNull
  @Deprecated
  public static ActivityClassBroadcastDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityClassBroadcastDetailsBinding>inflateInternal(inflater, R.layout.activity_class_broadcast_details, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout params are not resolved against
   * a container.
   */
  @NonNull
  public static ActivityClassBroadcastDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so false is passed for attaching.
   */
  @NonNull
  @Deprecated
  public static ActivityClassBroadcastDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityClassBroadcastDetailsBinding>inflateInternal(inflater, R.layout.activity_class_broadcast_details, null, false, component);
  }

  /**
   * Builds the binding over a view that is already inflated instead of creating a new hierarchy.
   */
  public static ActivityClassBroadcastDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityClassBroadcastDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns ViewDataBinding, so the result is cast to this layout's type.
    return (ActivityClassBroadcastDetailsBinding)bind(component, view, R.layout.activity_class_broadcast_details);
  }
}
