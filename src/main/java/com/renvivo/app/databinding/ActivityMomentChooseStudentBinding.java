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

import com.allen.library.SuperTextView;
import com.lzj.sidebar.SideBarLayout;

/**
 * Data-binding base for the activity_moment_choose_student layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityMomentChooseStudentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvSelected;

  @NonNull
  public final SideBarLayout sidebar;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final SuperTextView tvSelClasses;

  protected ActivityMomentChooseStudentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llContainer,
      RecyclerView rv,
      RecyclerView rvSelected,
      SideBarLayout sidebar,
      IncludeToolbarBinding titleBar,
      SuperTextView tvSelClasses) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContainer = llContainer;
    this.rv = rv;
    this.rvSelected = rvSelected;
    this.sidebar = sidebar;
    this.titleBar = titleBar;
    this.tvSelClasses = tvSelClasses;
  }

  @NonNull
  public static ActivityMomentChooseStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityMomentChooseStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMomentChooseStudentBinding>inflateInternal(inflater, R.layout.activity_moment_choose_student, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMomentChooseStudentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityMomentChooseStudentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMomentChooseStudentBinding>inflateInternal(inflater, R.layout.activity_moment_choose_student, null, false, component);
  }

  public static ActivityMomentChooseStudentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityMomentChooseStudentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMomentChooseStudentBinding)bind(component, view, R.layout.activity_moment_choose_student);
  }
}
