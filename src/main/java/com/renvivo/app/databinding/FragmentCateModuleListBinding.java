package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;

/**
 * Data-binding base for the fragment_cate_module_list layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class FragmentCateModuleListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView rv;

  protected FragmentCateModuleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llContainer,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContainer = llContainer;
    this.rv = rv;
  }

  @NonNull
  public static FragmentCateModuleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentCateModuleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCateModuleListBinding>inflateInternal(inflater, R.layout.fragment_cate_module_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCateModuleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentCateModuleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCateModuleListBinding>inflateInternal(inflater, R.layout.fragment_cate_module_list, null, false, component);
  }

  public static FragmentCateModuleListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentCateModuleListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCateModuleListBinding)bind(component, view, R.layout.fragment_cate_module_list);
  }
}
