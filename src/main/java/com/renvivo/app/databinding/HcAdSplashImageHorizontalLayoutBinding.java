/*
 * Declares the typed view handles for the horizontal splash-image ad layout, along with the static
 * entry points that produce them. Both inflate paths pass the layout resource to
 * ViewDataBinding.inflateInternal, and bind wraps an existing view; either way, the concrete
 * subclass for that layout fills the fields. The overloads without a component argument supply
 * DataBindingUtil's default component and forward to the deprecated overloads that take one.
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
public abstract class HcAdSplashImageHorizontalLayoutBinding extends ViewDataBinding {
  /**
   * Binding of an included sub-layout rather than a plain view, so its own views are reached
   * through it.
   */
  @NonNull
  public final HcAdHotViewBinding hotView;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ShapeTextView tvSkip;

  /**
   * The concrete subclass passes in views that it has already taken from the mapped layout, in
   * this parameter order.
   */
  protected HcAdSplashImageHorizontalLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HcAdHotViewBinding hotView, ImageView ivMask, ImageView ivPic,
      ShapeTextView tvSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hotView = hotView;
    this.ivMask = ivMask;
    this.ivPic = ivPic;
    this.tvSkip = tvSkip;
  }

  @NonNull
  public static HcAdSplashImageHorizontalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HcAdSplashImageHorizontalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HcAdSplashImageHorizontalLayoutBinding>inflateInternal(inflater, R.layout.hc_ad_splash_image_horizontal_layout, root, attachToRoot, component);
  }

  @NonNull
  public static HcAdSplashImageHorizontalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller has to add getRoot() to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HcAdSplashImageHorizontalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HcAdSplashImageHorizontalLayoutBinding>inflateInternal(inflater, R.layout.hc_ad_splash_image_horizontal_layout, null, false, component);
  }

  public static HcAdSplashImageHorizontalLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HcAdSplashImageHorizontalLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view must have been inflated from
    // hc_ad_splash_image_horizontal_layout.
    return (HcAdSplashImageHorizontalLayoutBinding)bind(component, view, R.layout.hc_ad_splash_image_horizontal_layout);
  }
}
