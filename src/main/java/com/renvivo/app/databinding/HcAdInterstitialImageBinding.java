/*
 * Declares the typed fields for the hc_ad_interstitial_image layout and the static ways to create
 * a binding for it. Each inflate and bind overload without a component argument passes
 * DataBindingUtil's default component to the overload that takes one. That overload hands the
 * layout id to ViewDataBinding's shared inflate or bind helpers. Those helpers return the concrete
 * subclass; this class only stores the references given to its constructor. hotView and llLogo
 * hold bindings of included layouts rather than plain views.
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
import com.renvivo.app.app.weight.customview.RoundedCornerImageView;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;

public abstract class HcAdInterstitialImageBinding extends ViewDataBinding {
  @NonNull
  public final ShapeConstraintLayout clContainer;

  @NonNull
  public final HcAdHotViewBinding hotView;

  @NonNull
  public final ShapeImageView ivClose;

  @NonNull
  public final RoundedCornerImageView ivPic;

  @NonNull
  public final HcAdLogoBgViewBinding llLogo;

  @NonNull
  public final ShapeTextView tvFeedback;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and it is passed to
   * ViewDataBinding unchanged.
   */
  protected HcAdInterstitialImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeConstraintLayout clContainer, HcAdHotViewBinding hotView, ShapeImageView ivClose,
      RoundedCornerImageView ivPic, HcAdLogoBgViewBinding llLogo, ShapeTextView tvFeedback) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.hotView = hotView;
    this.ivClose = ivClose;
    this.ivPic = ivPic;
    this.llLogo = llLogo;
    this.tvFeedback = tvFeedback;
  }

  @NonNull
  public static HcAdInterstitialImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routing through the component overload keeps every inflate path on one helper call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HcAdInterstitialImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the shared helper which layout to inflate and which binding type to
    // return for it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.hc_ad_interstitial_image, root, attachToRoot, component);
  }

  @NonNull
  public static HcAdInterstitialImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HcAdInterstitialImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the new tree comes back unattached, so the caller adds
    // getRoot() itself.
    return ViewDataBinding.<HcAdInterstitialImageBinding>inflateInternal(inflater, R.layout.hc_ad_interstitial_image, null, false, component);
  }

  public static HcAdInterstitialImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HcAdInterstitialImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the helper to return a subclass of this type for this layout id.
    return (HcAdInterstitialImageBinding)bind(component, view, R.layout.hc_ad_interstitial_image);
  }
}
