/*
 * Gives typed access to the views of the activity_cloud_collection layout: two image views, a
 * ShapeRecyclerView inside a SmartRefreshLayout, two ShapeTextViews and a TitleBar widget. Here
 * the title bar is a plain view field, not an included layout binding. Every inflate and bind
 * overload passes the activity_cloud_collection layout id to a ViewDataBinding helper. That helper
 * creates the concrete subclass, which looks up the views and passes them to the protected
 * constructor. Calls without a component use DataBindingUtil's default component.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.renvivo.app.app.weight.shape.ShapeRecyclerView;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Subclasses fill the final fields once, and callers then read them without any further view
 * lookup.
 */
public abstract class ActivityCloudCollectionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDescription;

  @NonNull
  public final ImageView ivTransportList;

  @NonNull
  public final ShapeRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ShapeTextView stvExpire;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ShapeTextView tvCount;

  /**
   * Stores the looked-up views. _localFieldCount tells the base class how many observable fields
   * it tracks.
   */
  protected ActivityCloudCollectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivDescription, ImageView ivTransportList,
      ShapeRecyclerView recyclerView, SmartRefreshLayout refreshLayout, ShapeTextView stvExpire,
      TitleBar titleBar, ShapeTextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDescription = ivDescription;
    this.ivTransportList = ivTransportList;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stvExpire = stvExpire;
    this.titleBar = titleBar;
    this.tvCount = tvCount;
  }

  /**
   * Inflates the layout against parent and attaches the root only when attachToParent is true. A
   * non-null parent still lets the root's layout params be resolved.
   */
  @NonNull
  public static ActivityCloudCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component. The layout id passed to inflateInternal picks which
   * binding class is built.
   */
  @NonNull
  @Deprecated
  public static ActivityCloudCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityCloudCollectionBinding>inflateInternal(inflater, R.layout.activity_cloud_collection, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static ActivityCloudCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so attaching is always false here.
   */
  @NonNull
  @Deprecated
  public static ActivityCloudCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCloudCollectionBinding>inflateInternal(inflater, R.layout.activity_cloud_collection, null, false, component);
  }

  /**
   * Creates the binding over an already inflated view instead of inflating a new one.
   */
  public static ActivityCloudCollectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCloudCollectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind is typed as ViewDataBinding, so the result is cast to this layout's type.
    return (ActivityCloudCollectionBinding)bind(component, view, R.layout.activity_cloud_collection);
  }
}
