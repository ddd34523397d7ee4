/*
 * Holds typed references to the views of R.layout.fragment_teacher_campus, plus the
 * TeacherCampusViewModel variable set on it. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with that layout id, and the overloads without a
 * component argument supply DataBindingUtil.getDefaultComponent(). The concrete binding then finds
 * the views in the inflated tree and passes them to the protected constructor. Callers reach the
 * views through the public final fields and attach a model with setVm, which each subclass must
 * implement.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.CircleImageView;
import com.renvivo.app.R;
import com.renvivo.app.ui.home.teacher.campus.viewmodel.TeacherCampusViewModel;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

public abstract class FragmentTeacherCampusBinding extends ViewDataBinding {
  @NonNull
  public final BannerViewPager bvpBanner;

  @NonNull
  public final BannerViewPager bvpWorkbench;

  @NonNull
  public final ShapeLinearLayout inviteLayout;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Two included layouts, layoutPendingReview and uploadMomentStateView, are exposed as binding
   * objects rather than plain views, so their inner views are reached through a second field
   * access.
   */
  @NonNull
  public final IncludeItemCampusPendingReviewBinding layoutPendingReview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMoment;

  /**
   * Fully qualified because ShapeLinearLayout is already imported from com.hjq.shape.layout for
   * inviteLayout; the two fields are different classes with the same simple name.
   */
  @NonNull
  public final com.allen.library.shape.ShapeLinearLayout sllContent;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final ShapeView svMsgRedDod;

  @NonNull
  public final NestedScrollView svRoot;

  @NonNull
  public final TextView tvMomentTitle;

  @NonNull
  public final PerfectTextView tvSchoolName;

  @NonNull
  public final TextView tvTeacherName;

  @NonNull
  public final LayoutUploadMomentStateBinding uploadMomentStateView;

  /**
   * Current view model, written by the subclass's setVm and returned by getVm; it is null until
   * one is set.
   */
  @Bindable
  protected TeacherCampusViewModel mVm;

  /**
   * Only stores the views it is given, in declared order. Swapping two arguments of the same type,
   * such as the two BannerViewPager or the two Space views, would still compile but bind the wrong
   * view to each field.
   */
  protected FragmentTeacherCampusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerViewPager bvpBanner, BannerViewPager bvpWorkbench, ShapeLinearLayout inviteLayout,
      CircleImageView ivAvatar, ImageView ivClose, ImageView ivMsg, ImageView ivScan,
      ImageView ivSearch, IncludeItemCampusPendingReviewBinding layoutPendingReview,
      SmartRefreshLayout refreshLayout, RecyclerView rvMoment,
      com.allen.library.shape.ShapeLinearLayout sllContent, Space space1, Space space2,
      ShapeView svMsgRedDod, NestedScrollView svRoot, TextView tvMomentTitle,
      PerfectTextView tvSchoolName, TextView tvTeacherName,
      LayoutUploadMomentStateBinding uploadMomentStateView) {
    // The local field count passed here sets how many observable fields the binding can track.
    super(_bindingComponent, _root, _localFieldCount);
    this.bvpBanner = bvpBanner;
    this.bvpWorkbench = bvpWorkbench;
    this.inviteLayout = inviteLayout;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.ivMsg = ivMsg;
    this.ivScan = ivScan;
    this.ivSearch = ivSearch;
    this.layoutPendingReview = layoutPendingReview;
    this.refreshLayout = refreshLayout;
    this.rvMoment = rvMoment;
    this.sllContent = sllContent;
    this.space1 = space1;
    this.space2 = space2;
    this.svMsgRedDod = svMsgRedDod;
    this.svRoot = svRoot;
    this.tvMomentTitle = tvMomentTitle;
    this.tvSchoolName = tvSchoolName;
    this.tvTeacherName = tvTeacherName;
    this.uploadMomentStateView = uploadMomentStateView;
  }

  /**
   * Abstract so the concrete binding decides how the new model is stored and whether a rebind
   * follows.
   */
  public abstract void setVm(@Nullable TeacherCampusViewModel vm);

  @Nullable
  public TeacherCampusViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentTeacherCampusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeacherCampusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given, it supplies the layout params; with attachToRoot true, the inflated tree
    // is also added to it.
    return ViewDataBinding.<FragmentTeacherCampusBinding>inflateInternal(inflater, R.layout.fragment_teacher_campus, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeacherCampusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeacherCampusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned tree is detached and carries no parent layout
    // params.
    return ViewDataBinding.<FragmentTeacherCampusBinding>inflateInternal(inflater, R.layout.fragment_teacher_campus, null, false, component);
  }

  @NonNull
  public static FragmentTeacherCampusBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeacherCampusBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id given here selects which binding type is built for the view, and the result is
    // cast to this class.
    return (FragmentTeacherCampusBinding)bind(component, view, R.layout.fragment_teacher_campus);
  }
}
