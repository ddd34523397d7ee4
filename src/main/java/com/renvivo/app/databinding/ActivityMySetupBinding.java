/*
 * Declares the typed view references and the SetupViewModel variable for the settings layout, plus
 * static factories that inflate or bind it. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_my_setup. Both bind overloads go through
 * ViewDataBinding.bind with the same layout id, so the object returned is the concrete class
 * registered for that layout, cast to this type. The view fields are final and set once by the
 * constructor; only mVm changes later, through the abstract setVm.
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

import com.allen.library.shape.ShapeConstraintLayout;
import com.renvivo.app.R;
import com.renvivo.app.ui.my.viewmodel.SetupViewModel;

public abstract class ActivityMySetupBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClearCache;

  @NonNull
  public final ShapeConstraintLayout llAboutUs;

  @NonNull
  public final ShapeConstraintLayout llAccountSecurity;

  @NonNull
  public final ShapeConstraintLayout llClearCache;

  @NonNull
  public final ShapeConstraintLayout llFeedback;

  @NonNull
  public final ShapeConstraintLayout llFontSize;

  @NonNull
  public final ShapeConstraintLayout llMsgSubscribe;

  /**
   * Holds the binding of the included toolbar layout rather than a plain view, so the toolbar's
   * own views are reached through this object.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final AppCompatButton tvLogout;

  @Bindable
  protected SetupViewModel mVm;

  protected ActivityMySetupBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ImageView ivClearCache, @NonNull ShapeConstraintLayout llAboutUs,
      @NonNull ShapeConstraintLayout llAccountSecurity, @NonNull ShapeConstraintLayout llClearCache,
      @NonNull ShapeConstraintLayout llFeedback, @NonNull ShapeConstraintLayout llFontSize,
      @NonNull ShapeConstraintLayout llMsgSubscribe, @NonNull IncludeToolbarBinding titleBar,
      @NonNull TextView tvCacheSize, @NonNull AppCompatButton tvLogout) {
    // _localFieldCount is the number of observable fields the subclass tracks;
    // ActivityMySetupBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClearCache = ivClearCache;
    this.llAboutUs = llAboutUs;
    this.llAccountSecurity = llAccountSecurity;
    this.llClearCache = llClearCache;
    this.llFeedback = llFeedback;
    this.llFontSize = llFontSize;
    this.llMsgSubscribe = llMsgSubscribe;
    this.titleBar = titleBar;
    this.tvCacheSize = tvCacheSize;
    this.tvLogout = tvLogout;
  }

  public abstract void setVm(@Nullable SetupViewModel vm);

  @Nullable
  public SetupViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityMySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one has been set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMySetupBinding>inflateInternal(inflater, R.layout.activity_my_setup, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMySetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view tree comes back detached, and its layout
    // params are not resolved against any parent.
    return ViewDataBinding.<ActivityMySetupBinding>inflateInternal(inflater, R.layout.activity_my_setup, null, false, component);
  }

  public static ActivityMySetupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMySetupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_my_setup, because ViewDataBinding.bind
    // picks the binding class by that layout id.
    return (ActivityMySetupBinding)bind(component, view, R.layout.activity_my_setup);
  }
}
