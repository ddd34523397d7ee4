/*
 * Holds typed references to the 19 views of R.layout.fragment_teacher_my and declares no binding
 * variable and no included-layout binding. The static inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or bind with that layout id. The overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent(). The binding returned there passes the
 * found views to the protected constructor, which only assigns them to the public final fields
 * that callers then use directly.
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

import com.allen.library.CircleImageView;
import com.allen.library.shape.ShapeConstraintLayout;
import com.renvivo.app.R;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.lihang.ShadowLayout;

public abstract class FragmentTeacherMyBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final ConstraintLayout clAvatar;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ImageView ivFlower;

  @NonNull
  public final ImageView ivFlowerArrow;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivSetup;

  @NonNull
  public final ImageView ivUpdateInfo;

  @NonNull
  public final ShadowLayout mShadowLayout;

  /**
   * ShapeConstraintLayout comes from com.allen.library.shape, while starLayout's ShapeLinearLayout
   * comes from com.hjq.shape.layout; the imports decide which library each field's type belongs
   * to.
   */
  @NonNull
  public final ShapeConstraintLayout sclFlower;

  @NonNull
  public final ShapeConstraintLayout sclHelp;

  @NonNull
  public final ShapeConstraintLayout sclSetup;

  @NonNull
  public final ShapeConstraintLayout sclUpdate;

  @NonNull
  public final ShapeLinearLayout starLayout;

  @NonNull
  public final TextView tvFlowerCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSchoolName;

  /**
   * Stores the 19 views in argument order. Passing views of the same type in a different order,
   * such as the four ShapeConstraintLayout or the seven ImageView fields, would compile and bind
   * the wrong views.
   */
  protected FragmentTeacherMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView civAvatar, ConstraintLayout clAvatar, ConstraintLayout clInfo,
      ImageView ivArrow, ImageView ivCode, ImageView ivFlower, ImageView ivFlowerArrow,
      ImageView ivHelp, ImageView ivSetup, ImageView ivUpdateInfo, ShadowLayout mShadowLayout,
      ShapeConstraintLayout sclFlower, ShapeConstraintLayout sclHelp, ShapeConstraintLayout sclSetup,
      ShapeConstraintLayout sclUpdate, ShapeLinearLayout starLayout, TextView tvFlowerCount,
      TextView tvName, TextView tvSchoolName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.civAvatar = civAvatar;
    this.clAvatar = clAvatar;
    this.clInfo = clInfo;
    this.ivArrow = ivArrow;
    this.ivCode = ivCode;
    this.ivFlower = ivFlower;
    this.ivFlowerArrow = ivFlowerArrow;
    this.ivHelp = ivHelp;
    this.ivSetup = ivSetup;
    this.ivUpdateInfo = ivUpdateInfo;
    this.mShadowLayout = mShadowLayout;
    this.sclFlower = sclFlower;
    this.sclHelp = sclHelp;
    this.sclSetup = sclSetup;
    this.sclUpdate = sclUpdate;
    this.starLayout = starLayout;
    this.tvFlowerCount = tvFlowerCount;
    this.tvName = tvName;
    this.tvSchoolName = tvSchoolName;
  }

  @NonNull
  public static FragmentTeacherMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil.getDefaultComponent() for callers that have no component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeacherMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given, it supplies the layout params; with attachToRoot true, the inflated tree
    // is also added to it.
    return ViewDataBinding.<FragmentTeacherMyBinding>inflateInternal(inflater, R.layout.fragment_teacher_my, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeacherMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeacherMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and false, returning a detached tree without parent layout
    // params.
    return ViewDataBinding.<FragmentTeacherMyBinding>inflateInternal(inflater, R.layout.fragment_teacher_my, null, false, component);
  }

  @NonNull
  public static FragmentTeacherMyBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeacherMyBinding bind(@NonNull View view, @Nullable Object component) {
    // R.layout.fragment_teacher_my decides which binding type is produced for the view, and the
    // result is cast to this class.
    return (FragmentTeacherMyBinding)bind(component, view, R.layout.fragment_teacher_my);
  }
}
