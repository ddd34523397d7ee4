/*
 * Holds the eight views of the set-new-password screen (an EditText, three ImageViews, two
 * TextViews, a button and the included toolbar binding) plus a bindable LoginViewModel. The view
 * model goes in through the abstract setVm and comes back through getVm. The inflate and bind
 * factories mirror each other: the overloads without a component fetch DataBindingUtil's default
 * one and forward to the deprecated overloads. Those call inflateInternal or bind with this
 * layout's id.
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
 * Data-binding base for the activity_set_new_password layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivitySetNewPasswordBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final EditText etPass;

  @NonNull
  public final ImageView ivDelPass;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivLook;

  /**
   * This is the included toolbar's binding; its views are reached through it rather than directly.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvTips;

  @Bindable
  protected LoginViewModel mVm;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The views must be
   * passed in the order the fields are declared.
   */
  protected ActivitySetNewPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnLogin,
      EditText etPass,
      ImageView ivDelPass,
      ImageView ivLock,
      ImageView ivLook,
      IncludeToolbarBinding titleBar,
      TextView tvDescribe,
      TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etPass = etPass;
    this.ivDelPass = ivDelPass;
    this.ivLock = ivLock;
    this.ivLook = ivLook;
    this.titleBar = titleBar;
    this.tvDescribe = tvDescribe;
    this.tvTips = tvTips;
  }

  /**
   * Implemented by the generated subclass, which owns how a new view model is stored and rebound.
   */
  public abstract void setVm(@Nullable LoginViewModel vm);

  /**
   * Reads mVm directly, so it is null until a subclass has stored a view model.
   */
  @Nullable
  public LoginViewModel getVm() {
    return mVm;
  }

  /**
   * attachToRoot true adds the tree to root; false uses root only for layout parameters.
   */
  @NonNull
  public static ActivitySetNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivitySetNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySetNewPasswordBinding>inflateInternal(inflater, R.layout.activity_set_new_password, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root view gets no layout parameters from one.
   */
  @NonNull
  public static ActivitySetNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivitySetNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySetNewPasswordBinding>inflateInternal(inflater, R.layout.activity_set_new_password, null, false, component);
  }

  /**
   * Wraps an already-inflated view of this layout rather than inflating a new one.
   */
  public static ActivitySetNewPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivitySetNewPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class that the base bind creates, so the cast holds for a
    // view of this layout.
    return (ActivitySetNewPasswordBinding)bind(component, view, R.layout.activity_set_new_password);
  }
}
