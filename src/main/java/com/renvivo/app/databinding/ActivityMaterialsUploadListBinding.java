/*
 * Typed holder for the activity_materials_upload_list layout. It exposes the RecyclerView and the
 * included toolbar binding, and offers static factories that inflate or bind the layout through
 * the data binding library. Each convenience overload fills in
 * DataBindingUtil.getDefaultComponent() and delegates to a component-taking variant, which names
 * the layout resource and casts the result.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;

public abstract class ActivityMaterialsUploadListBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final IncludeToolbarBinding titleBar;

  /**
   * Both view fields are final and stored once here, so the references never change for the life
   * of this binding.
   */
  protected ActivityMaterialsUploadListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, IncludeToolbarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root only supplies layout
   * parameters.
   */
  public static ActivityMaterialsUploadListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMaterialsUploadListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ActivityMaterialsUploadListBinding)ViewDataBinding.<ActivityMaterialsUploadListBinding>inflateInternal(inflater, R.layout.activity_materials_upload_list, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the returned root is detached and gets no layout parameters from a
   * parent.
   */
  public static ActivityMaterialsUploadListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMaterialsUploadListBinding inflate(LayoutInflater inflater,
      Object component) {
    return (ActivityMaterialsUploadListBinding)ViewDataBinding.<ActivityMaterialsUploadListBinding>inflateInternal(inflater, R.layout.activity_materials_upload_list, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static ActivityMaterialsUploadListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMaterialsUploadListBinding bind(View view, Object component) {
    return (ActivityMaterialsUploadListBinding)bind(component, view, R.layout.activity_materials_upload_list);
  }
}
