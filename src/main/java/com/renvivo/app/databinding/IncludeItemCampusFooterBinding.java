/*
 * Binds the include_item_campus_footer layout: inflate builds it, and bind gathers the root plus
 * three children into final fields, throwing a NullPointerException with the first missing child's
 * resource name instead of returning a partial binding.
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

import com.renvivo.app.R;

public final class IncludeItemCampusFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clFooter is the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clFooter;

  @NonNull
  public final ImageView ivBottomMore;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvBottomTime;

  private IncludeItemCampusFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFooter, @NonNull ImageView ivBottomMore,
      @NonNull TextView tvAuthor, @NonNull TextView tvBottomTime) {
    this.rootView = rootView;
    this.clFooter = clFooter;
    this.ivBottomMore = ivBottomMore;
    this.tvAuthor = tvAuthor;
    this.tvBottomTime = tvBottomTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeItemCampusFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeItemCampusFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a true attachToParent adds the root by hand, which throws if
    // parent is null.
    View root = inflater.inflate(R.layout.include_item_campus_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeItemCampusFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken by casting, not by lookup, so it cannot be missing; a root of another class throws a
      // ClassCastException here before any child is checked.
      ConstraintLayout clFooter = (ConstraintLayout) rootView;

      // Children are checked in the order ivBottomMore, tvAuthor, tvBottomTime, and each break
      // leaves id on the one not found; if tvAuthor and tvBottomTime are both absent, only
      // tvAuthor is named.
      id = R.id.ivBottomMore;
      ImageView ivBottomMore = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomMore == null) {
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

      return new IncludeItemCampusFooterBinding((ConstraintLayout) rootView, clFooter, ivBottomMore,
          tvAuthor, tvBottomTime);
    }
    // id holds the lookup that failed, for example "com.renvivo.app:id/tvAuthor".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
