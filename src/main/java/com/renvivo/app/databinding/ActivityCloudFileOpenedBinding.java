/*
 * Gives typed access to the views of the activity_cloud_file_opened layout. These are an open
 * button, a file icon, a ConstraintLayout container, a progress bar with its progress text, the
 * file name and size texts, and an included toolbar binding. Each inflate and bind overload passes
 * the activity_cloud_file_opened layout id to a ViewDataBinding helper. That helper creates the
 * concrete subclass, which looks up the views and hands them to the protected constructor.
 * Overloads that take no component use DataBindingUtil's default component.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

/**
 * Subclasses set the final fields once, so callers read them directly without looking views up.
 */
public abstract class ActivityCloudFileOpenedBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btOpen;

  @NonNull
  public final ImageView ivFileIcon;

  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvProgress;

  /**
   * Stores the views looked up by the subclass. _localFieldCount is the number of observable
   * fields the base class should track.
   */
  protected ActivityCloudFileOpenedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btOpen, ImageView ivFileIcon,
      ConstraintLayout llContainer, ProgressBar progressBar, IncludeToolbarBinding titleBar,
      TextView tvFileName, TextView tvFileSize, TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btOpen = btOpen;
    this.ivFileIcon = ivFileIcon;
    this.llContainer = llContainer;
    this.progressBar = progressBar;
    this.titleBar = titleBar;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvProgress = tvProgress;
  }

  /**
   * Inflates the layout against parent and attaches the root only when attachToParent is true. A
   * non-null parent still lets the root's layout params be resolved.
   */
  @NonNull
  public static ActivityCloudFileOpenedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as above with an explicit binding component. The layout id passed to inflateInternal
   * selects the binding class.
   */
  @NonNull
  @Deprecated
  public static ActivityCloudFileOpenedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityCloudFileOpenedBinding>inflateInternal(inflater, R.layout.activity_cloud_file_opened, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityCloudFileOpenedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Always passes a null parent and false for attaching.
   */
  @NonNull
  @Deprecated
  public static ActivityCloudFileOpenedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCloudFileOpenedBinding>inflateInternal(inflater, R.layout.activity_cloud_file_opened, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of inflating a new one.
   */
  public static ActivityCloudFileOpenedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCloudFileOpenedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this layout's
    // type.
    return (ActivityCloudFileOpenedBinding)bind(component, view, R.layout.activity_cloud_file_opened);
  }
}
