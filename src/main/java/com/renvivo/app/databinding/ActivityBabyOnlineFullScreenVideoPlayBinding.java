/*
 * Abstract binding for the activity_baby_online_full_screen_video_play layout. It exposes six
 * views as final fields that are set once by the protected constructor. Static inflate and bind
 * factories either create the view tree from the layout id or wrap one that already exists.
 * Overloads without a component argument fill in DataBindingUtil's default component and delegate
 * to their deprecated counterparts.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.allen.library.shape.ShapeConstraintLayout;
import com.allen.library.shape.ShapeLinearLayout;
import com.renvivo.app.R;

public abstract class ActivityBabyOnlineFullScreenVideoPlayBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivExit;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final ShapeConstraintLayout llBottom;

  @NonNull
  public final ShapeLinearLayout llTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Views arrive in the alphabetical order of the field names, so a subclass must pass them in
   * that order.
   */
  protected ActivityBabyOnlineFullScreenVideoPlayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivExit, ImageView ivReturn, ShapeConstraintLayout llBottom,
      ShapeLinearLayout llTitle, TextView tvTitle, ViewPager2 viewPager) {
    // The base class receives the component, the root view and the count of observable fields it
    // should track.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivExit = ivExit;
    this.ivReturn = ivReturn;
    this.llBottom = llBottom;
    this.llTitle = llTitle;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityBabyOnlineFullScreenVideoPlayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers only decide the parent and whether to attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBabyOnlineFullScreenVideoPlayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the layout under root; with attachToRoot false the root only contributes layout
    // parameters and the view stays detached.
    return ViewDataBinding.<ActivityBabyOnlineFullScreenVideoPlayBinding>inflateInternal(inflater, R.layout.activity_baby_online_full_screen_video_play, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBabyOnlineFullScreenVideoPlayBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBabyOnlineFullScreenVideoPlayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the layout's root gets no parent layout parameters until it is
    // added to a view group.
    return ViewDataBinding.<ActivityBabyOnlineFullScreenVideoPlayBinding>inflateInternal(inflater, R.layout.activity_baby_online_full_screen_video_play, null, false, component);
  }

  public static ActivityBabyOnlineFullScreenVideoPlayBinding bind(@NonNull View view) {
    // Wraps an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBabyOnlineFullScreenVideoPlayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this layout's
    // type.
    return (ActivityBabyOnlineFullScreenVideoPlayBinding)bind(component, view, R.layout.activity_baby_online_full_screen_video_play);
  }
}
