/*
 * Declares the binding surface for fragment_parent_message: seven fields, one per mapped view, set
 * once by the subclass constructor, with the included toolbar exposed as its own nested binding.
 * There are no variables. The static inflate overloads differ only in parent, attach flag and
 * component, and all end in inflateInternal with this layout id. The bind overloads attach to an
 * existing view instead. Every overload without a component argument passes DataBindingUtil's
 * default.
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

import com.renvivo.app.R;
import com.renvivo.app.app.weight.shape.ShapeRecyclerView;

import com.allen.library.shape.ShapeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Data-binding base for the fragment_parent_message layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class FragmentParentMessageBinding extends ViewDataBinding {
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
   * Binding of the included toolbar layout rather than a single view; its own views are reached
   * through this object.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  protected FragmentParentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTips,
      FrameLayout flContainer,
      ImageView ivClose,
      SmartRefreshLayout refreshLayout,
      ShapeRecyclerView rv,
      ShapeTextView stvOpenMsg,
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
  public static FragmentParentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the root is added to the given parent; with false the parent only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentParentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentParentMessageBinding>inflateInternal(inflater, R.layout.fragment_parent_message, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentParentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentParentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach: the caller has to add the returned root to a hierarchy.
    return ViewDataBinding.<FragmentParentMessageBinding>inflateInternal(inflater, R.layout.fragment_parent_message, null, false, component);
  }

  public static FragmentParentMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentParentMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_parent_message.
    return (FragmentParentMessageBinding)bind(component, view, R.layout.fragment_parent_message);
  }
}
