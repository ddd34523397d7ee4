/*
 * Holds typed references to the views of activity_teacher_select_contact. The protected
 * constructor sets them once and they never change. Two of them are included layouts, exposed as
 * their own binding objects rather than as plain views. The static entry points either inflate the
 * layout or attach to an existing root view. The non-deprecated ones fill in DataBindingUtil's
 * default component and delegate to the deprecated overloads. Every route ends in the data-binding
 * library, which builds the concrete subclass from the layout id.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;

/**
 * Data-binding base for the activity_teacher_select_contact layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityTeacherSelectContactBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutContact;

  /**
   * Child views of an included layout are reached through this binding object, not through fields
   * on this class.
   */
  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvBottom;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvStudentContact;

  @NonNull
  public final TextView tvTeacherContact;

  /**
   * _localFieldCount tells the base class how many observable fields to track; the subclass in
   * this document passes 0.
   */
  protected ActivityTeacherSelectContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch,
      ImageView ivClear,
      LinearLayout layoutBottom,
      LinearLayout layoutContact,
      LayoutEmptyBinding layoutEmpty,
      RecyclerView recyclerView,
      RecyclerView rvBottom,
      RecyclerView rvSearch,
      IncludeToolbarBinding titleBar,
      TextView tvOk,
      TextView tvStudentContact,
      TextView tvTeacherContact) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.layoutBottom = layoutBottom;
    this.layoutContact = layoutContact;
    this.layoutEmpty = layoutEmpty;
    this.recyclerView = recyclerView;
    this.rvBottom = rvBottom;
    this.rvSearch = rvSearch;
    this.titleBar = titleBar;
    this.tvOk = tvOk;
    this.tvStudentContact = tvStudentContact;
    this.tvTeacherContact = tvTeacherContact;
  }

  @NonNull
  public static ActivityTeacherSelectContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes whatever component DataBindingUtil holds as the default, which is null unless one was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityTeacherSelectContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding built for the inflated tree.
    return ViewDataBinding.<ActivityTeacherSelectContactBinding>inflateInternal(inflater, R.layout.activity_teacher_select_contact, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTeacherSelectContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityTeacherSelectContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the root's layout_ parameters are dropped and the view
    // stays detached until the caller adds it to a container.
    return ViewDataBinding.<ActivityTeacherSelectContactBinding>inflateInternal(inflater, R.layout.activity_teacher_select_contact, null, false, component);
  }

  public static ActivityTeacherSelectContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityTeacherSelectContactBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of activity_teacher_select_contact for the returned binding to be
    // of this type.
    return (ActivityTeacherSelectContactBinding)bind(component, view, R.layout.activity_teacher_select_contact);
  }
}
