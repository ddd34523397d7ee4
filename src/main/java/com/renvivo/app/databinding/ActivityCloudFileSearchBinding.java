/*
 * Holds typed references to the eight views of the cloud file search screen, and offers static
 * factories that build it either by inflating the layout resource activity_cloud_file_search or by
 * attaching to a view tree that already holds that layout. Each inflate or bind overload without a
 * component argument fetches DataBindingUtil's default component and forwards to the overload that
 * takes one. That overload passes the layout id to ViewDataBinding's helpers. This abstract type
 * fixes only the field set; a concrete subclass fills every final field once through the
 * constructor.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.shape.ShapeEditTextView;
import com.hjq.bar.TitleBar;

public abstract class ActivityCloudFileSearchBinding extends ViewDataBinding {
  @NonNull
  public final ShapeEditTextView etSearch;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivDelHistory;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final RecyclerView recyclerSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Called by a subclass after it has located each view. The view arguments follow the
   * alphabetical order of the field names, so a caller must keep that order; swapping ivDel and
   * ivDelHistory, which are both ImageView, would still compile but store each view in the other's
   * field.
   */
  protected ActivityCloudFileSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeEditTextView etSearch, ImageView ivDel, ImageView ivDelHistory, LinearLayout layoutSearch,
      RecyclerView recyclerSearch, RecyclerView recyclerView, TitleBar titleBar, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivDel = ivDel;
    this.ivDelHistory = ivDelHistory;
    this.layoutSearch = layoutSearch;
    this.recyclerSearch = recyclerSearch;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public static ActivityCloudFileSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated tree is added to root and this binding is still what
   * comes back. With root null, LayoutInflater has no parent to build layout parameters from, so
   * the root element's layout_ attributes are dropped.
   */
  @NonNull
  @Deprecated
  public static ActivityCloudFileSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCloudFileSearchBinding>inflateInternal(inflater, R.layout.activity_cloud_file_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCloudFileSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must attach the returned root
   * view itself.
   */
  @NonNull
  @Deprecated
  public static ActivityCloudFileSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCloudFileSearchBinding>inflateInternal(inflater, R.layout.activity_cloud_file_search, null, false, component);
  }

  public static ActivityCloudFileSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding for this layout id through ViewDataBinding.bind and narrows it to this
   * type. The view passed in is expected to be the root of an activity_cloud_file_search tree.
   */
  @Deprecated
  public static ActivityCloudFileSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCloudFileSearchBinding)bind(component, view, R.layout.activity_cloud_file_search);
  }
}
