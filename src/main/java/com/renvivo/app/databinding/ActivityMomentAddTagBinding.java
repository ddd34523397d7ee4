/*
 * Typed holder for the activity_moment_add_tag layout. It exposes a confirm ShapeButton, two
 * FlexboxLayout containers, the included toolbar binding and the recommendation title text. Static
 * inflate and bind methods create or attach the binding through the data binding library, and the
 * component-less overloads default to DataBindingUtil.getDefaultComponent().
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;
import com.google.android.flexbox.FlexboxLayout;
import com.hjq.shape.view.ShapeButton;

public abstract class ActivityMomentAddTagBinding extends ViewDataBinding {
  public final ShapeButton btnConfirm;

  public final FlexboxLayout flRecommend;

  public final FlexboxLayout flSchool;

  public final IncludeToolbarBinding titleBar;

  public final TextView tvRecommendTitle;

  /**
   * Each field is stored once from the arguments and is final, so the view references never change
   * for this binding.
   */
  protected ActivityMomentAddTagBinding(Object _bindingComponent, View _root, int _localFieldCount, ShapeButton btnConfirm, FlexboxLayout flRecommend, FlexboxLayout flSchool, IncludeToolbarBinding titleBar, TextView tvRecommendTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.flRecommend = flRecommend;
    this.flSchool = flSchool;
    this.titleBar = titleBar;
    this.tvRecommendTitle = tvRecommendTitle;
  }

  /**
   * With attachToRoot true the new tree joins root; with false, root only supplies layout
   * parameters.
   */
  public static ActivityMomentAddTagBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMomentAddTagBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ActivityMomentAddTagBinding)ViewDataBinding.<ActivityMomentAddTagBinding>inflateInternal(inflater, R.layout.activity_moment_add_tag, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root view comes back detached.
   */
  public static ActivityMomentAddTagBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMomentAddTagBinding inflate(LayoutInflater inflater,
      Object component) {
    return (ActivityMomentAddTagBinding)ViewDataBinding.<ActivityMomentAddTagBinding>inflateInternal(inflater, R.layout.activity_moment_add_tag, null, false, component);
  }

  /**
   * For a view already inflated from activity_moment_add_tag, using the default component.
   */
  public static ActivityMomentAddTagBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMomentAddTagBinding bind(View view, Object component) {
    // Binding is keyed by the layout resource id, and the result is cast to this type.
    return (ActivityMomentAddTagBinding)bind(component, view, R.layout.activity_moment_add_tag);
  }
}
