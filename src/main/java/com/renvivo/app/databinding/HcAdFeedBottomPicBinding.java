/*
 * Declares the data-binding base for the feed ad layout hc_ad_feed_bottom_pic, holding its avatar,
 * close, mask, picture, play, texture and text views plus a nested logo-background binding. The
 * static inflate and bind overloads all end in ViewDataBinding calls with this layout id, and the
 * non-deprecated ones fill in DataBindingUtil's default component. The subclass
 * HcAdFeedBottomPicBindingImpl maps the views and passes them to the protected constructor.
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

import com.allen.library.CircleImageView;
import com.renvivo.app.R;

@SuppressWarnings("unchecked")
public abstract class HcAdFeedBottomPicBinding extends ViewDataBinding {

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Nested binding for the included logo-background layout, which the subclass builds only when
   * the view with id llLogo was found.
   */
  @NonNull
  public final HcAdLogoBgViewBinding llLogo;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView tvDsp;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is how many observable fields the base class tracks; the subclass passes 0.
   */
  protected HcAdFeedBottomPicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView ivAvatar, ImageView ivClose, ImageView ivMask, ImageView ivPic,
      ImageView ivPlay, HcAdLogoBgViewBinding llLogo, TextureView textureView, TextView tvDsp,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.ivMask = ivMask;
    this.ivPic = ivPic;
    this.ivPlay = ivPlay;
    this.llLogo = llLogo;
    this.textureView = textureView;
    this.tvDsp = tvDsp;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static HcAdFeedBottomPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HcAdFeedBottomPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it, attaching to
    // root only when attachToRoot is true.
    return ViewDataBinding.<HcAdFeedBottomPicBinding>inflateInternal(inflater, R.layout.hc_ad_feed_bottom_pic, root, attachToRoot, component);
  }

  @NonNull
  public static HcAdFeedBottomPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HcAdFeedBottomPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attach false, the view is inflated detached and gets no parent layout
    // params.
    return ViewDataBinding.<HcAdFeedBottomPicBinding>inflateInternal(inflater, R.layout.hc_ad_feed_bottom_pic, null, false, component);
  }

  @NonNull
  public static HcAdFeedBottomPicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HcAdFeedBottomPicBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of hc_ad_feed_bottom_pic; the binding the base class creates for
    // that layout is cast to this type.
    return (HcAdFeedBottomPicBinding)bind(component, view, R.layout.hc_ad_feed_bottom_pic);
  }
}
