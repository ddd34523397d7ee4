/*
 * Wraps the moment-head layout and keeps typed references to its avatar, badge image and two text
 * views, so callers reach them without their own lookups. Either inflate overload builds the view
 * tree and passes its root to bind. bind resolves every child by id once and stores the results in
 * final fields; it can also be called alone on a tree inflated elsewhere. A missing child stops
 * construction with a NullPointerException naming that id, so a binding that is returned never
 * holds a null view.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class IncludeItemMomentHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout clHead;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivVipBadge;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private IncludeItemMomentHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHead, @NonNull RoundedImageView ivAvatar,
      @NonNull ImageView ivVipBadge, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clHead = clHead;
    this.ivAvatar = ivAvatar;
    this.ivVipBadge = ivVipBadge;
    this.tvName = tvName;
    this.tvTime = tvTime;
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
  public static IncludeItemMomentHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attach set to false, so parent only supplies layout params; the
   * root is then added by hand when asked. attachToParent true needs a non-null parent, or addView
   * throws a NullPointerException.
   */
  @NonNull
  public static IncludeItemMomentHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_item_moment_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeItemMomentHeadBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump to the error path while id still holds the id
    // that failed; if ivVipBadge and tvTime are both absent, the message names ivVipBadge because
    // it is checked first.
    missingId: {
      // Throws ClassCastException if the given root is not a ConstraintLayout, before any child is
      // looked up.
      ConstraintLayout clHead = (ConstraintLayout) rootView;

      id = R.id.ivAvatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivVipBadge;
      ImageView ivVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivVipBadge == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new IncludeItemMomentHeadBinding((ConstraintLayout) rootView, clHead, ivAvatar,
          ivVipBadge, tvName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
