/*
 * Gives typed access to the views of the account-security screen, mostly clickable rows plus a few
 * icons and labels, and provides static ways to create or recover that binding. inflate builds a
 * fresh view tree from activity_my_account_security, and bind wraps a tree that already exists.
 * ActivityMyAccountSecurityBindingImpl maps the tree into the final fields through the protected
 * constructor, and they never change afterwards.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeConstraintLayout;
import com.renvivo.app.R;

public abstract class ActivityMyAccountSecurityBinding extends ViewDataBinding {
  @NonNull
  public final ShapeConstraintLayout clAccountBind;

  @NonNull
  public final ShapeConstraintLayout clChangePhone;

  @NonNull
  public final ShapeConstraintLayout clChangePwd;

  @NonNull
  public final ShapeConstraintLayout clDelAccount;

  @NonNull
  public final ShapeConstraintLayout clPrivacySet;

  @NonNull
  public final ImageView ivAccountBind;

  @NonNull
  public final ImageView ivAccountBindIcon;

  @NonNull
  public final ImageView ivUpdatePhone;

  /**
   * This is a binding for the included toolbar layout, not a view; its views are reached through
   * this object.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvAccountBind;

  @NonNull
  public final TextView tvPhone;

  /**
   * The concrete subclass passes views already cast to these types and 0 for _localFieldCount,
   * because this screen tracks no observables.
   */
  protected ActivityMyAccountSecurityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeConstraintLayout clAccountBind, ShapeConstraintLayout clChangePhone,
      ShapeConstraintLayout clChangePwd, ShapeConstraintLayout clDelAccount,
      ShapeConstraintLayout clPrivacySet, ImageView ivAccountBind, ImageView ivAccountBindIcon,
      ImageView ivUpdatePhone, IncludeToolbarBinding titleBar, TextView tvAccountBind,
      TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAccountBind = clAccountBind;
    this.clChangePhone = clChangePhone;
    this.clChangePwd = clChangePwd;
    this.clDelAccount = clDelAccount;
    this.clPrivacySet = clPrivacySet;
    this.ivAccountBind = ivAccountBind;
    this.ivAccountBindIcon = ivAccountBindIcon;
    this.ivUpdatePhone = ivUpdatePhone;
    this.titleBar = titleBar;
    this.tvAccountBind = tvAccountBind;
    this.tvPhone = tvPhone;
  }

  @NonNull
  public static ActivityMyAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component. When attachToRoot is false, root is used only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout for this screen and returns its binding; the type
    // argument fixes the return type.
    return ViewDataBinding.<ActivityMyAccountSecurityBinding>inflateInternal(inflater, R.layout.activity_my_account_security, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller is responsible for attaching the returned root view.
    return ViewDataBinding.<ActivityMyAccountSecurityBinding>inflateInternal(inflater, R.layout.activity_my_account_security, null, false, component);
  }

  public static ActivityMyAccountSecurityBinding bind(@NonNull View view) {
    // Looks up the binding for a view that must already have been inflated from
    // activity_my_account_security.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyAccountSecurityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view's layout is activity_my_account_security, the id passed to
    // the base bind.
    return (ActivityMyAccountSecurityBinding)bind(component, view, R.layout.activity_my_account_security);
  }
}
