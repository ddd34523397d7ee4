/*
 * Keeps references to the views of the activity_babyonline_watch_playback layout: a
 * SampleCoverVideo, two ImageViews, two TextViews, three constraint containers, a plain View and
 * the included toolbar. Callers get an instance through inflate or bind. Every overload ends in
 * ViewDataBinding's inflateInternal or bind with this layout's resource id. The overloads that
 * take no component use DataBindingUtil's default component.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.player.SampleCoverVideo;

import com.allen.library.shape.ShapeConstraintLayout;

/**
 * Data-binding base for the activity_babyonline_watch_playback layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityBabyonlineWatchPlaybackBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ShapeConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  /**
   * The field is typed as a plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View space;

  /**
   * The included toolbar is exposed as its own binding, not as a raw view.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTips;

  /**
   * The field is typed as the app's SampleCoverVideo, so callers can use that class's own methods
   * without a cast.
   */
  @NonNull
  public final SampleCoverVideo videoPlayer;

  /**
   * The parameters run in the same alphabetical order as the fields. Several pairs share a type
   * (clContainer and clTop, ivCover and ivPlay, tvDate and tvTips), so passing a pair swapped
   * still compiles but stores each view in the other's field.
   */
  protected ActivityBabyonlineWatchPlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clContainer,
      ShapeConstraintLayout clContent,
      ConstraintLayout clTop,
      ImageView ivCover,
      ImageView ivPlay,
      View space,
      IncludeToolbarBinding titleBar,
      TextView tvDate,
      TextView tvTips,
      SampleCoverVideo videoPlayer) {
    // The base constructor uses _localFieldCount to size its table of observed fields before any
    // view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.clContent = clContent;
    this.clTop = clTop;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.space = space;
    this.titleBar = titleBar;
    this.tvDate = tvDate;
    this.tvTips = tvTips;
    this.videoPlayer = videoPlayer;
  }

  @NonNull
  public static ActivityBabyonlineWatchPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component. With attachToRoot true, the new view is added to root; with
    // false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityBabyonlineWatchPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBabyonlineWatchPlaybackBinding>inflateInternal(inflater, R.layout.activity_babyonline_watch_playback, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBabyonlineWatchPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root element's layout_ attributes produce no layout parameters
    // and the view comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityBabyonlineWatchPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBabyonlineWatchPlaybackBinding>inflateInternal(inflater, R.layout.activity_babyonline_watch_playback, null, false, component);
  }

  public static ActivityBabyonlineWatchPlaybackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityBabyonlineWatchPlaybackBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view that was already inflated from this layout, cast to this
    // type.
    return (ActivityBabyonlineWatchPlaybackBinding)bind(component, view, R.layout.activity_babyonline_watch_playback);
  }
}
