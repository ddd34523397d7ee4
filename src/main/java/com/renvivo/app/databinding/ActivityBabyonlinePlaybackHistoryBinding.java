package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;

/**
 * Data-binding base for the activity_babyonline_playback_history layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityBabyonlinePlaybackHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clDate;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvDate;

  protected ActivityBabyonlinePlaybackHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clDate,
      RecyclerView rv,
      IncludeToolbarBinding titleBar,
      TextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDate = clDate;
    this.rv = rv;
    this.titleBar = titleBar;
    this.tvDate = tvDate;
  }

  @NonNull
  public static ActivityBabyonlinePlaybackHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityBabyonlinePlaybackHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBabyonlinePlaybackHistoryBinding>inflateInternal(inflater, R.layout.activity_babyonline_playback_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBabyonlinePlaybackHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityBabyonlinePlaybackHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBabyonlinePlaybackHistoryBinding>inflateInternal(inflater, R.layout.activity_babyonline_playback_history, null, false, component);
  }

  public static ActivityBabyonlinePlaybackHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityBabyonlinePlaybackHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBabyonlinePlaybackHistoryBinding)bind(component, view, R.layout.activity_babyonline_playback_history);
  }
}
