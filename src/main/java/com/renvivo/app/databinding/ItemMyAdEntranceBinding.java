package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Data-binding base for the item_my_ad_entrance layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ItemMyAdEntranceBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView ivItem;

  protected ItemMyAdEntranceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView ivItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItem = ivItem;
  }

  @NonNull
  public static ItemMyAdEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ItemMyAdEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMyAdEntranceBinding>inflateInternal(inflater, R.layout.item_my_ad_entrance, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyAdEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ItemMyAdEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMyAdEntranceBinding>inflateInternal(inflater, R.layout.item_my_ad_entrance, null, false, component);
  }

  public static ItemMyAdEntranceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ItemMyAdEntranceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMyAdEntranceBinding)bind(component, view, R.layout.item_my_ad_entrance);
  }
}
