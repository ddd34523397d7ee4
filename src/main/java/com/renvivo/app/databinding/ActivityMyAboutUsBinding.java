/*
 * Holds typed references to the views of the about-us screen and offers static factories that
 * either inflate that layout or attach to a view already inflated from it. Callers get an instance
 * through inflate or bind rather than the protected constructor. ActivityMyAboutUsBindingImpl is
 * the concrete subclass that finds the views and passes them in. Every field is final and set once
 * in the constructor, so the references stay fixed for the life of the binding.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.allen.library.shape.ShapeConstraintLayout;
import com.renvivo.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ActivityMyAboutUsBinding extends ViewDataBinding {
  @NonNull
  public final ShapeConstraintLayout clRating;

  @NonNull
  public final ConstraintLayout clService;

  @NonNull
  public final ShapeConstraintLayout clUpdate;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RoundedImageView ivIcon;

  /**
   * Unlike the other fields, this is a nested binding for the included toolbar layout, so the
   * toolbar's own views are reached through it rather than directly.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvHotline;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvReserved;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView tvVersionType;

  /**
   * The subclass passes the arguments already cast to their view types. _localFieldCount is the
   * number of observable slots the base class tracks, and ActivityMyAboutUsBindingImpl passes 0
   * here.
   */
  protected ActivityMyAboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeConstraintLayout clRating, ConstraintLayout clService, ShapeConstraintLayout clUpdate,
      ImageView ivArrow, RoundedImageView ivIcon, IncludeToolbarBinding titleBar, TextView tvAppName,
      TextView tvHotline, TextView tvPrivacy, TextView tvReserved, TextView tvVersionName,
      TextView tvVersionType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRating = clRating;
    this.clService = clService;
    this.clUpdate = clUpdate;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.titleBar = titleBar;
    this.tvAppName = tvAppName;
    this.tvHotline = tvHotline;
    this.tvPrivacy = tvPrivacy;
    this.tvReserved = tvReserved;
    this.tvVersionName = tvVersionName;
    this.tvVersionType = tvVersionType;
  }

  @NonNull
  public static ActivityMyAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component. With attachToRoot false, root only supplies layout
    // parameters and the caller must add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_my_about_us and returns its binding, typed by the
    // explicit type argument.
    return ViewDataBinding.<ActivityMyAboutUsBinding>inflateInternal(inflater, R.layout.activity_my_about_us, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated view without parent layout
    // parameters until the caller attaches it somewhere.
    return ViewDataBinding.<ActivityMyAboutUsBinding>inflateInternal(inflater, R.layout.activity_my_about_us, null, false, component);
  }

  public static ActivityMyAboutUsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyAboutUsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_my_about_us. The base bind resolves the binding for that
    // layout id, and the cast relies on it.
    return (ActivityMyAboutUsBinding)bind(component, view, R.layout.activity_my_about_us);
  }
}
