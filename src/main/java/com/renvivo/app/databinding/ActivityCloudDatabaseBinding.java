/*
 * Gives typed access to the views of the activity_cloud_database layout: two image views, a
 * LinearLayout container, a ShapeRecyclerView, two ShapeTextViews and a TitleBar widget. Unlike
 * the collection screen, this one has no refresh layout around the list. Each inflate and bind
 * overload hands the activity_cloud_database layout id to a ViewDataBinding helper. That helper
 * builds the concrete subclass, which finds the views and passes them to the protected
 * constructor. Overloads without a component fall back to DataBindingUtil's default component.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.renvivo.app.app.weight.shape.ShapeRecyclerView;
import com.hjq.bar.TitleBar;

/**
 * The fields are final, so each binding keeps the same view instances for its whole lifetime.
 */
public abstract class ActivityCloudDatabaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDescription;

  @NonNull
  public final ImageView ivTransportList;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ShapeRecyclerView recyclerView;

  @NonNull
  public final ShapeTextView stvExpire;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ShapeTextView tvCount;

  /**
   * Keeps the views supplied by the subclass. _localFieldCount is the number of observable fields
   * the base class will track.
   */
  protected ActivityCloudDatabaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivDescription, ImageView ivTransportList, LinearLayout llContainer,
      ShapeRecyclerView recyclerView, ShapeTextView stvExpire, TitleBar titleBar,
      ShapeTextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDescription = ivDescription;
    this.ivTransportList = ivTransportList;
    this.llContainer = llContainer;
    this.recyclerView = recyclerView;
    this.stvExpire = stvExpire;
    this.titleBar = titleBar;
    this.tvCount = tvCount;
  }

  /**
   * Inflates the layout against parent, adding the root to it only when attachToParent is true. A
   * non-null parent still lets the root's layout params be resolved.
   */
  @NonNull
  public static ActivityCloudDatabaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant taking a binding component. The layout id given to inflateInternal decides which
   * binding class is created.
   */
  @NonNull
  @Deprecated
  public static ActivityCloudDatabaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityCloudDatabaseBinding>inflateInternal(inflater, R.layout.activity_cloud_database, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given a container's layout
   * params.
   */
  @NonNull
  public static ActivityCloudDatabaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes null for the parent and false for attaching.
   */
  @NonNull
  @Deprecated
  public static ActivityCloudDatabaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCloudDatabaseBinding>inflateInternal(inflater, R.layout.activity_cloud_database, null, false, component);
  }

  /**
   * Binds to a view that has already been inflated instead of building a new hierarchy.
   */
  public static ActivityCloudDatabaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCloudDatabaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, so the result is cast to this layout's type.
    return (ActivityCloudDatabaseBinding)bind(component, view, R.layout.activity_cloud_database);
  }
}
