/*
 * Binds the include_item_campus_head layout into a binding whose root doubles as clHead and whose
 * four children are found by id in bind. inflate creates the tree and delegates to bind, and any
 * missing child raises a NullPointerException naming its resource instead of yielding a binding
 * with null fields.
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

public final class IncludeItemCampusHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHead;

  /**
   * ivAvatar is a RoundedImageView from the makeramen library; the layout must declare that class
   * or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final ImageView ivVipBadge;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private IncludeItemCampusHeadBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static IncludeItemCampusHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied to the root when it is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeItemCampusHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_item_campus_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeItemCampusHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than looked up, so clHead and rootView end up as the same
      // ConstraintLayout.
      ConstraintLayout clHead = (ConstraintLayout) rootView;

      // The order is ivAvatar, ivVipBadge, tvName, tvTime, with id reassigned before each lookup;
      // if both tvName and tvTime are gone, the message names tvName.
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

      return new IncludeItemCampusHeadBinding((ConstraintLayout) rootView, clHead, ivAvatar,
          ivVipBadge, tvName, tvTime);
    }
    // id names the first child that was absent, for example "com.renvivo.app:id/ivVipBadge".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
