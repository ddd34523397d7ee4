/*
 * Declares the typed fields for the hc_ad_reward_video layout and the static methods that create
 * its binding. The layout's root is a plain ConstraintLayout container holding a TextureView,
 * image, mask, shake and sound views, and several text views. It also holds two included layouts,
 * exposed as the nested bindings llBottom and llLogo, and two Group references. Each overload
 * without a component supplies DataBindingUtil's default and forwards to the overload with one.
 * That overload calls ViewDataBinding's shared helpers with this layout's id, which return a
 * concrete subclass that fills these fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.peldevo.scenemodule.weight.RoundedImageView;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;

public abstract class HcAdRewardVideoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * Typed as RoundedImageView from the scene module, not the RoundedCornerImageView used by the
   * interstitial bindings.
   */
  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ShapeImageView ivClose;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivShake;

  @NonNull
  public final ShapeImageView ivSound;

  /**
   * A binding for an included layout, so its views are reached through this object rather than as
   * direct fields.
   */
  @NonNull
  public final HcAdBottomViewBinding llBottom;

  @NonNull
  public final HcAdLogoBgViewBinding llLogo;

  /**
   * A ConstraintLayout Group changes the visibility of all the views it references at once, so
   * toggling it hides or shows that whole set.
   */
  @NonNull
  public final Group playCompleteGroup;

  /**
   * Like playCompleteGroup, this is a Group; if a view is in both groups, whichever group's
   * visibility is applied last decides it.
   */
  @NonNull
  public final Group playStartGroup;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final ShapeTextView tvBtn;

  @NonNull
  public final ShapeTextView tvFeedback;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ShapeTextView tvRemainingTime;

  @NonNull
  public final TextView tvShake;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a bare View, so only View methods are available without a cast.
   */
  @NonNull
  public final View vMask;

  /**
   * Arguments arrive in alphabetical field order after the three ViewDataBinding arguments, and a
   * concrete subclass must pass all twenty.
   */
  protected HcAdRewardVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContainer, RoundedImageView ivAvatar, ShapeImageView ivClose,
      ImageView ivMask, ImageView ivPic, ImageView ivPlay, ImageView ivShake,
      ShapeImageView ivSound, HcAdBottomViewBinding llBottom, HcAdLogoBgViewBinding llLogo,
      Group playCompleteGroup, Group playStartGroup, TextureView textureView, ShapeTextView tvBtn,
      ShapeTextView tvFeedback, TextView tvName, ShapeTextView tvRemainingTime, TextView tvShake,
      TextView tvTitle, View vMask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.ivMask = ivMask;
    this.ivPic = ivPic;
    this.ivPlay = ivPlay;
    this.ivShake = ivShake;
    this.ivSound = ivSound;
    this.llBottom = llBottom;
    this.llLogo = llLogo;
    this.playCompleteGroup = playCompleteGroup;
    this.playStartGroup = playStartGroup;
    this.textureView = textureView;
    this.tvBtn = tvBtn;
    this.tvFeedback = tvFeedback;
    this.tvName = tvName;
    this.tvRemainingTime = tvRemainingTime;
    this.tvShake = tvShake;
    this.tvTitle = tvTitle;
    this.vMask = vMask;
  }

  @NonNull
  public static HcAdRewardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so this overload shares the component-taking path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HcAdRewardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the helper attaches the tree to root, which therefore must be
    // non-null.
    return ViewDataBinding.inflateInternal(inflater, R.layout.hc_ad_reward_video, root, attachToRoot, component);
  }

  @NonNull
  public static HcAdRewardVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HcAdRewardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attach false, so the new tree is returned on its own.
    return ViewDataBinding.<HcAdRewardVideoBinding>inflateInternal(inflater, R.layout.hc_ad_reward_video, null, false, component);
  }

  public static HcAdRewardVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HcAdRewardVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding that the shared helper creates, and the cast expects a
    // subclass of this type.
    return (HcAdRewardVideoBinding)bind(component, view, R.layout.hc_ad_reward_video);
  }
}
