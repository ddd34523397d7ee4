/*
 * Inflates or wraps a row layout holding an avatar, a delete icon, a count label and a name label,
 * and exposes them as final typed fields. inflate always routes through bind, which finds each
 * child by ID in a fixed order and throws NullPointerException naming the first one absent. The
 * root must be a ConstraintLayout, and it is stored both behind getRoot and as the public rootView
 * field.
 */
package com.netease.yunxin.kit.contactkit.ui.databinding;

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

import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;
import com.netease.yunxin.kit.contactkit.ui.R;

public final class ForwardSelectedListSelectorViewHolderBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same object as the public rootView field, because bind
   * passes one cast reference for both.
   */
  @NonNull private final ConstraintLayout rootView_;

  @NonNull public final ContactAvatarView avatarView;

  @NonNull public final ImageView ivDelete;

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView tvCount;

  @NonNull public final TextView tvName;

  private ForwardSelectedListSelectorViewHolderBinding(
      @NonNull ConstraintLayout rootView_,
      @NonNull ContactAvatarView avatarView,
      @NonNull ImageView ivDelete,
      @NonNull ConstraintLayout rootView,
      @NonNull TextView tvCount,
      @NonNull TextView tvName) {
    this.rootView_ = rootView_;
    this.avatarView = avatarView;
    this.ivDelete = ivDelete;
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ForwardSelectedListSelectorViewHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardSelectedListSelectorViewHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root that bind expects;
    // when attachToParent is true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.forward_selected_list_selector_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardSelectedListSelectorViewHolderBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so the code after the labelled block can
    // report exactly which child was missing.
    int id;
    missingId: {
      id = R.id.avatar_view;
      ContactAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // Casting here, before tv_count and tv_name are checked, means a root of the wrong type
      // throws ClassCastException even when those children are also absent.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView_ appears twice, so getRoot() and the rootView field return the identical
      // instance.
      return new ForwardSelectedListSelectorViewHolderBinding(rootView_, avatarView, ivDelete,
          rootView_, tvCount, tvName);
    }
    // getResourceName turns the numeric ID into a readable name for the message; it needs the ID
    // to exist in the root view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
