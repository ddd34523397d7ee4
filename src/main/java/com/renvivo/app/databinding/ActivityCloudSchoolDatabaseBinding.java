/*
 * Gives typed access to the eight views of the cloud school database screen, and offers static
 * factories that inflate activity_cloud_school_database or bind to an existing tree of it. The
 * overloads without a component use DataBindingUtil's default component and forward to the
 * deprecated overloads, which pass the layout id to ViewDataBinding. This type lists the same view
 * ids as the my space binding minus the three empty-related views and emptyLayout, and its
 * llContainer is a LinearLayout rather than a RelativeLayout.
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

public abstract class ActivityCloudSchoolDatabaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAdd;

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
   * The eight views arrive in the alphabetical order of their field names. ivAdd, ivDescription
   * and ivTransportList share the type ImageView, so their positions can be confused without any
   * compile error.
   */
  protected ActivityCloudSchoolDatabaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivAdd, ImageView ivDescription, ImageView ivTransportList,
      LinearLayout llContainer, ShapeRecyclerView recyclerView, ShapeTextView stvExpire,
      TitleBar titleBar, ShapeTextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.ivDescription = ivDescription;
    this.ivTransportList = ivTransportList;
    this.llContainer = llContainer;
    this.recyclerView = recyclerView;
    this.stvExpire = stvExpire;
    this.titleBar = titleBar;
    this.tvCount = tvCount;
  }

  @NonNull
  public static ActivityCloudSchoolDatabaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudSchoolDatabaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root drops the root element's layout_ attributes. attachToRoot true adds the tree to
    // root, and the return value is still this binding.
    return ViewDataBinding.<ActivityCloudSchoolDatabaseBinding>inflateInternal(inflater, R.layout.activity_cloud_school_database, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCloudSchoolDatabaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudSchoolDatabaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the caller must attach the returned root view.
    return ViewDataBinding.<ActivityCloudSchoolDatabaseBinding>inflateInternal(inflater, R.layout.activity_cloud_school_database, null, false, component);
  }

  public static ActivityCloudSchoolDatabaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCloudSchoolDatabaseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id and narrows it to this type. The view passed in
    // should be the root of this layout.
    return (ActivityCloudSchoolDatabaseBinding)bind(component, view, R.layout.activity_cloud_school_database);
  }
}
