package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;
import com.renvivo.app.ui.my.viewmodel.SwitchBabyViewModel;

/**
 * Data-binding base for the activity_switch_baby layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivitySwitchBabyBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnAdd;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  @Bindable
  protected SwitchBabyViewModel mVm;

  protected ActivitySwitchBabyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnAdd,
      RecyclerView rv,
      IncludeToolbarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.rv = rv;
    this.titleBar = titleBar;
  }

  public abstract void setVm(@Nullable SwitchBabyViewModel vm);

  @Nullable
  public SwitchBabyViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivitySwitchBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivitySwitchBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySwitchBabyBinding>inflateInternal(inflater, R.layout.activity_switch_baby, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySwitchBabyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivitySwitchBabyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySwitchBabyBinding>inflateInternal(inflater, R.layout.activity_switch_baby, null, false, component);
  }

  public static ActivitySwitchBabyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivitySwitchBabyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySwitchBabyBinding)bind(component, view, R.layout.activity_switch_baby);
  }
}
