/*
 * Holds typed references to the views of activity_one_pass_login (a login button, two image views,
 * two text views and the included toolbar's binding), plus a bindable LoginViewModel slot. The
 * static inflate and bind overloads without a component fetch DataBindingUtil's default component
 * and route to the deprecated overloads. Those call ViewDataBinding's inflateInternal or bind with
 * R.layout.activity_one_pass_login. A subclass supplies setVm, while getVm only returns mVm, which
 * stays null until something assigns it.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Data-binding base for the activity_one_pass_login layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityOnePassLoginBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final ImageView ivLoginPass;

  @NonNull
  public final ImageView ivLoginWechat;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvPhone;

  @Bindable
  protected LoginViewModel mVm;

  /**
   * Stores the six views exactly as passed; mVm is not touched here and starts as null.
   */
  protected ActivityOnePassLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnLogin,
      ImageView ivLoginPass,
      ImageView ivLoginWechat,
      IncludeToolbarBinding titleBar,
      TextView tvDescribe,
      TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.ivLoginPass = ivLoginPass;
    this.ivLoginWechat = ivLoginWechat;
    this.titleBar = titleBar;
    this.tvDescribe = tvDescribe;
    this.tvPhone = tvPhone;
  }

  /**
   * Declared abstract, so each implementing subclass decides how vm is stored and bound; getVm
   * below reads only mVm.
   */
  public abstract void setVm(@Nullable LoginViewModel vm);

  @Nullable
  public LoginViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityOnePassLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityOnePassLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching it only when attachToRoot is true, and returns the
    // binding typed as this class.
    return ViewDataBinding.<ActivityOnePassLoginBinding>inflateInternal(inflater, R.layout.activity_one_pass_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOnePassLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityOnePassLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root is detached until the caller adds it
    // somewhere.
    return ViewDataBinding.<ActivityOnePassLoginBinding>inflateInternal(inflater, R.layout.activity_one_pass_login, null, false, component);
  }

  public static ActivityOnePassLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityOnePassLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_one_pass_login; the cast assumes bind returns that layout's
    // binding.
    return (ActivityOnePassLoginBinding)bind(component, view, R.layout.activity_one_pass_login);
  }
}
