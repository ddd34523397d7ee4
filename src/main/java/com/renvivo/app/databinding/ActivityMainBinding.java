/*
 * Exposes the top-level views of the activity_main layout, including the DrawerLayout, the
 * BottomNavigationView and the fragment container. It also holds myLayout, a
 * FragmentTeacherMyBinding for an included layout, and a HomePageViewModel slot, mVm. Instances
 * come from the static inflate and bind methods keyed to R.layout.activity_main, and the subclass
 * fills the view fields once. The view model is attached afterwards through setVm.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.renvivo.app.R;
import com.renvivo.app.ui.home.HomePageViewModel;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.shape.view.ShapeView;

/**
 * Data-binding base for the activity_main layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final View bgLayout;

  @NonNull
  public final BottomNavigationView bnv;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivPublish;

  @NonNull
  public final ImageView ivSchoolSeason;

  /**
   * Typed as a binding, not a view, so the included layout's views are reached as fields of this
   * object rather than through findViewById.
   */
  @NonNull
  public final FragmentTeacherMyBinding myLayout;

  @NonNull
  public final ConstraintLayout rlRoot;

  @NonNull
  public final ShapeTextView stAi;

  @NonNull
  public final ShapeView svMsgRedDod;

  @Bindable
  protected HomePageViewModel mVm;

  /**
   * Each parameter goes into the same-named final field. The subclass decides the argument order,
   * so both lists must stay aligned.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bgLayout,
      BottomNavigationView bnv,
      DrawerLayout drawerLayout,
      FrameLayout fragmentContainer,
      ImageView ivPublish,
      ImageView ivSchoolSeason,
      FragmentTeacherMyBinding myLayout,
      ConstraintLayout rlRoot,
      ShapeTextView stAi,
      ShapeView svMsgRedDod) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgLayout = bgLayout;
    this.bnv = bnv;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.ivPublish = ivPublish;
    this.ivSchoolSeason = ivSchoolSeason;
    this.myLayout = myLayout;
    this.rlRoot = rlRoot;
    this.stAi = stAi;
    this.svMsgRedDod = svMsgRedDod;
  }

  public abstract void setVm(@Nullable HomePageViewModel vm);

  @Nullable
  public HomePageViewModel getVm() {
    // A direct read of mVm, with no notification.
    return mVm;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only if attachToRoot is true,
    // and returns the matching binding typed as ActivityMainBinding.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parentless form: root is null and attachToRoot is false, so the caller decides where the
    // returned root view goes.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Use this for a view that already came from activity_main; the cast narrows the generic
    // ViewDataBinding that the static bind returns.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
