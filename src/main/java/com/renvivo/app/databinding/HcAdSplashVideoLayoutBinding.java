/*
 * Declares the typed view handles for the splash-video ad layout: a hot-area sub-layout binding,
 * the mask and picture images, play and sound controls, a TextureView as the video surface, and a
 * skip button. The inflate overloads pass the layout resource to ViewDataBinding.inflateInternal,
 * and bind wraps an inflated view, so the concrete subclass for this layout fills the seven
 * fields. The overloads that take no component forward to the deprecated ones with
 * DataBindingUtil's default component.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;

@SuppressWarnings("unchecked")
public abstract class HcAdSplashVideoLayoutBinding extends ViewDataBinding {
  /**
   * Binding of an included sub-layout, not a single view.
   */
  @NonNull
  public final HcAdHotViewBinding hotView;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ShapeImageView ivSound;

  /**
   * TextureView rather than a plain view, so the video frames are drawn into this field.
   */
  @NonNull
  public final TextureView textureView;

  @NonNull
  public final ShapeTextView tvSkip;

  /**
   * Seven view parameters in this fixed order; the concrete subclass passes its mapped slots to
   * match.
   */
  protected HcAdSplashVideoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HcAdHotViewBinding hotView, ImageView ivMask, ImageView ivPic, ImageView ivPlay,
      ShapeImageView ivSound, TextureView textureView, ShapeTextView tvSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hotView = hotView;
    this.ivMask = ivMask;
    this.ivPic = ivPic;
    this.ivPlay = ivPlay;
    this.ivSound = ivSound;
    this.textureView = textureView;
    this.tvSkip = tvSkip;
  }

  @NonNull
  public static HcAdSplashVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HcAdSplashVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HcAdSplashVideoLayoutBinding>inflateInternal(inflater, R.layout.hc_ad_splash_video_layout, root, attachToRoot, component);
  }

  @NonNull
  public static HcAdSplashVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HcAdSplashVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HcAdSplashVideoLayoutBinding>inflateInternal(inflater, R.layout.hc_ad_splash_video_layout, null, false, component);
  }

  public static HcAdSplashVideoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HcAdSplashVideoLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast requires a view inflated from hc_ad_splash_video_layout.
    return (HcAdSplashVideoLayoutBinding)bind(component, view, R.layout.hc_ad_splash_video_layout);
  }
}
