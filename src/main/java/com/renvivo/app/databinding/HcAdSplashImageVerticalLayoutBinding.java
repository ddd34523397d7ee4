/*
 * Declares the typed view handles for the vertical splash-image ad layout: a hot-area sub-layout
 * binding, the picture and the skip button, with no mask view, unlike the horizontal variant. The
 * inflate overloads hand the layout resource to ViewDataBinding.inflateInternal, and bind wraps a
 * view that already exists; both routes let the concrete subclass fill the fields. Overloads
 * without a component use DataBindingUtil's default component.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.hjq.shape.view.ShapeTextView;

@SuppressWarnings("unchecked")
public abstract class HcAdSplashImageVerticalLayoutBinding extends ViewDataBinding {
  @NonNull
  public final HcAdHotViewBinding hotView;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ShapeTextView tvSkip;

  /**
   * The concrete subclass supplies these views in this exact parameter order after mapping the
   * layout.
   */
  protected HcAdSplashImageVerticalLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HcAdHotViewBinding hotView, ImageView ivPic, ShapeTextView tvSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hotView = hotView;
    this.ivPic = ivPic;
    this.tvSkip = tvSkip;
  }

  @NonNull
  public static HcAdSplashImageVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HcAdSplashImageVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HcAdSplashImageVerticalLayoutBinding>inflateInternal(inflater, R.layout.hc_ad_splash_image_vertical_layout, root, attachToRoot, component);
  }

  @NonNull
  public static HcAdSplashImageVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root still has to be added to a container by the
    // caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HcAdSplashImageVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HcAdSplashImageVerticalLayoutBinding>inflateInternal(inflater, R.layout.hc_ad_splash_image_vertical_layout, null, false, component);
  }

  public static HcAdSplashImageVerticalLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HcAdSplashImageVerticalLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from hc_ad_splash_image_vertical_layout.
    return (HcAdSplashImageVerticalLayoutBinding)bind(component, view, R.layout.hc_ad_splash_image_vertical_layout);
  }
}
