/*
 * Binds the includ_parent_campus_head layout, whose ConstraintLayout root holds two
 * BannerViewPagers, three numbered sets of avatar, border image and name views, several images and
 * text views, a SwitchButton and a nested layout. inflate creates the tree and calls bind, which
 * looks up every child by id, wraps the nested layout in its own LayoutUploadMomentStateBinding
 * and hands everything to the private constructor. The first absent child ends binding with a
 * NullPointerException naming its id, so a returned binding holds every required view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.CircleImageView;
import com.allen.library.shape.ShapeConstraintLayout;
import com.allen.library.shape.ShapeLinearLayout;
import com.renvivo.app.R;
import com.hjq.shape.view.ShapeView;
import com.kyleduo.switchbutton.SwitchButton;
import com.zhpan.bannerview.BannerViewPager;

/**
 * The root appears twice: rootView backs getRoot, and clHead is the same object exposed as a
 * public field.
 */
public final class IncludParentCampusHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerViewPager bvpOperationalActivity;

  @NonNull
  public final BannerViewPager bvpWorkbench;

  /**
   * civAvatar, ivBorderAvatar and tvName come in sets numbered 1 to 3, and each of the nine is a
   * separate required lookup, so removing one from the layout breaks bind even if no caller uses
   * it.
   */
  @NonNull
  public final CircleImageView civAvatar1;

  @NonNull
  public final CircleImageView civAvatar2;

  @NonNull
  public final CircleImageView civAvatar3;

  @NonNull
  public final ConstraintLayout clHead;

  /**
   * contentLayout and layoutBabyStar use the Shape classes from com.allen.library.shape while
   * svIcon comes from com.hjq.shape; the layout must declare matching classes, or the typed
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ShapeLinearLayout contentLayout;

  /**
   * errorText, loadingEmptyimg and loadingErrorimg are found through the ids error_text,
   * loading_emptyimg and loading_errorimg, and the exception message shows those resource names
   * rather than the field names.
   */
  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBg1;

  @NonNull
  public final ImageView ivBg2;

  @NonNull
  public final ImageView ivBg3;

  @NonNull
  public final ImageView ivBorderAvatar1;

  @NonNull
  public final ImageView ivBorderAvatar2;

  @NonNull
  public final ImageView ivBorderAvatar3;

  @NonNull
  public final ShapeConstraintLayout layoutBabyStar;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final ImageView loadingEmptyimg;

  @NonNull
  public final ImageView loadingErrorimg;

  /**
   * bind only finds this SwitchButton and sets no state on it; its checked state is whatever the
   * layout declares until a caller changes it.
   */
  @NonNull
  public final SwitchButton sbSeeOnlyTheTeacher;

  @NonNull
  public final ShapeView svIcon;

  @NonNull
  public final TextView tvBabyStarTitle;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvMomentTitle;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  /**
   * Holds a binding object for the nested layout rather than the raw view, so callers reach its
   * children through that binding's own fields.
   */
  @NonNull
  public final LayoutUploadMomentStateBinding uploadMomentStateView;

  private IncludParentCampusHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerViewPager bvpOperationalActivity, @NonNull BannerViewPager bvpWorkbench,
      @NonNull CircleImageView civAvatar1, @NonNull CircleImageView civAvatar2,
      @NonNull CircleImageView civAvatar3, @NonNull ConstraintLayout clHead,
      @NonNull ShapeLinearLayout contentLayout, @NonNull TextView errorText,
      @NonNull ImageView ivBg, @NonNull ImageView ivBg1, @NonNull ImageView ivBg2,
      @NonNull ImageView ivBg3, @NonNull ImageView ivBorderAvatar1,
      @NonNull ImageView ivBorderAvatar2, @NonNull ImageView ivBorderAvatar3,
      @NonNull ShapeConstraintLayout layoutBabyStar, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llError, @NonNull ImageView loadingEmptyimg,
      @NonNull ImageView loadingErrorimg, @NonNull SwitchButton sbSeeOnlyTheTeacher,
      @NonNull ShapeView svIcon, @NonNull TextView tvBabyStarTitle, @NonNull TextView tvEmpty,
      @NonNull TextView tvMomentTitle, @NonNull TextView tvName1, @NonNull TextView tvName2,
      @NonNull TextView tvName3, @NonNull LayoutUploadMomentStateBinding uploadMomentStateView) {
    this.rootView = rootView;
    this.bvpOperationalActivity = bvpOperationalActivity;
    this.bvpWorkbench = bvpWorkbench;
    this.civAvatar1 = civAvatar1;
    this.civAvatar2 = civAvatar2;
    this.civAvatar3 = civAvatar3;
    this.clHead = clHead;
    this.contentLayout = contentLayout;
    this.errorText = errorText;
    this.ivBg = ivBg;
    this.ivBg1 = ivBg1;
    this.ivBg2 = ivBg2;
    this.ivBg3 = ivBg3;
    this.ivBorderAvatar1 = ivBorderAvatar1;
    this.ivBorderAvatar2 = ivBorderAvatar2;
    this.ivBorderAvatar3 = ivBorderAvatar3;
    this.layoutBabyStar = layoutBabyStar;
    this.llEmpty = llEmpty;
    this.llError = llError;
    this.loadingEmptyimg = loadingEmptyimg;
    this.loadingErrorimg = loadingErrorimg;
    this.sbSeeOnlyTheTeacher = sbSeeOnlyTheTeacher;
    this.svIcon = svIcon;
    this.tvBabyStarTitle = tvBabyStarTitle;
    this.tvEmpty = tvEmpty;
    this.tvMomentTitle = tvMomentTitle;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.uploadMomentStateView = uploadMomentStateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludParentCampusHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is inflated without a parent, so no parent's layout
    // params are resolved for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludParentCampusHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the root is added with addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.includ_parent_campus_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludParentCampusHeadBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so the code after the block can still read the
    // last id that was tried.
    int id;
    missingId: {
      // Lookups run in field order, so the reported id is the earliest missing one; with both
      // ivBg2 and tvEmpty absent, the message names ivBg2.
      id = R.id.bvpOperationalActivity;
      BannerViewPager bvpOperationalActivity = ViewBindings.findChildViewById(rootView, id);
      if (bvpOperationalActivity == null) {
        break missingId;
      }

      id = R.id.bvpWorkbench;
      BannerViewPager bvpWorkbench = ViewBindings.findChildViewById(rootView, id);
      if (bvpWorkbench == null) {
        break missingId;
      }

      id = R.id.civAvatar1;
      CircleImageView civAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar1 == null) {
        break missingId;
      }

      id = R.id.civAvatar2;
      CircleImageView civAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar2 == null) {
        break missingId;
      }

      id = R.id.civAvatar3;
      CircleImageView civAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar3 == null) {
        break missingId;
      }

      // clHead is the root itself, so it needs no lookup and cannot be missing; the cast throws a
      // ClassCastException if the root is not a ConstraintLayout, before any later child is
      // checked.
      ConstraintLayout clHead = (ConstraintLayout) rootView;

      id = R.id.contentLayout;
      ShapeLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivBg1;
      ImageView ivBg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg1 == null) {
        break missingId;
      }

      id = R.id.ivBg2;
      ImageView ivBg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg2 == null) {
        break missingId;
      }

      id = R.id.ivBg3;
      ImageView ivBg3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBg3 == null) {
        break missingId;
      }

      id = R.id.ivBorderAvatar1;
      ImageView ivBorderAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBorderAvatar1 == null) {
        break missingId;
      }

      id = R.id.ivBorderAvatar2;
      ImageView ivBorderAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBorderAvatar2 == null) {
        break missingId;
      }

      id = R.id.ivBorderAvatar3;
      ImageView ivBorderAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBorderAvatar3 == null) {
        break missingId;
      }

      id = R.id.layoutBabyStar;
      ShapeConstraintLayout layoutBabyStar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBabyStar == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.llError;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.loading_emptyimg;
      ImageView loadingEmptyimg = ViewBindings.findChildViewById(rootView, id);
      if (loadingEmptyimg == null) {
        break missingId;
      }

      id = R.id.loading_errorimg;
      ImageView loadingErrorimg = ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorimg == null) {
        break missingId;
      }

      id = R.id.sbSeeOnlyTheTeacher;
      SwitchButton sbSeeOnlyTheTeacher = ViewBindings.findChildViewById(rootView, id);
      if (sbSeeOnlyTheTeacher == null) {
        break missingId;
      }

      id = R.id.svIcon;
      ShapeView svIcon = ViewBindings.findChildViewById(rootView, id);
      if (svIcon == null) {
        break missingId;
      }

      id = R.id.tvBabyStarTitle;
      TextView tvBabyStarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBabyStarTitle == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvMomentTitle;
      TextView tvMomentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMomentTitle == null) {
        break missingId;
      }

      id = R.id.tvName1;
      TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tvName2;
      TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tvName3;
      TextView tvName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvName3 == null) {
        break missingId;
      }

      // The nested layout is found as a plain View by this id and then passed to
      // LayoutUploadMomentStateBinding.bind; only its absence goes through the missingId path
      // here, while anything that bind reports about its own children comes from that class.
      id = R.id.uploadMomentStateView;
      View uploadMomentStateView = ViewBindings.findChildViewById(rootView, id);
      if (uploadMomentStateView == null) {
        break missingId;
      }
      LayoutUploadMomentStateBinding binduploadMomentStateView = LayoutUploadMomentStateBinding.bind(uploadMomentStateView);

      // All 28 id lookups have succeeded by this point; the root is cast again here, giving the
      // same object already held in clHead.
      return new IncludParentCampusHeadBinding((ConstraintLayout) rootView, bvpOperationalActivity,
          bvpWorkbench, civAvatar1, civAvatar2, civAvatar3, clHead, contentLayout, errorText, ivBg,
          ivBg1, ivBg2, ivBg3, ivBorderAvatar1, ivBorderAvatar2, ivBorderAvatar3, layoutBabyStar,
          llEmpty, llError, loadingEmptyimg, loadingErrorimg, sbSeeOnlyTheTeacher, svIcon,
          tvBabyStarTitle, tvEmpty, tvMomentTitle, tvName1, tvName2, tvName3, binduploadMomentStateView);
    }
    // Reached only through break, so id is the lookup that returned null. Example message:
    // "Missing required view with ID: com.renvivo.app:id/tvName2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
