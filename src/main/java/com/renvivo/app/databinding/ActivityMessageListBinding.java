/*
 * Typed holder for the activity_message_list layout: a FrameLayout container, a
 * SmartRefreshLayout, a RecyclerView and the included toolbar binding. Its static methods inflate
 * a new view tree or bind an existing one through the data binding library. The component-less
 * overloads supply DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads,
 * which name the layout and cast the result.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityMessageListBinding extends ViewDataBinding {
  public final FrameLayout flContainer;

  public final SmartRefreshLayout refreshLayout;

  public final RecyclerView rv;

  public final IncludeToolbarBinding titleBar;

  /**
   * Fields are final and set once from views already looked up. ActivityMessageListBindingImpl
   * passes null for titleBar when the toolbar view is not found.
   */
  protected ActivityMessageListBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout flContainer, SmartRefreshLayout refreshLayout, RecyclerView rv, IncludeToolbarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.titleBar = titleBar;
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root is used only for layout
   * parameters.
   */
  public static ActivityMessageListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMessageListBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ActivityMessageListBinding)ViewDataBinding.<ActivityMessageListBinding>inflateInternal(inflater, R.layout.activity_message_list, root, attachToRoot, component);
  }

  /**
   * Returns a detached root that has no parent layout parameters.
   */
  public static ActivityMessageListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMessageListBinding inflate(LayoutInflater inflater,
      Object component) {
    return (ActivityMessageListBinding)ViewDataBinding.<ActivityMessageListBinding>inflateInternal(inflater, R.layout.activity_message_list, null, false, component);
  }

  /**
   * For a view already inflated from activity_message_list, using the default component.
   */
  public static ActivityMessageListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMessageListBinding bind(View view, Object component) {
    return (ActivityMessageListBinding)bind(component, view, R.layout.activity_message_list);
  }
}
