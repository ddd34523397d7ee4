/*
 * Holds the views of the phone change screen and one bindable LoginViewModel, and offers static
 * factories that either inflate activity_my_change_phone or attach to an already inflated root.
 * Every inflate and bind overload ends in ViewDataBinding with that fixed layout id, and the short
 * forms fill in DataBindingUtil's default component. The view fields are final and set once in the
 * constructor, so mVm is the only state that can change afterwards.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.renvivo.app.ui.login.LoginViewModel;

/**
 * Data-binding base for the activity_my_change_phone layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityMyChangePhoneBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final View line;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvChangeTips;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTitleChange;

  @Bindable
  protected LoginViewModel mVm;

  /**
   * Parameters are positional, so a subclass must pass the views in exactly this order. Two views
   * of the same type, such as the TextViews, would not be caught if swapped.
   */
  protected ActivityMyChangePhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnSend,
      EditText etPhone,
      ImageView ivDel,
      View line,
      IncludeToolbarBinding titleBar,
      TextView tvArea,
      TextView tvChangeTips,
      TextView tvPhone,
      TextView tvTitleChange) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.etPhone = etPhone;
    this.ivDel = ivDel;
    this.line = line;
    // titleBar is a nested binding for the included toolbar, so the toolbar's own views are
    // reached through it rather than directly.
    this.titleBar = titleBar;
    this.tvArea = tvArea;
    this.tvChangeTips = tvChangeTips;
    this.tvPhone = tvPhone;
    this.tvTitleChange = tvTitleChange;
  }

  /**
   * Abstract here, so the concrete subclass supplies how a new model reaches the views; the
   * parameter accepts null.
   */
  public abstract void setVm(@Nullable LoginViewModel vm);

  @Nullable
  public LoginViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityMyChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
    // layout parameters for the new root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityMyChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyChangePhoneBinding>inflateInternal(inflater, R.layout.activity_my_change_phone, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not resolved until the caller adds
    // the view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityMyChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyChangePhoneBinding>inflateInternal(inflater, R.layout.activity_my_change_phone, null, false, component);
  }

  public static ActivityMyChangePhoneBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_my_change_phone tree, because the result
    // is cast straight to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityMyChangePhoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMyChangePhoneBinding)bind(component, view, R.layout.activity_my_change_phone);
  }
}
