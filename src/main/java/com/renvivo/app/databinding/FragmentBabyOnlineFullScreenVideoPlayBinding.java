package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.player.BabyOnlineVideoPlayer;

/**
 * Data-binding base for the fragment_baby_online_full_screen_video_play layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class FragmentBabyOnlineFullScreenVideoPlayBinding extends ViewDataBinding {
  @NonNull
  public final BabyOnlineVideoPlayer player;

  protected FragmentBabyOnlineFullScreenVideoPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BabyOnlineVideoPlayer player) {
    super(_bindingComponent, _root, _localFieldCount);
    this.player = player;
  }

  @NonNull
  public static FragmentBabyOnlineFullScreenVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentBabyOnlineFullScreenVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBabyOnlineFullScreenVideoPlayBinding>inflateInternal(inflater, R.layout.fragment_baby_online_full_screen_video_play, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBabyOnlineFullScreenVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentBabyOnlineFullScreenVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBabyOnlineFullScreenVideoPlayBinding>inflateInternal(inflater, R.layout.fragment_baby_online_full_screen_video_play, null, false, component);
  }

  public static FragmentBabyOnlineFullScreenVideoPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentBabyOnlineFullScreenVideoPlayBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBabyOnlineFullScreenVideoPlayBinding)bind(component, view, R.layout.fragment_baby_online_full_screen_video_play);
  }
}
