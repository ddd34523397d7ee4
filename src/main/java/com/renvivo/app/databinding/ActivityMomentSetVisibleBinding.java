/*
 * Holds typed references to the thirteen id-tagged parts of the activity_moment_set_visible
 * layout: twelve views plus the binding of the included toolbar. The inflate overloads inflate
 * that layout through ViewDataBinding.inflateInternal, and the bind overloads wrap a view already
 * inflated from it. The overloads without a component argument forward the default component from
 * DataBindingUtil. The concrete subclass finds the views and passes them to the protected
 * constructor, which stores them in final fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

/**
 * Data-binding base for the activity_moment_set_visible layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityMomentSetVisibleBinding extends ViewDataBinding {
  /**
   * The cl, iv, ll and tv fields come in threes named for class, student and teacher, and the
   * constructor takes each group in that same order.
   */
  @NonNull
  public final ConstraintLayout clClassVisible;

  @NonNull
  public final ConstraintLayout clStudentVisible;

  @NonNull
  public final ConstraintLayout clTeacherVisible;

  @NonNull
  public final ImageView ivClassChecked;

  @NonNull
  public final ImageView ivStudentChecked;

  @NonNull
  public final ImageView ivTeacherChecked;

  @NonNull
  public final LinearLayout llSelClass;

  @NonNull
  public final LinearLayout llSelStudent;

  @NonNull
  public final LinearLayout llSelTeacher;

  /**
   * The subclass passes null here when no view with id titleBar is found, since it binds the
   * toolbar only when that view exists.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvCheckedClasses;

  @NonNull
  public final TextView tvCheckedStudent;

  @NonNull
  public final TextView tvCheckedTeacher;

  /**
   * Arguments follow slots 1 to 13 of the subclass's id table. Each triple shares one type, so
   * swapping two arguments of a triple would still compile but bind the wrong view.
   */
  protected ActivityMomentSetVisibleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clClassVisible,
      ConstraintLayout clStudentVisible,
      ConstraintLayout clTeacherVisible,
      ImageView ivClassChecked,
      ImageView ivStudentChecked,
      ImageView ivTeacherChecked,
      LinearLayout llSelClass,
      LinearLayout llSelStudent,
      LinearLayout llSelTeacher,
      IncludeToolbarBinding titleBar,
      TextView tvCheckedClasses,
      TextView tvCheckedStudent,
      TextView tvCheckedTeacher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clClassVisible = clClassVisible;
    this.clStudentVisible = clStudentVisible;
    this.clTeacherVisible = clTeacherVisible;
    this.ivClassChecked = ivClassChecked;
    this.ivStudentChecked = ivStudentChecked;
    this.ivTeacherChecked = ivTeacherChecked;
    this.llSelClass = llSelClass;
    this.llSelStudent = llSelStudent;
    this.llSelTeacher = llSelTeacher;
    this.titleBar = titleBar;
    this.tvCheckedClasses = tvCheckedClasses;
    this.tvCheckedStudent = tvCheckedStudent;
    this.tvCheckedTeacher = tvCheckedTeacher;
  }

  @NonNull
  public static ActivityMomentSetVisibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityMomentSetVisibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_moment_set_visible through DataBindingUtil and, when
    // attachToRoot is true, adds the result to root.
    return ViewDataBinding.<ActivityMomentSetVisibleBinding>inflateInternal(inflater, R.layout.activity_moment_set_visible, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMomentSetVisibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityMomentSetVisibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, no parent layout parameters are applied, and the
    // returned root is attached nowhere until the caller adds it.
    return ViewDataBinding.<ActivityMomentSetVisibleBinding>inflateInternal(inflater, R.layout.activity_moment_set_visible, null, false, component);
  }

  public static ActivityMomentSetVisibleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityMomentSetVisibleBinding bind(@NonNull View view, @Nullable Object component) {
    // A view that already carries a binding gets that binding back; otherwise one is created for
    // this layout id.
    return (ActivityMomentSetVisibleBinding)bind(component, view, R.layout.activity_moment_set_visible);
  }
}
