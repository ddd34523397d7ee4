/*
 * Declares the typed fields of a data binding for fragment_cloud_file_download: a RecyclerView, a
 * LinearLayout and a TextView. The class is abstract, so the inflate and bind methods all reach
 * ViewDataBinding with this layout id and a component. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(), and the parentless inflate passes a null root with no
 * attach.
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

public abstract class FragmentCloudFileDownloadBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Set from its own constructor argument, not from _root; getRoot() comes from ViewDataBinding.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvClear;

  /**
   * Subclasses pass the located views here; _root and _localFieldCount go straight to the base
   * constructor.
   */
  protected FragmentCloudFileDownloadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, LinearLayout rootView, TextView tvClear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.tvClear = tvClear;
  }

  @NonNull
  public static FragmentCloudFileDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and forwards to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCloudFileDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is handed through, so the root must be non-null when it is true.
    return ViewDataBinding.<FragmentCloudFileDownloadBinding>inflateInternal(inflater, R.layout.fragment_cloud_file_download, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCloudFileDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCloudFileDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach: the view comes back standalone.
    return ViewDataBinding.<FragmentCloudFileDownloadBinding>inflateInternal(inflater, R.layout.fragment_cloud_file_download, null, false, component);
  }

  @NonNull
  public static FragmentCloudFileDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCloudFileDownloadBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binding an existing view uses the same layout id that inflation uses, so the cast matches
    // that layout's binding.
    return (FragmentCloudFileDownloadBinding)bind(component, view, R.layout.fragment_cloud_file_download);
  }
}
