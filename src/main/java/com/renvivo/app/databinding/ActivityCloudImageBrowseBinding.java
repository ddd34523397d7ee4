/*
 * Exposes the two views of the cloud image browse screen, a PhotoView and a TitleBar, together
 * with static factories that inflate the layout activity_cloud_image_browse or bind to an existing
 * tree of it. The short overloads fetch DataBindingUtil's default component and delegate to the
 * deprecated overloads. Those overloads hand the layout id to ViewDataBinding's inflateInternal or
 * bind.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.photoview.PhotoView;
import com.hjq.bar.TitleBar;

public abstract class ActivityCloudImageBrowseBinding extends ViewDataBinding {
  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * A subclass supplies both views once it has located them. _localFieldCount is the number of
   * observed fields the base class must track.
   */
  protected ActivityCloudImageBrowseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PhotoView photoView, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoView = photoView;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityCloudImageBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudImageBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root, yet the return value is still this binding
    // and not root. With a null root, the layout_ attributes of the root element are dropped.
    return ViewDataBinding.<ActivityCloudImageBrowseBinding>inflateInternal(inflater, R.layout.activity_cloud_image_browse, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCloudImageBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCloudImageBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller has to attach the returned root view itself.
    return ViewDataBinding.<ActivityCloudImageBrowseBinding>inflateInternal(inflater, R.layout.activity_cloud_image_browse, null, false, component);
  }

  public static ActivityCloudImageBrowseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCloudImageBrowseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding registered for this layout id and narrows the returned ViewDataBinding
    // to this type. The view passed in is expected to be the root of this layout.
    return (ActivityCloudImageBrowseBinding)bind(component, view, R.layout.activity_cloud_image_browse);
  }
}
