/*
 * Binds the moment list item's bottom bar: comment, like and statistics icons with their text
 * views, a Lottie animation view and three ShapeTextView tags, all under a ConstraintLayout root.
 * Either inflate overload inflates the layout and passes its root to bind. bind looks up ten
 * children in the order the fields are declared and keeps the root both as rootView and as
 * layoutParentChildTask. If any lookup fails, bind throws a NullPointerException naming that
 * child's resource id, and no binding is created.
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

public final class IncludeMomentListItemBottomBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also exposed as layoutParentChildTask.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivStatistics;

  @NonNull
  public final LottieAnimationView lav;

  /**
   * Refers to the root view itself, not a child, so changes to it affect the whole bar.
   */
  @NonNull
  public final ConstraintLayout layoutParentChildTask;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvStatistics;

  @NonNull
  public final ShapeTextView tvTag1;

  @NonNull
  public final ShapeTextView tvTag2;

  @NonNull
  public final ShapeTextView tvTag3;

  private IncludeMomentListItemBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivComment, @NonNull ImageView ivLike, @NonNull ImageView ivStatistics,
      @NonNull LottieAnimationView lav, @NonNull ConstraintLayout layoutParentChildTask,
      @NonNull TextView tvComment, @NonNull TextView tvLike, @NonNull TextView tvStatistics,
      @NonNull ShapeTextView tvTag1, @NonNull ShapeTextView tvTag2,
      @NonNull ShapeTextView tvTag3) {
    this.rootView = rootView;
    this.ivComment = ivComment;
    this.ivLike = ivLike;
    this.ivStatistics = ivStatistics;
    this.lav = lav;
    this.layoutParentChildTask = layoutParentChildTask;
    this.tvComment = tvComment;
    this.tvLike = tvLike;
    this.tvStatistics = tvStatistics;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTag3 = tvTag3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree with no parent; the caller adds getRoot() wherever it is needed.
   */
  @NonNull
  public static IncludeMomentListItemBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to inflate with attach set to false so it only supplies layout params; a
   * manual addView follows when attachToParent is true, so parent must then be non-null.
   */
  @NonNull
  public static IncludeMomentListItemBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_moment_list_item_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMomentListItemBottomBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Any failed check breaks out with id still set to that lookup; if lav and tvTag3 are both
    // missing, the message names lav, because lav is checked earlier.
    missingId: {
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

      // This cast comes after the first four lookups, so a root that is not a ConstraintLayout and
      // also lacks ivComment produces the NullPointerException for ivComment, not a
      // ClassCastException.
      ConstraintLayout layoutParentChildTask = (ConstraintLayout) rootView;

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

      id = R.id.tvTag1;
      ShapeTextView tvTag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag1 == null) {
        break missingId;
      }

      id = R.id.tvTag2;
      ShapeTextView tvTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag2 == null) {
        break missingId;
      }

      id = R.id.tvTag3;
      ShapeTextView tvTag3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag3 == null) {
        break missingId;
      }

      // The root is cast a second time here; by now it is known to be a ConstraintLayout, so this
      // cast cannot fail.
      return new IncludeMomentListItemBottomBinding((ConstraintLayout) rootView, ivComment, ivLike,
          ivStatistics, lav, layoutParentChildTask, tvComment, tvLike, tvStatistics, tvTag1, tvTag2,
          tvTag3);
    }
    // Only reached through a break, so id always holds the failed lookup; getResourceName turns
    // the int back into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
