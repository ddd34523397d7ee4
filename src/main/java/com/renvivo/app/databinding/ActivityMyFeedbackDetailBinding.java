/*
 * Holds typed references to the views of the activity_my_feedback_detail layout: an included
 * toolbar, a container, a content label, a RecyclerView and an upload-state label. The inflate
 * overloads create the tree from R.layout.activity_my_feedback_detail, and the bind overloads wrap
 * one already inflated. The overloads without a component pass DataBindingUtil's default component
 * along. ViewDataBinding then returns the concrete subclass, which calls the protected constructor
 * with the views it found.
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

public abstract class ActivityMyFeedbackDetailBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clContainer;

    /**
     * The binding never sets an adapter or layout manager, and a RecyclerView shows no items until
     * the caller sets both.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rv;

    /**
     * This is a nested binding of the included toolbar, so the toolbar's views are reached through
     * its fields.
     */
    @NonNull
    public final IncludeToolbarBinding titleBar;

    @NonNull
    public final android.widget.TextView tvContent;

    @NonNull
    public final android.widget.TextView tvUploadState;



  /**
   * Stores the five views it receives; they are final and tied to one inflated tree.
   */
  protected ActivityMyFeedbackDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
    , androidx.constraintlayout.widget.ConstraintLayout clContainer
    , androidx.recyclerview.widget.RecyclerView rv
    , IncludeToolbarBinding titleBar
    , android.widget.TextView tvContent
    , android.widget.TextView tvUploadState
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContainer = clContainer;
    this.rv = rv;
    this.titleBar = titleBar;
    this.tvContent = tvContent;
    this.tvUploadState = tvUploadState;
  }





  /**
   * Delegates to the deprecated four-argument overload using the default component.
   */
  @NonNull
  public static ActivityMyFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_my_feedback_detail, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMyFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build and populate.
    return ViewDataBinding.<ActivityMyFeedbackDetailBinding>inflateInternal(inflater, R.layout.activity_my_feedback_detail, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root element's layout params are not resolved against a container.
   */
  @NonNull
  public static ActivityMyFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_my_feedback_detail, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityMyFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyFeedbackDetailBinding>inflateInternal(inflater, R.layout.activity_my_feedback_detail, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from activity_my_feedback_detail.
   */
  public static ActivityMyFeedbackDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityMyFeedbackDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base type returned by ViewDataBinding.bind.
    return (ActivityMyFeedbackDetailBinding)bind(component, view, R.layout.activity_my_feedback_detail);
  }
}
