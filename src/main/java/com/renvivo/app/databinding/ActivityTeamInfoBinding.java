/*
 * Holds direct, typed references to the views of the team info layout so callers do not have to
 * look them up one by one. Both inflate overloads turn the layout resource into a view tree and
 * pass its root to bind. bind looks up each required child by id in a fixed order and builds the
 * instance only when all ten are found. The first absent id stops the search and raises an
 * exception naming that id. The root is cast to a ConstraintLayout, so the layout's top element
 * must be one.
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
import com.hjq.shape.view.ShapeView;
import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;

public final class ActivityTeamInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeView infoBg;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ContactAvatarView ivIcon;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvIntroduce;

  @NonNull
  public final TextView tvIntroduceValue;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameValue;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found in the tree.
   */
  private ActivityTeamInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeView infoBg,
      @NonNull ImageView ivBack, @NonNull ContactAvatarView ivIcon, @NonNull View line2,
      @NonNull TextView tvIcon, @NonNull TextView tvIntroduce, @NonNull TextView tvIntroduceValue,
      @NonNull TextView tvName, @NonNull TextView tvNameValue, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.infoBg = infoBg;
    this.ivBack = ivBack;
    this.ivIcon = ivIcon;
    this.line2 = line2;
    this.tvIcon = tvIcon;
    this.tvIntroduce = tvIntroduce;
    this.tvIntroduceValue = tvIntroduceValue;
    this.tvName = tvName;
    this.tvNameValue = tvNameValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the root by hand afterwards, so the
    // layout's own root, not the parent, is handed to bind. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_team_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamInfoBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so the error path after the labeled block can
    // report which view was absent.
    int id;
    // Each break jumps past the return to the error path below. Reaching the return means every
    // lookup succeeded.
    missingId: {
      id = R.id.infoBg;
      // findChildViewById searches the root's children for this id. Null means the inflated layout
      // has no such view.
      ShapeView infoBg = ViewBindings.findChildViewById(rootView, id);
      if (infoBg == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ContactAvatarView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.tvIcon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tvIntroduce;
      TextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduce == null) {
        break missingId;
      }

      id = R.id.tvIntroduceValue;
      TextView tvIntroduceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduceValue == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameValue;
      TextView tvNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNameValue == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityTeamInfoBinding((ConstraintLayout) rootView, infoBg, ivBack, ivIcon,
          line2, tvIcon, tvIntroduce, tvIntroduceValue, tvName, tvNameValue, tvTitle);
    }
    // Turns the numeric id into its resource name, so the exception message names the view rather
    // than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
