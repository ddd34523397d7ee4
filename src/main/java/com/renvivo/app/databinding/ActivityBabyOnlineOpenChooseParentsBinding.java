/*
 * Abstract binding for the activity_baby_online_open_choose_parents layout. It exposes seven views
 * and a nested toolbar binding as final fields, each set once by the protected constructor. The
 * static inflate factories create a new view tree from the layout id, and the bind factories wrap
 * an existing view. Overloads without a component argument supply DataBindingUtil's default
 * component and delegate to the deprecated overloads that take one. The concrete subclass finds
 * the views and calls the constructor.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.renvivo.app.R;
import com.hjq.shape.view.ShapeButton;

public abstract class ActivityBabyOnlineOpenChooseParentsBinding extends ViewDataBinding {

  @NonNull
  public final ShapeButton btnNext;

  @NonNull
  public final ImageView ivAllChoose;

  @NonNull
  public final LinearLayout llAllChoose;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds a nested binding for the included toolbar rather than a view, so its views are reached
   * through this object.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvChooseTips;

  @NonNull
  public final SuperTextView tvSelClasses;

  /**
   * Views arrive in the alphabetical order of the field names, starting with btnNext, so the
   * subclass must pass them in that order whatever their position in the layout.
   */
  protected ActivityBabyOnlineOpenChooseParentsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeButton btnNext, ImageView ivAllChoose, LinearLayout llAllChoose,
      LinearLayout llContainer, RecyclerView recyclerView, IncludeToolbarBinding titleBar,
      TextView tvChooseTips, SuperTextView tvSelClasses) {
    // The base class receives the component, the root view and the count of observable fields to
    // watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.ivAllChoose = ivAllChoose;
    this.llAllChoose = llAllChoose;
    this.llContainer = llContainer;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvChooseTips = tvChooseTips;
    this.tvSelClasses = tvSelClasses;
  }

  @NonNull
  public static ActivityBabyOnlineOpenChooseParentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBabyOnlineOpenChooseParentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root; only when attachToRoot is true is the new view added to
    // root.
    return ViewDataBinding.<ActivityBabyOnlineOpenChooseParentsBinding>inflateInternal(inflater, R.layout.activity_baby_online_open_choose_parents, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBabyOnlineOpenChooseParentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBabyOnlineOpenChooseParentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the inflated root gets no parent layout parameters until it is attached.
    return ViewDataBinding.<ActivityBabyOnlineOpenChooseParentsBinding>inflateInternal(inflater, R.layout.activity_baby_online_open_choose_parents, null, false, component);
  }

  public static ActivityBabyOnlineOpenChooseParentsBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBabyOnlineOpenChooseParentsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this layout's
    // type.
    return (ActivityBabyOnlineOpenChooseParentsBinding)bind(component, view, R.layout.activity_baby_online_open_choose_parents);
  }
}
