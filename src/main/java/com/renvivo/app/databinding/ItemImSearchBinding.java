package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.hjq.shape.view.ShapeTextView;
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;

/**
 * Data-binding holder for item_im_search. This class is abstract, so instances come only from
 * inflate or bind, which return the data-binding library's concrete class.
 */
public abstract class ItemImSearchBinding extends ViewDataBinding {
  @NonNull
  public final ContactAvatarView cavUserIcon;

  @NonNull
  public final ShapeTextView tvIdentify;

  @NonNull
  public final TextView tvUserName;

  /**
   * _bindingComponent, _root and _localFieldCount go to ViewDataBinding unchanged.
   */
  protected ItemImSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContactAvatarView cavUserIcon, ShapeTextView tvIdentify, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cavUserIcon = cavUserIcon;
    this.tvIdentify = tvIdentify;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static ItemImSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which stays null unless DataBindingUtil.setDefaultComponent was
    // called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object and is used by the
   * DataBindingUtil.
   * @deprecated Use
   * {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, Object)}
   */
  @NonNull
  @Deprecated
  public static ItemImSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout ID tells the library which binding class to build, and attachToRoot is passed to
    // the inflater as given.
    return ViewDataBinding.<ItemImSearchBinding>inflateInternal(inflater, R.layout.item_im_search, root, attachToRoot, component);
  }

  @NonNull
  public static ItemImSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object and is used by the
   * DataBindingUtil.
   * @deprecated Use {@link DataBindingUtil#inflate(LayoutInflater, int, Object)}
   */
  @NonNull
  @Deprecated
  public static ItemImSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root is left detached and gets no container LayoutParams.
    return ViewDataBinding.<ItemImSearchBinding>inflateInternal(inflater, R.layout.item_im_search, null, false, component);
  }

  public static ItemImSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object and is used by the
   * DataBindingUtil.
   * @deprecated Use {@link DataBindingUtil#bind(View, Object)}
   */
  @Deprecated
  public static ItemImSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_im_search.
    return (ItemImSearchBinding)bind(component, view, R.layout.item_im_search);
  }
}
