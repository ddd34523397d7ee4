/*
 * Gives typed, final references to the activity_welcome layout: an ad FrameLayout, a background
 * ImageView, a bottom LinearLayout, a ConstraintLayout and a ShapeTextView. Unlike the other
 * layouts in this package, this one has no included toolbar. Static factories inflate the layout
 * or bind a view that is already inflated. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to deprecated twins, which hand R.layout.activity_welcome
 * to ViewDataBinding so the framework builds the concrete subclass.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.hjq.shape.view.ShapeTextView;

public abstract class ActivityWelcomeBinding extends ViewDataBinding {
  public final FrameLayout adContainer;

  public final ImageView ivBg;

  public final LinearLayout llBottom;

  /**
   * This field holds the ConstraintLayout the subclass passes in; it is separate from the base
   * class's getRoot, and nothing here shows whether the two refer to the same view.
   */
  public final ConstraintLayout rootView;

  public final ShapeTextView tvSkipAd;

  /**
   * The subclass passes the views in the alphabetical order of the field names: adContainer, ivBg,
   * llBottom, rootView, tvSkipAd.
   */
  protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, ImageView ivBg, LinearLayout llBottom, ConstraintLayout rootView,
      ShapeTextView tvSkipAd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.ivBg = ivBg;
    this.llBottom = llBottom;
    this.rootView = rootView;
    this.tvSkipAd = tvSkipAd;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWelcomeBinding>inflateInternal(inflater, R.layout.activity_welcome, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ActivityWelcomeBinding>inflateInternal(inflater, R.layout.activity_welcome, null, false, component);
  }

  public static ActivityWelcomeBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_welcome, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the concrete binding, and the cast narrows the base type that bind
    // returns.
    return (ActivityWelcomeBinding)bind(component, view, R.layout.activity_welcome);
  }
}
