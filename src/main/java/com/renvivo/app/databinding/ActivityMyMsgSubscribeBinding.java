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
 * Data-binding base for the activity_my_msg_subscribe layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityMyMsgSubscribeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMsgStatus;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvMsgStatus;

  protected ActivityMyMsgSubscribeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clMsgStatus,
      RecyclerView rv,
      IncludeToolbarBinding titleBar,
      TextView tvMsgStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMsgStatus = clMsgStatus;
    this.rv = rv;
    this.titleBar = titleBar;
    this.tvMsgStatus = tvMsgStatus;
  }

  @NonNull
  public static ActivityMyMsgSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityMyMsgSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyMsgSubscribeBinding>inflateInternal(inflater, R.layout.activity_my_msg_subscribe, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyMsgSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityMyMsgSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyMsgSubscribeBinding>inflateInternal(inflater, R.layout.activity_my_msg_subscribe, null, false, component);
  }

  public static ActivityMyMsgSubscribeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityMyMsgSubscribeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMyMsgSubscribeBinding)bind(component, view, R.layout.activity_my_msg_subscribe);
  }
}
