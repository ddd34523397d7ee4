/*
 * Declares the typed view handles for the fragment_parent_my layout and the static entry points
 * that inflate or bind it. Each field is a final reference fixed once by the protected
 * constructor, which a concrete subclass calls after locating the views, so the fields can be read
 * as soon as inflate or bind returns. The inflate overloads all funnel into
 * ViewDataBinding.inflateInternal with the same layout id, and the bind overloads funnel into
 * ViewDataBinding.bind. The forms without a component fill in
 * DataBindingUtil.getDefaultComponent().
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
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.CircleImageView;
import com.allen.library.shape.ShapeConstraintLayout;
import com.renvivo.app.R;
import com.renvivo.app.app.weight.scroll.NonScrollableScrollView;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.lihang.ShadowLayout;

public abstract class FragmentParentMyBinding extends ViewDataBinding {
  @NonNull
  public final ShapeTextView btnVipCenter;

  @NonNull
  public final ShapeTextView btnVipOpen;

  @NonNull
  public final CircleImageView civAvatar;

  @NonNull
  public final CircleImageView civStudentAvatar;

  @NonNull
  public final ShapeConstraintLayout clBabyInfo;

  @NonNull
  public final ShapeConstraintLayout clFlower;

  @NonNull
  public final ShapeConstraintLayout clHelp;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final ShapeConstraintLayout clInvite;

  @NonNull
  public final ShapeConstraintLayout clOrder;

  @NonNull
  public final ShapeConstraintLayout clSetup;

  /**
   * Unlike the other cl fields, this one is the com.hjq.shape ShapeConstraintLayout. It is written
   * fully qualified so it does not clash with the imported com.allen.library
   * ShapeConstraintLayout.
   */
  @NonNull
  public final com.hjq.shape.layout.ShapeConstraintLayout clVipEntrance;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBabyInfo;

  @NonNull
  public final ImageView ivBabyInfoArrow;

  @NonNull
  public final ImageView ivFlower;

  @NonNull
  public final ImageView ivFlowerArrow;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivOrder;

  @NonNull
  public final ImageView ivOrderArrow;

  @NonNull
  public final ImageView ivSetup;

  @NonNull
  public final ImageView ivUpdateInfo;

  @NonNull
  public final ImageView ivVipBadge;

  @NonNull
  public final LinearLayout llVipRights;

  @NonNull
  public final ShadowLayout mShadowLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeLinearLayout starLayout;

  @NonNull
  public final NonScrollableScrollView svVip;

  @NonNull
  public final TextView tvFlowerCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final PerfectTextView tvVipRecommend;

  @NonNull
  public final TextView tvVipTitle;

  @NonNull
  public final TextView tvVipValidPeriod;

  @NonNull
  public final View viewLine;

  /**
   * Parameters arrive in alphabetical field order. _localFieldCount tells the superclass how many
   * observable fields to track, and the subclass for this layout passes 0.
   */
  protected FragmentParentMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeTextView btnVipCenter, ShapeTextView btnVipOpen, CircleImageView civAvatar,
      CircleImageView civStudentAvatar, ShapeConstraintLayout clBabyInfo,
      ShapeConstraintLayout clFlower, ShapeConstraintLayout clHelp, ConstraintLayout clInfo,
      ShapeConstraintLayout clInvite, ShapeConstraintLayout clOrder, ShapeConstraintLayout clSetup,
      com.hjq.shape.layout.ShapeConstraintLayout clVipEntrance, ImageView ivArrow, ImageView ivBabyInfo,
      ImageView ivBabyInfoArrow, ImageView ivFlower, ImageView ivFlowerArrow, ImageView ivHelp,
      ImageView ivOrder, ImageView ivOrderArrow, ImageView ivSetup, ImageView ivUpdateInfo,
      ImageView ivVipBadge, LinearLayout llVipRights, ShadowLayout mShadowLayout,
      RecyclerView recyclerView, ShapeLinearLayout starLayout, NonScrollableScrollView svVip,
      TextView tvFlowerCount, TextView tvName, TextView tvRecommend, PerfectTextView tvVipRecommend,
      TextView tvVipTitle, TextView tvVipValidPeriod, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnVipCenter = btnVipCenter;
    this.btnVipOpen = btnVipOpen;
    this.civAvatar = civAvatar;
    this.civStudentAvatar = civStudentAvatar;
    this.clBabyInfo = clBabyInfo;
    this.clFlower = clFlower;
    this.clHelp = clHelp;
    this.clInfo = clInfo;
    this.clInvite = clInvite;
    this.clOrder = clOrder;
    this.clSetup = clSetup;
    this.clVipEntrance = clVipEntrance;
    this.ivArrow = ivArrow;
    this.ivBabyInfo = ivBabyInfo;
    this.ivBabyInfoArrow = ivBabyInfoArrow;
    this.ivFlower = ivFlower;
    this.ivFlowerArrow = ivFlowerArrow;
    this.ivHelp = ivHelp;
    this.ivOrder = ivOrder;
    this.ivOrderArrow = ivOrderArrow;
    this.ivSetup = ivSetup;
    this.ivUpdateInfo = ivUpdateInfo;
    this.ivVipBadge = ivVipBadge;
    this.llVipRights = llVipRights;
    this.mShadowLayout = mShadowLayout;
    this.recyclerView = recyclerView;
    this.starLayout = starLayout;
    this.svVip = svVip;
    this.tvFlowerCount = tvFlowerCount;
    this.tvName = tvName;
    this.tvRecommend = tvRecommend;
    this.tvVipRecommend = tvVipRecommend;
    this.tvVipTitle = tvVipTitle;
    this.tvVipValidPeriod = tvVipValidPeriod;
    this.viewLine = viewLine;
  }

  @NonNull
  public static FragmentParentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the new root is added to parent. With false, parent only supplies
    // layout parameters and may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload for callers passing an explicit component; the non-deprecated forms call
   * it with the default component.
   */
  @Deprecated
  @NonNull
  public static FragmentParentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns the binding the
    // library creates for it, cast to this type. The component is passed on to that binding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_parent_my, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentParentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentParentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToParent false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_parent_my, null, false, component);
  }

  @NonNull
  public static FragmentParentMyBinding bind(@NonNull View view) {
    // Meant for a view already inflated from fragment_parent_my, such as a fragment's root. The
    // view should be that layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentParentMyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library resolves the binding class from the layout id given here.
    return (FragmentParentMyBinding)bind(component, view, R.layout.fragment_parent_my);
  }
}
