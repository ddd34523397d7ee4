package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

/**
 * Data-binding base for the activity_moment_tag_list layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityMomentTagListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flRecommend;

  @NonNull
  public final FrameLayout flSchool;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  protected ActivityMomentTagListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flRecommend,
      FrameLayout flSchool,
      LinearLayout llContainer,
      IncludeToolbarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flRecommend = flRecommend;
    this.flSchool = flSchool;
    this.llContainer = llContainer;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityMomentTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityMomentTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMomentTagListBinding>inflateInternal(inflater, R.layout.activity_moment_tag_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMomentTagListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityMomentTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMomentTagListBinding>inflateInternal(inflater, R.layout.activity_moment_tag_list, null, false, component);
  }

  public static ActivityMomentTagListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityMomentTagListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMomentTagListBinding)bind(component, view, R.layout.activity_moment_tag_list);
  }
}
