/*
 * Gives typed access to the cloud space description screen, with static factories that inflate
 * activity_cloud_space_description or bind to an existing tree of it. Five fields are views.
 * titleBar instead holds the IncludeToolbarBinding of an included layout, so the toolbar's own
 * views are reached through titleBar's fields. Overloads without a component supply
 * DataBindingUtil's default component and forward to the overloads that call ViewDataBinding.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;

public abstract class ActivityCloudSpaceDescriptionBinding extends ViewDataBinding {
  /**
   * This field is a nested binding and not a View. Callers use titleBar.getRoot() to reach its
   * root view.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ShapeTextView tvMySpace;

  @NonNull
  public final TextView tvMySpaceLabel;

  @NonNull
  public final ShapeTextView tvSchoolSpace;

  @NonNull
  public final TextView tvSchoolSpaceLabel;

  /**
   * The arguments follow the alphabetical order of field names. tvMySpace and tvSchoolSpace, both
   * ShapeTextView, and the three TextView fields can be swapped without any compile error.
   */
  protected ActivityCloudSpaceDescriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IncludeToolbarBinding titleBar, TextView tvContent,
      ShapeTextView tvMySpace, TextView tvMySpaceLabel, ShapeTextView tvSchoolSpace,
      TextView tvSchoolSpaceLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.tvContent = tvContent;
    this.tvMySpace = tvMySpace;
    this.tvMySpaceLabel = tvMySpaceLabel;
    this.tvSchoolSpace = tvSchoolSpace;
    this.tvSchoolSpaceLabel = tvSchoolSpaceLabel;
  }

  @NonNull
  public static ActivityCloudSpaceDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudSpaceDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With root null, the layout_ attributes of the root element are dropped. attachToRoot true
    // adds the tree to root, and this binding is still returned.
    return ViewDataBinding.<ActivityCloudSpaceDescriptionBinding>inflateInternal(inflater, R.layout.activity_cloud_space_description, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCloudSpaceDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudSpaceDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the returned root view.
    return ViewDataBinding.<ActivityCloudSpaceDescriptionBinding>inflateInternal(inflater, R.layout.activity_cloud_space_description, null, false, component);
  }

  public static ActivityCloudSpaceDescriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCloudSpaceDescriptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for this layout id and narrows it to this type. The view passed in is
    // expected to be the root of this layout.
    return (ActivityCloudSpaceDescriptionBinding)bind(component, view, R.layout.activity_cloud_space_description);
  }
}
