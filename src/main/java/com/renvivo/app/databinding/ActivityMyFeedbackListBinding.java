/*
 * Holds typed references to the views of the activity_my_feedback_list layout: an included
 * toolbar, a frame container, an add icon, a SmartRefreshLayout and the RecyclerView it wraps. The
 * inflate overloads create the tree from R.layout.activity_my_feedback_list, and the bind
 * overloads wrap an existing tree. The overloads without a component pass DataBindingUtil's
 * default component along. ViewDataBinding resolves the binding class registered for the layout,
 * and that class hands the found views to the protected constructor.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ActivityMyFeedbackListBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout flContainer;

    public final android.widget.ImageView ivAdd;

    /**
     * Typed as SmartRefreshLayout, so the view with id refreshLayout must be that class or a
     * subclass, or the cast in the concrete binding throws.
     */
    @NonNull

    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

    /**
     * The binding sets no adapter or layout manager, and the RecyclerView shows no items until the
     * caller sets both.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rv;

    /**
     * This is a nested binding of the included toolbar, not a plain view.
     */
    @NonNull
    public final IncludeToolbarBinding titleBar;



  /**
   * Assigns the five final view fields once; a new view tree needs a new binding.
   */
  protected ActivityMyFeedbackListBinding(Object _bindingComponent, View _root, int _localFieldCount
    , android.widget.FrameLayout flContainer
    , android.widget.ImageView ivAdd
    , SmartRefreshLayout refreshLayout
    , androidx.recyclerview.widget.RecyclerView rv
    , IncludeToolbarBinding titleBar
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.ivAdd = ivAdd;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.titleBar = titleBar;
  }





  /**
   * Forwards to the deprecated four-argument overload with the default component.
   */
  @NonNull
  public static ActivityMyFeedbackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_my_feedback_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMyFeedbackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding class ViewDataBinding creates for the inflated tree.
    return ViewDataBinding.<ActivityMyFeedbackListBinding>inflateInternal(inflater, R.layout.activity_my_feedback_list, root, attachToRoot, component);
  }

  /**
   * With no parent, the root element's layout params are not resolved against any container.
   */
  @NonNull
  public static ActivityMyFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_my_feedback_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMyFeedbackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyFeedbackListBinding>inflateInternal(inflater, R.layout.activity_my_feedback_list, null, false, component);
  }

  /**
   * Expects the root of a tree already inflated from activity_my_feedback_list.
   */
  public static ActivityMyFeedbackListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMyFeedbackListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the protected bind returns ViewDataBinding.
    return (ActivityMyFeedbackListBinding)bind(component, view, R.layout.activity_my_feedback_list);
  }
}
