/*
 * Inflates or wraps a layout whose only bound child is an avatar view, exposing that avatar and
 * the ConstraintLayout root as final fields. inflate hands the new view to bind, which performs
 * one ID lookup and throws NullPointerException if the avatar is absent. The root is cast to
 * ConstraintLayout and kept both behind getRoot and as the public rootView field.
 */
package com.netease.yunxin.kit.contactkit.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.yunxin.kit.common.ui.widgets.ContactAvatarView;
import com.netease.yunxin.kit.contactkit.ui.R;

public final class ForwardSelectedSelectorViewHolderBinding implements ViewBinding {
  /**
   * Backs getRoot and is the same instance as the public rootView field.
   */
  @NonNull private final ConstraintLayout rootView_;

  @NonNull public final ContactAvatarView avatarView;

  @NonNull public final ConstraintLayout rootView;

  private ForwardSelectedSelectorViewHolderBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ContactAvatarView avatarView, @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.avatarView = avatarView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ForwardSelectedSelectorViewHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardSelectedSelectorViewHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's own root; attaching happens
    // only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.forward_selected_selector_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardSelectedSelectorViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the single lookup, so the missing-view error can only ever name avatar_view.
      id = R.id.avatar_view;
      ContactAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      // The root cast sits after the avatar check, so a missing avatar is reported first even when
      // the root has the wrong type.
      return new ForwardSelectedSelectorViewHolderBinding(rootView_, avatarView, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
