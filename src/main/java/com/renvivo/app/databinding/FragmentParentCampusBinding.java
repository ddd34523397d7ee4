/*
 * Declares the binding surface for fragment_parent_campus: seven view fields filled once by the
 * subclass constructor, and a ParentCampusViewModel slot that only the subclass's setVm writes.
 * Every static inflate overload ends in inflateInternal with this layout id, and the bind
 * overloads attach to a view already inflated from it. The overloads without a component argument
 * pass the default component from DataBindingUtil. Callers reach the views through the fields and
 * hand in the view model through setVm.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;
import com.renvivo.app.ui.home.parent.campus.viewmodel.ParentCampusViewModel;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Data-binding base for the fragment_parent_campus layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class FragmentParentCampusBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivSignIn;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvSchoolName;

  @NonNull
  public final TextView tvStudentName;

  @Bindable
  protected ParentCampusViewModel mVm;

  protected FragmentParentCampusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAdd,
      ImageView ivAvatar,
      ImageView ivSignIn,
      RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout,
      TextView tvSchoolName,
      TextView tvStudentName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.ivAvatar = ivAvatar;
    this.ivSignIn = ivSignIn;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvSchoolName = tvSchoolName;
    this.tvStudentName = tvStudentName;
  }

  /**
   * Abstract so the generated subclass can also mark its dirty bit and request a rebind when the
   * view model changes.
   */
  public abstract void setVm(@Nullable ParentCampusViewModel vm);

  /**
   * Returns whatever setVm last stored, or null before the first call.
   */
  @Nullable
  public ParentCampusViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentParentCampusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentParentCampusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentParentCampusBinding>inflateInternal(inflater, R.layout.fragment_parent_campus, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentParentCampusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left unattached and its layout_ attributes have no
    // container to produce layout params from, so the caller must add it to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentParentCampusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentParentCampusBinding>inflateInternal(inflater, R.layout.fragment_parent_campus, null, false, component);
  }

  /**
   * Meant for a view already inflated from fragment_parent_campus, as the cast in the overload
   * below assumes that layout.
   */
  public static FragmentParentCampusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentParentCampusBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentParentCampusBinding)bind(component, view, R.layout.fragment_parent_campus);
  }
}
