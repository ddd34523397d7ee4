/*
 * Holds typed references to the views of R.layout.fragment_teacher_message and declares no binding
 * variables. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * that layout id, and those without a component supply DataBindingUtil.getDefaultComponent(). The
 * resulting binding hands the views to the protected constructor in declared order.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;
import com.renvivo.app.app.weight.shape.ShapeRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class FragmentTeacherMessageBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTips;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ShapeRecyclerView rv;

  @NonNull
  public final ShapeTextView stvOpenMsg;

  /**
   * The included toolbar is exposed as its own binding, so its inner views are reached through
   * titleBar.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  /**
   * Assigns the views in argument order. The first three parameters go straight to
   * ViewDataBinding.
   */
  protected FragmentTeacherMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clTips, FrameLayout flContainer, ImageView ivClose,
      SmartRefreshLayout refreshLayout, ShapeRecyclerView rv, ShapeTextView stvOpenMsg,
      IncludeToolbarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTips = clTips;
    this.flContainer = flContainer;
    this.ivClose = ivClose;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.stvOpenMsg = stvOpenMsg;
    this.titleBar = titleBar;
  }

  @NonNull
  public static FragmentTeacherMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeacherMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given, it supplies the layout params; with attachToRoot true, the inflated tree
    // is also added to it.
    return ViewDataBinding.<FragmentTeacherMessageBinding>inflateInternal(inflater, R.layout.fragment_teacher_message, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeacherMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeacherMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the tree is returned detached and without parent layout params.
    return ViewDataBinding.<FragmentTeacherMessageBinding>inflateInternal(inflater, R.layout.fragment_teacher_message, null, false, component);
  }

  @NonNull
  public static FragmentTeacherMessageBinding bind(@NonNull View view) {
    // Fills in the default component for callers that have none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeacherMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding type is built for the given view, and the result is cast
    // to this class.
    return (FragmentTeacherMessageBinding)bind(component, view, R.layout.fragment_teacher_message);
  }
}
