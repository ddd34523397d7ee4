/*
 * Gives typed access to the twelve views of the cloud my space screen, and offers static factories
 * that inflate activity_cloud_my_space or bind to an existing tree of it. Overloads without a
 * component read DataBindingUtil's default component and forward it. Overloads that take a
 * component pass the layout id to ViewDataBinding's helpers. Every field is final and is set only
 * by the protected constructor, which a concrete subclass calls after locating each view.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.renvivo.app.app.weight.shape.ShapeRecyclerView;
import com.hjq.bar.TitleBar;

public abstract class ActivityCloudMySpaceBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDescription;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivTransportList;

  /**
   * This field is typed as RelativeLayout, while ActivityCloudSchoolDatabaseBinding types its
   * llContainer as LinearLayout. Code that sets layout params on it therefore cannot be shared
   * between the two screens.
   */
  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final ShapeRecyclerView recyclerView;

  /**
   * stvExpire and tvCount are both ShapeTextView, so a swap in constructor order would compile and
   * silently exchange them.
   */
  @NonNull
  public final ShapeTextView stvExpire;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ShapeTextView tvCount;

  @NonNull
  public final TextView tvEmpty1;

  @NonNull
  public final TextView tvEmpty2;

  /**
   * Takes the twelve views in the alphabetical order of their field names, which is not the order
   * of their slots in the subclass's bindings array. For example, emptyLayout comes first but sits
   * in slot 8.
   */
  protected ActivityCloudMySpaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout emptyLayout, ImageView ivAdd, ImageView ivDescription, ImageView ivEmpty,
      ImageView ivTransportList, RelativeLayout llContainer, ShapeRecyclerView recyclerView,
      ShapeTextView stvExpire, TitleBar titleBar, ShapeTextView tvCount, TextView tvEmpty1,
      TextView tvEmpty2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.ivAdd = ivAdd;
    this.ivDescription = ivDescription;
    this.ivEmpty = ivEmpty;
    this.ivTransportList = ivTransportList;
    this.llContainer = llContainer;
    this.recyclerView = recyclerView;
    this.stvExpire = stvExpire;
    this.titleBar = titleBar;
    this.tvCount = tvCount;
    this.tvEmpty1 = tvEmpty1;
    this.tvEmpty2 = tvEmpty2;
  }

  @NonNull
  public static ActivityCloudMySpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudMySpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With root null, the inflater has no parent for layout params. With attachToRoot true, the
    // tree is added to root and this binding is still the return value.
    return ViewDataBinding.<ActivityCloudMySpaceBinding>inflateInternal(inflater, R.layout.activity_cloud_my_space, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCloudMySpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudMySpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and leaves attaching the returned root view to the caller.
    return ViewDataBinding.<ActivityCloudMySpaceBinding>inflateInternal(inflater, R.layout.activity_cloud_my_space, null, false, component);
  }

  public static ActivityCloudMySpaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCloudMySpaceBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for this layout id and narrows it to this type. The view passed in is
    // expected to be this layout's root.
    return (ActivityCloudMySpaceBinding)bind(component, view, R.layout.activity_cloud_my_space);
  }
}
