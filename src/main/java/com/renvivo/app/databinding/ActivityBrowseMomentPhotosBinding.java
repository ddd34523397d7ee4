/*
 * Declares the typed view holder for the moment-photo browsing layout, exposing its title bar and
 * image pager as fields filled through the protected constructor. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_browse_moment_photos, and bind casts what
 * the base class returns for a view that is already inflated. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent().
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.viewpager.BigImageViewPage;
import com.hjq.bar.TitleBar;

public abstract class ActivityBrowseMomentPhotosBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;
  public final BigImageViewPage vp;

  protected ActivityBrowseMomentPhotosBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TitleBar titleBar,BigImageViewPage vp) {
    // _localFieldCount tells the base class how many observables the concrete binding may
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.vp = vp;
  }

  @NonNull
  public static ActivityBrowseMomentPhotosBinding inflate(
      LayoutInflater inflater,
      ViewGroup root,
      boolean attachToRoot) {
    return ActivityBrowseMomentPhotosBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBrowseMomentPhotosBinding inflate(
      LayoutInflater inflater,
      ViewGroup root,
      boolean attachToRoot,
      Object component) {

    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_browse_moment_photos, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBrowseMomentPhotosBinding inflate(
      LayoutInflater inflater) {
    return ActivityBrowseMomentPhotosBinding.inflate(inflater,DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBrowseMomentPhotosBinding inflate(
      LayoutInflater inflater,
      Object component) {
    // With a null parent and attachToRoot false, the inflated view takes no layout parameters from
    // a parent and is not added to any container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_browse_moment_photos, null, false, component);
  }

  public static ActivityBrowseMomentPhotosBinding bind(
      View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBrowseMomentPhotosBinding bind(View view, Object component) {
    // The layout id tells the base method which binding to create for the view, and the cast
    // relies on the view having been inflated from this layout.
    return (ActivityBrowseMomentPhotosBinding)
        bind(component, view, R.layout.activity_browse_moment_photos);
  }
}
