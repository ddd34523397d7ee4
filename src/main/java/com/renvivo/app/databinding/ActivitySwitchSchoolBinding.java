package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;
import com.renvivo.app.ui.my.viewmodel.SwitchSchoolViewModel;

/**
 * Data-binding base for the activity_switch_school layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivitySwitchSchoolBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnAdd;

  @NonNull
  public final ImageView clearIv;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  @Bindable
  protected SwitchSchoolViewModel mVm;

  protected ActivitySwitchSchoolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnAdd,
      ImageView clearIv,
      EditText etSearch,
      RecyclerView rv,
      IncludeToolbarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.clearIv = clearIv;
    this.etSearch = etSearch;
    this.rv = rv;
    this.titleBar = titleBar;
  }

  public abstract void setVm(@Nullable SwitchSchoolViewModel vm);

  @Nullable
  public SwitchSchoolViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivitySwitchSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivitySwitchSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySwitchSchoolBinding>inflateInternal(inflater, R.layout.activity_switch_school, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySwitchSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivitySwitchSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySwitchSchoolBinding>inflateInternal(inflater, R.layout.activity_switch_school, null, false, component);
  }

  public static ActivitySwitchSchoolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivitySwitchSchoolBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySwitchSchoolBinding)bind(component, view, R.layout.activity_switch_school);
  }
}
