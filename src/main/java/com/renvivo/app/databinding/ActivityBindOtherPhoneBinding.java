/*
 * Keeps references to the views of the activity_bind_other_phone layout: an AppCompatButton, an
 * EditText, an ImageView, a plain View, two TextViews and the included toolbar. It also holds a
 * LoginViewModel variable. Setting the variable is left to a subclass through the abstract setVm,
 * while getVm reads the same protected field back. The static inflate and bind overloads pass this
 * layout's id to ViewDataBinding, using the default DataBindingComponent when none is given.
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
 * Data-binding base for the activity_bind_other_phone layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityBindOtherPhoneBinding extends ViewDataBinding {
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
  public final TextView tvTips;

  @Bindable
  protected LoginViewModel mVm;

  /**
   * Unlike the views, the view model is not a constructor argument; it arrives later through
   * setVm.
   */
  protected ActivityBindOtherPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnSend,
      EditText etPhone,
      ImageView ivDel,
      View line,
      IncludeToolbarBinding titleBar,
      TextView tvArea,
      TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.etPhone = etPhone;
    this.ivDel = ivDel;
    this.line = line;
    this.titleBar = titleBar;
    this.tvArea = tvArea;
    this.tvTips = tvTips;
  }

  /**
   * Left abstract, so how a model is stored and applied is up to the subclass.
   */
  public abstract void setVm(@Nullable LoginViewModel vm);

  @Nullable
  public LoginViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityBindOtherPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityBindOtherPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBindOtherPhoneBinding>inflateInternal(inflater, R.layout.activity_bind_other_phone, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBindOtherPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root element's layout_ attributes produce no layout parameters
    // and the view comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityBindOtherPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBindOtherPhoneBinding>inflateInternal(inflater, R.layout.activity_bind_other_phone, null, false, component);
  }

  public static ActivityBindOtherPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityBindOtherPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view that was already inflated from this layout, cast to this
    // type.
    return (ActivityBindOtherPhoneBinding)bind(component, view, R.layout.activity_bind_other_phone);
  }
}
