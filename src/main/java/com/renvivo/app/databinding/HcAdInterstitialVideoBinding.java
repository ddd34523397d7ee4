/*
 * Declares the typed fields for the hc_ad_interstitial_video layout and the static methods that
 * produce a binding for it. Besides the close, picture, feedback and container views, it exposes a
 * TextureView with separate play and sound image views. Every inflate or bind overload without a
 * component fills in DataBindingUtil's default component and forwards to its component-taking
 * twin. That twin delegates to ViewDataBinding's helpers with this layout's id, and those helpers
 * return the concrete subclass. hotView and llLogo are bindings of included layouts, so their
 * child views are reached through those objects.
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
import com.renvivo.app.app.weight.customview.RoundedCornerImageView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;

public abstract class HcAdInterstitialVideoBinding extends ViewDataBinding {
  @NonNull
  public final ShapeConstraintLayout clContainer;

  /**
   * A nested binding, so its own fields give access to the arrow, shake and tip views of the
   * included layout.
   */
  @NonNull
  public final HcAdHotViewBinding hotView;

  @NonNull
  public final ShapeImageView ivClose;

  @NonNull
  public final RoundedCornerImageView ivPic;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ShapeImageView ivSound;

  @NonNull
  public final HcAdLogoBgViewBinding llLogo;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final ShapeTextView tvFeedback;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged and sets how many observable fields the
   * subclass may track.
   */
  protected HcAdInterstitialVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeConstraintLayout clContainer, HcAdHotViewBinding hotView,
      ShapeImageView ivClose, RoundedCornerImageView ivPic, ImageView ivPlay,
      ShapeImageView ivSound, HcAdLogoBgViewBinding llLogo, TextureView textureView,
      ShapeTextView tvFeedback) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.hotView = hotView;
    this.ivClose = ivClose;
    this.ivPic = ivPic;
    this.ivPlay = ivPlay;
    this.ivSound = ivSound;
    this.llLogo = llLogo;
    this.textureView = textureView;
    this.tvFeedback = tvFeedback;
  }

  @NonNull
  public static HcAdInterstitialVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so all three-argument inflate calls share the four-argument
    // path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HcAdInterstitialVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the helper adds the new tree to root, so root must be non-null in
    // that case.
    return ViewDataBinding.inflateInternal(inflater, R.layout.hc_ad_interstitial_video, root, attachToRoot, component);
  }

  @NonNull
  public static HcAdInterstitialVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HcAdInterstitialVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The explicit type argument fixes the helper's generic return type to this binding.
    return ViewDataBinding.<HcAdInterstitialVideoBinding>inflateInternal(inflater, R.layout.hc_ad_interstitial_video, null, false, component);
  }

  public static HcAdInterstitialVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HcAdInterstitialVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding to create, and the cast expects a subclass of this type.
    return (HcAdInterstitialVideoBinding)bind(component, view, R.layout.hc_ad_interstitial_video);
  }
}
