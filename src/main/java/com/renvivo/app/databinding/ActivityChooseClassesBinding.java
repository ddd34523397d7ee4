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

import com.renvivo.app.R;

import com.flyjingfish.perfecttextviewlib.PerfectTextView;

/**
 * Data-binding base for the activity_choose_classes layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityChooseClassesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvSelected;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final PerfectTextView tvAllTeacher;

  @NonNull
  public final TextView tvChooseAllTeacher;

  protected ActivityChooseClassesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivDel,
      LinearLayout llContainer,
      RecyclerView rv,
      RecyclerView rvSelected,
      IncludeToolbarBinding titleBar,
      PerfectTextView tvAllTeacher,
      TextView tvChooseAllTeacher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDel = ivDel;
    this.llContainer = llContainer;
    this.rv = rv;
    this.rvSelected = rvSelected;
    this.titleBar = titleBar;
    this.tvAllTeacher = tvAllTeacher;
    this.tvChooseAllTeacher = tvChooseAllTeacher;
  }

  @NonNull
  public static ActivityChooseClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityChooseClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChooseClassesBinding>inflateInternal(inflater, R.layout.activity_choose_classes, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseClassesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityChooseClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChooseClassesBinding>inflateInternal(inflater, R.layout.activity_choose_classes, null, false, component);
  }

  public static ActivityChooseClassesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityChooseClassesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChooseClassesBinding)bind(component, view, R.layout.activity_choose_classes);
  }
}
