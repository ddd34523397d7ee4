/*
 * Declares the typed views and the LoginViewModel variable for the password login layout, together
 * with static factories that inflate or bind R.layout.activity_pass_login. The inflate overloads
 * that take no component delegate to the ones that take DataBindingUtil's default component, and
 * those call ViewDataBinding.inflateInternal. bind does the same through ViewDataBinding.bind, and
 * both paths cast the result to this type. View fields are set once in the constructor, while mVm
 * is written by the subclass's setVm and read back by getVm.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.renvivo.app.ui.login.LoginViewModel;

public abstract class ActivityPassLoginBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final AppCompatCheckBox cbAgree;

  @NonNull
  public final EditText etPass;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivDelPass;

  @NonNull
  public final ImageView ivDelPhone;

  @NonNull
  public final ImageView ivLoginPhone;

  @NonNull
  public final ImageView ivLoginWechat;

  @NonNull
  public final View line;

  /**
   * Holds the toolbar include as its own binding, so its inner views are reached through titleBar.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvLoginPhone;

  @NonNull
  public final TextView tvTips;

  @Bindable
  protected LoginViewModel mVm;

  protected ActivityPassLoginBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppCompatButton btnLogin, @NonNull AppCompatCheckBox cbAgree,
      @NonNull EditText etPass, @NonNull EditText etPhone, @NonNull ImageView ivDelPass,
      @NonNull ImageView ivDelPhone, @NonNull ImageView ivLoginPhone,
      @NonNull ImageView ivLoginWechat, @NonNull View line, @NonNull IncludeToolbarBinding titleBar,
      @NonNull TextView tvAgree, @NonNull TextView tvArea, @NonNull TextView tvLoginPhone,
      @NonNull TextView tvTips) {
    // _localFieldCount sizes the base class's table of observed fields, so a subclass that passes
    // 0 watches none.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.cbAgree = cbAgree;
    this.etPass = etPass;
    this.etPhone = etPhone;
    this.ivDelPass = ivDelPass;
    this.ivDelPhone = ivDelPhone;
    this.ivLoginPhone = ivLoginPhone;
    this.ivLoginWechat = ivLoginWechat;
    this.line = line;
    this.titleBar = titleBar;
    this.tvAgree = tvAgree;
    this.tvArea = tvArea;
    this.tvLoginPhone = tvLoginPhone;
    this.tvTips = tvTips;
  }

  /**
   * Abstract, so the layout's concrete subclass decides whether to mark a dirty bit and request a
   * rebind when the model changes.
   */
  public abstract void setVm(@Nullable LoginViewModel vm);

  @Nullable
  public LoginViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityPassLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless the app installs one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPassLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPassLoginBinding>inflateInternal(inflater, R.layout.activity_pass_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPassLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPassLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root comes back detached, ready for
    // setContentView or a manual addView.
    return ViewDataBinding.<ActivityPassLoginBinding>inflateInternal(inflater, R.layout.activity_pass_login, null, false, component);
  }

  public static ActivityPassLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPassLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_pass_login, because the layout id picks the concrete
    // binding class that is cast here.
    return (ActivityPassLoginBinding)bind(component, view, R.layout.activity_pass_login);
  }
}
