/*
 * Binds the bottom area of a teacher-campus moment item: comment, like and statistics icons with
 * their text views, a more icon, a Lottie view, author and time texts, and a ShapeTextView type
 * label, all under a ConstraintLayout root. inflate builds the tree and calls bind. bind resolves
 * all eleven children by id in field order and passes them to the private constructor, which is
 * the only way a binding is made. The first child not found ends bind with a NullPointerException
 * naming its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.allen.library.shape.ShapeTextView;
import com.renvivo.app.R;

public final class IncludeTeacherCampusMomentItemBottomBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the inflated or supplied tree itself, not one of the looked-up
   * children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBottomMore;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivStatistics;

  @NonNull
  public final LottieAnimationView lav;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvBottomTime;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvStatistics;

  @NonNull
  public final ShapeTextView tvType;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private IncludeTeacherCampusMomentItemBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBottomMore, @NonNull ImageView ivComment, @NonNull ImageView ivLike,
      @NonNull ImageView ivStatistics, @NonNull LottieAnimationView lav,
      @NonNull TextView tvAuthor, @NonNull TextView tvBottomTime, @NonNull TextView tvComment,
      @NonNull TextView tvLike, @NonNull TextView tvStatistics, @NonNull ShapeTextView tvType) {
    this.rootView = rootView;
    this.ivBottomMore = ivBottomMore;
    this.ivComment = ivComment;
    this.ivLike = ivLike;
    this.ivStatistics = ivStatistics;
    this.lav = lav;
    this.tvAuthor = tvAuthor;
    this.tvBottomTime = tvBottomTime;
    this.tvComment = tvComment;
    this.tvLike = tvLike;
    this.tvStatistics = tvStatistics;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree; the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static IncludeTeacherCampusMomentItemBottomBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; attaching happens afterwards through
   * addView, so attachToParent true with a null parent throws a NullPointerException.
   */
  @NonNull
  public static IncludeTeacherCampusMomentItemBottomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_teacher_campus_moment_item_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTeacherCampusMomentItemBottomBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order, and each failure breaks out with id still set; if tvAuthor and
    // tvType are both absent, the message names tvAuthor.
    missingId: {
      id = R.id.ivBottomMore;
      ImageView ivBottomMore = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomMore == null) {
        break missingId;
      }

      id = R.id.ivComment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivStatistics;
      ImageView ivStatistics = ViewBindings.findChildViewById(rootView, id);
      if (ivStatistics == null) {
        break missingId;
      }

      id = R.id.lav;
      LottieAnimationView lav = ViewBindings.findChildViewById(rootView, id);
      if (lav == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvBottomTime;
      TextView tvBottomTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTime == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvStatistics;
      TextView tvStatistics = ViewBindings.findChildViewById(rootView, id);
      if (tvStatistics == null) {
        break missingId;
      }

      id = R.id.tvType;
      ShapeTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root is cast only here, after all eleven lookups succeed, so a root of another type
      // that has every child still fails, with ClassCastException instead of a missing-id message.
      return new IncludeTeacherCampusMomentItemBottomBinding((ConstraintLayout) rootView,
          ivBottomMore, ivComment, ivLike, ivStatistics, lav, tvAuthor, tvBottomTime, tvComment,
          tvLike, tvStatistics, tvType);
    }
    // Reached only after a break; getResourceName maps the failed int id back to its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
