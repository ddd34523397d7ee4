/*
 * Holds the views of the activity_login layout as final fields, plus a LoginViewModel slot, mVm.
 * The static inflate and bind methods produce or attach an instance for R.layout.activity_login.
 * The concrete subclass fills the view fields in its constructor, while the view model arrives
 * later through setVm, and getVm reports whatever was last stored.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.renvivo.app.app.weight.customview.ShoppingCar;
import com.renvivo.app.ui.login.LoginViewModel;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Data-binding base for the activity_login layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView anim;

  @NonNull
  public final TextView btnCreateSchool;

  @NonNull
  public final AppCompatButton btnWxLogin;

  @NonNull
  public final AppCompatCheckBox cbAgree;

  @NonNull
  public final ShoppingCar dragView;

  @NonNull
  public final ImageView ivCreateSchool;

  @NonNull
  public final ImageView ivLoginPass;

  @NonNull
  public final ImageView ivLoginPhone;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvCreateSchool;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvLoginPhone;

  @NonNull
  public final TextView tvLogo;

  @Bindable
  protected LoginViewModel mVm;

  /**
   * Each argument lands in the same-named field, and the fields are final, so the views cannot be
   * re-pointed later. The subclass must pass them in exactly this order, which is sorted by id
   * name.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView anim,
      TextView btnCreateSchool,
      AppCompatButton btnWxLogin,
      AppCompatCheckBox cbAgree,
      ShoppingCar dragView,
      ImageView ivCreateSchool,
      ImageView ivLoginPass,
      ImageView ivLoginPhone,
      TextView tvAgree,
      TextView tvCreateSchool,
      TextView tvDescribe,
      TextView tvLoginPhone,
      TextView tvLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.anim = anim;
    this.btnCreateSchool = btnCreateSchool;
    this.btnWxLogin = btnWxLogin;
    this.cbAgree = cbAgree;
    this.dragView = dragView;
    this.ivCreateSchool = ivCreateSchool;
    this.ivLoginPass = ivLoginPass;
    this.ivLoginPhone = ivLoginPhone;
    this.tvAgree = tvAgree;
    this.tvCreateSchool = tvCreateSchool;
    this.tvDescribe = tvDescribe;
    this.tvLoginPhone = tvLoginPhone;
    this.tvLogo = tvLogo;
  }

  public abstract void setVm(@Nullable LoginViewModel vm);

  @Nullable
  public LoginViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal resolves R.layout.activity_login and returns the binding the library builds
    // for it; the explicit type argument fixes the return type without a cast.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, leaving the caller to place the root, for
    // example through setContentView(binding.getRoot()).
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's generic result; the layout id selects which binding class is built for
    // the view.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
