package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;

/**
 * Data-binding base for the popup_linkage_wheel_view layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class PopupLinkageWheelViewBinding extends ViewDataBinding {
  @NonNull
  public final LinkageWheelLayout optionLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  protected PopupLinkageWheelViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinkageWheelLayout optionLayout,
      TextView tvCancel,
      TextView tvOk,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionLayout = optionLayout;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static PopupLinkageWheelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static PopupLinkageWheelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupLinkageWheelViewBinding>inflateInternal(inflater, R.layout.popup_linkage_wheel_view, root, attachToRoot, component);
  }

  @NonNull
  public static PopupLinkageWheelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static PopupLinkageWheelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupLinkageWheelViewBinding>inflateInternal(inflater, R.layout.popup_linkage_wheel_view, null, false, component);
  }

  public static PopupLinkageWheelViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static PopupLinkageWheelViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (PopupLinkageWheelViewBinding)bind(component, view, R.layout.popup_linkage_wheel_view);
  }
}
