/*
 * Abstract holder for the view_guide_first_open_teacher_campus_step1 layout that exposes one
 * ImageView, iv1. Instances come from the ViewDataBinding machinery, so each inflate and bind
 * overload ends in inflateInternal or bind with this layout id. Overloads without a component pass
 * DataBindingUtil's default one, and the deprecated ones accept a component typed as Object.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

public abstract class ViewGuideFirstOpenTeacherCampusStep1Binding extends ViewDataBinding {
  /**
   * Set once in the constructor and never reassigned, so it stays tied to the view tree this
   * binding was created for.
   */
  @NonNull
  public final ImageView iv1;

  /**
   * Protected; the concrete subclass supplies the component, the root view and the count of
   * observable local fields before iv1 is stored.
   */
  protected ViewGuideFirstOpenTeacherCampusStep1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iv1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv1 = iv1;
  }

  @NonNull
  public static ViewGuideFirstOpenTeacherCampusStep1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, which is where inflation
    // actually happens.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a DataBindingComponent instance as type Object.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ViewGuideFirstOpenTeacherCampusStep1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ViewGuideFirstOpenTeacherCampusStep1Binding>inflateInternal(inflater, R.layout.view_guide_first_open_teacher_campus_step1, root, attachToRoot, component);
  }

  @NonNull
  public static ViewGuideFirstOpenTeacherCampusStep1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a DataBindingComponent instance as type Object.
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ViewGuideFirstOpenTeacherCampusStep1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewGuideFirstOpenTeacherCampusStep1Binding>inflateInternal(inflater, R.layout.view_guide_first_open_teacher_campus_step1, null, false, component);
  }

  @NonNull
  public static ViewGuideFirstOpenTeacherCampusStep1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a DataBindingComponent instance as type Object.
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static ViewGuideFirstOpenTeacherCampusStep1Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind is given this layout id and returns a general ViewDataBinding, hence the
    // cast.
    return (ViewGuideFirstOpenTeacherCampusStep1Binding)bind(component, view, R.layout.view_guide_first_open_teacher_campus_step1);
  }
}
