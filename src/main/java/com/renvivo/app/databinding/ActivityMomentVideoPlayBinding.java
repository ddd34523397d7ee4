package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.player.MomentVideoPlayer;

/**
 * Data-binding base for the activity_moment_video_play layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityMomentVideoPlayBinding extends ViewDataBinding {
  @NonNull
  public final MomentVideoPlayer gsyPlayer;

  protected ActivityMomentVideoPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MomentVideoPlayer gsyPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gsyPlayer = gsyPlayer;
  }

  @NonNull
  public static ActivityMomentVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityMomentVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMomentVideoPlayBinding>inflateInternal(inflater, R.layout.activity_moment_video_play, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMomentVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityMomentVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMomentVideoPlayBinding>inflateInternal(inflater, R.layout.activity_moment_video_play, null, false, component);
  }

  public static ActivityMomentVideoPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityMomentVideoPlayBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMomentVideoPlayBinding)bind(component, view, R.layout.activity_moment_video_play);
  }
}
