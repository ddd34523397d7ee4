/*
 * Declares the typed fields of a data binding for fragment_cloud_file_upload: a RecyclerView, a
 * LinearLayout and a TextView. Being abstract, the class creates nothing itself. Each inflate and
 * bind overload ends in ViewDataBinding with this layout id. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;

public abstract class FragmentCloudFileUploadBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from the constructor argument; getRoot() is supplied separately by ViewDataBinding from
   * _root.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvClear;

  /**
   * Views arrive already located; the first three arguments belong to ViewDataBinding.
   */
  protected FragmentCloudFileUploadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, LinearLayout rootView, TextView tvClear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.tvClear = tvClear;
  }

  @NonNull
  public static FragmentCloudFileUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the overload that does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCloudFileUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the root must be non-null.
    return ViewDataBinding.<FragmentCloudFileUploadBinding>inflateInternal(inflater, R.layout.fragment_cloud_file_upload, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCloudFileUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCloudFileUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: no parent layout params and no attachment.
    return ViewDataBinding.<FragmentCloudFileUploadBinding>inflateInternal(inflater, R.layout.fragment_cloud_file_upload, null, false, component);
  }

  @NonNull
  public static FragmentCloudFileUploadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCloudFileUploadBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the ViewDataBinding result for this layout id to this type.
    return (FragmentCloudFileUploadBinding)bind(component, view, R.layout.fragment_cloud_file_upload);
  }
}
