/*
 * Declares the data-binding base for the floating feed ad layout hc_ad_feed_float, holding close,
 * mask, picture, play, texture and text views and a nested logo binding. Each inflate and bind
 * overload resolves to a ViewDataBinding call with this layout id; the shorter, non-deprecated
 * forms supply DataBindingUtil's default component. HcAdFeedFloatBindingImpl finds the views and
 * fills the fields through the protected constructor.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

/**
 * 插屏广告
 */
@SuppressWarnings("unchecked")
public abstract class HcAdFeedFloatBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Wraps the included logo layout; the subclass creates it only if a view with id llLogo exists.
   */
  @NonNull
  public final HcAdLogoViewBinding llLogo;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView tvDsp;

  /**
   * The subclass passes 0 for _localFieldCount, so no observable fields are tracked.
   */
  protected HcAdFeedFloatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, ImageView ivMask, ImageView ivPic, ImageView ivPlay,
      HcAdLogoViewBinding llLogo, TextureView textureView, TextView tvDsp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivMask = ivMask;
    this.ivPic = ivPic;
    this.ivPlay = ivPlay;
    this.llLogo = llLogo;
    this.textureView = textureView;
    this.tvDsp = tvDsp;
  }

  @NonNull
  public static HcAdFeedFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HcAdFeedFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates hc_ad_feed_float and returns its binding, adding the view to root
    // only when attachToRoot is true.
    return ViewDataBinding.<HcAdFeedFloatBinding>inflateInternal(inflater, R.layout.hc_ad_feed_float, root, attachToRoot, component);
  }

  @NonNull
  public static HcAdFeedFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HcAdFeedFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent layout params.
    return ViewDataBinding.<HcAdFeedFloatBinding>inflateInternal(inflater, R.layout.hc_ad_feed_float, null, false, component);
  }

  @NonNull
  public static HcAdFeedFloatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HcAdFeedFloatBinding bind(@NonNull View view, @Nullable Object component) {
    // The given view has to be the root of hc_ad_feed_float for the cast of the created binding to
    // hold.
    return (HcAdFeedFloatBinding)bind(component, view, R.layout.hc_ad_feed_float);
  }
}
