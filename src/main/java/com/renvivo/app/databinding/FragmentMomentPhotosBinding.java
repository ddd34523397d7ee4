/*
 * Declares the typed fields of a data binding for fragment_moment_photos: a PhotoView and a
 * ProgressBar. Because the class is abstract, each factory overload hands inflation or binding to
 * ViewDataBinding with this layout id. Overloads lacking a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.photoview.PhotoView;

public abstract class FragmentMomentPhotosBinding extends ViewDataBinding {
  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Views come in already located; the first three arguments are for ViewDataBinding.
   */
  protected FragmentMomentPhotosBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PhotoView photoView, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoView = photoView;
    this.progressBar = progressBar;
  }

  @NonNull
  public static FragmentMomentPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMomentPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be non-null.
    return ViewDataBinding.<FragmentMomentPhotosBinding>inflateInternal(inflater, R.layout.fragment_moment_photos, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMomentPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMomentPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and no attach give an unattached view without parent layout params.
    return ViewDataBinding.<FragmentMomentPhotosBinding>inflateInternal(inflater, R.layout.fragment_moment_photos, null, false, component);
  }

  @NonNull
  public static FragmentMomentPhotosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMomentPhotosBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view by this layout id and casts the result to this type.
    return (FragmentMomentPhotosBinding)bind(component, view, R.layout.fragment_moment_photos);
  }
}
